/*
 * Shows a product's expert review in a bottom sheet: the summary, a row per pro and per con,
 * editorial tag chips and an optional video. A caller gets an instance from create, which stores
 * the host activity in the companion, then calls setData to put the review, search hit and screen
 * name into the arguments, then calls showDialog. When the view exists, onViewCreated calls
 * populateContent, which fills every section from those arguments and ends with updateVideo. The
 * player view is found in onCreateView, used by the video listener, and released and cleared in
 * onDestroyView.
 */
package ui.prosandcons

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import java.lang.ref.WeakReference

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.ChipGroup
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.galsalin.zoomatoms.atoms.buttons.ButtonDS
import com.galsalin.zoomnetwork.api.bff.product.responsemodel.ProductPageProductDTO
import com.galsalin.zoomnetwork.api.bff.zsearch.responsemodel.SearchHitDTO
import com.galsalin.zoomnetwork.api.tags.TagType

import app.format.AppUtils
import app.resources3.AnalyticsStrings
import app.resources3.StyleIds
import app.resources9.CreditLayoutResources
import app.resources9.DrawableIds
import app.resources9.StringRes
import feature.ViewIds
import analytics2.AnalyticsHelper
import app.routing.IntentNavigator
import app.ui.inflateView
import app.ui.makeGone
import app.ui.showView

/**
 * Bottom sheet that shows a product's expert summary, pros, cons, editorial tags and an optional
 * video. Call setData before showDialog, because populateContent reads those fields in onViewCreated.
 * setData keeps them in the arguments, so a sheet the system makes again (rotation, process
 * restore) has them too.
 */
class ProsAndConsDialog : BottomSheetDialogFragment() {
    /**
     * Each getter reads the arguments bundle again on every access and caches nothing, so the
     * values come from whatever setData last stored, including after the system rebuilds the
     * fragment.
     */
    private val expertReview: ProductPageProductDTO.ExpertReview? get() = arguments?.getSerializable("expertReview") as ProductPageProductDTO.ExpertReview?
    private val searchHit: SearchHitDTO? get() = arguments?.getSerializable("searchHit") as SearchHitDTO?
    private var playerView: YouTubePlayerView? = null
    private val screenName: String? get() = arguments?.getString("screenName")

