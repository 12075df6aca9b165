/*
 * Gives every ISdk method a default so a channel subclass overrides only what it needs, and keeps
 * the state that subclasses share. Most methods do nothing, and the getters return null or false.
 * Real logic covers three things: onStop and onResume together track whether the activity came
 * back from the background, onDestroy drops the activity reference, and the two bugly methods
 * forward to App's static helpers. The static mSdkState is shared process-wide and is written by
 * PermissionActivity's init callback.
 */
package com.bilibili.snake;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public abstract class ASdk implements ISdk {
    /**
     * PermissionActivity's init callback sets INIT_SUC on success and INIT_FAIL on failure; NONE
     * is the value until then.
     */
    public enum SdkState {
        NONE,
        INITING,
        INIT_SUC, //sdk初始化成功
        INIT_FAIL, //sdk初始化失败
    }

    enum PayState {
        NONE,
        PAYING,//正在支付
        SUC,//成功回调
        FAIL,//失败回调
        ERROR,//错误回调
        EXCEPTION,//异常回调
        DISCARD//废弃状态
    }

    /**
     * Static, so it can be read or written without an ASdk instance, as PermissionActivity does.
     */
    public static SdkState mSdkState = SdkState.NONE;
    protected static final String TAG = "SNAKESDK";
    protected BaseMainActivity mMainActivity;
    /**
     * Set true by onStop and false by onResume; onResume uses it to tell a return from the
     * background from a first resume.
     */
    private boolean mInBackground = false;
    /**
     * True from an onResume that follows an onStop until the next onStop; a first onResume with no
     * earlier onStop leaves it false.
     */
    protected boolean mIsFromBackground = false;

    protected PayState mPayState = PayState.NONE;
    private boolean mBuglySdkInitFinished = false;


    /**
     * Rejecting null here means mMainActivity is non-null from construction until onDestroy clears
     * it.
     */
    public ASdk(BaseMainActivity activity) {
        if (activity == null)
            throw new NullPointerException("MainActivity MUST BE NOT NULL");
        mMainActivity = activity;
    }

    @Override
    public void onResume() {
        // onResume never resets this flag itself. The sequence onStop, onResume, onResume leaves
        // it true after both resumes, and only the next onStop clears it.
        if (mInBackground)
            mIsFromBackground = true;
        mInBackground = false;
    }

    @Override
    public void onStop() {
        mInBackground = true;
        mIsFromBackground = false;
    }

    @Override
    public void onDestroy() {
        // Any subclass code that runs after onDestroy sees mMainActivity as null.
        mMainActivity = null;
    }

    @Override
    public void buglyInit(){
        Log.i(TAG, "buglyInit: ");
        // App.buglyInit triggers the "OnPrivacyAllowed" event on App.gripper, which
        // App.attachBaseContext assigns, so this must run after the Application is attached.
        App.buglyInit();
        Log.d(TAG, "buglyInit!!");
    }

    @Override
    public void setBuglyUID(String uid) {
        Log.i(TAG, "setBuglyUID: ");
        // Forwards the uid to App.setBuglyUID, which stores it as the account mid through
        // AccountHelper.
        App.setBuglyUID(uid);
    }

    /**
     * This empty default and the ones below let a subclass skip any step its channel lacks.
     */
    @Override
    public void initialize() {

    }

    @Override
    public void login() {

    }

    @Override
    public void loginQQ() {

    }

    @Override
    public void loginWeChat() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void createRole(String zoneId, String zoneName, String roleID) {

    }

    @Override
    public void levelUp(int level, String roleName) {

    }

    @Override
    public void pay(String rechargeInfo) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void openMiniProgram(String userName, String path){

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public String getChannelId() {
        // Null unless a subclass overrides it, so callers must handle a null channel id.
        return null;
    }

    @Override
    public String getSdkDeviceId(){
        return null;
    }

    @Override
    public void showAgreementWithPrivacy() {

    }

    @Override
    public void showAgreementWithLicence() {

    }

    @Override
    public void openBigFun(String forumId, String secret) {

    }

    @Override
    public void startLiveWithFailure() {

    }

    @Override
    public void doTaTUpdata(){

    }

    @Override
    public boolean isTaTChannel(){
        // Defaults to false, so only subclasses that override it report this channel type.
        return false;
    }

    @Override
    public void openWebContainer(String title, String actionBarColor, String url) {

    }

    @Override
    public void notifyZone(String zoneId, String zoneName, String userZoneId, int levelOffset) {

    }

    @Override
    public void closeAccountWithUserInfo(String extraInfo) {

    }

    @Override
    public void changeAppIcon(int type){

    }

    @Override
    public void setGameExtraInfo(boolean isOpen, boolean isCheck) {
    }

    @Override
    public void sdkExit() {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void scanLoginQRCode() {

    }

    @Override
    public void exitGame() {

    }
}
