/*
 * Builds the game's frame through Cocos2dxActivity, then publishes itself and starts the ad units.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

import miAD.miADManager;

/**
 * The game's activity. The ad units read instance and ADDuration, the cooldown in seconds after an
 * ad is clicked or dismissed.
 */
public class AppActivity extends Cocos2dxActivity {
    public static AppActivity instance;
    public static int ADDuration = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init, since the units reach the activity through this field.
        instance = this;
        miADManager.init();
    }
}
