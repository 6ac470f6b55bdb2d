/*
 * Decodes a whole GIF up front into a list of bitmaps, each carrying its delay in milliseconds and
 * its offset on the logical screen. decode reads the bytes little-endian and turns a short buffer
 * into an IOException. read walks the block stream and carries a control extension's delay and
 * transparency onto the next image only. readImage expands the color indices with decompress, puts
 * interlaced rows back in order and maps indices to ARGB. Callers step cyclically with
 * getCurrentFrame and nextFrame, and release recycles every bitmap.
 */
package com.ixrilix.android.ads.data;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * GIF 解码器: 读出每一帧 (LZW 解压, 全局或局部调色板, 透明色, 隔行) 及其延时和偏移.
 */
public class GifDecoder {

	private final List<BitmapHolder> frames = new ArrayList<BitmapHolder>();
	private int width;
	private int height;
	private int current;

	/**
	 * 解码整个 GIF; 不是 GIF 或没有帧时抛出 IOException.
	 */
	public static GifDecoder decode(byte[] data) throws IOException {
		GifDecoder decoder = new GifDecoder();
		try {
			// GIF stores multi-byte fields little-endian, and ByteBuffer defaults to big-endian.
			// Any read past the end throws BufferUnderflowException, which is reported here as a
			// truncated file.
			decoder.read(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
		} catch (BufferUnderflowException e) {
			throw new IOException("truncated GIF");
		}
		if (decoder.frames.isEmpty()) {
			throw new IOException("GIF without frames");
		}
		return decoder;
	}

	private void read(ByteBuffer in) throws IOException {
		byte[] signature = new byte[6];
		in.get(signature);
		// Only the first three bytes are compared; the three version bytes are read but not
		// checked.
		if (signature[0] != 'G' || signature[1] != 'I' || signature[2] != 'F') {
			throw new IOException("not a GIF");
		}
		width = in.getShort() & 0xffff;
		height = in.getShort() & 0xffff;
		int packed = in.get() & 0xff;
		in.get(); // 背景色
		in.get(); // 宽高比
		// A table is present when flag 0x80 is set; its size is 2 << n for the low three bits n,
		// so n = 7 gives 256 entries and n = 0 gives 2.
		int[] globalTable = (packed & 0x80) != 0 ? readColorTable(in, 2 << (packed & 7)) : null;
		int delay = 0;
		int transparent = -1;
		while (in.hasRemaining()) {
			int block = in.get() & 0xff;
			if (block == 0x21) {
				int label = in.get() & 0xff;
				// Skips the block-size byte, then reads the flags, the delay in hundredths of a
				// second (10 becomes 100 ms) and the transparent index, which counts only when
				// flag bit 0 is set.
				if (label == 0xf9) { // 图形控制扩展
					in.get();
					int flags = in.get() & 0xff;
					delay = (in.getShort() & 0xffff) * 10;
					int index = in.get() & 0xff;
					transparent = (flags & 1) != 0 ? index : -1;
				}
				// For the control extension this only consumes its zero terminator; for any other
				// extension it skips every sub-block.
				readBlocks(in);
			} else if (block == 0x2c) {
				frames.add(readImage(in, globalTable, delay, transparent));
				// Reset so an image without its own control extension gets delay 0 and no
				// transparent color.
				delay = 0;
				transparent = -1;
			} else if (block == 0x3b) {
				break;
			} else {
				// Any introducer other than extension, image or trailer stops the whole decode.
				throw new IOException("bad GIF block " + block);
			}
		}
	}

	private BitmapHolder readImage(ByteBuffer in, int[] globalTable, int delay, int transparent) throws IOException {
		int x = in.getShort() & 0xffff;
		int y = in.getShort() & 0xffff;
		int w = in.getShort() & 0xffff;
		int h = in.getShort() & 0xffff;
		int packed = in.get() & 0xff;
		// A local table replaces the global one for this image only, sized the same way from the
		// low three bits.
		int[] table = (packed & 0x80) != 0 ? readColorTable(in, 2 << (packed & 7)) : globalTable;
		if (table == null || w == 0 || h == 0) {
			throw new IOException("GIF frame without colors");
		}
		int minCodeSize = in.get() & 0xff;
		// decompress always returns exactly w * h indices, zero-filled if the data runs short.
		byte[] indices = decompress(readBlocks(in), minCodeSize, w * h);
		// Flag 0x40 marks an interlaced image.
		int[] rows = rowOrder(h, (packed & 0x40) != 0);
		int[] pixels = new int[w * h];
		for (int i = 0; i < indices.length; i++) {
			int index = indices[i] & 0xff;
			// i / w is the row in decode order, which rows maps to the image row. Example: w = 4,
			// h = 16, interlaced, i = 9 gives decode row 2, image row 4, column 1, so pixel 17.
			// The transparent index and indices past the table become 0, fully transparent.
			pixels[rows[i / w] * w + i % w] = index == transparent || index >= table.length ? 0 : table[index];
		}
		BitmapHolder holder = new BitmapHolder(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888), w, h, 100);
		holder.delay = delay;
		holder.offsetX = x;
		holder.offsetY = y;
		return holder;
	}

