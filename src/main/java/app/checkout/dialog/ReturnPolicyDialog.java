/*
 * Shows a frameless full-screen return-policy dialog with a close button and a tappable contact
 * number. showReturnPolicy adds at most one instance per fragment manager by looking up its tag
 * first. onCreateView configures the window, inflates the layout, binds the two views and then
 * wires their click handlers, in that order.
 */
package app.checkout.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.format.AppUtils;
import app.resources7.LayoutIds;
import app.resources7.StringIds;
import app.resources7.StyleIds;
import app.resources7.ViewIds;

public class ReturnPolicyDialog extends DialogFragment {

    private ImageView closeButton;
    private TextView contactNumberView;
    private Dialog dialog;
    private View rootView;
    private Context context;

    /**
     * Must run after inflation, because onCreateView attaches listeners to both fields right after
     * this call.
     */
    private void bindViews(View view) {
        contactNumberView = (TextView) view.findViewById(ViewIds.contact_number);
        closeButton = (ImageView) view.findViewById(ViewIds.close);
    }

    /**
     * Does nothing when a fragment with this tag is already present, so repeated taps do not stack
     * dialogs. showNow commits at once, so a second call made right afterwards finds the tag.
     */
    public static void showReturnPolicy(FragmentManager fragmentManager) {
        DialogFragment returnPolicyDialog = (DialogFragment) fragmentManager.findFragmentByTag("ReturnPolicyDialog");
        if (returnPolicyDialog == null) {
            returnPolicyDialog = new ReturnPolicyDialog();
            returnPolicyDialog.setStyle(STYLE_NO_FRAME, android.R.style.Theme);
            returnPolicyDialog.showNow(fragmentManager, "ReturnPolicyDialog");
        }
    }

    private void setupDialogProperties(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.windowAnimations = StyleIds.DialogEnterAnimation;
            // A transparent window background lets the inflated layout supply the visible shape.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        dialog = getDialog();
        context = getActivity();
        setupDialogProperties(dialog);
        rootView = inflater.inflate(LayoutIds.return_policy_dialog, container, false);
        bindViews(rootView);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The label shows an HTML-formatted variant of the number, while the dial intent below
        // uses the plain number string.
        contactNumberView.setText(AppUtils.fromHtml(getString(StringIds.offerpage_return_policy_contact_number_underline)));
        contactNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(StringIds.offerpage_return_policy_contact_number)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No dialer is available on this device. The number stays visible.
                }
            }
        });

        return rootView;
    }


}
