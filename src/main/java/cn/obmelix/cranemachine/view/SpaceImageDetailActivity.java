/*
 * Shows one image from the "images" string-list extra full screen. onCreate picks the entry at the
 * "position" extra and loads it through GlideUtil, with the "default" drawable extra as
 * placeholder, and a tap on the image closes the screen.
 */
package cn.obmelix.cranemachine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import java.util.ArrayList;

/**
 * 查看大图：显示 images 中第 position 张，双击缩放，单击返回
 */
public class SpaceImageDetailActivity extends BaseActivity {
    @BindView(R.id.iv_image)
    ImageView mIvImage;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_space_image_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        int position = getIntent().getIntExtra("position", 0);
        int placeholder = getIntent().getIntExtra("default", R.drawable.default_cover_shop);
        // Loads only when a list came with the intent and position is inside it; for example,
        // position 3 with a list of 3 leaves the view empty.
        if (images != null && position < images.size()) {
            GlideUtil.getRequestManager(this).load(images.get(position)).placeholder(placeholder).into(mIvImage);
        }
    }

    @OnClick(R.id.iv_image)
    public void onViewClicked(View view) {
        finish();
        // Passing 0 and 0 removes the exit animation, so the screen disappears at once.
        overridePendingTransition(0, 0);
    }
}
