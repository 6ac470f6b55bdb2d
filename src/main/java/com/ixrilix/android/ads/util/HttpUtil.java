/*
 * Issues plain GET requests. getStream returns the body stream of a 200 reply, and sendRequest
 * reads that stream fully into a UTF-8 string before closing it.
 */
package com.ixrilix.android.ads.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET 工具.
 */
public class HttpUtil {

	/**
	 * Milliseconds, applied separately to connecting and to each read.
	 */
	private static final int TIMEOUT = 10000;

	/**
	 * 发送 GET 请求并返回响应流, 非 200 响应抛出 IOException.
	 */
	public static InputStream getStream(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		// Any other status, including other 2xx codes such as 204, ends in an IOException.
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new IOException("HTTP " + connection.getResponseCode() + " " + url);
		}
		return connection.getInputStream();
	}

	/**
	 * 发送 GET 请求并读完响应.
	 */
	public static String sendRequest(String url) throws IOException {
		InputStream inputStream = getStream(url);
		try {
			return ResourceUtil.readString(inputStream);
		} finally {
			ResourceUtil.closeQuietly(inputStream);
		}
	}
}
