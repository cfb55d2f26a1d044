/*
 * Reads a log text file, splits it on "Element ", and sorts the pieces: each piece naming an
 * activity# or uses-permission# element gives the text between its first "#" and its first " at "
 * to one list, and every other piece goes whole to a second list. Each raw piece is printed as it
 * is met, then the extracted names, then the remaining pieces under their own heading.
 */
package cn.valnonix.main.pandapaysdk.format;

import cn.valnonix.main.pandapaysdk.tools.FileTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析日志，打印其中的activity和权限以及其他内容
 */
public class DelPermissionTools {

    static String path = "E:\\Github\\PandaPaySDK\\app\\src\\main\\java\\cn\\fusion\\main\\pandapaysdk\\format\\aDelPermission.txt";
    static String manifestPath = "E:\\Github\\PandaPaySDK\\app\\src\\main\\AndroidManifest.xml";

    public static void main(String[] args) {
        FileTools.readDataList(manifestPath);

        List<String> dataList = new ArrayList<>();
        List<String> otherDataList = new ArrayList<>();
        String data = FileTools.readData(path);
        String[] split = data.split("Element ");
        for (String str : split) {
            System.out.println(str);
            if (str.contains("activity#")) {
                // Example: the piece "activity#com.a.B at AndroidManifest.xml:12" yields
                // "com.a.B". A matching piece without " at " makes indexOf return -1, so substring
                // throws and the run stops there.
                String substring = str.substring(str.indexOf("#") + 1, str.indexOf(" at "));
                dataList.add(substring);
            }else if (str.contains("uses-permission#")) {
                String substring = str.substring(str.indexOf("#") + 1, str.indexOf(" at "));
                dataList.add(substring);
            }else if (str.contains("activity#")) {
                String substring = str.substring(str.indexOf("#") + 1, str.indexOf(" at "));
                dataList.add(substring);
            }else if (str.contains("uses-permission#")) {
                String substring = str.substring(str.indexOf("#") + 1, str.indexOf(" at "));
                dataList.add(substring);
            }else {
                otherDataList.add(str);
            }
        }

        for (String str : dataList) {
            System.out.println(str);
        }
        System.out.println("其他内容：");
        for (String str : otherDataList) {
            System.out.println(str);
        }

    }
}
