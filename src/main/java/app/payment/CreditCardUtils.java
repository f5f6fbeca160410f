/*
 * Works out card brands, number formats, icons and number validity from a list of brand records.
 * findCardBrand picks the first active brand whose prefix matches the digits, or builds a generic
 * fallback. The other methods take that brand to choose a format, a maximum length, a validation
 * result or an icon. buildPaymentMethod joins these with the CardData held in a CheckoutState to
 * produce a payment method summary.
 */
package app.payment;

import com.galsalin.zoomnetwork.api.checkout.responsemodel.CreditCardBrandDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CreditCardFormatDTO;
import com.galsalin.zoomnetwork.api.checkout.responsemodel.CreditCardSecurityCodeDTO;
import com.galsalin.zoomnetwork.sharedmodels.PaymentMethodDTO;

import app.format.FormatUtils;
import app.resources11.DrawableResources;

import java.util.ArrayList;

public abstract class CreditCardUtils {

    /**
     * Returns null when the state holds no card. Otherwise the number must be non-null with at
     * least four characters for the substring. findCardBrand never returns null, so an unmatched
     * number gets the generic brand's name and a null identifier.
     */
    public static PaymentMethodDTO buildPaymentMethod(CheckoutState state, ArrayList cardBrands) {
        CardData card = state.getCard();
        if (card != null) {
            String number =  card.getCardNumber();
            CreditCardBrandDTO brand = findCardBrand(number, cardBrands);
            PaymentMethodDTO paymentMethod = new PaymentMethodDTO();
            paymentMethod.setExpiryMonth(card.getHolderName());
            paymentMethod.setExpiryYear(card.getExpiry());
            paymentMethod.setPaymentType(PaymentMethodDTO.PaymentType.CREDIT_CARD.name());
            paymentMethod.setFormattedName(brand.getName());
            paymentMethod.setName(brand.getIdentifier());
            paymentMethod.setCreditCardLastDigits(number.substring(number.length() - 4, number.length()));
            return paymentMethod;
        }
        return null;
    }

    public static CreditCardFormatDTO findCardFormat(CreditCardBrandDTO brand, String text) {
        String number = FormatUtils.INSTANCE.digitsOnly(text);
        if (brand != null &&
                brand.getCardFormats() != null &&
                brand.getCardFormats().length > 0
        ) {
            // Starts from a zero-length placeholder and switches to the next format only while the
            // current pick is shorter than the number. With formats of lengths 14, 16 and 19 and
            // 16 digits typed, it takes 14, then 16, then keeps 16. If none is long enough, the
            // last one wins, and a pick still of length 0 falls back to the 20-digit mask.
            CreditCardFormatDTO found = new CreditCardFormatDTO(0, null);
            for (CreditCardFormatDTO format : brand.getCardFormats()) {
                if (found.getLength() < number.length()) {
                    found = format;
                }
            }
            if (found.getLength() > 0) {
                return found;
            }
        }
        return new CreditCardFormatDTO(20, "####################");
    }

    public static CreditCardBrandDTO findCardBrand(String text, ArrayList brands) {
        if (!FormatUtils.INSTANCE.isBlank(text) && brands != null) {
            String number = FormatUtils.INSTANCE.digitsOnly(text);
            // List order decides: the first active brand with a matching prefix wins. Each element
            // is cast, so the list must hold only CreditCardBrandDTO objects with non-null prefix
            // arrays.
            for (Object o : brands) {
                CreditCardBrandDTO brand = (CreditCardBrandDTO) o;
                if (startsWithAnyPrefix(brand.getInitialNumbers(), number) &&
                        brand.getActive()
                ) {
                    return brand;
                }
            }
        }
        // No active brand matched: fall back to a generic card
        CreditCardBrandDTO brand = new CreditCardBrandDTO();
        brand.setIdentifier(null);
        brand.setCardFormats(null);
        CreditCardSecurityCodeDTO security = new CreditCardSecurityCodeDTO();
        security.setName("cvv");
        security.setSize(4);
        brand.setSecurityCode(security);
        brand.setName("Cartão");
        brand.setActive(true);
        return brand;
    }

