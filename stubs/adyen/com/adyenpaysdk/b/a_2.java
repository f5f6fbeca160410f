// Stand-in for the Adyen payment SDK's card data class (the SDK is not served): only the
// card fields that the old checkout's CardPaymentDataHelperDTO and its callers read and write.
package adyen.com.adyenpaysdk.b;

import java.io.Serializable;

public class a_2 implements Serializable {

    private String number;
    private String cardHolderName;
    private String cvc;
    private String expiryMonth;
    private String expiryYear;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public String getCvc() {
        return cvc;
    }

    public void setCvc(String cvc) {
        this.cvc = cvc;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }
}
