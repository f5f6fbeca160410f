/*
 * Shows the user's account rows (name, cpf, email and phone) and hands loading and edits to a
 * presenter, which calls back through the NameEntryView methods. When the view is created, the
 * fragment sets the row titles, starts a server load through presenter.onCancel, shows the name
 * and email cached in UserUtil, and then binds the edit icons. A tapped edit icon opens
 * EditUserDataDialog. A non-null result is tracked and passed to presenter.onItemSelected, and the
 * presenter then updates the rows through showCpf, setName, showEmail and showPhone. Every row
 * lookup goes through requireView, so these methods may run only while the fragment has a view.
 */
package app.profile

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.format.ViewHelper
import app.resources4.LayoutIds
import app.resources4.ResourceIds
import app.resources4.StringIds
import app.routing.IntentNavigator
import app.userdata.EditUserDataDialog
import app.userdata.EditUserDataDialog.UserDataType
import analytics2.AnalyticsHelper
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.base.presentation.activity.BaseLoadingFragment.LoadingStyle
import com.galsalin.zoomnetwork.util.UserUtil

class UserAccountFragment : BaseLoadingFragment(), NameEntryView {

    /**
     * showPhone picks phoneMask for a 10-character number and mobileMask for any other length,
     * null included.
     */
    private val phoneMask = "(##) ####-####"
    private val mobileMask = "(##) #####-####"
    private val cpfMask = "###.###.###-##"
    /**
     * The presenter is built on first use, which is the onCancel call in onViewCreated. It keeps
     * this fragment as its view for every later callback.
     */
    val presenter: SelectionCallback by lazy {
        UserAccountPresenterImpl(view = this)
    }

    /**
     * Precondition: the context must be an AppCompatActivity, because the cast here is not a safe
     * cast and fails on any other context.
     */
    private fun startEdit(dataType: UserDataType, title: String) {
        EditUserDataDialog
            .Factory
            .create(context as AppCompatActivity)
            .configure(dataType, title) { value ->
                if (value != null) {
                    // The event label comes from the enum name, so NAME gives
                    // "added_or_altered_name". Only non-null dialog results reach this point.
                    AnalyticsHelper.instance.trackEventWithLabel(
                        context,
                        getScreenName(),
                        "added_or_altered_${dataType.name.lowercase()}",
                        ""
                    )
                    // The presenter caches the value, sends it to the server and redraws the rows
                    // at once.
                    presenter.onItemSelected(dataType, value)
                }
            }
            .showDialog()
    }

    /**
     * Each row is an included layout that reuses the same child ids, so the lookup first finds the
     * row and then its edit icon. A listener is bound only when the context is an
     * AppCompatActivity with a fragment manager. The email row gets no listener.
     */
    private fun setupEditListeners() {
        (context as? AppCompatActivity)?.supportFragmentManager
            ?.let {
            requireView()
                .findViewById<View>(ResourceIds.user_account_name)
                .findViewById<AppCompatImageView>(ResourceIds.user_account_item_edit_icon)
                ?.setOnClickListener {
                    onEditNameClick(it)
                }
        }

    (context as? AppCompatActivity)?.supportFragmentManager
    ?.let {
        requireView()
            .findViewById<View>(ResourceIds.user_account_cpf)
            .findViewById<AppCompatImageView>(ResourceIds.user_account_item_edit_icon)
            ?.setOnClickListener {
                onEditCpfClick(it)
            }
    }


    (context as? AppCompatActivity)?.supportFragmentManager
    ?.let {
        requireView()
            .findViewById<View>(ResourceIds.user_account_phone)
            .findViewById<AppCompatImageView>(ResourceIds.user_account_item_edit_icon)
            ?.setOnClickListener {
                onEditPhoneClick(it)
            }
    }


    (context as? AppCompatActivity)?.supportFragmentManager
    ?.let {
        // The delete control is a text view in the fragment layout, not a row, so it is found in
        // one step.
        requireView()
            .findViewById<AppCompatTextView>(
                ResourceIds.delete
            )
            ?.setOnClickListener {
                onDeleteAccountClick(it)
            }
    }

}

    private fun onEditNameClick(view: View) {
        startEdit(UserDataType.NAME, "Alterar nome")
    }

    private fun onEditCpfClick(view: View) {
        startEdit(UserDataType.CPF, "Alterar CPF")
    }

    private fun onEditPhoneClick(view: View) {
        startEdit(UserDataType.PHONE, "Alterar telefone")
    }

    private fun onDeleteAccountClick(view: View) {
        // Navigation comes first, and then the exclude-account analytics event is sent with the
        // clicked view's context.
        IntentNavigator.openAccountExclusion(view.context)
        val analytics = AnalyticsHelper.instance
        val eventData = analytics.account.excludeAccount()
        analytics.sendEvent(eventData, view.context)
    }

