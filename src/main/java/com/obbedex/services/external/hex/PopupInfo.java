package com.obbedex.services.external.hex;

/**
 * The floating ball's popup: the page it opens and whether the ball shows a red dot.
 */
public class PopupInfo extends ApiResponse {
    public String popupUrl;
    public boolean showRedDot;
}
