/*
 * Shows the success screen after a checkout paid by billet. onCreateView inflates the layout,
 * binds the views, reads the checkout result and the checkout request from the hosting activity's
 * intent extras, then fills the texts, filters the partner bank apps, sets up cashback, copies the
 * barcode to the clipboard and wires the click listeners. The two DTO fields are set once there
 * and read by the later setup methods and listeners, so bindViews and the extras lookup must come
 * first. The order details fetch is held in a field so that a second click is ignored while it
 * runs and onPause can hand it to the cancel helper.
 */
package app.checkout3;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoCheckoutDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutResultDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.PartnerAppsPackageDTO;
import com.galsalin.zoomnetwork.api.orders.responsemodel.OrderDTO;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage;

import analytics2.AnalyticsHelper;
import app.boleto.OrderFetchTask;
import app.config2.ErrorReporter;
import app.feedback.FeedbackDialog;
import app.format.AppUtils;
import app.format.FeatureFlags;
import app.format.FormatUtils;
import app.format.ViewHelper;
import app.partner.EndlessAnimationAdapter;
import app.partner.PartnerAppsAdapter;
import app.resources11.ColorRes;
import app.resources11.DrawableResources;
import app.resources11.LayoutRes;
import app.resources11.ResourceIds;
import app.resources11.StringRes;
import app.resources11.TextRes;
import app.routing.IntentNavigator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BilletSuccessFragment extends Fragment {


    /**
     * Cached in onCreateView and used by the listeners, the adapters and trackEvent; it stays null
     * until then.
     */
    private Activity activity = null;
    private String tag = BilletSuccessFragment.class.getSimpleName();

    private TextView titleText;
    private TextView subtitleText;

    private TextView payOnAppText;
    private TextView payAtBankText;

    private TextView warrantyText;
    private TextView reclameAquiWarrantyText;

    private TextView orderNumberText;
    private TextView storeText;

    private TextView cancellationDateText;
    private TextView billetNumberText;
    private TextView deliveryEstimateText;

    private TextView disclaimerText;
    private TextView alsoSentText;

    private TextView backToHomeText;

    private TextView cashbackText;

    private LinearLayout bankAppsContainer;

    private LinearLayout reclameAquiContent;

    private RecyclerView bankAppsRecycler;

    private RecyclerView cloudsRecycler;

    private LinearLayout copyBilletCodeButton;

    private LinearLayout downloadBilletButton;

    private RelativeLayout orderDetailsLayout;
    private ProgressBar orderDetailsProgress;

    private LinearLayout warrantyContainer;
    private View warrantyDivider;
    private LinearLayout cashbackContainer;

    /**
     * Read from the "checkout.success.dto" extra; it stays null if the intent has no extras.
     */
    private CheckoutResultDTO checkoutResult = null;
    private DoCheckoutDTO checkoutDto = null;


    /**
     * The order fetch started by the order details click; the click guard checks it and onPause
     * passes it to AppUtils.cancelTask.
     */
    private OrderFetchTask orderTask;

    /**
     * Kept in a field so the runnable posted from the scroll listener can refresh it.
     */
    private EndlessAnimationAdapter cloudsAdapter;

    /**
     * Needs both DTOs and the bound views. The subtitle joins the formatted total with the due
     * date, and the same due date gives the cancellation line in short day-month form.
     */
    private void bindSuccessTexts() {

        String customerNameShort = checkoutDto.getPersonalData().getFirstName();
        String storeName = checkoutResult.getAdditionalInfo().getOfferInfo().getMerchantInfo().getName();
        String email = checkoutDto.getPersonalData().getEmail();
        String orderNumber = checkoutResult.getOrderNumber();
        double total = checkoutResult.getAdditionalInfo().getPaymentConditionsDTO().getTotal();
        Date duedate = checkoutResult.getDueDate();
        int deliveryDaysInterval = checkoutResult.getAdditionalInfo().getDaysToDeliver();

        titleText.setText(getString(StringRes.checkout_x_success_billet_header, customerNameShort));
        subtitleText.setText(AppUtils.fromHtml(getString(StringRes.checkout_x_success_billet_header_subtitle_x_until_y,
                FormatUtils.instance.formatCurrencyDefault(total, null), FormatUtils.instance.formatDate(duedate))));


        payOnAppText.setText(AppUtils.fromHtml(getString(StringRes.pay_on_app)));
        payAtBankText.setText(AppUtils.fromHtml(getString(StringRes.pay_on_bank)));

        // Only the containers are hidden here; the warranty texts below are still set either way.
        if(FeatureFlags.instance.shouldHideWarranty())
        {
            warrantyContainer.setVisibility(View.GONE);
            warrantyDivider.setVisibility(View.GONE);
        }

        warrantyText.setText(AppUtils.fromHtml(getString(StringRes.checkout_billet_zoom_w)));
        reclameAquiWarrantyText.setText(AppUtils.fromHtml(getString(StringRes.checkout_billet_ra_w)));

        storeText.setText(getString(StringRes.store_x, storeName));
        orderNumberText.setText(FormatUtils.instance.capitalize(orderNumber));
        // The day count is passed both as the plural quantity and as the format argument, so 1
        // picks the singular form and 5 picks the plural form showing "5".
        deliveryEstimateText.setText(AppUtils.fromHtml(getResources().getQuantityString(TextRes.billet_delivery_in_x_working_days_after_payment, deliveryDaysInterval, deliveryDaysInterval)));

        cancellationDateText.setText(AppUtils.fromHtml(getString(StringRes.checkout_success_billet_cancellation_on_x, FormatUtils.instance.formatShortDayMonth(duedate))));

        alsoSentText.setText(AppUtils.fromHtml(getString(StringRes.checkout_success_billet_also_sent_to_email, email)));
        disclaimerText.setText(AppUtils.fromHtml(getString(StringRes.checkout_success_billet_disclaimer)));

        billetNumberText.setText(checkoutResult.getBarcodeReference());
    }

    /**
     * Fills the bank app list from the checkout result. The list stays hidden unless at least two
     * apps survive the filter: for example, three apps where one has a blank package name, one is
     * installed and enabled and one is not installed leave two, so the list is shown.
     */
    private void loadBankApps() {
        //Default to hidden
        bankAppsContainer.setVisibility(View.GONE);

        List<PartnerAppsPackageDTO> partnerApps = checkoutResult.getPartnerApps();

        // A null or empty list from the server leaves the container hidden.
        if (AppUtils.isEmpty(partnerApps) == true) {
            return;
        }

        //keep apps without a package name and apps that are installed and enabled
        List<PartnerAppsPackageDTO> enabledPartnerApps = new ArrayList<PartnerAppsPackageDTO>();
        for (PartnerAppsPackageDTO appContainer : partnerApps) {

            if (FormatUtils.instance.isBlank(appContainer.getPackageName())) {
                enabledPartnerApps.add(appContainer);
            }
            else {
                boolean isAppInstalled = isAppEnabled(appContainer.getPackageName());
                if (isAppInstalled) {
                    enabledPartnerApps.add(appContainer);
                }
            }
        }



        // With zero or one usable app the container stays hidden, so the list is never shown with
        // a single entry.
        if (enabledPartnerApps.size() <= 1) {
            return;
        }

        //Show bank app container
        trackEvent("app-banco", "app-banco");
        bankAppsContainer.setVisibility(View.VISIBLE);

        //Load apps into the list
        PartnerAppsAdapter adapter = new PartnerAppsAdapter(activity, checkoutResult.getExternalPaymentUrl(), enabledPartnerApps, null);
        bankAppsRecycler.setAdapter(adapter);
    }

    /**
     * Returns the enabled flag from the package manager. Any exception, including a package that
     * is not installed, leaves the result false.
     */
    public boolean isAppEnabled(String packageName) {
        boolean appStatus = false;
        try {
            PackageManager ApplicationManager = getActivity().getPackageManager();
            ApplicationInfo applicationInfo = ApplicationManager.getApplicationInfo(packageName,0);
            if (applicationInfo!=null) appStatus = applicationInfo.enabled;
        } catch (Exception e) {}
        return appStatus;
    }

    /**
     * The cashback line is shown only when the cashback feature is enabled and both the rate and
     * the value are present; otherwise the container is hidden on purpose.
     */
    private void setupCashback() {
        if (CashbackConfigStorage.INSTANCE.isCashbackV2Enabled() &&
                checkoutResult.getCashbackRate() != null && checkoutResult.getCashbackValue() != null) {

            cashbackContainer.setVisibility(View.VISIBLE);
            String formattedPercent = FormatUtils.instance.formatPercent(checkoutResult.getCashbackRate());
            String formattedMoney = FormatUtils.instance.formatCurrencyDefault(checkoutResult.getCashbackValue(), null);
            cashbackText.setText(getContext().getString(StringRes.checkout_zoom_cashback_success_info, formattedPercent, formattedMoney));
        } else {
            cashbackContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The result passed in is the checkoutResult read in onCreateView, captured by both listeners.
     */
    private void setupClickListeners(final CheckoutResultDTO result) {

        downloadBilletButton.setOnClickListener(new View.OnClickListener()  {

            @Override
            public void onClick(View view) {

                // The click is tracked before the checks, so it is counted even when nothing
                // opens.
                trackEvent("click-ver-boleto", "click-ver-boleto");

                if (result == null) return;

                String billetUrl = result.getExternalPaymentUrl();
                if (FormatUtils.instance.isBlank(billetUrl)) return;

                String fillViewerUrl = result.getFileViewerUrl();

                Intent displayBilletIntent = IntentNavigator.INSTANCE.billetDisplayIntent(activity);

                //Add URL to be loaded by External File Activity if needed
                if (FormatUtils.instance.isBlank(fillViewerUrl) == false) {
                    displayBilletIntent.putExtra("com.galsalin.zoomandroid.base.activity.file.opener.url", fillViewerUrl);
                }

                //Add URL to be used in Custom Display Billet Activity
                displayBilletIntent.putExtra("com.galsalin.zoomandroid.billet.download.url", billetUrl);

                //Start activity
                startActivity(displayBilletIntent);
            }
        });

        copyBilletCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                trackEvent("click-copiar-codigo", "click-copiar-codigo");

                // Copies the barcode again and confirms with a dialog whose only button just
                // dismisses it.
                AppUtils.copyToClipboard(view.getContext(), result.getBarcodeReference());

                FeedbackDialog feedbackDialog = new FeedbackDialog();
                Bundle arguments = new Bundle();

                arguments.putString("feedback.title", getString(StringRes.copyed));
                arguments.putString("feedback.text", getString(StringRes.billet_payment_instructions));
                arguments.putString("action.user.text", getString(StringRes.ok));

                feedbackDialog.setArguments(arguments);

                feedbackDialog.showDialog(getFragmentManager(), FeedbackDialog.FeedbackButtonStyle.ActionCentered, new FeedbackDialog.FeedbackDismissListener() {
                    @Override
                    public void onAction() {
                        // Do nothing
                    }
                });
            }
        });
    }

    /**
     * Runs an endless horizontal cloud animation. The first smoothScrollBy starts a scroll, and
     * each onScrolled callback asks for another scroll of the same size, so the scroll keeps
     * chaining itself. autoScrollSpeedMs is passed as the horizontal distance in pixels, so each
     * step moves 10 pixels.
     */
    private void setupClouds() {

        List<Integer> clouds = new ArrayList<Integer>();
        clouds.add(DrawableResources.clouds_motion_1);
        clouds.add(DrawableResources.clouds_motion_2);
        clouds.add(DrawableResources.clouds_motion_3);

        cloudsAdapter = new EndlessAnimationAdapter(activity, clouds);
        cloudsRecycler.setAdapter(cloudsAdapter);

        //Auto Scroll
        final boolean autoScrollEnabled = true;
        final int autoScrollSpeedMs = 10;

        cloudsRecycler.smoothScrollBy(autoScrollSpeedMs,0);

        //Scroll again on every scroll event so the clouds keep moving
        cloudsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (autoScrollEnabled) {

                    // Posting delays the refresh until after the current scroll callback, because
                    // RecyclerView rejects adapter notifications while it is computing a layout or
                    // scrolling.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            cloudsAdapter.notifyDataSetChanged();
                        }
                    });

                    cloudsRecycler.smoothScrollBy(autoScrollSpeedMs,0);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    /**
     * Looks up every view the other setup methods use, so it must run before any of them. Each
     * cast must match the view type in the layout.
     */
    private void bindViews(View mainView) {

        cashbackContainer = (LinearLayout) mainView.findViewById(ResourceIds.footer_cashback_container);
        cashbackText = (TextView) mainView.findViewById(ResourceIds.footer_cashback_text);

        copyBilletCodeButton = (LinearLayout) mainView.findViewById(ResourceIds.checkout_success_copy_billet_code);
        downloadBilletButton = (LinearLayout) mainView.findViewById(ResourceIds.checkout_success_download_billet);

        titleText = (TextView) mainView.findViewById(ResourceIds.checkout_success_title);
        subtitleText = (TextView) mainView.findViewById(ResourceIds.checkout_success_subtitle);
        payOnAppText = (TextView) mainView.findViewById(ResourceIds.checkout_success_billet_pay_on_app);
        payAtBankText = (TextView) mainView.findViewById(ResourceIds.checkout_success_billet_pay_ate_bank);
        orderNumberText = (TextView) mainView.findViewById(ResourceIds.checkout_success_order_number);


        storeText = (TextView) mainView.findViewById(ResourceIds.checkout_success_store_x);
        cancellationDateText = (TextView) mainView.findViewById(ResourceIds.checkout_success_billet_cancellation_date);
        disclaimerText = (TextView) mainView.findViewById(ResourceIds.checkout_success_billet_disclaimer);
        alsoSentText = (TextView) mainView.findViewById(ResourceIds.checkout_success_billet_also_sent);
        billetNumberText= (TextView) mainView.findViewById(ResourceIds.checkout_success_billet_number);

        warrantyText = (TextView) mainView.findViewById(ResourceIds.checkout_billet_warranty);
        warrantyContainer = (LinearLayout) mainView.findViewById(ResourceIds.checkout_billet_warranty_container);
        warrantyDivider = mainView.findViewById(ResourceIds.checkout_billet_warranty_container_divider);

        reclameAquiWarrantyText = (TextView) mainView.findViewById(ResourceIds.checkout_reclameaqui_warranty);
        reclameAquiContent = (LinearLayout)  mainView.findViewById(ResourceIds.reclame_aqui_content);

        deliveryEstimateText = (TextView)  mainView.findViewById(ResourceIds.checkout_success_delivery_estimate);
        orderDetailsLayout = (RelativeLayout) mainView.findViewById(ResourceIds.checkout_success_information_order_details);

        backToHomeText = (TextView) mainView.findViewById(ResourceIds.checkout_back_to_home);

        orderDetailsProgress = (ProgressBar) mainView.findViewById(ResourceIds.checkout_success_information_order_details_progress);
        ViewHelper.instance.setProgressColor(orderDetailsProgress, ColorRes.highlight);

        bankAppsContainer = (LinearLayout) mainView.findViewById(ResourceIds.checkout_success_billet_bank_apps);
        bankAppsRecycler = (RecyclerView) mainView.findViewById(ResourceIds.checkout_success_billet_bank_apps_recycler);

        cloudsRecycler = (RecyclerView) mainView.findViewById(ResourceIds.checkout_clouds_recycler);

        // The Reclame Aqui block is shown only when the remote config boolean "RECLAME_AQUI" is
        // true.
        if (RemoteConfig.getInstance().getBoolean("RECLAME_AQUI")) {
            reclameAquiContent.setVisibility(View.VISIBLE);
        } else {
            reclameAquiContent.setVisibility(View.GONE);
        }
    }


    /**
     * The steps run in a fixed order: bind the views, read the extras, fill the data-driven
     * sections, then set up navigation and the animation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        final View mainView = inflater.inflate(LayoutRes.checkout_purchase_success_billet, container, false);

        //Cache activity instance
        activity = getActivity();

        //Init views
        bindViews(mainView);

        //Check if instances are created
        if (activity == null) {
            // With no activity, the error is reported and no view is returned, so all of the setup
            // below is skipped.
            ErrorReporter.instance.report(new Exception("Success billet had to exit early, this is bad .... check it urgently"));
            return null;
        }

        //Extract intent parameters
        Intent intent = activity.getIntent();
        if (intent != null) {

            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // The extras are cast straight to the DTO types; if the bundle is missing, both
                // fields stay null.
                checkoutResult = (CheckoutResultDTO) bundle.get("checkout.success.dto");
                checkoutDto = (DoCheckoutDTO) bundle.get("checkout.dto");
            }
        } else {
            activity.finish();
        }

        // Each of these calls reads checkoutResult, so they must come after the extras are read.
        loadBankApps();
        bindSuccessTexts();
        setupClickListeners(checkoutResult);
        setupCashback();

        String barcodeNumber = checkoutResult.getBarcodeReference();

        // The barcode is copied and the toast is shown only when the barcode is not blank.
        if (FormatUtils.instance.isBlank(barcodeNumber) == false) {
            //Copy billet code to clipboard by default

            AppUtils.copyToClipboard(activity, barcodeNumber);
            ViewHelper.instance.showToast(activity, LayoutRes.toast_textview,
                ResourceIds.popup_layout, DrawableResources.shape_toast,
                    ResourceIds.custom_popup_tv,
                    getString(StringRes.billet_code_copyed),
                    null, Toast.LENGTH_LONG);
        }

        setupBackButton();
        setupOrderDetailsClick();
        setupClouds();

        // Return view to display
        return mainView;
    }

    /**
     * Each pause passes the current order task to AppUtils.cancelTask, so a fetch started from
     * this screen is stopped when the screen leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppUtils.cancelTask(orderTask);
    }

    /**
     * A click while a fetch is running does nothing. Otherwise it shows the progress bar and
     * fetches the order by number and signature. On success it opens the order details with the
     * category name; on error it only hides the progress bar.
     */
    private void setupOrderDetailsClick() {

        orderDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Is any task running
                if (AppUtils.isRunning(orderTask)) {
                    return;
                }

                trackEvent("click-ver-pg-pedido", "click-ver-pg-pedido");

                orderDetailsProgress.setVisibility(View.VISIBLE);

                // The task is stored before it runs so that the running check and onPause can see
                // it.
                orderTask = new OrderFetchTask(checkoutResult.getOrderNumber(), checkoutResult.getOrderSignature(), new OrderFetchTask.OrderFetchCallback() {
                    @Override
                    public void onSuccess(OrderDTO order) {
                        orderDetailsProgress.setVisibility(View.INVISIBLE);

                        //Start Order Details Activity
                        Intent intent = IntentNavigator.INSTANCE.userOrderIntent(activity, null, order, checkoutResult.getAdditionalInfo().getCategoryName());
                        startActivity(intent);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(HttpException exception) {
                        orderDetailsProgress.setVisibility(View.INVISIBLE);
                    }
                });

                //Execute task
                orderTask.execute();

            }
        });
    }

    /**
     * The category is built from a string resource with "PedidoFinalizado". Every call here passes
     * the same text as action and label, with no value. It uses the cached activity, so it depends
     * on onCreateView having set it.
     */
    private void trackEvent(String action, String label) {
        String category = activity.getString(StringRes.ga_zoom_base_category, "PedidoFinalizado");
        AnalyticsHelper.instance.trackEventWithValue(activity, category, action, label, null);
    }

    /**
     * Opens the home screen; the null check skips the click if no activity was cached.
     */
    private void setupBackButton() {

        backToHomeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (activity == null)
                    return;

                Intent intentHome = IntentNavigator.INSTANCE.homeIntent(activity);
                startActivity(intentHome);
            }
        });
    }

}
