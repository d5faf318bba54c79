/*
 * Stand-in for Unity's player: UnitySendMessage writes the object, method and message to
 * Android's log under the tag "Unity", where a host or a test reads them.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static final String TAG = "Unity";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
