/*
 * A HandlerThread that also acts as Handler.Callback. Any Handler built on its looper with this
 * callback runs each message on this background thread, passing msg.what to the owner's
 * handleTrackMessage and then to onMessageHandled.
 */
package com.ixrilix.android.ads.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

class MessageDispatchThread
    extends HandlerThread
    implements Handler.Callback
{

	public MessageDispatchThread(AdBaseView owner, String name)
    {
        super(name);
        this.owner = owner;
    }

	public boolean handleMessage(Message msg)
    {
		System.out.println("track handleMessage CurrentThread = " + Thread.currentThread().getId());
        owner.handleTrackMessage(msg.what);
        owner.onMessageHandled(msg.what);
        // Returning true marks the message as handled.
        return true;
    }

    final AdBaseView owner;


}
