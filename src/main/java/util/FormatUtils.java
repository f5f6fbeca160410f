/*
 * Formats numbers as currency and dates as text using java.text formatters. formatCurrency
 * delegates to formatCurrencyWithDigits, which builds a currency formatter for the root locale,
 * applies the given currency and maximum fraction digits when they are present, and formats the
 * number. formatDate uses a shared static SimpleDateFormat set to GMT.
 */
package util;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class FormatUtils {
    private static final Locale ROOT_LOCALE = new Locale("", "");

    public static String formatCurrency(Number num, Currency currency) {
        return formatCurrencyWithDigits(num, currency, null);
    }

    public static String formatCurrencyWithDigits(Number num, Currency currency, Number digits) {
        // A null number gives an empty string rather than an exception.
        if (num == null) {
            return "";
        }
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(ROOT_LOCALE);

        if (currency != null) {
            numberFormat.setCurrency(currency);
        }
        String actualSymbol = null;
        // getCurrency may return null; actualSymbol then stays null and isBlank skips the
        // replacement below.
        if (numberFormat.getCurrency() != null) {
            actualSymbol = numberFormat.getCurrency().getSymbol();
        }
        if (digits != null) {
            // Only the maximum is set; for example, digits 0 formats 12.5 without a fraction,
            // rounded half-even to 12.
            numberFormat.setMaximumFractionDigits(digits.intValue());
        }
        String result = numberFormat.format(num);
        if(!isBlank(actualSymbol) && !actualSymbol.contains(" ")) {
            result = result.replace(actualSymbol, actualSymbol + "");
        }
        return result;
    }

    public static boolean isBlank(String value) {
        // Whitespace-only strings count as blank, because trim empties them.
        return (value == null) || value.trim().equals("");
    }

    public static String formatDate(Date date) {
        if(date == null) {
            return null;
        }
        return dateOnlyFormat.format(date);
    }

    private static final char[] EMPTY_CHARS_A = new char[]{};
    private static final char[] EMPTY_CHARS_B = new char[]{};
    private static DateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    static {
        // GMT instead of the device zone makes a given Date format the same on every device.
        dateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    private static DateFormat dateOnlyFormat = new SimpleDateFormat("");
    static {
        dateOnlyFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

}
