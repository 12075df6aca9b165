package com.obbedex.services.external.hex;

/**
 * The client RequestProxyFactory uses when none is set: HttpClient as it is.
 */
public class DefaultHttpClient extends HttpClient {
}
