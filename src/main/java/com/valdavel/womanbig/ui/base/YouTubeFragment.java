/*
 * Embeds a YouTube player that cues a video, starts it once loaded, and reports fullscreen changes
 * and the end of playback on the event bus. playVideo initializes the player and, on success,
 * keeps it and registers this fragment as its state listener, so onLoaded can start playback and
 * onVideoEnded can post RemoveVideo.
 */
package com.valdavel.womanbig.ui.base;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.valdavel.womanbig.event.EventData;
import com.valdavel.womanbig.util.Logger;

public class YouTubeFragment extends YouTubePlayerSupportFragment implements YouTubePlayer.PlayerStateChangeListener {

    private final String tag = this.getClass().getSimpleName();

    /**
     * Last state reported by the fullscreen listener; false until the player reports otherwise.
     */
    private boolean fullscreen = false;

    public boolean getFullscreen() {
        return fullscreen;
    }

    private YouTubePlayer player;

    public void playVideo(String id) {
        initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {

            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean restored) {
                player = youTubePlayer;

                // A restored player is neither cued again nor given this state listener here.
                if (!restored) {
                    player.cueVideo(id);
                    player.setPlayerStateChangeListener(YouTubeFragment.this);
                }

                // control orientation, system UI and landscape fullscreen
                player.setFullscreenControlFlags(7);

                player.setFullscreen(false);


                // Each fullscreen toggle is stored and posted as a VideoSensor event carrying the
                // new state.
                player.setOnFullscreenListener(isFullscreen -> handleFullscreen(isFullscreen));
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

            }

        });
    }

    private void handleFullscreen(boolean isFullscreen) {
        fullscreen = isFullscreen;
        de.greenrobot.event.EventBus.getDefault().post(new EventData(EventData.EventType.VideoSensor, isFullscreen));
    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        Logger.debug(tag, errorReason.toString());
    }

    @Override
    public void onLoaded(String s) {
        // cueVideo only loads the video, so playback starts here; player is null until
        // initialization succeeds.
        if (player != null) player.play();
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onVideoEnded() {
        de.greenrobot.event.EventBus.getDefault().post(new EventData(EventData.EventType.RemoveVideo, null));
    }

    @Override
    public void onVideoStarted() {

    }
}
