package com.obbedex.services.external.hex;

/**
 * The floating ball's popup: the page it opens, whether the ball shows a red dot, and its tips.
 */
public class PopupInfo extends ApiResponse {
    public String popupUrl;
    /** 2: a red dot on the ball (FloatingBallManager); any other value: none. */
    public int showRedDot;
    /** The floating ball tips' text and kind (MuMuBallTipsViewLeft.setTipType). */
    public String tips;
    public int tipsType;
}
