package com.dalsaria.launcher.bll.interactor.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static run.TestHelp.requests;

import com.dalsaria.ZMApplication;
import com.dalsaria.launcher.bll.interactor.base.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class NetworkInteractorImplTest {

    @Test
    public void theGlobalConfigComesFromTheServerThroughTheRequestLibrary() throws Exception {
        GlobalConfig config = ZMApplication.instance.getAppComponent().getRemoteStore()
                .fetchGlobalConfig().blockingFirst();

        assertEquals("http://img.example/launcher/contact.png", config.getContactPic());
        assertEquals("http://www.example/copyright.html", config.getCopyrightInfor());
        assertTrue(requests().stream().anyMatch(r -> r.startsWith("GET http://api.example/thirdpart/getconfig?")));
    }
}
