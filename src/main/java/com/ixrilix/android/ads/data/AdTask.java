/*
 * Reads the listener when it runs, not when it is built; with no listener set it does nothing.
 */
package com.ixrilix.android.ads.data;

/**
 * 广告请求任务, 在 AdHandlerThread 上运行.
 */
class AdTask implements Runnable {

	final AdHandlerThread thread;

	AdTask(AdHandlerThread thread) {
		this.thread = thread;
	}

	public void run() {
		if (thread.listener != null) {
			thread.listener.onVisible();
		}
	}
}
