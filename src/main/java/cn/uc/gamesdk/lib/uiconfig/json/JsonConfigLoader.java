/*
 * Loads a named JSON config and then, following each file's "parent" key, its ancestors,
 * collecting them child first. load resets the list, loadConfig reads and appends one file, then
 * loadParent recurses into the named parent.
 */
package cn.uc.gamesdk.lib.uiconfig.json;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import cn.uc.gamesdk.context.Preconditions;
import cn.uc.gamesdk.stream.StreamUtil;
import cn.uc.gamesdk.common.json.JsonUtil;
import cn.uc.gamesdk.common.text.StringUtil;

import org.json.JSONObject;

/**
 * 获取Json配置文件
 */
public class JsonConfigLoader {
	/**
	 * Recreated by each load call; loadConfig appends into it.
	 */
	private List<JSONObject> configs;
	private ConfigSource source;
	private final static String PARENT_KEY = "parent";

	public JsonConfigLoader(ConfigSource source) {
		this.source = source;
	}
	
	private boolean loadParent(JSONObject json) {
		String parent = json.optString(PARENT_KEY, null);
		if (!StringUtil.isEmpty(parent) && !loadConfig(parent)) {
			Preconditions.check(false);
			return false;
		}
		return true;
	}
	
	private boolean loadConfig(String name) {
		// Example: "login" is opened as "login.json".
		if (!name.endsWith(".json")) {
			name = name + ".json";
		}
		InputStream ins = source.openStream(name);
		if (ins == null) return false;
		
		String content;
		try {
			content = StreamUtil.readString(ins);
		} catch (Throwable t) {
			t.printStackTrace();
			Preconditions.check(false);
			return false; 
		} finally {
			StreamUtil.closeQuietly(ins);
		}
		JSONObject cjson = JsonUtil.parse(content);
		if (cjson == null) {
			Preconditions.check(false);
			return false;
		}
		// Appended before its parent is loaded, which keeps the list ordered child first.
		configs.add(cjson);
		
		return loadParent(cjson);
	}

	public List<JSONObject> load(String config) {
		configs = new ArrayList<JSONObject>();
		boolean ok = loadConfig(config);
		if (ok) {
			return configs;
		}
		// A failure anywhere in the chain discards the partly filled list.
		return null;
	}
}
