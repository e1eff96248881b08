/*
 * Shows one system notification, passed in through the intent as a
 * SystemNotificationBean.DataBean, and lets the user answer it with up to two buttons. newIntent
 * stores the bean under NOTIFICATION_INFO, and onCreate reads it back, widens the window and calls
 * initData. initData fills the title, picks an image or a text body and wires each button. A
 * button whose URL contains "http" either opens that URL through an ACTION_VIEW intent, with user
 * id, mode and timestamp appended, or hands it to HomeBannerDetailActivity; each wired button tap
 * then finishes the activity. The back key is consumed, so it does not close the screen.
 */
package cn.obmelix.cranemachine.view.game.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.bean.HomeHotBean;
import cn.obmelix.cranemachine.modl.bean.SystemNotificationBean;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.home.HomeBannerDetailActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

public class SystemNotificationActivity extends BaseActivity {
    @BindView(R.id.tv_notification_title)
    TextView mTitle;
    @BindView(R.id.tv_notification_content)
    TextView mContent;
    @BindView(R.id.iv_notification_content_url)
    ImageView mImageContent;
    @BindView(R.id.tv_notification_action1_name)
    TextView mAction1Name;
    @BindView(R.id.tv_notification_action2_name)
    TextView mAction2Name;
    @BindView(R.id.tv_notification_action_split)
    View mViewSplit;

