/*
 * Shows the fragment's conditionLayout and listLayout once an animation finishes, and clears the
 * animation attached to listLayout. Start and repeat events are ignored.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class ShowDropdownsAnimationListener implements AnimationListener
{
  final HomeActorFragment fragment;

  ShowDropdownsAnimationListener( HomeActorFragment pfragment )
  {
    fragment = pfragment;
  }

  public void onAnimationStart( Animation animation )
  {
  }

  public void onAnimationRepeat( Animation animation )
  {
  }

  public void onAnimationEnd( Animation animation )
  {
    // Both layouts become visible only when the animation ends, not when it starts.
    fragment.conditionLayout.setVisibility( View.VISIBLE );
    fragment.listLayout.setVisibility( View.VISIBLE );
    fragment.listLayout.clearAnimation();
  }
}
