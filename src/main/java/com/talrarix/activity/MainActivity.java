/*
 * Home screen that sizes a banner and a toolbar, opens WebViewActivity with a chosen URL for each
 * tile, and fetches banner entries through a WL adapter call. The fetch starts on a background
 * thread, and its listener posts REQUEST_SUCCESS or REQUEST_FAILED to mHandler. The handler then
 * either builds banner images from viewPagerList or shows a toast. viewPagerList is filled by that
 * listener and read by loadViewpager and OnBannerClick, so a banner position indexes the same list
 * its image came from. onResume re-reads the stored user each time, so the header swaps between
 * avatar and login text after returning from a web page.
 */
package com.talrarix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.talrarix.activity.webview.WebViewActivity;
import com.talrarix.common.view.autoviewpager.AutoBanner;
import com.talrarix.common.ui.autoviewpager.OnBannerListener;
import com.talrarix.common.ui.statusbar.StatusBarCompat;
import com.talrarix.common.util.AppUtil;
import com.talrarix.common.util.Const;
import com.talrarix.common.util.ImageLoaderUtil;
import com.talrarix.common.util.JsonUtil;
import com.talrarix.common.util.LanguageUtil;
import com.talrarix.common.util.MapUtil;
import com.talrarix.common.util.RequestUtil;
import com.talrarix.common.util.TextUtils;
import com.talrarix.common.util.ToastUtil;
import com.talrarix.common.util.UserManager;
import com.talrarix.dalian.R;
import com.talrarix.model.UserInfoBean;
import com.worklight.androidgap.api.WL;
import com.worklight.wlclient.api.WLFailResponse;
import com.worklight.wlclient.api.WLResponse;
import com.worklight.wlclient.api.WLResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 精品平台主页
 **/
public class MainActivity extends AppCompatActivity implements OnBannerListener, View.OnClickListener {
    private AutoBanner viewpager_banner;
    // 消息ITEM
    private List<Map<String, Object>> viewPagerList;
    private Context mContext;
    /**
     * Message codes shared by the fetch listener and mHandler; REQUEST_FAILED carries the toast
     * text in msg.obj.
     */
    private static final int REQUEST_SUCCESS = 1;
    private static final int REQUEST_FAILED = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // 初始化 Worklight 客户端
        WL.createInstance(this);
        setContentView(R.layout.activity_main);
        // The translucent status bar lets content draw underneath it, which is why the toolbar
        // below gets a top margin equal to the status bar height.
        StatusBarCompat.translucentStatusBar(this, true);

