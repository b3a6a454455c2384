// Plain stand-in for the ExoPlayer 2 player, which is not served: it decodes nothing and keeps
// what it was handed, so a run can read which media is prepared.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {
    private SimpleExoPlayer player;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    // The real view resumes and pauses its video surface here; this one draws no video.
    public void onResume() {
    }

    public void onPause() {
    }
}