    override fun showPhone(phone: String?) {
        val phoneNumber = when {
            // The prefix is cut before the length check. For example, "+551198765432" becomes
            // "1198765432", which has 10 characters and gets phoneMask, while "5511987654321"
            // becomes "11987654321", which has 11 and gets mobileMask.
            phone?.startsWith("+55") == true -> phone.drop(3)
            phone?.startsWith("55") == true -> phone.drop(2)
            else -> phone
        }

        val title = if (phoneNumber?.length == 10) phoneMask else mobileMask
        requireView()
            .findViewById<View>(ResourceIds.user_account_phone)
            .findViewById<AppCompatTextView>(ResourceIds.user_account_item_subtitle)
            ?.text = ViewHelper.instance.applyMask(title, phoneNumber) ?: getString(StringIds.not_informed)
    }

    /**
     * Sets the four row titles. It also hides the email row's edit icon, so email is the one row
     * that can never be edited here.
     */
    fun setupLabels() {
        requireView()
            .findViewById<View>(ResourceIds.user_account_name)
            .findViewById<AppCompatTextView>(ResourceIds.user_account_item_title)
            ?.text = getString(StringIds.name)

        requireView()
            .findViewById<View>(ResourceIds.user_account_cpf)
            .findViewById<AppCompatTextView>(ResourceIds.user_account_item_title)
            ?.text = getString(StringIds.cpf)

        requireView()
            .findViewById<View>(ResourceIds.user_account_email)
            .findViewById<AppCompatTextView>(ResourceIds.user_account_item_title)
            ?.text = getString(StringIds.email)

        requireView()
            .findViewById<View>(ResourceIds.user_account_phone)
            .findViewById<AppCompatTextView>(ResourceIds.user_account_item_title)
            ?.text = getString(StringIds.phone)


        requireView()
            .findViewById<View>(ResourceIds.user_account_email)
            .findViewById<AppCompatImageView>(ResourceIds.user_account_item_edit_icon)
            ?.visibility = View.GONE
    }

    override fun setContentView(): Int = LayoutIds.fragment_your_account

    override fun setLoadingContentView(): Int? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
        isRecreated: Boolean
    ) {
        // Labels are set before the load starts, so the row titles appear even if the load never
        // returns.
        setupLabels()
        // onCancel is reused here to start the first load from the server. It shows the loading
        // indicator through showLoadingIndicator.
        presenter.onCancel()
        // These cached values show right away, and renderUser overwrites them once the server
        // answers.
        setName(UserUtil.name)
        showEmail(UserUtil.email)
        setupEditListeners()
    }

    override fun showEmail(email: String?) {
        requireView()
            .findViewById<View>(ResourceIds.user_account_email)
            .findViewById<AppCompatTextView>(ResourceIds.user_account_item_subtitle)
            ?.text = email ?: getString(StringIds.not_informed)
    }

    /**
     * Hides only the cpf row's edit icon.
     */
    override fun hideCpfEditIcon() {
        requireView()
            .findViewById<View>(ResourceIds.user_account_cpf)
            .findViewById<AppCompatImageView>(ResourceIds.user_account_item_edit_icon)
            ?.visibility = View.GONE
    }

    override fun enableSwipeRefresh() = false

    /**
     * This only shows the loading indicator, and hideLoadingIndicator only hides it.
     */
    override fun showLoadingIndicator() {
        showLoading(LoadingStyle.SIMPLE)
    }

    /**
     * The presenter checks this in its async callbacks before it touches any row, because
     * requireView throws once the fragment has no view.
     */
    override fun isActive(): Boolean = isAdded

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onErrorClickRetryLoading() {

    }

    override fun onSwipeRefresh() {

    }

    override fun hideLoadingIndicator() {
        hideLoading()
    }

    override fun setName(name: String?) {
        // Used both at startup, with the UserUtil name, and by the presenter's renderUser. A null
        // name shows not_informed.
        requireView()
            .findViewById<View>(ResourceIds.user_account_name)
            .findViewById<AppCompatTextView>(ResourceIds.user_account_item_subtitle)
            ?.text = name ?: getString(StringIds.not_informed)
    }

    override fun showCpf(cpf: String?) {
        // The cpf is formatted with cpfMask, and a null result from applyMask falls back to
        // not_informed.
        requireView()
            .findViewById<View>(ResourceIds.user_account_cpf)
            ?.findViewById<AppCompatTextView>(ResourceIds.user_account_item_subtitle)
                ?.text = ViewHelper.instance.applyMask(cpfMask, cpf) ?: getString(StringIds.not_informed)
    }

}
