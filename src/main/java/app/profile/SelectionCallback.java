/*
 * Receives the selected user-data type and value, or a cancel.
 */
package app.profile;

import app.userdata.EditUserDataDialog;

public interface SelectionCallback {
    void onItemSelected(EditUserDataDialog.UserDataType type, String value);
    void onCancel();
}
