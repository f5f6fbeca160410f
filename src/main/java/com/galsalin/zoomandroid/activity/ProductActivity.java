/*
 * Shows one product on a navigation-drawer screen whose content is the lazily created
 * ProductFragment, and drives that screen's toolbar. The product travels as the serializable
 * "product" intent extra. onCreate and every onCreateOptionsMenu read it, and toggleSaved writes
 * the changed object back so the rebuilt menu shows the new saved state. Which toolbar items
 * appear depends on the mode passed to setDisplayMode, which rebuilds the menu when the mode
 * changes. Save and alert confirmations show a feedback dialog only the first two times, counted
 * in the default shared preferences, and the alert view is refreshed from the result of request
 * 3021.
 */
package com.galsalin.zoomandroid.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.galsalin.api.application.core.dto.ProductApiBasicDTO;
import com.galsalin.api.application.core.dto.ProductApiDTO;
import com.galsalin.api.application.core.dto.ShareInfoDTO;
import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.dialog.DialogCallback;
import com.galsalin.zoomandroid.dialog.DialogStyle;
import com.galsalin.zoomandroid.dialog.ZoomFeedBackDialog;
import com.galsalin.zoomandroid.services.SavedProductManager;
import com.galsalin.zoomandroid.util.AnalyticsTracker;
import com.galsalin.zoomandroid.util.FontCache;
import com.galsalin.zoomandroid.util.RatingPreferences;
import com.galsalin.zoomandroid.util.ShareHelper;
import com.galsalin.zoomandroid.util.StringUtils;
import com.galsalin.zoomandroid.util.ViewUtils;
import com.galsalin.zoomandroid.view.CustomTypeFaceTextView;

import java.io.IOException;

import org.codehaus.jackson.map.ObjectMapper;

public class ProductActivity extends BaseNavigationDrawerActivity {

    private static String TAG = ProductActivity.class.getSimpleName();
    /**
     * Cached product from the "product" extra. onCreateOptionsMenu overwrites it from the intent
     * on every call, so the intent extra is the copy that counts. It stays null when the screen
     * was opened with only an id.
     */
    private ProductApiBasicDTO product;
    /**
     * Null until setDisplayMode is called; onCreateOptionsMenu turns a null into DISPLAY_NONE.
     */
    private DisplayMode displayMode;
    /**
     * Carried across recreation through the "tracked_push_open" key in onSaveInstanceState and
     * onRestoreInstanceState.
     */
    private boolean trackedPushOpen;
    /**
     * Kept so that createFragment returns the same instance and onCreateOptionsMenu can ask it for
     * its offers tab.
     */
    private ProductFragment productFragment;

    /**
     * Sends only the id, as the "product_id" extra. onCreate then finds no "product" extra, and
     * the menu hides every item until one is present.
     */
    public static void openProduct(Context context, int prodId) {
        openIntent(context, null, prodId, null, false);
    }

    public static void start(Context context, ProductApiBasicDTO product) {
        openIntent(context, product, null, null, false);
    }

