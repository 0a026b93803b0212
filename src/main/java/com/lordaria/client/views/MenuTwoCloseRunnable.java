/*
 * Closes the ArcMenuTwo reached through the owning ArcMenuTwoAnimationListener's click listener.
 */
package com.lordaria.client.views;

class MenuTwoCloseRunnable implements Runnable {

    final ArcMenuTwoAnimationListener owner;

    MenuTwoCloseRunnable(ArcMenuTwoAnimationListener n) {
        owner = n;
    }

    @Override
    public void run() {
        owner.clickListener.layout.closeMenu();
    }
}
