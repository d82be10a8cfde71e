/*
 * Robolectric tests for ShowHDK's static entry points. Show reads the banner switch from the
 * online-config shared preferences into a static field and appends a full-size, bottom-centred
 * LinearLayout to the content view. ShowPOP raises a stored pop-up count up to two and logs one
 * show per call below that cap.
 */
package com.selbedex;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShowHDKTest {

    @Test
    public void showTakesBannerSwitchFromOnlineConfigAndAddsBottomContainer() {
        Activity activity = Robolectric.buildActivity(HDKActivity.class).setup().get();
        // The value is stored after the activity is set up, so Show must read the config when it
        // is called. commit writes synchronously before Show runs.
        activity.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit().putString("adbanswitch", "wp").commit();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The child count is taken beforehand so the container Show appends can be found at index
        // before.
        int before = content.getChildCount();

        ShowHDK.Show(activity);

        assertEquals("wp", ShowHDK.adbannerswitch);
        assertEquals(before + 1, content.getChildCount());
        LinearLayout container = (LinearLayout) content.getChildAt(before);
        // Gravity flags are bit-ORed, so the container must carry both bottom and horizontal
        // centring.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, container.getGravity());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);
    }

    @Test
    public void showPopCountsUpToTwoAndStopsShowingPopups() {
        Activity activity = Robolectric.buildActivity(HDKActivity.class).setup().get();
        // Logs from activity setup are cleared, so only this test's ShowPOP calls are counted
        // below.
        ShadowLog.clear();
        int[] counts = new int[3];
        for (int i = 0; i < 3; i++) {
            ShowHDK.ShowPOP(activity);
            // The count is read after each call, defaulting to 0 when the key is absent.
            counts[i] = activity.getSharedPreferences("popmynumber", Context.MODE_PRIVATE).getInt("popusednumber", 0);
        }
        // The third entry stays at 2, showing the cap stops the counter rather than wrapping or
        // continuing.
        assertEquals("[1, 2, 2]", java.util.Arrays.toString(counts));
        // Two matching log lines mean the third call, made at the cap, showed no pop-up.
        assertEquals(2, ShadowLog.getLogsForTag("hdk").stream().filter(l -> l.msg.equals("360ad--Show360POP")).count());
    }
}
