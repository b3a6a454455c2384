// Plain stand-in for the ExoPlayer 2 player, which is not served: it decodes nothing and keeps
// what it was handed, so a run can read which media is prepared.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {
    private boolean playWhenReady;
    private MediaItem mediaItem;
    private MediaSource mediaSource;
    private boolean prepared;
    private boolean released;

    public static final class Builder {
        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
        mediaSource = null;
        prepared = false;
    }

    public void setMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        mediaItem = mediaSource.getMediaItem();
        prepared = false;
    }

    /**
     * Only sets the flag that isPrepared reads; the real SimpleExoPlayer starts loading the set
     * media here, while this stub loads and plays nothing.
     */
    public void prepare() {
        prepared = true;
    }

    public void release() {
        released = true;
        prepared = false;
    }

    public MediaItem getCurrentMediaItem() {
        return mediaItem;
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isReleased() {
        return released;
    }
}
