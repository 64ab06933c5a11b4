// Stand-in for the maker's colour picker: a row of plain colour swatches.
package com.brabevel.yycolorpickerlibrary.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class YYColorView extends LinearLayout {
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, 0xFFE53935, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5};
    private OnColorListener mOnColorListener;

    public YYColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The grey shows between the swatches, so the white one stands out.
        setBackgroundColor(0xFFBDBDBD);
        for (final int color : COLORS) {
            View swatch = new View(context);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnColorListener != null) {
                        mOnColorListener.result(color, String.format("#%06X", 0xFFFFFF & color));
                    }
                }
            });
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            layoutParams.setMargins(4, 4, 4, 4);
            addView(swatch, layoutParams);
        }
    }

    public void setOnColorListener(OnColorListener onColorListener) {
        mOnColorListener = onColorListener;
    }

    public interface OnColorListener {
        void result(int color, String hexColor);
    }
}
