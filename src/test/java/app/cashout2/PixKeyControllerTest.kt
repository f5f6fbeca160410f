/*
 * Feeds typed keys to PixKeyController and records two things: the type parsePixType returns and
 * the value last passed to the view's setContinueEnabled. The view is a dynamic proxy, so every
 * CashoutView method exists without each one being written out.
 */
package app.cashout2

import com.galsalin.zoomnetwork.api.cashback.requestmodel.PixType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/** The Pix key rules: which type a typed key is taken for, and whether continue is enabled. */
@RunWith(RobolectricTestRunner::class)
class PixKeyControllerTest {

    private var continueEnabled: Boolean? = null

    /**
     * Records the argument of setContinueEnabled. Any method that returns a primitive boolean gets
     * true, and every other call gets null.
     */
    private val view = Proxy.newProxyInstance(CashoutView::class.java.classLoader, arrayOf(CashoutView::class.java)) { _, m, args ->
        if (m.name == "setContinueEnabled") continueEnabled = args[0] as Boolean
        if (m.returnType == java.lang.Boolean.TYPE) true else null
    } as CashoutView

    /**
     * Clears the recorded flag both before and after the optional selectPixType call, so the
     * returned flag comes only from parsePixType. A null flag means parsing never called
     * setContinueEnabled.
     */
    private fun parse(key: String?, fixed: PixType? = null): Pair<PixType?, Boolean?> {
        continueEnabled = null
        val controller = PixKeyController(view)
        if (fixed != null) controller.selectPixType(fixed, null)
        continueEnabled = null
        return controller.parsePixType(key) to continueEnabled
    }

    @Test
    fun eachKeyIsTakenForItsType() {
        assertEquals(PixType.EMAIL to true, parse("maria@exemplo.test"))
        assertEquals(PixType.CPF to true, parse("123.456.789-09"))
        assertEquals(PixType.PHONE to true, parse("(11) 98765-4321"))
        assertEquals(PixType.CNPJ to true, parse("12.345.678/0001-95"))
        assertEquals(PixType.RANDOM, parse("123e4567-e89b-12d3-a456-426614174000").first)
        assertEquals(PixType.POSSIBLE_RANDOM to false, parse("123456789012"))
        assertEquals(PixType.UNKNOWN to false, parse(""))
    }

    @Test
    fun aChosenTypeValidatesTheKeyAgainstIt() {
        assertEquals(PixType.PHONE to false, parse("maria@exemplo.test", PixType.PHONE))
        assertEquals(PixType.EMAIL to true, parse("maria@exemplo.test", PixType.EMAIL))
        // This key differs from the accepted CPF only in its last two digits, yet continue stays
        // off when CPF is the chosen type.
        assertEquals(PixType.CPF to false, parse("123.456.789-00", PixType.CPF))
    }
}
