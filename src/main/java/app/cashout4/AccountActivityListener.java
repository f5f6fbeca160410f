package app.cashout4;

import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDetailDTO;
import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus;

/**
 * Provides a listener for account activity
 */
public interface AccountActivityListener {

    /**
     * Provides an AccountActivityStatus instance
     * @param accountActivityStatus the received status
     */
    void onStatusReceived(AccountActivityStatus accountActivityStatus);

    /**
     * Provides an AccountActivityDetailDTO instance
     * @param accountActivityDetailDTO the received detail
     */
    void onDetailReceived(AccountActivityDetailDTO accountActivityDetailDTO);
}
