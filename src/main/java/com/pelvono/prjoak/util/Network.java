/*
 * Static helpers that Unity calls to query the device through UnityPlayer.currentActivity:
 * power-save state, network operator code, total memory, the highest display refresh rate,
 * installed apps and their labels, and the Vulkan hardware version. Most queries catch any
 * exception, print it and return a neutral value (false, "" or 0). Scanrisk and
 * registerDisplayListener send data the other way with UnitySendMessage. The display listener
 * lives in one static field, so each registration replaces the previous one.
 */
package com.pelvono.prjoak.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

public class Network
{
    /**
     * Log tag for the Vulkan and display messages below.
     */
    private static final String TAG = "Unity";

    /**
     * A missing service or a thrown exception also gives false, so false can mean unknown.
     */
    public static boolean isPowerSaveMode() {
        try {
            PowerManager pm = (PowerManager) UnityPlayer.currentActivity.getSystemService(Context.POWER_SERVICE);
            if (pm == null)
                return false;
            return pm.isPowerSaveMode();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Network operator code (MCC followed by MNC) as text; "" if the lookup throws.
     */
    public static String getMccMnc() {
        try {
            TelephonyManager  tm = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getNetworkOperator();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    public static void Scanrisk(int riskVo, String riskLocate, String riskMsg, String riskOp, String remark) {
        // Joins riskVo, riskMsg and riskOp with "/", so 2, "msg", "op" reaches the RiskDetected
        // method of the Game object as "2/msg/op".
        UnityPlayer.UnitySendMessage("Game", "RiskDetected", Integer.toString(riskVo)+"/"+riskMsg+"/"+riskOp);
    }

    /**
     * Total RAM in bytes from ActivityManager.MemoryInfo; 0 on any failure.
     */
    public static long getTotalMem() {
        try {
            ActivityManager am = (ActivityManager) UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            return mi.totalMem;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    public static float getMaximumFps() {
        try {
            WindowManager wm = (WindowManager) UnityPlayer.currentActivity.getSystemService(Context.WINDOW_SERVICE);
            Display.Mode[] modes = wm.getDefaultDisplay().getSupportedModes();
            if (modes == null)
                return 0;
            // Keeps the largest refresh rate among the default display's supported modes, so modes
            // at 60, 90 and 120 Hz give 120; an empty array gives 0.
            float maxFps = 0;
            for (int i = 0; i < modes.length; i++) {
                float fps = modes[i].getRefreshRate();
                if (maxFps < fps)
                    maxFps = fps;
            }
            return maxFps;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    public static boolean isAppInstalled(String packageName) {
        try {
            PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
            try {
                // An unknown package throws NameNotFoundException, which is caught here so the
                // method falls through to false.
                pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                return true;
            } catch (PackageManager.NameNotFoundException e) { };
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    public static String getAppName(String packageName) {
        try {
            PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
            try {
                // MATCH_UNINSTALLED_PACKAGES also matches apps that were uninstalled while keeping
                // their data; an unknown package falls through to "".
                ApplicationInfo ai = pm.getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES);
                if (ai != null)
                    return (String)pm.getApplicationLabel(ai);
            } catch (PackageManager.NameNotFoundException e) { };
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return "";
    }

    public static int getVulkanVersion() {
        try {
            PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
            FeatureInfo[] fis = pm.getSystemAvailableFeatures();
            if (fis != null) {
                for (FeatureInfo fi : fis) {
                    // The hardware-level feature is only logged, while the first hardware-version
                    // feature found is logged in hex and returned; if neither is present the
                    // result is 0.
                    if (PackageManager.FEATURE_VULKAN_HARDWARE_LEVEL.equals(fi.name)) {
                        Log.d(TAG, fi.name + "=" + fi.version);
                    } else if(PackageManager.FEATURE_VULKAN_HARDWARE_VERSION.equals(fi.name)) {
                        Log.d(TAG, fi.name + "=0x" + Integer.toHexString(fi.version));
                        return fi.version;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * The single live listener; a second call to registerDisplayListener unregisters it before
     * registering a new one.
     */
    private static DisplayManager.DisplayListener mDisplayListener = null;

    /**
     * Reports each current display to Unity as "init,id,width,height", then registers a listener
     * that sends "added", "changed" or "removed" in the same form to callback on gameObject; for
     * example, display 0 at 1080x2400 sends "init,0,1080,2400".
     */
    public static void registerDisplayListener(final String gameObject, final String callback) {
        try {
            final DisplayManager displayManager = (DisplayManager) UnityPlayer.currentActivity.getSystemService(Context.DISPLAY_SERVICE);
            if (mDisplayListener != null) {
                Log.d(TAG, "Unregister Display Listener...");
                displayManager.unregisterDisplayListener(mDisplayListener);
                mDisplayListener = null;
            }

            Display displays[] = displayManager.getDisplays();
            // Last reported size for each display id, shared with the listener so that change
            // events can skip sizes that did not move.
            final SparseArray<Point> sizes = new SparseArray<Point>();
            for (int key = 0 ; key < displays.length ; key++) {
                if (displays[key] == null)
                    continue;
                
                int disId = displays[key].getDisplayId();

                Point point = new Point();
                displays[key].getSize(point);

                int w = point.x;
                int h = point.y;
                sizes.put(disId, point);

                // The log prints the array index, while the message carries the display id.
                Log.d(TAG, "Display #" + key + " width: " + w + " height: " + h);
                UnityPlayer.UnitySendMessage(gameObject, callback, "init," + disId + "," + w + "," + h);
            }

            Log.d(TAG, "Register Display Listener...");
            // The listener is stored in mDisplayListener in the same expression that registers it.
            displayManager.registerDisplayListener(mDisplayListener = new DisplayManager.DisplayListener() 
            {
                @Override
                public void onDisplayAdded(int disId) 
                {
                    Display display = displayManager.getDisplay(disId);
                    // A display that disappears between the event and the lookup is dropped from
                    // the cache, and no message is sent.
                    if (display == null) {
                        sizes.remove(disId);
                        Log.d(TAG, "Display #" + disId + " added but getDisplay() failed");
                        return;
                    }

                    Point point = new Point();
                    display.getSize(point);

                    int w = point.x;
                    int h = point.y;
                    sizes.put(disId, point);

                    Log.d(TAG, "Display #" + disId + " added width: " + w + " height: " + h);
                    UnityPlayer.UnitySendMessage(gameObject, callback, "added," + disId + "," + w + "," + h);
                }

                @Override
                public void onDisplayChanged(int disId) 
                {
                    Display display = displayManager.getDisplay(disId);
                    if (display == null) {
                        sizes.remove(disId);
                        Log.d(TAG, "Display #" + disId + " changed but getDisplay() failed");
                        return;
                    }

                    // Changes are reported only for id 0; any higher id is logged and ignored
                    // here, though its added and removed events are still sent.
                    if(display.getDisplayId() > 0)
					{
						Log.d(TAG, "[AND]Display Id Over 0!!! Display Id = " + disId);
						return;
					}
                    Point point = new Point();
                    display.getSize(point);
                    int w = point.x;
                    int h = point.y;

                    // An id not yet cached is compared against 0x0, so a first change to 1080x2400
                    // is sent; a size equal to the cached one returns early.
                    Point osize = sizes.get(disId, new Point(0, 0));
                    if (point.x == osize.x && point.y == osize.y)
                        return;
                    
                    // The cache now holds the new size, and the next change is compared against
                    // it.
                    sizes.put(disId, point);
                    Log.d(TAG, "Display #" + disId + " changed width: " + w + " height: " + h);
                    UnityPlayer.UnitySendMessage(gameObject, callback, "changed," + disId + "," + w + "," + h);
                }

                @Override
                public void onDisplayRemoved(int disId) 
                {
                    sizes.remove(disId);

                    Log.d(TAG, "Display #" + disId + " removed");
                    // Removal always reports width and height as 0, for example "removed,1,0,0".
                    UnityPlayer.UnitySendMessage(gameObject, callback, "removed," + disId + "," + "0" + "," + "0");
                }
            }, null);

        } catch (Exception ex) {
            // Any exception is only printed; if it occurs before registration, no listener is
            // active and mDisplayListener can remain null.
            ex.printStackTrace();
        }
    }
}
