/*
 * Shows a scripted recommendation chat as a message list stacked from the bottom, plus one of
 * three answer panels: two buttons, a list of radio-style options, or a free-text field. Each
 * chosen answer goes to a presenter built in onViewCreated. The presenter, backed by
 * RecommendDataSource, drives the screen back through the ChatView callbacks. showMessage and
 * showReply append to the adapter, the show* methods reveal an answer panel, and openUrl,
 * openWhatsApp, navigate and closeChat leave the chat. Each click handler hides its own panel
 * before calling the presenter, so a panel is answered once until the presenter shows it again.
 */
package app.resources10

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.AnalyticsHelper
import app.format.ViewHelper
import app.resources3.AnimationRes
import app.routing.AnimRes
import app.routing.IntentNavigator
import app.ui.makeGone
import app.ui.makeVisible
import com.airbnb.lottie.LottieAnimationView
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomnetwork.api.recommend.responsemodel.RecommendChatDTO
import com.galsalin.zoomnetwork.util.DeeplinkUtils

/**
 * Implements ChatView for the presenter. presenter and adapter stay null until onViewCreated, so
 * anything that reaches them earlier passes through safe calls and does nothing.
 */
class RecommendChatFragment : BaseLoadingFragment(), ChatView {

    private var presenter: ChatPresenterContract? = null
    private var adapter: RecommendChatAdapter? = null

    /**
     * Returns false to the base fragment so pull-to-refresh is turned off for the chat.
     */
    override fun enableSwipeRefresh(): Boolean {
        return false
    }

    override fun setContentView(): Int {
        return LayoutIds.recommend_fragment
    }

    override fun onErrorClickRetryLoading() {

    }

    override fun onSwipeRefresh() {

    }

    protected override fun onViewCreated(view: View, savedInstanceState: Bundle?, isViewRecreated: Boolean) {

        // getInt returns 0 when the category_id key is absent, so the presenter gets null only
        // when the fragment has no arguments bundle at all.
        presenter = RecommendChatPresenter(this, arguments?.getInt("category_id"), RecommendDataSource(context))

        // Scrolls the chat list to the position reported by the adapter
        adapter = RecommendChatAdapter {
            view.findViewById<RecyclerView>(ResourceIds.recommend_rv).smoothScrollToPosition(it)
        }
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // stackFromEnd anchors the items to the bottom, so a short conversation sits just above
        // the answer panels and new messages push older ones upward, as in a chat.
        layoutManager.stackFromEnd = true
        view.findViewById<RecyclerView>(ResourceIds.recommend_rv).layoutManager = layoutManager
        view.findViewById<RecyclerView>(ResourceIds.recommend_rv).adapter = adapter
        val closeChatButton = view.findViewById<AppCompatImageView>(ResourceIds.recommend_chat_close)
        closeChatButton.setOnClickListener { onCloseClicked(it) }
    }

    /**
     * Logs the close, then finishes the host activity. overridePendingTransition must come after
     * finish for the exit transition to apply.
     */
    private fun onCloseClicked(view: View?) {
        AnalyticsHelper.trackEvent(context, getScreenName(), "click-close")
        activity?.finish()
        activity?.overridePendingTransition(AnimRes.abc_slide_in_bottom, AnimRes.hold)
    }

    override fun setLoadingContentView(): Nothing? {
        return null
    }

    override fun showLoading() {
        view?.findViewById<LottieAnimationView>(ResourceIds.loading_animation)?.makeVisible()
    }

    override fun hideLoading() {
        view?.findViewById<LottieAnimationView>(ResourceIds.loading_animation)?.makeGone()
    }

    /**
     * Does nothing on a detached fragment. Otherwise it logs the URL and hands three lambdas to
     * DeeplinkUtils in order: show loading, hide loading, and hide loading then close the chat.
     */
    override fun openUrl(url: String?) {
        if (isFinishing()) return
        AnalyticsHelper.trackEventWithLabel(context, getScreenName(), "open-url", url)
        DeeplinkUtils.openDeeplink(context, url,
            {
                showLoading()
            }, {
                hideLoading()
            }, {
                hideLoading()
                closeChat()
            }
        )
    }

