/*
 * Shows a title bar with a back action above a white WebView. The title is chosen from the
 * intent's AboutUsActivity.WEB_FLAG extra, and the page content arrives later as an HTML string
 * through initEvent.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.jalrilor.commonlibrary.ui.widget.TitleBar;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        webView.setBackgroundColor(getResources().getColor(R.color.white));
        String stringExtra = getIntent().getStringExtra(AboutUsActivity.WEB_FLAG);
        // Calling equals on the constant keeps a missing extra from throwing. Any value other than
        // AboutUsActivity.A or AboutUsActivity.B leaves the title untouched.
        if (AboutUsActivity.A.equals(stringExtra)) {
            mTitleBar.titleText.setText(getString(R.string.text71));
        } else if (AboutUsActivity.B.equals(stringExtra)) {
            mTitleBar.titleText.setText(getString(R.string.text72));
        }
    }

    public void initEvent(String htmlData) {
        webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
    }

}
