/*
 * Builds the purchase-success screen from two objects read from the hosting activity's intent
 * extras: the checkout result and the checkout request. onCreateView inflates the layout, fills
 * the texts, shows or hides the cashback footer, wires three click handlers and starts the
 * animations. The package animation is chained through listener classes: when the drop ends, the
 * package starts an endless jump, the shadow plays its fade, and only then does the header fade
 * in. The clouds list keeps drifting because its scroll listener asks for another small scroll
 * after every scroll callback.
 */
package app.checkout3

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.boleto.OrderFetchTask
import app.config2.ErrorReporter
import app.format.AppUtils
import app.format.FormatUtils
import app.partner.EndlessAnimationAdapter
import app.resources11.AnimRes
import app.resources11.DrawableResources
import app.resources11.LayoutRes
import app.resources11.ResourceIds
import app.resources11.StringRes
import app.resources11.TextRes
import app.routing.IntentNavigator
import analytics2.AnalyticsHelper
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoCheckoutDTO
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutResultDTO
import com.galsalin.zoomnetwork.api.orders.responsemodel.OrderDTO
import com.galsalin.zoomnetwork.exception.HttpException
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage

class ParcelexSuccessFragment : Fragment() {
    /**
     * Set in onCreateView before any helper runs. Almost every view lookup goes through it, and
     * because of the safe calls, a missing view is simply skipped.
     */
    private var rootView: View? = null
    /**
     * Read from the intent extras. It stays null when there are no extras, and then the texts are
     * formatted with null arguments.
     */
    private var checkoutResult: CheckoutResultDTO? = null
    private var checkoutRequest: DoCheckoutDTO? = null
    private val tag = ParcelexSuccessFragment::class.java.simpleName
    /**
     * Kept so the next tap can see whether the previous fetch is still running. Each tap that is
     * allowed through replaces it.
     */
    private var orderTask: OrderFetchTask? = null

    /**
     * The quantity string picks its plural form from daysToDeliver and also uses it as the format
     * argument. For example, 1 selects the singular wording and 5 the plural, both showing the
     * number.
     */
    private fun showSuccessDetails() {
        val successHeader: TextView? = rootView?.findViewById(ResourceIds.checkout_success_parcelex_title)
        val name = checkoutRequest?.personalData?.firstName
        successHeader?.text = getString(StringRes.checkout_x_success_card_header, name)

        val offerName = checkoutResult?.additionalInfo?.offerInfo?.merchantInfo?.name
        val storeName: TextView? = rootView?.findViewById(ResourceIds.checkout_sucess_parcelex_store)
        storeName?.text = getString(StringRes.store_x, offerName)

        val orderNumber = checkoutResult?.orderNumber
        val orderNumberView: TextView? = rootView?.findViewById(ResourceIds.checkout_success_parcelex_see_order)
        orderNumberView?.text = AppUtils.fromHtml(
            getString(StringRes.checkout_success_parcelex_number, FormatUtils.instance.capitalize(orderNumber)))

        // When daysToDeliver is null, the freight view keeps whatever text the layout gave it.
        val daysToDeliver = checkoutResult?.additionalInfo?.daysToDeliver
        daysToDeliver?.let {
            val deliveryDaysTextView: TextView? = rootView?.findViewById(ResourceIds.checkout_success_parcelex_freight)
            deliveryDaysTextView?.text = AppUtils.fromHtml(
                resources.getQuantityString(TextRes.delivery_in_x_working_days_after_payment, daysToDeliver, daysToDeliver))
        }
    }

    /**
     * The footer container is looked up in the activity's views, but its text view is looked up in
     * rootView. The footer shows only when the v2 flag is on and both rate and value are present;
     * otherwise it is GONE.
     */
    private fun showCashback() {
        val cashback: LinearLayout? = activity?.findViewById(ResourceIds.footer_cashback_container)
        if (CashbackConfigStorage.isCashbackV2Enabled() &&
            (checkoutResult?.cashbackRate != null && checkoutResult?.cashbackValue != null)) {

            cashback?.visibility = View.VISIBLE
            // The !! depends on the null check in the condition above. Nothing in this method
            // reassigns checkoutResult between the check and here.
            val cashbackPercent = FormatUtils.instance.formatPercent(checkoutResult?.cashbackRate!!)

            val cashbackTextView: TextView? = rootView?.findViewById(ResourceIds.footer_cashback_text)
            // If the fragment has no context, the string is null and the text view receives null.
            val cashbackString = context?.getString(StringRes.checkout_zoom_cashback_success_info, cashbackPercent, FormatUtils.instance.formatCurrencyDefault(checkoutResult?.cashbackValue, null))
            cashbackTextView?.text = cashbackString
        } else {
            cashback?.visibility = View.GONE
        }
    }

