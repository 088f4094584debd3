/*
 * Keeps at most one MediaPlayer in a static field. play releases the old player first, then builds
 * a new one for the URL, which starts itself once its asynchronous preparation ends. release stops
 * the player if it is playing, frees it and clears the field.
 */
package com.belrerel.news.widget.videoplayer;

import android.media.MediaPlayer;

import java.io.IOException;

/** 视频播放管理，同一时间只有一个播放器 */
public class VideoPlayerManager {

    private static MediaPlayer player;

    /**
     * Stops whatever plays now, then plays url once it is prepared.
     */
    public static void play(String url) {
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer prepared) {
                    prepared.start();
                }
            });
            // prepareAsync returns at once, so play does not wait for the stream; start happens
            // later in onPrepared.
            player.prepareAsync();
        } catch (IOException e) {
            // A source that cannot be set frees the new player, which leaves none.
            release();
        }
    }

    public static void release() {
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }
}
