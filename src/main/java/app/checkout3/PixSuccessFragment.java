/*
 * Shows the success screen after a Pix checkout. It reads the checkout result and the checkout
 * request from the host activity's intent extras, then fills the order texts, lists partner bank
 * apps, shows cashback when it applies, and fetches the Pix code from a URL to display it and copy
 * it to the clipboard. The fetched code is cached in a static field. onCreateView clears that
 * field and loadPixCode fills it, so later copy taps reuse the code instead of requesting it
 * again. A tap on order details starts an order lookup that opens the order screen on success, and
 * onPause cancels any pending lookup. A cloud strip scrolls endlessly in the background.
 */
package app.checkout3;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galsalin.zoomabtest.RemoteConfig;
import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoCheckoutDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutResultDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.PartnerAppsPackageDTO;
import com.galsalin.zoomnetwork.api.generic.GenericAPI;
import com.galsalin.zoomnetwork.api.orders.responsemodel.OrderDTO;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage;
import com.galsalin.zoomnetwork.util.ResponseCallback;

import app.format.AppUtils;
import app.format.FeatureFlags;
import app.format.FormatUtils;
import app.format.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import app.config2.ErrorReporter;

import app.resources11.ColorRes;
import app.resources11.DrawableResources;
import app.resources11.LayoutRes;
import app.resources11.ResourceIds;
import app.resources11.StringRes;
import app.resources11.TextRes;

import app.routing.IntentNavigator;
import app.boleto.OrderFetchTask;
import app.partner.PartnerAppsAdapter;
import app.partner.EndlessAnimationAdapter;
import app.feedback.FeedbackDialog;
import analytics2.AnalyticsHelper;

public class PixSuccessFragment extends Fragment {


    private String TAG = PixSuccessFragment.class.getSimpleName();

    /**
     * Host activity, captured in onCreateView. It is used for the clipboard, analytics, adapters
     * and navigation, and is checked for null before the home screen is opened.
     */
    private Activity activity;

    private TextView titleText;
    private TextView subtitleText;
    private TextView payOnAppText;
    private TextView payAtBankText;
    private TextView orderNumberText;
    private TextView storeText;
    private TextView cancellationDateText;
    private TextView pixCodeText;
    private TextView deliveryEstimateText;
    private RelativeLayout orderDetailsLayout;
    private ProgressBar orderDetailsProgress;
    private TextView backToHomeButton;
    private TextView disclaimerText;
    private TextView alsoSentText;
    private TextView pixWarrantyText;
    private TextView reclameAquiWarrantyText;

    private RecyclerView bankAppsRecycler;
    private LinearLayout bankAppsContainer;
    private LinearLayout reclameAquiContent;
    private LinearLayout pixWarrantyContainer;
    private View warrantyDivider;
    private LinearLayout copyCodeButton;

    private LinearLayout cashbackContainer;

    private TextView cashbackText;

    private RecyclerView cloudsRecycler;
    private EndlessAnimationAdapter cloudsAdapter;

    /**
     * Read from the intent extras under the keys checkout.success.dto and checkout.dto, and used
     * by the bind and setup methods called from onCreateView.
     */
    private CheckoutResultDTO successDto = null;
    private DoCheckoutDTO checkoutDto = null;
    private ProgressBar progressBar;
    /**
     * The latest order lookup. Taps are ignored while it runs, and onPause hands it to
     * AppUtils.cancelTask.
     */
    private OrderFetchTask orderTask;
    /**
     * Static, so it belongs to the class rather than to one fragment instance. onCreateView sets
     * it to null and loadPixCode stores a non-blank fetched code in it.
     */
    private static String pixCode = null;

