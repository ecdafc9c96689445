/*
 * Builds the parameter map that RequestUtil sends with each procedure call: the caller's map as
 * JSON under "req", a digest of its first 50 characters, the app version, the push token, an
 * encoded timestamp, the language and the device type.
 */
package com.talrarix.common.util;

import java.util.HashMap;
import java.util.Map;

public class ParamUtil {

	public static Map<String, Object> getParam(Map<String, Object> map,
			String lang) {

		Map<String, Object> paramMap = new HashMap<>();

		try {

			if (map != null) {
				// 请求参数part1
				paramMap.put("req", JsonUtil.getJsonStrFromMap(map));

				// 取请求报文前50个字符做MD5校验
				String req = paramMap.get("req").toString();
				// Only the first 50 characters feed the digest, so a 120-character JSON string
				// hashes characters 0 to 49.
				if(req.length()>50){
					req = req.substring(0, 50);
				}
				paramMap.put("userInfo4",
						MD5Util.GetMD5Code(req));

			} else {
				// A null map gives a null "req" and no "userInfo4" entry.
				paramMap.put("req", null);
			}

			// 请求参数part2
			paramMap.put("infoID", "");

			// 请求参数part3
			paramMap.put("userID", "");

			// 请求参数part4
			paramMap.put("userInfo1", Const.appVer);

			// 请求参数part5
			paramMap.put("userInfo2",
					MD5Util.GetMD5Code(Const.pushToken + "A6A92" + Const.appVer));

			// 请求参数part6 ,获取时间戳，加密
			paramMap.put("userInfo3",
					Des.encrypt(String.valueOf(System.currentTimeMillis())));

			// Token,deviceType,lang
			paramMap.put("lang", lang);
			paramMap.put("token", Const.pushToken);
			paramMap.put("deviceType", "Android");

		} catch (Exception e) {
		}

		// If any step throws, the map holds only the entries put before that step.
		return paramMap;
	}

}
