/*
 * Shows the success screen after a card checkout. onCreateView reads the checkout result and
 * request from the host activity's intent extras and finishes the activity when either is missing.
 * Otherwise it fills the order texts, wires the home and order-details buttons, and starts the
 * animations and the cashback footer. The animations are chained: the package enters, then loops a
 * jump while its shadow pulses, and only then do the title and the confirmation text fade in. A
 * cloud strip scrolls endlessly behind them, and onPause cancels any pending order lookup started
 * from the order-details tap.
 */
package app.checkout3;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galsalin.zoomnetwork.api.checkout.requestmodel.DoCheckoutDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutResultDTO;
import com.galsalin.zoomnetwork.api.orders.responsemodel.OrderDTO;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.localstorage.cashback.CashbackConfigStorage;

import abtest.AbTestNames;

import app.format.AppUtils;
import app.format.FormatUtils;
import app.format.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import app.config2.ErrorReporter;

import app.resources11.AnimRes;
import app.resources11.ColorRes;
import app.resources11.DrawableResources;
import app.resources11.LayoutRes;
import app.resources11.ResourceIds;
import app.resources11.StringRes;
import app.resources11.TextRes;

import app.routing.IntentNavigator;
import app.boleto.OrderFetchTask;
import app.partner.EndlessAnimationAdapter;
import analytics2.AnalyticsHelper;

public class SuccessCardFragment extends Fragment {


    private String TAG = SuccessCardFragment.class.getSimpleName();

    /**
     * Host activity, captured in onCreateView before findViews, which passes it to analytics.
     */
    private Activity activity;

    private TextView successTitle;
    private TextView orderNumberText;
    private TextView storeText;
    private TextView deliveryEstimateText;
    private RelativeLayout orderDetailsLayout;
    private TextView backToHomeButton;
    private TextView confirmationText;

    /**
     * Package image and its shadow. Both start hidden, and startPackageAnimation reveals each one
     * through its own animation listener.
     */
    private ImageView packageImage;
    private ImageView packageShadowImage;

    private RecyclerView cloudsRecycler;
    private EndlessAnimationAdapter cloudsAdapter;

    private LinearLayout cashbackContainer;

    private TextView cashbackText;


    /**
     * Read from the intent extras under the keys checkout.success.dto and checkout.dto. The
     * binding and setup methods run only once onCreateView has confirmed that both are non-null.
     */
    private CheckoutResultDTO successDto = null;

    private DoCheckoutDTO checkoutDto = null;
    /**
     * Spinner for the order-details lookup. findViews binds it to the order-details progress view
     * and sets its colour.
     */
    private ProgressBar progressBar;
    /**
     * The latest order lookup. Taps are ignored while it runs, and onPause hands it to
     * AppUtils.cancelTask.
     */
    private OrderFetchTask orderTask;

