/*
 * Stand-in for androidx.lifecycle.ViewModelProvider (an AAR the build leaves out): only the type
 * that hilt-android's signatures name, so the app's Hilt component compiles. No ViewModel is used.
 */
package androidx.lifecycle;

public class ViewModelProvider {
    public interface Factory {
    }
}
