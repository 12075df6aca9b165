package com.obbedex.services.external.hex;

/**
 * The floating ball's popup: the page it opens and whether the ball shows a red dot.
 */
public class PopupInfo extends ApiResponse {
    public String popupUrl;
    /** 0: none, 1: a red dot on the ball, 2: on the hide icon side. */
    public int showRedDot;
}
