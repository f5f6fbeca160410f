package com.galsalin.zoomandroid.splash.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.galsalin.zoomnetwork.api.routes.responsemodel.RouteDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A deep link handed to OpenDeeplinkActivity opens the screen its route names. */
@RunWith(RobolectricTestRunner.class)
public class OpenDeeplinkActivityTest {

    @Test
    public void productRouteOpensTheProductPage() {
        RouteDTO route = new RouteDTO();
        route.setEntityType(RouteDTO.Type.PRODUCT);
        route.setEntityID("12");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenDeeplinkActivity.class)
                .putExtra("URL", "https://www.store.example/produto/12")
                .putExtra("NOTIFICATION", 0)
                .putExtra("RESULT", route);

        Robolectric.buildActivity(OpenDeeplinkActivity.class, intent).setup();

        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Uri.parse("https://www.store.example/produto/12"), started.getParcelableExtra("DeepLinkUri"));
        ResolveInfo target = app.getPackageManager().resolveActivity(started, 0);
        assertNotNull("no activity answers " + started, target);
        assertEquals("com.galsalin.productpage.presentation.activity.ProductPageActivity", target.activityInfo.name);
    }
}
