/*
 * Stand-in for the hosts that call the app's libraries (no caller in the app names them), run by
 * `./start standin.LibrariesExample` under Robolectric: each library job once, printing what it gives.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;

import android.arch.lifecycle.HelperUtils;
import app.insets.EmptyWindowInsetsListener;

import com.android.data.sdk.domain.model.DataParamsModel;
import com.base.apm.Skynet;
import com.base.apm.jcrash.JCrashPlugin;
import com.base.apm.network.NetworkPlugin;
import com.base.apm.network.NetworkTraceConfig;
import com.base.apm.network.ReportHelper;
import com.base.apm.network.RequestRecordBean;
import com.bilibili.gripper.container.environment.InitEnvironment;
import com.bilibili.gripper.container.environment.InitEnvironmentStart;
import com.bilibili.gripper.container.foundation.InitFoundation;
import com.bilibili.lib.biliid.api.BuvidHelper;
import com.bilibili.lib.biliid.api.IHelper;
import com.bilibili.lib.gripper.core.internal.task.ExecutedTask;
import com.bilibili.lib.rpc.track.model.broadcast.BroadcastEvent;
import com.bilibili.tribe.extra.BundleCallback;
import com.bilibili.tribe.extra.TribeHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.gs.decode.DecodePlusService;
import com.gs.events.GsEventEmitter;
import com.gs.general.base.GSCCode;
import com.gs.general.base.mvp.BaseToModel;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.obbedex.services.external.hex.Subscribe;
import com.obbedex.services.util.event.EventBusImpl;
import com.obratix.android.dc.DataCollect;
import com.obratix.android.dc.buvid.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibrariesExample {

    public static class Greeter {
        @Subscribe(key = "greeting")
        public String onName(String name) {
            return "hello " + name;
        }
    }

    /** A host's model of one service: its requests go to the stand-in server. */
    public static class ConfigModel extends BaseToModel {
        private final String url;

        ConfigModel(String url) {
            this.url = url;
            setServiceName("archive");
            setPageName("settings");
        }

        @Override
        public List<String> getUrls() {
            return List.of(url);
        }
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataCollect.getInstance().dCInit(activity, new DataParamsModel(), "", null);
        System.out.println("[datacollect] DataCollect.dCInit: stored buvid " + SPUtils.getBuvid(activity).curBuvid);

        StandInServer.start();
        // The start-up steps the device id needs, as the app's graph runs them: foundation, environment.
        ExecutedTask task = new ExecutedTask("example", "main", Set.of(), false, List.of(), 0, 0L);
        InitFoundation foundation = new InitFoundation(RuntimeEnvironment.getApplication());
        foundation.execute(task);
        new InitEnvironment(foundation.getFoundation()).execute(task);
        new InitEnvironmentStart().execute(task);
        ((IHelper) BuvidHelper.INSTANCE.getImpl()).fetchRemote(3000, true,
                remote -> System.out.println("[buvid] IHelper.fetchRemote: remote buvid " + remote + ", kept: " + BuvidHelper.getRemoteBuvid()));

        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> System.out.println("[monitor] then the thread's handler: " + e));
        Skynet.install(RuntimeEnvironment.getApplication(), issue -> System.out.println("[monitor] issue type " + issue.getType()
                        + " " + (issue.getType() == 1 ? issue.getExtensions().get("errorType") + ": "
                        + issue.getExtensions().get("errorMessage") : issue.getExtensions().get("url") + " " + issue.getExtensions().get("code"))),
                new JCrashPlugin(), new NetworkPlugin(new NetworkTraceConfig.Builder().traceNetFailEnable(true).build()));
        Thread.currentThread().getUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("example crash"));
        RequestRecordBean failed = new RequestRecordBean();
        failed.url = "https://api.example/pay";
        failed.code = 502;
        ReportHelper.report(failed);
        Thread.sleep(500);

        TribeHelper.INSTANCE.getAndInstall("pay", new BundleCallback() {
            @Override
            public void onSuccess() {
                System.out.println("[tribe] bundle installed");
            }

            @Override
            public void onError(Throwable t) {
                System.out.println("[tribe] TribeHelper.getAndInstall: " + t.getMessage());
            }

            @Override
            public void onProgress(long totalBytes, long downloadedBytes, int progress, long bytesPerSecond) {
            }
        });

        EventBusImpl bus = new EventBusImpl("example", Thread.currentThread().getId());
        bus.register(new Greeter());
        System.out.println("[eventbus] EventBusImpl.post: " + bus.post("player").get(0).result);

        System.out.println("[helpers] HelperUtils.concatInt: " + HelperUtils.concatInt("level ", 3));
        WindowInsetsCompat insets = WindowInsetsCompat.toWindowInsetsCompat(new WindowInsets.Builder().build());
        System.out.println("[helpers] EmptyWindowInsetsListener passes the insets on: "
                + (new EmptyWindowInsetsListener().onApplyWindowInsets(new View(activity), insets) == insets));

        GsEventEmitter.getInstance().on("saved", args -> System.out.println("[emitter] GsEventEmitter: saved " + args[0]));
        new Thread(() -> GsEventEmitter.getInstance().emit("saved", "slot 1")).start();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        DecodePlusService.initOpenCV(activity);
        BitMatrix matrix = new QRCodeWriter().encode("https://example.com/login", BarcodeFormat.QR_CODE, 200, 200);
        int[] pixels = new int[200 * 200];
        for (int i = 0; i < pixels.length; i++) pixels[i] = matrix.get(i % 200, i / 200) ? 0xFF000000 : 0xFFFFFFFF;
        System.out.println("[qrcode] DecodePlusService.decodeWithBitmap: "
                + DecodePlusService.decodeWithBitmap(Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888)));

        GSCCode.initCDNCodeMap("{\"error_code\":{\"60005\":\"busy, from the config\"}}");
        System.out.println("[gsccode] GSCCode 60005: " + GSCCode.getErrorMessage("", null, "60005")
                + "; 60006: " + GSCCode.getErrorMessage("", null, "60006"));

        String[] body = new String[1];
        new ConfigModel(StandInServer.start().baseUrl()).executeGet(Map.of("page", 2), "/config/getConfig", new StringCallback() {
            @Override
            public void onSuccess(Request request, String s) {
                body[0] = s;
            }

            @Override
            public void onError(Request request, HttpException e) {
                body[0] = "error " + e.getErrorCode();
            }
        });
        for (int i = 0; i < 500 && body[0] == null; i++, Thread.sleep(10)) shadowOf(Looper.getMainLooper()).idle();
        System.out.println("[basetomodel] BaseToModel.executeGet /config/getConfig: " + body[0]);

        byte[] wire = BroadcastEvent.newBuilder().setSn(1).setTargePath("/broadcast/auth").build().toByteArray();
        BroadcastEvent back = BroadcastEvent.parseFrom(wire);
        System.out.println("[rpc] BroadcastEvent " + wire.length + " bytes -> sn " + back.getSn() + " path " + back.getTargePath());
    }
}