    override fun closeChat() {
        activity?.finish()
    }

    /**
     * requireContext throws if the fragment is detached, unlike the nullable context used by the
     * other callbacks.
     */
    override fun navigate() {
        val context = requireContext()
        IntentNavigator.openLogin(context, null)
    }

    /**
     * The panel is made visible before the list is checked. The first item binds to the right
     * button and the second, if present, to the left; items past two are ignored. A null or empty
     * list leaves both buttons unbound.
     */
    override fun showAnswerButtons(dto: List<RecommendChatDTO>?) {
        this.animateOptionsIn()
        view?.findViewById<LinearLayout>(ResourceIds.recommend_buttons_content)?.makeVisible()
        if (!dto.isNullOrEmpty()) {
            bindAnswerButton(dto[0], view?.findViewById(ResourceIds.recommend_answer_right_btn))
            if (dto.size > 1) {
                bindAnswerButton(dto[1], view?.findViewById(ResourceIds.recommend_answer_left_btn))
            }
        }
    }

    /**
     * The list is rebuilt from scratch on each call. removeAllViews drops the rows of the previous
     * question, then one row is inflated per item, so three items give three rows.
     */
    override fun showRadioOptions(dto: List<RecommendChatDTO>?) {

        // requireActivity cannot throw here because the null activity case has already returned.
        if (activity == null || requireActivity().isFinishing) return

        animateOptionsIn()
        view?.findViewById<LinearLayout>(ResourceIds.recommend_radio_content)?.makeVisible()
        view?.findViewById<LinearLayout>(ResourceIds.recommend_radio_content)?.removeAllViews()
        view?.findViewById<LinearLayout>(ResourceIds.recommend_radio_content)?.orientation = LinearLayout.VERTICAL
        dto?.forEach {
            val optionView = View.inflate(context, LayoutIds.recommend_option_item, null)
            optionView.findViewById<AppCompatTextView>(ResourceIds.option_text).text = it.label
            // Each listener captures its own row and item, so the handler knows which option was
            // picked.
            optionView.setOnClickListener { clicked ->
                onRadioOptionClicked(optionView, it, clicked)
            }
            view?.findViewById<LinearLayout>(ResourceIds.recommend_radio_content)?.addView(optionView)
        }
    }

    /**
     * Focuses the field and opens the keyboard. Each call replaces the send listener, so the
     * latest placeholder is the one passed on when sending.
     */
    override fun showAnswerField(placeholder: String?) {
        this.animateOptionsIn()
        view?.findViewById<LinearLayout>(ResourceIds.recommend_field_content)?.makeVisible()
        view?.findViewById<AppCompatEditText>(ResourceIds.recommend_answer_edittext)?.requestFocus()
        context?.let {
            view?.findViewById<AppCompatEditText>(ResourceIds.recommend_answer_edittext)?.let { editText ->
                ViewHelper.showKeyboard(it, editText)
            }
        }

        view?.findViewById<TextView>(ResourceIds.recommend_answer_send_btn)?.setOnClickListener {
            this.onSendEmailClicked(placeholder, it)
        }
    }

    /**
     * Sends a plain-text intent straight to the messaging app's conversation screen. The jid extra
     * is the given name followed by that service's user domain.
     */
    override fun openWhatsApp(name: String?) {
        try {
            val sendIntent = Intent(Intent.ACTION_MAIN)
            sendIntent.setComponent(ComponentName("com.whatsapp", "com.whatsapp.Conversation"))
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            sendIntent.putExtra("jid", "${name}@s.whatsapp.net")
            sendIntent.setPackage("com.whatsapp")
            activity?.startActivity(sendIntent)
        } catch (e: java.lang.Exception) {
            presenter?.onError()
        }
    }

    override fun showMessage(textAnswer: String) {
        adapter?.addMessage(textAnswer)
    }

    override fun showReply(textAnswer: String) {
        adapter?.addReply(textAnswer)
    }

