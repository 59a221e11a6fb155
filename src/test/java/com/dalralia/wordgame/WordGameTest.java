/*
 * Checks under Robolectric that the app's packaged resources, manifest entries and themes hold the
 * expected values. Each test reads either the shared application context or a freshly launched
 * activity. The flag helper turns a boolean theme attribute into a value the tests can assert on.
 * The tests share no mutable state and can run in any order.
 */
package com.dalralia.wordgame;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.ContextThemeWrapper;
import com.unity3d.player.UnityPlayerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WordGameTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Resolves one attribute against the context's theme; a theme that does not set it reads as
     * false, which makes the assertTrue checks fail.
     */
    private static boolean flag(Context c, int attr) {
        return c.obtainStyledAttributes(new int[] {attr}).getBoolean(0, false);
    }

    @Test
    public void starts() {
        // Driving the activity through its lifecycle applies the manifest's label, icon, banner
        // and theme to it.
        var a = Robolectric.setupActivity(UnityPlayerActivity.class);
        assertEquals("Word Game", a.getTitle().toString());
        assertEquals(R.drawable.app_icon, a.getApplicationInfo().icon);
        assertEquals(R.drawable.app_banner, a.getApplicationInfo().banner);
        assertTrue(flag(a, android.R.attr.windowFullscreen));
    }

    @Test
    public void text() throws Exception {
        for (var k : R.class.getClasses()) {
            // Styleable fields hold arrays or attribute indexes, not resource ids, so looking them
            // up by id would fail.
            if (k == R.styleable.class) continue;
            for (var f : k.getFields()) {
                int id = f.getInt(null);
                // R field names use underscores where resource names may use dots, so a resource
                // named a.b must map back to the field a_b.
                assertEquals(f.getName(), app.getResources().getResourceEntryName(id).replace('.', '_'));
                // Strings named s plus one digit, such as s1, must hold their own name as their
                // text.
                if (f.getName().matches("s\\d")) assertEquals(f.getName(), app.getString(id));
            }
        }
    }

    @Test
    public void playServicesVersion() throws Exception {
        assertEquals(app.getResources().getInteger(R.integer.google_play_services_version),
                app.getPackageManager().getApplicationInfo(app.getPackageName(),
                        PackageManager.GET_META_DATA).metaData.getInt("com.google.android.gms.version"));
        assertEquals("Google Play services met an unknown problem.",
                app.getString(R.string.common_google_play_services_unknown_issue));
    }

    @Test
    public void adAttributes() {
        var a = app.obtainStyledAttributes(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adUnitId, "unit").addAttribute(R.attr.adSizes, "BANNER,FLUID")
                .build(), R.styleable.AdsAttrs);
        assertEquals("unit", a.getString(R.styleable.AdsAttrs_adUnitId));
        assertEquals("BANNER,FLUID", a.getString(R.styleable.AdsAttrs_adSizes));
        // Only attributes put in the built set resolve, so adSize, which was never added, reads as
        // null.
        assertNull(a.getString(R.styleable.AdsAttrs_adSize));
    }

    @Test
    public void purchaseScreenTheme() {
        assertTrue(flag(new ContextThemeWrapper(app, R.style.Theme_IAPTheme),
                android.R.attr.windowIsTranslucent));
    }
}
