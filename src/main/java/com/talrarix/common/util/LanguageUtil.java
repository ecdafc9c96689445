package com.talrarix.common.util;

import android.content.Context;

import java.util.Locale;

/**
 * 语言工具类
 */
public class LanguageUtil {
    public static String[] languages = new String[]{"zh_CN", "en_US", "jn_JP"};
    private static int languageIndex = 0;// 将语言转换为数字做标记zh_CN 0 en_US 1 jn_JP 2

    /**
     * 获取当前标记的语言
     * Marks the device's language: en_US, jn_JP, or zh_CN for any other.
     */
    public static String getSystemLanguage() {
        String language = Locale.getDefault().getLanguage();
        languageIndex = "en".equals(language) ? 1 : "ja".equals(language) ? 2 : 0;
        return languages[languageIndex];
    }


    /**
     * 获取app真正支持的语言
     */
    public static String getRealLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Maps the locale's language code to "zh", "en" or "jn"; "ja" becomes "jn" to match the
        // languages entries, and any other language falls back to "zh".
        if (language.endsWith("zh")) {
            language = "zh";
        } else if (language.endsWith("en")) {
            language = "en";
        } else if (language.endsWith("ja")) {
            language = "jn";
        } else {
            language = "zh";
        }
        return language;
    }

}
