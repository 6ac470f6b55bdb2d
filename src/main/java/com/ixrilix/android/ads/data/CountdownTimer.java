package com.ixrilix.android.ads.data;

import android.os.Handler;

/**
 * Handler-driven countdown measured in ms. It runs on the thread that creates it, which must have
 * a Looper. For example, total 3000 and interval 1000 fire onTick at 2000 and 1000, then onFinish.
 */
public abstract class CountdownTimer {

	private Handler handler = new TimerHandler(this);

	long total;
	
	final long interval;

	long remaining;

	/**
	 * Creates a new counter with a total time of total milliseconds
	 * and an interval small as using milliseconds.
	 * @param total as milliseconds
	 * @param interval as milliseconds
	 */
	public CountdownTimer(long total, long interval) {
		this.total = total;
		this.interval = interval;
		this.remaining = total;
	}

	/**
	 * Cancels the countdown by removing all pending messages.
	 */
	public final void cancel() {
		// Message 1 means tick and message 2 means pause. The remaining time is kept, so start()
		// continues from where it stopped.
		handler.removeMessages(1);
		handler.removeMessages(2);
	}
	
	public final void resume() {
		handler.removeMessages(2);
		// The next tick comes a full interval after the resume, as every tick subtracts one.
		handler.sendMessageDelayed(handler.obtainMessage(1), interval);
	}
	

	public final void pause() {
		handler.removeMessages(1);
		handler.sendMessageAtFrontOfQueue(handler.obtainMessage(2));
	}

	public final synchronized CountdownTimer start() {
		// With nothing left to count, onFinish runs synchronously and no message is posted.
		if (remaining <= 0) {
			onFinish();
			return this;
		}
		handler.sendMessageDelayed(handler.obtainMessage(1), interval);
		return this;
	}

	/**
	 * Callback fired on countdown.
	 * @param millisUntilFinished
	 * @param percentage
	 */
	public abstract void onTick(long millisUntilFinished, int percentage);

	public abstract void onFinish();
}