    /**
     * Fills the title, confirmation, store, order number and delivery texts from both DTOs.
     */
    private void bindSuccessInfo() {
        String globalCustomerName = checkoutDto.getPersonalData().getFirstName();
        String storeName = successDto.getAdditionalInfo().getOfferInfo().getMerchantInfo().getName();
        String customerEmail = checkoutDto.getPersonalData().getEmail();
        String orderNumber = successDto.getOrderNumber();
        int deliveryDays = successDto.getAdditionalInfo().getDaysToDeliver();

        successTitle.setText(this.getString(StringRes.checkout_x_success_card_header, globalCustomerName));
        confirmationText.setText(AppUtils.fromHtml(getString(StringRes.checkout_success_information_card_sent_to_x, customerEmail)));

        storeText.setText(getString(StringRes.store_x, storeName));
        orderNumberText.setText(FormatUtils.instance.capitalize(orderNumber));
        // deliveryDays picks the plural form and is also the format argument. For example, 1
        // selects the singular wording, and 5 selects the plural wording with 5 filled in.
        deliveryEstimateText.setText(AppUtils.fromHtml(getResources().getQuantityString(TextRes.delivery_in_x_working_days_after_payment, deliveryDays, deliveryDays)));

        // The title and confirmation start hidden, so they appear only when startTextAnimation
        // begins their fade-ins.
        confirmationText.setVisibility(View.INVISIBLE);
        successTitle.setVisibility(View.INVISIBLE);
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
     * Runs the package entrance. When it ends, this starts the endless jump, the shadow pulse and
     * the text fade-ins. In parallel, the shadow fades in after a 500 ms delay.
     */
    private void startPackageAnimation() {

        final Animation shadowFadeInOutAnimation = AnimationUtils.loadAnimation(getContext(), AnimRes.checkout_package_shadow_fade_in_out);
        final Animation animationJump = AnimationUtils.loadAnimation(getContext(), AnimRes.checkout_package_jump);
        // The infinite repeat count is set in code, so the jump loops indefinitely once started.
        animationJump.setRepeatCount(Animation.INFINITE);

        final Animation animationEnter = AnimationUtils.loadAnimation(getContext(), AnimRes.checkout_package_enter_anim);
        // Both images are hidden until their animations reveal them: the package when the entrance
        // starts, and the shadow when its fade-in ends.
        packageShadowImage.setVisibility(View.INVISIBLE);
        packageImage.setVisibility(View.INVISIBLE);

        animationEnter.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                packageImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting the next animations in this callback chains them after the entrance.
                // The text fade-ins are also triggered from here and from nowhere else.
                packageImage.startAnimation(animationJump);
                packageShadowImage.startAnimation(shadowFadeInOutAnimation);
                startTextAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        packageImage.startAnimation(animationEnter);

        final Animation animationInShadow = AnimationUtils.loadAnimation(getContext(), AnimRes.checkout_package_shadow_fade_in);
        // The 500 ms start offset holds the shadow fade-in back while the package begins its
        // entrance.
        animationInShadow.setStartOffset(500);
        packageShadowImage.startAnimation(animationInShadow);
        animationInShadow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                packageShadowImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Fades in the title, then the confirmation text 300 ms later, using the same animation
     * resource for both. Each view becomes visible only when its own animation starts, so neither
     * shows before its turn.
     */
    private void startTextAnimation() {
        successTitle.setVisibility(View.INVISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getContext(), AnimRes.checkout_card_header_text);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                successTitle.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        successTitle.startAnimation(anim);

        confirmationText.setVisibility(View.INVISIBLE);
        Animation anim2 = AnimationUtils.loadAnimation(getContext(), AnimRes.checkout_card_header_text);
        anim2.setStartOffset(300);
        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                confirmationText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        confirmationText.startAnimation(anim2);

    }

    /**
     * Looks up the views the other methods use and colours the order-details spinner. On Android O
     * or newer, it also records AUTOFILL as the value of the test-name custom dimension.
     */
    private void findViews(View rootView) {
        cashbackContainer = rootView.findViewById(ResourceIds.footer_cashback_container);
        cashbackText = rootView.findViewById(ResourceIds.footer_cashback_text);
        successTitle = rootView.findViewById(ResourceIds.checkout_success_title);
        confirmationText = rootView.findViewById(ResourceIds.checkout_success_order_confirmation);
        packageImage = rootView.findViewById(ResourceIds.checkout_card_package);
        packageShadowImage = rootView.findViewById(ResourceIds.checkout_card_package_shadow);
        orderNumberText = rootView.findViewById(ResourceIds.checkout_success_order_number);

        storeText = rootView.findViewById(ResourceIds.checkout_success_store_x);
        deliveryEstimateText = rootView.findViewById(ResourceIds.checkout_success_delivery_estimate);

        orderDetailsLayout = rootView.findViewById(ResourceIds.checkout_success_information_order_details);
        backToHomeButton = rootView.findViewById(ResourceIds.checkout_back_to_home);
        cloudsRecycler = rootView.findViewById(ResourceIds.checkout_clouds_recycler);
        progressBar = rootView.findViewById(ResourceIds.checkout_success_information_order_details_progress);
        ViewHelper.instance.setProgressColor(progressBar, ColorRes.highlight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            AnalyticsHelper.instance.trackCustomDimension(activity, AbTestNames.TEST_NAME, "AUTOFILL");

    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(LayoutRes.checkout_purchase_success_card, container, false);
        activity = getActivity();

        findViews(view);

        // With no host activity, the error is reported and no view is returned.
        if (activity == null) {
            ErrorReporter.instance.report(new Exception("Success billet had to exit early, this is bad .... check it urgently"));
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
            activity.finish();
        }

        // If either DTO is missing, because there were no extras or a key was absent, the activity
        // is finished and the bare inflated view is returned. None of the bind methods then run on
        // null data.
        if (successDto == null || checkoutDto == null) {
            activity.finish();
            return view;
        }

        // The texts are bound and hidden before startPackageAnimation runs, because its chain
        // later reveals the title and confirmation.
        bindSuccessInfo();
        setupHomeButton();
        setupOrderDetailsClick();
        startPackageAnimation();
        setupClouds();
        bindCashback();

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
     * A tap while a lookup is running is ignored. Otherwise the tap tracks the click with the
     * cartao label, shows the spinner and fetches the order by its number and signature. On
     * success it opens the order screen with the result's category name; on error it only hides
     * the spinner.
     */
    private void setupOrderDetailsClick() {
        orderDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isRunning(orderTask))
                    return;

                AnalyticsHelper.instance.trackEventWithValue(activity,
                        activity.getString(StringRes.ga_zoom_base_category, "PedidoFinalizado"),
                        "click-ver-detalhes-pedido",
                        "cartao", null);

                progressBar.setVisibility(View.VISIBLE);
                orderTask = new OrderFetchTask(successDto.getOrderNumber(), successDto.getOrderSignature(), new OrderFetchTask.OrderFetchCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(final OrderDTO order) {
                        progressBar.setVisibility(View.INVISIBLE);

                        Intent intent = IntentNavigator.INSTANCE.userOrderIntent(activity, null, order, successDto.getAdditionalInfo().getCategoryName());
                        activity.startActivity(intent);
                        // Gives the order screen a slide-in-from-right, slide-out-to-left
                        // transition.
                        activity.overridePendingTransition(AnimRes.slide_in_right, AnimRes.slide_out_left);
                    }

                    @Override
                    public void onError(final HttpException httpException) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });

                orderTask.execute();
            }
        });

    }

}
