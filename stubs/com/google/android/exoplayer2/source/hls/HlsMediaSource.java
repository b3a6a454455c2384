// Plain stand-in for the ExoPlayer 2 player, which is not served: it decodes nothing and keeps
// what it was handed, so a run can read which media is prepared.
package com.google.android.exoplayer2.source.hls;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource implements MediaSource {
    private final MediaItem mediaItem;

    private HlsMediaSource(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public HlsMediaSource createMediaSource(MediaItem mediaItem) {
            return new HlsMediaSource(mediaItem);
        }
    }
}
