/*
 * Declares the full set of calls the game makes on a channel SDK: identity queries, initialization
 * and login, role and payment reporting, activity lifecycle forwarding, and extra features. ASdk
 * supplies defaults for all of them except shareImg.
 */
package com.bilibili.snake;

import android.content.Intent;
import android.os.Bundle;

public interface ISdk {
    String getChannelId();
    /**
     * ASdk's default returns null, so callers must handle a missing id.
     */
    String getSdkDeviceId();
    boolean isTaTChannel();
    void doTaTUpdata();

    //初始化渠道SDK
    void initialize();


    void login();
    void createRole(String zoneId, String zoneName, String roleID);
    void levelUp(int level, String roleName);
    void pay(String rechargeInfo);

    void logout();

    void closeAccountWithUserInfo(String userInfo);

    void onLogout();
    void exitGame();

    void sdkExit();
    ///////////game lifecycle
    void buglyInit();
    void setBuglyUID(String uid);
    /**
     * ASdk's onStop and onResume track background state, so the host must forward both for
     * mIsFromBackground to be correct.
     */
    void onCreate(Bundle savedInstanceState);
    void onNewIntent(Intent intent);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void onRestoreInstanceState(Bundle savedInstanceState);
    void onRestart();
    void onStart();
    void onResume();
    void onPause();
    void onStop();
    void onSaveInstanceState(Bundle outState);
    void onDestroy();
    ///////////game lifecycle end

    void loginWeChat();

    void loginQQ();
    void scanLoginQRCode();
    /**
     * ASdk does not implement this method, so every concrete subclass must.
     */
    void shareImg(String thumb, String targetUrl, String title, String content);

    void openMiniProgram(String userName, String path);
    void showAgreementWithPrivacy();

    void showAgreementWithLicence();

    void openBigFun(String forumId, String secret);

    void changeAppIcon(int type);

    void setGameExtraInfo(boolean isOpen, boolean isCheck);

    void openWebContainer(String title, String actionBarColor, String url);

    /**
     * ASdk names the last two parameters userZoneId and levelOffset; only their position matters.
     */
    void notifyZone(String zoneId, String zoneName, String gameRoleId, int gameRoleLevel);

    void startLiveWithFailure();
}
