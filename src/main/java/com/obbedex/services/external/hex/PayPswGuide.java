package com.obbedex.services.external.hex;

import com.obbedex.services.core.BaseFragment;

/**
 * Asks a user who pays with coins to set a pay password first.
 */
public class PayPswGuide extends BaseFragment {
    // FILL: the page (a short explanation and a button that opens IdentifyUserFragment.open with
    // "fragment_tag_goods_info").

    public static PayPswGuide newInstance() {
        return new PayPswGuide();
    }
}
