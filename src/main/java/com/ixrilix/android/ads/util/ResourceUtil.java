/*
 * Static helpers for streams, bundled images, key:value text and device details. Callers read
 * streams with readString and close them in finally blocks with closeQuietly. getDebugValue chains
 * these steps: it opens the debug file, reads it, parses it with parseLines and looks up the key.
 * It falls back to the given default when the file is missing, the read fails or the key is
 * absent.
 */
package com.ixrilix.android.ads.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.ixrilix.android.ads.AdConfig;
import com.ixrilix.android.ads.AdManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 资源、流与设备信息工具.
 */
public class ResourceUtil {

	public static String getRootPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}

	/**
	 * 从 SDK 包内加载图片, 找不到时返回 null.
	 */
	public static Bitmap loadBitmap(Context context, String name) {
		// The leading slash makes the lookup absolute from the classpath root, so
		// "mraid_close.png" becomes "/mraid_close.png".
		InputStream inputStream = ResourceUtil.class.getResourceAsStream("/" + name);
		if (inputStream == null) {
			return null;
		}
		try {
			// BitmapFactory.decodeStream returns null when the bytes are not a decodable image, so
			// callers can get null either way.
			return BitmapFactory.decodeStream(inputStream);
		} finally {
			closeQuietly(inputStream);
		}
	}

	public static boolean isOrientationChangeAllowed(Context context) {
		return AdManager.relateScreenRotate;
	}

	public static String readString(InputStream inputStream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		// Bytes are gathered in 4096-byte chunks and decoded only once at the end, so a multi-byte
		// UTF-8 character split across two chunks still comes out whole. The whole body is held in
		// memory.
		while ((count = inputStream.read(buffer)) != -1) {
			out.write(buffer, 0, count);
		}
		return out.toString("utf-8");
	}

	public static String concat(String... parts) {
		StringBuilder builder = new StringBuilder();
		for (String part : parts) {
			builder.append(part);
		}
		return builder.toString();
	}

	/**
	 * 机型,系统版本,屏幕宽*高
	 */
	public static String getDeviceInfo(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Produces "MODEL,RELEASE,1080*2400" for a 1080 by 2400 pixel display.
		return concat(Build.MODEL, ",", Build.VERSION.RELEASE, ",", String.valueOf(dm.widthPixels), "*",
				String.valueOf(dm.heightPixels));
	}

	public static void closeQuietly(Closeable closeable) {
		// Null is allowed and close errors are swallowed, so a call in a finally block cannot
		// replace the result or exception of the try.
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
		}
	}

	public static void closeInputStream(InputStream inputStream) {
		closeQuietly(inputStream);
	}

	public static void closeOutputStream(OutputStream outputStream) {
		closeQuietly(outputStream);
	}

	public static void bindBitmap(ImageView view, Bitmap bitmap) {
		view.setImageBitmap(bitmap);
	}

	/**
	 * 解析 key:value 行, 与测速配置同样读法: 键小写, 值 URL 解码; 没有冒号的行忽略.
	 */
	public static Map<String, String> parseLines(String text) throws IOException {
		Map<String, String> values = new HashMap<String, String>();
		// Removing \r lets CRLF files parse the same as LF files.
		for (String line : text.replace("\r", "").split("\n")) {
			// The split is at the first colon, so "Host: a:b" gives key "host" and value "a:b". A
			// later duplicate key overwrites an earlier one, and %20 or + in a value decode to a
			// space.
			int pos = line.indexOf(':');
			if (pos > -1) {
				values.put(line.substring(0, pos).trim().toLowerCase(),
						URLDecoder.decode(line.substring(pos + 1).trim(), "utf-8"));
			}
		}
		return values;
	}

	/**
	 * 调试配置文件 AdConfig.DEBUG_CONFIG_PATH 中的地址, 文件或键不存在时返回 defaultValue.
	 */
	public static String getDebugValue(String key, String defaultValue) {
		// A missing file is not an error; it simply yields the default.
		File file = new File(AdConfig.DEBUG_CONFIG_PATH);
		if (!file.exists()) {
			return defaultValue;
		}
		InputStream inputStream = null;
		try {
			inputStream = new FileInputStream(file);
			// parseLines lower-cases every key, so only a lower-case key can match here.
			String value = parseLines(readString(inputStream)).get(key);
			return value != null ? value : defaultValue;
		} catch (IOException e) {
			return defaultValue;
		} finally {
			closeQuietly(inputStream);
		}
	}
}
