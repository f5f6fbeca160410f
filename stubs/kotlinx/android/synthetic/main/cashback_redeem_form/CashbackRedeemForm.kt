// Stands in for the view accessors that the Kotlin Android Extensions plugin generated for
// res/layout/cashback_redeem_form.xml (import kotlinx.android.synthetic.main.cashback_redeem_form.*); Kotlin 2.1 has no such plugin.
// Used by CashoutFormFragment. Each property looks its view up by id on every read, typed with its
// class in the layout and, as the plugin's were, a platform type: null when the view is absent.
package kotlinx.android.synthetic.main.cashback_redeem_form

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.galsalin.zoomandroid.R
import kotlinx.android.synthetic.SyntheticViews

val Fragment.redeem_form_scroll get() = SyntheticViews.find<ScrollView>(this, R.id.redeem_form_scroll)
val Fragment.redeem_name_text get() = SyntheticViews.find<TextView>(this, R.id.redeem_name_text)
val Fragment.redeem_email_text get() = SyntheticViews.find<TextView>(this, R.id.redeem_email_text)
val Fragment.redeem_form_phone get() = SyntheticViews.find<EditText>(this, R.id.redeem_form_phone)
val Fragment.redeem_form_cpf_content get() = SyntheticViews.find<LinearLayout>(this, R.id.redeem_form_cpf_content)
val Fragment.redeem_form_cpf get() = SyntheticViews.find<EditText>(this, R.id.redeem_form_cpf)
val Fragment.redeem_form_cpf_error get() = SyntheticViews.find<TextView>(this, R.id.redeem_form_cpf_error)
val Fragment.redeem_cpf_content get() = SyntheticViews.find<LinearLayout>(this, R.id.redeem_cpf_content)
val Fragment.redeem_cpf_text get() = SyntheticViews.find<TextView>(this, R.id.redeem_cpf_text)
val Fragment.redeem_form_terms_check_accepted get() = SyntheticViews.find<CheckBox>(this, R.id.redeem_form_terms_check_accepted)
val Fragment.redeem_form_terms_accepted get() = SyntheticViews.find<TextView>(this, R.id.redeem_form_terms_accepted)
val Fragment.redeem_form_continue get() = SyntheticViews.find<Button>(this, R.id.redeem_form_continue)
