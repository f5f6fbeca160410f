package app.cashout2;

import com.galsalin.zoomnetwork.api.cashback.requestmodel.CashoutRequest;
import com.galsalin.zoomnetwork.api.cashback.requestmodel.PixType;

public interface PixCashoutHandler {
    void selectPixType(PixType pixType, CashoutRequest cashoutRequest);

    void submitPixRequest(String pixKey, CashoutRequest cashoutRequest);

    /**
     * Turns a raw string into the PixType that selectPixType takes.
     */
    PixType parsePixType(String value);
}
