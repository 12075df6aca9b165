package com.bilibili.lib.neuron;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bilibili.lib.neuron.api.Neurons;
import com.bilibili.lib.neuron.util.NeuronRuntimeHelper;
import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.NeuronBackend;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NeuronsTest {
    @Test
    public void trackedEventReachesTheReportServer() throws Exception {
        StandInServer.start();
        Neurons.INSTANCE.initialize(RuntimeEnvironment.getApplication(), delegate());
        Map<String, String> extra = new HashMap<>();
        extra.put("step", "launch");

        Neurons.INSTANCE.trackT(true, "app.test.start", extra, 1, () -> true);

        long deadline = System.currentTimeMillis() + 5000;
        while (!received("\"app.test.start\"") && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue(received("\"app.test.start\""));
        assertTrue(received("\"buvid\":\"XY0001\""));
        assertTrue(received("\"step\":\"launch\""));
    }

    private static boolean received(String text) {
        synchronized (NeuronBackend.BATCHES) {
            return NeuronBackend.BATCHES.stream().anyMatch(batch -> batch.contains(text));
        }
    }

    /** The app's delegate: ids and settings of a plain build; every other answer is a default. */
    private static NeuronRuntimeHelper.Delegate delegate() {
        return (NeuronRuntimeHelper.Delegate) Proxy.newProxyInstance(NeuronRuntimeHelper.Delegate.class.getClassLoader(),
                new Class<?>[]{NeuronRuntimeHelper.Delegate.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getBuvid": return "XY0001";
                        case "sample":
                        case "isNetPermissionAllowed": return true;
                        case "packageSize": return 30;
                        case "pollingInterval": return 3;
                        case "toJSONString": return new Gson().toJson(args[0]);
                        case "getOkHttpClient": return new OkHttpClient();
                        case "publicExtendField": return new HashMap<String, String>();
                    }
                    Class<?> type = method.getReturnType();
                    return type == int.class ? 0 : type == long.class ? 0L : type == boolean.class ? false
                            : type == String.class ? "" : null;
                });
    }
}
