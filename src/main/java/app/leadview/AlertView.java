/*
 * Declares what a price-alert screen's handler can make it do: toggle the create and edit buttons,
 * show the target, lowest and entered prices, higher or lower price messages, new-value marks, the
 * empty and error states and success feedback, and track create clicks.
 */
package app.leadview;

public interface AlertView {

    void hideNewValueMark();

    void showErrorDialog();

    void removeAlert();

    void refreshList();

    void disableCreateButton();

    void enableEditButton();

    void enableCreateButton();

    void showDefaultTitle();

    void hideCreateButton();

    void clearSuggestions();

    void showEmpty();

    void showHigherPriceMessage();

    void setEditText(String price);

    void setTargetPrice(Double price);

    void setLowestPrice(Double lowestPrice);

    void trackModalCreateClick();

    void showCreateButton();

    void disableEditButton();

    void announceSuccess(String price);

    void showAlertCreated(Double price);

    void showLowerPriceMessage();

    void trackHistoryCardCreateClick();

    void hideEditButtons();

    void showEditButtons();

    void setPriceValue(Double price);

    void showNewValueMark();

    void hidePriceMessage();

    void closeAndShowDeleteDialog();
}
