/*
 * Shows only a text label, unlike Unity's UnityPlayerActivity, which creates the engine's player
 * view and runs the game.
 */
package com.lanmetor.and.tcr;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the Unity engine's game screen, which is not rebuilt here: a plain view in its
 * place, so that the splash has a screen to open.
 */
public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("Game screen (Unity stand-in)");
        setContentView(view);
    }
}
