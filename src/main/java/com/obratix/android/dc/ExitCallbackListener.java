package com.obratix.android.dc;

/**
 * The host's exit callback, kept by DataCollect.
 */
public interface ExitCallbackListener {
}
