// Plain stand-in for the ExoPlayer 2 player, which is not served: it decodes nothing and keeps
// what it was handed, so a run can read which media is prepared.
package com.google.android.exoplayer2;

public final class MediaItem {
    public final String uri;

    private MediaItem(String uri) {
        this.uri = uri;
    }

    public static MediaItem fromUri(String uri) {
        return new MediaItem(uri);
    }
}
