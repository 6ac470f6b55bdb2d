package com.ixrilix.android.ads.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

class MessageDispatchThread
    extends HandlerThread
    implements Handler.Callback
{

	public MessageDispatchThread(AdBaseView adbaseview, String s)
    {
        super(s);
        owner = adbaseview;
    }

	public boolean handleMessage(Message msg)
    {
		System.out.println((new StringBuilder("track handleMessage CurrentThread = ")).append(Thread.currentThread().getId()).toString());
    	int i = msg.what;
        owner.handleTrackMessage(i);
        owner.onMessageHandled(i);
        return true;
    }

    final AdBaseView owner;


}
