/*
 * Bridges calls from the Unity game scripts to the Android activity and its SDK object, and sends
 * results back to Unity. The constructor stores each new instance as the static one that
 * getInstance returns, so getInstance returns null until one is built and the latest one
 * afterwards. Most instance methods forward to m_activity.getSdk() and do nothing when it is null.
 * logout and exitGame call the activity itself. Outgoing results go through SendMessageToUnity,
 * which packs a type, a code and data into a JSON string and posts it to one fixed Unity object
 * and method.
 */
package com.bilibili.snake;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class UnityAgent
{
    private static final String   TAG                   = "UnityAgent";
    /**
     * UnitySendMessage finds its receiver by name, so these two strings must match the Unity
     * object and method exactly; every outgoing message uses them.
     */
    private static final String   UNITY_TARGET_OBJ      = "UnityPlayerAgent";
    private static final String   UNITY_METHOD_NAME     = "OnRecieveMessage";

    /**
     * Values for the p_strMsgType argument of SendMessageToUnity, written as they are into the
     * "sendType" field; the receiving side sees exactly these strings.
     */
    public static final String    SHOW_EXIT_GAME        = "Show_Exit_Game";
    public static final String    PAY_RESULT            = "Pay_result";
    public static final String    SDK_LIMIT             = "Sdk_Limit";
    public static final String    SDK_INITED            = "Sdk_Inited";
    public static final String    LOGIN_RESULT          = "Login_result";
    public static final String    ACCOUNT_DELETE        = "Account_Delete";
    public static final String    ACCOUNT_INVALID       = "Account_invalid";
    public static final String    BACK_TO_TITLE         = "Back_To_Title";
    public static final String    TAPTAP_UPDATE         = "TapTap_Updata";
    public static final String    SHARE_RESULT          = "Share_Result";

    public static final String    CHANGED_ICON          = "Changed_Icon";
    private static UnityAgent     m_mainAgent           = null;

    // MainActivity对象
    private BaseMainActivity      m_activity            = null;

    /**
     * Codes for the p_iRetCode argument, written into the "sendCode" field.
     */
    public static final int SUCCESS = 0;
    public static final int FAILED  = 1;
    public static final int CANCLE  = 2;

    public BaseMainActivity getM_activity() {
        return m_activity;
    }

    public static UnityAgent getInstance()
    {
        return m_mainAgent;
    }

    /**
     * 构造函数
     *
     * @param p_mainactivity
     */
    public UnityAgent(BaseMainActivity p_mainactivity)
    {
        // The static instance is replaced on every construction, so getInstance returns the agent
        // built most recently.
        m_mainAgent = this;
        if(p_mainactivity == null)
        {
            // A completed construction always holds a non-null activity.
            throw new NullPointerException("MainActivity MUST BE NOT NULL");
        }
        m_activity = p_mainactivity;
    }

    /**
     * 登录
     */
    public void login()
    {
        if(m_activity!=null && m_activity.getSdk()!=null){
            m_activity.getSdk().login();
        }
    }

    /**
     * QQ登陆
     */
    public void loginQQ(){
        if(m_activity!=null && m_activity.getSdk()!=null){
            m_activity.getSdk().loginQQ();
        }
    }

    /**
     * 微信登录
     */
    public void loginWeChat(){
        if(m_activity!=null && m_activity.getSdk()!=null){
            m_activity.getSdk().loginWeChat();
        }
    }

    /**
     * 注销
     */
    public void logout() {
        // Goes to the activity rather than its SDK object, so it runs even when getSdk() returns
        // null.
        m_activity.logout();
    }

    /**
     * 退出游戏
     */
    public void exitGame()
    {
        m_activity.exitGame();
    }

    /**
     * 充值
     * @param payJson Json数据
     */
    public void pay(String payJson)
    {
        if(m_activity!=null && m_activity.getSdk()!=null){
            m_activity.getSdk().pay(payJson);
        }
    }
    /**
     * 修改图标
     */
    public void changeAppIcon(int p_index){
    }

    /**
     * 接收游戏消息,并返回给Unity
     * @param p_strMsgType  消息类型
     * @param p_iRetCode    返回码
     * @param p_strReturn   返回数据
     */
    public static void SendMessageToUnity(String p_strMsgType,int p_iRetCode ,String p_strReturn)
    {
        try
        {
            // For example, SendMessageToUnity(LOGIN_RESULT, SUCCESS, "abc") builds an object with
            // sendType "Login_result", sendCode 0 and sendData "abc". A null p_strReturn makes
            // JSONObject.put drop the "sendData" key, so it is absent rather than null.
            JSONObject dataObject = new JSONObject(); // 创建要返回的数据对象
            dataObject.put("sendType", p_strMsgType);
            dataObject.put("sendCode", p_iRetCode);
            dataObject.put("sendData", p_strReturn);
            Log.i(TAG, "SendMessageToUnity=" + dataObject.toString());
            unity3dSendMessage(dataObject.toString());
        }
        catch (Throwable t)
        {
            // Any failure while building or sending is logged and swallowed, so callers never see
            // an exception and Unity gets no message.
            t.printStackTrace();
            Log.e(TAG, t.getMessage(), t);
        }
    }

    public void createRole(String roleId,String roleName,String zoneId) {
        if(m_activity!=null && m_activity.getSdk()!=null){
            m_activity.getSdk().createRole(roleId, roleName, zoneId);
        }
    }

    public void notifyZone(String roleId,String roleName,String zoneId, int level) {
        if(m_activity!=null && m_activity.getSdk()!=null){
            m_activity.getSdk().notifyZone(roleId,roleName, zoneId, level);
        }
    }

    public void closeAccountWithUserInfo(String uid){
        if(null != m_activity && null != m_activity.getSdk()){
            m_activity.getSdk().closeAccountWithUserInfo(uid);
        }
    }

    public void scanLoginQRCode(){
        if(null != m_activity && null != m_activity.getSdk()){
            m_activity.getSdk().scanLoginQRCode();
        }
    }

    public void setGameExtraInfo(boolean showUserInfo, boolean showMore){
        if(null != m_activity && null != m_activity.getSdk()){
            m_activity.getSdk().setGameExtraInfo(showUserInfo, showMore);
        }
    }

    public void openMiniProgram(String program_id,String jump_url){
        if(null != m_activity && null != m_activity.getSdk()){
            m_activity.getSdk().openMiniProgram(program_id, jump_url);
        }
    }

    public void startLiveWithFailure(){
        if(null != m_activity && null != m_activity.getSdk()){
            m_activity.getSdk().startLiveWithFailure();
        }
    }

    public int getChannelID(){
        if(m_activity!=null && m_activity.getSdk()!=null){
            // The SDK's channel id string is parsed as a decimal int, so "12" gives 12; a
            // non-numeric or null value makes parseInt throw to the caller.
            return Integer.parseInt(m_activity.getSdk().getChannelId());
        }
        // Fallback channel 1 when there is no activity or SDK.
        return 1;
    }

    public String getDeviceId(){
        if(m_activity!=null && m_activity.getSdk()!=null){
            return m_activity.getSdk().getSdkDeviceId();
        }
        // An empty id means no SDK was available.
        return "";
    }

    public void openWebContainer(String url, String navBgColor, String navTextColor)
    {
        if(null != m_activity && null != m_activity.getSdk()){
            m_activity.getSdk().openWebContainer(url, navBgColor, navTextColor);
        }
    }

    public void levelUp(int toLvl, String roleId)
    {
        if(null != m_activity && null != m_activity.getSdk()){
            m_activity.getSdk().levelUp(toLvl, roleId);
        }
    }

    public void showLicense()
    {
        if(null != m_activity && null != m_activity.getSdk())
        {
            m_activity.getSdk().showAgreementWithLicence();
        }
    }

    public void showPrivacy()
    {
        if(null != m_activity && null != m_activity.getSdk())
        {
            m_activity.getSdk().showAgreementWithPrivacy();
        }
    }

    public void openBigFun(String funId, String callbackId){
        if(null != m_activity && null != m_activity.getSdk()){
            m_activity.getSdk().openBigFun(funId, callbackId);
        }
    }

    public void shareImg(String p_imageName,String p_title,String p_desc,String p_url)
    {
        if(null != m_activity && null != m_activity.getSdk()){
            m_activity.getSdk().shareImg(p_imageName,p_title,p_desc,p_url);
        }
    }

    /**
     * TAT 自更新
     */
    public  boolean isTaTChannel()
    {
        if(null != m_activity && null != m_activity.getSdk())
        {
           return m_activity.getSdk().isTaTChannel();
        }
        // With no SDK the channel is reported as not TaT, so callers skip the update.
        return false;
    }

    public void doTaTUpdata()
    {
        if(null != m_activity && null != m_activity.getSdk())
        {
            m_activity.getSdk().doTaTUpdata();
        }
    }

    // send message to Uniyt3D
    private static void unity3dSendMessage(String message) {
        Log.i(TAG, "send message to Unity3D, message data =" + message.toString());
        // The JSON string becomes the single argument of the named method on the named Unity
        // object.
        UnityPlayer.UnitySendMessage(UNITY_TARGET_OBJ, UNITY_METHOD_NAME, message);
    }
}
