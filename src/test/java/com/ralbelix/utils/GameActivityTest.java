/*
 * Robolectric tests of the application's start-up and of GameActivity, each beginning from
 * TestSupport.newProcess(). They check library setup and activity tracking, the launch into the
 * splash, the early close of a brought-to-front instance, how permission results reach Unity as
 * "GameLaunch" messages, and which permissions the splash requests.
 */
package com.ralbelix.utils;

import static com.ralbelix.utils.TestSupport.app;
import static com.ralbelix.utils.TestSupport.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralbelix.utils.activity.GameActivity;
import com.ralbelix.utils.activity.SplashActivity;
import com.ralbelix.utils.activity.TipTopActivityManager;
import com.ralbelix.utils.activity.TipTopApplaction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
    }

    @Test
    public void appStartSetsUpLibrariesAndTracksResumedActivity() {
        assertTrue(app() instanceof TipTopApplaction);
        assertSame(app(), TipTopApplaction.instance);
        assertTrue(ImageLoader.getInstance().isInited());
        // The application's onCreate logs under the tag "asdf"; only the start of the message is
        // checked, since the text after it is not fixed.
        assertTrue(ShadowLog.getLogsForTag("asdf").stream().anyMatch(l -> l.msg.startsWith("onCreate() called time = ")));

        GameActivity game = TestSupport.startGame().get();
        // Starting the game goes through resume, so the manager must now report this activity.
        assertSame(game, TipTopActivityManager.getInstance().getCurrentActivity());
    }

    @Test
    public void launcherActivityComesUpAndAsksForSplash() {
        GameActivity game = TestSupport.startGame().get();
        assertFalse(game.isFinishing());
        assertNotNull(game.getUnityPlayer());
        // The launcher activity starts the splash itself, so the splash is found as the game's
        // next started activity, not as the launcher.
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void broughtToFrontInstanceClosesWithoutSplash() {
        // Only create runs here. An instance started with FLAG_ACTIVITY_BROUGHT_TO_FRONT must
        // already be finishing by then and must start no splash.
        Intent intent = new Intent(app(), GameActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).create().get();
        assertTrue(game.isFinishing());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void permissionResultTellsUnity() {
        GameActivity game = TestSupport.startGame().get();
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The message is 0 only when the code is 1024 and every result is granted. Two grants give
        // 0; a denial gives 1; code 7 gives 1 even with two grants, and an empty result gives 1.
        game.onRequestPermissionsResult(1024, permissions, new int[]{GRANTED, GRANTED});
        game.onRequestPermissionsResult(1024, permissions, new int[]{GRANTED, DENIED});
        game.onRequestPermissionsResult(7, permissions, new int[]{GRANTED, GRANTED});
        game.onRequestPermissionsResult(1024, new String[0], new int[0]);
        assertEquals(Arrays.asList(
                "GameLaunch OnPermissionsResult 0",
                "GameLaunch OnPermissionsResult 1",
                "GameLaunch OnPermissionsResult 1",
                "GameLaunch OnPermissionsResult 1"), unityMessages());
    }

    @Test
    public void splashAsksGameForMissingPermissionsOnly() {
        ActivityController<GameActivity> game = TestSupport.startGame();
        Intent splash = shadowOf(game.get()).getNextStartedActivity();
        // setup runs the splash through create and resume. During that it asks the game activity,
        // not itself, for both permissions under code 1024, Helper's PERMISSION_REQUEST_CODE.
        Robolectric.buildActivity(SplashActivity.class, splash).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(game.get()).getLastRequestedPermission();
        assertEquals(1024, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(request.requestedPermissions));

        // Once both permissions are granted nothing is missing, so the second game's splash makes
        // no request at all.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<GameActivity> second = TestSupport.startGame();
        Robolectric.buildActivity(SplashActivity.class, shadowOf(second.get()).getNextStartedActivity()).setup();
        assertNull(shadowOf(second.get()).getLastRequestedPermission());
    }
}
