package com.talrarix.core.config;

/**
 * Keys of the app's SharedPreferences (PrefUtils).
 */
public class PrefKeys {
    // Policy JSON ("version", "content_zh") shown by PrivacyClauseActivity
    public static final String PRIVACY_CONTENT = "privacy_content";
    public static final String PRIVACY_LATEST_VERSION = "privacy_latest_version";
    public static final String PRIVACY_AGREED_VERSION = "privacy_agreed_version";
}
