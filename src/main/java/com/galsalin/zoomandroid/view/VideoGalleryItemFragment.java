/*
 * Plays a product video inside a gallery page. onCreateView runs setup in order: bindViews creates
 * the player and hands it this fragment as an f_2, setupThumbnail shows the image and installs the
 * tap handler, attachPlayer connects the player view, and schedulePlaybackProgress starts a
 * one-second poll. A tap builds a playlist URL from the item's video path, gives the player a
 * media source and swaps the thumbnail for the player view; the fullscreen button hands off to
 * ZoomFullScreenVideoPlayer and onActivityResult resumes from the position it returns. The
 * percentReported flags, shared by the poll and trackVideoEvent, send each progress milestone at
 * most once per instance.
 */
package com.galsalin.zoomandroid.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.exoplayer2.aa;
import com.google.android.exoplayer2.d_2;
import com.google.android.exoplayer2.f_2;
import com.google.android.exoplayer2.g.q;
import com.google.android.exoplayer2.h.x;
import com.google.android.exoplayer2.i_2;
import com.google.android.exoplayer2.source.t;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.galsalin.api.application.core.dto.ImageUrlDTO;
import com.galsalin.api.application.core.dto.MediaUrlDTO;
import com.galsalin.api.application.core.dto.ProductApiBasicDTO;
import com.galsalin.api.application.core.dto.ProductApiDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.activity.BaseNavigationDrawerActivity;
import com.galsalin.zoomandroid.activity.ProductActivity;
import com.galsalin.zoomandroid.activity.ZoomFullScreenVideoPlayer;
import com.galsalin.zoomandroid.models.GalleryItem;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.ImageLoadTask;
import com.galsalin.zoomandroid.util.LeadTracker;
import com.galsalin.zoomandroid.util.StringUtils;

public class VideoGalleryItemFragment extends Fragment implements f_2 {

    static final String TAG = VideoGalleryItemFragment.class.getSimpleName();

    ImageView productImage;
    ImageView videoPlayButton;

    ProgressBar progressBar;
    SimpleExoPlayerView playerView;

    GalleryItem galleryItem;

    /**
     * Created in bindViews by i_2.a; a player left from an earlier bindViews call gets d() before
     * being replaced, and onDestroy calls d() on the last one.
     */
    aa player;

    /**
     * Passed to each media source built in createMediaSource; it is only set at the end of
     * bindViews, so prepareVideo must not run before bindViews.
     */
    private Handler mainHandler;

    /**
     * Built in prepareVideo right before createMediaSource reads it; createMediaSource called
     * earlier would pass null to the source constructors.
     */
    private com.google.android.exoplayer2.g.j mediaDataSourceFactory;

    private com.google.android.exoplayer2.g.e bandwidthMeter;

    private ImageButton fullscreenButton;

    private Runnable progressRunnable;

    Handler handler = new Handler();

    /**
     * Slots 0 to 3 stand for the 25, 50, 75 and 100 percent milestones; they are never reset, so
     * replaying the video does not report them again.
     */
    boolean[] percentReported = new boolean[]{false, false, false, false};

    public VideoGalleryItemFragment() {
    }

    /**
     * With no extension the type comes from x.b on the URI, otherwise from x.h on a dotted
     * extension, e.g. "mp4" becomes ".mp4". Only types 2 and 3 get a source; any other value
     * throws IllegalStateException, which prepareVideo does not catch.
     */
    private com.google.android.exoplayer2.source.m createMediaSource(Uri uri, String extension) {
        int type = TextUtils.isEmpty(extension)
                ? x.b(uri)
                : x.h("." + extension);

        com.google.android.exoplayer2.source.m mediaSource;

        switch (type) {
            // HLS
            case 2:
                mediaSource = new com.google.android.exoplayer2.source.b.k(uri, mediaDataSourceFactory, mainHandler, null);
                break;
            // other formats
            case 3:
                mediaSource = new com.google.android.exoplayer2.source.i(uri, mediaDataSourceFactory, new com.google.android.exoplayer2.c.c_2(), mainHandler, null);
                break;
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }

        return mediaSource;
    }

