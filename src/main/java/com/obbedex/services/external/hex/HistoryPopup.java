package com.obbedex.services.external.hex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * The list of accounts typed before, under a login input: pick one, or delete it (long press).
 */
public final class HistoryPopup {
    public interface Callback {
        void onItemDelete(String value);

        void onItemSelect(String value);

        void onDismiss();
    }

    private final PopupWindow window;

    private HistoryPopup(PopupWindow window) {
        this.window = window;
    }

    public static HistoryPopup create(Context context, List<?> history, final Callback callback) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        final PopupWindow window = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        if (history != null) {
            for (Object item : history) {
                final String value = String.valueOf(item);
                TextView row = new TextView(context);
                row.setText(value);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onItemSelect(value);
                        window.dismiss();
                    }
                });
                row.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        callback.onItemDelete(value);
                        window.dismiss();
                        return true;
                    }
                });
                list.addView(row);
            }
        }
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                callback.onDismiss();
            }
        });
        return new HistoryPopup(window);
    }

    public void showBelow(EditText anchor) {
        window.setWidth(anchor.getWidth());
        window.showAsDropDown(anchor);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }
}
