/*
 * Runs MainActivity under Robolectric and drives the static TTAdManager entry points, then checks
 * what they leave behind. The checks cover where the banner container sits, that the banner shows,
 * hides and comes back, and that interstitials open as dialogs. They also cover that splash only
 * logs, that Common.flag at 0 blocks everything but splash, and that after the activity is
 * destroyed later calls have nothing to show. Each test gets a fresh activity from setUp. Results
 * are read from the view tree, Robolectric's list of dialogs and the captured log.
 */
package com.jalnedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TTAdManagerTest {

    private ActivityController<MainActivity> controller;
    private FrameLayout container;

    @Before
    public void setUp() {
        ShadowLog.stream = System.out;
        // setup() runs create, start and resume, so onCreate has already called
        // initBannerAndInterstitial before any test body starts.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // The manager's banner container is expected to be the last view added to the content
        // frame, and the cast fails if that view is not a FrameLayout.
        container = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so any work the static calls post to the UI
        // thread is done before the assertions read state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matches the message exactly and counts every hit, so an expected count of 1 also fails when
     * the same line is logged twice.
     */
    private static int logged(String tag, String msg) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (msg.equals(item.msg)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Passing the dialog seen earlier makes the check fail when no new dialog opened. Null accepts
     * any dialog, though a null latest dialog ends in a NullPointerException.
     */
    private static void assertInterstitialShown(Dialog before) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotSame(before, dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void startPutsTheBannerAtTheBottomCentre() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params.gravity);
        assertEquals(820, params.width);
        assertTrue(container.getChildAt(0) instanceof BannerView);
        assertSame(TTAdManager.getInstance(), TTAdManager.getInstance());
    }

    @Test
    public void showBannerLoadsTheBanner() {
        TTAdManager.showBannerStatic();
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, logged("AD_DEMO", "ONBannerReceive"));
    }

    @Test
    public void closeBannerHidesItUntilShownAgain() {
        TTAdManager.closeBannerStatic();
        idle();
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertTrue(container.getChildAt(0) instanceof BannerView);

        TTAdManager.showBannerStatic();
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void showInsertShowsTheInterstitial() {
        TTAdManager.showInsertStatic();
        idle();
        assertInterstitialShown(null);
    }

    @Test
    public void nativeCallsShowTheInterstitial() {
        TTAdManager.showNativeStatic();
        idle();
        assertInterstitialShown(null);

        Dialog first = ShadowDialog.getLatestDialog();
        TTAdManager.showNativeStaticTwo();
        idle();
        assertInterstitialShown(first);
    }

    @Test
    public void showSplashLogs() {
        TTAdManager.showSplashStatic();
        idle();
        assertEquals(1, logged(TTAdManager.TAG, "on show splash"));
    }

    @Test
    public void adFlagOffGatesBannerInterstitialAndCloseButNotSplash() {
        // Common.flag is static and outlives this test, so the finally block puts it back to 1
        // even if one of the calls throws.
        Common.flag = 0;
        try {
            TTAdManager.closeBannerStatic();
            TTAdManager.showBannerStatic();
            TTAdManager.showInsertStatic();
            TTAdManager.showSplashStatic();
            idle();
        } finally {
            Common.flag = 1;
        }
        // With the flag off the close call is skipped, so the container keeps the visibility it
        // was built with.
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(0, logged("AD_DEMO", "ONBannerReceive"));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, logged(TTAdManager.TAG, "on show splash"));
    }

    @Test
    public void destroyingTheActivityReleasesTheBannerAndInterstitial() {
        // destroy() runs MainActivity.onDestroy, which calls the manager's onDestroy. Later calls
        // should then find no banner container and no interstitial.
        controller.destroy();
        TTAdManager.showBannerStatic();
        TTAdManager.showInsertStatic();
        idle();
        assertEquals(1, logged(TTAdManager.TAG, "on show banner bannerContainer is null"));
        assertEquals(0, logged("AD_DEMO", "ONBannerReceive"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
