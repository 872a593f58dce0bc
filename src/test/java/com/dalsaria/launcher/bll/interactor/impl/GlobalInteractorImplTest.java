package com.dalsaria.launcher.bll.interactor.impl;

import static org.junit.Assert.assertEquals;
import static run.TestHelp.waitFor;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalInteractorImplTest {

    @Test
    public void aValueIsReplacedAndClearedInTheDatabaseWithoutTouchingTheOtherKeys() throws Exception {
        KeyValueStore store = ZMApplication.instance.getAppComponent().getKeyValueStore();
        store.putString("PREFS_HOUR_FORMAT", "12");
        store.putString("city's name", "O'Hare");
        // The store writes on its database thread.
        waitFor(() -> "12".equals(store.getString("PREFS_HOUR_FORMAT")) && "O'Hare".equals(store.getString("city's name")));
        store.putString("PREFS_HOUR_FORMAT", "24");
        waitFor(() -> "24".equals(store.getString("PREFS_HOUR_FORMAT")));
        store.clearValue("PREFS_HOUR_FORMAT");
        waitFor(() -> store.getString("PREFS_HOUR_FORMAT") == null);
        assertEquals("O'Hare", store.getString("city's name"));
    }
}
