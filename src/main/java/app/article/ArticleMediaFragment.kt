/*
 * Shows one carousel item, an article or a media entry, in a card and handles the tap on it.
 * newInstance packs the item, analytics label, category, position and screen name into the
 * arguments. onStart reads them back through loadArguments, which picks a branch by item type and
 * passes text, image and a click handler to bindContent. A tap runs onClickArticle, which logs
 * analytics and opens a web view, or onClickMedia, which starts the full-screen player with a
 * shared-image transition. The view must exist before loadArguments runs, because bindContent
 * looks up its widgets through requireView.
 */
package app.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.galsalin.zoomnetwork.sharedenumerations.CarouselItemType
import com.galsalin.zoomnetwork.sharedmodels.ArticleApiDTO
import com.galsalin.zoomnetwork.sharedmodels.CarouselItemApiDTO
import com.galsalin.zoomnetwork.sharedmodels.MediaUrlDTO
import app.R
import analytics2.AnalyticsHelper
import app.config2.ErrorReporter
import app.format.AppUtils
import app.format.FormatUtils
import app.image.ImageLoader
import app.routing.IntentNavigator

class ArticleMediaFragment : Fragment() {

    /**
     * Set only in loadArguments; the click handlers skip the trackEventWithValue call while it is
     * blank.
     */
    private var screenName: String? = null

