package com.bilibili.base.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the active network from startup on and tells the listeners of each change. Network
 * values are those of GConnectivity: 1 wifi, 2 mobile, 3 none, 4 other, 5 ethernet.
 */
public final class ConnectivityMonitor {
    private static final int NET_WIFI = 1;
    private static final int NET_MOBILE = 2;
    private static final int NET_NO_CONNECTIVITY = 3;
    private static final int NET_OTHER = 4;
    private static final int NET_ETHERNET = 5;

    public interface OnNetworkChangedListener {
        void onChanged(int net);

        default void onChanged(int newNet, int preNet, NetworkInfo details) {
        }
    }

    private static final ConnectivityMonitor INSTANCE = new ConnectivityMonitor();

    private final List<OnNetworkChangedListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile int mNetwork = NET_NO_CONNECTIVITY;
    private boolean mStarted;

    public static ConnectivityMonitor getInstance() {
        return INSTANCE;
    }

    /** Reads the network now and follows its changes; later calls do nothing. */
    public synchronized void startup(Context context) {
        if (mStarted) {
            return;
        }
        mStarted = true;
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mNetwork = typeOf(Connectivity.getActiveNetworkInfo(app));
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                NetworkInfo info = Connectivity.getActiveNetworkInfo(app);
                int pre = mNetwork;
                mNetwork = typeOf(info);
                if (mNetwork == pre) {
                    return;
                }
                for (OnNetworkChangedListener listener : mListeners) {
                    listener.onChanged(mNetwork);
                    listener.onChanged(mNetwork, pre, info);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static int typeOf(NetworkInfo info) {
        if (!Connectivity.isConnected(info)) {
            return NET_NO_CONNECTIVITY;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NET_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NET_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NET_ETHERNET;
            default:
                return NET_OTHER;
        }
    }

    public void register(OnNetworkChangedListener listener) {
        mListeners.add(listener);
    }

    public int getNetwork() {
        return mNetwork;
    }

    public boolean isWifiActive() {
        return mNetwork == NET_WIFI;
    }

    public boolean isMobileActive() {
        return mNetwork == NET_MOBILE;
    }

    public boolean isNetworkActive() {
        return mNetwork != NET_NO_CONNECTIVITY;
    }
}
