/*
 * Opens the host's menuView through host.showMenu, taking the host from the GuideOneUserInfoTask
 * it was built with.
 */
package com.lordaria.client.views;

class MenuDelayedShowRunnable implements Runnable {

    final GuideOneUserInfoTask owner;

    MenuDelayedShowRunnable(GuideOneUserInfoTask n) {
        owner = n;
    }

    @Override
    public void run() {
        owner.host.showMenu(owner.host.menuView);
    }
}
