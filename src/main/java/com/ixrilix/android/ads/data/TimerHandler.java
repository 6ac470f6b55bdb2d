/*
 * Drives CountdownTimer: message 1 is a tick, and message 2 is a pause marker that schedules
 * nothing.
 */
package com.ixrilix.android.ads.data;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {

	final CountdownTimer timer;
	
	TimerHandler(CountdownTimer timer) {
		this.timer = timer;
	}
	
	@Override
	public void handleMessage(Message msg) {
		synchronized (timer) {
			if (msg.what == 1) {
				timer.remaining -= timer.interval;
				// Example with total 1000 and interval 300: ticks at 700 (30%) and 400 (60%), then
				// the last 100 ms pass without onTick before onFinish.
				if (timer.remaining <= 0) {
					timer.onFinish();
				} else if (timer.remaining < timer.interval) {
					sendMessageDelayed(obtainMessage(1), timer.remaining);
				} else {
					int percentage = (int) (100*(timer.total-timer.remaining)/timer.total);
					timer.onTick(timer.remaining, percentage);
					sendMessageDelayed(obtainMessage(1), timer.interval);
				}
			} else if (msg.what == 2) {
				// paused: nothing is scheduled until resume()
			}
		}
	}
}
