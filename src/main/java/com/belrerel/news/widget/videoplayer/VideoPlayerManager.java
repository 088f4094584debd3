package com.belrerel.news.widget.videoplayer;

public class VideoPlayerManager {

    public static void release() {
        throw new UnsupportedOperationException("TODO issue 5");
    }
}
