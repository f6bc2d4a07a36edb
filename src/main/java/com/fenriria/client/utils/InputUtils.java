/*
 * Adds a clear icon at the end of an EditText while it has focus, and clears the text when a touch
 * lands on that icon. Also maps empty text to "N/A".
 */
package com.fenriria.client.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fenriria.client.R;

/**
 * @description: 输入框帮助类
 */
public class InputUtils {
    public static void addClearFunction(final Context context, final EditText editText) {
        if (editText == null) {
            return;
        }
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The end icon exists only while focused, so losing focus also turns off
                // tap-to-clear.
                editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
                        null, hasFocus ? context.getDrawable(R.mipmap.ic_clear) : null,
                        null);
            }
        });
        // Keeps 10dp between the text and the icon, converted to pixels through DensityUtils.
        editText.setCompoundDrawablePadding(DensityUtils.dip2px(context, 10));
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Slot 2 is the right drawable, where the end icon sits in left-to-right layouts;
                // no drawable means nothing to hit.
                Drawable drawable = editText.getCompoundDrawables()[2];
                if (drawable == null) {
                    return false;
                }
                // The hit band lies between the icon's left edge and the right padding: with width
                // 500, icon 40 and padding 20, x from 440 to 480 clears.
                if (event.getX() > editText.getWidth() - drawable.getIntrinsicWidth() - editText.getPaddingRight()
                        && event.getX() < editText.getWidth() - editText.getPaddingRight()) {
                    editText.setText("");
                }
                // Returning false lets the EditText keep handling the touch, so focus and cursor
                // still work.
                return false;
            }
        });
    }

    /**
     * 内容为空时返回 N/A
     *
     * @param value string
     * @return string
     */
    public static String getContent(String value) {
        // Both null and "" give "N/A"; any other value comes back unchanged.
        return TextUtils.isEmpty(value) ? "N/A" : value;
    }
}
