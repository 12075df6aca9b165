package com.example.gripper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.bilibili.gripper.api.base.GConnectivity;
import com.bilibili.lib.gripper.api.Task;
import com.bilibili.lib.gripper.core.internal.task.ExecutedTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectMonitorInitTaskTest {
    private static final Task TASK = new ExecutedTask("test", "main", Set.of(), false, List.of(), 0, 0L);

    @Test
    public void reportsANetworkChange() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectMonitorInitTask init = new ConnectMonitorInitTask(app);
        init.execute(TASK);
        GConnectivity connectivity = init.getConnectivityService();
        List<Integer> changes = new ArrayList<>();
        connectivity.register(net -> { changes.add(net); return Unit.INSTANCE; });

        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(1), changes);
        assertTrue(connectivity.isWifiActive());
    }
}
