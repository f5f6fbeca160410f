package app.wallet;

import com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountBalanceDTO;

/**
 * Contract for the cashback balance view. The setState methods switch between the loading,
 * available, error, not-logged and disabled states.
 */
public interface CashbackView {

    void setStateLoading();

    void showDetails();

    void showLoading();

    // Not every view has a loading state or details to hide: those do nothing by default
    default void hideLoading() {}

    default void hideDetails() {}

    void setStateAvailable();

    void setAnimatedProgress(float percent);

    void setProgress(float percent);

    void setMinValue(float value);

    void setStateError();

    void setStateNotLogged();

    void setStateDisabled();

    void showEmpty();

    void reset();

    void showBalance(AccountBalanceDTO accountBalanceDTO);

    void hideContent();

    void refresh();

    default void showDefault() {}
}