    /**
     * A non-null product wins over the id, and with both null the intent carries no product data.
     * The search query is added only when it is not empty. isNewTask adds NEW_TASK, which a
     * non-Activity context needs to start an activity, together with CLEAR_TOP.
     */
    public static void openIntent(Context context, ProductApiBasicDTO product, Integer id, String searchQuery, boolean isNewTask) {
        Intent intent = new Intent(context, ProductActivity.class);
        if (product != null) {
            try {
                // Jackson serialization here only feeds the debug log; an IOException is printed
                // and the launch goes on.
                Log.d(TAG, "openIntent product " + new ObjectMapper().writeValueAsString(product));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Stored as a Serializable, which is how onCreate and the tab fragments read it back
            // with getSerializableExtra.
            intent.putExtra("product", product);
        } else if (id != null)
            intent.putExtra("product_id", id);
        if (!StringUtils.isEmpty(searchQuery)) {
            intent.putExtra("search_shortcut_query", searchQuery);
        }
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Does nothing unless both the wrapper and its inner product are present. The menu shows the
     * share item only when getShareInfo() is non-null, and this method is reached from that item.
     */
    private void share(ProductApiBasicDTO productApiDTO) {
        if (productApiDTO != null && productApiDTO.getProduct() != null) {
            ShareInfoDTO shareInfo = productApiDTO.getShareInfo();
            // The share action string is sent as both the event action and its label.
            AnalyticsTracker.trackEvent(this, getString(R.string.ga_zoom_base_category, "Product"),
                    getString(R.string.ga_zoom_prod_share_action),
                    getString(R.string.ga_zoom_prod_share_action), null);
            ShareHelper.share(this, shareInfo.getTitle(), shareInfo.getUrl());
        }
    }

    /**
     * isSaved is the state to move to: true saves and false unsaves. The flag is set on the inner
     * product and stored through SavedProductManager. The wrapper then goes back into the intent,
     * and the menu is rebuilt so the save icons swap.
     */
    private void toggleSaved(boolean isSaved) {
        if (product != null) {
            ProductApiDTO prodApi = product.getProduct();
            if (prodApi != null) {
                SavedProductManager spm = SavedProductManager.getInstance(this);

                if (!isSaved) {
                    AnalyticsTracker.trackEvent(this, getString(R.string.ga_zoom_base_category, "Product"),
                            getString(R.string.ga_zoom_prod_save_action),
                            prodApi.getName(), null);
                    prodApi.setSaved(false);
                    spm.updateSaved(prodApi, this, false);

                } else {
                    // True when the dialog was skipped this time. It is passed on to updateSaved,
                    // while unsaving always passes false.
                    boolean suppressedModal = false;
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
                    // Counts shown save dialogs and reads 0 when absent. Trace: 0 shows the dialog
                    // and stores 1, 1 shows it and stores 2, and from 2 on the dialog is skipped
                    // and suppressedModal becomes true.
                    int displayCount = sharedPref.getInt("product.saved.display.modal", 0);

                    // The feedback dialog is only shown for the first two saves
                    if (displayCount < 2) {
                        // The pre-increment stores the new count before the dialog opens; apply
                        // writes it asynchronously.
                        sharedPref.edit().putInt("product.saved.display.modal", ++displayCount).apply();
                        ZoomFeedBackDialog feedbackDialog = new ZoomFeedBackDialog();
                        Bundle args = new Bundle();
                        args.putString("feedback.title", getString(R.string.product_saved_exclamation));
                        args.putString("feedback.text", getString(R.string.product_saved_message));
                        args.putString("action.user.text", getString(R.string.ok));
                        args.putInt("feedback.image.res", R.drawable.ico_save_colors);
                        feedbackDialog.setArguments(args);
                        // The callback's onAction is empty, so the button does nothing beyond what
                        // the dialog itself does.
                        feedbackDialog.showWithAction(getSupportFragmentManager(),
                                DialogStyle.ActionCentered, new DialogCallback() {
                                    @Override
                                    public void onAction() {
                                    }
                                });

                    } else {
                        suppressedModal = true;
                    }

                    prodApi.setSaved(true);
                    spm.updateSaved(prodApi, this, suppressedModal);
                }


                product.setProduct(prodApi);
                // onCreateOptionsMenu replaces the product field with the intent's extra, so
                // without this the rebuilt menu could show the old saved state.
                getIntent().putExtra("product", product);
                supportInvalidateOptionsMenu();
            }
        }
    }


    /**
     * Does nothing when either alert view is missing from the layout. An active alert turns the
     * view green and bold and may give feedback. Otherwise the view shows the regular create-alert
     * state with no prompt.
     */
    private void updateAlertView(boolean isAlert, boolean alarmEdit, Boolean alarmVisually) {
        ImageView imageView = (ImageView) findViewById(R.id.product_alert_image);
        CustomTypeFaceTextView text = (CustomTypeFaceTextView) findViewById(R.id.product_alert_text);

        if (imageView != null && text != null) {
            Typeface boldFont = FontCache.getTypeface(this, "fonts/Roboto-Bold.ttf");
            Typeface regularFont = FontCache.getTypeface(this, "fonts/Roboto-Regular.ttf");

            if (isAlert) {
                imageView.setImageResource(R.drawable.alert_on);
                text.setTextColor(ContextCompat.getColor(this, R.color.green_zoom));
                text.setTypeface(boldFont);
                text.setText(getString(R.string.alert_active));
                // The rating prompt takes priority: when showIfNeeded reports that it showed, no
                // alert dialog or toast follows. Feedback appears only when alarmVisually is true.
                if (!RatingPreferences.getInstance(this).getRatingPrompt().showIfNeeded(getSupportFragmentManager())) {
                    if (alarmVisually) {
                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
                        // Uses the same two-time limit as the save dialog under its own key.
                        // Counts 0 and 1 show the dialog and store 1 and 2; from 2 on a toast is
                        // shown instead.
                        int displayCount = sharedPref.getInt("product.alert.display.modal", 0);

                        if (displayCount < 2) {
                            sharedPref.edit().putInt("product.alert.display.modal", ++displayCount).apply();
                            ZoomFeedBackDialog feedbackDialog = new ZoomFeedBackDialog();
                            Bundle args = new Bundle();
                            args.putString("feedback.title", getString(R.string.alert_saved_exclamation));
                            args.putString("feedback.text", getString(R.string.alert_we_will_warn_you));
                            args.putString("action.user.text", getString(R.string.ok));
                            args.putInt("feedback.image.res", R.drawable.ico_alert_colors);
                            feedbackDialog.setArguments(args);
                            feedbackDialog.showWithAction(getSupportFragmentManager(),
                                    DialogStyle.ActionCentered, new DialogCallback() {
                                        @Override
                                        public void onAction() {
                                        }
                                    });

                        } else {
                            // alarmEdit true picks the alert_created text, and false picks
                            // alert_adjusted.
                            ViewUtils.showCustomToast(this, R.layout.toast_textview, R.id.popup_layout, R.drawable.toast,
                                    R.id.custom_popup_tv, getString(alarmEdit ? R.string.alert_created : R.string.alert_adjusted), R.drawable.check,
                                    Toast.LENGTH_LONG);
                        }
                    }
                }

            } else {
                imageView.setImageResource(R.drawable.alert_off);
                text.setTextColor(ContextCompat.getColor(this, R.color.black_zoom_text));
                text.setTypeface(regularFont);
                text.setText(getString(R.string.create_alert));
            }
        }
    }


    @Override
    public String getScreenName() {
        return "Product";
    }

    /**
     * Compares by enum name and rebuilds the menu only when the mode changes or none was set yet.
     * onCreateOptionsMenu stores DISPLAY_NONE for a null mode, so a later call with DISPLAY_NONE
     * counts as no change.
     */
    public void setDisplayMode(DisplayMode displayMode) {
        if (this.displayMode == null || !displayMode.name().equals(this.displayMode.name())) {
            this.displayMode = displayMode;
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    public int getSelectedPosition() {
        return 0;
    }

    @Override
    public boolean hasBackNavigation() {
        return true;
    }

    /**
     * Created on first call and then reused, so every caller and onCreateOptionsMenu see the same
     * fragment.
     */
    @Override
    protected Fragment createFragment() {
        if (productFragment == null)
            productFragment = new ProductFragment();
        return productFragment;
    }

    public ProductApiBasicDTO getProductDto() {
        return product;
    }

    /**
     * Only request 3021 with RESULT_OK is handled here; every result is still passed to super
     * first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3021: {
                if (resultCode == RESULT_OK) {
                    // The alert counts as active exactly when "alert.current.value" is present,
                    // whatever its value.
                    Double alertCurrentValue = (Double) data.getSerializableExtra("alert.current.value");
                    Double prodPrice = (Double) data.getSerializableExtra("prodPrice");
                    Boolean alarmEdit = data.getBooleanExtra("alert.editMode", false);
                    Boolean alarmVisually = data.getBooleanExtra("alarmChanged", false);
                    boolean isAlert = alertCurrentValue != null;
                    // The alert view is refreshed only for a price above 1; a price of 0.5 leaves
                    // it as it was. Unboxing prodPrice needs the "prodPrice" extra to be present.
                    if (prodPrice > 1)
                        updateAlertView(isAlert, alarmEdit, alarmVisually);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the screen was opened through openProduct, which sends only "product_id".
        product = (ProductApiBasicDTO) getIntent().getSerializableExtra("product");
    }

    /**
     * Clears and re-inflates the menu on every call, so each invalidation recomputes every item's
     * visibility from the current product and display mode.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        if (menu != null) {
            menu.clear();
            getMenuInflater().inflate(R.menu.product_menu, menu);

            MenuItem addItemSaveOn = menu.findItem(R.id.action_save_on);
            MenuItem addItemSaveOff = menu.findItem(R.id.action_save_off);
            MenuItem addItemShare = menu.findItem(R.id.action_share);
            MenuItem addItemSearch = menu.findItem(R.id.action_search_prod);

            LayoutInflater inflator = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // This inflated layout becomes the order item's action view. Its Spinner action_order
            // is later handed to the offers tab for sorting.
            View v = inflator.inflate(R.layout.toolbar_menu_order, null);

            MenuItem addItemOrder = menu.findItem(R.id.action_order_prod);
            addItemOrder = MenuItemCompat.setActionView(addItemOrder, v);

            // An alpha of 120 out of 255 draws these four icons partly transparent.
            addItemSaveOn.getIcon().setAlpha(120);
            addItemSaveOff.getIcon().setAlpha(120);
            addItemShare.getIcon().setAlpha(120);
            addItemSearch.getIcon().setAlpha(120);

            // Re-read from the intent so that a change written back by toggleSaved is shown.
            product = (ProductApiBasicDTO) getIntent().getSerializableExtra("product");

            if (product != null) {

                // A mode that was never set behaves as DISPLAY_NONE, which hides every item.
                if (displayMode == null) displayMode = DisplayMode.DISPLAY_NONE;
                switch (displayMode) {

                    // Save-on and save-off are mutually exclusive and follow isSaved, and share
                    // also needs share info. When the inner product is null, the save, search and
                    // share items keep the visibility the menu resource gives them.
                    case DISPLAY_LIKE_SHARE_SEARCH: {
                        addItemOrder.setVisible(false);
                        ProductApiDTO prodAPI = product.getProduct();
                        if (prodAPI != null) {
                            if (prodAPI.isSaved()) {
                                addItemSaveOn.setVisible(true);
                                addItemSaveOff.setVisible(false);
                            } else {
                                addItemSaveOn.setVisible(false);
                                addItemSaveOff.setVisible(true);
                            }
                            addItemSearch.setVisible(true);
                            addItemShare.setVisible(true);
                            if (product.getShareInfo() == null) {
                                addItemShare.setVisible(false);
                            }
                        }
                        break;
                    }
                    // Hides everything except the order spinner, and shows that only when the
                    // fragment already has an offers tab. setupSortSpinner wires the spinner again
                    // on each menu rebuild.
                    case DISPLAY_ORDER_OFFERS: {

                        addItemSaveOn.setVisible(false);
                        addItemSaveOff.setVisible(false);
                        addItemShare.setVisible(false);
                        addItemSearch.setVisible(false);
                        addItemOrder.setVisible(false);

                        if (productFragment != null) {
                            ProductActivityOffers offers = productFragment.getOffers();
                            if (offers != null) {
                                addItemOrder.setVisible(true);
                                Spinner spinner = (Spinner) MenuItemCompat.getActionView(addItemOrder).findViewById(R.id.action_order);
                                offers.setupSortSpinner(spinner);
                            }
                        }
                        break;
                    }
                    case DISPLAY_NONE:
                    default: {

                        addItemSaveOn.setVisible(false);
                        addItemSaveOff.setVisible(false);
                        addItemShare.setVisible(false);
                        addItemSearch.setVisible(false);
                        addItemOrder.setVisible(false);
                        break;
                    }
                }
            } else {
                addItemSaveOn.setVisible(false);
                addItemSaveOff.setVisible(false);
                addItemShare.setVisible(false);
                addItemSearch.setVisible(false);
                addItemOrder.setVisible(false);
            }
        }
        return true;
    }



    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hides the activity's window once it has been detached.
        setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.action_save_off: {
                toggleSaved(true);
                break;
            }
            case R.id.action_save_on: {
                toggleSaved(false);
                break;
            }
            case R.id.action_share: {
                share(product);
                break;
            }
            case R.id.action_search_prod: {
                AnalyticsTracker.trackEvent(this, getString(R.string.ga_zoom_base_category, getCategory()),
                        getString(R.string.ga_zoom_toolbar_search_action),
                        getString(R.string.ga_zoom_toolbar_search_label), null);
                Intent i = new Intent(this, GenericSearchActivity.class);
                startActivity(i);
                break;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Without a saved state the field keeps its current value.
        if (savedInstanceState != null) {
            trackedPushOpen = savedInstanceState.getBoolean("tracked_push_open", false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putBoolean("tracked_push_open", trackedPushOpen);
        }
        super.onSaveInstanceState(outState);
    }
}
