/*
 * Hosts the Unity player and, on a fresh launch, opens SplashActivity on top of it. Lifecycle
 * events go on to AdManager, and the outcome of a permission request goes to the Unity object
 * "GameLaunch" as a string code. A launch that carries FLAG_ACTIVITY_BROUGHT_TO_FRONT closes this
 * new instance at once and shows no splash page.
 */
package com.ralbelix.utils.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ralbelix.utils.helper.Helper;
import com.ralbelix.utils.mopub.AdManager;
import com.unity3d.player.UnityPlayer;

public class GameActivity extends com.unity3d.player.UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent!=null && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // super.onCreate still runs before finish, since Android throws if an activity's
            // onCreate skips it.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        super.onCreate(savedInstanceState);

        //show Splash activity
        try {
            // The splash page is looked up by name, so if the class is missing only the stack
            // trace is printed and the game runs without it.
            Class clsSplash = Class.forName("com.ralbelix.utils.activity.SplashActivity");
            if(clsSplash!=null)
                startActivity(new Intent(this, clsSplash));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdManager.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // "0" is sent only when the code matches Helper.PERMISSION_REQUEST_CODE and every result
        // is granted; any other request code also sends "1".
        if(requestCode == Helper.PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            UnityPlayer.UnitySendMessage("GameLaunch", "OnPermissionsResult", "0");
        }
        else {
            UnityPlayer.UnitySendMessage("GameLaunch", "OnPermissionsResult", "1");
        }
    }

    /**
     * An empty result array, as an interrupted or cancelled request delivers, counts as not granted.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    public UnityPlayer getUnityPlayer()
    {
        // mUnityPlayer is the field inherited from UnityPlayerActivity.
        return mUnityPlayer;
    }
}
