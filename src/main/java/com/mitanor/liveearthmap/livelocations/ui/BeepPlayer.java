/*
 * Plays a short beep from a single lazily created process-wide player. The factory's getPlayer
 * builds that player from the first context it receives, returns the same instance on every later
 * call and ignores newer contexts. playBeep starts the raw sound and posts a pause half a second
 * later through a Handler bound to the calling thread's looper.
 */
package com.mitanor.liveearthmap.livelocations.ui;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.mitanor.liveearthmap.livelocations.R;

public final class BeepPlayer {
    public static final BeepPlayer.BeepPlayerFactory factory = new BeepPlayer.BeepPlayerFactory((DefaultConstructorMarker)null);
    private static BeepPlayer instance;
    private MediaPlayer mediaPlayer;

    private BeepPlayer(Context context) {
        // MediaPlayer.create returns null if the resource cannot be prepared, and the checkNotNull
        // calls then throw a NullPointerException on first use.
        this.mediaPlayer = MediaPlayer.create(context, R.raw.beep);
    }

    public BeepPlayer(Context context, DefaultConstructorMarker marker) {
        this(context);
    }

    public static final BeepPlayer getInstance() {
        return instance;
    }

    public static final void setInstance(BeepPlayer player) {
        instance = player;
    }

    public final void playBeep() {
        // Pausing first stops an earlier beep that is still playing before start is called again.
        this.pausePlayback();
        MediaPlayer player = this.mediaPlayer;
        Intrinsics.checkNotNull(player);
        player.start();
        final BeepPlayer self = this;
        // stop the beep again after half a second
        (new Handler()).postDelayed(() -> pauseFromHandler(self), 500L);
    }

    public final void pausePlayback() {
        MediaPlayer player = this.mediaPlayer;
        Intrinsics.checkNotNull(player);
        // isPlaying is false once the clip has ended or was already paused, so pause is skipped in
        // those states.
        if (player.isPlaying()) {
            player = this.mediaPlayer;
            Intrinsics.checkNotNull(player);
            player.pause();
        }

    }

    private static final void pauseFromHandler(BeepPlayer player) {
        Intrinsics.checkNotNullParameter(player, "this$0");
        player.pausePlayback();
    }

    public static final class BeepPlayerFactory {
        private BeepPlayerFactory() {
        }

        public BeepPlayerFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final BeepPlayer getPlayer(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            if (BeepPlayer.getInstance() == null) {
                BeepPlayer.setInstance(new BeepPlayer(context, (DefaultConstructorMarker)null));
            }

            BeepPlayer player = BeepPlayer.getInstance();
            Intrinsics.checkNotNull(player);
            return player;
        }
    }
}
