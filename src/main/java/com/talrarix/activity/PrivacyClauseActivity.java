/*
 * Shows a privacy notice that the user must accept or decline. The text comes from a JSON string
 * stored in preferences, with a built-in default, and is rendered as HTML into a text view.
 * Confirming stores the latest known privacy version as the agreed version and opens the main
 * screen. Cancelling only closes this screen, and the back key is ignored.
 */
package com.talrarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.talrarix.core.config.PrefKeys;
import com.talrarix.core.util.HtmlRenderer;
import com.talrarix.core.util.JsonParser;
import com.talrarix.core.util.PrefUtils;
import com.talrarix.dalian.R;
import com.gyf.immersionbar.ImmersionBar;

public class PrivacyClauseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Finishes the calling activity right after starting this one, so that caller is not left
     * underneath to return to.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, PrivacyClauseActivity.class));
        activity.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_clause);
        ImmersionBar.with(this).titleBar(R.id.view_bar, false).navigationBarColor(R.color.white).statusBarDarkFont(true).transparentStatusBar().init();
        findViewById(R.id.view_bar).setBackgroundResource(R.color.white);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        // Stored content under PRIVACY_CONTENT wins; the built-in fallback declares version 9, the
        // same default used when confirming.
        String contentJson = PrefUtils.getString(PrefKeys.PRIVACY_CONTENT, "{ \"version\": \"9\", \"content_zh\": \"<div style=\\\"font-size: 1.4rem\\\"><div style=\\\"font-size: 1.8rem;font-weight: bold;\\\"><b><big>“欢迎使用星河APP”</big></b></div><br><div style=\\\"font-weight: bold;\\\"><b><strong>在您使用星河APP前，请您务必仔细阅读、充分理解《<a href=\\\"https://m.app.example/privacy\\\">星河隐私政策</a>》中的条款内容，我们的隐私政策主要包含以下内容：</strong></b></div><br><div>1、我们如何收集和使用您的个人信息</div><br><div>2、我们如何使用cookie和同类技术 </div><br><div>3、我们如何共享、转让、公开披露您的个人信息 </div><br><div>4、我们如何保护和保存您的个人信息 </div><br><div>5、您的权利 </div><br><div>6、未成年人信息的保护 </div><br><div>7、您的个人信息如何在全球范围转移 </div><br><div>8、本政策如何更新 </div><br><div>9、如何联系我们 </div><br></div>\" }");
        // Only the content_zh field is used, converted to a string, with every occurrence of one
        // fixed substring swapped for another before rendering.
        String content = JsonParser.parse(contentJson).get("content_zh").toString().replace("星河APP", "云海APP");
        TextView tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);
        HtmlRenderer.getInstance().render(this, tvPrivacyPolicy, content, false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.tv_confirm) {
            // The recorded version is whatever PRIVACY_LATEST_VERSION holds, falling back to 9,
            // not the version field inside the displayed JSON.
            int version = PrefUtils.getInt(PrefKeys.PRIVACY_LATEST_VERSION, 9);
            PrefUtils.putInt(PrefKeys.PRIVACY_AGREED_VERSION, version);
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    // 返回键无效，必须选择同意或取消
    @Override
    public void onBackPressed() {}

}
