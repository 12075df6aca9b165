/*
 * Declares a JsBridgeBase subclass with no members of its own.
 */
package com.obbedex.services.external.hex;

public class WebPayBridge extends JsBridgeBase {

}
