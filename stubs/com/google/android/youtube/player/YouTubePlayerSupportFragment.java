// Stand-in for the YouTube Android Player API's YouTubePlayerSupportFragment (not served; the
// player is not rebuilt). A plain fragment whose initialize succeeds with a player that plays
// nothing: it writes each call it gets to the log and keeps it in getCalls(), and answers cueVideo
// with onLoading/onLoaded, play with onVideoStarted and setFullscreen with the fullscreen listener.
package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private final List<String> calls = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StandInPlayer player;

    /** The calls the fragment and its player have had, in order. */
    public List<String> getCalls() {
        return calls;
    }

    private void report(String call) {
        calls.add(call);
        Log.i("YouTubePlayer", call);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        report("initialize");
        boolean restored = player != null;
        if (player == null) {
            player = new StandInPlayer();
        }
        handler.post(() -> listener.onInitializationSuccess(this, player, restored));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    private class StandInPlayer implements YouTubePlayer {
        private PlayerStateChangeListener stateListener;
        private OnFullscreenListener fullscreenListener;
        private boolean fullscreen;
        private String videoId;

        @Override
        public void cueVideo(String videoId) {
            report("cueVideo " + videoId);
            this.videoId = videoId;
            handler.post(() -> {
                if (stateListener != null) {
                    stateListener.onLoading();
                    stateListener.onLoaded(videoId);
                }
            });
        }

        @Override
        public void play() {
            report("play " + videoId);
            if (stateListener != null) {
                stateListener.onVideoStarted();
            }
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            report("setFullscreen " + fullscreen);
            if (this.fullscreen != fullscreen) {
                this.fullscreen = fullscreen;
                if (fullscreenListener != null) {
                    fullscreenListener.onFullscreen(fullscreen);
                }
            }
        }

        @Override
        public void setFullscreenControlFlags(int flags) {
            report("setFullscreenControlFlags " + flags);
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            report("setPlayerStateChangeListener");
            stateListener = listener;
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            report("setOnFullscreenListener");
            fullscreenListener = listener;
        }
    }
}
