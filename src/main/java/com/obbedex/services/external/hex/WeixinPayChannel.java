package com.obbedex.services.external.hex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.obbedex.services.core.MPayBridgeImpl;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the Weixin QR and H5 payment channels. The last order, the callback, the context and the
 * H5 dialog are kept in fields so that queryOrder can report the H5 result later.
 */
public class WeixinPayChannel extends BaseChannel {

  private PayCallback payCallback;
  private WebViewPage h5Dialog;
  private PayOrder payOrder;
  private Context context;
  private boolean initialized = false;


  /**
   * 根据支付订单启动微信H5支付
   */
  private void startWeixinH5Pay(final Context context, PayOrder payOrder,
      final PayCallback payCallback) {
    final String url = payOrder.payUrl;
    final boolean installed;

    if (TextUtils.isEmpty(url)) {
      Logger2.error("获取mweb_url失败");
      notifyPayResult(context, 0, "获取mweb_url失败", "", payCallback);
      return;
    }

    // 优先通过 MPay Bridge 打开微信 H5 支付，不可用或调用失败时继续使用内置收银台
    if (MPayBridgeImpl.isSupport()) {
      try {
        JSONObject bridgeParams = new JSONObject();
        bridgeParams.put("m", "payH5");
        bridgeParams.put("url", payOrder.payUrl);
        // If execute returns true, the bridge owns the result and this method stops. If it returns
        // false or throws, the flow falls through to the built-in cashier dialog.
        if (MPayBridgeImpl.execute(bridgeParams.toString(),
            new MPayBridgeImpl.OnResult() {
              @Override
              public void onResult(int code, String data) {
                // Maps bridge codes to pay status: 0 gives 1, 10 gives 2, 12 gives 3, and any
                // other code gives 0.
                int payStatus = 0;
                if (code == 0) {
                  payStatus = 1;
                } else if (code == 10) {
                  payStatus = 2;
                } else if (code == 12) {
                  payStatus = 3;
                }
                notifyBridgePayResult(context, payStatus, data, payCallback);
              }
            })) {
          return;
        }
      } catch (Throwable t) {
        Logger2.logException(t);
      }
    }

    // A missing package is only logged, because the package query itself may be blocked. The
    // launch is still attempted, and the flag only chooses the failure text.
    installed = DeviceInfo2.isAppInstalled(context, "com.tencent.mm");
    if (!installed) {
      Logger2.warn("未检测到微信，可能被系统限制包查询，继续尝试拉起");
    }

    // The dialog needs an Activity to run on its UI thread. Any other context fails with status 0.
    if (!(context instanceof Activity)) {
      Logger2.warn("context must be Activity");
      notifyPayResult(context, 0, "context must be Activity", "", payCallback);
      return;
    }

    Logger2.debug("mwebUrl : " + url);
    // Stored so the dialog listeners and queryOrder report against this order and context.
    this.context = context;
    this.payOrder = payOrder;
    final Activity activity = (Activity) context;
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Logger2.debug("show weixinH5 Dialog...");
        h5Dialog = new WebViewPage(activity, url,
            new WebViewPage.OnUrlFailedListener() {

              @Override
              public void onFailed(String url) {
                String failReason =
                    installed ? "微信启动失败" : "未安装微信";
                Logger2.error(
                    "拉起外部应用失败，" + failReason + "，url : " + url);

                if (h5Dialog != null && !activity.isFinishing()) {
                  h5Dialog.dismiss();
                }
                // Cleared so that queryOrder, which acts only while h5Dialog is set, does not
                // report a second result after this failure.
                h5Dialog = null;
                //启动失败，回调
                notifyPayResult(WeixinPayChannel.this.context, 0, failReason, "",
                    WeixinPayChannel.this.payCallback);
              }
            });

        h5Dialog.setListener(new WebViewPage.OnLaunchResultListener() {
          @Override
          public void onResult(boolean result) {
            // true means the page jumped out to another app, so the dialog reference is kept for
            // queryOrder to query the order. false means the user closed it, so it is cleared and
            // reported as cancel (3).
            if (result) {
              Logger2.debug("收银台已发起外跳后被关闭，等待 onResume 查单");
            } else {
              Logger2.debug("用户关闭微信收银台，回传支付取消");
              h5Dialog = null;
              notifyPayResult(WeixinPayChannel.this.context, 3, "支付取消", "",
                  WeixinPayChannel.this.payCallback);
            }
          }
        });
        h5Dialog.show();
      }
    });

  }


  /**
   * 根据支付订单生成微信支付二维码
   */
  private void createQrCode(Context context, PayOrder payOrder,
      PayCallback payCallback) {

    if (TextUtils.isEmpty(payOrder.payUrl)) {
      Logger2.error("生成二维码失败");
      notifyPayResult(context, 0, "生成二维码失败", "", payCallback);
      return;
    }
    int width = 200;
    int height = 200;
    PayConfig payConfig = payOrder.payConfig;
    String jsonStr;

    if (payConfig != null && !TextUtils.isEmpty(jsonStr = payConfig.getExtraJson())) {
      try {
        JSONObject rs = new JSONObject(jsonStr);
        // optInt returns 0 for a missing key, so extra JSON without width or height gives 0, not
        // 200. Only a parse failure keeps 200x200.
        width = rs.optInt("width");
        height = rs.optInt("height");
      } catch (JSONException e) {
        // 解析失败时使用默认尺寸
      }
    }
    Logger2.info("weixinQrPay : width = " + width + ",height = " + height);
    //通过生成二维码工具类生成二维码图片
    Bitmap bitmap = QrCodeUtil.createQrCode(payOrder.payUrl, width, height);
    if (bitmap == null) {
      Logger2.error("生成二维码图片失败");
      notifyPayResult(context, 0, "生成二维码图片失败", "", payCallback);
      return;
    }
    this.payOrder = payOrder;
    showQrCode(context, bitmap, payOrder, payCallback);

  }

  /**
   * 通过回调返回二维码内容
   */
  private void createQrCodeWithCallback(Context context, PayOrder payOrder,
      PayCallback payCallback, PayExtra extra) {
    if (payOrder == null) {
      notifyPayResult(context, 0, "未知错误", "", payCallback);
      return;
    }
    if (TextUtils.isEmpty(payOrder.payUrl)) {
      Logger2.error("生成二维码失败");
      notifyPayResult(context, 0, "生成二维码失败", "", payCallback);
      return;
    }
    this.payOrder = payOrder;
    // Status 4 hands the pay URL to the caller as the QR content before handleQrCodeByCall runs.
    notifyPayResult(context, 4, "获取二维码信息成功", payOrder.payUrl, payCallback);
    handleQrCodeByCall(context, payOrder, payCallback, extra);
  }


  @Override
  public void payWithOrder(Context context, final PayChannel channel, String orderId,
      double payAmount, String productCurrency, String productId, String productName,
      PayConfig payConfig, final PayCallback callback, final PayExtra extra) {
    createOrder(context, channel, orderId, payAmount, productCurrency, productId, productName,
        payConfig, callback, new OrderCallback() {
          @Override
          public void onOrderCreated(PayOrder payOrder) {
            // Kept in the field because queryOrder and the H5 listeners report through it.
            payCallback = callback;
            switch (channel) {
              case WEIXINQRPAY:
                if (extra == null) {
                  Logger2.debug("weixinQrPay...");
                  createQrCode(context, payOrder, callback);
                } else {
                  Logger2.debug("weixinQrPayByCall...");
                  createQrCodeWithCallback(context, payOrder, callback, extra);
                }
                break;
              case WEIXINH5PAY:
                startWeixinH5Pay(context, payOrder, callback);
                break;
              default:
                break;
            }
          }
        });
  }

  @Override
  public void pay(Context context, PayChannel channel, PayCallback callback, PayExtra extra) {
    // pay only reuses the order from an earlier payWithOrder. Until one exists it returns
    // silently, and it only handles the QR channel.
    if (context == null || channel == null || payOrder == null || callback == null) {
      return;
    }

    if (channel == PayChannel.WEIXINQRPAY) {
      if (extra == null) {
        Logger2.debug("weixinQrPay...");
        this.createQrCode(context, this.payOrder, callback);
      } else {
        Logger2.debug("weixinQrPayByCall...");
        this.createQrCodeWithCallback(context, this.payOrder, callback, extra);
      }
    }
  }

  @Override
  public void queryOrder() {
    // Acts only while an H5 dialog is open. It is dismissed and cleared before the query, so
    // repeated calls query only once.
    if (h5Dialog != null) {
      h5Dialog.dismiss();
      h5Dialog = null;
      fetchOrderResults(payOrder, new OrderQueryCallback() {
        @Override
        public void onResult(List<OrderResult> orderResultList) {
          Logger2.debug("orderResEntityList size :" + orderResultList.size());
          boolean isHandlerOrder = false;
          if (!orderResultList.isEmpty()) {
            for (OrderResult orderResult : orderResultList) {

              // An order matches only when both orderId and userId are equal. Status 4 gives
              // success (1), 3 gives failure (0), 2 gives timeout (0), -1 gives unknown (2) and 0
              // gives cancel (3). Other values match but report nothing. An empty list or no match
              // reports unknown (2).
              if (payOrder.orderId.equals(orderResult.orderId)
                  && payOrder.userId
                  .equals(orderResult.userId)) {
                isHandlerOrder = true;
                int status = orderResult.tradeStatus;
                if (4 == status) {
                  notifyPayResult(context, 1, "支付成功", "", payCallback);
                } else if (3 == status) {
                  notifyPayResult(context, 0, "支付失败", "", payCallback);
                } else if (2 != status) {
                  if (-1 == status) {
                    notifyPayResult(context, 2, "", "支付结果未知", payCallback);
                  } else if (status == 0) {
                    notifyPayResult(context, 3, "", "支付取消", payCallback);
                  }
                } else {
                  notifyPayResult(context, 0, "支付超时", "", payCallback);
                }
                break;
              }
            }
            if (isHandlerOrder) {
              return;
            }
          }
          notifyPayResult(context, 2, "支付结果未知", "", payCallback);
        }
      });
    }
  }

  @Override
  public void release() {
    payCallback = null;
  }

  @Override
  public void init(Context context, InitCallback initCallback) {
    // Success is reported once. Later calls return without invoking initCallback.
    if (initialized) {
      return;
    }
    Logger2.debug("weixin pay init callback, code:1");
    notifyInitResult(context, 1, "", null, initCallback);
    initialized = true;
  }

}
