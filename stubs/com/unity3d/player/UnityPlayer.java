// Stand-in for the Unity engine's player class: the engine is the host program and is not rebuilt here.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    /** Logs what would reach the game's scripts, under the tag "UnityPlayer". */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "|" + method + "|" + message);
    }
}
