package cn.uc.gamesdk.stream;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import android.content.res.AssetManager;

import cn.uc.gamesdk.context.AppContext;
import cn.uc.gamesdk.context.Preconditions;

/**
 * Static helpers for reading, copying and opening streams. None of the copy or read methods closes
 * the streams passed in.
 */
public class StreamUtil {

	public static final String TAG = "StreamUtil";

	private static final int BUFFER_SIZE = 8 * 1024;

	/**
	 * Returns null when the file cannot be opened. The failure is printed, not thrown.
	 */
	public static InputStream openFile(String fileName) {
		FileInputStream is = null;
		try {
			is = new FileInputStream(fileName);
		} catch (Throwable th) {
			th.printStackTrace();
		}
		return is;
	}

	/**
	 * Uses the wrapped stream itself as the lock, so code that synchronizes on os is excluded
	 * while any wrapper call runs.
	 */
	public static OutputStream synchronizedStream(OutputStream os) {
		return new SyncOutputStream(os);
	}

	/**
	 * Pass a lock shared with other writers so their output and this wrapper's never interleave.
	 */
	public static OutputStream synchronizedStream(OutputStream os, Object lock) {
		return new SyncOutputStream(os, lock);
	}

	/**
	 * Reads all data in the <code>InputStream</code> to a
	 * <code>String</code> object, using the default charset.
	 * 
	 * @param stream
	 */
	public static String readString(InputStream stream) throws IOException {
		return readString(stream, null);
	}

	public static String readString(InputStream stream, String charSet) throws IOException {
		return readString(stream, charSet, -1);
	}

	/**
	 * A null charSet means the platform default charset. A bufferSize of -1 selects the 4096-char
	 * default of the Reader copy.
	 */
	public static String readString(InputStream stream, String charSet, int bufferSize) throws IOException {
		Reader reader = charSet == null ? new InputStreamReader(stream)
				: new InputStreamReader(stream, charSet);
		return readString(reader, bufferSize);
	}

	public static String readString(Reader reader) throws IOException {
		return readString(reader, -1);
	}

	/**
	 * Reads all data in the <code>Reader</code>'s buffer to a
	 * <code>String</code> object.
	 * 
	 * @param reader
	 * @param bufferSize
	 *            user-define buffer size, set to -1 to use default buffer size.
	 */
	public static String readString(Reader reader, int bufferSize) throws IOException {
		StringWriter writer = new StringWriter();
		copy(reader, writer, bufferSize);
		return writer.toString();
	}
		
	/**
	 * Closes the given object if it is not null, ignoring any
	 * <code>IOException</code>. Example code:
	 * 
	 * <pre>
	 *    Closeable closeable = null;
	 *    try {
	 *        closeable = new FileReader(&quot;foo.txt&quot;);
	 *        // process closeable
	 *        closeable.close();
	 *    } catch (Exception e) {
	 *        // error handling
	 *    } finally {
	 *        closeQuietly(closeable);
	 *    }
	 * </pre>
	 * 
	 * @param closeable
	 *            the object to close, may be null or already closed
	 */
	public static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Copy input stream to output stream. Neither stream is closed.
	 * 
	 * @param is
	 * @param os
	 */
	public static void copy(InputStream is, OutputStream os) throws IOException {
		copy(is, os, -1);
	}

	/**
	 * Copy input stream to output stream. Neither stream is closed.
	 * 
	 * @param is
	 * @param os
	 * @param bufferSize
	 *            set to -1 to use default buffer size.
	 */
	public static void copy(InputStream is, OutputStream os, int bufferSize) throws IOException {
		// Only -1 maps to the default of 8192 bytes. Any other value is used as the array length
		// as is, so other negatives throw NegativeArraySizeException.
		byte block[] = new byte[bufferSize == -1 ? BUFFER_SIZE : bufferSize];
		int count = 0;
		// Stops on -1 and also on a read that returns 0.
		while ((count = is.read(block)) > 0) {
			os.write(block, 0, count);
		}
	}

	public static void copy(Reader reader, Writer writer) throws IOException {
		copy(reader, writer, -1);
	}

	public static void copy(Reader reader, Writer writer, int bufferSize) throws IOException {
		char buffer[] = new char[bufferSize == -1 ? 4096 : bufferSize];
		int count = 0;
		// Ends only at -1. A zero count writes nothing and the loop reads again.
		while ((count = reader.read(buffer)) >= 0) {
			writer.write(buffer, 0, count);
		}
	}