    /**
     * Fills the header, payment, order and email texts from the two DTOs. The subtitle gets the
     * total formatted as currency, and the delivery line gets a plural string chosen by the day
     * count.
     */
    private void bindPixInfo() {
        String globalCustomerName = checkoutDto.getPersonalData().getFirstName();
        String storeName = successDto.getAdditionalInfo().getOfferInfo().getMerchantInfo().getName();
        String customerEmail = checkoutDto.getPersonalData().getEmail();
        String orderNumber = successDto.getOrderNumber();
        double total = successDto.getAdditionalInfo().getPaymentConditionsDTO().getTotal();
        int deliveryDays = successDto.getAdditionalInfo().getDaysToDeliver();

        titleText.setText(this.getString(StringRes.checkout_x_success_pix_header, globalCustomerName));
        subtitleText.setText(AppUtils.fromHtml(getString(StringRes.checkout_x_success_pix_header_subtitle_x_until_y,
                FormatUtils.instance.formatCurrencyDefault(total, null))));

        payOnAppText.setText(AppUtils.fromHtml(getString(StringRes.pay_on_app)));
        payAtBankText.setVisibility(View.GONE);

        // When this feature flag is on, the Pix warranty block and its divider are removed from
        // the layout. Their texts are still set just below.
        if (FeatureFlags.instance.isEnabled()) {
            pixWarrantyContainer.setVisibility(View.GONE);
            warrantyDivider.setVisibility(View.GONE);
        }

        pixWarrantyText.setText(AppUtils.fromHtml(getString(StringRes.checkout_billet_zoom_w)));
        reclameAquiWarrantyText.setText(AppUtils.fromHtml(getString(StringRes.checkout_billet_ra_w)));

        storeText.setText(getString(StringRes.store_x, storeName));
        orderNumberText.setText(FormatUtils.instance.capitalize(orderNumber));
        // deliveryDays picks the plural form and is also the format argument. For example, 1
        // selects the singular wording, and 5 selects the plural wording with 5 filled in.
        deliveryEstimateText.setText(AppUtils.fromHtml(getResources().getQuantityString(TextRes.pix_delivery_in_x_working_days_after_payment, deliveryDays, deliveryDays)));

        cancellationDateText.setText(AppUtils.fromHtml(getString(StringRes.checkout_success_pix_cancellation_on_x)));

        alsoSentText.setText(AppUtils.fromHtml(getString(StringRes.checkout_success_pix_also_sent_to_email, customerEmail)));
        disclaimerText.setText(AppUtils.fromHtml(getString(StringRes.checkout_success_pix_disclaimer)));
    }

    /**
     * Keeps the bank apps section hidden unless at least two partner apps are usable on this
     * device. In that case it tracks the event and fills the list with those apps, the file viewer
     * URL and the current cached Pix code.
     */
    private void setupBankApps() {
        bankAppsContainer.setVisibility(View.GONE);

        List<PartnerAppsPackageDTO> apps = successDto.getPartnerApps();
        if (AppUtils.isEmpty(apps))
            return;

        List<PartnerAppsPackageDTO> availableApps = new ArrayList<>();

        // Apps without a package name are always listed; the others only when installed and enabled.
        for (PartnerAppsPackageDTO app : apps) {
            if (FormatUtils.instance.isBlank(app.getPackageName())) {
                availableApps.add(app);
            } else {
                if (isAppEnabled(app.getPackageName()))
                    availableApps.add(app);
            }
        }

        // Example: three partner apps, one without a package name and two not installed, leave a
        // single entry, so the section stays hidden.
        if (availableApps.size() <= 1)
            return;

        trackEvent("app-banco", "app-banco");

        bankAppsContainer.setVisibility(View.VISIBLE);
        bankAppsRecycler.setAdapter(new PartnerAppsAdapter(activity, successDto.getFileViewerUrl(), availableApps, pixCode));
    }

    /**
     * Shows the Pix code and copies it to the clipboard. The code comes from the static cache when
     * present, otherwise from a text request to the result's QR code content URL. onCreateView
     * calls this once, and every copy-button tap calls it again.
     */
    private void loadPixCode(final CheckoutResultDTO successDto) {

        if (pixCode != null) {
            AppUtils.copyToClipboard(activity, pixCode);
            pixCodeText.setText(pixCode);
            return;
        }

        String url = successDto.getPixQrCodeContent();
        // onLoading shows the progress bar, and both onSuccess and onFailure hide it again.
        GenericAPI.INSTANCE.requestText(url, new ResponseCallback<String>() {
            @Override
            public void onLoading() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String pix) {
                handleSuccess(pix);
            }

            private void handleSuccess(String pix) {
                // The response can arrive after the fragment is detached. Returning early avoids
                // calling getString and touching views on a fragment that is no longer added.
                if (!isAdded())
                    return;

                progressBar.setVisibility(View.INVISIBLE);
                // Only a non-blank code is cached, so later calls reuse it instead of requesting
                // again, and a blank response is requested again.
                pixCode = FormatUtils.instance.isBlank(pix) ? null : pix;

                // The clipboard copy and the toast happen only for a freshly fetched non-blank
                // code. The cached path above copies without a toast.
                if (!FormatUtils.instance.isBlank(pixCode)) {
                    AppUtils.copyToClipboard(activity, pixCode);
                    ViewHelper.instance.showToast(activity, LayoutRes.toast_textview, ResourceIds.popup_layout, DrawableResources.shape_toast, ResourceIds.custom_popup_tv, getString(StringRes.pix_code_copyed), null, Toast.LENGTH_LONG);
                }

                // After a blank response pixCode is null here, so the code field is cleared.
                pixCodeText.setText(pixCode);
            }


            @Override
            public void onFailure(HttpException httpException) {

                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The cashback footer is shown only when cashback v2 is enabled and the result carries both a
     * rate and a value. The rate is formatted as a percent and the value as currency. Otherwise
     * the footer is removed from the layout.
     */
    private void bindCashback() {
        if (CashbackConfigStorage.INSTANCE.isCashbackV2Enabled() && successDto.getCashbackRate() != null && successDto.getCashbackValue() != null) {
            cashbackContainer.setVisibility(View.VISIBLE);
            FormatUtils fmt = FormatUtils.instance;

            String cashbackRate = fmt.formatPercent(successDto.getCashbackRate());
            String cashbackValue = fmt.formatCurrencyDefault(successDto.getCashbackValue(), null);

            cashbackText.setText(getContext().getString(StringRes.checkout_zoom_cashback_success_info, cashbackRate, cashbackValue));
        } else {
            cashbackContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Feeds the three cloud drawables to an EndlessAnimationAdapter and keeps the strip scrolling
     * sideways by 10 pixels at a time.
     */
    private void setupClouds() {
        List<Object> images = new ArrayList<>();

        images.add(DrawableResources.clouds_motion_1);
        images.add(DrawableResources.clouds_motion_2);
        images.add(DrawableResources.clouds_motion_3);

        cloudsAdapter = new EndlessAnimationAdapter(activity, images);
        cloudsRecycler.setAdapter(cloudsAdapter);
        // This first 10-pixel scroll starts the loop. Without it, onScrolled would never fire and
        // the listener below would never scroll again.
        cloudsRecycler.smoothScrollBy(10, 0);

        // Each scroll step triggers the next one, so the clouds keep drifting.
        cloudsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The adapter refresh is posted, so it runs after the current scroll callback
                // instead of inside it.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        cloudsAdapter.notifyDataSetChanged();
                    }
                });
                cloudsRecycler.smoothScrollBy(10, 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }
        });
    }

