/*
 * The engine's direct Java calls, as the game makes them (compiled with the tests; run by
 * `./start standin.ArchiveExample`): the device helpers of com.pelvono.prjoak.util.Network, then
 * the cloud archive flow of GSCloudStorage against the stand-in archive store, each result printed.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.gs.base.mvp.ICallback;
import com.gs.cloudstorage.GSCloudStorage;
import com.pelvono.prjoak.util.Network;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplayManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArchiveExample {
    private Bundle result;

    @Test
    public void run() throws Exception {
        StandInServer.start();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = game;
        String pkg = game.getPackageName();
        print("Network.isPowerSaveMode", Network.isPowerSaveMode());
        print("Network.getMccMnc", Network.getMccMnc());
        print("Network.getTotalMem", Network.getTotalMem());
        print("Network.getMaximumFps", Network.getMaximumFps());
        print("Network.getVulkanVersion", Network.getVulkanVersion());
        print("Network.isAppInstalled " + pkg, Network.isAppInstalled(pkg));
        print("Network.getAppName " + pkg, Network.getAppName(pkg));
        print("Network.registerDisplayListener Game OnDisplay", "");
        Network.registerDisplayListener("Game", "OnDisplay");
        ShadowDisplayManager.changeDisplay(0, "w400dp-h700dp");
        shadowOf(Looper.getMainLooper()).idle();
        print("Network.Scanrisk 3 libhook.so hook exit", "");
        Network.Scanrisk(3, "libhook.so", "hook", "exit", "");

        GSCloudStorage storage = GSCloudStorage.getInstance();
        String host = System.getProperty(StandInServer.SETTING);
        storage.init(game, "g1", "10.0.0", "1", List.of(host));
        print("GSCloudStorage.init " + host, "done");
        await("GSCloudStorage.register 1001", cb -> storage.register("1001", "token-1001", Map.of("server", "s1"), cb));
        storage.applyThemeColor(0xFF4CAF50, 0xFFC8E6C9);
        print("GSCloudStorage.applyThemeColor 0xFF4CAF50 0xFFC8E6C9", "done");
        File save = new File(game.getFilesDir(), "save/slot.dat");
        save.getParentFile().mkdirs();
        byte[] bytes = "level=7;gold=1200".getBytes();
        Files.write(save.toPath(), bytes);
        long time = System.currentTimeMillis();
        await("GSCloudStorage.upload " + save, cb -> storage.upload(save.getPath(), "00:30:00 of play", time, "", cb));
        await("GSCloudStorage.fetchCloudInfo", cb -> storage.fetchCloudInfo(cb));
        print("  archiveInfo", result.getString("archiveInfo"));
        String id = new JSONArray(result.getString("archiveInfo")).getJSONObject(0).getString("id");
        File back = new File(game.getFilesDir(), "back/slot.dat");
        await("GSCloudStorage.download " + id + " " + back, cb -> storage.download(id, back.getPath(), cb));
        print("  same bytes", Arrays.equals(bytes, Files.readAllBytes(back.toPath())));
        await("GSCloudStorage.delete " + id, cb -> storage.delete(id, cb));
        await("GSCloudStorage.download " + id, cb -> storage.download(id, back.getPath(), cb));
        await("GSCloudStorage.upload " + save, cb -> storage.upload(save.getPath(), "00:30:00 of play", time, "", cb));

        print("GSCloudStorage.open " + save, "");
        storage.open(save.getPath(), "00:45:00 of play", time);
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        print("  screen", screen.getClass().getSimpleName());
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        EngineHost.screen(screen.getWindow().getDecorView());
    }

    private static void print(String call, Object value) {
        System.out.println("[example] " + call + (String.valueOf(value).isEmpty() ? "" : " = " + value));
    }

    /** Makes the call with a callback that prints its outcome, and waits until it completed. */
    private void await(String call, Consumer<ICallback<Bundle>> action) throws InterruptedException {
        boolean[] done = {false};
        action.accept(new ICallback<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                result = bundle;
                print(call, "ok");
            }

            @Override
            public void onFailure(String msg, String code) {
                print(call, "failed: " + msg + " (" + code + ")");
            }

            @Override
            public void onComplete() {
                done[0] = true;
            }
        });
        for (int i = 0; i < 1000 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
