package cn.valnonix.paysdk.servicelayout.layout.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import cn.valnonix.main.pandapaysdk.MainActivity;
import cn.valnonix.paysdk.core.PandaSDKApplication;
import cn.valnonix.paysdk.servicebase.tools.common.VersionDataTools;
import cn.valnonix.paysdk.servicelayout.ILayout;
import cn.valnonix.paysdk.servicelayout.R;
import standin.PlatformServer;
import standin.StandIn;

/** The friend-circle pages of the user centre, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FriendCircleTest {
    private PlatformServer server;
    private PlatformServer.User user;
    private MainActivity activity;
    private FrameLayout page;

    @Before
    public void setUp() throws Exception {
        server = StandIn.point();
        user = StandIn.adult("13800000041");
        activity = StandIn.loggedIn(user);
        page = new FrameLayout(activity);
        activity.addContentView(page, new ViewGroup.LayoutParams(-1, -1));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text shown under the view. */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private View top() {
        return page.getChildAt(page.getChildCount() - 1);
    }

    @Test
    public void postWithAPictureIsStoredAndShownInTheCircle() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "cat.png"))) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ILayout.getInstance().goToChatCircleLayout(activity, page);
        StandIn.waitFor(() -> page.findViewById(R.id.layout_circle_iv_add) != null);
        page.findViewById(R.id.layout_circle_iv_add).performClick();
        StandIn.waitFor(() -> top().findViewById(R.id.et_post_content) != null);
        View publish = top();
        ((TextView) publish.findViewById(R.id.et_post_content)).setText("今天抓到一只猫");
        RecyclerView pics = publish.findViewById(R.id.rv_upload_pics);
        StandIn.waitFor(() -> pics.getChildCount() == 1);
        pics.getChildAt(0).findViewById(R.id.view_add).performClick();
        StandIn.waitFor(() -> page.findViewById(R.id.layout_image_grid_rv) != null);
        StandIn.waitFor(() -> page.findViewById(R.id.layout_image_grid_rv) != null
                && ((RecyclerView) page.findViewById(R.id.layout_image_grid_rv)).getChildCount() > 0);
        RecyclerView grid = page.findViewById(R.id.layout_image_grid_rv);
        grid.getChildAt(0).performClick();
        page.findViewById(R.id.layout_image_grid_tv_confirm).performClick();
        StandIn.waitFor(() -> pics.getChildCount() == 2 && pics.getChildAt(0).findViewById(R.id.progress).getVisibility() == View.GONE);
        publish.findViewById(R.id.ll_right).performClick();
        StandIn.waitFor(() -> texts(page).contains("今天抓到一只猫"));
        RecyclerView circle = page.findViewById(R.id.rv_friend_circle);
        circle.scrollToPosition(0);
        StandIn.waitFor(() -> page.findViewById(R.id.item_circle_entries_tv_my_posts) != null);
        page.findViewById(R.id.item_circle_entries_tv_my_posts).performClick();
        StandIn.waitFor(() -> top().findViewById(R.id.rv_publish_detail) != null
                && row(top().findViewById(R.id.rv_publish_detail), "今天抓到一只猫") != null);
        row(top().findViewById(R.id.rv_publish_detail), "今天抓到一只猫").performClick();
        assertEquals("今天抓到一只猫", text(top(), R.id.tv_content));
        String key = server.objects.keySet().iterator().next();
        assertTrue(key.endsWith(".png"));
        String posts = new String(new URL(server.baseUrl() + "circle/get_all_posts?user_id=" + user.userId).openStream().readAllBytes(), "UTF-8");
        assertTrue(posts, posts.contains(key));
    }

    /** The row of the list whose texts hold the text. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void friendRequestFromAProfileIsListedAndAccepted() throws Exception {
        PlatformServer.User other = StandIn.adult("13800000042");
        other.nickName = "山猫";
        other.avatar = server.baseUrl() + "image/cat.png";
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "circle/post_message").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("user_id=" + other.userId + "&params=" + URLEncoder.encode(
                "{\"content\":\"山里的早晨\",\"image_list\":[\"" + other.avatar + "\"]}", "UTF-8")).getBytes("UTF-8"));
        assertEquals(200, post.getResponseCode());

        ILayout.getInstance().goToChatCircleLayout(activity, page);
        StandIn.waitFor(() -> page.findViewById(R.id.rv_friend_circle) != null);
        RecyclerView posts = page.findViewById(R.id.rv_friend_circle);
        StandIn.waitFor(() -> {
            posts.scrollToPosition(posts.getAdapter().getItemCount() - 1);
            return row(posts, "山里的早晨") != null;
        });
        row(posts, "山里的早晨").findViewById(R.id.container).performClick();
        StandIn.waitFor(() -> top().findViewById(R.id.rv_circle) != null
                && ((RecyclerView) top().findViewById(R.id.rv_circle)).getChildCount() == 1);
        View profile = top();
        assertEquals("山猫", text(profile, R.id.user_info_tv_username));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.ll_add_friend).getVisibility());
        profile.findViewById(R.id.iv_portrait).performClick();
        StandIn.waitFor(() -> profile.findViewById(R.id.im_watch_big_picture_iv) != null);
        profile.findViewById(R.id.ll_add_friend).performClick();
        StandIn.waitFor(() -> profile.findViewById(R.id.tv_send) != null);
        ((TextView) profile.findViewById(R.id.et_apply_friend)).setText("我是" + user.nickName);
        profile.findViewById(R.id.tv_send).performClick();
        StandIn.waitForToast("发送成功");

        StandIn.point();
        MainActivity otherActivity = StandIn.loggedIn(other);
        FrameLayout otherPage = new FrameLayout(otherActivity);
        otherActivity.addContentView(otherPage, new ViewGroup.LayoutParams(-1, -1));
        ILayout.getInstance().goToNewFriendListLayout(otherActivity, otherPage, null);
        StandIn.waitFor(() -> otherPage.findViewById(R.id.recycler_view) != null
                && row(otherPage.findViewById(R.id.recycler_view), "我是" + user.nickName) != null);
        View request = row(otherPage.findViewById(R.id.recycler_view), "我是" + user.nickName);
        assertEquals(user.nickName, text(request, R.id.tv_nick_name));
        request.findViewById(R.id.tv_accept).performClick();
        StandIn.waitForToast("成功接受好友申请");
        assertTrue(other.friends.contains(user.userId));
    }

    @Test
    public void searchFindsByNicknameAndARemarkNameIsSavedAndShown() throws Exception {
        StandIn.adult("13800000043").nickName = "海豹";
        PlatformServer.User fox = StandIn.adult("13800000044");
        fox.nickName = "狐狸";
        ILayout.getInstance().goToSearchFriendListLayout(activity, page);
        StandIn.waitFor(() -> page.findViewById(R.id.search_edit_text) != null);
        ((TextView) page.findViewById(R.id.search_edit_text)).setText("狐");
        RecyclerView results = page.findViewById(R.id.rv_search_friend_list);
        StandIn.waitFor(() -> row(results, "狐狸") != null);
        assertEquals(null, row(results, "海豹"));
        row(results, "狐狸").performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_user_info).getVisibility());
        assertEquals("狐狸", text(page, R.id.search_tv_username));

        page.findViewById(R.id.rl_remark).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_remark_name)).setText("小狐");
        dialog.findViewById(R.id.tv_confirm).performClick();
        StandIn.waitForToast("成功修改昵称");
        assertEquals("小狐", user.remarks.get(fox.userId));
        ((TextView) page.findViewById(R.id.search_edit_text)).setText("狐狸");
        StandIn.waitFor(() -> row(results, "小狐") != null);
    }

    @Test
    public void aPostWithoutTextOrPicturesIsRefused() throws Exception {
        ILayout.getInstance().goToPublishFriendCircleLayout(activity, page, null);
        StandIn.waitFor(() -> page.findViewById(R.id.ll_right) != null);
        page.findViewById(R.id.ll_right).performClick();
        StandIn.waitForToast("请输入想法");
        ((TextView) page.findViewById(R.id.et_post_content)).setText("没有图");
        page.findViewById(R.id.ll_right).performClick();
        StandIn.waitForToast("请上传照片");
    }

    @Test
    public void theAddFriendNotificationIsPosted() throws Exception {
        StandIn.waitFor(() -> VersionDataTools.getIcAppBitmap() != null);
        PandaSDKApplication.notifyAddFriend();
        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("好友申请", shadowOf(notification).getContentTitle().toString());
    }
}
