package com.obbedex.services.external.hex;

/**
 * The floating ball's popup: the page it opens and whether the ball shows a red dot.
 */
public class PopupInfo extends ApiResponse {
    public String popupUrl;
    /** 2: a red dot on the ball (FloatingBallManager); any other value: none. */
    public int showRedDot;
}
