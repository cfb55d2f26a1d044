/*
 * Reorders a manifest's lines and writes them back to the same file. Provider elements are pulled
 * out wherever they sit, and uses-permission, supports-screens and uses-feature lines above the
 * application tag are pulled out too; all other lines keep their order. At the line containing
 * "</application>" the collected providers are written first, then that line, then the collected
 * top lines. Both lists must therefore be complete by the time that line is reached, which holds
 * because providers and top declarations come before it.
 */
package cn.valnonix.main.pandapaysdk.format;

import cn.valnonix.main.pandapaysdk.tools.FileTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 格式化manifest内容
 * 将provider移到</application>之前，将顶部的权限等声明移到其后
 */
public class FormatAndroidManifestTools {

    public static final String dir = "E:\\game\\ac_slw\\2022\\08\\12\\ttdg";
    public static final String filePath = dir + "\\AndroidManifest.xml";

    public static void main(String[] args) {

        List<String> list = new ArrayList<>();
        List<String> topDelList = new ArrayList<>();
        List<String> provideList = new ArrayList<>();
        List<String> destList = new ArrayList<>();
        // temp holds a provider element joined across lines, and isProvider stays true while that
        // element is still open.
        String temp = "";
        boolean isProvider = false;

        File file = new File(filePath);
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line = "";
            String content = "";
            while ((line = br.readLine()) != null) {
                content += line;
                list.add(line);
            }
            br.close();

            // Turns false at the first line containing "<application" and never turns back, so
            // only declarations above the application tag are moved.
            boolean isAddTopDel = true;
            //开始处理数据
            for (String str : list) {
                //如果包含了application标签，停止添加topDel
                if (str.contains("<application")) {
                    isAddTopDel = false;
                }

                // A provider opened and closed on one line is stored whole and skipped from the
                // normal output.
                if (str.contains("<provider") && str.contains("/>")) {
                    System.out.println(str);
                    provideList.add(str);
                    continue;
                }else if (str.contains("<provider") || isProvider) {
                    // A multi-line provider is joined into temp with no separator until it ends: at
                    // the "/>" of its opening tag, or, when that tag ends with ">", at "</provider>".
                    System.out.println(str);
                    temp += str;
                    // Example: the line `<provider a="x"` leaves temp without '>', so open < 0
                    // keeps the element open. The next line `b="y" />` puts '/' before the first
                    // '>', which closes it, and the joined text is stored. For a `<provider ...>`
                    // tag, lines keep being appended until temp contains "</provider>".
                    int open = temp.indexOf('>');
                    isProvider = open < 0 || (temp.charAt(open - 1) != '/' && !temp.contains("</provider>"));
                    if (!isProvider) {
                        provideList.add(temp);
                        temp = "";
                    }
                    continue;
                }

                if (isAddTopDel) {
                    if (str.contains("<uses-permission") || str.contains("<supports-screens") || str.contains("<uses-feature")) {
                        topDelList.add(str);
                        continue;
                    }
                }

                // When no line contains "</application>", the collected providers and top lines
                // are never added to destList, so they are missing from the written file.
                if (str.contains("</application>")) {
                    for (String pro : provideList) {
                        destList.add(pro);
                    }

                    destList.add(str);

                    for (String top : topDelList) {
                        destList.add(top);
                    }

                }else {
                    destList.add(str);
                }
            }

            System.out.println("------------destList print-------------------------------");
            FileTools.writeDataToFile(file, destList);
            System.out.println("寻找到provider数量:" + provideList.size());
            System.out.println("寻找到topDelData数量:" + topDelList.size());
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

}
