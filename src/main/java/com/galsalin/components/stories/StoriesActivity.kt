/*
 * Plays story cards passed in the launching intent as a serialized card list. Next and previous
 * taps move currentIndex one step, after which showCurrentStory redraws the image, the background
 * and status bar colour, the optional button and the matching segment of a progress row that holds
 * one segment per story. The screen finishes on the close button or when no usable story list
 * arrives.
 */
package com.galsalin.components.stories

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import app.format.FormatUtils
import app.format.ViewHelper
import app.image.ImageLoader
import components.LayoutIds
import components.ResourceIds
import components.ViewIds
import app.ui.makeGone
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bff.stories.responsemodel.PublicationStoryCards
import com.galsalin.zoomnetwork.api.bff.stories.responsemodel.Story
import com.galsalin.zoomnetwork.util.DeeplinkUtils

class StoriesActivity: BaseActivity() {
    private var stories: List<Story>? = null
    private var currentIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(LayoutIds.stories_activity)

        // finish() does not end onCreate, so the listeners below are still attached; with stories
        // left null, showCurrentStory then draws nothing.
        if (intent.hasExtra("stories")) {
            loadStories()
        } else {
            finish()
        }

        findViewById<AppCompatImageView>(ResourceIds.story_close)
                .setOnClickListener { onCloseClick(it) }

        findViewById<View>(ResourceIds.story_content_next)
                .setOnClickListener { onNextClick(it) }

        findViewById<View>(ResourceIds.story_content_prev)
                .setOnClickListener { onPrevClick(it) }

        showCurrentStory()
    }

    private fun loadStories() {
        // The safe cast with the elvis means a payload of another type, or a card list with a null
        // story list, finishes the screen instead of throwing.
        val data = intent.extras?.getSerializable("stories")

        (data as? PublicationStoryCards)?.stories?.let {
            stories = it
            addProgressBars()
        } ?: finish()
    }

    private fun addProgressBars() {
        // The row is cleared first so repeated calls leave exactly one segment per story, in story
        // order.
        findViewById<LinearLayoutCompat>(ResourceIds.stories_loading_content).removeAllViews()
        stories?.forEachIndexed { index, story ->
            findViewById<LinearLayoutCompat>(ResourceIds.stories_loading_content).addView(
                    createProgressView(index)
            )
        }
    }

    private fun showCurrentStory() {
        getCurrentStory()?.let { currentStory ->
            ImageLoader.loadImage(this, currentStory.image?.url,
                    findViewById(ResourceIds.story_img))

            if (!FormatUtils.isBlank(currentStory.color)) {
                findViewById<RelativeLayout>(ResourceIds.story_content)
                        .setBackgroundColor(Color.parseColor(currentStory.color))
            }

            // The button is shown only when both label and link are non-blank; otherwise it is
            // hidden so a previous story's button does not linger.
            if (!FormatUtils.isBlank(currentStory.button)
                    && !FormatUtils.isBlank(currentStory.link)) {

                findViewById<ButtonDS>(ResourceIds.story_button).show()
                findViewById<ButtonDS>(ResourceIds.story_button).setText(currentStory.button)
                findViewById<ButtonDS>(ResourceIds.story_button).setOnClickListener {
                    openStoryDeeplink(it, currentStory)
                }
            } else {
                makeGone(findViewById<ButtonDS>(ResourceIds.story_button))
            }

            if (!FormatUtils.isBlank(currentStory.color)) {
                ViewHelper.setStatusBarColor(this, Color.parseColor(currentStory.color))
            }

            findViewById<LinearLayoutCompat>(ResourceIds.stories_loading_content)
                    .getChildAt(currentIndex)
                    .setBackgroundColor(resources.getColor(ViewIds.neutral_high))
        }
    }

    private fun openStoryDeeplink(view: View, story: Story) {
        DeeplinkUtils.openDeeplink(this, story.link)
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onNextClick(view: View) {
        showNextStory()
    }

    private fun onPrevClick(view: View) {
        showPreviousStory()
    }

    private fun showPreviousStory() {
        if (currentIndex == 0) return

        // The segment being left is dimmed before stepping back, while moving forward dims none;
        // e.g. with three stories at index 2, a previous tap dims segment 2 and shows story 1 with
        // segments 0 and 1 still highlighted.
        findViewById<LinearLayoutCompat>(ResourceIds.stories_loading_content)
                .getChildAt(currentIndex)
                .setBackgroundColor(resources.getColor(ViewIds.neutral_low))

        currentIndex--
        showCurrentStory()
    }

    private fun showNextStory() {
        // A next tap at the last story is ignored rather than closing the screen; with three
        // stories the index stops at 2.
        stories?.let { stories ->
            if (currentIndex == stories.size - 1) {
                return
            }

            currentIndex++
            showCurrentStory()
        }
    }

    private fun getCurrentStory(): Story? {
        return stories?.get(currentIndex)
    }

    private fun createProgressView(id: Int): View {
        // Zero width with weight 1 makes all segments share the row equally; each is 2dp tall with
        // an 8dp right margin, half transparent, starts in the low colour and takes its story
        // index as view id.
        return View(this).apply {
            layoutParams = LinearLayoutCompat.LayoutParams(
                0,
                    ViewHelper.dpToPx(this@StoriesActivity, 2)
            ).apply {
                setMargins(
                    0,
                    0,
                    ViewHelper.dpToPx(this@StoriesActivity, 8),
                    0
                )
                weight = 1.0f
            }
            this.id = id
            setBackgroundColor(this@StoriesActivity.resources.getColor(ViewIds.neutral_low))
            alpha = .5f
        }
    }

    override fun getScreenName(): String {
        return "Stories"
    }
}
