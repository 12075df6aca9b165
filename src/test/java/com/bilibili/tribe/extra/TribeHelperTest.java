package com.bilibili.tribe.extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class TribeHelperTest {
    private final List<String> calls = new ArrayList<>();

    @After
    public void reset() {
        TribeHelper.INSTANCE.setTribeFawkes(new StubTribeFawkes());
    }

    private BundleCallback callback() {
        return new BundleCallback() {
            @Override
            public void onSuccess() {
                calls.add("success");
            }

            @Override
            public void onError(Throwable t) {
                calls.add("error " + t.getMessage());
            }

            @Override
            public void onProgress(long totalBytes, long downloadedBytes, int progress, long bytesPerSecond) {
            }
        };
    }

    @Test
    public void withoutABundleServiceEveryInstallFails() {
        TribeHelper.INSTANCE.getAndInstall("pay", callback());
        TribeHelper.INSTANCE.setDebug(true);
        assertEquals(List.of("error Tribe has disabled"), calls);
        assertFalse(TribeHelper.INSTANCE.isDebug());
    }

    @Test
    public void callsGoToTheInstalledBundleService() {
        BundleCallback callback = callback();
        TribeHelper.INSTANCE.setTribeFawkes(new TribeFawkes() {
            private boolean debug;

            @Override
            public boolean ab(String key, boolean defaultValue) {
                return defaultValue;
            }

            @Override
            public void notifyProgress(String bundleName, long totalSize, long loadedSize, int progress, long speed) {
            }

            @Override
            public void checkBundles() {
            }

            @Override
            public void log(String tag, String message, Throwable error) {
            }

            @Override
            public void getAndInstall(String bundleName, BundleCallback cb) {
                calls.add("install " + bundleName);
                cb.onSuccess();
            }

            @Override
            public BundleCallback removeBundleCallback(String bundleName, BundleCallback cb) {
                return cb;
            }

            @Override
            public boolean isDebug() {
                return debug;
            }

            @Override
            public void setDebug(boolean value) {
                debug = value;
            }
        });
        TribeHelper.INSTANCE.getAndInstall("pay", callback);
        TribeHelper.INSTANCE.setDebug(true);
        assertEquals(List.of("install pay", "success"), calls);
        assertTrue(TribeHelper.INSTANCE.isDebug());
        assertSame(callback, TribeHelper.INSTANCE.removeBundleCallback("pay", callback));
    }
}
