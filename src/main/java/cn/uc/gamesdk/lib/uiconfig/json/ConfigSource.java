package cn.uc.gamesdk.lib.uiconfig.json;

import java.io.InputStream;

/**
 * Json配置文件的来源，由调用方提供
 */
public interface ConfigSource {
	/**
	 * @return 文件内容，没有该文件时返回null
	 */
	InputStream openStream(String fileName);
}