    /**
     * Skips binding on a finishing screen. Setting a new listener replaces the old one, so a
     * reused button always carries the item bound last.
     */
    private fun bindAnswerButton(dto: RecommendChatDTO?, button: TextView?) {
        if (isFinishing()) return
        if (dto != null && button != null) {
            button.text = dto.label
            button.setOnClickListener {
                onAnswerClicked(button, dto, it)
            }
        }
    }

    /**
     * Hides the button panel before replying, so the hidden buttons cannot send the answer a
     * second time.
     */
    private fun onAnswerClicked(button: TextView, dto: RecommendChatDTO, view: View?) {
        AnalyticsHelper.trackEventWithLabel(context, getScreenName(), "click-button", button.text.toString())
        this.view?.findViewById<LinearLayout>(ResourceIds.recommend_buttons_content)?.makeGone()
        presenter?.onChatReply(dto)
    }

    /**
     * Marks the picked row with the selected background and a contrasting text colour, logs its
     * label, hides the radio panel, and passes the row's item to the presenter.
     */
    private fun onRadioOptionClicked(selectedOption: View, dto: RecommendChatDTO, view: View?) {
        selectedOption.findViewById<AppCompatTextView>(ResourceIds.option_text).background = resources.getDrawable(DrawableIds.chat_option_selected_bg, null)
        selectedOption.findViewById<AppCompatTextView>(ResourceIds.option_text).setTextColor(resources.getColor(ColorIds.neutral_high))
        selectedOption.findViewById<View>(ResourceIds.option_circle).background = resources.getDrawable(DrawableIds.chat_option_selected_bg, null)
        AnalyticsHelper.trackEventWithLabel(context, getScreenName(), "click-radio", selectedOption.findViewById<AppCompatTextView>(ResourceIds.option_text).text.toString())
        this.view?.findViewById<LinearLayout>(ResourceIds.recommend_radio_content)?.makeGone()
        this.view?.findViewById<LinearLayout>(ResourceIds.recommend_radio_content)?.makeGone()
        presenter?.onChatReply(dto)
    }

    /**
     * The analytics label is the send button's own text, not the typed answer.
     */
    private fun onSendEmailClicked(name: String?, view: View?) {
        AnalyticsHelper.trackEventWithLabel(context, getScreenName(), "send-email", requireView().findViewById<TextView>(ResourceIds.recommend_answer_send_btn).text.toString())
        this.view?.findViewById<LinearLayout>(ResourceIds.recommend_field_content)?.makeGone()
        // The question sent is the typed text immediately followed by the chat_identify string,
        // with no separator. name is the placeholder captured in showAnswerField.
        presenter?.sendAskToExpert("""${this.view?.findViewById<AppCompatEditText>(ResourceIds.recommend_answer_edittext)?.text?.toString()}${getString(StringIds.chat_identify)}""", name)
        ViewHelper.hideKeyboard(activity)
    }

    /**
     * Shared by all three show methods. It reveals the common options container and slides it in
     * from the bottom, and does nothing when the activity is gone or finishing.
     */
    private fun animateOptionsIn() {
        val activity = activity
        if (activity == null || activity.isFinishing) {
            return
        }

        val slideUpAnimation = AnimationUtils.loadAnimation(context, AnimationRes.abc_slide_in_bottom)
        slideUpAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                view?.findViewById<LinearLayout>(ResourceIds.recommend_options_content)?.makeVisible()
            }

            override fun onAnimationEnd(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        // The container is made visible before startAnimation so that the slide is drawn.
        view?.findViewById<LinearLayout>(ResourceIds.recommend_options_content)?.makeVisible()
        view?.findViewById<LinearLayout>(ResourceIds.recommend_options_content)?.startAnimation(slideUpAnimation)
    }

    /**
     * Hides the soft keyboard so it does not stay open over whatever screen comes next.
     */
    override fun onPause() {
        super.onPause()
        ViewHelper.hideKeyboard(activity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * True when there is no host activity, the fragment is not added, or the activity is
     * finishing. The null check comes first so that activity.isFinishing is read only on a
     * non-null activity.
     */
    override fun isFinishing(): Boolean {
        val activity = activity
        return activity == null || !isAdded || activity.isFinishing
    }

}
