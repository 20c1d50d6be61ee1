// Stand-in written for this project for the JSON library the code imports as json.parser.impl.
// It hands on to the app's JsonUtil (org.json underneath): objects become HashMap, arrays
// ArrayList, strings String, integers Long, booleans Boolean.
package json.parser.impl;

import com.tencent.qqmail.Utilities.json.JsonUtil;

public class JsonParser {
	/**
	 * The parsed value, or null when text is not JSON.
	 */
	public Object parse(String text) {
		return JsonUtil.parse(text);
	}
}
