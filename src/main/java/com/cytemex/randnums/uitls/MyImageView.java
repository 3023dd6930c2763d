/*
 * An ImageView that adds no behaviour, built only through the (Context, AttributeSet) constructor
 * that layout inflation uses.
 */
package com.cytemex.randnums.uitls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 布局中使用的图片按钮
 */
public class MyImageView extends ImageView {
    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
