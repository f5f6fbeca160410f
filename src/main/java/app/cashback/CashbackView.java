/*
 * View contract for a cashback screen with loading and error states and an empty, next-release or
 * breakdown display, each given the future balance.
 */
package app.cashback;

import java.util.List;

public interface CashbackView  {

    void showNextRelease(float futureBalance);

    void showEmpty(float futureBalance);

    void showBreakdown(List<com.galsalin.zoomnetwork.api.cashback.responsemodel.AccountActivityDTO> breakdown, float futureBalance);

    void hideLoading();

    void showError();

    void showLoading();

}
