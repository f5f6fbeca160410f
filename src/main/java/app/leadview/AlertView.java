package app.leadview;

public interface AlertView {

    void notifyChanged();

    void dismiss();

    void removeAlert();

    void refreshList();

    void showSuccess();

    void showError();

    void showLoading();

    void hideProgress();

    void clearInput();

    void clearSuggestions();

    void showEmpty();

    void resetForm();

    void setEditText(String price);

    void setTargetPrice(Double price);

    void setThreshold(Double threshold);

    void toggleAlert();

    void enableSubmit();

    void disableSubmit();

    void setCurrency(String currency);

    void setMinPrice(Double price);

    void submitAlert();

    void openPicker();

    void showDialog();

    void hideDialog();

    void setPriceValue(Double price);

    void showSuggestions();

    void focusInput();

    void hideKeyboard();
}
