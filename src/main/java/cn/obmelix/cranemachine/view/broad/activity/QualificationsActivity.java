/*
 * Shows two images whose URLs arrive as the "yyzh" and "swdj" intent extras, each in an ImageView
 * whose height is set to three quarters of the screen width. Both loads share one Glide request
 * builder with a placeholder and full disk caching. Tapping either image opens
 * SpaceImageDetailActivity with that single URL plus the view's screen position and size, with no
 * transition animation.
 */
package cn.obmelix.cranemachine.view.broad.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.view.SpaceImageDetailActivity;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class QualificationsActivity extends BaseActivity {

    String yyzh;
    String swdj;
    private DrawableRequestBuilder<String> mRequestBuilder;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_yyzh)
    ImageView iv_yyzh;
    @BindView(R.id.iv_swdj)
    ImageView iv_swdj;
    @BindView(R.id.tv_yyzzz)
    TextView  tv_yyzzz;
    @BindView(R.id.tv_swdjj)
    TextView  tv_swdjj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("展台商家资质");

        ViewGroup.LayoutParams yyzh_param = iv_yyzh.getLayoutParams();
        WindowManager wm = getActivity()
                .getWindowManager();
        Display display = wm.getDefaultDisplay();
        // Height comes from the display width; for example, a 1080 px wide screen gives 1080*3/4 =
        // 810 px.
        yyzh_param.height = display.getWidth()*3/4;

        ViewGroup.LayoutParams swdj_param = iv_swdj.getLayoutParams();
        swdj_param.height = display.getWidth()*3/4;
        yyzh = getIntent().getStringExtra("yyzh");
        swdj = getIntent().getStringExtra("swdj");

        // Built once and reused, so both images share the placeholder and caching settings; each
        // load call supplies its own URL.
        mRequestBuilder = GlideUtil.getRequestManager(getActivity())
                .fromString()
                .dontAnimate()
                .placeholder(R.drawable.default_cover_shop)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        mRequestBuilder.load(yyzh).into(iv_yyzh);
        mRequestBuilder.load(swdj).into(iv_swdj);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_qualifications;
    }


    @OnClick({R.id.iv_back, R.id.iv_yyzh, R.id.iv_swdj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_yyzh:
            {
                // The detail screen gets a one-item list opened at position 0, with the tapped
                // view's on-screen location and size.
                Intent intent = new Intent(getActivity(), SpaceImageDetailActivity.class);
                ArrayList<String> urls = new ArrayList<>();
                urls.add(yyzh);
                intent.putExtra("images", urls);
                intent.putExtra("position", 0);
                int[] location = new int[2];
                iv_yyzh.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);
                intent.putExtra("width", iv_yyzh.getWidth());
                intent.putExtra("height", iv_yyzh.getHeight());
                getActivity().startActivity(intent);
                // Zero animations turn off the system transition when the detail screen opens.
                getActivity().overridePendingTransition(0, 0);
            }
                break;
            case R.id.iv_swdj:
            {
                // Same extras as the other image, taken from iv_swdj and its URL.
                Intent intent = new Intent(getActivity(), SpaceImageDetailActivity.class);
                ArrayList<String> urls = new ArrayList<>();
                urls.add(swdj);
                intent.putExtra("images", urls);
                intent.putExtra("position", 0);
                int[] location = new int[2];
                iv_swdj.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);
                intent.putExtra("width", iv_swdj.getWidth());
                intent.putExtra("height", iv_swdj.getHeight());
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(0, 0);
            }
                break;
        }
    }
}
