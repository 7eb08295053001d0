/*
 * Tests RewardVideoAD by driving it through the listener it hands to the ad SDK and reading the
 * messages sent to the game scripts from the "Unity" log. startGameWithAds starts the SDK with an
 * id and key, while startGame leaves it unstarted. Load answers are posted to the main looper
 * after the call returns, so the tests idle before checking load state. The tests cover a full
 * load and show, a load before SDK start, error codes that trigger a reload, and a play failure.
 */
package com.ralbelix.utils;

import static com.ralbelix.utils.TestSupport.count;
import static com.ralbelix.utils.TestSupport.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ErrorCode;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.ralbelix.utils.mopub.RewardVideoAD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    private static final String UNIT = "rv1";

    @Before
    public void setUp() throws Exception {
        TestSupport.newProcess();
    }

    /** The callbacks the ad SDK calls, as RewardVideoAD hands them to it. */
    private static ATRewardVideoListener sdkListener() throws Exception {
        // The field is static, so get takes null; calling this listener's methods stands in for
        // the SDK's own callbacks.
        return (ATRewardVideoListener) TestSupport.field(RewardVideoAD.class, "listener").get(null);
    }

    @Test
    public void loadShowRewardAndSingleCloseReport() {
        TestSupport.startGameWithAds();
        RewardVideoAD.Load(UNIT);
        // The load answer is still queued on the main looper here, so the ad cannot be loaded yet.
        assertFalse(RewardVideoAD.IsLoaded(UNIT));
        TestSupport.idle();
        assertTrue(RewardVideoAD.IsLoaded(UNIT));

        RewardVideoAD.Show(UNIT);
        TestSupport.idle();
        // Exactly one close report must follow a show, and the ad object must be released
        // afterwards.
        assertEquals(Arrays.asList(
                "GameLaunch OnRewardAdLoad rv1",
                "GameLaunch OnRewardAdImpression rv1",
                "GameLaunch OnRewardAdClose rv1|1"), unityMessages());
        assertNull(RewardVideoAD.mRewardVideoAd);
        assertFalse(RewardVideoAD.IsLoaded(UNIT));
    }

    @Test
    public void loadBeforeSdkStartReportsFailure() {
        TestSupport.startGame();
        RewardVideoAD.Load(UNIT);
        TestSupport.idle();
        // With the SDK unstarted, the posted answer fails with code 2002, whose message is "SDK
        // not initialised". The loading flag must be cleared after that failure.
        assertEquals(Arrays.asList("GameLaunch OnRewardAdFail rv1|SDK not initialised"), unityMessages());
        assertFalse(RewardVideoAD.isLoading);
    }

    @Test
    public void codes102And103LoadAgainAnd1003StaysQuiet() throws Exception {
        TestSupport.startGameWithAds();
        // The callbacks below are called without a Load, so the unit id that their messages carry
        // is set directly.
        RewardVideoAD._unitId = UNIT;
        // Code 1003 must send no message and leave no ad.
        sdkListener().onRewardedVideoAdFailed(ErrorCode.a("1003", "", ""));
        TestSupport.idle();
        assertTrue(unityMessages().isEmpty());
        assertNull(RewardVideoAD.mRewardVideoAd);

        for (String code : new String[]{"102", "103"}) {
            // The ad is dropped before each code, so IsLoaded turning true can only come from the
            // reload that the failure starts. The failure report is counted before idling because
            // it is sent at once, while the reload is answered only after idling.
            RewardVideoAD.DestoryAd();
            sdkListener().onRewardedVideoAdFailed(ErrorCode.a(code, "", ""));
            assertEquals(1, count("GameLaunch OnRewardAdFail rv1|Error " + code));
            TestSupport.idle();
            assertTrue(RewardVideoAD.IsLoaded(UNIT));
        }
        // One load report per reload, from codes 102 and 103.
        assertEquals(2, count("GameLaunch OnRewardAdLoad rv1"));
    }

    @Test
    public void clickAndPlayFailureThenCloseReportsNoClose() throws Exception {
        TestSupport.startGameWithAds();
        RewardVideoAD.Load(UNIT);
        TestSupport.idle();
        ATAdInfo info = new ATAdInfo(UNIT);
        ATRewardVideoListener listener = sdkListener();
        listener.onRewardedVideoAdPlayStart(info);
        listener.onRewardedVideoAdPlayClicked(info);
        // Codes other than 2002 and 4001 get the message "Error " plus the code. After a play
        // failure, the later close must send no close report and the ad is kept.
        listener.onRewardedVideoAdPlayFailed(ErrorCode.a("4005", "", ""), info);
        listener.onRewardedVideoAdClosed(info);
        assertEquals(Arrays.asList(
                "GameLaunch OnRewardAdLoad rv1",
                "GameLaunch OnRewardAdImpression rv1",
                "GameLaunch OnRewardAdClick rv1",
                "GameLaunch OnRewardAdFail rv1|Error 4005"), unityMessages());
        assertNotNull(RewardVideoAD.mRewardVideoAd);
    }
}
