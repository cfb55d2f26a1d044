package cn.valnonix.main.pandapaysdk.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Each tool runs from the working directory, where its fixed Windows path is a plain file name. */
public class FormatToolsTest {

    private static File write(String name, String... lines) throws Exception {
        File file = new File(name);
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), Arrays.asList(lines));
        return file;
    }

    private static List<String> read(File file) throws Exception {
        return Files.readAllLines(file.toPath());
    }

    private static String run(Runnable tool) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            tool.run();
        } finally {
            System.setOut(old);
        }
        return out.toString();
    }

    @Test
    public void delAttrToolsDropsEachLoggedAttrBlock() throws Exception {
        write(DelAttrTools.attrPath, "error: duplicate attr/colorAccent' with config ''.",
                "error: attr/textSize' with config ''.");
        File attrs = write(DelAttrTools.path, "<resources>", "    <attr name=\"colorAccent\" format=\"color\">",
                "        <enum name=\"a\" value=\"0\" />", "    <attr name=\"keep\" format=\"string\" />", "</resources>");
        run(() -> DelAttrTools.main(new String[0]));
        assertEquals(Arrays.asList("<resources>", "    <attr name=\"keep\" format=\"string\" />", "</resources>"), read(attrs));
    }

    @Test
    public void delPermissionToolsPrintsActivitiesAndPermissions() throws Exception {
        write(DelPermissionTools.manifestPath, "<manifest />");
        write(DelPermissionTools.path, "log Element activity#com.a.Main at AndroidManifest.xml:3 duplicated "
                + "Element uses-permission#android.permission.INTERNET at AndroidManifest.xml:5 "
                + "Element meta-data#x at AndroidManifest.xml:9");
        String out = run(() -> DelPermissionTools.main(new String[0]));
        assertTrue(out.contains("AndroidManifest.xml:9\ncom.a.Main\nandroid.permission.INTERNET\n"));
        assertTrue(out.endsWith("log \nmeta-data#x at AndroidManifest.xml:9\n"));
    }

    @Test
    public void delApktoolDummyDropsOnlyMarkedLines() throws Exception {
        File values = new File(Del_APKTOOL_DUMMY.path);
        File strings = write(new File(values, "strings.xml").getPath(), "<resources>",
                "    <string name=\"APKTOOL_DUMMY_1\" />", "    <string name=\"app\">A</string>", "</resources>");
        run(() -> Del_APKTOOL_DUMMY.main(new String[0]));
        assertEquals(Arrays.asList("<resources>", "    <string name=\"app\">A</string>", "</resources>"), read(strings));
    }

    @Test
    public void formatManifestMovesProvidersAndTopDeclarations() throws Exception {
        File manifest = write(FormatAndroidManifestTools.filePath, "<manifest>",
                "    <uses-permission android:name=\"p\" />", "    <application>", "        <provider a=\"1\" />",
                "        <provider", "            b=\"2\" />", "        <activity />", "    </application>", "</manifest>");
        run(() -> FormatAndroidManifestTools.main(new String[0]));
        assertEquals(Arrays.asList("<manifest>", "    <application>", "        <activity />", "        <provider a=\"1\" />",
                "        <provider            b=\"2\" />", "    </application>", "    <uses-permission android:name=\"p\" />",
                "</manifest>"), read(manifest));
    }

    @Test
    public void packageNameCheckFollowsSuperClassesToApplication() throws Exception {
        File game = new File(PackageNameCheckTools.path, "game1");
        write(new File(game, "AndroidManifest.xml").getPath(),
                "<manifest><application android:name=\"com.g.App\" android:label=\"x\">");
        write(new File(game, "smali/com/g/App.smali").getPath(), ".class public Lcom/g/App;", ".super Lcom/g/Base;");
        File base = write(new File(game, "smali_classes2/com/g/Base.smali").getPath(), ".class public Lcom/g/Base;",
                ".super Landroid/app/Application;");
        String out = run(() -> PackageNameCheckTools.main(new String[0]));
        assertEquals(game.getAbsolutePath() + ":\n" + base.getAbsolutePath() + "\n.super Landroid/app/Application;\n"
                + "--------------------\n", out);
    }
}
