/*
 * Exercises the friend-circle pages reached from the user centre's 游戏圈 entry: a post with a
 * picture, a friend request between two users, friend search with remark names, post validation,
 * and the add-friend notification. setUp logs a user in and opens the circle, keeping the user
 * centre view in centre. The pages the circle opens are stacked in its fl_content_right pane, and
 * top() returns the newest one. Several checks also read PlatformServer directly: stored objects,
 * posts, friends and remarks.
 */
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
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import java.time.Duration;

import cn.valnonix.main.pandapaysdk.MainActivity;
import cn.valnonix.paysdk.core.PandaSDKApplication;
import cn.valnonix.paysdk.servicebase.tools.common.VersionDataTools;
import cn.valnonix.paysdk.servicelayout.R;
import standin.PlatformServer;
import standin.StandIn;

/** The friend-circle pages of the user centre, on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FriendCircleTest {
    private PlatformServer server;
    private PlatformServer.User user;
    private MainActivity activity;
    /**
     * The user centre view returned by gameCircle; every later lookup and top() search inside it.
     */
    private View centre;

    @Before
    public void setUp() throws Exception {
        server = StandIn.point();
        user = StandIn.adult("13800000041");
        activity = StandIn.loggedIn(user);
        centre = gameCircle(activity);
    }

    /** The game circle, opened from the user centre's function list. */
    private static View gameCircle(MainActivity activity) throws InterruptedException {
        View centre = StandIn.userCentre(activity);
        // The function row is found by its text 游戏圈.
        StandIn.tap(StandIn.row(centre.findViewById(R.id.layout_main_rv_function), "游戏圈"));
        StandIn.waitFor(() -> centre.findViewById(R.id.rv_friend_circle) != null);
        return centre;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The page on top of the user centre's page pane. */
    private View top() {
        // The last child is the page added most recently; on an empty pane getChildAt(-1) returns
        // null, which is why callers check top() for null.
        ViewGroup pane = centre.findViewById(R.id.fl_content_right);
        return pane.getChildAt(pane.getChildCount() - 1);
    }

    @Test
    public void postWithAPictureIsStoredAndShownInTheCircle() throws Exception {
        // Writes a 4x3 PNG into the public pictures directory so the image grid has a picture to
        // list.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "cat.png"))) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        StandIn.tap(centre.findViewById(R.id.layout_circle_iv_add));
        StandIn.waitFor(() -> top().findViewById(R.id.et_post_content) != null);
        View publish = top();
        ((TextView) publish.findViewById(R.id.et_post_content)).setText("今天抓到一只猫");
        RecyclerView pics = publish.findViewById(R.id.rv_upload_pics);
        // The upload list starts with one cell, the add control.
        StandIn.waitFor(() -> pics.getChildCount() == 1);
        StandIn.tap(pics.getChildAt(0).findViewById(R.id.view_add));
        StandIn.waitFor(() -> centre.findViewById(R.id.layout_image_grid_rv) != null
                && ((RecyclerView) centre.findViewById(R.id.layout_image_grid_rv)).getChildCount() > 0);
        RecyclerView grid = centre.findViewById(R.id.layout_image_grid_rv);
        StandIn.tap(grid.getChildAt(0));
        centre.findViewById(R.id.layout_image_grid_tv_confirm).performClick();
        // Two cells after the pick: the picture and the add control. The test waits until the
        // first cell's progress view is hidden before publishing.
        StandIn.waitFor(() -> pics.getChildCount() == 2 && pics.getChildAt(0).findViewById(R.id.progress).getVisibility() == View.GONE);
        publish.findViewById(R.id.ll_right).performClick();
        RecyclerView circle = centre.findViewById(R.id.rv_friend_circle);
        StandIn.waitFor(() -> StandIn.row(circle, "今天抓到一只猫") != null);
        // the circle's row dates the post
        assertEquals("今天", text(StandIn.row(circle, "今天抓到一只猫"), R.id.tv_date));
        // Scrolls back to the top so the row holding item_circle_entries_tv_my_posts is bound
        // again.
        circle.scrollToPosition(0);
        StandIn.waitFor(() -> centre.findViewById(R.id.item_circle_entries_tv_my_posts) != null);
        StandIn.tap(centre.findViewById(R.id.item_circle_entries_tv_my_posts));
        StandIn.waitFor(() -> top().findViewById(R.id.rv_publish_detail) != null
                && StandIn.row(top().findViewById(R.id.rv_publish_detail), "今天抓到一只猫") != null);
        View detail = top();
        StandIn.tap(StandIn.row(detail.findViewById(R.id.rv_publish_detail), "今天抓到一只猫"));
        // The viewer is the parent of the banner, and the post's text and page title are read from
        // it.
        View viewer = (View) detail.findViewById(R.id.banner).getParent();
        assertEquals("今天抓到一只猫", text(viewer, R.id.tv_content));
        // Advancing the main looper clock by one second lets the delayed title update run before 1
        // / 1 is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1 / 1", text(viewer, R.id.title));
        // One picture was uploaded in this test, so the first stored key is that picture's, ending
        // in .png.
        String key = server.objects.keySet().iterator().next();
        assertTrue(key.endsWith(".png"));
        // Reads the user's posts over plain HTTP from the server, bypassing the SDK.
        String posts = new String(new URL(server.baseUrl() + "circle/get_all_posts?user_id=" + user.userId).openStream().readAllBytes(), "UTF-8");
        // the post holds the object's URL, its key escaped as the storage client writes it
        assertTrue(posts, java.net.URLDecoder.decode(posts, "UTF-8").contains(key));
    }

    @Test
    public void friendRequestFromAProfileIsListedAndAccepted() throws Exception {
        PlatformServer.User other = StandIn.adult("13800000042");
        other.nickName = "山猫";
        other.avatar = server.baseUrl() + "image/cat.png";
        for (String content : new String[]{"山里的傍晚", "山里的早晨"}) {
            // Each post is sent as a form POST with params holding URL-encoded JSON; both posts
            // carry the other user's avatar URL as their picture.
            HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "circle/post_message").openConnection();
            post.setDoOutput(true);
            post.getOutputStream().write(("user_id=" + other.userId + "&params=" + URLEncoder.encode(
                    "{\"content\":\"" + content + "\",\"image_list\":[\"" + other.avatar + "\"]}", "UTF-8")).getBytes("UTF-8"));
            assertEquals(200, post.getResponseCode());
        }

        // the circle opened again shows the new post
        StandIn.tap(StandIn.row(centre.findViewById(R.id.layout_main_rv_function), "游戏圈"));
        StandIn.waitFor(() -> top() != null && top().findViewById(R.id.rv_friend_circle) != null);
        RecyclerView posts = top().findViewById(R.id.rv_friend_circle);
        StandIn.waitFor(() -> {
            // Scrolls to the last row on each poll because the new post may not be bound yet.
            posts.scrollToPosition(posts.getAdapter().getItemCount() - 1);
            return StandIn.row(posts, "山里的早晨") != null;
        });
        StandIn.tap(StandIn.row(posts, "山里的早晨").findViewById(R.id.container));
        // the pictures of both posts
        StandIn.waitFor(() -> top().findViewById(R.id.rv_circle) != null
                && ((RecyclerView) top().findViewById(R.id.rv_circle)).getChildCount() == 2);
        View profile = top();
        assertEquals("山猫", text(profile, R.id.user_info_tv_username));
        // Tapping the portrait opens the big-picture view inside the profile page.
        profile.findViewById(R.id.iv_portrait).performClick();
        StandIn.waitFor(() -> profile.findViewById(R.id.im_watch_big_picture_iv) != null);
        // The request form is opened, closed with back and opened again, so that back is shown to
        // leave the form before the request is sent.
        StandIn.tap(profile.findViewById(R.id.ll_add_friend));
        StandIn.waitFor(() -> profile.findViewById(R.id.tv_send) != null);
        StandIn.tap(profile.findViewById(R.id.back_btn));
        StandIn.waitFor(() -> profile.findViewById(R.id.tv_send) == null);
        StandIn.tap(profile.findViewById(R.id.ll_add_friend));
        StandIn.waitFor(() -> profile.findViewById(R.id.tv_send) != null);
        ((TextView) profile.findViewById(R.id.et_apply_friend)).setText("我是" + user.nickName);
        profile.findViewById(R.id.tv_send).performClick();
        StandIn.waitForToast("发送成功");

        // StandIn.point() is called again before the second user logs in, just as setUp calls it
        // before the first login.
        StandIn.point();
        View otherCentre = gameCircle(StandIn.loggedIn(other));
        StandIn.tap(otherCentre.findViewById(R.id.item_circle_entries_tv_new_friends));
        StandIn.waitFor(() -> otherCentre.findViewById(R.id.recycler_view) != null
                && StandIn.row(otherCentre.findViewById(R.id.recycler_view), "我是" + user.nickName) != null);
        View request = StandIn.row(otherCentre.findViewById(R.id.recycler_view), "我是" + user.nickName);
        assertEquals(user.nickName, text(request, R.id.tv_nick_name));
        StandIn.tap(request.findViewById(R.id.tv_accept));
        StandIn.waitForToast("成功接受好友申请");
        // Accepting adds the sender to the receiver's friends on the server.
        assertTrue(other.friends.contains(user.userId));
    }

    @Test
    public void searchFindsByNicknameAndARemarkNameIsSavedAndShown() throws Exception {
        // A second user whose nickname does not contain 狐; the search must not list 海豹.
        StandIn.adult("13800000043").nickName = "海豹";
        PlatformServer.User fox = StandIn.adult("13800000044");
        fox.nickName = "狐狸";
        StandIn.tap(centre.findViewById(R.id.item_circle_entries_tv_add_friend));
        StandIn.waitFor(() -> centre.findViewById(R.id.search_edit_text) != null);
        ((TextView) centre.findViewById(R.id.search_edit_text)).setText("无此人");
        StandIn.waitFor(() -> centre.findViewById(R.id.tv_user_not_exist).getVisibility() == View.VISIBLE);
        ((TextView) centre.findViewById(R.id.search_edit_text)).setText("狐");
        RecyclerView results = centre.findViewById(R.id.rv_search_friend_list);
        StandIn.waitFor(() -> StandIn.row(results, "狐狸") != null);
        assertEquals(null, StandIn.row(results, "海豹"));
        StandIn.tap(StandIn.row(results, "狐狸"));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.ll_user_info).getVisibility());
        assertEquals("狐狸", text(centre, R.id.search_tv_username));

        StandIn.tap(centre.findViewById(R.id.rl_remark));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_remark_name)).setText("小狐");
        dialog.findViewById(R.id.tv_confirm).performClick();
        StandIn.waitForToast("成功修改昵称");
        // The remark is stored on the searching user, keyed by the other user's id.
        assertEquals("小狐", user.remarks.get(fox.userId));
        ((TextView) centre.findViewById(R.id.search_edit_text)).setText("狐狸");
        // Searching by the nickname still finds the user, and the row now shows the remark 小狐
        // instead.
        StandIn.waitFor(() -> StandIn.row(results, "小狐") != null);
    }

    @Test
    public void aPostWithoutTextOrPicturesIsRefusedAndBackLeavesThePage() throws Exception {
        StandIn.tap(centre.findViewById(R.id.layout_circle_iv_add));
        StandIn.waitFor(() -> centre.findViewById(R.id.ll_right) != null);
        // An empty post is refused with 请输入想法; text without pictures is then refused with 请上传照片,
        // so the text check comes first.
        StandIn.tap(centre.findViewById(R.id.ll_right));
        StandIn.waitForToast("请输入想法");
        ((TextView) centre.findViewById(R.id.et_post_content)).setText("没有图");
        centre.findViewById(R.id.ll_right).performClick();
        StandIn.waitForToast("请上传照片");
        StandIn.tap(centre.findViewById(R.id.back_btn));
        StandIn.waitFor(() -> centre.findViewById(R.id.et_post_content) == null);
    }

    @Test
    public void theAddFriendNotificationIsPosted() throws Exception {
        // Waits for the app icon bitmap before posting; the notification is then read back under
        // id 1.
        StandIn.waitFor(() -> VersionDataTools.getIcAppBitmap() != null);
        PandaSDKApplication.notifyAddFriend();
        Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("好友申请", shadowOf(notification).getContentTitle().toString());
    }
}
