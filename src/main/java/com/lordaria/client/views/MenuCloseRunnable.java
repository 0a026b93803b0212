/*
 * Closes the ArcMenu reached through the owning animation listener's click listener.
 */
package com.lordaria.client.views;

class MenuCloseRunnable implements Runnable {

    final ArcMenuAnimationListener owner;

    MenuCloseRunnable(ArcMenuAnimationListener n) {
        owner = n;
    }

    @Override
    public void run() {
        owner.clickListener.layout.closeMenu();
    }
}
