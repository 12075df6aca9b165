/*
 * Turns service interfaces into dynamic proxies whose calls return deferred call objects, and runs
 * the resulting requests on a six-thread pool. Each interface Method is parsed into a
 * ServiceMethod once and cached. The deferred call receives this factory, that ServiceMethod and
 * the arguments. enqueue turns those arguments into a request and runs it as a RequestTask with
 * the configured HttpClient, or with a DefaultHttpClient created on first use when none was set.
 */
package com.obbedex.services.external.hex;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 代理 请求创建。
 */
public class RequestProxyFactory {
    /**
     * Shared by all proxy threads, so every access goes through a lock on the map itself.
     */
    private final Map<Method, ServiceMethod> serviceMethodCache = new LinkedHashMap<>();
    private String baseUrl;
    private HttpClient httpClient;
    /**
     * One pool serves both enqueue and execute, so at most six tasks run at once and the rest wait
     * in its queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(6);


    /**
     * The builder setters are optional. A missing HttpClient is filled in lazily by enqueue, while
     * a missing base URL stays null.
     */
    private RequestProxyFactory(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.httpClient = builder.httpClient;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public static class Builder {
        private String baseUrl;
        private HttpClient httpClient;

        public Builder setHttpClient(HttpClient httpClient) {
            Preconditions.check(httpClient, "httpClient == null");
            this.httpClient = httpClient;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            Preconditions.check(baseUrl, "baseUrl == null");
            this.baseUrl = baseUrl;
            return this;
        }

        public RequestProxyFactory build() {
            return new RequestProxyFactory(this);
        }
    }

    private HttpClient createDefaultClient() {
        return new DefaultHttpClient();
    }

    /**
     * Parsing happens inside the lock, so two threads asking for the same Method at once build it
     * only once.
     */
    private ServiceMethod loadServiceMethod(Method method) {
        synchronized (serviceMethodCache) {
            ServiceMethod serviceMethod = serviceMethodCache.get(method);
            if (serviceMethod == null) {
                serviceMethod = new ServiceMethod.Builder(this, method).build();
                serviceMethodCache.put(method, serviceMethod);
            }
            return serviceMethod;
        }
    }

    // 動態代理
    public <T> T create(final Class<T> service) {
        // Object methods (toString, hashCode, equals) are answered by the handler itself. Every
        // other proxy call creates an instance of the method's return type through its no-arg
        // constructor. If that type is DeferredCall or one of its supertypes, its declared init
        // method gets this factory, the ServiceMethod and the call arguments. No request is sent
        // here.
        Preconditions.check(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws
                            IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        ServiceMethod serviceMethod = loadServiceMethod(method);
                        Class<?> clazz = method.getReturnType();
                        Object returnValue = clazz.newInstance();
                        if (clazz.isAssignableFrom(DeferredCall.class)) {
                            Method initMethod = clazz.getDeclaredMethod("init",
                                    RequestProxyFactory.class, ServiceMethod.class, Object[].class);
                            initMethod.invoke(returnValue, RequestProxyFactory.this, serviceMethod, args);
                        }

                        return returnValue;
                    }
                });
    }


    /**
     * The lock on this guards the lazy default, so concurrent first calls share one client. The
     * request is built on the calling thread, and only the task runs on the pool.
     */
    public void enqueue(ServiceMethod serviceMethod, RequestCallback callback, Object... objects) {
        HttpClient client;
        synchronized (this) {
            if (httpClient == null) {
                httpClient = createDefaultClient();
            }
            client = httpClient;
        }
        RequestTask requestTask = new RequestTask(client, serviceMethod.toRequest(objects), callback);
        executor.execute(requestTask);
    }

    /**
     * Lets callers run other work on the same bounded pool.
     */
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
