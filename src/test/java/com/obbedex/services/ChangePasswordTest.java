package com.obbedex.services;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.MumuBackend;

/** On the account security page, changing the password with a wrong old one is refused. */
public class ChangePasswordTest extends AccountScreens {
    @Test
    public void wrongOldPasswordIsRefusedAndThePasswordStays() throws Exception {
        MumuBackend.byPhone("13800005555").password = "oldpass1";
        acceptPrivacy();
        loginWithCode("13800005555");
        openAccountSecurity();
        tapRow("登录密码");
        type("mumu_sdk_uc_modify_pw_old", "wrongpass");
        type("mumu_sdk_uc_modify_pw_new", "newpass1");
        tap("mumu_sdk_modify_password_button");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("oldpass1", MumuBackend.byPhone("13800005555").password);
        need("mumu_sdk_modify_password_button"); // the page stays, its button back
    }
}
