package com.obbedex.services.external.hex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbedex.services.core.BaseFragment;
import com.obbedex.services.view.MuMuLoadingButton;
import com.obbedex.services.view.TitleBarView;

public class ChangeMobileFragment extends BaseFragment {

    private void initViews(View view) {
        TitleBarView titleBarView = view.findViewById(ResourceUtil2.getResId("id",
            "mumu_sdk_title_bar_view"));
        titleBarView.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        }, getString(ResourceUtil2.getResId("string",
            "mumu_sdk_user_center_account_mobile")));
        titleBarView.setRightButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAc.finish();
            }
        });
        UserInfo2 userInfo2 = android.arch.lifecycle.HelperUtils.resolveFromConfig(UserManager.getInstance());
        if (userInfo2 != null) {
            String mobile = userInfo2.getMobile();
            TextView currentMobileTextView = view.findViewById(ResourceUtil2.getResId("id",
                "mumu_sdk_current_mobile"));
            currentMobileTextView.setText(mobile);
        }

        MuMuLoadingButton loadingButton = view.findViewById(ResourceUtil2.getResId("id",
            "mumu_sdk_input_button"));
        loadingButton.setText(
            ResourceUtil2.getResId("string", "mumu_sdk_user_center_go_to_change_phone"));
        loadingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEvent.reportEvent("手机号码", "手机号码-更改手机号码");
                if (userInfo2 != null) {
                    TrackUploader.upload(userInfo2.getMobile());
                }

                IdentifyUserFragment.start(mAc);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View root = inflater.inflate(ResourceUtil2.getResId("layout",
            "mumu_sdk_uc_account_mobile"), container, false);
        initViews(root);
        AnalyticsEvent.reportEvent("手机号码绑定");
        return root;
    }
}
