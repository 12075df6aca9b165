package com.obbedex.services.external.hex;

import com.obbedex.services.core.BaseFragment;

/**
 * Binds WeChat to the account: a QR code to scan in WeChat, polled until bound.
 */
public class WechatQrcodeFragment extends BaseFragment {
    // FILL: the page (QR code from the backend's WeChat bind URL via QrCodeUtil), polling the bind
    // state; on success UserInfo2.setBindWechat(true) and back.
}
