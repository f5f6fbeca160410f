/*
 * Fragment that shows the BNPL login layout with loading, swipe refresh and retry turned off, and
 * styles its login icon with the BNPL payment brand once the view exists.
 */
package app.resources2

import android.os.Bundle
import android.view.View
import app.access.PaymentBrand
import com.galsalin.base.presentation.activity.BaseLoadingFragment
import com.galsalin.zoomatoms.atoms.icons.login.LoginIcon

class LoginActivity : BaseLoadingFragment() {

    override fun setContentView(): Int = R.layout.bnpl_login
    /**
     * Nothing? admits only null, so this narrows the nullable return type it overrides.
     */
    override fun setLoadingContentView(): Nothing? = null
    override fun enableSwipeRefresh(): Boolean = false
    override fun onSwipeRefresh() {}
    override fun onErrorClickRetryLoading() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?, isVisibleToUser: Boolean) {
        val loginIcon: LoginIcon = requireView().findViewById(R.id.bnpl_login_btn)
        loginIcon.setStyle(PaymentBrand.BNPL)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
