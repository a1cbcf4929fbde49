/*
 * Checks StreamUtil's reading, copying, resource parsing, lock wrapping and quiet closing, using
 * in-memory streams under the Robolectric runner. Each test builds its inputs with the in helper
 * and asserts on results or on what lands in a ByteArrayOutputStream.
 */
package cn.uc.gamesdk.stream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamUtilTest {
	/**
	 * Encodes as UTF-8 so that readString with "UTF-8" can decode "héllo" back, where é takes two
	 * bytes.
	 */
	static InputStream in(String s) throws IOException {
		return new ByteArrayInputStream(s.getBytes("UTF-8"));
	}

	@Test
	public void readAndCopyJob() throws IOException {
		assertEquals("héllo", StreamUtil.readString(in("héllo"), "UTF-8"));
		assertEquals("plain", StreamUtil.readString(in("plain")));
		assertArrayEquals("bytes".getBytes(), StreamUtil.readBytes(in("bytes")));

		// One sink collects all three copies, so "onetwothree" shows that each copy appends in
		// call order; the counts 3 and 5 are the byte lengths of "two" and "three".
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		StreamUtil.copy(in("one"), out);
		assertEquals(3, StreamUtil.copyAsInt(in("two"), out));
		assertEquals(5L, StreamUtil.copyCounting(in("three"), out));
		assertEquals("onetwothree", out.toString());
	}

	@Test
	public void copyWithCallbackStopsAndFails() {
		// Twenty thousand zero bytes, with a callback that always continues; the test pins the
		// written size at 8 * 1024 = 8192 bytes.
		byte[] big = new byte[20000];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(StreamUtil.copyWithCallback(out, new ByteArrayInputStream(big), new StreamUtil.CopyCallback() {
			public boolean shouldContinue(int readData) {
				return true;
			}
		}));
		assertEquals(8 * 1024, out.size());

		// Every read throws, and the test method declares no throws clause, so copyWithCallback
		// must report the failure through its boolean result.
		InputStream broken = new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("broken");
			}
		};
		assertFalse(StreamUtil.copyWithCallback(out, broken, new StreamUtil.CopyCallback() {
			public boolean shouldContinue(int readData) {
				return false;
			}
		}));
	}

	@Test
	public void openParseSyncAndClose() throws IOException {
		// A missing path yields null rather than an exception.
		assertNull(StreamUtil.openFile("/no/such/file"));

		Map<String, String> strings = new HashMap<String, String>();
		assertTrue(StreamUtil.parseStringResources(strings,
				in("<resources><string name=\"ok\">OK</string><string name=\"no\">No</string></resources>")));
		assertEquals("OK", strings.get("ok"));
		assertEquals("No", strings.get("no"));
		// The string element is left unclosed, so parsing returns false; the map from the earlier
		// parse is reused.
		assertFalse(StreamUtil.parseStringResources(strings, in("<resources><string name=\"x\">")));

		final Object lock = new Object();
		final ByteArrayOutputStream target = new ByteArrayOutputStream();
		// The sink asserts the lock on every byte, so both write(int) and write(byte[]) through
		// the wrapper must hold lock while delegating.
		OutputStream locked = new OutputStream() {
			@Override
			public void write(int b) {
				assertTrue(Thread.holdsLock(lock));
				target.write(b);
			}
		};
		OutputStream sync = StreamUtil.synchronizedStream(locked, lock);
		sync.write('a');
		sync.write("bc".getBytes());
		assertEquals("abc", target.toString());

		// Passes only if closeQuietly accepts null and swallows the IOException thrown by close.
		StreamUtil.closeQuietly(null);
		StreamUtil.closeQuietly(new Closeable() {
			public void close() throws IOException {
				throw new IOException("close fails");
			}
		});
	}
}
