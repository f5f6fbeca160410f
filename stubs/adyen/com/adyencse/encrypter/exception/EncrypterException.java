// Stand-in for the Adyen client-side encryption library's EncrypterException (the library is not
// served): the exception Card.serialize throws when the card cannot be encrypted.
package adyen.com.adyencse.encrypter.exception;

public class EncrypterException extends Exception {

    public EncrypterException(String message, Throwable cause) {
        super(message, cause);
    }
}
