/*
 * Checks that the id holder classes hold the same numbers as the generated R class. It also checks
 * that the numbers map back to the expected names in the resource table.
 */
package app.resources13;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The id holders keep their numbers: R, the resource table and the holders agree. */
@RunWith(RobolectricTestRunner.class)
public class ViewIdsTest {

    @Test
    public void holdersAgreeWithR() {
        // getResourceEntryName turns the number back into "ALT", so the holder's value names a
        // real entry, not merely an equal number.
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertEquals(com.galsalin.zoomandroid.R.id.ALT, ViewIds.ALT);
        assertEquals("ALT", resources.getResourceEntryName(ViewIds.ALT));
        assertEquals(com.galsalin.zoomandroid.R.id.zoom_warranty_title, ViewIds.zoom_warranty_title);
        assertEquals(com.galsalin.zoomandroid.R.anim.fade_in, app.resources3.AnimationRes.fade_in);
        // getResourceName returns "package:type/name". replaceFirst drops everything through the
        // colon, leaving "drawable/..." for comparison.
        assertEquals("drawable/abc_ab_share_pack_mtrl_alpha", resources.getResourceName(
                app.resources9.DrawableIds.abc_ab_share_pack_mtrl_alpha).replaceFirst(".*:", ""));
    }
}
