/*
 * A launch page that shows a splash ad before the game. It reads the splash ad unit, app id and
 * app key from manifest meta-data and closes if any of them is empty. It then starts AdManager,
 * asks for permissions Helper reports missing, and builds the splash ad with a listener. That
 * listener closes the page when no ad is available or the ad is dismissed, logs each show to
 * TiptopAnalytics, and writes the remaining seconds to the skip view.
 */
package com.ralbelix.utils.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.ralbelix.utils.R;
import com.ralbelix.utils.event.TiptopAnalytics;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.mopub.AdManager;

import java.util.HashMap;

public class SplashActivity extends Activity {
    private static final String TAG = "SplashActivity";
    /**
     * Kept so onDestroy can reach it; it stays null when the page closes before the ad is built.
     */
    ATSplashAd splashAd = null;
    String gameActivityClass = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        final FrameLayout splashContainer = findViewById(R.id.splash_ad_container);

        PackageManager packageManager = getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            // If the lookup fails, or the manifest has no meta-data, all ids stay empty and the
            // check below closes the page.
            applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String splashId = "";
        String appId = "";
        String appKey = "";
        if(applicationInfo!=null && applicationInfo.metaData!=null) {
            Bundle bundle = applicationInfo.metaData;
            splashId = bundle.getString("SplashAdUnitId", "");
            appId = bundle.getString("UPARPU_APPID", "");
            appKey = bundle.getString("UPARPU_APPKEY", "");

            // Falls back to GameActivity's class name when the meta-data has no GameActivity key.
            gameActivityClass = bundle.getString("GameActivity", "com.ralbelix.utils.activity.GameActivity");
        }
        // A single empty value is enough to close the page; the toast joins all three with commas,
        // so a missing splash id shows as ",id,key".
        if(splashId.isEmpty() || appId.isEmpty() || appKey.isEmpty()) {
            Helper.logToast(this, splashId+","+appId+","+appKey);
            finish();
            return;
        }

        ImageView icon = findViewById(R.id.icon);
        if(icon != null) {
            int logo = getResources().getIdentifier("app_icon", "drawable", getPackageName());
            icon.setImageResource(logo);
        }

        // The key and id are joined with "|", so key "k" and id "a" give "k|a".
        AdManager.Init(appKey+"|"+appId, this);

        final TextView skipView = findViewById(R.id.splash_ad_skip);
        View logoView = findViewById(R.id.logo);

        // The listener can only capture an effectively final variable, and splashId is reassigned
        // above.
        final String finalSplashId = splashId;

        // Permissions are requested only when Helper reports they are not held.
        if(!Helper.checkPermission()) {
            Helper.requestPermission();
        }

        splashAd = new ATSplashAd(this, splashContainer, skipView, splashId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded() {
                Helper.logToast(SplashActivity.this, "onAdLoaded: ");
            }

            @Override
            public void onNoAdError(AdError adError) {
                Helper.logToast(SplashActivity.this, "onNoAdError: "+adError.b());
                // With no ad to show, the page closes and leaves the game behind it.
                finish();
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                Helper.logToast(SplashActivity.this, "onAdShow: "+atAdInfo.a());

                // The double-brace initializer makes an anonymous HashMap subclass holding the ad
                // unit and "splash" as the source.
                HashMap<String, String> params = new HashMap<String,String>(){{
                    put("adunit", finalSplashId);
                    put("source", "splash");
                }};

                TiptopAnalytics.logEvent(SplashActivity.this, "AD_ShowSPLASH", params);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo) {
                Helper.logToast(SplashActivity.this, "onAdDismiss: "+atAdInfo.a());
                // Dismissal is the normal way out once an ad has shown.
                finish();
            }
            @Override
            public void onAdTick(long millisLeft) {
                // Integer division rounds down, so 4500 ms left shows "4".
                skipView.setText(""+(millisLeft/1000));
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        // splashAd is still null when onCreate returned before building it.
        if (splashAd != null) {
            splashAd.a();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // 点返回键没用
    }

    @Override
    public void finish() {
        super.finish();
    }
}
