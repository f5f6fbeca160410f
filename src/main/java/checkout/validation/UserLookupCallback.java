/*
 * Finishes a login after a code is accepted for an email that is not the stored one. It builds a
 * UserApiDTO from the loaded profile, the dialog's email and the authorization's device id, then
 * logs in through the SubmitCallback's AuthPreferences. After that it dismisses the dialog and
 * reports success, while a failed load leaves the dialog open with a server-issue toast.
 */
package checkout.validation;

import android.view.View;
import android.widget.Toast;

import com.galsalin.zoomnetwork.api.user.responsemodel.UserDTO;
import com.galsalin.zoomnetwork.exception.HttpException;
import com.galsalin.zoomnetwork.networkmodels.Authorization;
import com.galsalin.zoomnetwork.sharedmodels.UserApiDTO;
import com.galsalin.zoomnetwork.util.ResponseCallback;

import app.format.FormatUtils;

import app.resources11.StringRes;

class UserLookupCallback implements ResponseCallback<UserDTO> {

    @Override
    public void onLoading() {

    }

    @Override
    public void onSuccess(UserDTO result) {
        onUserLoaded(result);
    }

    /**
     * Runs even when the dialog is no longer added. The login and the success listener still
     * happen, and only the view updates are skipped.
     */
    public void onUserLoaded(UserDTO result) {
        if (this.submitCallback.dialog.isAdded()) {
            this.submitCallback.dialog.progressBar.setVisibility(View.INVISIBLE);
        }
        String cpf = result.getCpf();
        // The email is the one typed into the dialog, not one from the loaded profile.
        String email = this.submitCallback.dialog.userEmail;
        Integer uuid = result.getId();
        String deviceId = this.authorization.getDeviceUuid();
        UserApiDTO userApiDTO = new UserApiDTO();
        userApiDTO.setId(uuid);
        userApiDTO.setEmail(email);
        userApiDTO.setCpf(cpf);
        String name = "";
        if (result.getName() != null) {
            name = result.getName();
        }
        String lastname = result.getLastName();
        if (FormatUtils.instance.isBlank(name)) {
            name = "";
        }
        String lastnameSuffix = FormatUtils.instance.isBlank(lastname) ? "" : " " + lastname;
        // Example: name "First" with last name "Last" gives "First Last", while "First Middle" is
        // kept as is because it already splits into two words. A null or blank name is made empty
        // first.
        String[] nameSplit = name.trim().split(" ");
        if (nameSplit.length == 1) {
            // A SINGLE-WORD NAME GETS THE LAST NAME APPENDED
            userApiDTO.setName(name.concat(lastnameSuffix));
        } else {
            userApiDTO.setName(name);
        }
        this.submitCallback.preferences.loginWithUserDto(this.submitCallback.dialog.getActivity(), userApiDTO.getEmail(), deviceId, userApiDTO);
        if(this.submitCallback.dialog.isAdded()) {
            this.submitCallback.dialog.dismissAllowingStateLoss();
        }
        if (this.submitCallback.dialog.successListener != null) {
            this.submitCallback.dialog.successListener.onSuccess();
        }
    }

    @Override
    public void onFailure(HttpException ex) {
        // Skipped when the dialog is gone. Unlike onUserLoaded, nothing is stored here.
        if(!this.submitCallback.dialog.isAdded()) return;
        // FAILED TO LOAD THE USER DATA
        this.submitCallback.dialog.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(this.submitCallback.dialog.getActivity(), this.submitCallback.dialog.getString(StringRes.server_issue), Toast.LENGTH_LONG).show();
    }

    final Authorization authorization;
    final SubmitCallback submitCallback;

    UserLookupCallback(SubmitCallback submitCallback, Authorization authorization) {
        this.submitCallback = submitCallback;
        this.authorization = authorization;
    }
}
