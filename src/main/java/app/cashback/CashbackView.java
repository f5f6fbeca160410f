package app.cashback;

import java.util.List;

public interface CashbackView  {

    void showDiscount(float discountAmount);

    void showCashback(float cashbackPercentage);

    /**
     * breakdown is an untyped List. Its element type is set by the caller.
     */
    void showBreakdown(List breakdown, float discount);

    void hideLoading();

    void showError();

    void showLoading();

}