	private static int[] readColorTable(ByteBuffer in, int size) {
		// Each RGB triplet becomes an opaque ARGB int.
		int[] table = new int[size];
		for (int i = 0; i < size; i++) {
			table[i] = 0xff000000 | (in.get() & 0xff) << 16 | (in.get() & 0xff) << 8 | (in.get() & 0xff);
		}
		return table;
	}

	private static byte[] readBlocks(ByteBuffer in) {
		// Concatenates length-prefixed sub-blocks until a zero length byte, which is consumed too.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int size;
		while ((size = in.get() & 0xff) != 0) {
			byte[] block = new byte[size];
			in.get(block);
			out.write(block, 0, size);
		}
		return out.toByteArray();
	}

	/**
	 * 第 i 个解出的行在图像中的行号; 隔行图像按 0,8,16.. 4,12.. 2,6.. 1,3.. 的次序.
	 */
	private static int[] rowOrder(int h, boolean interlaced) {
		// Example: h = 5 interlaced gives 0, 4, 2, 1, 3. Every row falls in exactly one pass, so n
		// ends at h.
		int[] rows = new int[h];
		int n = 0;
		int[][] passes = interlaced ? new int[][] { { 0, 8 }, { 4, 8 }, { 2, 4 }, { 1, 2 } } : new int[][] { { 0, 1 } };
		for (int[] pass : passes) {
			for (int row = pass[0]; row < h; row += pass[1]) {
				rows[n++] = row;
			}
		}
		return rows;
	}

	/**
	 * LZW 解压出 count 个颜色索引; 数据不足时余下为 0.
	 */
	static byte[] decompress(byte[] data, int minCodeSize, int count) {
		byte[] out = new byte[count];
		// With minCodeSize 2, clear is 4, end is 5, the first free code is 6 and codes start 3
		// bits wide.
		int clear = 1 << minCodeSize;
		int end = clear + 1;
		// Each entry is a prefix code plus a last byte, capped at 4096 entries for 12 bits. The
		// stack holds one string in reverse, and its extra slot fits the first byte pushed in the
		// code >= next case.
		int[] prefix = new int[4096];
		byte[] suffix = new byte[4096];
		byte[] stack = new byte[4097];
		for (int i = 0; i < clear; i++) {
			suffix[i] = (byte) i;
		}
		int codeSize = minCodeSize + 1;
		int next = clear + 2;
		int old = -1;
		int first = 0;
		int bits = 0;
		int datum = 0;
		int pos = 0;
		int outPos = 0;
		while (outPos < count) {
			// Bits are taken least significant first; when data runs out, the indices so far are
			// returned and the rest stay 0.
			while (bits < codeSize) {
				if (pos >= data.length) {
					return out;
				}
				datum |= (data[pos++] & 0xff) << bits;
				bits += 8;
			}
			int code = datum & ((1 << codeSize) - 1);
			datum >>= codeSize;
			bits -= codeSize;
			// A clear code resets the width and the next free code; the next code is then emitted
			// directly.
			if (code == clear) {
				codeSize = minCodeSize + 1;
				next = clear + 2;
				old = -1;
				continue;
			}
			if (code == end) {
				break;
			}
			// The first code after a clear must be a root, whose string is a single byte.
			if (old == -1) {
				out[outPos++] = suffix[code];
				old = code;
				first = code;
				continue;
			}
			int in = code;
			int top = 0;
			// The code is not in the table yet, so its string is old's string plus old's first
			// byte: that byte is pushed now and old is expanded.
			if (code >= next) {
				stack[top++] = (byte) first;
				code = old;
			}
			// Walks the prefix chain, pushing last bytes, so the string sits in the stack in
			// reverse.
			while (code >= clear) {
				stack[top++] = suffix[code];
				code = prefix[code];
			}
			first = suffix[code] & 0xff;
			stack[top++] = (byte) first;
			// Adds old's string plus this first byte. The width grows when next reaches
			// 2^codeSize, up to 12 bits: with codeSize 3, next becoming 8 switches to 4 bits.
			if (next < 4096) {
				prefix[next] = old;
				suffix[next] = (byte) first;
				next++;
				if (next == 1 << codeSize && codeSize < 12) {
					codeSize++;
				}
			}
			old = in;
			// Popping reverses the string into output order, and output stops at count even
			// mid-string.
			while (top > 0 && outPos < count) {
				out[outPos++] = stack[--top];
			}
		}
		return out;
	}

	public BitmapHolder getCurrentFrame() {
		// Empty only after release, since decode rejects a GIF without frames.
		return frames.isEmpty() ? null : frames.get(current);
	}

	public void nextFrame() {
		if (!frames.isEmpty()) {
			// Wraps to the start: with 3 frames, index 2 goes to 0.
			current = (current + 1) % frames.size();
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Afterwards getCurrentFrame returns null and nextFrame does nothing.
	 */
	public void release() {
		for (BitmapHolder frame : frames) {
			frame.getBitmap().recycle();
		}
		frames.clear();
	}
}
