package com.obbedex.services.external.hex;

/**
 * Where MumuApi hands a request's outcome: the parsed answer, or the exception that stopped it.
 * Called on a worker thread.
 */
public interface ApiCallback<T> {
    void onFinish(T result);

    void onException(Exception e);
}
