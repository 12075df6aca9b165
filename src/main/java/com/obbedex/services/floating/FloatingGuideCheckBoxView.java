/*
 * A RelativeLayout wrapper that looks up its inner CheckBox after inflation and lets a click
 * anywhere on the wrapper toggle that box. isChecked returns false until the box has been found.
 */
package com.obbedex.services.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.obbedex.services.external.hex.ResourceUtil2;

public class FloatingGuideCheckBoxView extends RelativeLayout {

    private CheckBox checkBox;

    public FloatingGuideCheckBoxView(Context context) {
        super(context);
    }

    public FloatingGuideCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatingGuideCheckBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isChecked() {
        if (this.checkBox == null) {
            return false;
        }
        return checkBox.isChecked();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The id is resolved by name at run time through ResourceUtil2. If no child has that id,
        // checkBox stays null, so isChecked returns false and clicks do nothing.
        checkBox = findViewById(ResourceUtil2.getResId(
                "id", "mumu_sdk_floating_check_box"));
        
        // Clicking anywhere on the view toggles the check box.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(FloatingGuideCheckBoxView.this.checkBox != null) {
                    FloatingGuideCheckBoxView.this.checkBox.setChecked(!FloatingGuideCheckBoxView.this.checkBox.isChecked());
                }
            }
        });
    }
}
