/*
 * Stand-in for Unity's player activity: a plain Activity that the game's MainActivity extends.
 * The Unity engine itself isn't here; a host or a test calls MainActivity in its place.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
