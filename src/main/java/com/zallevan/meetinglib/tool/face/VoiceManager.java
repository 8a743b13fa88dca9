/*
 * Plays a raw sound resource a set number of times, one after another, by starting a new
 * MediaPlayer from each completion callback.
 */
package com.zallevan.meetinglib.tool.face;

import android.app.Activity;
import android.media.MediaPlayer;

/**
 * Plays one raw sound resource a given number of times in a row.
 */
public class VoiceManager {
    private final Activity activity;
    private final int rawId;
    private final int times;

    public VoiceManager(Activity activity, int rawId, int times) {
        this.activity = activity;
        this.rawId = rawId;
        this.times = times;
    }

    public void play() {
        play(times);
    }

    private void play(final int left) {
        if (left <= 0) {
            return;
        }
        MediaPlayer player = MediaPlayer.create(activity, rawId);
        if (player == null) {
            return;
        }
        // Each player is released on completion before the next one is created, so plays never
        // overlap. A times of zero or less, or a null player, ends the chain silently.
        player.setOnCompletionListener(mp -> {
            mp.release();
            play(left - 1);
        });
        player.start();
    }
}