        viewpager_banner = findViewById(R.id.viewpager_banner);
        // The banner height is 7/8 of the window width, computed in integer math; for example, a
        // 1080 px wide window gives 1080 * 7 / 8 = 945 px.
        RelativeLayout.LayoutParams viewPagerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, AppUtil.getWindowWidth(this) * 7 / 8);
        viewpager_banner.setLayoutParams(viewPagerParams);
        // 设置标题栏高度为actionbar高度，并在顶部留出状态栏的位置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View toolbar_home = findViewById(R.id.toolbar_home);
            // The toolbar is given the action bar's height and is pushed down by the status bar
            // height, so its content is not covered by the translucent bar.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    AppUtil.getActionBarHeight(mContext));
            layoutParams.setMargins(0, AppUtil.getStatusBarHeight(mContext), 0, 0);
            toolbar_home.setLayoutParams(layoutParams);
        }

        findViewById(R.id.tv_book_ticket).setOnClickListener(this);
        findViewById(R.id.tv_checkin).setOnClickListener(this);
        findViewById(R.id.tv_flight_dynamic).setOnClickListener(this);
        findViewById(R.id.tv_change_date).setOnClickListener(this);
        findViewById(R.id.tv_peresonal).setOnClickListener(this);
        findViewById(R.id.tv_fhzy).setOnClickListener(this);
        findViewById(R.id.tv_login_left).setOnClickListener(this);
        findViewById(R.id.iv_home_left).setOnClickListener(this);

        //滚动图
        queryAreaViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user is read here rather than in onCreate, so logging in or out inside
        // WebViewActivity shows up as soon as this screen resumes.
        UserInfoBean userInfo = UserManager.getInstance(mContext).getUserInfo();
        ImageView iv_user_image = findViewById(R.id.iv_home_left);
        TextView tv_login_left = findViewById(R.id.tv_login_left);
        if (userInfo != null) {
            tv_login_left.setVisibility(View.GONE);
            iv_user_image.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(userInfo.getHeadUrl())) {//设置头像
                // The stored head URL is relative, so it is prefixed with Const.SERVICE_URL; the
                // basic person icon serves as the placeholder.
                ImageLoaderUtil.displayRoundImage(Const.SERVICE_URL + userInfo.getHeadUrl(), iv_user_image, R.drawable.icon_person_basic);
            } else {
                iv_user_image.setImageResource(R.drawable.icon_person_basic);
            }
        } else {
            iv_user_image.setVisibility(View.GONE);
            tv_login_left.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one image URL per entry, in the same order as viewPagerList. A missing IMAGEURL still
     * adds "" so indexes stay aligned. For example, [{IMAGEURL:"a.png"}, {}] gives [SERVICE_URL +
     * "a.png", ""].
     */
    private void loadViewpager() {
        List<String> imageIdList = new ArrayList<>();
        for (int i = 0; i < viewPagerList.size(); i++) {
            Map<String, Object> messageMap = viewPagerList.get(i);
            if (messageMap.get("IMAGEURL") == null) {
                imageIdList.add("");
            } else {
                imageIdList.add(Const.SERVICE_URL + messageMap.get("IMAGEURL").toString());
            }
        }
        viewpager_banner.setBanners(imageIdList).setClickListener(this).refresh();
    }

    // 点击viewpager中具体某一项时调用
    @Override
    public void OnBannerClick(int position) {
        // The banner position maps directly into viewPagerList, which relies on loadViewpager
        // keeping one image per entry. An empty URL makes the click do nothing.
        Map<String, Object> messageInfo = viewPagerList.get(position);
        String url = MapUtil.getObject(messageInfo.get("URL"));
        if (!TextUtils.isEmpty(url)) {
            // 个性化定制广告url跳转
            // The user's fields go only to the airline's own pages.
            Intent intent = null;
            // User fields are appended only when the URL both contains "tianciliangji" and starts
            // with Const.BASE_URL. The fields are joined with "&", continuing the query string
            // already in the URL.
            if (url.contains("tianciliangji") && url.startsWith(Const.BASE_URL)) {
                intent = new Intent(mContext, WebViewActivity.class);
                String tianciliangji = url;
                UserInfoBean userInfo = UserManager.getInstance(mContext).getUserInfo();
                // With no stored user, the URL is passed through unchanged.
                if (userInfo == null) {
                    intent.putExtra("url", tianciliangji);
                } else {
                    // The Chinese name is last name followed by first name, and the English name
                    // is first followed by last, each with no separator.
                    tianciliangji = tianciliangji + "&userId=" + userInfo.getUserId()
                            + "&ziYinNo=" + userInfo.getZiYinNo()
                            + "&phone=" + userInfo.getPhone()
                            + "&credentialNum=" + userInfo.getCertId()
                            + "&nameCn=" + userInfo.getCNLastName() + userInfo.getCNFirstName()
                            + "&nameUs=" + userInfo.getFirstName() + userInfo.getLastName()
                            + "&viceCardNo=" + userInfo.getViceCardNo()
                            + "&primaryTierName=" + userInfo.getPrimaryTierName()
                            + "&lang=" + LanguageUtil.getRealLanguage(mContext);
                    intent.putExtra("url", tianciliangji);
                }
            } else {
                intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", url);
            }
            // The image and summary extras are added in both branches, so the web page always
            // receives them.
            intent.putExtra("imageUrl", MapUtil.getObject(messageInfo.get("BANNER_URL")));
            intent.putExtra("msgContent", MapUtil.getObject(messageInfo.get("SUMMARY")));
            startActivity(intent);
        }
    }

    // 定义变量，用于获取按键第一次按下的时间
    private long keyBackClickTime = 0;

    // 当用户点击回退键时，比较当前时间和上一次的时间间隔，是否大于三秒
    @Override
    public void onBackPressed() {
        // This is a double-press exit. Because keyBackClickTime starts at 0, the first press
        // always toasts. For example, a press at 10,000 ms toasts; a press at 12,500 ms gives
        // 2,500 ≤ 3000 and finishes. A press at 14,000 ms instead gives 4,000 > 3000, which toasts
        // again and restarts the window.
        long currentTime = System.currentTimeMillis();// 获取当前的时间
        // 根据点击的时间间隔来判断是否退出程序
        if (currentTime - keyBackClickTime > 3000) {
            keyBackClickTime = currentTime;// 更新当前用户第一次点击的时间
            ToastUtil.showShort(MainActivity.this, getResources().getString(R.string.string_press_again_exit));
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is built up front, and each case only sets its url extra before starting it.
        // A login tap with a user already stored starts nothing.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        switch (v.getId()) {
            // 登录
            case R.id.tv_login_left:
                // onResume already hides this text when a user exists; the check here repeats that
                // rule at click time.
                UserInfoBean userInfo = UserManager.getInstance(mContext).getUserInfo();
                if (userInfo == null) {
                    intent.putExtra("url", Const.URL_LOGIN);
                    startActivity(intent);
                }
                break;

            // 订票机票
            case R.id.tv_book_ticket:
                intent.putExtra("url", Const.URL_BOOK_TICKET);
                startActivity(intent);
                break;

            // 值机服务
            case R.id.tv_checkin:
                // Check-in opens a different page depending on whether a user is stored.
                UserInfoBean u = UserManager.getInstance(mContext).getUserInfo();
                if ( u != null) {
                    intent.putExtra("url", Const.URL_CHECK_IN);
                } else {
                    intent.putExtra("url", Const.URL_CHECK_IN_NOT_LOGIN);
                }
                startActivity(intent);
                break;

            // 航班动态
            case R.id.tv_flight_dynamic:
                intent.putExtra("url", Const.URL_FLIGHT_DYNAMIC);
                startActivity(intent);
                break;

            // 航班改期
            case R.id.tv_change_date:
                intent.putExtra("url", Const.URL_CHANGEDATE);
                UserInfoBean user = UserManager.getInstance(mContext).getUserInfo();
                if ( user!= null) {
                    intent.putExtra("url", Const.URL_CHANGEDATE);
                } else {
                    intent.putExtra("url", Const.URL_CHANGEDATE_NOT_LOGIN);
                }
                startActivity(intent);
                break;

            // 个人中心
            case R.id.tv_peresonal:
                intent.putExtra("url", Const.URL_PERSONAL);
                startActivity(intent);
                break;

            // 凤凰知音
            case R.id.tv_fhzy:
                intent.putExtra("url", Const.URL_FHZY);
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * Sends ifDalian=1 as the parameters of the queryBannerList procedure on the ACMCommon adapter
     * from a new thread. The callbacks hand their results to mHandler instead of touching views.
     */
    private void queryAreaViewPager() {
        Map<String, Object> qryMap = new ConcurrentHashMap<>();//查询条件
        qryMap.put("ifDalian", "1");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String adapterName = "ACMCommon";
                String procedureName = "queryBannerList";
                RequestUtil.requestProcedure(adapterName, procedureName, new WLResponseListener() {
                    @Override
                    public void onSuccess(WLResponse wlResponse) {
                        JSONObject jsonObj = wlResponse.getResponseJSON();
                        // Success needs both an HTTP-level statusCode of 200 and a resp.code equal
                        // to Const.CODE_SUCCESS. A non-success code toasts resp.msg, and a non-200
                        // status toasts the server-busy text.
                        if (jsonObj.optInt("statusCode") == 200) {
                            JSONObject jsonObject = jsonObj.optJSONObject("resp");
                            if (Const.CODE_SUCCESS.equals(jsonObject.optString("code"))) {
                                // viewPagerList is assigned before the message is sent, so
                                // loadViewpager sees the new list. An empty list sends nothing:
                                // the banner is left as it was and no toast appears.
                                viewPagerList = JsonUtil.getList(jsonObject.optString("messages"));
                                if (viewPagerList.size() > 0) {
                                    mHandler.obtainMessage(REQUEST_SUCCESS).sendToTarget();
                                }
                            } else {
                                mHandler.obtainMessage(REQUEST_FAILED, jsonObject.optString("msg")).sendToTarget();
                            }
                        } else {
                            mHandler.obtainMessage(REQUEST_FAILED, getResources().getString(R.string.string_server_busy)).sendToTarget();
                        }
                    }

                    @Override
                    public void onFailure(WLFailResponse wlFailResponse) {
                        // A transport failure always reports the network-error string.
                        mHandler.obtainMessage(REQUEST_FAILED, getResources().getString(R.string.string_error_network)).sendToTarget();
                    }
                }, qryMap);
            }
        }).start();
    }

    /**
     * Created during activity construction without a Looper argument, so it binds to the main
     * thread's looper; loadViewpager and the toasts therefore run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_SUCCESS://请求成功
                    loadViewpager();
                    break;

                case REQUEST_FAILED:
                    String alertMsg = (String) msg.obj;
                    // A missing or empty server message falls back to the server-busy text, so the
                    // toast is never blank.
                    if (TextUtils.isEmpty(alertMsg)) {
                        alertMsg = getResources().getString(R.string.string_server_busy);
                    }
                    ToastUtil.showShort(mContext, alertMsg);
                    break;
            }
        }
    };
}
