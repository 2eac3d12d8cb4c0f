/*
 * Animator listener that calls ActivitySplitAnimationUtil.cleanUp for the activity given at
 * construction when the animation ends or is cancelled, so cleanup runs however the animation
 * stops; start and repeat events do nothing.
 */
package com.solrevik.express.util;

import android.animation.Animator;
import android.app.Activity;

class SplitAnimationListener implements Animator.AnimatorListener
{
    
    private final Activity activity;
    
    final SplitAnimationStarter owner;
    
    SplitAnimationListener(SplitAnimationStarter owner, Activity activity)
    {
        this.owner = owner;
        this.activity = activity;
    }
    
    @Override
    public void onAnimationStart(Animator animation)
    {
    }
    
    @Override
    public void onAnimationEnd(Animator animation)
    {
        ActivitySplitAnimationUtil.cleanUp(activity);
    }
    
    @Override
    public void onAnimationCancel(Animator animation)
    {
        ActivitySplitAnimationUtil.cleanUp(activity);
    }
    
    @Override
    public void onAnimationRepeat(Animator animation)
    {
    }
    
}
