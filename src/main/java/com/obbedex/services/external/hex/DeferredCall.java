package com.obbedex.services.external.hex;

/**
 * A service call made through RequestProxyFactory, sent when enqueued.
 */
public class DeferredCall {
    private RequestProxyFactory factory;
    private ServiceMethod serviceMethod;
    private Object[] args;

    void init(RequestProxyFactory factory, ServiceMethod serviceMethod, Object[] args) {
        this.factory = factory;
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    public void enqueue(RequestCallback callback) {
        factory.enqueue(serviceMethod, callback, args);
    }
}
