/*
 * Sets up an ExoPlayer view and player for a video URL passed in the launching Intent, and hands a
 * time value back when it closes. onCreate copies any saved time into the intent. bindViews then
 * builds the player and handler, setupPlayer links the view and makes the fullscreen button close
 * the screen, and readIntentExtras builds the data source factory and media source and passes
 * them, with the time, to the player. The activity is the player's listener, and only its loading
 * callback does work, by toggling the progress bar. finish and onSaveInstanceState both read the
 * player's i() value, the first into the result intent and the second into the saved state.
 */
package com.galsalin.zoomandroid.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.crash.reporting.CrashReporter;
import com.google.android.exoplayer2.d_2;
import com.google.android.exoplayer2.f_2;
import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;

public class ZoomFullScreenVideoPlayer extends BaseFragmentActivity implements f_2 {
    private final static String TAG = ZoomFullScreenVideoPlayer.class.getSimpleName();

    com.google.android.exoplayer2.aa player;

    private SimpleExoPlayerView playerView;
    private ImageButton fullscreenButton;
    ProgressBar progressBar;

    private com.google.android.exoplayer2.g.j mediaDataSourceFactory;
    private com.google.android.exoplayer2.g.e bandwidthMeter;
    private Handler handler;

    // picks the media source from the stream type of the URI or the given extension
    private com.google.android.exoplayer2.source.m buildMediaSource(Uri uri, String overrideExtension) {
        // Without an extension the type comes from the URI, and readIntentExtras always passes
        // null here. Only types 2 and 3 get a source; any other value throws
        // IllegalStateException.
        int type = TextUtils.isEmpty(overrideExtension) ? com.google.android.exoplayer2.h.x.b(uri) : com.google.android.exoplayer2.h.x.h("." + overrideExtension);
        switch (type) {
            case 2:
                return new com.google.android.exoplayer2.source.b.k(uri, mediaDataSourceFactory, handler, null);
            case 3:
                return new com.google.android.exoplayer2.source.i(uri, mediaDataSourceFactory, new com.google.android.exoplayer2.c.c_2(), handler, null);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Needs the content view to be set already; builds the player with this activity as its
     * listener, and the Handler that buildMediaSource passes to the sources.
     */
    private void bindViews() {
        playerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
        fullscreenButton = (ImageButton) playerView.findViewById(R.id.exo_fullscreen_button);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        bandwidthMeter = new com.google.android.exoplayer2.g.o();
        com.google.android.exoplayer2.f.b_2 selectionFactory = new com.google.android.exoplayer2.f.b_2(bandwidthMeter);
        player = i_2.a(this, new com.google.android.exoplayer2.f.e(selectionFactory), new com.google.android.exoplayer2.c_2());
        player.a(this);
        handler = new Handler();
    }

    /**
     * Does nothing if the view or the player is missing; the exit-fullscreen button ends the
     * activity, and finish then returns the time.
     */
    private void setupPlayer() {
        if (playerView != null && player != null) {
            playerView.setControllerVisibilityListener(new com.google.android.exoplayer2.ui.c_2() {
                @Override
                public void a(int visibility) {
                }
            });
            playerView.requestFocus();
            playerView.setPlayer(player);
            fullscreenButton.setImageResource(R.drawable.ic_fullscreen_exit_white_24dp);
            fullscreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }
    }

    /**
     * Each missing piece ends the activity: no intent, no extras, no player or an empty URL.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
        } else {
            Bundle intentExtras = intent.getExtras();
            if (intentExtras == null) {
                finish();
            } else {
                // The factory is created here, before buildMediaSource, which reads it.
                mediaDataSourceFactory = new com.google.android.exoplayer2.g.q(this, com.google.android.exoplayer2.h.x.a(this, getString(R.string.app_name)));
                if (player == null) {
                    finish();
                } else {
                    String vidURL = intentExtras.getString("zoom.fullsrc.video.url");
                    if (StringUtils.isEmpty(vidURL)) {
                        finish();
                    } else {
                        Uri uri = Uri.parse(vidURL);
                        com.google.android.exoplayer2.source.m mediaSource = buildMediaSource(uri, null);
                        player.a(mediaSource);
                        player.a(true);

                        // Time from the extra, or 0 if it is absent; after recreation, onCreate
                        // has already put the saved value here.
                        long seekTime = intentExtras.getLong("zoom.fullsrc.video.time", 0);
                        player.a(seekTime);
                    }
                }
            }
        }
    }

    @Override
    public String getScreenName() {
        return TAG;
    }

    @Override
    public void a(com.google.android.exoplayer2.ad timeline, Object manifest) {

    }

    @Override
    public void a(com.google.android.exoplayer2.source.t trackGroups, com.google.android.exoplayer2.f.m trackSelections) {

    }

    /**
     * Hides the bar at once, then after 2000 ms shows it only if the player's c() returns true;
     * any exception in that check is sent to CrashReporter.
     */
    @Override
    public void a(boolean isLoading) {
        if (progressBar != null) {
            Log.d(TAG, "isLoading: " + isLoading);
            progressBar.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (ZoomFullScreenVideoPlayer.this.player != null && ZoomFullScreenVideoPlayer.this.player.c()) {
                            progressBar.setVisibility(View.VISIBLE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        CrashReporter.report(e);
                    }
                }
            }, 2000);
        }
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void a(d_2 error) {

    }

    @Override
    public void p_() {

    }

    @Override
    public void finish() {
        if (player != null) {
            // The value is written into the launching intent, which is returned as the RESULT_OK
            // data; without a player, no result is set.
            long currentTime = player.i();
            Intent result = getIntent();
            result.putExtra("result.zoom.fullsrc.video.time", currentTime);
            setResult(RESULT_OK, result);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved time replaces the intent extra, so readIntentExtras uses the value stored at
        // save time.
        if (savedInstanceState != null && savedInstanceState.containsKey("zoom.fullsrc.video.time")) {
            getIntent().putExtra("zoom.fullsrc.video.time", savedInstanceState.getLong("zoom.fullsrc.video.time"));
        }
        setContentView(R.layout.zoom_full_scree_video);
        ViewUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.black_zoom));
        // Order matters: setupPlayer and readIntentExtras both need the player that bindViews
        // creates.
        bindViews();
        setupPlayer();
        readIntentExtras();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.d();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (player != null) {
            // Saved under the same key that onCreate copies back into the intent.
            outState.putLong("zoom.fullsrc.video.time", player.i());
        }
        super.onSaveInstanceState(outState);
    }
}
