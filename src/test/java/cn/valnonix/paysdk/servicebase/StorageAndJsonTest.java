/*
 * Checks SpUtil's typed put and get, its remove and contains, and JsonUtils parsing of objects,
 * typed lists and broken input. Robolectric runs the tests with an Android application context
 * available.
 */
package cn.valnonix.paysdk.servicebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.reflect.TypeToken;

import cn.valnonix.paysdk.servicebase.bean.LoginInfoBean;
import cn.valnonix.paysdk.servicebase.tools.SpUtil;
import cn.valnonix.paysdk.servicebase.tools.common.JsonUtils;

@RunWith(RobolectricTestRunner.class)
public class StorageAndJsonTest {

    @Test
    public void spUtilRoundTrips() {
        SpUtil.put(SpUtil.USER_ID, "u1");
        SpUtil.put("count", 3);
        SpUtil.put(SpUtil.IS_AUTO_LOGIN, true);
        SpUtil.put("time", 5L);
        assertEquals("u1", SpUtil.get(SpUtil.USER_ID));
        assertEquals(3, SpUtil.getInt("count"));
        // A missing key returns the given default instead of 0.
        assertEquals(7, SpUtil.getInt("missing", 7));
        assertTrue(SpUtil.getBoolean(SpUtil.IS_AUTO_LOGIN));
        assertEquals(5L, SpUtil.getLong("time"));
        // remove reports true for a stored key and false for an empty key. Afterwards contains is
        // false and get returns null.
        assertTrue(SpUtil.remove(SpUtil.USER_ID));
        assertFalse(SpUtil.remove(""));
        assertFalse(SpUtil.contains(SpUtil.USER_ID));
        assertNull(SpUtil.get(SpUtil.USER_ID));
    }

    @Test
    public void jsonUtilsOnGoodAndBrokenJson() {
        LoginInfoBean bean = JsonUtils.fromJson("{\"user_id\":\"42\",\"login_style\":1,\"mobile\":\"13800000000\"}", LoginInfoBean.class);
        assertEquals("42", bean.getUser_id());
        assertEquals(1, bean.getLogin_style());
        assertEquals(bean.getMobile(), JsonUtils.fromJson(JsonUtils.toJson(bean), LoginInfoBean.class).getMobile());
        List<LoginInfoBean> list = JsonUtils.fromJson("[{\"user_id\":\"1\"},{\"user_id\":\"2\"}]",
                new TypeToken<List<LoginInfoBean>>() {}.getType());
        assertEquals("2", list.get(1).getUser_id());

        // Broken or empty JSON yields null, "" or 0 instead of throwing.
        assertNull(JsonUtils.fromJson("{broken", LoginInfoBean.class));
        assertNull(JsonUtils.getJSONObject("{broken"));
        assertEquals("", JsonUtils.optString("{broken", "a"));
        assertEquals(0, JsonUtils.optInt("", "a"));
        assertEquals(2.5, JsonUtils.optDouble("{\"a\":2.5}", "a"), 0);
        assertTrue(JsonUtils.optBoolean("{\"a\":true}", "a"));
        assertNull(JsonUtils.getJsonArray("[1,"));
    }
}
