/*
 * Detail screen fed by two kinds of home beans. newIntent puts a url and, for slide beans, HTML
 * content into extras. onCreate loads the url when it is non-empty and otherwise renders the
 * content string. Link taps stay inside the WebView, and the Back key steps back through its
 * history before leaving.
 */
package cn.obmelix.cranemachine.view.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.bean.HomeBean;
import cn.obmelix.cranemachine.modl.bean.HomeHotBean;

/**
 * 轮播图、文章和系统通知的详情页：打开它们的链接，没有链接时显示它们的图文内容
 */
public class HomeBannerDetailActivity extends BaseActivity {
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_CONTENT = "extra_content";

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.wb_detail)
    WebView wb_detail;

    public static Intent newIntent(Context context, HomeBean.BodyBean.PicListBean slideBean) {
        // Picture-list beans carry only a url, so the content extra is set to null.
        return newIntent(context, slideBean.getPic_url(), null);
    }

    public static Intent newIntent(Context context, HomeHotBean.DataBean.SlideBean slideBean) {
        return newIntent(context, slideBean.slide_url, slideBean.slide_content);
    }

    private static Intent newIntent(Context context, String url, String content) {
        Intent intent = new Intent(context, HomeBannerDetailActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_CONTENT, content);
        return intent;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_banner_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("详情");
        // Scripts are enabled so pages that need JavaScript render.
        wb_detail.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        wb_detail.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (!TextUtils.isEmpty(url)) {
            wb_detail.loadUrl(url);
        } else {
            // Renders the content string as UTF-8 HTML with no base URL.
            wb_detail.loadDataWithBaseURL(null, getIntent().getStringExtra(EXTRA_CONTENT), "text/html", "utf-8", null);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // The on-screen back icon finishes at once, whatever history the WebView holds.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back while the WebView has history, so Back walks back through pages and the
        // screen only closes from the first page.
        if (keyCode == KeyEvent.KEYCODE_BACK && wb_detail.canGoBack()) {
            wb_detail.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
