package com.ralbelix.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.ralbelix.utils.activity.GameActivity;
import com.ralbelix.utils.activity.NativeFullActivity;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.mopub.AdManager;
import com.ralbelix.utils.mopub.RewardVideoAD;
import com.ralbelix.utils.mopub.nativead.NativeAdManager;
import com.ralbelix.utils.push.AlarmReceiver;
import com.ralbelix.utils.tip.TipPlugin;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Starts the game as Android would and reads what the game's scripts were sent. */
final class TestSupport {
    private TestSupport() {
    }

    /** The state the library keeps in statics, cleared as a new process would have it. */
    static void newProcess() throws Exception {
        UnityPlayer.currentActivity = null;
        ATSDK.a(null, "", "");
        RewardVideoAD.DestoryAd();
        RewardVideoAD.isClosed = false;
        Helper.HideLoading();
        for (String map : new String[]{"mNativeInfoDic", "mNativeRendererDic"}) {
            ((Map<?, ?>) field(NativeAdManager.class, map).get(NativeAdManager.getInstance())).clear();
        }
        field(NativeFullActivity.class, "instance").set(null, null);
        field(TipPlugin.class, "_instance").set(null, null);
        field(AlarmReceiver.class, "m_nLastID").set(null, 0);
        field(AdManager.class, "mActivity").set(null, null);
    }

    static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher activity, started from the launch intent and resumed. */
    static ActivityController<GameActivity> startGame() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(GameActivity.class, launch).setup();
    }

    /** The game started, with the ad SDK started as the splash does it. */
    static ActivityController<GameActivity> startGameWithAds() {
        ActivityController<GameActivity> game = startGame();
        AdManager.Init("key|id", game.get());
        return game;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Each message the game was sent, as "object method message". */
    static List<String> unityMessages() {
        return ShadowLog.getLogsForTag("Unity").stream()
                .map(item -> item.msg.replaceFirst("^UnitySendMessage ", ""))
                .collect(Collectors.toList());
    }

    static long count(String message) {
        return unityMessages().stream().filter(message::equals).count();
    }
}
