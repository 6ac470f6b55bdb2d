/*
 * Loads and shows a video ad in a VideoDialog. VideoMessageHandler stores accepted material in
 * adMaterial, and showVideo then opens a dialog wired with the state callback, a touch handler and
 * the playback listener. Touches open the click URL through openTargetUrl, and stop dismisses the
 * dialog while it is showing.
 */
package com.ixrilix.android.ads.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ixrilix.android.ads.callback.PlaybackListener;
import com.ixrilix.android.ads.callback.VideoCallback;
import com.ixrilix.android.ads.callback.VideoEventListener;
import com.ixrilix.android.ads.data.AdConfig;
import com.ixrilix.android.ads.util.LogUtil;
import com.ixrilix.android.ads.views.AdBrowserView;
import com.ixrilix.android.ads.views.VideoDialog;

public class VideoAdController extends AdBaseView{
	
	/**
	 * openTargetUrl calls onVideoClicked on this after launching the target.
	 */
	protected VideoCallback videoStateListener;
	private PlaybackListener videoPlaybackListener;
	VideoEventListener videoListener;
	
	VideoDialog videoDialog;
	
	AdConfig adMaterial;
	public VideoAdController(Context context,String adspaceId) {
		super(context,adspaceId);
		initListeners();
	}
	
	private void initListeners()
	{
		readyListener = new VideoVisibilityListener(this);
		adHandler.setListener(readyListener);		
		
		messageHandler =  new VideoMessageHandler(this);
		
		videoStateListener = new VideoStateCallback(this);
		videoPlaybackListener = new VideoPlaybackListener(this);
	}
	public void setVideoListener(VideoEventListener listener){
		videoListener = listener;
	}
	
	public void showVideo()
    {
        // adMaterial should be set first, that is after onVideoReceived, because openTargetUrl
        // later reads isTransparent from it.
        videoDialog = new VideoDialog(context, adMaterial);
        videoDialog.setVideoCallback(videoStateListener);
        videoDialog.setTouchListener(new VideoTouchListener(this));
        videoDialog.setPlaybackListener(videoPlaybackListener);
        videoDialog.show();
        // The timestamp is taken after show, and VideoTouchListener measures clickDelay from it.
        startTime = System.currentTimeMillis();
    }
	void openTargetUrl(String url)
	{
		// An empty URL or a null context does nothing.
		if(url.length() > 0 && context != null)
	    {try
	        {
	            if(adParams.isOpenWithSystem())
	            {
	                Intent intent = new Intent();
	                intent.setAction(Intent.ACTION_VIEW);
	                intent.setData(Uri.parse(url));
	                context.startActivity(intent);
	                if(videoStateListener != null)
	                    videoStateListener.onVideoClicked();
	            } else
	            {
	                Uri.parse(url);
	                // A static setter registers the playback listener with AdBrowserView before
	                // the browser activity is launched.
	                AdBrowserView.setPlaybackListener(videoPlaybackListener);
	                Intent intent = new Intent();
	                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
	                // Activity.
	                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                
	                Bundle bundle = new Bundle();
	                bundle.putString("browserurl", url);
	                bundle.putBoolean("istransparent", adMaterial.isTransparent());
	                if(downloadTrack!=null){
	                	bundle.putString("downloadtrack", downloadTrack);
	                }
	                intent.putExtras(bundle);
	                intent.setClass(context, AdBrowserView.class);
	                context.startActivity(intent);
	                if(videoStateListener != null)
	                    videoStateListener.onVideoClicked();
	            }
	        }
	        catch(Exception exception)
	        {
	            // Launch failures are logged, and onVideoClicked is skipped because it follows
	            // startActivity.
	            LogUtil.addErrorLog("video onClick targetUrl is error  or AdBrowserView is not in AdBrowserView");
	        }
	    }
	}
	@Override
	public void stop() {
		LogUtil.addLog("video stop");
	    if(videoDialog != null)
	    {
	        if(videoDialog.isShowing())
	        {
	            videoDialog.dismiss();
	            // Clearing the reference makes VideoPlaybackListener's pause and resume calls
	            // no-ops afterward.
	            videoDialog = null;
	        }
	    }
		super.stop();
	}
	
	
}
