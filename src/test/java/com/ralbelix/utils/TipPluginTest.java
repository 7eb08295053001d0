/*
 * Tests TipPlugin after init with a running game. The first user id passed in must be kept and
 * stored in the "data" preferences. The loading dialog must respond to calls made from a thread
 * other than the UI thread. NetworkType must map only known codes.
 */
package com.ralbelix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.ralbelix.utils.activity.GameActivity;
import com.ralbelix.utils.mopub.NetworkType;
import com.ralbelix.utils.tip.TipPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TipPluginTest {
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
        game = TestSupport.startGame().get();
        TipPlugin.init(game);
    }

    @Test
    public void firstUserIdGivenIsKept() {
        assertEquals("player-1", TipPlugin._getUserID("player-1"));
        // A later id is ignored and the first one is returned.
        assertEquals("player-1", TipPlugin._getUserID("player-2"));
        assertEquals("player-1", game.getSharedPreferences("data", GameActivity.MODE_PRIVATE).getString("userID", null));
    }

    /** Calls in as the engine does, from its own thread, then lets the UI thread run. */
    private static void fromEngineThread(Runnable call) throws InterruptedException {
        Thread engine = new Thread(call);
        engine.start();
        // Join makes sure the call has finished before idle runs whatever it queued for the UI
        // thread.
        engine.join();
        TestSupport.idle();
    }

    @Test
    public void loadingDialogShowsAndHides() throws Exception {
        // Hiding when nothing is shown must not create a dialog.
        fromEngineThread(TipPlugin::_hideAdLoading);
        assertNull(ShadowDialog.getLatestDialog());
        fromEngineThread(TipPlugin::_showAdLoading);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        fromEngineThread(TipPlugin::_hideAdLoading);
        assertFalse(loading.isShowing());
    }

    @Test
    public void networkTypeMapsKnownCodesOnly() {
        assertEquals(NetworkType.Mopub, NetworkType.fromValue(7));
        assertEquals(29, NetworkType.Sigmob.getValue());
        // An unknown code maps to null rather than to a default type.
        assertNull(NetworkType.fromValue(99));
    }
}
