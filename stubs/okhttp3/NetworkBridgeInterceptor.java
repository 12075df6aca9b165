/*
 * Stand-in for okhttp3.NetworkBridgeInterceptor of the app's own OkHttp build (public OkHttp has
 * no such type). Callers only name it and its Factory type.
 */
package okhttp3;

public interface NetworkBridgeInterceptor extends Interceptor {
    interface Factory {
    }
}
