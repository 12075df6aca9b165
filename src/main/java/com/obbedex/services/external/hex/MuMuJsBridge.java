package com.obbedex.services.external.hex;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.obbedex.services.core.MuMuApiImpl;
import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.util.ApiCallback;

import java.util.ArrayList;

/**
 * js调用md交互解析。
 */
public final class MuMuJsBridge {

  private final WebViewListener host;
  private final Context context;

  public MuMuJsBridge(Context context, WebViewListener host) {
    this.host = host;
    this.context = context;
  }

  private String buildSuccessResponse() {
    ApiResponse apiResponse = new ApiResponse();
    if (context != null) {
      apiResponse.msg = context.getString(
          ResourceUtil2.getResId("string", "mumu_sdk_handle_success"));
    }
    return JsonUtils.toJson(apiResponse);
  }

  public static String responseFor(MuMuJsBridge bridge, String cmd) {
    return bridge.buildCodeResponse(cmd);
  }

  private String buildCodeResponse(String cmd) {
    ApiResponse response = new ApiResponse();
    if ("pay".equals(cmd)) {
      response.code = -1;
    } else if ("get_cookies".equals(cmd)) {
      response.code = -2;
    } else if ("setting".equals(cmd)) {
      response.code = -3;
    } else if ("unKnow".equals(cmd)) {
      response.code = -4;
    } else if ("message".equals(cmd)) {
      response.code = -5;
    }
    return JsonUtils.toJson(response);
  }

  /**
   * 拉取web token，同步cookie，并把结果通知js。
   *
   * @param result 用于通知执行结果
   */
  private void handleGetCookies(final JsPromptResult result) {
      Activity activity = ScreenUtils.getActivity(this.context);
      LoginInfo loginInfo = UserManager.getInstance().getLoginInfo();
      if(activity == null || loginInfo == null) {
        result.confirm(buildCodeResponse("get_cookies"));
      }else {
        MumuApi.getInstance().fetchAgreement(UserManager.getInstance().getUserId(),UserManager.getInstance().getLoginInfo().getToken(), new ApiCallback<WebTokenResponse>(activity) {
          @Override
          public void onSuccess(WebTokenResponse data) {
            if (data != null && data.web_tokens != null && !data.web_tokens.isEmpty()) {
              for (int i = 0; i < data.web_tokens.size(); ++i) {
                ArrayList<String> list = new ArrayList<>();
                WebTokenResponse.WebToken webToken = data.web_tokens.get(i);
                list.add(webToken.all);
                if(TextUtils.isEmpty(webToken.domain)) {
                  continue;
                }
                if(MuMuApiImpl.getInstance() != null){
                  MuMuApiImpl.getInstance().syncCookie(activity,webToken.domain,list);
                }
              }
              String cookie = JsonUtils.toJson(data);
              if(!TextUtils.isEmpty(cookie)){
                result.confirm(cookie);
                return;
              }
            }
            result.confirm(responseFor(MuMuJsBridge.this, "get_cookies"));
          }

          @Override
          public void onError(int errorCode, String message) {
            result.confirm(responseFor(MuMuJsBridge.this, "get_cookies"));
          }
        });
    }
  }

  /**
   * 通知js回调。
   *
   * @param result 用于通知执行结果
   * @param code 要通知js的结果code
   */
  public static void confirmResult(JsPromptResult result, int code) {
    ApiResponse response = new ApiResponse();
    response.code = code;
    if (code == 0) {
      response.msg = MuMuApiImpl.getApplication().getString(
          ResourceUtil2.getResId("string", "mumu_sdk_handle_success"));
    }
    result.confirm(JsonUtils.toJson(response));
  }

  /**
   * 解析js.prompt请求数据。
   *
   * @param view js 所在的web view
   * @param url 未使用
   * @param message 格式 mumu_sdk://pay?key1=val1&key2=val2
   * @param defaultValue 默认值
   * @param result 解析结果，可直接confirm结果给js
   * @return 据判断是否是合法的JS协议
   */
  @SuppressWarnings("PMD.SimplifyBooleanReturns")
  public boolean handleJsPrompt(WebView view, String url, String message, String defaultValue,
      final JsPromptResult result) {
    if (TextUtils.isEmpty(message)) {
      return false;
    }
    Uri uri = Uri.parse(message);
    if (uri == null) {
      return false;
    }
    String scheme = uri.getScheme();
    if (!"mumu_sdk".equals(scheme)) {
      return false;
    }
    String hostKey = uri.getHost();
    if (hostKey == null) {
      return false;
    }
    Logger2.debug("JsCmd:" + hostKey);

    switch (hostKey) {
      // 获取设备信息
      // mumu_sdk://get_device_info
      case "get_device_info":
        int env = EmulatorDetector.isEmulator() ? 1 : 2;
        DeviceInfo info = new DeviceInfo();
        info.from = env;
        info.version = "3.2.49";
        String header = JsonUtils.toJson(info);
        result.confirm(header);
        return true;
      // 支付
      // mumu_sdk://pay
      case "pay":
        PayRequest payRequest = new PayRequest(uri);
        boolean supportPay = host.hostPay(payRequest, result);
        if (!supportPay) {
          result.confirm(buildCodeResponse("pay"));
        }
        return true;
      // 消息页面
      case "message":
        result.confirm(buildSuccessResponse());
        host.goToMessagePage();
        return true;
      // 设置页面
      case "setting":
        result.confirm(buildSuccessResponse());
        host.goToSettingPage();
        return true;
      // 反馈
      // mumu_sdk://feedback?fb_entry=
      case "feedback":
        result.confirm("");
        String fbEntry = uri.getQueryParameter("fb_entry");
        if (fbEntry == null || fbEntry.isEmpty()) {
          fbEntry = "SDK活动";
        }
        host.goToFeedbackPage(fbEntry);
        return true;

      // 设置cookie信息
      case "get_cookies":
        handleGetCookies(result);
        return true;
      default:
        break;
    }
    return false;
  }



}
