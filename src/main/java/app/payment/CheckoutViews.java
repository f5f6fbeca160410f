/*
 * Static helpers for checkout screens. One fills a product summary inside a given view from an
 * offer, one tests text for uppercase letters, and one builds an input filter that accepts only
 * letters and digits.
 */
package app.payment;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalin.zoomnetwork.api.checkout.responsemodel.CheckoutOfferDTO;

import app.format.AppUtils;
import app.format.FormatUtils;

import app.image.ImageLoader;

import app.resources11.ResourceIds;
import app.resources11.StringRes;

public abstract class CheckoutViews {

    /**
     * Does nothing for a null offer. Otherwise the view must contain the product container and its
     * three child views, and the offer must have merchant info and at least one image, since
     * get(0) supplies the picture.
     */
    public static void bindCheckoutProduct(View view, Context context, CheckoutOfferDTO offer) {
        if (offer != null) {
            View productView = view.findViewById(ResourceIds.container_checkout_product_detail);
            ImageView image = productView.findViewById(ResourceIds.checkout_product_details_image);
            TextView nameView = productView.findViewById(ResourceIds.checkout_product_details_name);
            TextView soldByView = productView.findViewById(ResourceIds.checkout_product_details_sold_by);
            nameView.setText(offer.getOfferName());
            soldByView.setText(AppUtils.fromHtml(context.getString(StringRes.checkout_product_details_sold_by_x,
                    offer.getMerchantInfo().getName()
            )));
            ImageLoader.INSTANCE.loadImage(context, offer.getOfferImages().get(0).getUrl(), image);
        }
    }

    public static boolean hasUpperCase(String text) {
        if (FormatUtils.INSTANCE.isBlank(text)) {
            return false;
        }
        // Text has uppercase letters when lowering it, in the default locale, changes it: "abc"
        // gives false and "aBc" gives true. Blank text returns false before any comparison.
        return !text.equals(text.toLowerCase());
    }

    public static InputFilter createLetterOrDigitFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // A single failing character rejects the whole inserted chunk, so typing or
                // pasting "ab-1" inserts nothing. Returning null keeps the input unchanged.
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
    }

}
