/*
 * Keeps the session's user and card data in static fields shared by the whole process; clear
 * methods null them and the getters rebuild empty objects on demand.
 */
package app.session;

import app.payment.CardData;
import com.galsalin.zoomnetwork.sharedmodels.AddressDTO;
import com.galsalin.zoomnetwork.sharedmodels.UserDTO;

public abstract class SessionStore {
    private static UserDTO user = null;
    private static AddressDTO address = null;

    private static CardData sessionState = null;

    public static UserDTO getUser(){
        if(user == null){
            user = new UserDTO();
        }
        return user;
    }

    public static void clearUser(){
        user = null;
    }

    public static void clearSessionState(){
        sessionState = null;
    }

    public static void clearAll(){
        user = null;
        address = null;
        sessionState = null;
    }

    /**
     * Returns the same CardData until a clear resets it, so every caller works on one shared
     * object.
     */
    public static CardData getSessionState() {
        if(sessionState == null){
            sessionState = new CardData();
        }
        return sessionState;
    }
}
