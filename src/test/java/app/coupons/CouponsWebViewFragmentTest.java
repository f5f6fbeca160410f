/*
 * Attaches CouponsWebViewFragment with different arguments and reads the URL its WebView last
 * loaded through Robolectric's shadow. One test sets the STORE_COUPON flag and expects
 * COUPONS_URL. The other passes a DeepLinkUri and expects that exact address.
 */
package app.coupons;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.galsalin.zoomandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The coupons tab opens the coupons page; CouponsActivity's deep link opens the linked page. */
@RunWith(RobolectricTestRunner.class)
public class CouponsWebViewFragmentTest {

    /**
     * commitNow attaches the fragment synchronously, so its view exists and the page load has been
     * requested by the time the URL is read.
     */
    private String loadedUrl(Bundle arguments) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CouponsWebViewFragment fragment = new CouponsWebViewFragment();
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView webView = fragment.requireView().findViewById(R.id.webview);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void tabOpensTheCouponsPage() {
        Bundle tab = new Bundle();
        tab.putBoolean("STORE_COUPON", true);
        assertEquals(CouponsWebViewFragment.COUPONS_URL, loadedUrl(tab));
    }

    @Test
    public void deepLinkOpensTheLinkedPage() {
        // No STORE_COUPON flag is set here, so only the DeepLinkUri argument decides which page
        // loads.
        Bundle link = new Bundle();
        link.putString("DeepLinkUri", "https://www.store.example/cupom-de-desconto/loja-1");
        assertEquals("https://www.store.example/cupom-de-desconto/loja-1", loadedUrl(link));
    }
}
