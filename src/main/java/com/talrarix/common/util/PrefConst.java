/*
 * Holds a shared-preferences key name as a static string.
 */
package com.talrarix.common.util;

public class PrefConst {
	public static String USER_INFO_STRING = "user_info_string";
}