    /**
     * Set once in onCreate from the intent extra and null when the extra is absent; each click
     * listener reads it again at tap time.
     */
    private SystemNotificationBean.DataBean mNotificationData;
    /**
     * Extra key shared by newIntent, which writes it, and onCreate, which reads it; both sides
     * must use this constant.
     */
    private static final String NOTIFICATION_INFO = "system_notification_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra this yields null, and initData then leaves the layout untouched and sets
        // no click listeners.
        mNotificationData = (SystemNotificationBean.DataBean) getIntent().getSerializableExtra
                (NOTIFICATION_INFO);
        setTitle("");
        // Stretches the window to the full screen width and height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        // initData writes to the view fields, so it comes last in onCreate.
        initData();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_system_notification;
    }

    //根据数据传参到notification界面
    public static Intent newIntent(Context context, SystemNotificationBean.DataBean info) {
        // The bean travels as an extra under NOTIFICATION_INFO, which onCreate reads back with
        // getSerializableExtra.
        Intent intent = new Intent(context, SystemNotificationActivity.class);
        intent.putExtra(NOTIFICATION_INFO, info);
        return intent;
    }

    /**
     * Fills the views once from mNotificationData; the listeners it sets read the same field again
     * when tapped.
     */
    private void initData() {
        // When data is present, title, content_url, action1_name and action2_name must be non-null
        // because isEmpty is called on each, and the action URLs must be non-null when their
        // button is tapped. An empty title keeps the layout's own title text.
        if (mNotificationData != null) {
            //刷界面数据
            if (!mNotificationData.title.isEmpty()) {
                mTitle.setText(mNotificationData.title);
            }
            // The body is either an image or text, never both: a non-empty content_url hides the
            // text view and loads the image, otherwise the image view is hidden and content is
            // shown.
            if (!mNotificationData.content_url.isEmpty()) {
                //内容图片
                mContent.setVisibility(View.GONE);
                mImageContent.setVisibility(View.VISIBLE);
                // Glide shows default_system_notification until the image arrives, skips the
                // fade-in and caches both the source and the resized image on disk.
                Glide.with(getActivity())
                        .load(mNotificationData.content_url)
                        .placeholder(R.drawable.default_system_notification)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new ImageViewTarget<GlideDrawable>(mImageContent) {
                            @Override
                            protected void setResource(GlideDrawable resource) {
                                // The custom target puts the loaded drawable straight into the
                                // view.
                                mImageContent.setImageDrawable(resource);
                            }
                        });
            } else {
                //内容文字
                mImageContent.setVisibility(View.GONE);
                mContent.setVisibility(View.VISIBLE);
                mContent.setText(mNotificationData.content);
            }
            // Only a non-empty action1_name gets a label and its action; otherwise button 1 just
            // closes the screen.
            if (!mNotificationData.action1_name.isEmpty()) {
                //按钮1
                mAction1Name.setText(mNotificationData.action1_name);
                mAction1Name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty action1_url skips all navigation, and the tap only closes the
                        // screen.
                        if (!mNotificationData.action1_url.isEmpty()) {
                            String action_url = mNotificationData.action1_url;
                            if (action_url.toLowerCase().contains("https") || action_url
                                    .toLowerCase().contains("http")) {
                                //action1_url 为 http https 页面时
                                if (action_url.toUpperCase().contains("JMTCOPENURL")) {
                                    // 附加用户id、模式和时间戳后交给系统浏览器打开
                                    long time = System.currentTimeMillis();
                                    String timeString = String.valueOf(time);
                                    // The URL is expected to already carry a query, because the
                                    // parameters are joined with "&". Example: "base?x=1" becomes
                                    // "base?x=1&userid=<id>&mode=1&timestamp=<epoch millis>".
                                    action_url = action_url + "&userid=" + UserHelper.get().getId
                                            () + "&mode=" +
                                            "1" + "&timestamp=" + timeString;
                                    // ACTION_VIEW lets any installed app that handles the URI open
                                    // it; if no app does, startActivity throws
                                    // ActivityNotFoundException.
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(action_url);
                                    intent.setData(content_url);
                                    startActivity(intent);
                                } else {
                                    // 其他跳转页面
                                    HomeHotBean.DataBean.SlideBean slideBean = new HomeHotBean
                                            .DataBean.SlideBean();
                                    // Any other web URL opens in HomeBannerDetailActivity, wrapped in
                                    // a SlideBean.
                                    slideBean.slide_url = action_url;
                                    // Only slide_url is filled on the new SlideBean, so
                                    // HomeBannerDetailActivity receives nothing else.
                                    startActivity(HomeBannerDetailActivity.newIntent(getActivity(),
                                            slideBean));
                                }
                            } else if (action_url.toLowerCase().contains("postcard")) {
                                // 明信片链接暂不处理
                            }
                        }
                        // Runs after every branch, including empty or non-web URLs, so each tap on
                        // button 1 closes the notification.
                        finish();
                    }
                });
            } else {
                mAction1Name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            // Unlike button 1, an empty action2_name removes button 2 and the split view beside
            // it, leaving a single button.
            if (!mNotificationData.action2_name.isEmpty()) {
                //按钮2
                mAction2Name.setText(mNotificationData.action2_name);
                mAction2Name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same steps as button 1, but reading action2_url.
                        if (!mNotificationData.action2_url.isEmpty()) {
                            String action_url = mNotificationData.action2_url;
                            if (action_url.toLowerCase().contains("https") || action_url
                                    .toLowerCase().contains("http")) {
                                //action2_url 为 http https 页面时
                                if (action_url.toUpperCase().contains("JMTCOPENURL")) {
                                    // 附加用户id、模式和时间戳后交给系统浏览器打开
                                    long time = System.currentTimeMillis();
                                    String timeString = String.valueOf(time);
                                    // Appends the same userid, mode=1 and timestamp parameters as
                                    // button 1.
                                    action_url = action_url + "&userid=" + UserHelper.get().getId
                                            () + "&mode=1" + "&timestamp=" + timeString;
                                    Intent intent = new Intent();
                                    intent.setAction("android.intent.action.VIEW");
                                    Uri content_url = Uri.parse(action_url);
                                    intent.setData(content_url);
                                    startActivity(intent);
                                } else {
                                    // 其他跳转页面
                                    HomeHotBean.DataBean.SlideBean slideBean = new HomeHotBean
                                            .DataBean.SlideBean();
                                    slideBean.slide_url = action_url;
                                    startActivity(HomeBannerDetailActivity.newIntent(getActivity(),
                                            slideBean));
                                }
                            } else if (action_url.toLowerCase().contains("postcard")) {
                                // 明信片链接暂不处理
                            }
                        }
                        // As with button 1, the screen closes after every tap on button 2.
                        finish();
                    }
                });
            } else {
                // The button and the split view are hidden together, so no split is left beside a
                // missing button.
                mAction2Name.setVisibility(View.GONE);
                mViewSplit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returning true for KEYCODE_BACK consumes the press, so back never closes the notification;
     * other keys return false without calling super, which marks them as unhandled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
