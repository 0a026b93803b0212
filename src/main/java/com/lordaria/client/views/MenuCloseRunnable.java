package com.lordaria.client.views;

class MenuCloseRunnable implements Runnable {

    final ProfileLoadTask owner;

    MenuCloseRunnable(ProfileLoadTask n) {
        owner = n;
    }

    @Override
    public void run() {
        // Closes the menu that owns the tapped item.
        owner.clickListener.layout.closeMenu();
    }
}
