/*
 * Stand-in for androidx.core.view.OnApplyWindowInsetsListener (androidx core, an AAR the build
 * leaves out): the interface the app's insets listener implements.
 */
package androidx.core.view;

import android.view.View;

public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets);
}
