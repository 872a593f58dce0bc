package com.dalsaria.launcher.ability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;

@RunWith(RobolectricTestRunner.class)
public class OpenAbilityProviderTest {

    private static final Uri URI = Uri.parse("content://com.dalsaria.tvlauncher.openability/open_ability");
    private static final String ITEMS = "{\"items\":[{\"title\":\"%s\"}]}";

    private OpenAbilityProvider provider;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        OpenAbilityDatabaseOpenHelper.singleton = null;
        provider = ContentProviderController.of(new OpenAbilityProvider())
                .create("com.dalsaria.tvlauncher.openability").get();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static ContentValues row(int type, String title) {
        ContentValues values = new ContentValues();
        values.put(OpenAbilityProvider.VERSION, 1);
        values.put(OpenAbilityProvider.TYPE, type);
        values.put(OpenAbilityProvider.CONTENT, String.format(ITEMS, title));
        return values;
    }

    /** The calling app's rows as "type content package", one per row. */
    private String rowsOf(String caller) {
        shadowOf(provider).setCallingPackage(caller);
        StringBuilder rows = new StringBuilder();
        try (Cursor c = resolver.query(URI, new String[]{"type", "content", "package_name"}, null, null, null)) {
            while (c.moveToNext()) {
                rows.append(c.getInt(0)).append(' ').append(c.getString(1)).append(' ').append(c.getString(2)).append('\n');
            }
        }
        return rows.toString();
    }

    @Test
    public void anAppInsertsUpdatesAndQueriesItsOwnRow() {
        shadowOf(provider).setCallingPackage("com.example.video");
        resolver.insert(URI, row(4097, "first"));
        assertEquals("4097 " + String.format(ITEMS, "first") + " com.example.video\n", rowsOf("com.example.video"));

        // A second insert and an update replace the app's one row.
        resolver.insert(URI, row(8193, "second"));
        assertEquals(1, resolver.update(URI, row(12291, "third"), null, null));
        assertEquals("12291 " + String.format(ITEMS, "third") + " com.example.video\n", rowsOf("com.example.video"));

        // Another app sees none of it, and its update creates its own row.
        assertEquals("", rowsOf("com.example.music"));
        assertEquals(1, resolver.update(URI, row(8194, "music"), null, null));
        assertEquals("8194 " + String.format(ITEMS, "music") + " com.example.music\n", rowsOf("com.example.music"));

        // Delete removes only the caller's row.
        assertEquals(1, resolver.delete(URI, null, null));
        assertEquals("", rowsOf("com.example.music"));
        assertFalse(rowsOf("com.example.video").isEmpty());
    }

    @Test
    public void rowsOfUnknownTypeVersionOrWithoutItemsAreRefused() {
        shadowOf(provider).setCallingPackage("com.example.game");
        resolver.insert(URI, row(4097, "kept"));
        String kept = rowsOf("com.example.game");

        assertEquals(0, resolver.update(URI, row(1234, "unknown type"), null, null));
        resolver.insert(URI, row(1234, "unknown type"));
        ContentValues version2 = row(4097, "version 2");
        version2.put(OpenAbilityProvider.VERSION, 2);
        assertEquals(0, resolver.update(URI, version2, null, null));
        ContentValues noItems = row(4097, "");
        noItems.put(OpenAbilityProvider.CONTENT, "{\"items\":[]}");
        assertEquals(0, resolver.update(URI, noItems, null, null));

        assertEquals(kept, rowsOf("com.example.game"));
        assertTrue(kept.startsWith("4097 "));
    }
}