    /**
     * Three cloud frames feed the adapter. The listener is attached after the nudge, but a smooth
     * scroll runs over later frames, so the listener still receives its onScrolled calls.
     */
    private fun setupCloudsRecycler() {
        val smokeSprites = ArrayList<Int>()
        smokeSprites.add(DrawableResources.clouds_motion_1)
        smokeSprites.add(DrawableResources.clouds_motion_2)
        smokeSprites.add(DrawableResources.clouds_motion_3)

        val adapter = EndlessAnimationAdapter(activity, smokeSprites)
        val recycler: RecyclerView? = rootView?.findViewById(ResourceIds.checkout_success_parcelex_clouds_recycler)
        recycler?.adapter = adapter

        // nudge the list once; the scroll listener keeps it moving
        recycler?.smoothScrollBy(10, 0)

        recycler?.let {
            it.addOnScrollListener(CloudsScrollListener(it, adapter))
        }
    }

    /**
     * Both views start INVISIBLE. The drop listener reveals the package when the drop begins and,
     * when it ends, starts the jump, the shadow and the header. Separately, the shadow's own
     * fade-in is delayed and then made visible by ShadowFadeListener.
     */
    private fun startPackageAnimation() {
        val packageShadow: ImageView? = rootView?.findViewById(ResourceIds.checkout_success_parcelex_card_package_shadow)
        val packageImage: ImageView? = rootView?.findViewById(ResourceIds.checkout_sucess_parcelex_card_package)

        val packageShadowDroppingAnim = AnimationUtils.loadAnimation(context, AnimRes.checkout_package_shadow_fade_in_out)
        //create animation for jumping package after it is dropped
        val packageJumpingAnim = AnimationUtils.loadAnimation(context, AnimRes.checkout_package_jump)
        // With an infinite repeat, the jump never ends on its own and keeps running for as long as
        // the view shows it.
        packageJumpingAnim.repeatCount = Animation.INFINITE
        val packageDroppingAnim = AnimationUtils.loadAnimation(context, AnimRes.checkout_package_enter_anim)
        packageShadow?.visibility = View.INVISIBLE
        packageImage?.visibility = View.INVISIBLE

        packageDroppingAnim.setAnimationListener(PackageAnimationListener(packageImage, packageJumpingAnim, packageShadow, packageShadowDroppingAnim, this))
        packageImage?.startAnimation(packageDroppingAnim)

        val shadowFadeIn = AnimationUtils.loadAnimation(context, AnimRes.checkout_package_shadow_fade_in)
        // The 500 ms delay lets the package begin falling before its shadow starts to appear.
        shadowFadeIn.startOffset = 500
        packageShadow?.startAnimation(shadowFadeIn)
        //vissible after animation ends

        shadowFadeIn.setAnimationListener(ShadowFadeListener(packageShadow))
    }

    /**
     * Runs only from PackageAnimationListener once the drop finishes. HeaderAnimationListener
     * makes the header visible as the fade starts.
     */
    private fun startHeaderAnimation() {
        val successHeader: TextView? = rootView?.findViewById(ResourceIds.checkout_success_parcelex_title)
        successHeader?.visibility = View.INVISIBLE //hide it until fade-in
        val headerAnim = AnimationUtils.loadAnimation(context, AnimRes.checkout_card_header_text)
        headerAnim.setAnimationListener(HeaderAnimationListener(successHeader))

        successHeader?.startAnimation(headerAnim)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated before the activity check, but that early exit returns null, so this view is
        // discarded in that case.
        rootView = inflater.inflate(LayoutRes.checkout_purchase_success_parcelex, container, false)

        // Without an activity there is no intent to read, so the failure is logged and no view is
        // created.
        if (activity == null){
            ErrorReporter.analyticsHelper.logException(
                    Exception("Success billet had to exit early, this is bad .... check it urgently"))
            return null
        }

        val intent = activity?.intent
        if (intent != null) {
            val bundle = intent.extras
            if (bundle != null) {
                // A missing key gives null. A value of another type would make the cast throw.
                checkoutResult = bundle.get("checkout.success.dto")
                        as CheckoutResultDTO?
                checkoutRequest = bundle.get("checkout.dto")
                        as DoCheckoutDTO?
            }
        } else {
            // The activity is asked to finish, but the code below still runs, filling the views
            // with null data and returning rootView.
            activity?.finish()
        }

        // These calls need the fields read above. The header animation is not started here because
        // the package drop triggers it.
        showSuccessDetails()
        showCashback()
        setupBackToHome()
        setupOrderButton()
        setupRegister()
        setupCloudsRecycler()
        startPackageAnimation()
        return rootView
    }


