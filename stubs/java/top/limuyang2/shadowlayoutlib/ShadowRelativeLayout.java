/*
 * Stand-in for limuyang2's top.limuyang2.shadowlayoutlib.ShadowRelativeLayout (not the real
 * library): a RelativeLayout that draws no shadow.
 */
package top.limuyang2.shadowlayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ShadowRelativeLayout extends RelativeLayout {
    public ShadowRelativeLayout(Context context) {
        super(context);
    }

    public ShadowRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
