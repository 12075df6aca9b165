/*
 * Shows a user ID after sign-up, lets the user copy it to the clipboard, and logs in with the
 * LoginEnvelope passed in the arguments. The view is inflated once and cached in rootView. Later
 * onCreateView calls detach it from its old parent and return it, so listeners and arguments are
 * read only the first time. Back and the title back button return to the sign-in page, the close
 * button cancels login, and the login button runs verifyAndLogin on a new thread, tracking extra
 * events when bindType is 4.
 */
package com.obbedex.services.external.hex;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.core.FragmentBackHandler;
import com.obbedex.services.data.bean.LoginInfo;
import com.obbedex.services.util.ApiCallback;
import com.obbedex.services.view.MuMuLoadingButton;
import com.obbedex.services.view.TitleBarView;

public class UserIdFragment extends BaseFragment implements FragmentBackHandler {
   
    /**
     * Kept across view recreation so that the same inflated tree is reused.
     */
    protected View rootView;
    private MuMuLoadingButton loginButton;
  
    //保存绑定类型
    private int bindType = -1;

    public UserIdFragment() {
    }
 
    /**
     * Removes the quick sign-up page and shows the sign-in page through the activity API; does
     * nothing when no API is available.
     */
    private void showLoginPages() {

        ActivityApi activityApi = getBaseActivityApi();
        if (activityApi != null){
            activityApi.removeFragment("SignUpQuicklyFragment", mAc);
            activityApi.showFragment("SignInUpFragment", mAc);
        }
     
    }

    /**
     * Always consumes back and goes to the sign-in page instead of leaving.
     */
    @Override
    public boolean onBackPressed() {

        showLoginPages();

        return true;
    }
  
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The first call builds the view and wires the listeners; later calls return the cached
        // tree.
        if (rootView == null) {

            rootView = inflater.inflate(
                    ResourceUtil2.getId("layout", "mumu_sdk_user_id"),
                    container, false);

            final TitleBarView titleBarView = rootView
                    .findViewById(ResourceUtil2.getId("id", "mumu_sdk_title_bar_view"));

            titleBarView.setBackButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   
                    showLoginPages();
               
                }
            }, getString(ResourceUtil2.getId("string", "mumu_sdk_sign_up_success")));

            titleBarView.setCloseButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityApi activityApi = getBaseActivityApi();
                    if (activityApi != null) {
                        activityApi.cancelLogin(getString(ResourceUtil2.getId("string", "mumu_sdk_login_cancel")), mAc);
                    }
                    // The activity is closed even when no API was found to report the
                    // cancellation.
                    mAc.finish();
                }
            });

            if (ConfigUtils.shouldHideClose()) {
                titleBarView.hideCloseButton();
            }

            TextView user_id = (TextView) rootView.findViewById(ResourceUtil2.getId("id", "mumu_sdk_user_id"));

            Bundle bundle = getArguments();
            LoginEnvelope lc = null;
            // When arguments are absent, userId stays 0 and bindType -1; getInt returns these same
            // defaults for missing keys.
            int userId = 0;
            if (bundle!=null) {

                lc = (LoginEnvelope) bundle.getSerializable("login_envelope");
                userId = bundle.getInt("user_id");


                bindType = bundle.getInt("bind_type",-1);
               
            }

            // The ID text and the copy action are set only when an envelope arrived. Otherwise the
            // label keeps its layout text and tapping copy does nothing.
            if (lc != null) {

                final String userIdText = Integer.toString(userId);

                user_id.setText(getString(ResourceUtil2.getId("string", "mumu_sdk_user_id_is")) + userIdText);

                View copyView = rootView.findViewById(ResourceUtil2.getId("id", "mumu_sdk_copy_view"));

                copyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClipboardManager cmb = (ClipboardManager) mAc.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Only the decimal ID is copied, under the label "ID"; for example, 12345
                        // becomes the plain text 12345.
                        ClipData mClipData = ClipData.newPlainText("ID", userIdText);
                        cmb.setPrimaryClip(mClipData);
                        ToastUtil.showRes(ResourceUtil2.getId("string", "mumu_sdk_copy_user_id_success"));

                    }
                });
            }

            loginButton = (MuMuLoadingButton) rootView.findViewById(ResourceUtil2.getId("id", "mumu_sdk_input_button"));

            loginButton.setText(ResourceUtil2.getId("string", "mumu_sdk_one_key_login"));


            // A final copy lets the click listener capture it, and a null envelope makes the
            // button do nothing.
            final LoginEnvelope envelope = lc;

            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                   

                    if (envelope != null) {
                        verifyAndLogin(envelope);
                    }

                }
            });

        } else {

            // A cached view can still be attached to the previous container. It must be detached
            // first, because a view with a parent cannot be added again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                // 退出动画结束后再移除
                parent.endViewTransition(rootView);
                parent.removeView(rootView);
            }

        }

        return rootView;
    }
    

    /**
     * Runs on a new thread and hands the envelope to an ApiCallback bound to mAc, overriding its
     * verification, success and error handling. Verification and success both use the bound mobile
     * number, or an empty string when none is bound.
     */
    private void verifyAndLogin(final LoginEnvelope envelope) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                ApiCallback<LoginEnvelope> loginCallback = new ApiCallback<LoginEnvelope>(mAc) {
                    @Override
                    public String handleVerify(LoginEnvelope response) {
                        LoginInfo info = UserManager.getInstance().getLoginInfo();

                        String mobileNumber = "";
                        if (info != null && info.isBindMobile()) {
                            mobileNumber = info.getMobile();
                        }

                        return LoginHelper.verify(getActivity(), mobileNumber, response);
                    }

                    @Override
                    public void onSuccess(LoginEnvelope response) {

                        LoginInfo info = UserManager.getInstance().getLoginInfo();

                        String mobileNumber = "";
                        if (info != null && info.isBindMobile()) {
                            mobileNumber = info.getMobile();
                        }
                        // Feature flags are updated from the response, and a login event is
                        // tracked for its gameUid before the login is completed.
                        FeatureFlags.update(response);
                        Analytics.trackForUser(response.gameUid, "login_success_sign");

                        //绑定的微信登录直接登录模式 上报
                        if(bindType == 4){
                            Analytics.track("login_wechat_success");
                        }


                        LoginHelper.onLoginSuccess(mAc, mobileNumber, response);
                    }

                    @Override
                    public void onError(int code, String message) {

                        //绑定的微信登录直接登录模式 上报
                        if(bindType == 4){
                            Analytics.track("login_wechat_fail");
                        }
                        
                        // The callback's message is shown to the user as a toast.
                        ToastUtil.show(getActivity(), message);
                    }
                };
                loginCallback.onFinish(envelope);
            }
        }.start();
    }
}
