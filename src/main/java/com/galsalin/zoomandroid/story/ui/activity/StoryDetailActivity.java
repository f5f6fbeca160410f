/*
 * Plays a list of stories full screen, one per ViewPager page, starting at a chosen index. start()
 * passes the list and index as intent extras, and onCreate() reads them back, finishing at once
 * when no list arrived. A story starts when its page settles or when the first-run info dialog is
 * dismissed. When a story finishes, the pager moves to the next page, or the activity closes after
 * the last one.
 */
package com.galsalin.zoomandroid.story.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.k_2;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.e_2;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.stories.adapter.StoryPagerAdapter;
import com.galsalin.zoomandroid.stories.ui.dialog.StoryInfoDialog;
import com.galsalin.zoomandroid.stories.ui.fragment.StoryFragment;
import com.galsalin.zoomandroid.stories.ui.widget.StoryPageTransformer;
import com.galsalin.zoomandroid.stories.ui.widget.ViewPagerScroller;
import com.galsalin.zoomnetwork.sharedmodels.CarouselItemApiDTO;

import com.galsalin.zoomandroid.util.AnalyticsTracker;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class StoryDetailActivity extends FragmentActivity {

    private k_2 adapter;
    private ViewPager viewPager;
    /**
     * Stays null unless the intent carried the list; onCreate() uses this to decide whether to
     * finish.
     */
    private List<CarouselItemApiDTO> stories = null;
    private int startPosition = 0;

    public static void start(Context context, List<CarouselItemApiDTO> stories, int startPosition) {
        Intent intent = new Intent(context, StoryDetailActivity.class);
        // With a null list no extras are added, so the started activity finishes in its
        // onCreate().
        if (stories != null) {
            try {
                String json = new e_2().a(stories);
                String s = "openIntent product " + json;
            } catch (Exception e) {
                e.printStackTrace();
            }

            intent.putExtra("stories", (Serializable) stories);
            intent.putExtra("stories_position", startPosition);
        }
        context.startActivity(intent);
    }

    private StoryFragment getCurrentStoryFragment() {
        // Asks the pager's adapter for the item at the current position and casts it, so the
        // adapter must produce StoryFragment items.
        return (StoryFragment) viewPager.getAdapter().instantiateItem(viewPager, viewPager.getCurrentItem());
    }

    private void enableFullscreen() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void setupViewPager() {
        viewPager = (ViewPager) findViewById(R.id.view_pager_story_category);

        adapter = new StoryPagerAdapter(getSupportFragmentManager(), stories, new StoryPagerAdapter.OnStoryFinishedListener() {
            @Override
            public void onStoryFinished() {
                // The finished story is stopped before moving on. The next index is then checked
                // against the list size: with 3 stories at index 2, curPos is 3 and the activity
                // finishes.
                getCurrentStoryFragment().stopStory();

                int curPos = viewPager.getCurrentItem() + 1;

                if (curPos >= stories.size()) {
                    finish();
                } else {
                    viewPager.setCurrentItem(curPos, true);
                    viewPager.setOffscreenPageLimit(1);
                }
            }
        });

        viewPager.setAdapter(adapter);
        viewPager.a(new ViewPager.i_2() {
            @Override
            public void a(int position) { }

            @Override
            public void a(int position, float offset, int offsetPixels) {
                // Playback starts only when the pixel offset is 0 and the info dialog has already
                // been shown. Before that, the dialog's dismiss listener starts the first story.
                if (offsetPixels == 0 && StoryInfoDialog.hasBeenShown(StoryDetailActivity.this)) {
                    getCurrentStoryFragment().startStory();
                }
            }

            @Override
            public void b(int position) {}
        });
        viewPager.setCurrentItem(startPosition, false);

        viewPager.setPageTransformer(true, new StoryPageTransformer());

        // Replace the pager's internal scroller through reflection
        try {
            Field scroller = ViewPager.class.getDeclaredField("k");
            scroller.setAccessible(true);
            // Any failure finding or setting the field is only printed, so setup continues and the
            // pager keeps the scroller it already had.
            scroller.set(viewPager, new ViewPagerScroller(this, null, 1000));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableFullscreen();
        setContentView(R.layout.activity_story_detail);

        if (getIntent().getExtras() != null) {

            // The cast is unchecked, so the extra must hold the list put there by start().
            stories = (List<CarouselItemApiDTO>) getIntent().getSerializableExtra("stories");
            startPosition = getIntent().getIntExtra("stories_position", 0);
        }


        if (stories != null) {

            setupViewPager();

            // On first use, the dialog covers the first page and playback waits for its dismissal,
            // because the page callback checks hasBeenShown() first.
            if (!StoryInfoDialog.hasBeenShown(this)) {
                final StoryInfoDialog dialog = new StoryInfoDialog();
                dialog.showDialog(getSupportFragmentManager(), this);
                dialog.setDismissListener(new StoryInfoDialog.DismissListener() {
                    @Override
                    public void onDismiss() {
                        getCurrentStoryFragment().startStory();
                    }
                });
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.INSTANCE.trackScreen("Story", this);
    }
}
