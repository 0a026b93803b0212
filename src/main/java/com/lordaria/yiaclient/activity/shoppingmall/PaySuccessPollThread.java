/*
 * Calls updateOrder every 6 seconds until pending becomes true, the activity is finishing, or the
 * thread is interrupted.
 */
package com.lordaria.yiaclient.activity.shoppingmall;

class PaySuccessPollThread extends Thread{
	final ShoppingPaySuccessActivity activity;
	
	PaySuccessPollThread(ShoppingPaySuccessActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (!activity.pending && !activity.isFinishing()) {
			try {
				activity.updateOrder(activity.order.getOrderid());
				sleep(6000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
	}
}
