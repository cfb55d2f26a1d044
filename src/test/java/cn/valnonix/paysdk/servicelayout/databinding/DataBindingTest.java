/*
 * Checks the generated data-binding classes for two servicelayout layouts under Robolectric:
 * values set on a binding or on its observed bean reach the inflated views once pending bindings
 * run, either by executePendingBindings or by idling the main looper.
 */
package cn.valnonix.paysdk.servicelayout.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.valnonix.paysdk.servicebase.bean.ApplyStatusBean;
import cn.valnonix.paysdk.servicelayout.R;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
    /**
     * The Activity is only built, not started; it serves just as the Context for inflating
     * layouts.
     */
    private final LayoutInflater inflater = LayoutInflater.from(Robolectric.buildActivity(Activity.class).get());

    @Test
    public void boundLayoutFollowsItsBean() {
        ItemFriendsListAddStatusBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_friends_list_add_status, null, false);
        ApplyStatusBean bean = new ApplyStatusBean();
        bean.setUser("Alice");
        // Status "0" shows the accept control and hides the has-added text, as the first asserts
        // check.
        bean.setApplyStatus("0");
        binding.setApplyStatusBean(bean);
        binding.executePendingBindings();
        assertEquals("Alice", binding.tvNickName.getText().toString());
        assertEquals(View.VISIBLE, binding.tvAccept.getVisibility());
        assertEquals(View.GONE, binding.tvHasAdded.getVisibility());

        // A change of the observed bean is rebound on the main thread.
        bean.setApplyStatus("2");
        // Idling the main looper runs the rebinding that the bean change scheduled; without it the
        // views would still show status "0".
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, binding.tvAccept.getVisibility());
        assertEquals("已拒绝", binding.tvHasAdded.getText().toString());
        // bind on a root that already has a binding gives back that same binding object.
        assertSame(binding, DataBindingUtil.bind(binding.getRoot()));
    }

    @Test
    public void includedTitleIsBoundThroughItsOwnMapper() {
        FullImageSlideFriendCircleWidgetBinding binding = DataBindingUtil.inflate(inflater, R.layout.full_image_slide_friend_circle_widget, null, false);
        // title is the binding of the included title layout, so its text is set and read through
        // that nested binding.
        binding.title.setTitle("1 / 3");
        binding.executePendingBindings();
        assertEquals("1 / 3", binding.title.title.getText().toString());
        assertEquals(R.id.iv_delete, binding.ivDelete.getId());
    }
}
