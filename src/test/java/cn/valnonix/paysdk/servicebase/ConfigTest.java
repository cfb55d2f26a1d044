package cn.valnonix.paysdk.servicebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.tools.ChannelTools;
import cn.valnonix.paysdk.servicebase.tools.IMEITool;
import cn.valnonix.paysdk.servicebase.tools.MD5;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.common.VersionDataTools;

/** The config reply that VersionDataTools caches, and the channel number rules built on it. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @Before
    public void setUp() throws Exception {
        // Each test starts with no config loaded in this process, and asks the server nothing.
        Field bean = VersionDataTools.class.getDeclaredField("mVersionDataBean");
        bean.setAccessible(true);
        bean.set(null, null);
        // ChannelTools is a singleton; clearing it makes getInstance read the SpUtil state of this
        // test.
        Field instance = ChannelTools.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Constants.setBaseUrl(null);
        SpUtil.clear();
        VersionDataTools.isCacheRequestSuccess = true;
    }

    /**
     * Stores the reply as the cached config file and returns what initData reported. The answer is
     * read without waiting, so the callback must run before initData returns.
     */
    private boolean loadConfig(String reply) throws Exception {
        File file = VersionDataTools.getConfigFile();
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), reply.getBytes("UTF-8"));
        AtomicBoolean answered = new AtomicBoolean();
        VersionDataTools.initData((success, msg) -> answered.set(success));
        return answered.get();
    }

    @Test
    public void cachedReplySetsBaseUrlChannelAndInviteFlag() throws Exception {
        // param_list is JSON text inside JSON, hence the double escaping.
        assertTrue(loadConfig("{\"data\":{\"param_list\":\"{\\\"baseUrl\\\":\\\"http://127.0.0.1:8080\\\"}\","
                + "\"need_invite_code\":true,\"channel_no\":\"7_8_9\"}}"));
        assertEquals("http://127.0.0.1:8080", VersionDataTools.getBaseUrl());
        assertEquals("http://127.0.0.1:8080/", Constants.getBaseUrl());
        assertEquals("7_8_9", ChannelTools.getInstance().getChannelNo());
        // need_invite_code is stored as the string "true".
        assertEquals("true", SpUtil.get(SpUtil.IS_INVITED));
        // The first config wins: a second reply in the same process changes nothing.
        loadConfig("{\"data\":{\"param_list\":\"{\\\"baseUrl\\\":\\\"http://other\\\"}\"}}");
        assertEquals("http://127.0.0.1:8080", VersionDataTools.getBaseUrl());
    }

    @Test
    public void emptyOrBrokenReplyLeavesNoConfig() throws Exception {
        // Both an empty reply and malformed JSON report failure.
        assertFalse(loadConfig(""));
        assertFalse(loadConfig("{not json"));
        assertNull(VersionDataTools.getVersionDataBean());
        // Box id 1 has no built-in defaults, so the app's own setting names the platform.
        assertEquals("http://127.0.0.1:8080/", Constants.getBaseUrl());
        // A reply whose data has no param_list still sets the flags, and an empty channel reads the default.
        assertFalse(loadConfig("{\"data\":{\"need_invite_code\":false}}"));
        // The flag is stored even though the load reports failure.
        assertEquals("false", SpUtil.get(SpUtil.IS_INVITED));
        assertEquals("0_0_0", ChannelTools.getInstance().getChannelNo());
    }

    @Test
    public void channelNumberRules() {
        ChannelTools tools = ChannelTools.getInstance();
        // Initialised with nothing saved.
        tools.init(null);
        // Nothing saved: the default counts as unset, so a channel saved later is picked up.
        assertEquals("0_0_0", tools.getChannelNo());
        assertTrue(tools.channelNoIsEmpty());
        SpUtil.put(SpUtil.CHANNEL_NO, "3_2_1");
        Map<String, String> params = new HashMap<>();
        params.put("group_no", "9");
        // channel_no is added while the existing group_no is kept.
        tools.addKeyToMap(params);
        assertEquals("3_2_1", params.get("channel_no"));
        assertEquals("9", params.get("group_no"));
        // An empty value never clears a channel number already set.
        tools.setChannelNo("");
        assertEquals("3_2_1", tools.getChannelNo());
        StringBuffer form = new StringBuffer("a=1");
        tools.addKey(form);
        tools.addKeyToSB(form);
        // The form takes group_no 1, not the map's 9: "a=1" becomes
        // "a=1&channel_no=3_2_1&group_no=1".
        assertEquals("a=1&channel_no=3_2_1&group_no=1", form.toString());
    }

    @Test
    public void deviceIdWithoutAReadableImeiFallsBack() {
        // With no readable IMEI, the id must not be the MD5 of "0".
        assertNotEquals(MD5.getMessageDigest("0".getBytes()), IMEITool.getIMEI());
    }
}
