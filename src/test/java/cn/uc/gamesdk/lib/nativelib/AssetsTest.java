/*
 * Tests native-library release and asset reads. Each test builds a zip of asset entries, loads it
 * into an AssetManager through a reflective addAssetPath call, and installs that AssetManager as
 * the app context's assets. useAssets has to run before each SharedObjectCtrl call because it also
 * clears the class's cached ABI, so the ABI folder is chosen again from the new assets. Local
 * copies are then read back from SharedObjectCtrl.CACHE_DIR to check what releaseSo wrote or left
 * alone.
 */
package cn.uc.gamesdk.lib.nativelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ContextWrapper;
import android.content.res.AssetManager;

import cn.uc.gamesdk.context.AppContext;
import cn.uc.gamesdk.lib.util.security.Md5Utils;
import cn.uc.gamesdk.stream.StreamUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Native-library release and asset reads, through assets held in a zip (see shared NOTES). */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {
	static final String DIR = "assets/ucgamesdk/so/";

	/**
	 * Makes an app context whose assets are the given entries: name, content (null for a folder),
	 * and forgets the ABI that SharedObjectCtrl found in the assets before.
	 */
	static void useAssets(String... entries) throws Exception {
		File zip = File.createTempFile("assets", ".zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		// Entries come in pairs, a name and then its content, so i steps by 2. A null content
		// writes an empty entry, which is how folder names ending in "/" are added.
		for (int i = 0; i < entries.length; i += 2) {
			out.putNextEntry(new ZipEntry(entries[i]));
			if (entries[i + 1] != null) out.write(entries[i + 1].getBytes("UTF-8"));
			out.closeEntry();
		}
		out.close();
		final AssetManager assets = AssetManager.class.newInstance();
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, zip.getPath());
		AppContext.setAppContext(new ContextWrapper(RuntimeEnvironment.getApplication()) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		});
		// The static field abi is set to null by reflection, so the ABI found with the previous
		// zip does not carry over to this one.
		Field cachedAbi = SharedObjectCtrl.class.getDeclaredField("abi");
		cachedAbi.setAccessible(true);
		cachedAbi.set(null, null);
	}

	static String md5(String s) throws IOException {
		return Md5Utils.getMd5(new ByteArrayInputStream(s.getBytes("UTF-8")));
	}

	static String read(String path) throws IOException {
		FileInputStream in = new FileInputStream(path);
		try {
			return StreamUtil.readString(in);
		} finally {
			in.close();
		}
	}

	static File local(String name) {
		return new File(SharedObjectCtrl.CACHE_DIR, name);
	}

	@Test
	public void releaseSoJob() throws Exception {
		String abi = DIR + "armeabi-v7a/";
		// Each so.list line is "name,md5", and the armeabi-v7a folder is expected to be chosen
		// over armeabi. libsame matches its local copy and is left as it is. libold's hash matches
		// "new", not the local "old", so it is replaced. libgone has no file in the assets and
		// keeps its local content. libfresh has no local copy and is written.
		useAssets(DIR + "armeabi/", null, DIR + "armeabi/so.list", "libsame.so,0", abi, null,
				abi + "so.list", "libsame.so," + md5("same") + "\nlibold.so," + md5("new")
						+ "\nlibgone.so,0\nlibfresh.so," + md5("fresh"),
				abi + "libsame.so", "same", abi + "libold.so", "new", abi + "libfresh.so", "fresh");
		local("x").getParentFile().mkdirs();
		write(local("libsame.so"), "same");
		// A fixed old timestamp shows whether releaseSo rewrote the file.
		local("libsame.so").setLastModified(1000000L);
		write(local("libold.so"), "old");
		write(local("libgone.so"), "kept");
		local("libfresh.so").delete();

		SharedObjectCtrl.releaseSo();

		assertEquals(1000000L, local("libsame.so").lastModified());
		assertEquals("new", read(SharedObjectCtrl.findLibrary("libold.so")));
		assertEquals("fresh", read(SharedObjectCtrl.findLibrary("libfresh.so")));
		assertEquals("kept", read(local("libgone.so").getPath()));
		assertEquals(local("libold.so").getPath(), SharedObjectCtrl.findLibrary("libold.so"));
		// An unknown library gives an empty string rather than null.
		assertEquals("", SharedObjectCtrl.findLibrary("libnone.so"));
	}

	@Test
	public void releaseSoWithoutListOrAbiCopiesNothing() throws Exception {
		// The first zip offers only a mips folder, and the second an armeabi-v7a folder with no
		// so.list. Neither run is expected to copy liba.so.
		useAssets(DIR + "mips/", null, DIR + "mips/so.list", "liba.so,x", DIR + "mips/liba.so", "a");
		SharedObjectCtrl.releaseSo();
		useAssets(DIR + "armeabi-v7a/", null, DIR + "armeabi-v7a/liba.so", "a");
		SharedObjectCtrl.releaseSo();
		assertFalse(local("liba.so").exists());
	}

	@Test
	public void openAssetReadsAppAssets() throws Exception {
		useAssets("assets/ui/login.json", "{}");
		assertEquals("{}", StreamUtil.readString(StreamUtil.openAsset("ui/login.json")));
		// Paths are relative to the zip's assets/ folder, and a missing asset gives null rather
		// than an exception.
		assertNull(StreamUtil.openAsset("ui/none.json"));
	}

	static void write(File f, String s) throws IOException {
		FileOutputStream out = new FileOutputStream(f);
		out.write(s.getBytes("UTF-8"));
		out.close();
	}
}
