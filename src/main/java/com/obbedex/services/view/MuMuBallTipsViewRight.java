/*
 * A tip bubble that inflates its layout into itself, sends clicks on its close view and on its
 * body container to a listener, and sets an icon from a numeric tip type. It also declares the
 * click-listener interface that the left-side tips view reuses, so a caller can drive both sides
 * with one implementation.
 */
package com.obbedex.services.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbedex.services.external.hex.ResourceUtil2;

public class MuMuBallTipsViewRight extends LinearLayout {

    public boolean visible = true;
    private TextView contentText;
    private ImageView icon;
    private OnTipsClickListener clickListener;
    private LinearLayout container;

    public MuMuBallTipsViewRight(Context context) {
        this(context, null);
    }

    public MuMuBallTipsViewRight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MuMuBallTipsViewRight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Because attachToRoot is true, the inflated children belong to this view and are found
        // below by id. If the close or container id is missing, findViewById returns null and the
        // next setOnClickListener call throws NullPointerException.
        inflater.inflate(ResourceUtil2.getResourceId("layout", "mumu_sdk_ball_tips_layout_right"), this, true);
        View close = findViewById(ResourceUtil2.getResourceId("id", "mumu_sdk_ball_view_tips_close"));
        contentText = (TextView) findViewById(ResourceUtil2.getResourceId("id", "mumu_sdk_ball_view_tips_content_text"));
        icon = (ImageView) findViewById(ResourceUtil2.getResourceId("id", "mumu_sdk_tip_icon"));
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so setClickListener can be called after
                // construction, and clicks before then do nothing.
                if (clickListener != null) {
                    clickListener.onCloseClick();
                }
            }
        });
        container = (LinearLayout) findViewById(ResourceUtil2.getResourceId("id", "mumu_sdk_ball_tips_container"));
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onContainerClick();
                }
            }
        });
    }

    /**
     * Type 2 maps to the gift icon, types 1 and 3 to 6 to the coupon icon, and type 7 to the
     * notify icon. Any other value, such as 0, keeps whatever icon is already shown.
     */
    public void setTipType(int type) {
        switch (type) {
            case 2:
                icon.setImageResource(ResourceUtil2.getResourceId("drawable", "mumu_sdk_tip_icon_gift"));
                break;
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
                icon.setImageResource(ResourceUtil2.getResourceId("drawable", "mumu_sdk_tip_icon_coupon"));
                break;
            case 7:
                icon.setImageResource(ResourceUtil2.getResourceId("drawable", "mumu_sdk_tip_icon_notify"));
                break;
            default:
                break;
        }
    }

    public void setContent(String content) {
        // Skips the update if the layout had no content text view.
        if (contentText != null) {
            contentText.setText(content);
        }
    }

    /**
     * A later call replaces the earlier listener; null silences both callbacks.
     */
    public void setClickListener(OnTipsClickListener onTipsClickListener) {
        this.clickListener = onTipsClickListener;
    }

    /**
     * onCloseClick fires from the close view and onContainerClick from the whole bubble container,
     * for both left and right tip views.
     */
    public interface OnTipsClickListener {
        void onCloseClick();

        void onContainerClick();
    }
}
