/*
 * Tests SplashActivity as the game launches it. setUp starts the game and keeps the intent the
 * game starts, so the splash is built from that same intent. One test expects the ad SDK started,
 * the screen size recorded, a five-second countdown, an ad container holding one view, an icon, an
 * analytics event, and the activity finishing when the countdown ends. The other removes the app
 * key from the manifest metadata and expects the splash to close at once without starting the SDK.
 */
package com.ralbelix.utils;

import static com.ralbelix.utils.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.ATSDK;
import com.ralbelix.utils.activity.GameActivity;
import com.ralbelix.utils.activity.SplashActivity;
import com.ralbelix.utils.mopub.AdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Intent splashIntent;

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
        GameActivity game = TestSupport.startGame().get();
        // The game's launch is expected to start the splash, so the next started activity holds
        // that intent.
        splashIntent = shadowOf(game).getNextStartedActivity();
    }

    @Test
    public void splashStartsAdsShowsCountdownLogsEventAndClosesOnDismiss() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        // The SDK reports started only when it was given a non-empty id and key.
        assertTrue(ATSDK.a());
        assertTrue(AdManager.ScreenWidth > 0 && AdManager.ScreenHeight > 0);
        // Runs the queued load answer and setup work before any view is read.
        TestSupport.idle();

        TextView skip = splash.findViewById(R.id.splash_ad_skip);
        assertEquals("5", skip.getText().toString());
        assertEquals(1, ((FrameLayout) splash.findViewById(R.id.splash_ad_container)).getChildCount());
        assertNotNull(((ImageView) splash.findViewById(R.id.icon)).getDrawable());
        assertTrue(ShadowLog.getLogsForTag("TiptopAnalytics").stream().anyMatch(l ->
                l.msg.startsWith("logEvent: AD_ShowSPLASH") && l.msg.contains("adunit=splash-unit-placeholder")));

        // Four one-second steps take the countdown from "5" to "1". One more second ends it and
        // finishes the activity.
        for (int second = 0; second < 4; second++) {
            TestSupport.idleFor(1);
        }
        assertEquals("1", skip.getText().toString());
        assertFalse(splash.isFinishing());
        TestSupport.idleFor(1);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void missingIdClosesAtOnce() {
        // The metadata is removed before the activity exists, and only create runs, because the
        // key is read while the activity starts.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName())
                .applicationInfo.metaData.remove("UPARPU_APPKEY");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).create().get();
        assertTrue(splash.isFinishing());
        assertFalse(ATSDK.a());
    }
}
