package com.obbedex.services;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.MumuBackend;

/** An upgrade whose MD5 does not match the file served is rejected after the download. */
public class UpgradeMd5Test extends AccountScreens {
    @Before
    @Override
    public void setUp() throws Exception {
        MumuBackend.upgradeVersion = "9.9.9";
        MumuBackend.upgradeMd5 = "0123456789abcdef0123456789abcdef";
        super.setUp();
    }

    @Test
    public void upgradeWhoseMd5DoesNotMatchIsRejected() throws Exception {
        acceptPrivacy();
        await(() -> find(top(), "立即更新") != null);
        tap("立即更新");
        // An install would start an activity without a component, which settle() could not launch.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("更新包校验失败", ShadowToast.getTextOfLatestToast());
    }
}
