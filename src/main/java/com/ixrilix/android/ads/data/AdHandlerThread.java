/*
 * Worker thread that runs one AdTask on its own looper: start posts the task once, and postTask or
 * sleepAndPost post it again. Both need start to have run first, because the handler is created
 * there.
 */
package com.ixrilix.android.ads.data;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/**
 * 专门用来处理广告数据请求.
 * 
 *
 */
public class AdHandlerThread
	extends HandlerThread implements Handler.Callback{
	private Handler handler;

	private AdTask task;

	ReadyListener listener;

	public AdHandlerThread() {
		super("AdHandlerThread");
	}

	public void setListener(ReadyListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void start() {
		super.start();
		handler = new Handler(getLooper(), this);
		task = new AdTask(this);
		handler.sendEmptyMessage(0);
	} 

	/**
	 * 使当前线程暂停sec秒，然后投递广告数据请求任务.
	 */
	public void sleepAndPost(long sec) {
		try {
			// Blocks the calling thread; for example, sec 3 sleeps 3000 ms. The task is still
			// posted if the sleep is interrupted.
			sleep(sec*1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		handler.post(task);
	}

	/**
	 * 投递广告数据请求任务.
	 */
	public void postTask() {
		handler.post(task);
	}

	public boolean handleMessage(Message msg) {
		handler.post(task);
		return false;
	}
}
