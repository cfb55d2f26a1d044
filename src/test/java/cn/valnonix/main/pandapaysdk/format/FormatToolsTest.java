/*
 * Runs each file-rewriting tool's main against fixture files written at the paths the tool keeps
 * in its static fields, then checks what the tool left in those files or printed. write creates
 * the inputs, read loads a file back, and run captures System.out for the tools that report by
 * printing. Because the paths are relative, every fixture lands under the test's working
 * directory. Fixtures from earlier tests stay on disk.
 */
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

    /**
     * Goes through getAbsoluteFile because a bare relative name has a null parent, and mkdirs
     * would fail on it. Files.write replaces any earlier content and ends every given line with a
     * line separator.
     */
    private static File write(String name, String... lines) throws Exception {
        File file = new File(name);
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), Arrays.asList(lines));
        return file;
    }

    private static List<String> read(File file) throws Exception {
        return Files.readAllLines(file.toPath());
    }

    /**
     * System.out is put back in finally, so a tool that throws still leaves later tests printing
     * to the console. The captured bytes come back as text in the platform default charset.
     */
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

    /**
     * The log names colorAccent, textSize and alpha. The test expects the colorAccent line and its
     * nested enum line to go, and the alpha line inside the styleable to go. textSize appears
     * nowhere in the file, so its log line removes nothing.
     */
    @Test
    public void delAttrToolsDropsEachLoggedAttrBlockByItsOwnName() throws Exception {
        write(DelAttrTools.attrPath, "error: duplicate attr/colorAccent' with config ''.",
                "error: attr/textSize' with config ''.", "error: attr/alpha' with config ''.");
        File attrs = write(DelAttrTools.path, "<resources>", "    <attr name=\"colorAccent\" format=\"color\">",
                "        <enum name=\"a\" value=\"0\" />", "    <attr name=\"alphabeticModifiers\" format=\"string\" />",
                "    <declare-styleable name=\"S\">", "        <attr name=\"alpha\" format=\"float\" />", "    </declare-styleable>",
                "</resources>");
        run(() -> DelAttrTools.main(new String[0]));
        // alpha is not alphabeticModifiers, and dropping the last attr keeps its group's end and </resources>
        assertEquals(Arrays.asList("<resources>", "    <attr name=\"alphabeticModifiers\" format=\"string\" />",
                "    <declare-styleable name=\"S\">", "    </declare-styleable>", "</resources>"), read(attrs));
    }

    /**
     * The test expects the activity and permission names one per line, directly after text ending
     * in the log's last location. The output should end with the leftover fragments: the text
     * before the first Element, then the meta-data entry.
     */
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

    /**
     * Del_APKTOOL_DUMMY.path is used as a directory, and strings.xml is placed inside it. Only the
     * line naming APKTOOL_DUMMY_1 should go; the other lines keep their order.
     */
    @Test
    public void delApktoolDummyDropsOnlyMarkedLines() throws Exception {
        File values = new File(Del_APKTOOL_DUMMY.path);
        File strings = write(new File(values, "strings.xml").getPath(), "<resources>",
                "    <string name=\"APKTOOL_DUMMY_1\" />", "    <string name=\"app\">A</string>", "</resources>");
        run(() -> Del_APKTOOL_DUMMY.main(new String[0]));
        assertEquals(Arrays.asList("<resources>", "    <string name=\"app\">A</string>", "</resources>"), read(strings));
    }

    /**
     * The test expects uses-permission to move below </application> and the three providers to
     * move below the activity. Each multi-line provider is joined into one line with its line
     * breaks removed and its indentation kept, for example "<provider" followed by "
     * b=\"2\" />".
     */
    @Test
    public void formatManifestMovesProvidersAndTopDeclarations() throws Exception {
        File manifest = write(FormatAndroidManifestTools.filePath, "<manifest>",
                "    <uses-permission android:name=\"p\" />", "    <application>", "        <provider a=\"1\" />",
                "        <provider", "            b=\"2\" />", "        <provider c=\"3\">", "            <meta-data d=\"4\" />",
                "        </provider>", "        <activity />", "    </application>", "</manifest>");
        run(() -> FormatAndroidManifestTools.main(new String[0]));
        // a provider with a child ends at its </provider>
        assertEquals(Arrays.asList("<manifest>", "    <application>", "        <activity />", "        <provider a=\"1\" />",
                "        <provider            b=\"2\" />", "        <provider c=\"3\">            <meta-data d=\"4\" />        </provider>",
                "    </application>", "    <uses-permission android:name=\"p\" />", "</manifest>"), read(manifest));
    }

    /**
     * Main extends GameApp, GameAppImpl only shares a name prefix with it, and GameApp sits in
     * smali_classes2 and extends Application. The expected output is the game directory, the path
     * of GameApp's file, its .super line and a separator. game0 adds nothing to the output.
     */
    @Test
    public void packageNameCheckFollowsSuperClassesToApplication() throws Exception {
        File game = new File(PackageNameCheckTools.path, "game1");
        write(new File(game, "AndroidManifest.xml").getPath(),
                "<manifest><application android:label=\"x\" android:name=\"com.g.Main\">");
        // an app without an application class of its own is passed over
        write(new File(PackageNameCheckTools.path, "game0/AndroidManifest.xml").getPath(), "<manifest><application android:label=\"y\">");
        write(new File(game, "smali/com/g/Main.smali").getPath(), ".class public Lcom/g/Main;", ".super Lcom/g/GameApp;");
        // a class whose name starts with the super class's is not that class
        write(new File(game, "smali/com/g/GameAppImpl.smali").getPath(), ".class public Lcom/g/GameAppImpl;", ".super Lcom/g/GameApp;");
        File base = write(new File(game, "smali_classes2/com/g/GameApp.smali").getPath(), ".class public Lcom/g/GameApp;",
                ".super Landroid/app/Application;");
        String out = run(() -> PackageNameCheckTools.main(new String[0]));
        assertEquals(game.getAbsolutePath() + ":\n" + base.getAbsolutePath() + "\n.super Landroid/app/Application;\n"
                + "--------------------\n", out);
    }
}
