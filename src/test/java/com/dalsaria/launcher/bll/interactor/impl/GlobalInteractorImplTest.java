package com.dalsaria.launcher.bll.interactor.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalInteractorImplTest {

    /** The stored value once the background database work has settled on something else than before. */
    private static String await(KeyValueStore store, String key, String before) throws InterruptedException {
        String value = store.getString(key);
        for (int i = 0; i < 100 && java.util.Objects.equals(value, before); i++) {
            Thread.sleep(50);
            value = store.getString(key);
        }
        return value;
    }

    @Test
    public void aValueIsReplacedAndClearedInTheDatabaseWithoutTouchingTheOtherKeys() throws Exception {
        KeyValueStore store = ZMApplication.instance.getAppComponent().getKeyValueStore();
        store.putString("PREFS_HOUR_FORMAT", "12");
        store.putString("city's name", "O'Hare");
        assertEquals("12", await(store, "PREFS_HOUR_FORMAT", null));
        assertEquals("O'Hare", await(store, "city's name", null));
        store.putString("PREFS_HOUR_FORMAT", "24");
        assertEquals("24", await(store, "PREFS_HOUR_FORMAT", "12"));
        store.clearValue("PREFS_HOUR_FORMAT");
        assertNull(await(store, "PREFS_HOUR_FORMAT", "24"));
        assertEquals("O'Hare", store.getString("city's name"));
    }
}
