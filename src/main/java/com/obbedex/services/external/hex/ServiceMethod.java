package com.obbedex.services.external.hex;

import android.net.Uri;

import java.lang.reflect.Method;

/**
 * One method of a RequestProxyFactory service interface: a GET of base URL + "/" + the method's
 * name, its arguments as the query parameters arg0, arg1...
 */
public class ServiceMethod {
    private final RequestProxyFactory factory;
    private final Method method;

    private ServiceMethod(Builder builder) {
        this.factory = builder.factory;
        this.method = builder.method;
    }

    public String toRequest(Object[] args) {
        // The tree's service interfaces carry no request annotations: the method's name is the path.
        Uri.Builder uri = Uri.parse(factory.getBaseUrl() + "/" + method.getName()).buildUpon();
        if (args != null) {
            for (int i = 0; i < args.length; i++) uri.appendQueryParameter("arg" + i, String.valueOf(args[i]));
        }
        return uri.build().toString();
    }

    public static class Builder {
        private final RequestProxyFactory factory;
        private final Method method;

        public Builder(RequestProxyFactory factory, Method method) {
            this.factory = factory;
            this.method = method;
        }

        public ServiceMethod build() {
            return new ServiceMethod(this);
        }
    }
}
