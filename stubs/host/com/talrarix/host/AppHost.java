package com.talrarix.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.talrarix.common.util.JsonUtil;
import com.talrarix.common.util.UserManager;
import com.talrarix.dalian.R;
import com.talrarix.model.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

/**
 * The app's host here, in place of an Android device (README: "Start"). Robolectric starts the
 * application and the launcher activity that the manifest names, then runs the steps of -Dsteps, comma
 * separated: click:ID_NAME clicks that view, banner clicks the banner's current page, back presses back,
 * user saves -Duser (a UserInfoBean as JSON) through UserManager as the web login would, and wait lets
 * the network answer arrive. After each step it prints the foreground activity, the texts on screen,
 * the latest toast and the started intents with their extras, and saves a screenshot in target/screens.
 * The MobileFirst server stand-in runs on loopback unless -Dserver=off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AppHost {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    private int shot;

    @Test
    public void run() throws Exception {
        MobileFirstServer server = "off".equals(System.getProperty("server")) ? null : new MobileFirstServer("stubs/banners.json");
        try {
            app = RuntimeEnvironment.getApplication();
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            report("start");
            for (String step : System.getProperty("steps", "").split(",")) {
                if (!step.trim().isEmpty()) {
                    perform(step.trim());
                    report(step.trim());
                }
            }
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    private void perform(String step) throws Exception {
        Activity activity = stack.peek().get();
        if (step.startsWith("click:")) {
            activity.findViewById(activity.getResources().getIdentifier(step.substring(6), "id", app.getPackageName())).performClick();
        } else if (step.equals("banner")) {
            ViewGroup pager = activity.findViewById(R.id.banner_view_page);
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                    pager.getChildAt(i).performClick();
                }
            }
        } else if (step.equals("back")) {
            activity.onBackPressed();
        } else if (step.equals("user")) {
            String json = System.getProperty("user", "{\"userId\":\"10001\",\"ziYinNo\":\"880012345678\",\"phone\":\"13800000000\","
                    + "\"certId\":\"G12345678\",\"CNLastName\":\"Wang\",\"CNFirstName\":\"Fang\",\"firstName\":\"FANG\","
                    + "\"lastName\":\"WANG\",\"viceCardNo\":\"\",\"primaryTierName\":\"Gold\",\"headUrl\":\"\"}");
            UserManager.getInstance(app).saveUserInfo(JsonUtil.getTFromStr(json, UserInfoBean.class));
        } else if (step.equals("wait")) {
            int toasts = ShadowToast.shownToastCount();
            int views = countViews(activity.getWindow().getDecorView());
            for (int i = 0; i < 150 && toasts == ShadowToast.shownToastCount()
                    && views == countViews(activity.getWindow().getDecorView()); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void open(Intent intent) throws ClassNotFoundException {
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Every intent pushes a new activity instance; launch modes and intent flags such as
        // CLEAR_TOP, which a device would apply, are not looked at.
        stack.push(Robolectric.buildActivity(type, intent).setup());
    }

    private void report(String step) throws Exception {
        System.out.println("== " + step);
        // Robolectric only records started activities, unlike a device, which would launch them;
        // each recorded intent is therefore opened here by hand, which pauses and stops the
        // activity below it.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; open(intent)) {
            System.out.println("started: " + intent.getComponent().getShortClassName() + " " + intent.getExtras());
        }
        boolean topFinished = !stack.isEmpty() && stack.peek().get().isFinishing();
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                it.remove();
                (controller.get().isResumed() ? controller.pause().stop() : controller).destroy();
                System.out.println("finished: " + controller.get().getLocalClassName());
            }
        }
        if (topFinished && !stack.isEmpty()) {
            // A device would restart and resume the activity beneath a finished one by itself;
            // here that is done by hand, and only when the activity that finished was the top one.
            stack.peek().restart().resume();
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null) {
            System.out.println("toast: " + texts(toast.getView(), new ArrayList<>()));
        }
        if (stack.isEmpty()) {
            System.out.println("foreground: none (the app has closed)");
            return;
        }
        Activity activity = stack.peek().get();
        View decor = activity.getWindow().getDecorView();
        System.out.println("foreground: " + activity.getLocalClassName());
        System.out.println("texts: " + texts(decor, new ArrayList<>()));
        File file = new File("target/screens/" + String.format("%02d-", shot++) + step.replaceAll("\\W", "_") + ".png");
        file.getParentFile().mkdirs();
        // lays out what the step changed before drawing it
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getWidth(), decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    private static List<String> texts(View view, List<String> found) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0) {
            found.add(((TextView) view).getText().toString());
        }
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static int countViews(View view) {
        int count = 1;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                count += countViews(((ViewGroup) view).getChildAt(i));
            }
        }
        return count;
    }
}
