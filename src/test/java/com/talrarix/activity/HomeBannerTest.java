/*
 * Drives MainActivity's home banner end to end. Each test writes the reply rows to a temporary
 * banners.json, starts a MobileFirstServer on that path, builds the activity and then polls the
 * main looper until the pager or a toast appears. The tests check filtering of rows by ifDalian,
 * the looping page count and indicators, auto play, the extras and user fields of a clicked page,
 * and three failure toasts. The server is stopped after each test; the network-error test never
 * starts one.
 */
package com.talrarix.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talrarix.activity.webview.WebViewActivity;
import com.talrarix.common.util.JsonUtil;
import com.talrarix.common.util.UserManager;
import com.talrarix.dalian.R;
import com.talrarix.host.MobileFirstServer;
import com.talrarix.model.UserInfoBean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Home banner: MainActivity → RequestUtil → the real MobileFirst client → the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeBannerTest {
    /**
     * Three rows, two with ifDalian 1. Both of those URLs contain tianciliangji but their hosts
     * differ, which the click test uses to show that the user fields depend on the host as well as
     * the path.
     */
    private static final String ROWS = "["
            + "{\"ifDalian\":\"1\",\"IMAGEURL\":\"/a.jpg\",\"URL\":\"https://m.carrier.example/ac/tianciliangji?a=1\",\"BANNER_URL\":\"/a_share.jpg\",\"SUMMARY\":\"A\"},"
            + "{\"ifDalian\":\"1\",\"IMAGEURL\":\"/b.jpg\",\"URL\":\"https://x.example/tianciliangji/b\",\"BANNER_URL\":\"/b_share.jpg\",\"SUMMARY\":\"B\"},"
            + "{\"ifDalian\":\"0\",\"IMAGEURL\":\"/c.jpg\",\"URL\":\"https://x.example/c\",\"BANNER_URL\":\"/c_share.jpg\",\"SUMMARY\":\"C\"}]";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set by start. It stays null in the network-error test, which is why stopServer checks it.
     */
    private MobileFirstServer server;

    private MainActivity start(String data) throws Exception {
        File file = new File(folder.getRoot(), "banners.json");
        // With null data no file is written at the path, and that test expects the server-busy
        // toast.
        if (data != null) {
            Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        }
        server = new MobileFirstServer(file.getPath());
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The reply arrives asynchronously, so the loop sleeps 100 ms and idles the main looper, up to
     * 150 times (about 15 s), to let posted UI work run. It then fails if the condition still does
     * not hold.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * An adapter on the pager is the test's sign that the rows have arrived.
     */
    private static ViewPager loadedPager(MainActivity activity) throws InterruptedException {
        ViewPager pager = activity.findViewById(R.id.banner_view_page);
        waitFor(() -> pager.getAdapter() != null);
        return pager;
    }

    /**
     * ViewPager lays its pages side by side, so the page in view is the child whose left edge
     * equals scrollX; with 400 px pages, the child at left 400 is shown at scrollX 400.
     */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page in view");
    }

    /**
     * Returns the index of the indicator drawn from selected_indicator_round, or -1 if there is
     * none; the inner assert fails if two are selected.
     */
    private static int selectedIndicator(MainActivity activity) {
        LinearLayout group = activity.findViewById(R.id.banner_indicator_group);
        int selected = -1;
        for (int i = 0; i < group.getChildCount(); i++) {
            ImageView indicator = (ImageView) group.getChildAt(i);
            if (shadowOf(indicator.getDrawable()).getCreatedFromResId() == R.drawable.selected_indicator_round) {
                assertEquals(-1, selected);
                selected = i;
            }
        }
        return selected;
    }

    private static String latestToast() throws InterruptedException {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // These toasts use a custom view, so the text is read from its tv_toast_msg.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    @Test
    public void bannerShowsTheMatchingRowsLoopingAndPlaysByItself() throws Exception {
        MainActivity activity = start(ROWS);
        ViewPager pager = loadedPager(activity);
        // the two ifDalian=1 rows, with a copy of each end around them
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.banner_indicator_group)).getChildCount());
        // Item 0 is the copy of the last row, so item 1 is the first real row, matching indicator
        // 0.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0, selectedIndicator(activity));

        // Five seconds of looper time is enough for one automatic advance, from item 1 to the
        // second real row at item 2.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(1, selectedIndicator(activity));
        // the copy of the first row after the last one jumps back to the real first page
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        pager.setCurrentItem(3, false);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, selectedIndicator(activity));
    }

    @Test
    public void clickOpensThePageWithItsExtrasAndTheUserForTianciliangji() throws Exception {
        MainActivity activity = start(ROWS);
        // The user is saved before the click, so the first row's URL can carry the user's fields.
        UserManager.getInstance(activity).saveUserInfo(JsonUtil.getTFromStr("{\"userId\":\"7\",\"ziYinNo\":\"Z\",\"phone\":\"P\","
                + "\"certId\":\"C\",\"CNLastName\":\"L\",\"CNFirstName\":\"F\",\"firstName\":\"Fe\",\"lastName\":\"Le\","
                + "\"viceCardNo\":\"V\",\"primaryTierName\":\"T\"}", UserInfoBean.class));
        ViewPager pager = loadedPager(activity);

        currentPage(pager).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The row URL already has a query, so the fields are joined with &. certId becomes
        // credentialNum, L+F gives nameCn=LF, Fe+Le gives nameUs=FeLe, and lang=en comes last.
        assertEquals("https://m.carrier.example/ac/tianciliangji?a=1&userId=7&ziYinNo=Z&phone=P&credentialNum=C&nameCn=LF"
                + "&nameUs=FeLe&viceCardNo=V&primaryTierName=T&lang=en", intent.getStringExtra("url"));
        // imageUrl carries the row's BANNER_URL rather than IMAGEURL, and msgContent carries its
        // SUMMARY.
        assertEquals("/a_share.jpg", intent.getStringExtra("imageUrl"));
        assertEquals("A", intent.getStringExtra("msgContent"));

        pager.setCurrentItem(2, false);
        shadowOf(getMainLooper()).idle();
        currentPage(pager).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        // another host gets none of the user's fields
        assertEquals("https://x.example/tianciliangji/b", intent.getStringExtra("url"));
        assertEquals("B", intent.getStringExtra("msgContent"));
    }

    @Test
    public void serverMessageIsShownWhenTheCodeIsNotSuccess() throws Exception {
        // The body is a JSON object rather than an array of rows; as the test name says, the toast
        // shows the server's message for a non-success code.
        start("{}");
        assertEquals("Banner data is not a list of rows", latestToast());
    }

    @Test
    public void serverBusyIsShownForAnotherStatusCode() throws Exception {
        MainActivity activity = start(null);
        assertEquals(activity.getString(R.string.string_server_busy), latestToast());
    }

    @Test
    public void networkErrorIsShownWhenTheServerCannotBeReached() throws Exception {
        // No server is started here, so the request cannot connect.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(activity.getString(R.string.string_error_network), latestToast());
    }
}
