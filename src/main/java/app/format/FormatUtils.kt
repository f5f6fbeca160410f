/*
 * Stateless helpers that format text, numbers, dates and currency for display, mostly in pt-BR or
 * the device locale, and validate input such as emails, UUIDs and Brazilian document numbers.
 * Validators build on isBlank and digitsOnly, isValidCpf relies on isRepeatedChars, and each call
 * creates its own formatter, so no formatter state is shared between calls.
 */
package app.format

import android.util.Patterns
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object FormatUtils {
    // Callers reach the object through instance as well
    @JvmField
    val instance: FormatUtils = this


    /**
     * Null or empty input comes back unchanged; any string whose length is at least size is cut to
     * size characters plus "...", so "abcde" with size 5 becomes "abcde..." although nothing was
     * dropped.
     */
    fun truncate(text: String?, size: Int): String? {
        var str = text
        if (str != null && str.isNotEmpty()) {
            if (str.length >= size) {
                str = str.substring(0, size) + "..."
            }
        }
        return str
    }


    fun removeAccents(str: String): String {
        // accented and unaccented are parallel 50-entry arrays matched by index, so entries must
        // be added or removed in pairs; for example 'ç' at index 46 maps to 'c'.
        val accented = charArrayOf(
            'á',
            'à',
            'ã',
            'â',
            'ä',
            'å',
            'Á',
            'À',
            'Ã',
            'Â',
            'Ä',
            'Å',
            'é',
            'è',
            'ê',
            'ë',
            'É',
            'È',
            'Ê',
            'Ë',
            'í',
            'ì',
            'î',
            'ï',
            'Í',
            'Ì',
            'Î',
            'Ï',
            'ó',
            'ò',
            'õ',
            'ô',
            'ö',
            'Ó',
            'Ò',
            'Õ',
            'Ô',
            'Ö',
            'ú',
            'ù',
            'û',
            'ü',
            'Ú',
            'Ù',
            'Û',
            'Ü',
            'ç',
            'Ç',
            'ñ',
            'Ñ'
        )
        val unaccented = charArrayOf(
            'a',
            'a',
            'a',
            'a',
            'a',
            'a',
            'A',
            'A',
            'A',
            'A',
            'A',
            'A',
            'e',
            'e',
            'e',
            'e',
            'E',
            'E',
            'E',
            'E',
            'i',
            'i',
            'i',
            'i',
            'I',
            'I',
            'I',
            'I',
            'o',
            'o',
            'o',
            'o',
            'o',
            'O',
            'O',
            'O',
            'O',
            'O',
            'u',
            'u',
            'u',
            'u',
            'U',
            'U',
            'U',
            'U',
            'c',
            'C',
            'n',
            'N'
        )
        val sb = StringBuilder()
        for (i in str.indices) {
            val c = str[i]
            var key = c.code
            // ASCII skips the lookup, and a non-ASCII character with no table entry keeps its own
            // code, so it is appended unchanged.
            if (c.code < 128) {
                sb.append(c)
                continue
            }
            var j = 0
            while (j < accented.size) {
                if (c == accented[j]) {
                    key = unaccented[j].code
                    break
                }
                j++
            }
            sb.append(key.toChar())
        }
        return sb.toString()
    }

    /**
     * Gives NaN for null or the literal "NaN", and 0.0 when parsing throws ParseException.
     */
    fun parseDecimal(value: String?): Double {
        if (value == null || value == "NaN") return Double.NaN
        // Commas become dots before parsing with US rules, so "3,5" gives 3.5, while "1.234,56"
        // becomes "1.234.56" and parsing stops at the second dot, giving 1.234.
        val str = value.trim { it <= ' ' }.replace(",", ".")
        return try {
            NumberFormat.getInstance(Locale.US)
                .parse(str)!!
                .toDouble()
        } catch (ex: ParseException) {
                0.0
        }
    }

    fun isRepeatedChars(s: String): Boolean {
        for (i in 1 until s.length) {
            if (s[i] != s[0]) {
                return false
            }
        }
        return true
    }

    fun capitalize(txt: String?): String {
        return txt?.takeIf { it.isNotEmpty() }?.let {
            if (Character.isUpperCase(it[0])) it else Character.toUpperCase(it[0]).toString() + it.substring(1)
        } ?: ""
    }

    /**
     * Unlike capitalize, blank input is returned as it is, and a leading space stays as the first
     * character.
     */
    fun capitalizeFirst(value: String?): String {
        if (value == null) {
            return ""
        }
        if (isBlank(value)) {
            return value
        }
        val result = StringBuilder(value)
        result.setCharAt(0, Character.toUpperCase(value[0]))
        return result.toString()
    }

    /**
     * Keeps only ASCII digits, so "(11) 9876-5432" becomes "1198765432".
     */
    fun digitsOnly(input: String?): String {
        if (input == null || input.isEmpty()) return ""
        return input.replace(Regex("[^\\d]"), "")
            .replace(" ", "")
    }

    /**
     * Parses "yyyy-MM-dd,HH:mm:ss" and returns whole days from now, truncated toward zero: 36
     * hours ahead gives 1, 36 hours ago gives -1, and anything within 24 hours gives 0. Text that
     * cannot be parsed throws ParseException to the caller.
     */
    fun daysUntil(value: String?): Long? {
        val dateString = value ?: return null
        val sdf = SimpleDateFormat("yyyy-MM-dd,HH:mm:ss", Locale.getDefault())
        val dateA = sdf.parse(dateString)
        val cal = Calendar.getInstance()
        val dateB: Date = cal.time
        val diff = (dateA?.time ?: 0L) - dateB.time
        return TimeUnit.MILLISECONDS.toDays(diff)
    }

    /**
     * Both formats use the default locale, so the month abbreviation follows the device language
     * before it is upper-cased; text that cannot be parsed throws ParseException.
     */
    fun formatDayMonthUpper(value: String?): String? {
        val dateString = value ?: return null
        val inputFormat = SimpleDateFormat("dd/MM")
        val date = inputFormat.parse(dateString)
        val outputFormat = SimpleDateFormat("dd MMM")
        val result = outputFormat.format(date)
        return result.uppercase(Locale.getDefault())
    }

    fun formatDate(v: Date?): String? {
        val date = v ?: return null
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR"))
        return sdf.format(date)
    }

    fun formatMonthDayAbbrev(v: Date?): String? {
        val date = v ?: return null
        val sdf = SimpleDateFormat("MMM/dd", Locale("pt", "BR"))
        val result = sdf.format(date)
        return result.lowercase().replace(".", "")
    }

    fun formatWithPattern(v: Date?, pattern: String): String? {
        val date = v ?: return null
        val sdf = SimpleDateFormat(pattern, Locale("pt", "BR"))
        return sdf.format(date)
    }

    fun formatShortDayMonth(v: Date?): String? {
        val date = v ?: return null
        val sdf = SimpleDateFormat("dd/MM", Locale("pt", "BR"))
        return sdf.format(date)
    }

    /**
     * Reads the same input format as daysUntil.
     */
    fun formatExpiration(value: String?): String? {
        val dateString = value ?: return null
        val inputFormat = SimpleDateFormat("yyyy-MM-dd,HH:mm:ss", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val date: Date? = inputFormat.parse(dateString)
        return "EXPIRA EM ${if (date != null) outputFormat.format(date) else null}"
    }

    /**
     * Returns the raw phone when applyMask gives null. The second replacement takes indices from
     * masked but applies them to the already shortened sb: for a 17-character masked value,
     * positions 7 to 9 become two asterisks, leaving 16 characters, and positions 12 and 13 of
     * that string become asterisks next.
     */
    fun maskPhone(phone: String?): String? {
        if (phone == null || phone.isEmpty()) return null

        val masked = ViewHelper.applyMask("(##) ##### - ####", phone) ?: return phone
        val sb = masked.replaceRange(7, 10, "**").toString()
        return sb.replaceRange(masked.length - 5, masked.length - 3, "**").toString()
    }

    fun formatIsoDayMonthUpper(value: String?): String? {
        val dateString = value ?: return null
        val inputFormat = SimpleDateFormat("yyyy-MM-dd")
        val parsedDate = inputFormat.parse(dateString)
        val outputFormat = SimpleDateFormat("dd/MM")
        val formattedDate = outputFormat.format(parsedDate)
        return formattedDate.uppercase(Locale.getDefault())
    }

    /**
     * Returns "" for null; otherwise it uses pt-BR grouping and separators, with the given
     * currency or the locale's own. fractionDigits only caps the decimals, so with 0, 1234.56 in
     * the default currency rounds to 1.235.
     */
    fun formatCurrency(value: Number?, currency: Currency?, fractionDigits: Number?): String {
        if (value == null) {
            return ""
        }

        val numberFormat = NumberFormat.getCurrencyInstance(Locale("pt", "BR"))

        if (currency != null) {
            numberFormat.currency = currency
        }

        val symbol = numberFormat.currency?.symbol

        fractionDigits?.let {
            numberFormat.maximumFractionDigits = it.toInt()
        }

        var formattedValue = numberFormat.format(value)

        if (!symbol.isNullOrBlank() && !symbol.contains(" ")) {
            formattedValue = formattedValue.replace(symbol, symbol)
        }

        return formattedValue
    }

    fun formatCurrencyDefault(value: Number?, currency: Currency?): String {
        return formatCurrency(value, currency, null)
    }

    /**
     * Always strips the pt-BR symbol from currencySymbol, not that of the currency passed in, so
     * another currency's symbol stays in the text.
     */
    fun formatCurrencyWithoutSymbol(value: Number?, currency: Currency?): String {
        val formattedValue = formatCurrencyDefault(value, currency)
        val symbol = currencySymbol()
        return formattedValue.replace(symbol, "")
    }

    /**
     * Treats value as a fraction: 0.125 becomes 12.5 and prints "12.5%", while 0.25 becomes 25.0
     * with no remainder and prints "25%". A zero whole part takes the one-decimal branch, so 0.004
     * prints "0.4%".
     */
    fun formatPercent(value: Float?): String {
        if (value == null) {
            return ""
        }
        val percent = value * 100
        val whole = percent.toInt()
        val hasFraction = whole == 0 || percent % whole > 0.0f

        return if (hasFraction) {
            String.format("%.1f%%", percent)
        } else {
            String.format("%.0f%%", percent)
        }
    }

    /**
     * Expects value already in percent units and prints it with no decimals, so 12.6 gives "13%".
     */
    fun formatPercentWhole(value: Float?): String {
        if (value == null) {
            return ""
        }
        val whole = value.toInt()
        val hasFraction = whole == 0 || value % whole > 0.0f
        val result = if (hasFraction) {
            String.format("%.0f%%", value)
        } else {
            String.format("%.0f%%", value)
        }
        return result
    }

    fun currencySymbol(): String {
        val formatter = NumberFormat.getCurrencyInstance(Locale("pt", "BR")) as DecimalFormat
        return formatter.currency.symbol
    }

    /** Separador decimal númerico para o padrão brasileiro. */
    fun decimalSeparator(): Char {
        // For pt-BR this separator is the comma.
        val symbols = (NumberFormat.getCurrencyInstance(Locale("pt", "BR")) as DecimalFormat)
        val symbol = symbols.decimalFormatSymbols
        return symbol.decimalSeparator
    }

    /**
     * Hides the first three and last two characters, so "12345678901" becomes "***456789**"; the
     * first step keeps the length, so document.length still marks the end of sb.
     */
    fun maskDocument(document: String?): String? {
        if (document == null || document.isEmpty()) return null
        val sb = document.replaceRange(0, 3, "***").toString()
        return sb.replaceRange(document.length - 2, document.length, "**").toString()
    }

    /**
     * Trims every character up to ' ', which covers spaces and control characters.
     */
    fun isBlank(value: String?): Boolean {
        return value == null || value.trim { it <= ' ' } == ""
    }

    fun isEmptyText(value: String?): Boolean = isBlank(value)

    /**
     * Accepts only lowercase hex in the 8-4-4-4-12 layout, so an upper-case UUID returns false.
     */
    fun isUuid(value: String?): Boolean {
        if (isBlank(value)) return false
        val regexUuid = Regex("^[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}$")
        return regexUuid.matches(value.toString())
    }

    fun isNumeric(value: String?): Boolean {
        return if (value.isNullOrEmpty()) {
            false
        } else {
            value.toDoubleOrNull() != null
        }
    }

    fun isEmail(value: CharSequence?): Boolean {
        if (value == null) return false
        return Patterns.EMAIL_ADDRESS.matcher(value).matches()
    }

    /**
     * Only the digit count is checked, so "123.456.789-09" passes once its punctuation is removed.
     */
    fun hasElevenDigits(value: CharSequence?): Boolean {
        if (value == null) return false
        val str = digitsOnly(value.toString())
        return str.length == 11
    }

    /**
     * Only checks for exactly 14 digits after removing other characters; no check digits are
     * computed.
     */
    fun isCnpj(cnpj_ref: String?): Boolean {
        if (isBlank(cnpj_ref)) return false
        val cnpj = digitsOnly(cnpj_ref)
        val regexCnpj = Regex("^[0-9]{14}$")
        return regexCnpj.matches(cnpj)
    }

    fun isValidCpf(cpf: String?): Boolean {
        if (cpf.isNullOrEmpty()) {
            return false
        }
        // Limpa pontos e outros caracteres que podem ser informados de erroneamente
        var cpf_formatado = cpf.replace(Regex("\\-"), "")
        cpf_formatado = cpf_formatado.replace(Regex("\\."), "")
        cpf_formatado = cpf_formatado.replace(Regex("\\,"), "")
        cpf_formatado = cpf_formatado.replace(Regex("\\s"), "")
        cpf_formatado = cpf_formatado.replace(Regex("\\_"), "")

        // Values made of one repeated digit would pass the checksum, so they are rejected before
        // it runs.
        if (cpf_formatado.length != 11) return false
        if (isRepeatedChars(cpf_formatado)) return false
        if (!Regex("-?\\d+(\\.\\d+)?").matches(cpf_formatado)) return false

        val cpfDigitos = cpf_formatado.substring(9, 11)

        // Calcula os dígitos verificadores a partir dos nove primeiros dígitos
        var d1 = 0
        var d2 = 0
        // d1 weights the first nine digits from 10 down to 2 and d2 from 11 down to 3; d2 later
        // adds the first check digit with weight 2.
        for (i in 0..8) {
            d1 += cpf_formatado.substring(i, i + 1).toInt() * (10 - i)
            d2 += cpf_formatado.substring(i, i + 1).toInt() * (11 - i)
        }

        // A remainder of 0 or 1 gives 11 or 10, which becomes 0; d1 = 295 leaves 295 % 11 = 9, so
        // the first check digit is 2.
        var resto1 = 11 - (d1 % 11)
        if (resto1 >= 10) {
            resto1 = 0
        }

        var resto2 = 11 - ((d2 + resto1 * 2) % 11)
        if (resto2 >= 10) {
            resto2 = 0
        }
        return (resto1 == cpfDigitos.substring(0, 1).toInt() && resto2 == cpfDigitos.substring(
            1,
            2
        ).toInt())
    }

    /**
     * SimpleDateFormat is lenient by default and parses only a leading match, so day 31 of month
     * 02 rolls into March and trailing text is ignored; any exception from parse yields false.
     */
    fun isDateDdMmYyyy(ref: String?): Boolean {
        return try {
            val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
            simpleDateFormat.parse(ref)
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Prefixes a zero below 10, so "3" becomes "03"; text that is not a number makes toInt throw
     * NumberFormatException.
     */
    fun padTwoDigits(month: String): String {
        if (month.toInt() < 10) {
            return "0$month"
        }
        return month
    }

}