    /**
     * Matching is exact and case-sensitive. A blank or unknown identifier, and several known ones
     * such as discover and maestro, map to the generic card icon.
     */
    public static int getBrandIconRes(String identifier) {
        if (!FormatUtils.INSTANCE.isBlank(identifier)) {
            if (identifier.equals("amex")) {
                return DrawableResources.amex;
            } else if (identifier.equals("diners")) {
                return DrawableResources.diners;
            } else if (identifier.equals("discover")) {
                return DrawableResources.ic_card;
            } else if (identifier.equals("hiper")) {
                return DrawableResources.ic_card;
            } else if (identifier.equals("hipercard")) {
                return DrawableResources.hipercard;
            } else if (identifier.equals("elo")) {
                return DrawableResources.elo;
            } else if (identifier.equals("maestro")) {
                return DrawableResources.ic_card;
            } else if (identifier.equals("mc")) {
                return DrawableResources.mastercard;
            } else if (identifier.equals("visa")) {
                return DrawableResources.visa;
            }
        }
        return DrawableResources.ic_card;
    }

    /**
     * Returns the longest mask length among the brand's formats, 0 for an empty format array, and
     * 20 when the brand or its formats are null, as with the fallback brand.
     */
    public static int getMaxNumberLength(CreditCardBrandDTO brand) {
        if (brand != null && brand.getCardFormats() != null) {
            int max = 0;
            for (CreditCardFormatDTO format : brand.getCardFormats()) {
                if (max < format.getMask().length()) {
                    max = format.getMask().length();
                }
            }
            String strMax = "" + max;
            return max;
        }
        return 20;
    }

    /**
     * brand must be non-null. A brand with an identifier needs the digit count to equal one of its
     * format lengths and then a Luhn pass. The identifier-less fallback yields UNKNOWN, never
     * VALID, for a non-blank number that passes Luhn.
     */
    public static ValidationResult validateCardNumber(String text, CreditCardBrandDTO brand) {
        FormatUtils f = FormatUtils.INSTANCE;
        String number = f.digitsOnly(text);
        if (!f.isBlank(brand.getIdentifier())) {
            boolean valid = false;
            if (brand.getCardFormats() != null) {
                for (CreditCardFormatDTO format : brand.getCardFormats()) {
                    if (format.getLength() == number.length()) {
                        valid = true;
                    }
                }
            }
            if (valid) {
                return isValidLuhn(number) ? ValidationResult.VALID : ValidationResult.INVALID;
            } else {
                return ValidationResult.INVALID;
            }
        }
        if (!f.isBlank(number) && isValidLuhn(number)) {
            return ValidationResult.UNKNOWN;
        }
        return ValidationResult.INVALID;
    }

    /**
     * A prefix longer than the number cannot match, so "4" does not match prefix "41" until a
     * second digit is typed.
     */
    private static boolean startsWithAnyPrefix(String[] prefixes, String number) {
        for (String prefix : prefixes) {
            if (number.length() >= prefix.length() &&
                    number.substring(0, prefix.length()).equals(prefix)
            ) {
                return true;
            }
        }
        return false;
    }

    public static boolean isValidLuhn(String number) {
        int sum = 0;
        boolean alternate = false;
        // Walks from the rightmost digit, doubling every second digit and cutting a doubled value
        // above 9 by 9; n % 10 + 1 gives that result for 10 to 18. For "59" the sum is 9 + 1 = 10,
        // which passes. Any non-digit character makes Integer.valueOf throw NumberFormatException.
        for (int i = number.length() - 1; i >= 0; i--) {
            int n = Integer.valueOf(String.valueOf(number.charAt(i)));
            if (alternate) {
                n *= 2;
                if (n > 9) {
                    n = (n % 10) + 1;
                }
            }
            sum += n;
            alternate = !alternate;
        }
        return (sum % 10 == 0);
    }

    /**
     * UNKNOWN marks a number that passes Luhn but matches no brand with an identifier.
     */
    public static enum ValidationResult {
        VALID, INVALID, UNKNOWN;
    }

}
