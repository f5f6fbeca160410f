// Stand-in for the Adyen client-side encryption library's Card (the library is not served): the
// builder the checkout fills and serialize(publicKey). No encryption happens here: serialize gives
// the library's prefix and the card fields as Base64 JSON, which the stand-in backend accepts as an
// encrypted card; a blank key or a missing number fails as the library does.
package adyen.com.adyencse.pojo;

import adyen.com.adyencse.encrypter.exception.EncrypterException;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Card {
    private String number;
    private String expiryMonth;
    private String expiryYear;
    private String cvc;
    private String holderName;
    private Date generationTime;

    public String serialize(String publicKey) throws EncrypterException {
        if (publicKey == null || publicKey.trim().isEmpty() || number == null || number.isEmpty()) {
            throw new EncrypterException("Could not encrypt the card", null);
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        String json = "{\"number\":\"" + number + "\",\"expiryMonth\":\"" + expiryMonth + "\",\"expiryYear\":\"" + expiryYear
                + "\",\"cvc\":\"" + cvc + "\",\"holderName\":\"" + holderName + "\",\"generationtime\":\""
                + iso.format(generationTime == null ? new Date() : generationTime) + "\"}";
        return "adyenan0_1_1$" + Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }

    public static class Builder {
        private final Card card = new Card();

        public Builder setNumber(String number) {
            card.number = number;
            return this;
        }

        public Builder setExpiryMonth(String expiryMonth) {
            card.expiryMonth = expiryMonth;
            return this;
        }

        public Builder setExpiryYear(String expiryYear) {
            card.expiryYear = expiryYear;
            return this;
        }

        public Builder setCvc(String cvc) {
            card.cvc = cvc;
            return this;
        }

        public Builder setGenerationTime(Date generationTime) {
            card.generationTime = generationTime;
            return this;
        }

        public Builder setHolderName(String holderName) {
            card.holderName = holderName;
            return this;
        }

        public Card build() {
            return card;
        }
    }
}
