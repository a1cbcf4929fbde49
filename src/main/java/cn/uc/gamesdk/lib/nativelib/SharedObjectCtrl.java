/*
 * Copies the native libraries packed in assets under ucgamesdk/so/<abi> into an app-private
 * directory, then answers path lookups for them. releaseSo picks the ABI directory through getAbi
 * and reads that directory's so.list. For each listed library it keeps a local copy whose md5
 * matches and rewrites the copy otherwise. findLibrary only checks that the file exists, so it
 * returns "" until releaseSo has written the library. Loading this class requires the app context
 * to be set already.
 */
package cn.uc.gamesdk.lib.nativelib;

import android.annotation.TargetApi;
import android.os.Build;

import cn.uc.gamesdk.common.text.StringUtil;
import cn.uc.gamesdk.context.AppContext;
import cn.uc.gamesdk.lib.log.Logger;
import cn.uc.gamesdk.stream.StreamUtil;
import cn.uc.gamesdk.lib.util.security.Md5Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 *将assets中的so（动态库）释放到ucgamesdk目录中，并提供查找已释放动态库路径的方法
 */
public class SharedObjectCtrl {

	/**
	 * Set by getAbi on its first successful match and reused afterwards, so the asset directory
	 * listing is scanned only until an ABI is found.
	 */
	private static String abi; // so库所处的abi目录，用于区分版本
	
	public static final String CACHE_DIR;
	public static final String ngUtilLibName = "libsdk_ngutil.so";

    private static final String TAG = "SharedObjectCtrl";
	private final static String relativeDir; // 相对于assets根目录的相对路径，如ucgamesdk/so

	// 记录so信息的清单文件名
	public static final String soListName = "so.list";
	
	static {
		// Computed once at class load, so AppContext.setAppContext must already be called. The path sits
		// beside the files directory, e.g. <app data>/ucgamesdk/so.
		CACHE_DIR = AppContext.getAppContext().getFilesDir().getParent() + File.separator + "ucgamesdk" + File.separator + "so";
		relativeDir = "ucgamesdk" + File.separator + "so";
	}
	
	/**
	 * Existence is the only check; the md5 is not verified. For example,
	 * findLibrary(ngUtilLibName) returns "" before releaseSo has run.
	 */
	public static String findLibrary(String libName) {
		String path = CACHE_DIR + File.separator + libName;
		File lib = new File(path);
		return lib.exists() ? path : "";
	}
	
    /**
     * 先从assets中对应abi目录读取so.list文件（该文件记录了所有的so名和md5), 然后将so从assets中复制到应用数据目录下的ucgamesdk/so里面
     */
	public static void releaseSo() {
		InputStream is = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
        	/*
        	 * 1、读取assets中的so.list文件
        	 * 2、对比可能存在的本地ucgamesdk/so与那个so.list的md5，
        	 * 3、不相同即需要释放
        	 */
			String abi = getAbi();
    	    is = AppContext.getAssets().open(relativeDir + File.separator + abi + File.separator + soListName);
			isr = new InputStreamReader(is);
			br = new BufferedReader(isr);
    	    // The target directory is created before the loop so createNewFile and
    	    // FileOutputStream have a parent directory. The buffer is reused for every library.
    	    new File(CACHE_DIR).mkdirs();
    	    byte[] buf = new byte[1024];
    	    int len = 0;
			String line = null;
			while ((line = br.readLine()) != null) {
				// Each so.list line reads "name,md5". Without a comma soMd5 stays null, and an
				// existing copy is kept only if StringUtil.isEqual treats null as equal to the
				// local md5.
				String[] items = line.split(",");
				String soName = items[0];
				String soMd5 = null;
				if (items.length >= 2) {
					soMd5 = items[1];
				}
				InputStream asIs = null;
				FileInputStream fis = null;
				FileOutputStream fos = null;
				try {
					// The asset is opened before the local file is touched. If an entry names an
					// asset that doesn't exist, the IOException skips this entry, leaves any local
					// copy as it is, and the loop goes on to the next line.
					asIs = AppContext.getAssets().open(relativeDir + File.separator + abi + File.separator + soName);
					File localSo = new File(CACHE_DIR + File.separator + soName);
					boolean so_exist_same_ver = false;
					if (localSo.exists()) {
						fis = new FileInputStream(localSo);
						String localMd5 = Md5Utils.getMd5(fis);
                        Logger.log(TAG, "releaseSo", soName + " : " + localMd5 + " : " + soMd5);
						if (StringUtil.isEqual(soMd5, localMd5)) {
							so_exist_same_ver = true;
						} else {
                            Logger.log(TAG, "releaseSo", "so库: " + soName + " md5不匹配，需要重新释放 ");
							localSo.delete();
						}
					} else {
						localSo.createNewFile();
					}
					if (!so_exist_same_ver) {
						// Passing false truncates the file, so a stale copy is fully replaced, not
						// appended to.
						fos = new FileOutputStream(localSo, false);
						while ((len = asIs.read(buf)) > 0) {
							fos.write(buf, 0, len);
						}
                        Logger.log(TAG, "releaseSo", "release so file: " + soName + " succ");
					}
				} catch (IOException e) {
					Logger.logError(TAG, "releaseSo", "io", "复制so:" + soName + "错误", e, 2, "lib_4.3.4");
				} finally {
					StreamUtil.closeQuietly(fis);
					StreamUtil.closeQuietly(fos);
					StreamUtil.closeQuietly(asIs);
				}
			}
		} catch (FileNotFoundException e) {
            Logger.log(TAG, "releaseSo", "读取so.list文件失败，可能不存在于assets");
			e.printStackTrace();
		} catch(IOException e) {
            Logger.logError(TAG, "releaseSo", "io", "读取so.list错误", e, 2, "lib_4.3.4");
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			StreamUtil.closeQuietly(is);
			StreamUtil.closeQuietly(isr);
			StreamUtil.closeQuietly(br);
		}
	}
	
	/**
	 * 获取当前设备的abi
	 * @return ABI 按照顺序取第一个版本，用于获取so路径
	 */
	@TargetApi(21)
	private static String getAbi() throws IOException {
		// Device ABIs are tried in preference order, and the first one that has a matching asset
		// directory wins. With device ABIs armeabi-v7a, armeabi and asset directories armeabi,
		// x86, the result is armeabi.
		if (StringUtil.isEmpty(abi)) {
            String[] deviceAbis = new String[]{Build.CPU_ABI, Build.CPU_ABI2}; // CPU_ABI, CPU_ABI2 Deprecated
            String[] assetAbis = AppContext.getAssets().list(SharedObjectCtrl.relativeDir);
            search: for (String deviceAbi : deviceAbis) {
                for (String assetAbi : assetAbis) {
					if (deviceAbi.equals(assetAbi)) {
						abi = deviceAbi;
						break search;
					}
				}
			}
		}
		// If nothing matched, abi is left unset and is returned as it is; the log line reports the
		// failure.
		Logger.log(TAG, "getABI", StringUtil.isEmpty(abi) ? "fail to get ABI" : "get ABI succ -> ABI= " + abi);
		return abi;
	}
}
