/*
 * Shows a carousel section of story cards loaded from the stories API. bindContent and bindItems
 * set the section key and start loading the story by the section's slug. On success, the header
 * title and subtitle are filled in and the cards are laid out in the stories_content container.
 * Each card is sized to a share of the screen width, tinted with its own color when one is given,
 * and opens StoriesActivity when tapped. An empty card list hides the whole section view.
 */
package app.stories

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.format.FormatUtils
import app.format.ViewHelper
import app.image.ImageLoader
import app.resources12.LayoutIds
import app.resources12.ResourceIds
import app.ui.makeGone
import carousel4.CarouselFragment
import com.galsalin.components.stories.StoriesActivity
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody
import com.galsalin.zoomnetwork.api.bff.stories.StoriesAPI
import com.galsalin.zoomnetwork.api.bff.stories.responsemodel.PublicationStory
import com.galsalin.zoomnetwork.api.bff.stories.responsemodel.PublicationStoryCards
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.util.ResponseCallback

class StoriesFragment : CarouselFragment<PublicationBody>() {

    /**
     * Returned as the section title. It stays "stories" until bindItems replaces it.
     */
    private var pageKey = "stories"

    private fun renderCards(list: List<PublicationStoryCards>?) {
        // The container is cleared first so that rendering again replaces the cards instead of
        // adding to them. A null list leaves it empty.
        requireView().findViewById<LinearLayoutCompat>(ResourceIds.stories_content).removeAllViews()
        list?.let {
            for (card in it) {
                requireView().findViewById<LinearLayoutCompat>(ResourceIds.stories_content).addView(createCardView(card))
            }
        }
    }

    private fun createCardView(card: PublicationStoryCards): View {
        val view = View.inflate(context, LayoutIds.story_card, null)

        // Width comes from the system display metrics, so a 1080-pixel-wide screen gives cards 648
        // pixels wide, with a 4 dp gap on the right.
        val dm = Resources.getSystem().displayMetrics
        val screenWidth = dm.widthPixels.toDouble()
        val cardWidth = screenWidth * 0.6
        val params = LinearLayoutCompat.LayoutParams(cardWidth.toInt(), LinearLayoutCompat.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, ViewHelper.dpToPx(context, 4), 0)
        view.layoutParams = params

        // A blank color keeps the layout's own background. Other values go through
        // Color.parseColor.
        if(!FormatUtils.isBlank(card.color))
            view.findViewById<LinearLayoutCompat>(ResourceIds.stories_card).setBackgroundColor(Color.parseColor(card.color))

        view.findViewById<AppCompatTextView>(ResourceIds.stories_card_title).text = card.title
        view.findViewById<AppCompatTextView>(ResourceIds.stories_card_desc).text = card.subtitle
        ImageLoader.loadImage(context, card.icon?.url, view.findViewById(ResourceIds.stories_card_img))

        // Tapping a card opens the story activity for that card.
        view.setOnClickListener {
            openStoryActivity(card, it)
        }

        return view
    }

    private fun loadStories(section: PublicationBody?) {
        // The view that exists when loading starts is captured so the callback can hide that same
        // view.
        val storiesView = view
        // Without a slug, no request is made and the section keeps its inflated layout.
        section?.stories?.slug?.let {
            StoriesAPI.loadStory(it, object : ResponseCallback<PublicationStory> {

                override fun onLoading() {}

                override fun onSuccess(result: PublicationStory?) {
                    // The response can arrive after the fragment is detached, its view is
                    // destroyed or the activity is finishing, and requireView would throw then.
                    if(!isAdded || view == null || activity == null || activity!!.isFinishing)
                        return

                    // Null or empty story cards hide the section and skip the header.
                    if(result?.result?.storyCards == null || result.result?.storyCards!!.isEmpty()) {
                        storiesView?.let { makeGone(it) }
                        return
                    }

                    requireView().findViewById<TextView>(ResourceIds.stories_title).text = result.result?.storyHeader?.title
                    // A blank subtitle hides the subtitle view instead of showing empty text.
                    if(FormatUtils.isBlank(result.result?.storyHeader?.subtitle)) {
                        val subtitle = requireView().findViewById<AppCompatTextView>(ResourceIds.stories_subtitle)
                        makeGone(subtitle)
                    }
                    else {
                        requireView().findViewById<TextView>(ResourceIds.stories_subtitle).text = result.result?.storyHeader?.subtitle
                    }

                    setCards(result.result!!.storyCards)
                }

                // Failures are ignored, which leaves the section as inflated.
                override fun onFailure(exception: HttpException) {
                }
            })
        }
    }


    override fun bindContent(section: PublicationBody) {
        bindItems(section)
    }

    override fun bindItems(section: PublicationBody?) {
        // For example, id 7 and header title "Deals" give "7-Deals". A null section or header puts
        // "null" into the key.
        pageKey = "${section?.id}-${section?.sectionHeader?.title}"
        loadStories(section)
    }

    override fun getSectionTitle(): String {
        return pageKey
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.stories_fragment
    }

    private fun openStoryActivity(story: PublicationStoryCards, view: View) {
        // The card itself goes under the "stories" extra. If the fragment has no activity, nothing
        // is started.
        val intent = Intent(context, StoriesActivity::class.java)
        intent.putExtra("stories", story)
        activity?.startActivity(intent)
    }

    private fun setCards(list: List<PublicationStoryCards>?) {
        renderCards(list)
    }

}
