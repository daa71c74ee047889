// Stand-in for the Unity engine's UnityPlayer class, written for this project (the engine is not
// to be had here). It only holds the activity that UnityBridge reads; whoever plays Unity's part
// (the example, a test) sets it.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    /** The game's current activity; null until the caller playing Unity's part sets it. */
    public static Activity currentActivity;
}
