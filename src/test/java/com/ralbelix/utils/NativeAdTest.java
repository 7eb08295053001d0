/*
 * Robolectric tests of the native ad formats as the game drives them. Each test starts a game with
 * ads, loads a unit, lets queued work run, and shows the ad from JSON position text. It then
 * checks the views added to the game's player view and the messages counted for the "GameLaunch"
 * object. The tests cover banner placement, refusing a second card, the no-ad button, the loading
 * dialog around a click, timed auto-refresh, icon replacement in the renderer, and the full-screen
 * ad's skip countdown.
 */
package com.ralbelix.utils;

import static com.ralbelix.utils.TestSupport.count;
import static com.ralbelix.utils.TestSupport.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.ralbelix.utils.activity.GameActivity;
import com.ralbelix.utils.activity.NativeFullActivity;
import com.ralbelix.utils.mopub.AdManager;
import com.ralbelix.utils.mopub.NativeBannerAd;
import com.ralbelix.utils.mopub.NativeCardAd;
import com.ralbelix.utils.mopub.NativeExpressAd;
import com.ralbelix.utils.mopub.NativeVideoAd;
import com.ralbelix.utils.mopub.renderer.NativeRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    /**
     * Position and size only, with no hasNoAd or source keys, to show that card and express ads
     * work without them.
     */
    private static final String BOX = "{\"posX\":0,\"posY\":0,\"sizeX\":300,\"sizeY\":250}";
    /**
     * The game whose player view the shown ads are added to. setUp starts it through
     * TestSupport.startGameWithAds().
     */
    private ActivityController<GameActivity> game;

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
        game = TestSupport.startGameWithAds();
    }

    /**
     * A banner 200 wide and 50 high at x 5. Only posY and hasNoAd change between tests, and "shop"
     * is the source that BuyRemoveAd passes on to the game.
     */
    private static String bannerAt(int posY, boolean hasNoAd) {
        return "{\"posX\":5,\"posY\":" + posY + ",\"sizeX\":200,\"sizeY\":50,\"hasNoAd\":" + hasNoAd + ",\"source\":\"shop\"}";
    }

    /** The ad views the game's player view holds. */
    private ATNativeAdView shownAd(int index) {
        // The index follows the order in which ads were added to the player view; a child that is
        // not an ad view fails the cast.
        return (ATNativeAdView) game.get().getUnityPlayer().getChildAt(index);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void bannerIsCentredAndSnappedToTopOrBottomEdge() {
        NativeBannerAd.Load("nb");
        TestSupport.idle();
        assertTrue(NativeBannerAd.IsLoaded("nb"));
        NativeBannerAd.Show("nb", bannerAt(AdManager.ScreenHeight - 60, false));
        ATNativeAdView banner = shownAd(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(AdManager.ScreenWidth / 2 - 100, params.leftMargin);
        assertEquals(AdManager.ScreenHeight - 50, params.topMargin);
        assertEquals(200, params.width);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad nb", text(banner, R.id.native_title));
        assertEquals(1, count("GameLaunch onNativeImpression nb"));

        // CloseSelf takes the banner out of the player view, reports one close, and drops the
        // loaded unit, so IsLoaded is false until the next Load.
        NativeBannerAd.CloseSelf();
        assertNull(banner.getParent());
        assertEquals(1, count("GameLaunch onNativeClose nb"));
        assertFalse(NativeBannerAd.IsLoaded("nb"));
        banner.findViewById(R.id.native_title).performClick(); // the closed ad was released
        assertEquals(0, count("GameLaunch onNativeClick nb"));

        // The same unit must be loaded again after a close before it can be shown again.
        NativeBannerAd.Load("nb");
        TestSupport.idle();
        NativeBannerAd.Show("nb", bannerAt(10, false));
        assertEquals(0, ((FrameLayout.LayoutParams) shownAd(0).getLayoutParams()).topMargin);
    }

    @Test
    public void cardAndExpressTakePosInfoWithoutNoAdAndSourceAndRefuseASecondShow() {
        NativeCardAd.Load("nc");
        NativeCardAd.Load("nc2");
        NativeExpressAd.Load("ne");
        TestSupport.idle();
        NativeCardAd.Show("nc", BOX);
        NativeExpressAd.Show("ne", BOX);
        assertEquals(2, game.get().getUnityPlayer().getChildCount());
        assertEquals("Ad nc", text(shownAd(0), R.id.native_title));
        assertEquals(View.GONE, shownAd(0).findViewById(R.id.btnNoAd).getVisibility());
        assertEquals(4.5f, ((RatingBar) shownAd(0).findViewById(R.id.native_star_rating)).getRating(), 0);
        assertEquals(View.VISIBLE, shownAd(0).findViewById(R.id.ad_extraBar).getVisibility());
        assertEquals("Ad ne", text(shownAd(1), R.id.native_title));
        assertEquals(300, shownAd(1).getLayoutParams().width);

        // A second card is refused while one is on screen: the count stays 2, the first card keeps
        // index 0, and nc2 gets no impression.
        NativeCardAd.Show("nc2", BOX);
        assertEquals(2, game.get().getUnityPlayer().getChildCount());
        assertEquals("Ad nc", text(shownAd(0), R.id.native_title));
        assertEquals(0, count("GameLaunch onNativeImpression nc2"));

        // Closing the express ad leaves the card in place, so one child remains.
        NativeExpressAd.CloseSelf();
        assertEquals(1, count("GameLaunch onNativeClose ne"));
        assertEquals(1, game.get().getUnityPlayer().getChildCount());
    }

    @Test
    public void noAdButtonAsksGameToSellAdRemovalAndCloses() {
        NativeBannerAd.Load("nb");
        TestSupport.idle();
        NativeBannerAd.Show("nb", bannerAt(0, true));
        ATNativeAdView banner = shownAd(0);
        assertEquals(View.INVISIBLE, banner.findViewById(R.id.btnClose).getVisibility());
        banner.findViewById(R.id.btnNoAd).performClick();
        assertEquals(1, count("GameLaunch BuyRemoveAd shop"));
        assertEquals(1, count("GameLaunch onNativeClose nb"));
        assertNull(banner.getParent());
    }

    @Test
    public void clickShowsLoadingDialogAndReturningHidesIt() {
        NativeCardAd.Load("nc");
        TestSupport.idle();
        NativeCardAd.Show("nc", BOX);
        shownAd(0).findViewById(R.id.native_title).performClick();
        assertEquals(1, count("GameLaunch onNativeClick nc"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        game.pause().resume();
        assertFalse(loading.isShowing());
        assertEquals(View.VISIBLE, shownAd(0).getVisibility());
    }

    @Test
    public void autoRefreshReloadsEvery15SecondsUntilPaused() {
        NativeBannerAd.Load("nb");
        TestSupport.idle();
        NativeBannerAd.Show("nb", bannerAt(0, false));
        TestSupport.idleFor(14);
        assertEquals(1, count("GameLaunch onNativeLoad nb"));
        TestSupport.idleFor(1);
        assertEquals(2, count("GameLaunch onNativeLoad nb"));
        assertEquals(2, count("GameLaunch onNativeImpression nb"));

        game.pause();
        TestSupport.idleFor(60);
        assertEquals(2, count("GameLaunch onNativeLoad nb"));

        game.resume();
        TestSupport.idleFor(15);
        assertEquals(3, count("GameLaunch onNativeLoad nb"));
        assertEquals(3, count("GameLaunch onNativeImpression nb"));
        TestSupport.idleFor(15);
        assertEquals(4, count("GameLaunch onNativeLoad nb"));
        assertEquals(4, count("GameLaunch onNativeImpression nb"));
    }

    /**
     * An ad for unit ni whose platform icon is the given view, so the test can follow where the
     * renderer puts that view.
     */
    private static CustomNativeAd withPlatformIcon(View icon) {
        return new CustomNativeAd("ni") {
            @Override
            public View getAdIconView() {
                return icon;
            }
        };
    }

    @Test
    public void rendererKeepsOnlyTheLatestPlatformIcon() {
        NativeRenderer renderer = new NativeRenderer(game.get(), R.layout.layout_native_banner, true);
        View root = renderer.createView(game.get(), 0);
        View first = new View(game.get());
        View second = new View(game.get());
        // The same icon rendered twice must not be added twice, and a new icon takes the old one's
        // place. Afterwards first has no parent, second has the same parent first had, and the
        // child count is unchanged from after the first render.
        renderer.renderAdView(root, withPlatformIcon(first));
        ViewGroup iconParent = (ViewGroup) first.getParent();
        int children = iconParent.getChildCount();
        renderer.renderAdView(root, withPlatformIcon(first));
        renderer.renderAdView(root, withPlatformIcon(second));
        assertNull(first.getParent());
        assertSame(iconParent, second.getParent());
        assertEquals(children, iconParent.getChildCount());
    }

    /**
     * NativeVideoAd.Show starts the full-screen activity from the game, so the intent is taken
     * from the game's started activities and built with setup.
     */
    private ActivityController<NativeFullActivity> showFull(String data) {
        NativeVideoAd.Load("nv");
        TestSupport.idle();
        NativeVideoAd.Show(data);
        Intent intent = shadowOf(game.get()).getNextStartedActivity();
        return Robolectric.buildActivity(NativeFullActivity.class, intent).setup();
    }

    @Test
    public void fullScreenAdCountsDownToSkipThenCloses() throws Exception {
        // With last field 0 the close button counts down from "Skip ads after 5" and ignores taps
        // until it reads "Skip".
        NativeFullActivity full = showFull("nv|a|0").get();
        TextView close = full.findViewById(R.id.btnClose);
        assertEquals("Ad nv", text(full.getWindow().getDecorView(), R.id.native_title));
        assertEquals("Skip ads after 5", close.getText().toString());
        close.performClick();
        assertFalse(full.isFinishing());

        // The wait uses wall-clock time, sleeping 100 ms between idles and stopping at 20 s, so a
        // countdown that never ends fails at the assertion and does not hang.
        long end = System.currentTimeMillis() + 20_000;
        while (!"Skip".contentEquals(close.getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            TestSupport.idle();
        }
        assertEquals("Skip", close.getText().toString());
        close.performClick();
        assertTrue(full.isFinishing());
        assertEquals(1, count("GameLaunch onNativeClose nv"));
    }

    @Test
    public void fullScreenAdWithFlag1ClosesAtOnceAndAfterAClickedReturn() {
        NativeFullActivity full = showFull("nv|a|1").get();
        assertEquals("", ((TextView) full.findViewById(R.id.btnClose)).getText().toString());
        full.findViewById(R.id.close_bg).performClick();
        assertTrue(full.isFinishing());

        ActivityController<NativeFullActivity> controller = showFull("nv|a|1");
        NativeFullActivity clicked = controller.get();
        // getInstance must report the full-screen activity just created.
        assertSame(clicked, NativeFullActivity.getInstance());
        clicked.findViewById(R.id.native_title).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        controller.pause().resume();
        assertTrue(clicked.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