    private fun loadArguments() {
        if (arguments != null) {
            if (arguments!!.getSerializable("content") != null) {
                // Bundle.getString returns the default when the key is missing or holds null, so a
                // null ga from newInstance becomes "click-cat-prod-content".
                val ga: String? = arguments!!.getString("ga", "click-cat-prod-content")
                screenName = arguments!!.getString("screen", "Content")
                val content = arguments!!.getSerializable("content") as CarouselItemApiDTO
                val category: String? = arguments!!.getString("category", "")
                // Only ARTICLE and MEDIA items are bound; any other type leaves the inflated
                // layout unfilled and without a click listener.
                when (content.resultType) {
                    CarouselItemType.ARTICLE -> {
                        bindContent(content.article?.categoryName, content.article?.title, category,
                                content.article?.imageUrl, ga = ga, content = content.article,
                                onClick = { content, category, ga ->
                                    onClickArticle(content as ArticleApiDTO?, category, ga)
                                }
                        )
                    }
                    CarouselItemType.MEDIA -> {
                        // A media item with no type uses the app name as its header and always
                        // shows the play icon.
                        bindContent(
                                content.media?.type ?: getString(R.string.app_name),
                                content.media?.title, category, content.media?.thumbUrl,
                                mediaTime = content.media?.releaseStatus, showPlayIcon = true, ga = ga, content = content.media,
                                onClick = { content, category, ga ->
                                    onClickMedia(content as MediaUrlDTO?, category, ga)
                                })
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun bindContent(title: String?, subtitle: String?, category: String?,
                            imageUrl: String?, mediaTime: String? = "", showPlayIcon: Boolean = false, ga: String?, content: Any?,
                            onClick: (content: Any?, category: String?, ga: String?) -> Unit) {
        // Blank text is written as "" rather than skipped, so no text from an earlier bind stays
        // on screen.
        if (!FormatUtils.isBlank(title)) {
            requireView().findViewById<AppCompatTextView>(R.id.content_title).text = title?.uppercase()
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.content_title).text = ""
        }

        if (!FormatUtils.isBlank(subtitle)) {
            requireView().findViewById<AppCompatTextView>(R.id.content_subtitle).text = subtitle
        } else {
            requireView().findViewById<AppCompatTextView>(R.id.content_subtitle).text = ""
        }

        // INVISIBLE rather than GONE keeps the time label's space in the layout, so the card keeps
        // its shape when there is no time.
        if (FormatUtils.isBlank(mediaTime)) {
            requireView().findViewById<TextView>(R.id.content_media_time).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.content_media_time).run {
                visibility = View.VISIBLE
                text = mediaTime
            }
        }

        if (showPlayIcon) {
            requireView().findViewById<AppCompatImageView>(R.id.content_img_play).visibility = View.VISIBLE
        } else {
            requireView().findViewById<AppCompatImageView>(R.id.content_img_play).visibility = View.GONE
        }
        // Clearing the image to transparent first means the old picture does not show while
        // ImageLoader fetches the new one.
        requireView().findViewById<AppCompatImageView>(R.id.content_image).let { imageView ->
            imageView.setImageResource(android.R.color.transparent)
            ImageLoader.loadImage(activity, imageUrl, imageView)
        }

        // The listener captures content, category and ga from this bind; each onStart replaces it.
        requireView().findViewById<android.widget.RelativeLayout>(R.id.content_container).setOnClickListener({ view -> onClick(content, category, ga) })
    }

    private fun onClickArticle(article: ArticleApiDTO?, category: String?, ga: String?) {
        if (!FormatUtils.isBlank(ga) && !FormatUtils.isBlank(screenName)) {
            val position = arguments?.getInt("position")?.toString() ?: ""
            // The action is ga lowercased with spaces turned into hyphens, and the label is
            // position and category joined by an underscore; for example "Click Cat" at position 3
            // with category "Dicas" gives action "click-cat" and label "3_Dicas".
            AnalyticsHelper.trackEventWithValue(activity, screenName, ga!!.lowercase().replace(" ", "-"),
                    "${position}_${article?.categoryName}", null)
        }
        // This second event is sent only while the fragment is attached to a context; a missing
        // position counts as 0.
        context?.run {
            AnalyticsHelper.sendEvent(AnalyticsHelper.getSerp().articleClick(article?.categoryName ?: "",
                    article?.url ?: "", "olha só essas dicas", arguments?.getInt("position") ?: 0,
                    category), this)
        }
        val intent = IntentNavigator.articlesWebviewIntent(requireContext(), article?.url)
        activity?.startActivity(intent)
    }

    private fun onClickMedia(media: MediaUrlDTO?, category: String?, ga: String?) {

        // Without a media object there is nothing to play, so the tap is logged as an error and
        // ignored.
        if (media == null) {
            ErrorReporter.log("ZoomFullScreenYouTubePlayer onClickMedia media was null")
            return
        }
        val position = arguments?.getInt("position")?.toString() ?: ""
        // Adding the position makes the transition name differ for each card, so the player
        // animates the image of the card that was tapped.
        val transitionName = activity?.getString(R.string.video_transition_image) + position

        if (!FormatUtils.isBlank(ga) && !FormatUtils.isBlank(screenName)) {
            AnalyticsHelper.trackEventWithValue(activity, screenName, ga!!.lowercase().replace(" ", "-"),
                    "${position}_${media.title}", null)
        }

        // The name must be set on the image before makeSceneTransitionAnimation pairs that view
        // with it.
        requireView().findViewById<AppCompatImageView>(R.id.content_image).run {
            ViewCompat.setTransitionName(this, transitionName)
        }

        // The shared-element animation is built only when the host is an AppCompatActivity;
        // otherwise options stays null and the player starts without it.
        val options = if (activity is AppCompatActivity) ActivityOptionsCompat.makeSceneTransitionAnimation((activity as AppCompatActivity),
                androidx.core.util.Pair.create(view?.findViewById<View>(R.id.content_image), transitionName)) else null

        // The play icon is hidden so it does not sit on top of the image while it moves into the
        // player.
        requireView().findViewById<AppCompatImageView>(R.id.content_img_play).visibility = View.GONE
        val intent = IntentNavigator.fullscreenPlayerIntent(requireContext(), media = media,
                videoState = false, fullscreenOnly = false, transitionName = transitionName)
        if (options != null) {
            // Both branches start the player with request code 1001, so the host activity's
            // onActivityResult receives the result.
            AppUtils.startActivityForResultWithOptions(activity, intent, options.toBundle(), 1001)
        } else {
            activity?.startActivityForResult(intent, 1001)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.article_media_content_item, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The arguments are bound on every start, so the card is rebound each time the fragment
        // comes back into view.
        loadArguments()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The keys written here are the ones loadArguments reads; a null content puts null in the
         * bundle, so nothing is bound.
         */
        fun newInstance(content: CarouselItemApiDTO?, ga: String?, category: String?, position: Int, screen: String?): ArticleMediaFragment {
            val fragment = ArticleMediaFragment()
            val args = Bundle()
            args.putSerializable("content", content)
            args.putString("ga", ga)
            args.putInt("position", position)
            args.putString("screen", screen)
            args.putString("category", category)
            fragment.arguments = args
            return fragment
        }
    }

}
