/*
 * For each subfolder of the root that holds an AndroidManifest.xml, reads the class named by
 * android:name on the application tag and looks for its .smali file in every entry whose name
 * contains "smali". find walks the class name one segment per directory level. When the file is
 * found, its second line is read as the ".super" line, and unless the superclass is
 * android/app/Application or PandaSDKApplication, findFile restarts with the superclass name.
 * Reaching either of those prints the folder, the smali path and the super line, so only folders
 * whose application chain reaches one of them appear in the output.
 */
package cn.valnonix.main.pandapaysdk.format;

import cn.valnonix.main.pandapaysdk.tools.FileTools;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/**
 * 检查包名工具类
 */
public class PackageNameCheckTools {

    static String path = "E:\\game\\aa_gamebox\\2022\\08\\08";

    public static void main(String[] args){
        File file = new File(path);
        // A missing root or a root that is not a directory produces no output.
        if (file.exists() && file.isDirectory()) {
            String[] list = file.list();
            for (String name : list) {
                File f = new File(file, name);
                if (f.isDirectory()) {
                    String[] entries = f.list();
                    for (String entry : entries) {
                        if ("AndroidManifest.xml".equals(entry)) {
                            File manifest = new File(f, entry);
                            String data = FileTools.readData(manifest.getAbsolutePath());
                            // The value is read from the first "<application" tag up to its first
                            // ">", from android:name to its closing quote; an application without
                            // android:name has no class of its own to look for.
                            data = data.substring(data.indexOf("<application"));
                            // Example: `<application android:label="x" android:name="com.a.App">`
                            // gives pName "com.a.App".
                            String pName = data.substring(0, data.indexOf(">"));
                            String nameStr = "android:name=\"";
                            if (!pName.contains(nameStr)) continue;
                            pName = pName.substring(pName.indexOf(nameStr) + nameStr.length());
                            pName = pName.substring(0, pName.indexOf("\""));
                            findFile(f, pName);
                        }
                    }
                }
            }
        }
    }

    /**
     * 在smali目录中查找类文件
     * @param f 反编译目录
     * @param pName 类名
     */
    private static void findFile(File f, String pName) {
            String[] entries = f.list();
            for (String entry : entries) {
                if (entry.contains("smali")) {
                    // Names from the manifest use dots ("com.a.App" splits to com, a, App), while
                    // superclass names taken from smali use slashes ("com/a/Base"), so the
                    // separator follows the form that arrives. A name with no dot is split on "/".
                    if (pName.contains(".")) {
                        //如果包含.
                        String[] split = pName.split("\\.");
                        find(f, new File(f, entry), split, 0);
                    }else {
                        String[] split = pName.split("\\/");
                        find(f, new File(f, entry), split, 0);
                    }
                }
            }
    }

    /**
     * 递归查找文件
     * @param devDir 反编译目录
     * @param file 当前查找的目录
     * @param split 类名各段
     * @param i 当前段的下标
     */
    private static void find(File devDir, File file, String[] split, int i) {
        // Example: split [com, a, App] descends smali/com, then com/a, and at the last index
        // matches App.smali. Directory names and the file name must match exactly.
        String[] names = file.list();
        for (String name : names) {
            // The last segment must equal the smali file's name and every earlier segment a
            // directory name, exactly.
            if (i == split.length -1 ) {
                if (name.equals(split[i] + ".smali")) {
                    File smaliFile = new File(file, name);
                    try {
                        BufferedReader br = new BufferedReader(new FileReader(smaliFile));
                        String line = br.readLine();
                        // The second line is taken as the super declaration. From ".super
                        // Lcom/a/Base;", dropping the ".super L" prefix leaves "com/a/Base;", and
                        // the ";" is stripped before the recursive search.
                        line = br.readLine();
                        String tag = ".super L";
                        String superName = line.substring(tag.length());
                        // The check uses contains, so any superclass path that includes either
                        // name counts as the end of the chain.
                        if (!superName.contains("android/app/Application")
                                && !superName.contains("cn/valnonix/paysdk/core/PandaSDKApplication")) {
                            //父类不是Application，继续查找父类
                            findFile(devDir, superName.replace(";", ""));
                        }else {
                            System.out.println(devDir.getAbsolutePath() + ":");
                            System.out.println(smaliFile.getAbsolutePath());
                            System.out.println(line);
                            System.out.println("--------------------");
                        }
                        br.close();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else {
                if (name.equals(split[i])) {
                    find(devDir, new File(file, name), split, i + 1 );
                }
            }
        }
    }
}
