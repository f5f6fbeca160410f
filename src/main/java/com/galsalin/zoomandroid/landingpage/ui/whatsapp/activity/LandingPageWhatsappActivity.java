/*
 * A screen that collects a phone number and a WhatsApp opt-in checkbox, then sends them to the
 * user API. A validity callback on the phone field and the checkbox listener both toggle the save
 * button between enabled and disabled. Saving sends a NotificationOptInChannelDTO and, on success,
 * swaps the phone form for a success panel; an error shows a toast. Every screen view and click is
 * logged to analytics under the tag, the keyboard opens on start and closes on pause.
 */
package com.galsalin.zoomandroid.landingpage.ui.whatsapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galsalin.zoomandroid.R;
import com.galsalin.zoomandroid.ViewIds;
import com.galsalin.zoomnetwork.api.user.UserAPI;
import com.galsalin.zoomnetwork.api.user.requestmodel.NotificationChannel;
import com.galsalin.zoomnetwork.api.user.requestmodel.NotificationOptInChannelDTO;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.util.NetworkRequestInstance;
import com.galsalin.zoomnetwork.util.NetworkUtils;
import com.galsalin.zoomnetwork.util.ResponseCallback;

import core.lib.common.util.KeyboardUtils;
import shared.core.base.util.PhoneNumberFormatter;
import shared.core.base.util.TextWatchers;
import com.galsalin.zoomandroid.util.AnalyticsTracker;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Handle WhatsApp Landing Page Display
 */
public final class LandingPageWhatsappActivity extends AppCompatActivity {

    /**
     * Handle of the last opt-in request. onClickSave checks it so that a second save does nothing
     * while one is still running.
     */
    private NetworkRequestInstance request;

    /**
     * Used as the analytics screen name and in the category "Interact-" plus tag.
     */
    private final String tag = "LandingPageWhatsapp";

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_landing_page_whastapp);
        setSupportActionBar((Toolbar) findCachedView(ViewIds.toolbar));
        ((EditText) findCachedView(ViewIds.lp_zap_phone_edittext)).setLongClickable(false);
        ((EditText) findCachedView(ViewIds.lp_zap_phone_edittext)).addTextChangedListener(TextWatchers.INSTANCE.create(new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean valid) {
                if (valid && ((CheckBox) findCachedView(ViewIds.lp_zap_checkbox)).isChecked()) {
                    ((ImageView) findCachedView(ViewIds.lp_zap_filled_img)).setVisibility(View.VISIBLE);
                    applySaveEnabled();
                } else {
                    ((ImageView) findCachedView(ViewIds.lp_zap_filled_img)).setVisibility(View.INVISIBLE);
                    applySaveDisabled();
                }
                return Unit.INSTANCE;
            }
        }));

        ((CheckBox) findCachedView(ViewIds.lp_zap_checkbox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Logs the new checkbox state as the label "true" or "false".
                AnalyticsTracker.INSTANCE.hit(LandingPageWhatsappActivity.this, "Interact-" + tag, "click-checkbox", String.valueOf(isChecked), null);

                // saving is only enabled when the phone field holds 15 characters
                if (isChecked && ((EditText) findCachedView(ViewIds.lp_zap_phone_edittext)).getText().length() == 15) {
                    applySaveEnabled();
                } else {
                    applySaveDisabled();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.INSTANCE.hitScreen(tag, this);
        // Opens the keyboard on the phone field each time the screen starts.
        KeyboardUtils.INSTANCE.show(this, (EditText) findCachedView(ViewIds.lp_zap_phone_edittext));
    }

    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.INSTANCE.hide(this);
    }

    /**
     * Public methods that take a View, like this one, match what a layout onClick attribute needs.
     * Close and alerts both finish the screen and differ only in the analytics label they log.
     */
    public final void onClickClose(View v) {
        AnalyticsTracker.INSTANCE.hit(this, "Interact-" + tag, "click-close", "close", null);
        finish();
    }

    public final void onClickAlerts(View v) {
        AnalyticsTracker.INSTANCE.hit(this, "Interact-" + tag, "click-alerts", "alerts", null);
        finish();
    }

    public final void onClickSave(View v) {
        AnalyticsTracker.INSTANCE.hit(this, "Interact-" + tag, "click-save", "save", null);
        // A request already in flight makes this tap do nothing beyond the analytics hit.
        if (NetworkUtils.INSTANCE.isRunning(this.request)) {
        } else {
            NotificationOptInChannelDTO notificationOptInChannelDTO = new NotificationOptInChannelDTO();
            notificationOptInChannelDTO.setChannel(NotificationChannel.WHATSAPP);
            notificationOptInChannelDTO.setOptIn(((CheckBox) findCachedView(ViewIds.lp_zap_checkbox)).isChecked());
            // The raw text goes through PhoneNumberFormatter before it is sent.
            notificationOptInChannelDTO.setPhone(PhoneNumberFormatter.INSTANCE.format(((EditText) findCachedView(ViewIds.lp_zap_phone_edittext)).getText().toString()));

            this.request = UserAPI.INSTANCE.updateNotificationOptIn(notificationOptInChannelDTO, new ResponseCallback() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onError(HttpException httpException) {
                    // Any HttpException shows the same error string as a short toast.
                    Toast.makeText(LandingPageWhatsappActivity.this, getResources().getString(R.string.checkout_challenge_error_many_requests), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Object o) {
                    showSuccess((boolean) o);
                }

                // Shows the success panel, removes the phone form from the layout and closes the
                // keyboard.
                private void showSuccess(boolean o) {
                    findCachedView(ViewIds.content_lp_zap_success).setVisibility(View.VISIBLE);
                    findCachedView(ViewIds.content_lp_zap_phone).setVisibility(View.GONE);
                    KeyboardUtils.INSTANCE.hide(LandingPageWhatsappActivity.this);
                }
            });
        }
    }

    /**
     * A grey background and clickable set to false mark save as unavailable.
     */
    private void applySaveDisabled() {
        ((TextView) findCachedView(ViewIds.lp_zap_save)).setBackgroundResource(R.drawable.shape_corner_solid_grey);
        ((TextView) findCachedView(ViewIds.lp_zap_save)).setClickable(false);
    }

    /**
     * A blue background and clickable set to true make save available again.
     */
    private void applySaveEnabled() {
        ((TextView) findCachedView(ViewIds.lp_zap_save)).setBackgroundResource(R.drawable.shape_corner_solid_blue);
        ((TextView) findCachedView(ViewIds.lp_zap_save)).setClickable(true);
    }

    /**
     * Same lazy id-to-view cache as in the see more button: an id not found is looked up again on
     * each call.
     */
    private HashMap viewCache;

    public View findCachedView(int resId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached = (View) this.viewCache.get(resId);
        if (cached == null) {
            cached = this.findViewById(resId);
            this.viewCache.put(resId, cached);
        }

        return cached;
    }

    public final String getTag() {
        return this.tag;
    }
}
