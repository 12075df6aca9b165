/*
 * Initializes the game SDK through GameSdkProxy and then opens SplashActivity. The init callback
 * records the result in ASdk.mSdkState. On failure it only sends "Sdk_Inited" through UnityAgent
 * and starts no activity. For channel "21", a successful init writes "LoginState" into the "cache"
 * preferences, and any later launch that finds the value skips init and goes straight to
 * SplashActivity.
 */
package com.bilibili.snake;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.obratix.android.uo.BSGameInfo;
import com.obratix.android.uo.ObraTixError;
import com.obratix.android.uo.callback.CallbackListener;
import com.obratix.android.uo.imp.GameSdkProxy;

public class PermissionActivity extends Activity {
    private LinearLayout layout;
    private Activity mActivity;
    /**
     * Holds the most recently created instance, assigned in onCreate.
     */
    public static PermissionActivity instance;
    protected GameSdkProxy gameSdkProxy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        setContentView(layout);
        mActivity = this;
        gameSdkProxy = GameSdkProxy.sharedInstance();
        //渠道21已初始化过时，直接启动SplashActivity
        if("21".equals(BSGameInfo.getInstance().channelId)) {
            SharedPreferences sp = getSharedPreferences("cache", MODE_PRIVATE);
            String getResults = sp.getString("LoginState", "");
            // The default "" makes a missing key count as not yet initialized.
            if (!getResults.equals("")) {
                Intent intent = new Intent(this, SplashActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }
        initSDK(savedInstanceState);
    }

    /**
     * 初始化sdk
     */
    protected void initSDK(Bundle savedInstanceState) {
        gameSdkProxy.init(mActivity, new CallbackListener() {
            @Override
            public void onSuccess(Bundle params) {
                if ("21".equals(BSGameInfo.getInstance().channelId)){
                    SharedPreferences.Editor editor;
                    editor = getSharedPreferences("cache", Context.MODE_PRIVATE).edit();
                    editor.putString("LoginState", "Init");
                    editor.apply();
                }
                // The state is set before SplashActivity starts, so code reading it afterwards
                // sees INIT_SUC.
                ASdk.mSdkState = ASdk.SdkState.INIT_SUC;
                StartMainActivity();
            }

            @Override
            public void onFailed(ObraTixError error) {
                ASdk.mSdkState = ASdk.SdkState.INIT_FAIL;
                // On failure no activity is started; only this message reports the result.
                UnityAgent.SendMessageToUnity("Sdk_Inited", 1, "");
            }
        });
    }

    /**
     * 启动游戏画面activity
     */
    private void StartMainActivity() {
        Context context = getApplicationContext();
        Intent intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
        //渠道23不关闭PermissionActivity
        if (!"23".equals(BSGameInfo.getInstance().channelId)) finish();
    }
}
