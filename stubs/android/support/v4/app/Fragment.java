/*
 * Stand-in for the support library's fragment (android.support.v4.app.Fragment, an AAR not served
 * as a jar): the type only, as HelperUtils names it.
 */
package android.support.v4.app;

public class Fragment {
}
