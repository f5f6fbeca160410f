package app.payment

import app.payment.CreditCardUtils.ValidationResult
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CreditCardBrandDTO
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Card entry rules: the brand comes from the number's prefix, a number is valid at a brand's length and with the Luhn check. */
class CreditCardUtilsTest {

    private val brands = ArrayList(Gson().fromJson("""[
        {"identifier":"visa","name":"Visa","active":true,"initialNumbers":["4"],"cardFormats":[{"length":16,"mask":"#### #### #### ####"}],"securityCode":{"size":3,"name":"CVV"}},
        {"identifier":"elo","name":"Elo","active":false,"initialNumbers":["5"],"cardFormats":[{"length":16,"mask":"#### #### #### ####"}],"securityCode":{"size":3,"name":"CVV"}}
    ]""", Array<CreditCardBrandDTO>::class.java).toList())

    @Test
    fun brandByPrefixAndNumberByLengthAndLuhn() {
        val visa = CreditCardUtils.findCardBrand("4111 1111 1111 1111", brands)
        assertEquals("visa", visa.identifier)
        assertEquals(ValidationResult.VALID, CreditCardUtils.validateCardNumber("4111 1111 1111 1111", visa))
        assertEquals(ValidationResult.INVALID, CreditCardUtils.validateCardNumber("4111 1111 1111 1112", visa))
        assertEquals(ValidationResult.INVALID, CreditCardUtils.validateCardNumber("4111 1111 1111 111", visa))

        // an inactive brand is skipped: a generic card, which a Luhn-valid number leaves UNKNOWN
        val generic = CreditCardUtils.findCardBrand("5555 5555 5555 4444", brands)
        assertNull(generic.identifier)
        assertEquals(ValidationResult.UNKNOWN, CreditCardUtils.validateCardNumber("5555 5555 5555 4444", generic))
        assertEquals(ValidationResult.INVALID, CreditCardUtils.validateCardNumber("", generic))
    }
}
