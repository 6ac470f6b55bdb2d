/*
 * A single-method callback, so it can be supplied as a lambda.
 */
package com.ixrilix.android.ads.callback;

/**
 * 对话框关闭回调.
 */
public interface CloseListener {
	void onClose();
}