    private fun populateContent() {
        // Each lookup is optional, so a layout without this button simply gets no compare label or
        // handler.
        val conpareBtn: ButtonDS? = requireView().findViewById(ViewIds.pros_and_cons_conpare)
        conpareBtn?.let {
            it.text = getString(AnalyticsStrings.compare_in_x_stores, searchHit?.storeCount.toString())
            it.setOnClickListener {
                val activity = this.activity
                // Clicks that arrive while the sheet is detached do nothing. Tracking runs first,
                // so the event is logged even if opening the product page then throws.
                if (activity != null) {
                    AnalyticsHelper.trackEventWithLabel(activity, screenName, "click_compare_ProsAndConsDialog", searchHit?.name)
                    try {
                        IntentNavigator.openProductPage(activity, searchHit?.sourceId?.toInt())
                        // Dismiss sits inside the try after navigation, so a thrown exception
                        // leaves the sheet open and is swallowed without any message.
                        dismiss()
                    } catch (e: Exception) {
                    }
                }
            }
        }

        val closeBtn: ButtonDS? = requireView().findViewById(ViewIds.pros_and_cons_close)
        closeBtn?.let {
            it.setOnClickListener {
                // Runs even when no activity is attached, in which case a null activity is passed
                // to the tracker.
                AnalyticsHelper.trackEventWithLabel(this.activity, screenName, "click_close_ProsAndConsDialog", searchHit?.name)
                dismiss()
            }
        }

        val seeFull: TextView?  = requireView().findViewById(ViewIds.pros_and_cons_see_full)
        // The label text is run through AppUtils.fromHtml rather than set as plain text.
        seeFull?.let { it.text = AppUtils.fromHtml(getString(StringRes.see_full_analysis)) }

        // This looks up the same view id as the label above, so the label and the click target are
        // one view.
        val seeFullBtn: AppCompatTextView? = requireView().findViewById(ViewIds.pros_and_cons_see_full)
        seeFullBtn?.let {
            it.setOnClickListener {
                val activity = this.activity
                if (activity != null) {
                    try {
                        AnalyticsHelper.trackEventWithLabel(activity, screenName, "click_see_full_analysis_ProsAndConsDialog", searchHit?.name)
                        val intent = IntentNavigator.productPageIntent(activity, searchHit?.sourceId?.toInt())
                        intent.putExtra("product.analysis", true)
                        activity.startActivity(intent)
                        dismiss()
                    } catch (e: Exception) {
                    }
                }
            }
        }

        val descriptionTextView : AppCompatTextView? = requireView().findViewById(ViewIds.pros_and_cons_dialog_summary)
        descriptionTextView?.let {
            // Only a summary that is present and empty hides the view. A null summary falls into
            // the else branch, which shows the view and sets null text.
            if (expertReview?.expertSummary != null && expertReview?.expertSummary!!.isEmpty()) makeGone(it)
            else {
                showView(it)
                it.text = expertReview?.expertSummary
            }
        }

        // The section hides only when the pros list is present and empty. A null list takes the
        // else branch, which shows the container and adds no rows.
        if (expertReview?.expertPros != null && expertReview?.expertPros!!.isEmpty()) {
            val titleTextView : AppCompatTextView? = requireView().findViewById(ViewIds.pros_title_dialog)
            titleTextView?.let { makeGone(it) }
            val prosLinearLayout : LinearLayout = requireView().findViewById(ViewIds.pros_text_dialog)
            makeGone(prosLinearLayout)
        } else {
            //Pros
            val prosLinearLayout : LinearLayout = requireView().findViewById(ViewIds.pros_text_dialog)
            showView(prosLinearLayout)
            expertReview?.expertPros?.forEach { pro ->
                context?.let {
                    // Each pro gets a newly inflated row from the shared item layout. Rows are
                    // skipped while no context is attached.
                    val view: View = inflateView(CreditLayoutResources.pros_and_cons_items, it)

                    val icon : AppCompatImageView? = view.findViewById(ViewIds.pros_and_cons_item_icon)
                    icon?.let { iconImageView ->
                        iconImageView.setImageDrawable(iconImageView.resources.getDrawable(DrawableIds.ic_pros_circle_outline, null))
                    }

                    val textView : AppCompatTextView? = view.findViewById(ViewIds.pros_and_cons_item_text)
                    textView?.let { it.text = pro as String? }
                    // The container is looked up again for each row and the row is appended, so
                    // rows keep the list's order.
                    requireView().findViewById<LinearLayout>(ViewIds.pros_text_dialog).addView(view)
                }
            }

            val titleTextView : AppCompatTextView? = requireView().findViewById(ViewIds.pros_title_dialog)
            // The title gets the list size as text; for example, three pros give the argument "3".
            titleTextView?.let { it.text = getString(StringRes.pros_title_dialog, expertReview?.expertPros?.size.toString()) }
        }

        //Cons
        val consLinearLayout : LinearLayout? = requireView().findViewById(ViewIds.cons_text_dialog)
        consLinearLayout?.let {
            // This follows the same rule as the pros: only a present, empty list hides the title
            // and the container.
            if (expertReview?.expertCons != null && expertReview?.expertCons!!.isEmpty()) {
                val titleTextView : AppCompatTextView? = requireView().findViewById(ViewIds.cons_title_dialog)
                titleTextView?.let { makeGone(it) }
                makeGone(it)
            } else {
                showView(it)
                expertReview?.expertCons?.forEach { con ->
                    context?.let {
                        val view: View = inflateView(CreditLayoutResources.pros_and_cons_items, it)

                        val icon : AppCompatImageView? = view.findViewById(ViewIds.pros_and_cons_item_icon)
                        icon?.let { iconImageView -> iconImageView.setImageDrawable(iconImageView.resources.getDrawable(DrawableIds.ic_cons_circle_outline, null))  }

                        val textView : AppCompatTextView? = view.findViewById(ViewIds.pros_and_cons_item_text)
                        textView?.let { it.text = con as String? }
                        requireView().findViewById<LinearLayout>(ViewIds.cons_text_dialog).addView(view)
                    }
                }

                val titleTextView : AppCompatTextView? = requireView().findViewById(ViewIds.cons_title_dialog)
                titleTextView?.let { it.text = getString(StringRes.cons_title_dialog, expertReview?.expertCons?.size.toString()) }
            }
        }

        // The tags map is keyed by tag type name, so only entries under the EDITORIAL name become
        // chips.
        val indicationTags = searchHit?.productTags?.get(TagType.EDITORIAL.name)
        // With no editorial tags, whether the entry is missing or the list is empty, the container
        // is hidden, not left at its layout default.
        if (!indicationTags.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(ViewIds.expert_indication_container).visibility = View.VISIBLE
            indicationTags.forEach {
                context?.let { ctx ->
                    (inflateView(CreditLayoutResources.tag_item, ctx) as? AppCompatTextView)?.let { view ->
                        view.text = it.label
                        (requireView().findViewById<ChipGroup>(ViewIds.product_editorial_tags_chip)).addView(view)
                    }
                }
            }
        } else {
            requireView().findViewById<LinearLayout>(ViewIds.expert_indication_container).visibility = View.GONE
        }


        // The video is handled last, after every text section is filled.
        updateVideo()
    }

