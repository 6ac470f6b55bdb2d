/*
 * Samples the microphone on its own thread and sends a loudness level from 0 to 100 to the given
 * handler as the what of empty messages. It sends one message per loop, which sleeps 20 ms and
 * then reads a buffer. startMonitoring starts the thread at most once, and stopMonitoring clears
 * the volatile flag so the loop exits and stops and releases the recorder. A Thread cannot be
 * restarted, so monitoring again needs a new instance.
 */
package com.ixrilix.android.ads.data;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.util.Locale;

public class MicLevelThread extends Thread{
	
	private AudioRecord recorder;
	private int bufferSize = 100;
	private static int sampleRate = 8000;
	private int loopCount = 1;
	private Handler handler;
	private static int referenceLevel = 2400;
	
	private volatile boolean running = false;
	
	public MicLevelThread(Handler handler){
		// The buffer size comes from getMinBufferSize for 8000 Hz mono 16-bit audio and replaces
		// the default of 100.
		this.bufferSize = AudioRecord.getMinBufferSize(sampleRate,AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT);		
		this.recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT,bufferSize);
		this.handler = handler;
	}
	
	public void startMonitoring(){
		// This guard avoids a second start(), which a Thread rejects with
		// IllegalThreadStateException.
		if(!this.running){
			this.running = true;
			this.start();
		}
	}
	
	public void stopMonitoring(){
		if(this.running){
			this.running = false;			
		}
	}

	@Override
	public void run() {
		try {
			recorder.startRecording();
			
			byte buffer[] = new byte[this.bufferSize];
			while (running) {
				loopCount++;
				sleep(20);
				int bufferReadResult = recorder.read(buffer, 0, this.bufferSize)+1;
				int sum = 0;
				for (int i = 0; i < buffer.length; i++) {
					sum += buffer[i] * buffer[i];
				}
				// mean energy of the buffer, mapped to a level between 0 and 1
				int amplitude = sum / bufferReadResult;
				// For example, an amplitude of 3600 gives (3600 - 2400) / 2400 = 0.5. Anything
				// below 2400 is clamped to 0, and anything above 4800 is clamped to 1.
				double increaseRatio = (double) (amplitude - referenceLevel)/ referenceLevel;
				if(amplitude-referenceLevel<0){
					increaseRatio = 0;
				} else if(amplitude-referenceLevel>referenceLevel){
					increaseRatio = 1;
				}
				// Formatting with the US locale makes the decimal separator a period, so
				// Double.valueOf can parse it; for example, 0.456 becomes 0.46.
				increaseRatio = Double.valueOf(String.format(Locale.US, "%.2f",increaseRatio));
				
				if(this.handler!=null){	
					// The int cast truncates, so 0.5 is sent as what = 50.
					this.handler.sendEmptyMessage((int) (increaseRatio*100));
				}
			}
			recorder.stop();
			recorder.release();
			this.bufferSize = 100;
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the recorder is released without calling stop.
			recorder.release();
		}
	}
	
	
}
