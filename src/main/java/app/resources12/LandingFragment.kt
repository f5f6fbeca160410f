/*
 * Builds a landing page out of sections. onViewCreated creates a LandingPagePresenter with this
 * fragment as its callbacks, then calls reload. reload clears the previous sections and asks the
 * presenter to load the page for the "term" argument. The presenter calls one show method per
 * component. Each show method appends a new FrameLayout to the page container and puts that
 * section's fragment into it through the child fragment manager. The presenter also toggles the
 * progress and error views, and both swipe refresh and the error view's retry button go back
 * through reload.
 */
package app.resources12

import analytics2.AnalyticsHelper
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.cashback.landing.CashbackHomeSection
import app.cashback.landing.CashbackLandingFragment
import app.faq.FaqFragment
import app.format.ViewHelper
import app.highlight.ProductHighlightFragment
import app.home.banner.HomeBannerFragment
import app.home.carousel.VideoCarouselFragment
import app.home.carousel2.PublicationCarouselFragment
import app.home.hero.HomeHeroFragment
import app.product.OffersFragment
import app.product.landing.LandingPageImageFragment
import app.ui.makeGone
import app.ui.showView
import carousel2.ProductCarouselFragment
import carousel4.CarouselFragment
import com.galsalin.base.presentation.activity.BaseActivity
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomnetwork.api.bff.home.responsemodel.PublicationBody
import publication.ImageDividerFragment
import publication.PublicationTextFragment
import showcase.offers.OfferCarouselFragment
import java.io.Serializable

class LandingFragment : BaseLoadingFragment(), PublicationCallbacks {

    /**
     * Stays null until onViewCreated, so a reload before then clears the page but loads nothing.
     */
    private var presenter: OnValueSelectedListener? = null

    /**
     * Builds a fresh bundle and sets it as the fragment's arguments, then returns the same
     * fragment so callers can pass it straight on to addFragmentToContainer.
     */
    private fun attachCarouselArguments(fragment: CarouselFragment<*>, items: Any?): CarouselFragment<*> {
        val bundle = Bundle()
        // Items that are not Serializable, null included, leave the bundle empty. The screen name
        // is added only when the items are Serializable and the host is a BaseActivity.
        if (items is Serializable) {
            bundle.putSerializable("carousel.items", items)
            val activity = if (activity is BaseActivity) activity as BaseActivity else null
            activity?.let {
                bundle.putSerializable("carousel.screen", it.getScreenName())
            }
        }
        fragment.arguments = bundle
        return fragment
    }

    override fun showOffers(publication: PublicationBody) {
        addFragmentToContainer(attachCarouselArguments(OffersFragment(), publication), publication.id)
    }

    override fun showVideos(publication: PublicationBody) {
        addFragmentToContainer(attachCarouselArguments(VideoCarouselFragment(), publication), publication.id)
    }

    override fun showProducts(body: PublicationBody) {
        addFragmentToContainer(attachCarouselArguments(ProductCarouselFragment(), body), body.id)
    }

    override fun showHero(body: PublicationBody) {
        val heroFragment = HomeHeroFragment()
        val bundle = Bundle()
        bundle.putSerializable("carousel.screen", getScreenName())
        heroFragment.arguments = bundle
        addFragmentToContainer(attachCarouselArguments(heroFragment, body), body.id)
    }

    override fun showProductHighlight(body: PublicationBody) {
        addFragmentToContainer(attachCarouselArguments(ProductHighlightFragment(), body), body.id)
    }

    override fun showImageDivider(body: PublicationBody) {
        addFragmentToContainer(attachCarouselArguments(ImageDividerFragment(), body), body.id)
    }

    override fun showOfferShowcase(body: PublicationBody) {
        addFragmentToContainer(attachCarouselArguments(OfferCarouselFragment(), body), body.id)
    }

    override fun showArticles(body: PublicationBody) {
        addFragmentToContainer(attachCarouselArguments(PublicationCarouselFragment(), body), body.id)
    }

    override fun showBanners(body: PublicationBody) {
        // A publication with no banners adds no section and no frame.
        body.banners?.let {
            addFragmentToContainer(attachCarouselArguments(HomeBannerFragment(), it), body.id)
        }
    }

    override fun showText(body: PublicationBody) {
        addFragmentToContainer(attachCarouselArguments(PublicationTextFragment(), body), body.id)
    }

    override fun showCashback(body: PublicationBody) {
        addFragmentToContainer(attachCarouselArguments(CashbackHomeSection(), body), body.id)
    }

    override fun showCashbackHighlight(body: PublicationBody) {
        // Without a lead link the cashback highlight is skipped entirely.
        if (body.leadLink != null) {
            addFragmentToContainer(attachCarouselArguments(CashbackLandingFragment(), body), body.id)
        }
    }

