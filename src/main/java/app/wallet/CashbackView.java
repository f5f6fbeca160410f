package app.wallet;

import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountBalanceDTO;

/**
 * Contract for the cashback balance view. The setState methods switch between the loading,
 * available, error, not-logged and disabled states.
 */
public interface CashbackView {

    void setStateLoading();

    void hideAutomaticBanner();

    void showRedeemEnabledBanner();

    // Not every view has a loading state or details to hide: those do nothing by default
    default void hideLoading() {}

    default void hideDetails() {}

    void setStateAvailable();

    void showRedeemDisabledBanner(float minValue);

    void setProgress(float percent);

    void setMinValue(float value);

    void setStateError();

    void setStateNotLogged();

    void setStateDisabled();

    void showPanRedeem();

    void reset();

    void showBalance(AccountBalanceDTO accountBalanceDTO);

    void hideExpire();

    void showExpire();

    default void showPanHero() {}
}
