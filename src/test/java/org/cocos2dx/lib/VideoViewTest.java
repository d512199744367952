/*
 * Under Robolectric, checks that the video layout's skip button, once enabled, reads "Skip", sits
 * top-right and shows; that one click reports the number given to the layout's constructor to the
 * completion listener and hides the button; and that enabling it again shows it.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.u8.cocos2dx.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoViewTest {

    @Test
    public void skipButtonEndsTheVideoAndHides() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        Cocos2dxVideoViewLayout layout = new Cocos2dxVideoViewLayout(activity, 7);
        activity.setContentView(layout);
        List<Integer> ended = new ArrayList<>();
        // The listener appends each value it is given, so the exact list checked later proves
        // there was only a single call.
        layout.setOnCompletionListener(ended::add);

        layout.enbaleButton();
        assertEquals("Skip", layout.mConfirm.getText().toString());
        assertEquals(Gravity.RIGHT | Gravity.TOP, ((FrameLayout.LayoutParams) layout.mConfirm.getLayoutParams()).gravity);
        assertEquals(View.VISIBLE, layout.mConfirm.getVisibility());

        layout.mConfirm.performClick();
        assertEquals(List.of(7), ended);
        assertEquals(View.INVISIBLE, layout.mConfirm.getVisibility());

        // A second enable after the click must make the hidden button visible again.
        layout.enbaleButton();
        assertEquals(View.VISIBLE, layout.mConfirm.getVisibility());
    }
}
