/*
 * Shows a native ad full-screen, chosen by the "key", "layout" and "clicklimit" intent extras.
 * onCreate closes the page unless NativeAdManager reports the ad loaded. Otherwise it resolves the
 * ad layout by name, hands the root FrameLayout to ShowNative with a full-screen position, and
 * then calls Init. TotalTime is the state shared by the close click handlers and the countdown
 * timer: closing works only once it is below zero. With clicklimit set it starts at -1; otherwise
 * a five-second countdown runs, pausing while the page is in the background.
 */
package com.ralbelix.utils.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralbelix.utils.R;
import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.mopub.AdManager;
import com.ralbelix.utils.mopub.NativeVideoAd;
import com.ralbelix.utils.mopub.nativead.NativeAdManager;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class NativeFullActivity extends Activity {
    /**
     * Set in onCreate to the most recently created page; getInstance returns it.
     */
    private static NativeFullActivity instance;
    public static NativeFullActivity getInstance(){
        return instance;
    }

    /**
     * Seconds left before the page can be closed; -1 means closing is allowed.
     */
    private int TotalTime = 5;
    private int _layoutId;

    /**
     * One colour is picked at random in Init; with a single entry the pick is always that colour.
     */
    private int[] backgrounds = new int[] {
            Color.parseColor("#E6E6E6")
    };
    private Random mRandom = new Random(System.currentTimeMillis());

    /**
     * Set by onPause and cleared by onResume; timer ticks that arrive while it is set change
     * nothing, so background time does not count down.
     */
    private boolean isPause = false;
    private Timer timer;

    /**
     * When called from onCreate before _layoutId is assigned, NativeVideoAd receives the int
     * default 0.
     */
    public void CloseSelf() {
        finish();
        NativeVideoAd.OnNativeClose(_layoutId);
    }

    protected void Init(boolean canClose)
    {
        // The value -1 makes both close handlers work immediately; 5 starts the countdown.
        TotalTime = canClose ? -1 : 5;

        View view = findViewById(R.id.background);
        if(view != null) {
            view.setBackgroundColor(backgrounds[mRandom.nextInt(backgrounds.length)]);
        }

        TextView btnClose = findViewById(R.id.btnClose);
        if (btnClose != null){
            btnClose.setOnClickListener(v -> {
                // Taps during the countdown are ignored.
                if (TotalTime < 0)
                    CloseSelf();
            });
            // The label is empty when the page is closable, and "Skip ads after 5" otherwise.
            btnClose.setText(canClose?"":"Skip ads after "+TotalTime);
        }
        ImageView img = findViewById(R.id.close_bg);
        if(img != null) {
            // In the countdown case the image gets the skip background and no listener, so the
            // text view is the only close control.
            img.setImageResource(canClose ? R.drawable.anythink_myoffer_btn_close_pressed : R.drawable.skip_btn_bg);
            if(canClose) {
                img.setOnClickListener(v -> {
                    if (TotalTime < 0)
                        CloseSelf();
                });
            }
        }

        ImageView icon = findViewById(R.id.icon);
        if(icon != null) {
            // The icon is resolved by name from this package's drawables at run time.
            int logo = getResources().getIdentifier("app_icon", "drawable", getPackageName());
            icon.setImageResource(logo);
        }

        if(!canClose) {
            timer = new Timer();
            // The first tick comes after one second and then every second after that. From 5 the
            // label reads 4, 3, 2, 1, 0, and the sixth tick enables closing.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer thread, so the view and TotalTime updates are
                    // posted to the UI thread.
                    runOnUiThread(() -> {
                        if(isPause) return;
                        try {
                            // It takes one extra tick after 0 to reach -1. The timer is cancelled
                            // there, or at onDestroy if the page goes first.
                            if (TotalTime == 0) {
                                TotalTime = -1;
                                if (btnClose != null)
                                    btnClose.setText("Skip");
                                timer.cancel();
                                timer.purge();
                            } else {
                                TotalTime--;
                                if (btnClose != null)
                                    btnClose.setText("Skip ads after " + TotalTime);
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    });
                }
            }, 1000, 1000);
        }
    }

    /**
     * A view with no layout params keeps its size unchanged.
     */
    public void SetLayoutSize(View view, int width, int height){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(layoutParams != null) {
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is assigned before the loaded check, so even a page that closes at once
        // becomes the instance.
        instance = this;
        Intent intent = getIntent();
        String layout = "";
        String key = "";
        boolean clickLimit= false;
        // Extras that are absent come back null from getStringExtra, which replaces these
        // defaults.
        if(intent != null) {
            layout = intent.getStringExtra("layout");
            key = intent.getStringExtra("key");
            clickLimit = intent.getBooleanExtra("clicklimit", false);
        }

        if(!NativeAdManager.getInstance().IsAdLoaded(key)) {
            CloseSelf();
            return;
        }

        // For example, layout "a" resolves layout_native_video_full_a; getIdentifier returns 0
        // when no such resource exists.
        _layoutId = getResources().getIdentifier("layout_native_video_full_" + layout, "layout", getPackageName());

        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_native_full);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        FrameLayout root = findViewById(R.id.root);
        if(root == null) {
            CloseSelf();
            return;
        }

        // The position covers the whole screen, from 0,0 to AdManager's screen width and height.
        String posinfo = NativeAdManager.CreateAdPosInfo(0,0, AdManager.ScreenWidth, AdManager.ScreenHeight);
        NativeAdManager.getInstance().ShowNative(key, _layoutId, root, posinfo, false, clickLimit, true, false, "");

        // Init is reached only when the ad was loaded and the root exists.
        Init(clickLimit);
    }

    @Override
    public void onBackPressed() {
        // 点返回键没用
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.onPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops a countdown that is still running when the page goes away before reaching -1.
        if (timer != null) timer.cancel();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Helper.NavigationBarStatusBar(this,hasFocus);
    }
}