    private void bindViews(View view) {

        playerView = view.findViewById(R.id.player_view);
        productImage = view.findViewById(R.id.prod_ProdImage);
        videoPlayButton = view.findViewById(R.id.prod_video_play);

        progressBar = view.findViewById(R.id.progressBar);
        // Hidden from the start; only the delayed check in a(boolean) ever shows it.
        progressBar.setVisibility(View.GONE);

        // The fullscreen button lives inside the player view's layout, so it is looked up there
        // rather than in the fragment root.
        fullscreenButton = playerView.findViewById(R.id.exo_fullscreen_button);

        bandwidthMeter = new com.google.android.exoplayer2.g.o();

        com.google.android.exoplayer2.f.b_2 videoTrackSelectionFactory = new com.google.android.exoplayer2.f.b_2(bandwidthMeter);

        com.google.android.exoplayer2.f.e trackSelector =
                new com.google.android.exoplayer2.f.e(videoTrackSelectionFactory);

        com.google.android.exoplayer2.c_2 loadControl = new com.google.android.exoplayer2.c_2();

        if (player != null) {
            player.d();
        }
        player = i_2.a(getContext(), trackSelector, loadControl);

        player.a(this);

        mainHandler = new Handler();

    }

    private void trackVideoEvent(VideoEvent event) {
        // The host must be a ProductActivity or this cast throws ClassCastException.
        ProductActivity activity = (ProductActivity) getActivity();
        String category = getString(R.string.ga_zoom_base_category, activity.getCategory());
        String action;
        String label;
        ProductApiBasicDTO productDto;
        // Both names fall back to an empty string when the product DTO or its product is missing,
        // so the strings still format.
        String categoryName = "";
        ProductApiDTO product;
        String productName = "";
        productDto = activity.getProductDto();
        if (productDto != null) {
            categoryName = productDto.getCategoryName();
            product = productDto.getProduct();
            if (product != null) {
                productName = product.getName();
            }
        }
        switch (event) {
            // Sent on every start tap, unlike the milestones, which check their percentReported
            // slot first.
            case VIDEO_START:
                Log.d(TAG, "VIDEO_START");
                action = getString(R.string.video_start, categoryName);
                label = productName;
                AnalyticsTracker.sendEvent(activity, category, action, label, null);
                LeadTracker.sendLead(activity, category, action, label);
                break;
            case VIDEO_STOP:
                Log.d(TAG, "VIDEO_STOP");
                break;
            case VIDEO_25_PERCENT:
                // Each milestone sends the same action and label to AnalyticsTracker and
                // LeadTracker, then is marked so later polls skip it.
                if (!percentReported[0]) {
                    Log.d(TAG, "VIDEO_25_PERCENT");
                    action = getString(R.string.video_progress_25, categoryName);
                    label = productName;
                    AnalyticsTracker.sendEvent(activity, category, action, label, null);
                    LeadTracker.sendLead(activity, category, action, label);
                    percentReported[0] = true;
                }
                break;
            case VIDEO_50_PERCENT:
                if (!percentReported[1]) {
                    percentReported[1] = true;
                    Log.d(TAG, "VIDEO_50_PERCENT");
                    action = getString(R.string.video_progress_50, categoryName);
                    label = productName;
                    AnalyticsTracker.sendEvent(activity, category, action, label, null);
                    LeadTracker.sendLead(activity, category, action, label);
                }
                break;
            case VIDEO_75_PERCENT:
                if (!percentReported[2]) {
                    percentReported[2] = true;
                    action = getString(R.string.video_progress_75, categoryName);
                    label = productName;
                    Log.d(TAG, "VIDEO_75_PERCENT");
                    AnalyticsTracker.sendEvent(activity, category, action, label, null);
                    LeadTracker.sendLead(activity, category, action, label);
                }
                break;
            case VIDEO_100_PERCENT:
                if (!percentReported[3]) {
                    percentReported[3] = true;
                    Log.d(TAG, "VIDEO_100_PERCENT");
                    action = getString(R.string.video_progress_100, categoryName);
                    label = productName;
                    AnalyticsTracker.sendEvent(activity, category, action, label, null);
                    LeadTracker.sendLead(activity, category, action, label);
                }
                break;
            default:
                break;
        }

    }

