/*
 * Static helpers that read a text file as a list of lines or as one string, and that overwrite a
 * file from a list of lines.
 */
package cn.valnonix.main.pandapaysdk.tools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 格式化工具所用的文件读写
 */
public class FileTools {

    /**
     * 按行读取文件，读取失败时返回已读到的行
     */
    public static List<String> readDataList(String path) {
        List<String> list = new ArrayList<>();
        // FileReader uses the platform default charset; a missing file gives an empty list.
        try (BufferedReader br = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = br.readLine()) != null) {
                list.add(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 读取整个文件，各行以换行连接
     */
    public static String readData(String path) {
        // Unlike writeDataToFile, this puts no newline after the last line; lines a and b give a,
        // a newline, then b.
        return String.join("\n", readDataList(path));
    }

    /**
     * 覆盖写入，每行后加换行
     */
    public static void writeDataToFile(File file, List<String> dataList) throws IOException {
        // FileWriter truncates any existing content first and also uses the default charset.
        try (FileWriter writer = new FileWriter(file)) {
            for (String data : dataList) {
                writer.write(data);
                writer.write("\n");
            }
        }
    }
}
