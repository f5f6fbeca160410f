/*
 * Shows one page of the two-page cashback agreement pager. The factory stores a page position and
 * a screen name in the fragment's arguments. When the fragment starts, bindPageContent reads the
 * position back and fills the logo, title and description views from it. The three lookup methods
 * map positions 0 and 1 to their resources. Any other position gets logo id -1 and empty text.
 * Binding waits for onStart because the views only exist after onCreateView has inflated the
 * layout.
 */
package app.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import app.format.ViewHelper

class AgreementPageFragment : Fragment() {

    companion object Factory {
        /**
         * The values go in the arguments Bundle so they survive the system recreating the
         * fragment; bindPageContent reads back the same "position" and "screen" keys.
         */
        fun getInstance(position: Int, screen: String?): AgreementPageFragment {
            val fragment = AgreementPageFragment()
            fragment.arguments = Bundle().apply {
                putInt("position", position)
                putString("screen", screen)
            }
            return fragment
        }
    }

    private var screenName: String? = null

    /**
     * Pages 0 and 1 get their own description string. Any other position keeps the empty string.
     * When the fragment is detached and context is null, the result is null.
     */
    private fun getDescription(position: Int): String? {
        var desc: String? = ""
        when (position) {
            0 -> {
                desc = context?.getString(app.resources8.StringIds.cashback_redeem_agreement_desc_1)
            }
            1 -> {
                desc = context?.getString(app.resources8.StringIds.cashback_redeem_agreement_desc_2)
            }
        }
        return desc
    }

    /**
     * -1 marks an unknown page and is passed unchanged to ViewHelper.getDrawableOrNull.
     */
    private fun getLogoResId(position: Int): Int {
        var logoResId = -1
        when (position) {
            0 -> {
                logoResId = app.resources8.DrawableIds.ic_cashback_agreement_logo
            }
            1 -> {
                logoResId = app.resources8.DrawableIds.ic_cashback_agreement_logo_2
            }
        }
        return logoResId
    }

    private fun getTitle(position: Int): String? {
        var title: String? = ""
        when (position) {
            0 -> {
                title = context?.getString(app.resources8.StringIds.cashback_redeem_agreement_title_1)
            }
            1 -> {
                title = context?.getString(app.resources8.StringIds.cashback_redeem_agreement_title_2)
            }
        }
        return title
    }

    private fun bindPageContent() {
        // A missing Bundle or a missing key both yield -1, so the page falls through every lookup
        // to its default value.
        val position = arguments?.getInt("position", -1) ?: -1
        screenName = arguments?.getString("screen", "")

        with(requireView()) {
            this.findViewById<AppCompatImageView>(app.resources8.ResourceIds.cashback_agreement_page_img).setImageDrawable(ViewHelper.instance.getDrawableOrNull(this@AgreementPageFragment.context, getLogoResId(position)))
            this.findViewById<AppCompatTextView>(app.resources8.ResourceIds.cashback_agreement_page_title).text = getTitle(position)
            this.findViewById<AppCompatTextView>(app.resources8.ResourceIds.cashback_agreement_page_desc).text = getDescription(position)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(app.resources8.LayoutIds.cashback_redeem_agreement_page,container,false)
    }

    override fun onStart() {
        super.onStart()
        // Binding here instead of in onCreateView means the views are filled again each time the
        // fragment returns to the started state.
        bindPageContent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
