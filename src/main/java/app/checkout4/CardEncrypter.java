package app.checkout4;

import adyen.com.adyencse.encrypter.exception.EncrypterException;

import app.payment2.CardPaymentProcessor;
import cardpayment.PaymentProvider;
import app.payment.CardData;

import java.util.Date;

public abstract class CardEncrypter {
    public static void submitEncrypted(CardData card, final CardPaymentProcessor.PaymentCallback callback) {
        // Both operands are constants and "RELEASE" never equals "STAGING", so the production key
        // is always chosen.
        String PUBLIC_KEY = "release".toUpperCase().equals("STAGING")
                ? "YOUR_ADYEN_STAGING_PUBLIC_KEY" //STAGE KEY
                : "YOUR_ADYEN_PUBLIC_KEY"; //PROD KEY
        // This is built outside the try block: a failure here propagates to the caller and no
        // callback runs.
        b.a adyenCard =
                new b.a.a_2()
                        .i(card.getNumber())
                        .e(card.getExpiryMonth())
                        .f(card.getExpiryYear())
                        .g(card.getCvc())
                        .h(new Date())
                        .j(card.getHolderName())
                        .a();

        try {
            callback.onEncryptionStart();

            String cardData = adyenCard.n(PUBLIC_KEY);

            callback.onEncrypted(cardData, PaymentProvider.ADYEN.getCode());

        } catch (EncrypterException e) {
            // Any exception after onEncryptionStart, including one thrown by onEncrypted itself,
            // ends in onError.
            callback.onError(e);
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}