    /**
     * The category comes from a formatted base string with a fixed screen label, and no value is
     * sent with the event.
     */
    private fun trackEvent(name: String, label: String) {
        AnalyticsHelper.instance.trackEventWithValue(
                activity, activity?.getString(StringRes.ga_zoom_base_category, "PedidoParcelexFinalizado"),
                name, label, null)
    }

    /**
     * Opens the home screen without finishing the current activity.
     */
    private fun setupBackToHome() {
        val backToHome: TextView? = rootView?.findViewById(ResourceIds.checkout_success_parcelex_back_to_home)
        backToHome?.setOnClickListener {
            activity?.let {
                startActivity(IntentNavigator.homeIntent(it))
            }
        }
    }

    private fun setupOrderButton() {
        // The view that shows the order number also acts as the button.
        val orderButton: TextView? = rootView?.findViewById(ResourceIds.checkout_success_parcelex_see_order)
        orderButton?.setOnClickListener {
            // A tap while the previous fetch is still running is ignored, which keeps a second
            // order screen from opening.
            if (AppUtils.isRunning(orderTask)) {
                return@setOnClickListener
            }
            trackEvent("click-ver-pg-pedido", "click-ver-pg-pedido")

            // The fetch uses the order number and signature from the checkout result. On success,
            // the order screen opens with the result's category name.
            orderTask = OrderFetchTask(checkoutResult?.orderNumber, checkoutResult?.orderSignature, object : OrderFetchTask.OrderFetchCallback {
                override fun onSuccess(orderDTO: OrderDTO) {
                    activity?.let {
                        val categoryName = checkoutResult?.additionalInfo?.categoryName
                        startActivity(IntentNavigator.userOrderIntent(it, null, orderDTO, categoryName))
                    }
                }

                override fun onStart() {

                }

                // Errors are logged, and a failed fetch leaves the user here; once the task has
                // stopped running, another tap tries again.
                override fun onError(exception: HttpException) {
                    ErrorReporter.analyticsHelper.logException(exception)
                }
            })
            orderTask?.execute()
        }
    }

    private fun setupRegister() {
        val registerButton: TextView? = rootView?.findViewById(ResourceIds.checkout_success_parcelex_register)
        registerButton?.setOnClickListener {
            // The onboarding token and then the transaction id are appended as query parameters to
            // a fixed URL, which a browser intent then opens.
            val onboardingToken = checkoutResult?.additionalInfo?.parcelexOnboardingToken
            var registerUrl = AppUtils.appendParam("https://www.parcelex.com.br/onboarding/proximos-passos",
                                                    "onboardingToken", onboardingToken)

            val transactionId = checkoutResult?.additionalInfo?.parcelexTransactionId
            registerUrl = AppUtils.appendParam(registerUrl, "transactionId", transactionId)

            activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(registerUrl)))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Holds the fragment so the end of the drop can start the header fade.
     */
    private class PackageAnimationListener(private val packageImage: ImageView?,
                                           private val packageJumpingAnim: Animation,
                                           private val packageShadow: ImageView?,
                                           private val packageShadowDroppingAnim: Animation,
                                           private val fragment: ParcelexSuccessFragment) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            packageImage?.visibility = View.VISIBLE
        }

        /**
         * All three start together, so the jump, the shadow's fade-in-out and the header begin in
         * the same frame.
         */
        override fun onAnimationEnd(animation: Animation) {
            packageImage?.startAnimation(packageJumpingAnim)
            packageShadow?.startAnimation(packageShadowDroppingAnim)
            fragment.startHeaderAnimation()
        }

        override fun onAnimationRepeat(animation: Animation) {

        }
    }

    private class ShadowFadeListener(private val packageShadow: ImageView?) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {

        }

        /**
         * The shadow was hidden in startPackageAnimation, and this makes it visible once its
         * fade-in has finished.
         */
        override fun onAnimationEnd(animation: Animation) {
            packageShadow?.visibility = View.VISIBLE
        }

        override fun onAnimationRepeat(animation: Animation) {

        }
    }

    private class HeaderAnimationListener(private val successHeader: TextView?) : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {
            // The header stays INVISIBLE until its fade actually begins.
            successHeader?.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animation) {

        }

        override fun onAnimationRepeat(animation: Animation) {

        }

    }

    private class CloudsScrollListener(private val recycler: RecyclerView,
                                       private val adapter: EndlessAnimationAdapter) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // The refresh is posted because RecyclerView rejects adapter notifications while it is
            // computing a layout or a scroll.
            recyclerView.post { adapter.notifyDataSetChanged() }
            // Each scroll callback requests another 10 px, so the drift keeps going for as long as
            // scrolling still produces onScrolled calls.
            recycler.smoothScrollBy(10, 0)
        }

    }
}
