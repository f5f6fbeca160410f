/*
 * Checks the cashout form presenter's continue switch through a view made with
 * java.lang.reflect.Proxy, whose handler stores the argument of each setContinueEnabled call in
 * enabled and returns null for any call. Each case starts from a complete contact and changes one
 * field, so a false result points at that field alone.
 */
package wallet.cashout

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CashoutContact
import java.lang.reflect.Proxy

/** The cashout contact form: continue is enabled only for a complete contact with the terms accepted. */
@RunWith(RobolectricTestRunner::class)
class CashoutFormPresenterImplTest {

    private var enabled: Boolean? = null
    private val presenter = CashoutFormPresenterImpl(Proxy.newProxyInstance(CashoutFormView::class.java.classLoader,
        arrayOf(CashoutFormView::class.java)) { _, m, args -> if (m.name == "setContinueEnabled") enabled = args[0] as Boolean; null } as CashoutFormView)

    private fun contact(name: String = "Maria Souza", cpf: String = "123.456.789-09", phone: String = "(11) 98765-4321",
                        email: String = "maria@exemplo.test", terms: Boolean = true) = CashoutContact().apply {
        this.name = name; this.cpf = cpf; this.phone = phone; this.email = email; termsAccepted = terms
    }

    /**
     * The field is not cleared first, so without a setContinueEnabled call this returns the
     * previous case's value.
     */
    private fun continueFor(contact: CashoutContact): Boolean? {
        presenter.updateContinueState(contact)
        return enabled
    }

    @Test
    fun continueNeedsEveryFieldValidAndTheTerms() {
        assertEquals(true, continueFor(contact()))
        assertEquals(false, continueFor(contact(terms = false)))
        assertEquals(false, continueFor(contact(name = "Jo")))
        // This differs from the default CPF only in its last two digits.
        assertEquals(false, continueFor(contact(cpf = "123.456.789-00")))
        // Unlike the default, this phone has no area code.
        assertEquals(false, continueFor(contact(phone = "98765-4321")))
        assertEquals(false, continueFor(contact(email = "maria@")))
    }
}
