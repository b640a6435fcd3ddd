// Stand-in for the Unity player (a host program, shipped only inside Unity exports; not rebuilt).
// There is no Unity scene to receive messages, so UnitySendMessage only logs them.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.d("UnityPlayer", "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