    override fun showFaq(body: PublicationBody) {
        // Without questions no FAQ section is added.
        if (body.questions != null) {
            addFragmentToContainer(attachCarouselArguments(FaqFragment(), body), body.id)
        }
    }

    override fun showImage(body: PublicationBody) {
        addFragmentToContainer(attachCarouselArguments(LandingPageImageFragment(), body), body.id)
    }

    /**
     * The string is the publication id. It becomes both the frame's view tag and the fragment's
     * tag, and reload relies on that match to find each section's fragment.
     */
    private fun addFragmentToContainer(fragment: Fragment, string: String) {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // Returns before any view is touched if the fragment is detached; the transaction already
        // begun is never committed.
        val currentfragment = activity ?: return
        val newView = FrameLayout(currentfragment)
        newView.tag = string
        // Each section needs a distinct container id, because replace targets a container by id.
        newView.id = ViewHelper.instance.generateId()

        // Sections appear in the order the show methods are called.
        requireView().findViewById<LinearLayout>(ResourceIds.landing_page_container).addView(newView)

        // If the new frame is not attached to a window, no fragment is committed and the frame
        // stays empty.
        if (newView.isAttachedToWindow) {
            fragmentTransaction.setCustomAnimations(
                AnimResources.fade_in_400,
                AnimResources.fade_out_400ms
            )
            fragmentTransaction.replace(newView.id, fragment, string)
            fragmentTransaction.show(fragment)
            fragmentTransaction.commit()
        }
    }

    override fun setContentView() = LayoutIds.fragment_commertial_landing


    override fun setLoadingContentView(): Int? {
        return null
    }

    override fun hideProgress() {
        // Hides the progress view that showProgress makes visible.
        makeGone(requireView().findViewById<ProgressBar>(ResourceIds.landing_page_progress))
    }

    override fun showProgress() {
        val progress = requireView().findViewById<ProgressBar>(ResourceIds.landing_page_progress)
        showView(progress)
        val progressDrawable =
            requireView().findViewById<ProgressBar>(ResourceIds.landing_page_progress).indeterminateDrawable
        // Tints the spinner black on every show.
        progressDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
    }

    override fun showError() {
        val errorView = requireView().findViewById<View>(ResourceIds.landing_page_error)
        showView(errorView)
        // The listener is set again on each showError call and replaces any earlier one.
        requireView().findViewById<View>(ResourceIds.landing_page_error)
            .findViewById<AppCompatTextView>(ResourceIds.generic_error_view_button)
            .setOnClickListener { onRetryClick(it) }
    }

    fun hideError() {
        val errorView = requireView().findViewById<View>(ResourceIds.landing_page_error)
        makeGone(errorView)
    }

    /**
     * Retry from the error view goes through its own button and onRetryClick, not through this
     * hook.
     */
    override fun onErrorClickRetryLoading() {

    }

    private fun onRetryClick(view: View) {
        reload()
    }

    private fun onRefresh() {
        // Only swipe refresh is tracked; retry goes straight to reload.
        AnalyticsHelper.instance.trackEvent(activity, "landing_page", "refresh")
        reload()
    }

    /**
     * Clears the page, then starts a new load. Nothing is cleared when the fragment has no view.
     */
    private fun reload() {
        hideError()
        view?.findViewById<LinearLayout>(ResourceIds.landing_page_container)?.let { container ->
            val transaction = childFragmentManager.beginTransaction()
            // Reads each frame's tag and finds the fragment added under that tag, so all of those
            // fragments are removed in a single transaction.
            for (i in 0 until container.childCount) {
                childFragmentManager.findFragmentByTag(container.getChildAt(i).tag as? String)
                    ?.let { transaction.remove(it) }
            }
            transaction.commit()
            // The frames are removed directly; new sections get freshly generated ids.
            container.removeAllViews()
        }
        // Stops the swipe spinner at once. The loading state is then shown by the progress bar
        // through the presenter's onLoading.
        view?.findViewById<SwipeRefreshLayout>(ResourceIds.landing_page_fragment_content_swipe_refresh)?.isRefreshing = false
        // With no "term" argument the page stays empty. lead_channel is optional and may be null.
        val term = arguments?.getString("term")
        term?.let { trm ->
            presenter?.onSelected(trm, arguments?.getString("lead_channel", null))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, trackPageView: Boolean) {
        // The presenter must exist before reload runs, or the first load would be skipped.
        presenter = LandingPagePresenter(this)
        reload()
        view.findViewById<SwipeRefreshLayout>(ResourceIds.landing_page_fragment_content_swipe_refresh)
            .setOnRefreshListener { onRefresh() }
    }

    /**
     * Swipe refresh is wired directly to the layout's own listener in onViewCreated, so this base
     * hook stays empty.
     */
    override fun onSwipeRefresh() {

    }

    override fun enableSwipeRefresh(): Boolean {
        return false
    }
}
