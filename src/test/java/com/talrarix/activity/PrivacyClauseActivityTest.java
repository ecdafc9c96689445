/*
 * Starts PrivacyClauseActivity the way the system would, from the manifest's launcher intent. The
 * tests check the policy text shown, what confirm stores and starts, that back and cancel store
 * nothing, and the static start helper. The policy is either the built-in one or JSON stored under
 * PRIVACY_CONTENT, and confirm writes a version to PRIVACY_AGREED_VERSION.
 */
package com.talrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrarix.MyApplication;
import com.talrarix.core.config.PrefKeys;
import com.talrarix.core.util.PrefUtils;
import com.talrarix.dalian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start from the manifest's launcher, and the privacy screen's confirm, cancel and back. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyClauseActivityTest {

    /**
     * Fails early if the manifest's launcher is not the privacy screen, then builds that screen
     * with the launcher intent.
     */
    private static PrivacyClauseActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PrivacyClauseActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(PrivacyClauseActivity.class, launcher).setup().get();
    }

    @Test
    public void appStartsOnThePrivacyScreenAndConfirmOpensHome() {
        // PrefUtils reaches preferences through MyApplication.getInstance(), so it must be the
        // test's application; the image loader must already be set up by app start.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        assertTrue(ImageLoader.getInstance().isInited());
        PrivacyClauseActivity activity = launch();

        TextView policy = activity.findViewById(R.id.tv_privacy_policy);
        String text = policy.getText().toString();
        // With nothing stored, the built-in policy is shown with its HTML tags removed and without
        // the other app name.
        assertTrue(text.startsWith("“欢迎使用云海APP”"));
        assertFalse(text.contains("<div") || text.contains("星河APP"));
        URLSpan[] links = ((Spanned) policy.getText()).getSpans(0, text.length(), URLSpan.class);
        // Links in the policy HTML survive rendering as URLSpans.
        assertEquals("https://m.app.example/privacy", links[0].getURL());

        activity.findViewById(R.id.tv_confirm).performClick();
        // With no stored policy, confirm records version 9.
        assertEquals(9, PrefUtils.getInt(PrefKeys.PRIVACY_AGREED_VERSION, 0));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedPolicyIsShownAndTheLatestVersionIsAgreed() {
        // commit() writes synchronously, so the values exist before launch. The JSON gives the
        // version as the string "12", while the latest version is stored as the int 12.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(PrefKeys.PRIVACY_CONTENT, "{\"version\":\"12\",\"content_zh\":\"<b>星河APP v12</b>\"}")
                .putInt(PrefKeys.PRIVACY_LATEST_VERSION, 12).commit();
        PrivacyClauseActivity activity = launch();
        // The <b> tags are stripped, and the app name in the stored text is replaced with the one
        // the first test expects.
        assertEquals("云海APP v12", ((TextView) activity.findViewById(R.id.tv_privacy_policy)).getText().toString());

        activity.findViewById(R.id.tv_confirm).performClick();
        // The stored policy's version and the latest version are both 12 here, so this check alone
        // cannot tell which one is saved.
        assertEquals(12, PrefUtils.getInt(PrefKeys.PRIVACY_AGREED_VERSION, 0));
    }

    @Test
    public void cancelOnlyClosesAndBackDoesNothing() {
        PrivacyClauseActivity activity = launch();
        // Back is ignored: the screen stays open until a button is pressed.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.tv_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Reading with -1 as the default proves that no agreed version was written.
        assertEquals(-1, PrefUtils.getInt(PrefKeys.PRIVACY_AGREED_VERSION, -1));
    }

    @Test
    public void startOpensThePrivacyScreenAndFinishesTheCaller() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start() launches the privacy screen and then finishes the caller it was given.
        PrivacyClauseActivity.start(caller);
        assertEquals(PrivacyClauseActivity.class.getName(), shadowOf(caller).getNextStartedActivity().getComponent().getClassName());
        assertTrue(caller.isFinishing());
    }
}
