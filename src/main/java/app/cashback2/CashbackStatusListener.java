/*
 * Callback that receives an account's cashback activity status together with its email,
 * automatic-redeem flag and cashback amount already formatted as text.
 */
package app.cashback2;

import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityStatus;

public interface CashbackStatusListener {
    void bindStatus(AccountActivityStatus accountActivityStatus, String accountEmail, boolean automaticRedeem, String formattedCashbackCents);
}