    /**
     * Looks up every view the other methods touch and colours the order-details spinner. It must
     * run before any bind or setup method, because they read these fields.
     */
    private void findViews(View rootView) {
        cashbackContainer = rootView.findViewById(ResourceIds.footer_cashback_container);
        cashbackText = rootView.findViewById(ResourceIds.footer_cashback_text);
        copyCodeButton = rootView.findViewById(ResourceIds.checkout_success_copy_pix_code);

        titleText = rootView.findViewById(ResourceIds.checkout_success_title);
        subtitleText = rootView.findViewById(ResourceIds.checkout_success_subtitle);
        payOnAppText = rootView.findViewById(ResourceIds.checkout_success_pix_pay_on_app);
        payAtBankText = rootView.findViewById(ResourceIds.checkout_success_pix_pay_ate_bank);
        orderNumberText = rootView.findViewById(ResourceIds.checkout_success_order_number);
        storeText = rootView.findViewById(ResourceIds.checkout_success_store_x);
        cancellationDateText = rootView.findViewById(ResourceIds.checkout_success_pix_cancellation_date);
        disclaimerText = rootView.findViewById(ResourceIds.checkout_success_pix_disclaimer);
        alsoSentText = rootView.findViewById(ResourceIds.checkout_success_pix_also_sent);
        pixCodeText = rootView.findViewById(ResourceIds.checkout_success_pix_number);
        progressBar = rootView.findViewById(ResourceIds.checkout_success_pix_progress);

        pixWarrantyText = rootView.findViewById(ResourceIds.checkout_pix_warranty);
        pixWarrantyContainer = rootView.findViewById(ResourceIds.checkout_pix_warranty_container);
        warrantyDivider = rootView.findViewById(ResourceIds.checkout_pix_warranty_container_divider);
        reclameAquiWarrantyText = rootView.findViewById(ResourceIds.checkout_reclameaqui_warranty);
        reclameAquiContent = rootView.findViewById(ResourceIds.reclame_aqui_content);

        deliveryEstimateText = rootView.findViewById(ResourceIds.checkout_success_delivery_estimate);

        orderDetailsLayout = rootView.findViewById(ResourceIds.checkout_success_information_order_details);
        backToHomeButton = rootView.findViewById(ResourceIds.checkout_back_to_home);
        orderDetailsProgress = rootView.findViewById(ResourceIds.checkout_success_information_order_details_progress);
        ViewHelper.instance.setProgressColor(orderDetailsProgress, ColorRes.highlight);

        bankAppsContainer = rootView.findViewById(ResourceIds.checkout_success_pix_bank_apps);
        bankAppsRecycler = rootView.findViewById(ResourceIds.checkout_success_pix_bank_apps_recycler);
        cloudsRecycler = rootView.findViewById(ResourceIds.checkout_clouds_recycler);


        // The RECLAME_AQUI remote config flag decides whether the Reclame Aqui block is shown or
        // removed from the layout.
        boolean shouldDisplayReclameAQui = RemoteConfig.getInstance().getBoolean("RECLAME_AQUI");

        if (shouldDisplayReclameAQui) {
            reclameAquiContent.setVisibility(View.VISIBLE);
        } else {
            reclameAquiContent.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when the package is installed and its ApplicationInfo reports it as
     * enabled. getApplicationInfo throws for an unknown package, and that or any other exception
     * leaves the result false.
     */
    public boolean isAppEnabled(String bundleId) {
        boolean appStatus = false;
        try {
            ApplicationInfo ai = getActivity().getPackageManager().getApplicationInfo(bundleId, 0);
            appStatus = ai.enabled;
        } catch (Exception e) {
        }
        return appStatus;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(LayoutRes.checkout_purchase_success_pix, container, false);
        // activity is captured, and findViews runs, before the null check. The views are therefore
        // looked up even when the method then returns no view.
        activity = getActivity();
        findViews(view);
        // Clears the static cache so a new screen never shows or copies a code left over from an
        // earlier instance.
        pixCode = null;

        // With no host activity, the error is reported and no view is returned.
        if (activity == null) {
            ErrorReporter.instance.report(new Exception("Pix had to exit early, this is bad .... check it urgently"));
            return null;
        }

        Intent intent = activity.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                successDto = (CheckoutResultDTO) bundle.get("checkout.success.dto");
                checkoutDto = (DoCheckoutDTO) bundle.get("checkout.dto");
            }
        } else {
            // With no intent there are no DTOs to read, so the host activity is finished.
            activity.finish();
        }

        setupBankApps();
        bindPixInfo();
        setupCopyButton(successDto);
        bindCashback();
        // The Pix code fetch starts as soon as the screen opens, rather than waiting for the first
        // copy tap.
        loadPixCode(successDto);
        setupHomeButton();
        setupOrderDetailsClick();
        setupClouds();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hands any order lookup still held in orderTask to AppUtils.cancelTask when the screen
        // pauses.
        AppUtils.cancelTask(orderTask);
    }