	/**
	 * 用回调函数来拷贝流,这样做的好处是：
	 * 
	 * <pre>
	 * 1，可以统计进度
	 * 2，可以提前结束拷贝,而不必去关闭流
	 * </pre>
	 * 
	 * @param os
	 * @param is
	 * @param callback
	 * @return false 拷贝失败 true 拷贝成功
	 */
	public static boolean copyWithCallback(OutputStream os, InputStream is, CopyCallback callback) {
		Preconditions.checkArgument(callback != null, "如果不需要回调,请使用无callback参数版重载方法");
		byte block[] = new byte[BUFFER_SIZE];
		int count = 0;
		try {
			// The callback receives this chunk's size (at most 8192), not a running total, so the
			// callback must sum counts to track progress.
			while ((count = is.read(block)) > 0) {
				os.write(block, 0, count);
				// the callback returns true to stop copying
				if (callback.shouldContinue(count)) {
					break;
				}
			}
		} catch (IOException e) {
			return false;
		}
		// An early stop requested by the callback still returns true. Only an IOException gives
		// false.
		return true;
	}

	public static boolean parseStringResources(Map<String, String> outputMap,
			InputStream stringXmlResourceStream) {
		Preconditions.checkArgument(outputMap != null && stringXmlResourceStream != null);
		// 输入流为空时返回false
		boolean resultOK = false;
		try {
			if (stringXmlResourceStream != null) {
				resultOK = true;
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setValidating(false);
				XmlPullParser parser = factory.newPullParser();
				// A null encoding lets the parser take the charset from the XML declaration.
				parser.setInput(stringXmlResourceStream, null);

				int eventType = parser.next();
				while (eventType != XmlPullParser.END_DOCUMENT) {
					if (eventType == XmlPullParser.START_TAG) {
						if ("string".equals(parser.getName())) {
							// A missing name attribute yields a null key. A repeated name
							// overwrites the earlier value.
							String key = parser.getAttributeValue(null, "name");
							// nextText fails on a string element that contains child tags, which
							// ends the whole parse with false.
							String value = parser.nextText();
							outputMap.put(key, value);
						}
					}
					eventType = parser.next();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			resultOK = false;
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			resultOK = false;
		}
		return resultOK;
	}

	/**
	 * Copies the stream and returns the number of bytes copied, or -1 if it
	 * exceeds {@link Integer#MAX_VALUE}.
	 * 
	 * @param from
	 * @param to
	 */
	public static int copyAsInt(InputStream from, OutputStream to) throws IOException {
		long count = copyCounting(from, to);
		// For example, a 3 GB stream gives 3221225472, which exceeds 2147483647, so -1 is returned
		// even though every byte was already written to to.
		if (count > Integer.MAX_VALUE) {
			return -1;
		}
		return (int) count;
	}

	/**
	 * Open asset file as InputStream under assets directory.
	 * 
	 * @param filename
	 * @return the InputStream of the file, null when there is any kind of
	 *         exceptions.
	 */
	public static InputStream openAsset(String filename) {
		InputStream is = null;
		try {
			// A missing asset, or any other error, returns null.
			AssetManager manager = AppContext.getAssets();
			is = manager.open(filename);
		} catch (Throwable th) {
			th.printStackTrace();
		}
		return is;
	}

	/**
	 * Read all bytes from the stream and return
	 * 
	 * @param stream
	 * @return byte array
	 */
	public static byte[] readBytes(InputStream stream) throws IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// The returned count is ignored. The array holds every byte read either way.
		copyAsInt(stream, os);
		return os.toByteArray();
	}

	public static long copyCounting(InputStream from, OutputStream to) throws IOException {
		byte[] buf = new byte[BUFFER_SIZE];
		long total = 0;
		while (true) {
			int read = from.read(buf);
			// Unlike copy(), a zero-length read does not end the loop; only -1 does.
			if (-1 == read) {
				break;
			}
			to.write(buf, 0, read);
			// A long total keeps counts above 2^31-1 from wrapping.
			total += read;
		}

		return total;
	}

	/**
	 * 当获取数据时,通过回调函数告诉调用者已经读取了多少数据,调用者如果想提前结束读取,可以在回调函数里返回true
	 * 
	 */
	public interface CopyCallback {
		boolean shouldContinue(int readData);
	}

	/**
	 * Every operation runs while holding lock, so calls from different threads on the same lock do
	 * not interleave.
	 */
	private static class SyncOutputStream extends OutputStream {
		private OutputStream out;
		private Object lock;

		SyncOutputStream(OutputStream out) {
			this(out, out);
		}

		SyncOutputStream(OutputStream out, Object lock) {
			this.out = out;
			this.lock = lock;
		}

		@Override
		public void close() throws IOException {
			synchronized (lock) {
				out.close();
			}
		}

		@Override
		public void flush() throws IOException {
			synchronized (lock) {
				out.flush();
			}
		}

		@Override
		public void write(int oneByte) throws IOException {
			synchronized (lock) {
				out.write(oneByte);
			}
		}

		@Override
		public void write(byte[] buffer) throws IOException {
			synchronized (lock) {
				// Delegates the whole array in one call under one lock, instead of writing it byte
				// by byte.
				out.write(buffer);
			}
		}

		@Override
		public void write(byte[] buffer, int offset, int count) throws IOException {
			synchronized (lock) {
				out.write(buffer, offset, count);
			}
		}
	}
}
