/*
 * Holds one payment card's details in mutable fields, each set and read through a plain setter and
 * getter. A custom writeObject decides which fields reach the serialized form. After a round trip
 * through Java serialization, a CardData keeps brand, holder name, expiry, token and creation
 * date, and loses the rest.
 */
package app.payment;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

/**
 * Serialized along with CheckoutState. Its fields are Strings and a Date; the card number, security
 * code and encryption key are written as null. Every field stays null until its setter
 * is called.
 */
public class CardData implements Serializable {

    private String cardNumber;
    private String brand;
    private String securityCode;
    private String holderName;
    private String expiry;
    private String token;
    private Date createdAt;
    private String encryptionKey;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    /**
     * Java serialization calls this private hook by reflection. PutField writes the default value,
     * null, for every serializable field not put here, so after reading back, getCardNumber and
     * getSecurityCode return null. Code that needs the number, such as cutting its last four
     * digits, must run before the object is serialized.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField fields = out.putFields();
        fields.put("brand", brand);
        fields.put("holderName", holderName);
        fields.put("expiry", expiry);
        fields.put("token", token);
        fields.put("createdAt", createdAt);
        out.writeFields();
    }

}
