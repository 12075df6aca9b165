package hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.os.Looper;

import com.netease.yofun.external.Api;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicReference;

import standin.HubBackend;
import standin.StandInServer;

/** The hub against the stand-in hub backend; no plugin is present, as in this build. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HubTest {
    private StandInServer server;
    private Application app;
    private HubBackend.Game game;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        Api.getInstance().applicationAttach(app);
        game = HubBackend.game(app.getPackageName());
        game.loginForbidden = false;
        game.paymentForbidden = false;
        game.pkgSign.clear();
    }

    /** Answers reach the main looper, which Robolectric runs only when asked. */
    private static <T> T await(AtomicReference<T> answer) throws InterruptedException {
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answer.get();
    }

    private static Object[] fetchForced() throws InterruptedException {
        AtomicReference<Object[]> got = new AtomicReference<>();
        ConfigManager.fetchConfigForced((code, message, state) -> got.set(new Object[] {code, state}));
        return await(got);
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, 0);
    }

    @Test
    public void registersDeviceAndFetchesConfig() throws Exception {
        int before = server.calls.size();
        Object[] got = fetchForced();
        assertEquals(0, got[0]);
        assertEquals(game.appId, ((ConfigManager.ConfigState) got[1]).appId);
        assertEquals(game.appKey, prefs("netease_yofun_s_config").getString("netease_yofun_s_app_key", ""));
        assertFalse(prefs("netease_yofun_init").getString("netease_yofun_init_id", "").isEmpty());
        assertEquals("[POST /api/v1/device_init, GET /api/v1/game/config]",
                server.calls.subList(before, server.calls.size()).toString());
    }

    @Test
    public void forbiddenLoginAndPayAreRefusedWith9006() throws Exception {
        game.loginForbidden = true;
        game.paymentForbidden = true;
        Listener listener = new Listener();
        Api.getInstance().register(listener);
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Api.getInstance().login(activity);
        assertEquals(9006, (int) await(listener.login)[0]);
        Api.getInstance().pay(activity, new PayInfo());
        assertEquals(9006, (int) await(listener.pay));
        Api.getInstance().unregister(listener);
    }

    @Test
    public void channelLoginRegistersTheUserOnce() throws Exception {
        Listener listener = new Listener();
        Api.getInstance().register(listener);
        UserInfo user = new UserInfo();
        user.setUid("channel-7");
        ((HubAction) Api.getInstance()).onLogin(0, "", user);
        Object[] first = await(listener.login);
        assertEquals(0, first[0]);
        String uid = ((UserInfo) first[1]).getUid();
        assertEquals(uid, Api.getInstance().getInfo().getHubUid());
        listener.login.set(null);
        user.setUid("channel-7");
        ((HubAction) Api.getInstance()).onLogin(0, "", user);
        assertEquals(uid, ((UserInfo) await(listener.login)[1]).getUid());
        Api.getInstance().unregister(listener);
    }

    @Test
    public void signCheckAcceptsOnlyListedSignatures() throws Exception {
        Signature mine = new Signature("30820102");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {mine};
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(mine.toByteArray())));
        game.pkgSign.add("0123456789abcdef0123456789abcdef");
        AtomicReference<Integer> got = new AtomicReference<>();
        ConfigManager.fetchWithSignature(true, (code, reason) -> got.set(code));
        assertEquals(9007, (int) await(got));

        game.pkgSign.add(md5);
        ConfigManager.ConfigState.clearStored();
        got.set(null);
        ConfigManager.fetchWithSignature(true, (code, reason) -> got.set(code));
        assertEquals(0, (int) await(got));
    }

    @Test
    public void unknownDeviceIsRefusedByTheServer() throws Exception {
        prefs("netease_yofun_init").edit().putString("netease_yofun_init_id", "nobody")
                .putString("netease_yofun_init_key", "k").apply();
        AtomicReference<Object[]> got = new AtomicReference<>();
        ConfigManager.refreshConfig((code, reason) -> got.set(new Object[] {code, reason}));
        assertEquals("[401, unknown device]", java.util.Arrays.toString(await(got)));
    }

    @Test
    public void failedForcedFetchClearsDeviceAndConfig() throws Exception {
        assertEquals(0, fetchForced()[0]);
        System.setProperty(StandInServer.SETTING, server.baseUrl() + "/down");
        try {
            assertEquals(404, fetchForced()[0]);
        } finally {
            System.setProperty(StandInServer.SETTING, server.baseUrl());
        }
        assertEquals("", prefs("netease_yofun_init").getString("netease_yofun_init_id", "?"));
        assertEquals("", prefs("netease_yofun_s_config").getString("netease_yofun_s_app_id", "?"));
    }

    @Test
    public void aFeatureSetBeforeAttachIsKept() {
        HubRouter router = new HubRouter();
        router.setClientFeature("enable_shared_library", "1");
        router.applicationAttach(app);
        assertEquals("1", router.clientFeature().get("enable_shared_library"));
    }

    private static final class Listener implements HubAction {
        final AtomicReference<Object[]> login = new AtomicReference<>();
        final AtomicReference<Integer> pay = new AtomicReference<>();

        @Override public void onLogin(int result, String reason, UserInfo user) {
            login.set(new Object[] {result, user});
        }

        @Override public void onPay(int result, String reason, PayInfo payInfo) {
            pay.set(result);
        }

        @Override public void onInit(int result, String reason) { }
        @Override public void onIsShowingSdkUi(boolean isShowingSdkUi) { }
        @Override public void onLogout(int code) { }
        @Override public void onQuit(boolean applied) { }
        @Override public void onSplash() { }
    }
}