    private void setupThumbnail() {

        //
        // Oculta o video e mostra a imagem como thumb
        //
        playerView.setVisibility(View.GONE);
        if (galleryItem != null) {
            ImageUrlDTO imageDTO = galleryItem.getImageDTO();
            if (imageDTO != null) {
                String imageUrl = imageDTO.getUrl();
                // The tag carries the URL already requested for this view, so the same image is
                // not loaded twice.
                if (!StringUtils.isEmpty(imageUrl) && !imageUrl.equals(productImage.getTag())) {
                    productImage.setTag(imageUrl);
                    new ImageLoadTask().execute(productImage);
                }
            }
        }
        productImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The analytics call is wrapped so a missing video DTO, a null item or a host that
                // is not a BaseNavigationDrawerActivity cannot stop playback; its exception is
                // discarded.
                try {
                    AnalyticsTracker.sendEvent(getActivity(),
                            getString(R.string.ga_zoom_base_category, ((BaseNavigationDrawerActivity) getActivity()).getCategory()),
                            getString(R.string.ga_zoom_product_play_video),
                            galleryItem.getVideoDTO().getUrl(), null);
                } catch (Exception ex) {
                }

                // Runs first, building the media source before the player gets true and becomes
                // visible.
                prepareVideo();
                if (player != null) {
                    player.a(true);
                    playerView.setVisibility(View.VISIBLE);
                    productImage.setVisibility(View.GONE);
                    videoPlayButton.setVisibility(View.GONE);
                    trackVideoEvent(VideoEvent.VIDEO_START);
                }
            }
        });
    }

    /**
     * Only acts when bindViews produced both the view and the player; the controller visibility
     * listener is a no-op.
     */
    private void attachPlayer() {
        if (playerView != null && player != null) {
            playerView.setControllerVisibilityListener(new com.google.android.exoplayer2.ui.c_2() {
                @Override
                public void a(int visibility) {
                }
            });
            playerView.requestFocus();
            playerView.setPlayer(player);
        }
    }

    final void prepareVideo() {
        final MediaUrlDTO videoDTO = galleryItem.getVideoDTO();
        if (videoDTO != null) {

            String path = videoDTO.getUrl();
            // The path is put between a fixed base and ".index.m3u8"; e.g. path "v/42" gives the
            // base followed by "v/42.index.m3u8", and a null or empty path gives just the base
            // plus the suffix.
            final String playlistUrl = "https://hls.media.example/".concat(StringUtils.isEmpty(path) ? "" : path).concat(".index.m3u8");
            Uri uri = Uri.parse(playlistUrl);

            Context context = getContext();
            if (context == null) {
                return;
            }

            // The factory is rebuilt on every tap from the context and an x.a value derived from
            // the app name.
            mediaDataSourceFactory = new q(context, x.a(context, getString(R.string.app_name)));

            if (player != null) {
                // A null extension means createMediaSource always derives the type from the URI
                // itself.
                com.google.android.exoplayer2.source.m mediaSource = createMediaSource(uri, null);
                player.a(mediaSource);

                fullscreenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (player != null) {

                            // Passes false to player.a before leaving, then sends the URL and the
                            // value of player.i(), which the poll also reads as the position;
                            // request code 1001 is the one onActivityResult handles.
                            player.a(false);

                            Activity activity = getActivity();
                            Intent dialogIntent = new Intent(activity, ZoomFullScreenVideoPlayer.class);
                            dialogIntent.putExtra("zoom.fullsrc.video.url", playlistUrl);
                            dialogIntent.putExtra("zoom.fullsrc.video.time", player.i());
                            startActivityForResult(dialogIntent, 1001);
                            activity.overridePendingTransition(R.anim.scale_up_py10, R.anim.scale_down);
                        }
                    }
                });
            }
        }
    }

    private void schedulePlaybackProgress() {
        // Removing any earlier task keeps a single poll alive even if this runs twice.
        if (progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }
        if (player != null) {
            progressRunnable =
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // With no player or no known duration yet, the poll just retries a
                                // second later; it starts from onCreateView, before any tap.
                                if (player == null) {
                                    handler.postDelayed(this, 1000);
                                    return;
                                }

                                long duration = player.h();
                                long position = player.i();

                                if (duration <= 0) {
                                    handler.postDelayed(this, 1000);
                                    return;
                                }

                                // Integer percent, e.g. position 30000 with duration 120000 gives
                                // 25.
                                long percent = 100 * position / duration;

                                Log.d(TAG, "videoPercent: " + percent);

                                // The else-if chain reports at most one milestone per tick, so a
                                // jump from 0 to 80 percent sends 25, 50 and 75 on three
                                // successive ticks. After 100 is sent the task is not reposted,
                                // and any exception also ends the poll because the catch reposts
                                // nothing.
                                if (percent >= 25 && !percentReported[0]) {
                                    trackVideoEvent(VideoEvent.VIDEO_25_PERCENT);
                                    handler.postDelayed(this, 1000);
                                } else if (percent >= 50 && !percentReported[1]) {
                                    trackVideoEvent(VideoEvent.VIDEO_50_PERCENT);
                                    handler.postDelayed(this, 1000);
                                } else if (percent >= 75 && !percentReported[2]) {
                                    trackVideoEvent(VideoEvent.VIDEO_75_PERCENT);
                                    handler.postDelayed(this, 1000);
                                } else if (percent >= 100 && !percentReported[3]) {
                                    trackVideoEvent(VideoEvent.VIDEO_100_PERCENT);
                                } else
                                    handler.postDelayed(this, 1000);
                            } catch (Exception ex) {
                            }
                        }
                    };
            handler.postDelayed(progressRunnable, 1000);
        }
    }

    /**
     * This and the next two overrides are required by f_2 and left empty.
     */
    @Override
    public void p_() {
    }

    @Override
    public void a(com.google.android.exoplayer2.ad timeline, Object manifest) {
    }

    @Override
    public void a(t trackGroups,
                  com.google.android.exoplayer2.f.m trackSelections) {

    }

    @Override
    public void a(boolean isLoading) {
        // The argument is only logged; the bar is hidden at once and, if player.c() is true,
        // rechecked 2000 ms later on a new Handler.
        if (productImage != null && progressBar != null) {
            Log.d(TAG, "isLoading: " + isLoading);
            progressBar.setVisibility(View.GONE);
            if (player.c()) {
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The bar is shown only if the player still exists, c() is
                                    // still true and the thumbnail is hidden; exceptions go to
                                    // com.a.a.a_2.a.
                                    if (player != null && player.c() && productImage.getVisibility() != View.VISIBLE) {
                                        progressBar.setVisibility(View.VISIBLE);
                                    } else {
                                        progressBar.setVisibility(View.GONE);
                                    }
                                } catch (Exception ex) {
                                    com.a.a.a_2.a(ex);
                                }
                            }
                        },
                        2000);
            }

        }
    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        // State 4 is the only value handled; it brings back the thumbnail and play button and
        // hides the player view.
        switch (playbackState) {
            // playback ended
            case 4:
                if (productImage != null && videoPlayButton != null && playerView != null) {
                    productImage.setVisibility(View.VISIBLE);
                    videoPlayButton.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void a(d_2 error) {
        // Restores the thumbnail, hides the player and spinner, and makes the thumbnail
        // unclickable so it cannot start the video again; the toast is shown even when the views
        // are null.
        if (productImage != null && playerView != null && progressBar != null) {
            productImage.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            productImage.setClickable(false);
        }
        Toast.makeText(getActivity(), "Video não encontrado.", Toast.LENGTH_LONG).show();
    }

    /**
     * Does nothing without a player; otherwise logs VIDEO_STOP and passes false to player.a.
     */
    public void pausePlayback() {
        if (player != null) {
            trackVideoEvent(VideoEvent.VIDEO_STOP);
            player.a(false);
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        boolean visCheck = super.getUserVisibleHint();

        Log.d(TAG, "getUserVisibleHint: " + visCheck);

        // Each read that finds the hint false also passes false to player.a, so checking
        // visibility doubles as pausing.
        if (!visCheck) {
            if (player != null) {
                player.a(false);
            }
        }

        return visCheck;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: " + requestCode);
        // A cancelled or failed return leaves playback as it was.
        if (resultCode != Activity.RESULT_OK) {
            Log.e(TAG, "onActivityResult resultCode: " + resultCode + " not ok");
            return;
        }
        switch (requestCode) {
            // returning from the full screen player
            case 1001:
                if (data == null) {
                    Log.e(TAG, "onActivityResult: " + requestCode + " data was null");
                    return;
                }
                long position = data.getLongExtra("result.zoom.fullsrc.video.time", 0);
                // A zero or missing position skips resuming; e.g. 45000 is passed to
                // player.a(long) and then true to player.a(boolean).
                if (position > 0 && player != null) {
                    player.a(position);
                    player.a(true);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.product_video_item, container, false);

        // Arguments are required: getArguments() is dereferenced without a check, and
        // "gallery.item" may still come back null.
        galleryItem = (GalleryItem) getArguments().getSerializable("gallery.item");

        bindViews(view);

        setupThumbnail();

        attachPlayer();

        schedulePlaybackProgress();

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the poll, then calls d() on the player; the field is not cleared afterwards.
        if (handler != null && progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }
        if (player != null) {
            player.d();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
