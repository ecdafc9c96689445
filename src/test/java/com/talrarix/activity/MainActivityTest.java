/*
 * Checks MainActivity's tiles, the header that changes with login state and the back handling,
 * plus WebViewActivity loading its url extra. Each test gets a fresh activity, built in the
 * constructor after any saved user has been removed. Each tile is tested by clicking it and
 * reading the url extra of the next activity it starts.
 */
package com.talrarix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrarix.activity.webview.WebViewActivity;
import com.talrarix.common.util.JsonUtil;
import com.talrarix.common.util.UserManager;
import com.talrarix.dalian.R;
import com.talrarix.model.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Home screen tiles, login state, back to exit, and the web page screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PAGES = "https://m.carrier.example/ac/";

    /**
     * JUnit creates a new instance for each test, so every test has its own controller and
     * activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    /**
     * get() returns the activity before its lifecycle has run, so the constructor can use it as a
     * context first.
     */
    private final MainActivity activity = controller.get();

    public MainActivityTest() {
        // UserManager is a process-wide singleton: start logged out whatever an earlier test saved
        UserManager.getInstance(activity).removeUserInfo();
        // Setup runs after the user is removed, so the first lifecycle pass already sees the
        // logged-out state.
        controller.setup();
    }

    /**
     * Returns null when the click started nothing. getNextStartedActivity also consumes the
     * intent, so each call sees only its own click.
     */
    private String clickedUrl(int id) {
        activity.findViewById(id).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    private void logIn() {
        // Only userId is set, which the tests show is enough for the tiles to switch to their
        // logged-in pages.
        UserManager.getInstance(activity).saveUserInfo(JsonUtil.getTFromStr("{\"userId\":\"7\"}", UserInfoBean.class));
    }

    @Test
    public void tilesOpenTheirPagesByLoginState() {
        assertEquals(PAGES + "c/invoke/qryFlights@pg?headerFlag=app", clickedUrl(R.id.tv_book_ticket));
        assertEquals(PAGES + "c/invoke/qryFlightDyns@pg?headerFlag=app", clickedUrl(R.id.tv_flight_dynamic));
        assertEquals(PAGES + "b/invoke/account@pg?headerFlag=app", clickedUrl(R.id.tv_peresonal));
        assertEquals("http://ffp.carrier.example/", clickedUrl(R.id.tv_fhzy));
        assertEquals(PAGES + "c/invoke/qryCheckInsNoLogin@pg?headerFlag=app", clickedUrl(R.id.tv_checkin));
        assertEquals(PAGES + "c/invoke/delaysRescheduledNoLogin@pg?headerFlag=app", clickedUrl(R.id.tv_change_date));
        // While logged out, the login label opens the login page.
        assertEquals(PAGES + "c/invoke/loginApp@pg?headerFlag=app", clickedUrl(R.id.tv_login_left));

        logIn();
        assertEquals(PAGES + "c/invoke/qryCheckIns@pg?headerFlag=app", clickedUrl(R.id.tv_checkin));
        // Once logged in, the check-in tile drops NoLogin, and change date also loses the
        // headerFlag parameter.
        assertEquals(PAGES + "c/invoke/delaysRescheduled@pg", clickedUrl(R.id.tv_change_date));
        // The login label starts nothing at all once a user is saved.
        assertNull(clickedUrl(R.id.tv_login_left));
    }

    @Test
    public void resumeShowsTheAvatarOnlyWithASavedUser() {
        ImageView avatar = activity.findViewById(R.id.iv_home_left);
        TextView login = activity.findViewById(R.id.tv_login_left);
        assertEquals(View.GONE, avatar.getVisibility());
        assertEquals(View.VISIBLE, login.getVisibility());

        logIn();
        // The avatar follows the saved user only after a pause and resume, which shows the login
        // state is read on resume.
        controller.pause().resume();
        assertEquals(View.VISIBLE, avatar.getVisibility());
        assertEquals(View.GONE, login.getVisibility());
        // The saved user has no headUrl, and the avatar shows the icon_person_basic drawable.
        assertEquals(R.drawable.icon_person_basic, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        UserManager.getInstance(activity).removeUserInfo();
        controller.pause().resume();
        assertEquals(View.GONE, avatar.getVisibility());
        assertEquals(View.VISIBLE, login.getVisibility());
    }

    @Test
    public void firstBackAsksAgainAndSecondBackFinishes() {
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg);
        assertEquals(activity.getString(R.string.string_press_again_exit), toast.getText().toString());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPageScreenLoadsItsUrl() {
        String url = clickedUrl(R.id.tv_book_ticket);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(activity, WebViewActivity.class).putExtra("url", url)).setup().get();
        // WebViewActivity uses the WebView itself as its content view, so it is the first child of
        // android.R.id.content.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
