/*
 * Rewrites every file in the values directory without the lines that contain the marker text
 * APKTOOL_DUMMY, printing per file how many lines were dropped. main lists the directory and
 * passes each entry to delContent, which reads all lines, filters them and writes the rest back
 * through FileTools.writeDataToFile.
 */
package cn.valnonix.main.pandapaysdk.format;

import cn.valnonix.main.pandapaysdk.tools.FileTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 工具类
 * 删除values目录下各文件中包含APKTOOL_DUMMY的行
 */
public class Del_APKTOOL_DUMMY {

    static String content = "APKTOOL_DUMMY";
    static String path = "E:\\Github\\PandaPaySDK\\app\\src\\main\\res\\values";

    public static void main(String[] args) {
        File file = new File(path);
        try {
            // A path that is missing or not a directory does nothing. Entries are not filtered by
            // type, but any failure on one entry is caught inside delContent, so the other files
            // are still handled.
            if (file.isDirectory()) {
                String[] list = file.list();
                for (String name : list) {
                    File f = new File(file, name);
                    delContent(f);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole file is read into memory before the write, so the same file can be overwritten in
     * place. The test is a plain substring match that drops the whole line: a 10-line file with 3
     * marker lines is written back with 7 lines and a count of 3.
     */
    private static void delContent(File file) {
        try {
            System.out.println("开始扫描文件：" + file.getAbsolutePath());
            List<String> dataList = new ArrayList<>();
            List<String> destList = new ArrayList<>();
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line = "";
            while ((line = br.readLine()) != null) {
                dataList.add(line);
            }

            int count = 0;
            for (String data : dataList) {
                boolean isAdd = true;
                if (data.contains(content)) {
                    isAdd = false;
                    count++;
                }

                if (isAdd) {
                    destList.add(data);
                }
            }

            System.out.println("本轮扫描出符合规则数量为：" + count);

            FileTools.writeDataToFile(file, destList);
            System.out.println("执行结束");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
