package app.cashback;

import java.util.List;

public interface CashbackView  {

    void showDiscount(float discountAmount);

    void showCashback(float cashbackPercentage);

    /**
     * breakdown is an untyped List. Its element type is set by the caller.
     */
    void showBreakdown(List<com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDTO> breakdown, float discount);

    void hideLoading();

    void showError();

    void showLoading();

}
