package com.obbedex.services.external.hex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbedex.services.core.BaseFragment;

/**
 * Asks a user who pays with coins to set a pay password first: a short explanation and a button
 * to the identity check that leads to setting it.
 */
public class PayPswGuide extends BaseFragment {

    public static PayPswGuide newInstance() {
        return new PayPswGuide();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(getActivity());
        page.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(getActivity());
        text.setText(ResourceUtil2.getIdentifier("string", "mumu_sdk_pay_psw_guide"));
        page.addView(text);
        Button set = new Button(getActivity());
        set.setText(ResourceUtil2.getIdentifier("string", "mumu_sdk_pay_psw_guide_set"));
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdentifyUserFragment.open(getActivity(), "fragment_tag_goods_info", true);
            }
        });
        page.addView(set);
        return page;
    }
}
