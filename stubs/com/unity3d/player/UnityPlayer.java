// Stand-in for the Unity engine's player view (com.unity3d.player, a host program that is not
// rebuilt here). It only lets the library's code run: the view the game draws in, the activity it
// runs in, and the messages sent to the game's scripts, written to the log.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    /** Writes one log line (tag "Unity") with the game object, the method and the message. */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + " " + methodName + " " + message);
    }
}
