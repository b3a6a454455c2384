// Plain stand-in for the ExoPlayer 2 player, which is not served: it decodes nothing and keeps
// what it was handed, so a run can read which media is prepared.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public interface MediaSource {
    MediaItem getMediaItem();
}
