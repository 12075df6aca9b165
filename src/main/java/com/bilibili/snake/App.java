/*
 * Acts as the Hilt-enabled Application. It chooses the object passed to BiliContext, gets a
 * Gripper from the Hilt singleton component and fires lifecycle events on it. attachBaseContext
 * fires "OnAttach", then onCreate fires "OnCreate", and the static buglyInit fires
 * "OnPrivacyAllowed". The static methods use the static gripper, so they depend on
 * attachBaseContext having run first. The remaining static methods store the account mid and
 * deliberately trigger test crashes.
 */
package com.bilibili.snake;

import android.content.Context;
import android.util.Log;

import com.bilibili.base.BiliContext;
import com.bilibili.lib.blcrash.BLCrash;
import com.bilibili.lib.gripper.api.Gripper;
import com.bilibili.lib.gripper.core.GripperFetcher;
import com.obratix.android.uo.imp.BSGameApplication;
import com.example.gripper.AccountHelper;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.HiltAndroidApp;

@HiltAndroidApp
public class App extends Hilt_App {
    public BSGameApplication realApplication;

    public static Gripper gripper;
    @Override
    protected void attachBaseContext(Context base) {
        final String TAG = "App：";
        Log.i(TAG, "UO attachBaseContext");

        // Assigning this in the else branch compiles only because App is itself a
        // BSGameApplication through Hilt_App.
        if (base instanceof BSGameApplication) {
            realApplication = (BSGameApplication) base;
        }else{
            realApplication = this;
        }

        super.attachBaseContext(base);

        try {
            BiliContext.attachApplication(realApplication);
        } catch (NoClassDefFoundError e) {
            // A missing class is rethrown as IllegalStateException with a hint message, so startup
            // fails with a clear cause.
            throw new IllegalStateException("Error: please keep BiliContext in main-dex", e);
        }

        // Initialize Gripper
        // For Hilt support, the EntryPoints class should provide the GripperFetcher
        gripper = EntryPoints.get(this, GripperFetcher.class).getGripper();
        // The Gripper is stored in a static field so the static methods below can reach it;
        // "OnAttach" fires before onCreate's "OnCreate".
        gripper.trigger("OnAttach");
        Log.i(TAG, "UO gripper ON_ATTACH");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        gripper.trigger("OnCreate");
        Log.i("App：", "UO gripper ON_CREATE");
    }

    /**
     * 同意隐私政策回调
     */
    public static void buglyInit() {
        // gripper is null until attachBaseContext assigns it, so calling this earlier throws
        // NullPointerException.
        gripper.trigger("OnPrivacyAllowed");

        final String TAG = "App：";
        Log.i(TAG, "UO buglyInit: ");

        Log.i(TAG, "UO gripper ON_PRIVACY_ALLOWED");
    }

    /**
     * 设置账号的 mid
     */
    public static void setBuglyUID(String uid) {
        final String TAG = "App：";
        Log.i(TAG, "UO setBuglyUID: " + uid );

        AccountHelper.INSTANCE.setMid(uid);
    }

    public static void testUoJavaCrash() {
        final String TAG = "App：";
        Log.i(TAG, "testUoJavaCrash ");
        BLCrash.testJavaCrash(true);

    }

    public static void testUoNativeCrash() {
        final String TAG = "App：";
        Log.i(TAG, "testUoNativeCrash ");
        BLCrash.testNativeCrash(true);
    }

    public static void testUoStrNullCrash() {
        final String TAG = "App：";
        Log.i(TAG, "testUoStrNullCrash ");
        // In Java, throw null raises a NullPointerException at this line.
        throw null;
    }
}
