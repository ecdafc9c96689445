/*
 * String helpers that treat null, blank and the literal "null" as empty, parse numbers with 0 as
 * the fallback, and pad or scan text.
 */
package com.talrarix.common.util;

/**
 * 文字操作类
 */
public class TextUtils {

	/**
	 * 判断字符串为空
	 * 
	 * @fullDescription 包括null值、"null"字符串和空格也算为空
	 */
	public static boolean isEmpty(String src) {
		// The "null" check is exact, so "NULL" or " null " counts as non-empty.
		return src == null || src.trim().length() == 0 || "null".equals(src);
	}
	
	public static int parseInt(String string) {
	    // Returns 0 for empty input or for anything Integer.parseInt rejects, such as "12a" or
	    // "3000000000".
	    int i = 0;
	    if (!TextUtils.isEmpty(string)) {
	        try {
                i = Integer.parseInt(string);
            } catch (Exception e) {
            }
	    }
	    return i;
	}
	
	public static long parseLong(String string) {
        long l = 0L;
        if (!TextUtils.isEmpty(string)) {
            try {
                l = Long.parseLong(string);
            } catch (Exception e) {
            }
        }
        return l;
    }
	
	public static String getText(String str) {
	    return isEmpty(str) ? "" : str;
	}

	public static StringBuffer addBlank(String str, int num) {
		StringBuffer strBuf = new StringBuffer(str);
		// Pads to num characters; "ab" with 5 gives "ab" plus three spaces, while a string that is
		// already long enough gets nothing added.
		int blankNum = num - str.length();
		for (int i = 0; i < blankNum; i++) {
			strBuf.append(" ");
		}
		return strBuf;
	}
	
	public static boolean ifHaveAlf(String str){
		String newStr = str.toUpperCase();
		boolean result = false;
		for(int i=0;i<newStr.length();i++){
			// After uppercasing, one A to Z range check also covers lowercase letters.
			if(newStr.charAt(i) >= 'A'  &&  newStr.charAt(i) <= 'Z'){
				result = true;
				break;
			}
		}
		return result;
	}
}