    /**
     * Sends an analytics event whose category is the base category string formatted with
     * PedidoFinalizado. Each caller here passes the same text as both action and label.
     */
    private void trackEvent(String action, String label) {
        AnalyticsHelper.instance.trackEventWithValue(activity,
                activity.getString(StringRes.ga_zoom_base_category, "PedidoFinalizado"),
                action,
                label, null);
    }

    /**
     * Each tap tracks the event and copies or fetches the code through loadPixCode. It then opens
     * a FeedbackDialog whose title, instruction text and OK label are passed as argument strings.
     * The dialog's action callback is empty.
     */
    private void setupCopyButton(final CheckoutResultDTO successDto) {
        copyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                trackEvent("click-copiar-codigo", "click-copiar-codigo");
                loadPixCode(successDto);


                FeedbackDialog dialog = new FeedbackDialog();
                Bundle bundle = new Bundle();
                bundle.putString("feedback.title", getString(StringRes.copyed));
                bundle.putString("feedback.text", getString(StringRes.pix_payment_instructions));
                bundle.putString("action.user.text", getString(StringRes.ok));
                dialog.setArguments(bundle);
                dialog.showDialog(getFragmentManager(), FeedbackDialog.FeedbackButtonStyle.ActionCentered,
                        new FeedbackDialog.FeedbackDismissListener() {
                            @Override
                            public void onAction() {

                            }
                        });

            }
        });
    }

    /**
     * Opens the home screen built by IntentNavigator. Taps are ignored when no activity was
     * captured.
     */
    private void setupHomeButton() {
        backToHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (activity != null) {
                    Intent intent = IntentNavigator.INSTANCE.homeIntent(activity);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * A tap while a lookup is running is ignored. Otherwise the tap tracks the click, shows the
     * spinner and fetches the order by its number and signature. On success it opens the order
     * screen with the result's category name; on error it only hides the spinner.
     */
    private void setupOrderDetailsClick() {
        orderDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isRunning(orderTask))
                    return;

                trackEvent("click-ver-pg-pedido", "click-ver-pg-pedido");

                orderDetailsProgress.setVisibility(View.VISIBLE);
                orderTask = new OrderFetchTask(successDto.getOrderNumber(), successDto.getOrderSignature(), new OrderFetchTask.OrderFetchCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(final OrderDTO order) {
                        orderDetailsProgress.setVisibility(View.INVISIBLE);

                        Intent intent = IntentNavigator.INSTANCE.userOrderIntent(activity, null, order, successDto.getAdditionalInfo().getCategoryName());
                        startActivity(intent);
                    }

                    @Override
                    public void onError(final HttpException httpException) {
                        orderDetailsProgress.setVisibility(View.INVISIBLE);
                    }
                });

                orderTask.execute();
            }
        });
    }
}
