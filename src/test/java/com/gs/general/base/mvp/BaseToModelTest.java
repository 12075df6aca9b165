package com.gs.general.base.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.base.trackingdata.Track;
import com.gs.general.base.GSCCode;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import okhttp3.Request;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BaseToModelTest {
    static final class Model extends BaseToModel {
        final List<String> urls;

        Model(List<String> urls) {
            this.urls = urls;
            setServiceName("archive");
            setPageName("settings");
        }

        @Override
        public List<String> getUrls() {
            return urls;
        }
    }

    static String call(Model model, Map<String, Object> param, boolean get) throws InterruptedException {
        String[] got = new String[1];
        StringCallback callback = new StringCallback() {
            @Override
            public void onSuccess(Request request, String s) {
                got[0] = s;
            }

            @Override
            public void onError(Request request, HttpException e) {
                got[0] = "error " + e.getErrorCode();
            }
        };
        if (get) model.executeGet(param, "/config/getConfig", callback);
        else model.execute(param, "/config/getConfig", callback);
        for (int i = 0; i < 500 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return got[0];
    }

    /** Each request is traced without its query; a failed connection adds the regression reports. */
    @Test
    public void requestsAreTracedAndFailuresReported() throws Exception {
        StandInServer server = StandInServer.start();
        String body = call(new Model(List.of(server.baseUrl())), Map.of("page", 2), true);
        assertTrue(body, body.startsWith("{\"code\":0"));
        String traced = Track.getInstance().events.get(0);
        assertTrue(traced, traced.startsWith("custom|settings|APM-NET|"));
        assertTrue(traced, traced.contains("url=" + server.baseUrl() + "/config/getConfig") && !traced.contains("page=2"));
        assertTrue(traced, traced.contains("status=SUCCESS"));

        Track.getInstance().events.clear();
        assertEquals("error 1", call(new Model(List.of("http://127.0.0.1:1")), Map.of(), false));
        List<String> events = Track.getInstance().events;
        assertTrue(events.toString(), events.get(0).contains("status=ERROR_CONNECTION"));
        assertEquals(List.of("custom|regression|Failed to connect to 127.0.0.1|null",
                "custom|regression|Failed to connect to 127.0.0.1|null",
                "custom|regression|Unable to resolve host 127.0.0.1|null"), events.subList(1, 4));

        // GSCCode: the server's text wins, then the config's text for the code, then the built-in one.
        GSCCode.initCDNCodeMap("{\"error_code\":{\"60005\":\"busy, from the config\"}}");
        assertEquals("busy, from the config", GSCCode.getErrorMessage("", null, "60005"));
        assertEquals("服务器繁忙，请稍后尝试（60006）", GSCCode.getErrorMessage("", null, "60006"));
        assertEquals("as sent", GSCCode.getErrorMessage("as sent", null, "60005"));
    }
}
