/*
 * Exercises the app's shared helpers under Robolectric, the way the screens call them: toasts, the
 * round image displayer, the image loader, the JSON-backed user store, the signed request
 * parameters, the text and JSON parsing rules, language mapping and RequestModel defaults. Each
 * test builds its own input and reads the result back through real views, shared preferences or
 * the returned map.
 */
package com.talrarix.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.talrarix.dalian.R;
import com.talrarix.model.RequestModel;
import com.talrarix.model.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** The shared helpers as the screens call them. */
@RunWith(RobolectricTestRunner.class)
public class HelperTest {
    /**
     * Robolectric's application, so string resources, layouts and shared preferences resolve as
     * they do in the app.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void toastsShowTextOrAStringIdInTheCustomLayout() {
        // A string resource id is resolved to its text, and both overloads put the text in the
        // custom layout's tv_toast_msg view, which is why the view is looked up by that id.
        ToastUtil.showShort(context, R.string.string_press_again_exit);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(context.getString(R.string.string_press_again_exit),
                ((TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText().toString());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());

        ToastUtil.showLong(context, "Saved");
        toast = ShadowToast.getLatestToast();
        assertEquals("Saved", ((TextView) toast.getView().findViewById(R.id.tv_toast_msg)).getText().toString());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
    }

    /**
     * Native graphics mode makes the bitmap pixels really drawn, so getPixel returns actual
     * colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundImagesAreCutToTheCentredCircle() {
        // A 40x20 red bitmap: the circle takes the shorter side, giving 20x20, the corner (0,0)
        // lies outside the circle and must be fully transparent, and the centre (10,10) stays red.
        Bitmap wide = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        ImageView imageView = new ImageView(context);
        new RoundImageDisplayer().display(wide, new ImageViewAware(imageView), null);

        Bitmap round = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        assertEquals(20, round.getWidth());
        assertEquals(20, round.getHeight());
        assertEquals(0, Color.alpha(round.getPixel(0, 0)));
        assertEquals(Color.RED, round.getPixel(10, 10));
    }

    @Test
    public void imagesLoadThroughTheAppsImageLoader() throws InterruptedException {
        ImageView loaded = new ImageView(context);
        ImageLoaderUtil.displayImage("drawable://" + R.drawable.icon_person_basic, loaded);
        // The loader finishes off the main thread, so this polls at most 100 times, 50 ms apart
        // (about 5 s), idling the main looper each time so the posted display step runs, and stops
        // once a drawable is set.
        for (int i = 0; i < 100 && loaded.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(48, ((BitmapDrawable) loaded.getDrawable()).getBitmap().getWidth());

        ImageView plain = new ImageView(context);
        // An empty URI, or null for the round variant, shows the given placeholder resource at
        // once, so these checks need no polling.
        ImageLoaderUtil.displayImage("", plain, R.drawable.icon_person_basic);
        assertEquals(R.drawable.icon_person_basic, shadowOf(plain.getDrawable()).getCreatedFromResId());
        ImageView round = new ImageView(context);
        ImageLoaderUtil.displayRoundImage(null, round, R.drawable.indicator_round);
        assertEquals(R.drawable.indicator_round, shadowOf(round.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void userStoreKeepsTheUserAsJsonUntilRemoved() {
        UserManager store = new UserManager(context);
        assertNull(store.getUserInfo());
        store.saveUserInfo(JsonUtil.getTFromStr("{\"userId\":\"7\",\"CNLastName\":\"Wang\"}", UserInfoBean.class));

        // The bean is kept as JSON under key UserInfo in the TalraRix_Dalian preferences file, and
        // the stored string equals the input exactly.
        String saved = context.getSharedPreferences("TalraRix_Dalian", Context.MODE_PRIVATE).getString("UserInfo", null);
        assertEquals("{\"userId\":\"7\",\"CNLastName\":\"Wang\"}", saved);
        assertEquals("7", store.getUserInfo().getUserId());
        assertEquals("Wang", store.getUserInfo().getCNLastName());

        store.removeUserInfo();
        assertNull(store.getUserInfo());
    }

    @Test
    public void requestParametersCarryTheirChecks() {
        // A LinkedHashMap keeps insertion order, so the JSON in req is predictable.
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("ifDalian", "1");
        Map<String, Object> param = ParamUtil.getParam(query, "zh_CN");
        // req is the query as JSON, userInfo4 the MD5 of req, userInfo2 the MD5 of push token, a
        // fixed string and app version; userInfo3 is only required to be non-empty.
        assertEquals("{\"ifDalian\":\"1\"}", param.get("req"));
        assertEquals(MD5Util.GetMD5Code("{\"ifDalian\":\"1\"}"), param.get("userInfo4"));
        assertEquals(MD5Util.GetMD5Code(Const.pushToken + "A6A92" + Const.appVer), param.get("userInfo2"));
        assertFalse(TextUtils.isEmpty((String) param.get("userInfo3")));
        assertEquals("zh_CN", param.get("lang"));
        assertEquals(Const.pushToken, param.get("token"));
        assertEquals("Android", param.get("deviceType"));

        // only the first 50 characters of a longer request are checked
        query.put("memo", "0123456789012345678901234567890123456789");
        // With the 40-digit memo, req becomes {"ifDalian":"1","memo":"..."} of 66 characters, so
        // userInfo4 covers only its first 50; the check relies on two getParam calls producing the
        // same req.
        String req = (String) ParamUtil.getParam(query, "zh_CN").get("req");
        assertEquals(MD5Util.GetMD5Code(req.substring(0, 50)), ParamUtil.getParam(query, "zh_CN").get("userInfo4"));
        // The standard MD5 of "abc", which pins the output to lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.GetMD5Code("abc"));
    }

    @Test
    public void textAndJsonRulesTreatBlanksAndBadInputAsEmpty() {
        // Whitespace-only text and the literal string "null" count as empty, as null does.
        assertTrue(TextUtils.isEmpty(null) && TextUtils.isEmpty("  ") && TextUtils.isEmpty("null"));
        assertFalse(TextUtils.isEmpty("a"));
        assertEquals(12, TextUtils.parseInt("12"));
        // Input that is not wholly a number gives 0 instead of throwing.
        assertEquals(0, TextUtils.parseInt("12x"));
        assertEquals(0L, TextUtils.parseLong("null"));
        assertEquals("", TextUtils.getText("null"));
        // "ab" is padded with two spaces to reach length 4.
        assertEquals("ab  ", TextUtils.addBlank("ab", 4).toString());
        assertTrue(TextUtils.ifHaveAlf("12b"));
        assertFalse(TextUtils.ifHaveAlf("12"));
        assertEquals("", MapUtil.getObject(null));
        assertEquals("5", MapUtil.getObject(5));

        // An empty string gives an empty list rather than null, and malformed JSON below gives
        // null rather than an exception.
        assertTrue(JsonUtil.getList("").isEmpty());
        assertEquals("x", JsonUtil.getList("[{\"k\":\"x\"}]").get(0).get("k"));
        assertNull(JsonUtil.getTFromStr("{not json", UserInfoBean.class));
    }

    @Test
    public void languagesMapToTheOnesTheAppSupports() {
        // Robolectric's default locale is en_US; setQualifiers switches the locale for the calls
        // that follow.
        assertEquals("en_US", LanguageUtil.getSystemLanguage());
        RuntimeEnvironment.setQualifiers("ja");
        // Japanese maps to the app's code "jn", while an unsupported language such as French falls
        // back to "zh".
        assertEquals("jn", LanguageUtil.getRealLanguage(context));
        assertEquals("jn_JP", LanguageUtil.getSystemLanguage());
        RuntimeEnvironment.setQualifiers("fr");
        assertEquals("zh", LanguageUtil.getRealLanguage(context));
    }

    @Test
    public void requestModelsDefaultToEncryptedPosts() {
        // Only the adapter name is set, so every other value checked here is a Builder default.
        RequestModel model = new RequestModel.Builder().adapterName("ACMCommon").build();
        assertEquals("post", model.getRequestType());
        assertTrue(model.isEncrypted());
        assertFalse(model.isDirectReturnResp());
        assertTrue(model.getParamMap().isEmpty());
        assertEquals("https://m.carrier.example:9065/carrier/gateway/api/services/", model.getUrl());
        assertFalse(new RequestModel.Builder().isEncrypted(false).build().isEncrypted());
    }
}
