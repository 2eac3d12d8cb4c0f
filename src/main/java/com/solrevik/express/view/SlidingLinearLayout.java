/*
 * LinearLayout with the attribute-set constructor that XML inflation needs; its touch interception
 * override returns LinearLayout's own decision unchanged.
 */
package com.solrevik.express.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SlidingLinearLayout extends LinearLayout
{

    public SlidingLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return super.onInterceptTouchEvent(ev);
    }

}
