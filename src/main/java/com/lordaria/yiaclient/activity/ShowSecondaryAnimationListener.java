/*
 * Makes the fragment's areaListLayout visible when an animation ends and clears the animation
 * attached to it. Start and repeat events are ignored.
 */
package com.lordaria.yiaclient.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class ShowSecondaryAnimationListener implements AnimationListener
{
  final HomeActorFragment fragment;

  ShowSecondaryAnimationListener( HomeActorFragment pfragment )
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
    // Visibility is set only at the end, so the layout appears once the animation completes.
    fragment.areaListLayout.setVisibility( View.VISIBLE );
    fragment.areaListLayout.clearAnimation();
  }
}
