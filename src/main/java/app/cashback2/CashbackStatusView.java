/*
 * View contract for a cashback status screen: pending, approved, identified-order and refused
 * states each get an icon setter and a text setter, and separate calls show redeem, automatic
 * redeem, the expiration date and an error.
 */
package app.cashback2;

public interface CashbackStatusView {
    void setApprovedCashbackIcons();

    void setApprovedCashbackText(String text);

    void setAutomaticRedeem();

    void setDateExpirate(String str);

    void setError();

    void setIdentifiedOrderIcons();

    void setIdentifiedOrderText(String text);

    void setPendingCashbackIcons();

    void setPendingCashbackText(String text);

    void setRedeem();

    void setRefusedCashbackIcons();

    void setRefusedCashbackText(String text);
}
