/*
 * Stand-in for the Cocos2d-x engine's activity, which cannot be had from a registry. It only makes
 * the game's frame that the ad units inflate their layouts over; no engine runs.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    public static FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the engine's activity, this stub adds no GL surface view to the frame.
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }
}
