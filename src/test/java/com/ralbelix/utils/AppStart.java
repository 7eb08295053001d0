package com.ralbelix.utils;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralbelix.utils.activity.GameActivity;
import com.ralbelix.utils.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric does Android's part. It creates the manifest's application, starts the
 * launcher GameActivity, then the SplashActivity it asked for, and runs the main looper until the
 * splash has closed, with the app's log on the console. Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        // What the application logged while it was created, then all that follows as it comes.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        ShadowLog.stream = System.out;
        ActivityController<GameActivity> game = TestSupport.startGame();
        Intent next = shadowOf(game.get()).getNextStartedActivity();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, next).setup();
        while (!splash.get().isFinishing()) {
            TestSupport.idleFor(1);
        }
        splash.pause().stop().destroy();
        game.resume();
    }
}