    private fun updateVideo() {
        // The let block ends in loadVideo, which returns Unit and is never null, so the elvis
        // branch runs only when there is no search hit or no video URL, and then it hides the
        // player.
        searchHit?.videoUrl?.let {
            playerView?.let { player ->
                showView(player)
            }
            loadVideo(it)
        } ?: playerView?.let { makeGone(it) }
    }

    /**
     * The arguments are replaced with a new Bundle, so any earlier values are dropped; searchHit
     * must not be null, while the review and screen name may be.
     */
    fun setData(searchHit: SearchHitDTO, expertReview: ProductPageProductDTO.ExpertReview?, screenName: String?) {
        arguments = Bundle().apply {
            putSerializable("expertReview", expertReview)
            putSerializable("searchHit", searchHit)
            putString("screenName", screenName)
        }
    }

    fun showDialog() {
        // This uses the companion's activity, not this fragment's own, so nothing is shown if
        // create was never called or that activity has been collected.
        ProsAndConsDialog.activity?.let { show(it.supportFragmentManager, "ProsAndConsDialog") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the title-less style and
        // theme apply to it.
        setStyle(STYLE_NO_TITLE, StyleIds.DialogStyle)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The layout is inflated without attaching it to the container; the fragment adds it
        // itself.
        val v = inflater.inflate(CreditLayoutResources.pros_and_cons_dialog, container,false)
        // The player reference is kept so updateVideo, the error listener and onDestroyView can
        // reach it.
        playerView = v?.findViewById(ViewIds.pros_cons_youtube_player_view)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateContent()
    }

    override fun onStart() {
        super.onStart()
        // These window settings are applied in onStart, once the dialog and its window exist,
        // giving a full-width sheet as tall as its content.
        dialog?.window?.setWindowAnimations(StyleIds.DialogEnterAnimation)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * The host activity is held in the companion, so every instance shares the one passed to the
     * latest create call. showDialog does nothing without it; the click handlers use the activity
     * the sheet is attached to, which a sheet made again by the system has too.
     */
    companion object {
        // Host activity used for showing the dialog
        private var activityRef: WeakReference<AppCompatActivity>? = null
        /**
         * Setting null clears the reference; reading gives null once the activity has been
         * garbage-collected.
         */
        private var activity: AppCompatActivity?
            get() = activityRef?.get()
            set(value) { activityRef = value?.let { WeakReference(it) } }

        /**
         * This only records the activity and builds an empty sheet; setData must still be called
         * before showDialog.
         */
        fun create(activity: AppCompatActivity): ProsAndConsDialog {
            this.activity = activity
            return ProsAndConsDialog()
        }
    }

    private fun loadVideo(videoUrl: String) {
        // A new listener is added on each call. populateContent calls this once per created view,
        // so each view gets one listener.
        playerView?.addYouTubePlayerListener(VideoPlayerListener(videoUrl, this@ProsAndConsDialog))
    }

    class VideoPlayerListener(private val videoUrl: String, private val dialog: ProsAndConsDialog): AbstractYouTubePlayerListener() {
        override fun onReady(youTubePlayer: YouTubePlayer) {
            super.onReady(youTubePlayer)
            // cueVideo readies the video at second zero but does not start playback.
            youTubePlayer.cueVideo(videoUrl, 0f)
        }

        override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
            super.onError(youTubePlayer, error)
            // On a player error the player is hidden. The dialog's playerView is read at that
            // moment, so nothing is hidden once the view has been destroyed and the field cleared.
            dialog.playerView?.let { makeGone(it) }
        }
    }

    override fun onDestroyView() {
        // The player is released and the field cleared before super, so no stale player outlives
        // its view and a rebuilt view starts with a fresh lookup.
        playerView?.release()
        playerView = null
        super.onDestroyView()
    }
}
