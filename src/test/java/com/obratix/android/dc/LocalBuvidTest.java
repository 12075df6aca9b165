package com.obratix.android.dc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.android.data.sdk.domain.model.DataParamsModel;
import com.obratix.android.dc.buvid.SPUtils;
import com.obratix.android.dc.buvid.file.ExternalStorageCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalBuvidTest {

    /** Without shared storage the buvid is made on the device; a later init rotates it into oldBuvid. */
    @Test
    public void withoutSharedStorageTheBuvidIsMadeLocally() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataCollect.getInstance().dCInitV2(activity, new DataParamsModel(), "", null);

        String buvid = SPUtils.getBuvid(activity).curBuvid;
        assertEquals(37, buvid.length());
        assertTrue(buvid, buvid.matches("X[WXYZ][0-9A-F]{35}"));
        assertEquals("", ExternalStorageCache.getBuvid());

        ExternalStorageCache.setBuvid("XZ9");
        DataCollect.getInstance().dCInit(activity, new DataParamsModel(), "", null);
        assertEquals("XZ9", SPUtils.getBuvid(activity).curBuvid);
        assertEquals(buvid, SPUtils.getBuvid(activity).oldBuvid);
    }
}
