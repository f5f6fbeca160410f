/*
 * Holds a BNPL user's personal and address data in mutable, mostly nullable fields.
 * fromPreferences fills a profile from AuthPreferences, callers may edit it, and toUserDTO turns
 * it into the network model. Coming in, the birth date goes from yyyy-MM-dd to display form
 * dd/MM/yyyy; going out it goes back with a midnight UTC suffix, while document numbers and zip
 * code pass through stripNonDigits and the phone through getFormattedPhone.
 */
package app.resources2

import android.content.Context
import app.format.stripNonDigits
import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO
import com.galsalin.zoomnetwork.util.AuthPreferences
import com.galsalin.zoomnetwork.util.UserUtil
import java.io.Serializable
import java.text.SimpleDateFormat

/**
 * User profile data for BNPL.
 * Contains personal and address information.
 */
class UserProfile : Serializable {

    var email: String? = null

    var phoneNumber: String? = null

    var fullName: String? = null

    /** Formatted as dd/MM/yyyy for display */
    var birthDate: String? = null

    var gender: String? = null

    var genderLabel: String? = null

    /** CPF */
    var nationalId: String? = null

    /** Identity number / RG */
    var identityNumber: String? = null

    var income: Double? = null

    var occupation: String? = null

    var zipCode: String? = null

    /**
     * These five default to empty strings rather than null, though fromPreferences may overwrite
     * them with null.
     */
    var street: String? = ""
    var addressNumber: String? = ""
    var complement: String? = ""
    var state: String? = ""
    var city: String? = ""

    // ─── Date Helpers ───────────────────────────────────────────────────────────

    private fun toApiDate(displayDate: String?): String? {
        // Parsing is lenient and uses the default locale, so "31/02/1990" rolls into March; null
        // or unparseable input throws inside the try and yields null. Example: "05/03/1990"
        // becomes "1990-03-05T00:00:00.000Z", the Z appended as text rather than computed from a
        // time zone.
        return try {
            val parser = SimpleDateFormat("dd/MM/yyyy")
            val date = parser.parse(displayDate)
            SimpleDateFormat("yyyy-MM-dd").format(date) + "T00:00:00.000Z"
        } catch (e: Exception) {
            null
        }
    }

    private fun toDisplayDate(apiDate: String?): String? {
        // parse(String) ignores trailing text, so an API value like "1990-03-05T00:00:00.000Z"
        // still becomes "05/03/1990"; failures yield null.
        return try {
            val parser = SimpleDateFormat("yyyy-MM-dd")
            val date = parser.parse(apiDate)
            SimpleDateFormat("dd/MM/yyyy").format(date).toString()
        } catch (e: Exception) {
            null
        }
    }

    // ─── Validation ─────────────────────────────────────────────────────────────

    /**
     * Checks that all required address fields are filled.
     */
    fun hasRequiredFields(): Boolean {
        // complement is optional, and personal fields are not checked here.
        return !street.isNullOrBlank() &&
                !zipCode.isNullOrBlank() &&
                !addressNumber.isNullOrBlank() &&
                !city.isNullOrBlank() &&
                !state.isNullOrBlank()
    }

    // ─── Conversion ─────────────────────────────────────────────────────────────

    fun toUserDTO(): UserDTO {
        val dto = UserDTO()
        dto.id = UserUtil.getUserId()
        dto.name = fullName
        dto.email = email
        dto.mkpPhoneNumber = getFormattedPhone()
        // A birth date that fails to parse leaves dto.birthDate as UserDTO() set it instead of
        // writing null.
        if (toApiDate(birthDate) != null) {
        dto.birthDate = toApiDate(birthDate)}
        dto.gender = gender
        dto.cpf = nationalId?.stripNonDigits()
        dto.rg = identityNumber?.stripNonDigits()
        dto.grossIncome = income
        dto.occupation = occupation
        dto.zipCode = zipCode?.stripNonDigits()
        dto.addressStreet = street
        dto.addressNumber = addressNumber
        dto.addressAdditionalData = complement
        dto.state = state
        dto.city = city
        dto.cellphoneNumberSms = getFormattedPhone()
        dto.cellphoneNumberWhatsapp = getFormattedPhone()
        return dto
    }

    // ─── Helpers ────────────────────────────────────────────────────────────────

    fun getAddressLine(): String {
        // Null street, number, zip, state or city print as the text "null"; a null complement
        // prints as empty, leaving a double space before the newline.
        return "${street}, ${addressNumber} ${complement ?: ""} " +
                "\n${zipCode} - ${state}/${city}"
    }

    /**
     * Prefixes the phone number with +55 unless it already starts with +55 or 55.
     */
    fun getFormattedPhone(): String? {
        val phone = phoneNumber
        return when {
            // Numbers already starting with 55 only go through stripNonDigits, so no "+55" is
            // added; any other non-null number is stripped and then prefixed with "+55", and null
            // stays null.
            phone != null && phone.startsWith("+55") -> phone.stripNonDigits()
            phone != null && phone.startsWith("55") -> phone.stripNonDigits()
            else -> phone?.let { "+55" + it.stripNonDigits() }
        }
    }

    companion object {

        /**
         * Creates a UserProfile pre-filled with data from AuthPreferences
         */
        fun fromPreferences(context: Context): UserProfile {
            val profile = UserProfile()
            val preferences = AuthPreferences(context)

            profile.fullName = preferences.getName()
            profile.email = preferences.getUserEmail()
            profile.phoneNumber = preferences.getUserPhone()
            // Stored API dates are turned into display form; one that fails to parse becomes null
            // rather than being kept.
            profile.birthDate = preferences.getUserBirthDate()?.let { profile.toDisplayDate(it) }
            profile.gender = preferences.getUserGender()
            profile.nationalId = preferences.getUserCpf()
            profile.identityNumber = preferences.getUserRg()
            profile.income = preferences.getGrossIncome()
            profile.occupation =preferences.getUserOccupation()

            val savedZip = preferences.getUserZipCode()
            // The fallback applies only when no zip is saved at all, not when the saved value is
            // blank.
            profile.zipCode = savedZip ?: UserUtil.getPostalCode()

            profile.street = preferences.getUserAddress()
            profile.addressNumber = preferences.getUserAddressNumber()
            profile.complement = preferences.getUserAddressAdditional()
            profile.state = preferences.getUserState()
            profile.city = preferences.getUserCity()

            return profile
        }
    }
}
