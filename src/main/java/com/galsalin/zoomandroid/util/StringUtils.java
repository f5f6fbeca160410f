package com.galsalin.zoomandroid.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.Currency;
import java.util.Date;
import java.util.Locale;

import app.format.FormatUtils;

/**
 * Text checks and formats of the older screens. The app's own rules (e-mail, CPF, digits,
 * accents, currency and date formats) are FormatUtils'; this keeps the names those screens call.
 */
public final class StringUtils {

    private static final Locale PT_BR = new Locale("pt", "BR");

    private StringUtils() {
    }

    /* Checks */

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence value) {
        return isEmpty(value);
    }

    public static boolean isBlank(CharSequence value) {
        return value == null || value.toString().trim().isEmpty();
    }

    public static boolean isValidEmail(CharSequence value) {
        return FormatUtils.INSTANCE.isEmail(value);
    }

    public static boolean isValidCpf(String cpf) {
        return FormatUtils.INSTANCE.isValidCpf(cpf);
    }

    /**
     * A name holds letters (accented too) and spaces only, and is not blank.
     */
    public static boolean isValidName(String name) {
        return !isBlank(name) && name.matches("[\\p{L} ]+");
    }

    /* Digits */

    public static String digitsOnly(String value) {
        return FormatUtils.INSTANCE.digitsOnly(value);
    }

    public static String onlyDigits(String value) {
        return digitsOnly(value);
    }

    public static String removeFormatting(String value) {
        return digitsOnly(value);
    }

    public static String stripMask(String value) {
        return digitsOnly(value);
    }

    public static InputFilter numberFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder digits = new StringBuilder();
                for (int i = start; i < end; i++) {
                    if (Character.isDigit(source.charAt(i))) {
                        digits.append(source.charAt(i));
                    }
                }
                // null keeps the input as typed; only text with non-digits is replaced.
                return digits.length() == end - start ? null : digits;
            }
        };
    }

    public static InputFilter getNumberInputFilter() {
        return numberFilter();
    }

    /* Text */

    /**
     * Drops all whitespace, e.g. "1234 5678" becomes "12345678".
     */
    public static String sanitize(String value) {
        return value == null ? "" : value.replaceAll("\\s", "");
    }

    public static String format(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Search text as compared: trimmed, without accents and, when lowerCase, in lower case.
     */
    public static String normalize(String value, boolean lowerCase) {
        if (value == null) {
            return "";
        }
        String normalized = FormatUtils.INSTANCE.removeAccents(value.trim());
        return lowerCase ? normalized.toLowerCase(PT_BR) : normalized;
    }

    public static String normalize(String value) {
        return normalize(value, true);
    }

    public static String normalizeKeyword(String keyword, boolean lowerCase) {
        return normalize(keyword, lowerCase);
    }

    public static String capitalize(String value) {
        return FormatUtils.INSTANCE.capitalize(value);
    }

    /**
     * Each word with its first letter in upper case and the rest in lower case.
     */
    public static String formatName(String name) {
        if (isBlank(name)) {
            return "";
        }
        String[] words = name.trim().toLowerCase(PT_BR).split("\\s+");
        StringBuilder result = new StringBuilder();
        for (String word : words) {
            if (result.length() > 0) {
                result.append(' ');
            }
            result.append(FormatUtils.INSTANCE.capitalize(word));
        }
        return result.toString();
    }

    /* Money and dates */

    public static String formatPrice(Number value, Currency currency) {
        return FormatUtils.INSTANCE.formatCurrencyDefault(value, currency);
    }

    public static String formatCurrency(Number value, Currency currency) {
        return formatPrice(value, currency);
    }

    public static String formatMoney(Number value, Currency currency) {
        return formatPrice(value, currency);
    }

    public static String formatDate(Date date) {
        return FormatUtils.INSTANCE.formatDate(date);
    }
}
