/*
 * Hands back the same insets object it receives, altering and consuming none of them, for
 * whichever view it is attached to.
 */
package app.insets;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Passes the insets through unchanged.
 */
public final class EmptyWindowInsetsListener implements OnApplyWindowInsetsListener {
  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    return insets;
  }
}
