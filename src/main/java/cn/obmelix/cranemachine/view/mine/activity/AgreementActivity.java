/*
 * Shows one web page whose title and preference key arrive as the intent extras "title" and
 * "type". The URL is read from PreferenceUtils under that key. When it is missing, CommonProto
 * fetches the page URLs, caches them under POLICY, HELP_ARTICLE, PROTOCOL and ABOUT, and the key
 * is read again, so a fetch only helps when the key is one of those four. Links open inside the
 * same WebView, and both the back icon and the back key step back through its history before
 * closing.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.bean.H5urlBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.view.game.CommonProto;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

public class AgreementActivity extends BaseActivity{

    @BindView(R.id.wb_agreement)
    WebView wb_agreement;
    @BindView(R.id.tv_title) TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title=getIntent().getStringExtra("title");
        final String type=getIntent().getStringExtra("type");
        tv_title.setText(title);
        String h5url= PreferenceUtils.getString(type);
        // Null and empty both count as not cached; a failed fetch only shows a toast and leaves
        // the page blank.
        if(h5url==null||h5url.equals("")){
            CommonProto.get().getH5url(new MyOkHttpClient.HttpCallBack<H5urlBean>() {
                @Override
                public void onFailed(int code, ErrorMsgException fe) {
                    ToastUtil.show(App.getContext(),fe.getMessage());
                }

                @Override
                public void onSuccess(H5urlBean h5urlBean) {
                    PreferenceUtils.putString("POLICY",h5urlBean.getBody().getPolicy());
                    PreferenceUtils.putString("HELP_ARTICLE",h5urlBean.getBody().getHelp_article());
                    PreferenceUtils.putString("PROTOCOL",h5urlBean.getBody().getProtocol());
                    PreferenceUtils.putString("ABOUT",h5urlBean.getBody().getAbout());
                    // Reads through the caller's key, which picks whichever of the four
                    // just-stored values it names.
                    String h5Url = PreferenceUtils.getString(type);
                    wb_agreement.loadUrl(h5Url);
                }
            });

        }else {
            wb_agreement.loadUrl(h5url);
        }
        wb_agreement.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_agreement;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (wb_agreement.canGoBack()) {
                    wb_agreement.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while the page has history; otherwise the default handling
        // closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && wb_agreement.canGoBack()) {
            wb_agreement.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
