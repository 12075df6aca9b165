package com.obbedex.services.core;

/**
 * A page that handles the back key itself: true when it did.
 */
public interface FragmentBackHandler {
    boolean onBackPressed();
}
