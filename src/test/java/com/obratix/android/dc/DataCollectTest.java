package com.obratix.android.dc;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import com.android.data.sdk.api.BaseContext;
import com.android.data.sdk.domain.model.DataParamsModel;
import com.android.data.sdk.domain.model.DataUpModel;
import com.obratix.android.dc.buvid.SPUtils;
import com.obratix.android.dc.buvid.file.PersistEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataCollectTest {

    /** The buvid2 biliid keeps on shared storage becomes the stored buvid; the channel comes from the manifest. */
    @Test
    public void initTakesTheSharedBuvidAndTheManifestChannel() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File docs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
        docs.mkdirs();
        Files.write(new File(docs, ".bili_env").toPath(),
                "{\"buvid\":\"XX1\",\"buvid2\":\"XY2\"}".getBytes(StandardCharsets.UTF_8));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DataCollect dc = DataCollect.getInstance();
        dc.start(activity);
        dc.dCInit(activity, new DataParamsModel(), "", null);

        PersistEnv stored = SPUtils.getBuvid(activity);
        assertEquals("XY2", stored.curBuvid);
        assertEquals("XY2", stored.oldBuvid);
        Field field = DataCollect.class.getDeclaredField("main");
        field.setAccessible(true);
        DataUpModel report = ((com.android.data.sdk.Main) field.get(dc)).getDataUpModel();
        assertEquals("59", report.getChannel_id()); // the manifest's, the app's channel id
        assertEquals(2, report.getSdk_log_type());
        assertEquals("XY2", report.getBuvid());

        dc.appOnline(activity);
        dc.appOffline(activity);
        assertEquals(1, BaseContext.getInstance().getOnlineIndex());
        assertEquals(2, BaseContext.getInstance().getOfflineIndex());
    }
}
