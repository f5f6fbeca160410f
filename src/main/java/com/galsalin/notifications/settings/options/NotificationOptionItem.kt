/*
 * Shows one notification switch with its label, description and warning card, all configured from
 * XML attributes, and saves each user change to NotificationPreferences along with an analytics
 * event. Construction inflates the row, then setView attaches the switch listener before
 * setSwitchState loads the stored value. The ignoreChange flag is shared by loading, the listener,
 * the essential-off dialog and applyPreference, which lets switch flips made by code pass through
 * the listener without being saved.
 */
package com.galsalin.notifications.settings.options

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import analytics2.AnalyticsHelper
import app.preferences.NotificationPreferencePresenter
import app.preferences.NotificationType
import app.preferences.NotificationWarningDialog
import app.preferences.PreferencesView
import app.preferences.StatusView
import app.ui.getBooleanAttribute
import app.ui.getIntAttribute
import app.ui.getNullableStringAttribute
import app.ui.getStringAttribute
import com.galsalin.notifications.R
import com.galsalin.zoomnetwork.localstorage.notification.NotificationPreferences

class NotificationOptionItem(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet), PreferencesView {

    /**
     * Null counts as off, and setting the switch here still fires the listener from setView
     * whenever the checked state changes.
     */
    override fun setOfferCreditPreferences(preferences: Boolean?) {
        rootView.findViewById<SwitchCompat>(R.id.notification_option_switch).isChecked = preferences == true
    }

    override fun setEmailPreferences(preferences: Boolean?) {
        rootView.findViewById<SwitchCompat>(R.id.notification_option_switch).isChecked = preferences == true
    }

    /**
     * Lazy so the presenter is built on first use in init, after type below has been read; an
     * eager initializer would run first and pass type's default of 0.
     */
    private val presenter: StatusView by lazy {
        NotificationPreferencePresenter(this, type)
    }

    private val type = readType(attributeSet)
    private val gaEvent = readGaEvent(attributeSet)
    private val rootView: View = inflate(getContext(), R.layout.notification_option_item, null)
    private val essential: Boolean = isEssential(attributeSet)
    private var label: String? = null

    // Set to false to skip the next switch change instead of saving it
    private var ignoreChange = true

    /**
     * rootView is added before setView because setWarningVisibility looks up the warning card
     * through this, not through rootView.
     */
    init {
        presenter.dismiss()
        this.addView(rootView)
        setView(attributeSet)
    }

    private fun isEssential(attributeSet: AttributeSet): Boolean {
        return getBooleanAttribute(attributeSet, R.attr.is_essential_notification,
         false)
    }

    private fun readGaEvent(attributeSet: AttributeSet): String {
        return getStringAttribute(attributeSet, R.attr.notification_ga_event, "")
    }

    private fun readDescription(attributeSet: AttributeSet): String {
        return getStringAttribute(attributeSet, R.attr.notification_option_description, "")
    }

    private fun readLabel(attributeSet: AttributeSet): String? {
        return getNullableStringAttribute(attributeSet, R.attr.notification_label)
    }

    private fun readType(attributeSet: AttributeSet): Int {
        return getIntAttribute(attributeSet, R.attr.notification_option_type)
    }

    private fun readWarningText(attributeSet: AttributeSet): String {
        return getStringAttribute(attributeSet, R.attr.notification_warning_text, "")
    }

    /**
     * With ignoreChange false, this call is the one being skipped: the flag goes back to true and
     * nothing is stored, tracked or shown. Otherwise the state is saved under the enum name and
     * tracked as ativado or desativado.
     */
    private fun applyPreference(notificationType: String, isChecked: Boolean) {
        if(!ignoreChange) {
            ignoreChange = true
            return
        }
        NotificationPreferences.setNotificationEnabled(notificationType, isChecked)

        AnalyticsHelper.trackEventWithLabel(
            context,
            "preferencias-de-notificacoes",
            gaEvent,
            if(isChecked) "ativado" else "desativado"
        )

        setWarningVisibility(isChecked)
        presenter.setLoading(isChecked)
    }

    /**
     * A missing map entry counts as enabled. A stored true clears ignoreChange before the switch
     * is checked, so the listener call that checking triggers is skipped instead of saved again; a
     * stored false leaves the flag unchanged.
     */
    private fun setSwitchState(attributeSet: AttributeSet) {
        val notificationMap: Map<String, Any?> = NotificationPreferences.getCurrentNotificationMap()
        val notificationType = NotificationType.fromCode(readType(attributeSet))?.name
        if (notificationMap.containsKey(notificationType)) {
            if (notificationMap[notificationType] == true) {
                ignoreChange = false
            }
            rootView.findViewById<SwitchCompat>(R.id.notification_option_switch).isChecked = notificationMap[notificationType] == true
        } else {
            rootView.findViewById<SwitchCompat>(R.id.notification_option_switch).isChecked = true
        }
        setWarningVisibility(rootView.findViewById<SwitchCompat>(R.id.notification_option_switch).isChecked)
    }

    /**
     * The listener is attached first so that the initial state set by setSwitchState already goes
     * through it.
     */
    private fun setView(attributeSet: AttributeSet) {
        rootView.findViewById<SwitchCompat>(R.id.notification_option_switch).setOnCheckedChangeListener { _, isChecked ->
            val notificationType = NotificationType.fromCode(type)?.name

            if (notificationType != null) {
                // Turning off an essential notification asks first. Confirm saves the off state.
                // Cancel clears ignoreChange and flips the switch back on, which re-enters this
                // listener with isChecked true and reaches applyPreference, where the cleared flag
                // makes it return without saving.
                if(essential && !isChecked) {
                    NotificationWarningDialog.create(context as AppCompatActivity).setup(
                        label, {
                            applyPreference(notificationType, isChecked)
                        }, {
                            ignoreChange = false
                            rootView.findViewById<SwitchCompat>(R.id.notification_option_switch).isChecked = !isChecked
                        }
                    ).showDialog()
                } else {
                    applyPreference(notificationType, isChecked)
                }
            }
        }

        setSwitchState(attributeSet)

        label = readLabel(attributeSet)

        rootView.findViewById<AppCompatTextView>(R.id.notification_option_warning_text).text = readWarningText(attributeSet)
        rootView.findViewById<AppCompatTextView>(R.id.notification_option_label).text = label
        rootView.findViewById<AppCompatTextView>(R.id.notification_option_description).text = readDescription(attributeSet)
    }

    /**
     * The card is visible only for an essential notification whose switch is off; every other case
     * hides it.
     */
    private fun setWarningVisibility(checkboxValue: Boolean) {
        if(!checkboxValue && essential) {
            this.findViewById<CardView>(R.id.notification_settings_warning_card).visibility = View.VISIBLE
        } else if(checkboxValue && essential) {
            this.findViewById<CardView>(R.id.notification_settings_warning_card).visibility = View.GONE
        } else {
            this.findViewById<CardView>(R.id.notification_settings_warning_card).visibility = View.GONE
        }
    }
}
