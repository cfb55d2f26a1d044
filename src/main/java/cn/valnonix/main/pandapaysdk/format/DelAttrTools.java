package cn.valnonix.main.pandapaysdk.format;

import cn.valnonix.main.pandapaysdk.tools.FileTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 删除无用的Attr
 * 原理：遍历attrs.xml，
 * 然后和报的错误日志对比，命中的attr则删除
 */
public class DelAttrTools {

    /**
     * The log is read from attrPath and attrs.xml is rewritten in place, so a run cannot be undone
     * without a copy of the file.
     */
    static String attrPath = "E:\\Github\\PandaPaySDK\\app\\src\\main\\java\\cn\\fusion\\main\\pandapaysdk\\format\\aAttr.txt";
    static String path = "E:\\Github\\PandaPaySDK\\app\\src\\main\\res\\values\\attrs.xml";

    public static void main(String[] args) {
        List<String> dataList = new ArrayList<>();
        List<String> attrList = new ArrayList<>();
        List<String> destList = new ArrayList<>();

        File file = new File(path);
        try {
            System.out.println("开始执行扫描任务...");
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line = "";
            while ((line = br.readLine()) != null) {
                dataList.add(line);
            }
            // The error log is split on "attr/"; a piece yields an attr name only when "' with
            // config" appears after its first character, and the name is the text before it.
            String[] split = FileTools.readData(attrPath).split("attr/");
            for (String str : split) {
                int i = str.indexOf("' with config");
                if (i > 0) {
                    String substring = str.substring(0, i);
                    attrList.add(substring);
                }
            }

            // isAdd is set back to true on a line containing "<attr", a styleable group tag or
            // "</resources>", so after a match every following line is dropped until the next
            // such line, which removes the whole attr block. An attr matches by its own name="...".
            boolean isAdd = true;
            int count = 0;
            for (String data : dataList) {
                if (data.contains("<attr") || data.contains("declare-styleable") || data.contains("</resources>")) {
                    isAdd = true;
                }
                for (String attr : attrList) {
                    if (data.contains("<attr") && data.contains("name=\"" + attr + "\"")) {
                        isAdd = false;
                        // count rises once for each matching name, so it counts matches, not
                        // removed lines.
                        count++;
                    }
                }

                if (isAdd) {
                    destList.add(data);
                }
            }

            System.out.println("本轮异常数据数量为：" + attrList.size());
            System.out.println("本轮扫描出符合规则数据数量为：" + count);

            FileTools.writeDataToFile(file, destList);
            System.out.println("任务结束...");
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
}
