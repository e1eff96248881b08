/*
 * Shows one booth's details from a RoomInfoBean.Info that arrives through the fragment arguments.
 * onCreate reads the info back, and onCreateView sizes the three-image strip from the screen
 * width, fills the text fields and loads up to three images with Glide. A tap on an image opens
 * SpaceImageDetailActivity with the tapped image's screen position and size, and a tap on the
 * permission row opens QualificationsActivity. The info may be null, so each method that reads it
 * checks it first.
 */
package cn.obmelix.cranemachine.view.broad.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.fragment.BaseFragment;
import cn.obmelix.cranemachine.modl.bean.RoomInfoBean;
import cn.obmelix.cranemachine.view.SpaceImageDetailActivity;
import cn.obmelix.cranemachine.view.broad.activity.QualificationsActivity;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class BoothFragment extends BaseFragment {

    private String type;
    private String id;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_3)
    ImageView iv_3;
    @BindView(R.id.ll_img)
    LinearLayout ll_img;
    /**
     * Built once in onCreateView and shared by all three image loads, so every image gets the same
     * placeholder, no fade animation and full disk caching.
     */
    private DrawableRequestBuilder<String> mRequestBuilder;
    @BindView(R.id.rl_permission)
    RelativeLayout rl_permission;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_date)
    TextView tv_date;
    /**
     * Set only in onCreate from the arguments bundle; it stays null when there are no arguments or
     * no "info" entry.
     */
    private RoomInfoBean.Info info;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bouth;
    }

    /**
     * Info goes into the arguments bundle rather than a field, because Android restores fragment
     * arguments when it re-creates the fragment. The argument parameter is not stored anywhere.
     */
    public static BoothFragment newInstance(String argument, RoomInfoBean.Info info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", info);
        BoothFragment contentFragment = new BoothFragment();
        contentFragment.setArguments(bundle);
        return contentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            info = (RoomInfoBean.Info) bundle.getSerializable("info");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound views such as ll_img are read right after this call, so they must already be
        // bound when it returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRequestBuilder = GlideUtil.getRequestManager(getActivity())
                .fromString()
                .dontAnimate()
                .placeholder(R.drawable.default_cover_shop)//默认图
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // The strip height h is the screen width minus 28dp, divided by 4 with integer division.
        // For example, a 1080px screen at density 3 gives (1080 - 84) / 4 = 249. iv_1 is then 2h
        // wide and the other two are h wide, so the three images together take 4h = 996px and
        // leave the 28dp for spacing.
        ViewGroup.LayoutParams layoutParams = ll_img.getLayoutParams();
        WindowManager wm = getActivity().getWindowManager();
        Display dis = wm.getDefaultDisplay();
        // 屏幕宽度减去 28dp 后四等分
        layoutParams.height = (dis.getWidth() - (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics())) / 4;
        ViewGroup.LayoutParams layoutParams1 = iv_1.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = iv_2.getLayoutParams();
        ViewGroup.LayoutParams layoutParams3 = iv_3.getLayoutParams();
        // These assignments write into the existing LayoutParams objects and do not call
        // setLayoutParams. They take effect because the view has not yet gone through its first
        // layout.
        layoutParams1.width = layoutParams.height * 2;
        layoutParams1.height = layoutParams.height;
        layoutParams2.width = layoutParams.height;
        layoutParams2.height = layoutParams.height;
        layoutParams3.width = layoutParams.height;
        layoutParams3.height = layoutParams.height;
        // With no info, the text views keep their layout defaults and no image is requested.
        if (info != null) {
            tv_content.setText(info.introduce);
            tv_type.setText(info.gc_name);
            tv_phone.setText(info.booth_number);
            // The two strings are joined with no separator between them.
            tv_area.setText(info.area_info + info.booth_address);
            tv_date.setText(info.business_time);
            // A null or empty URL skips the load, so that view keeps whatever the layout gives it
            // and never shows the Glide placeholder.
            if (info.small_big != null && !info.small_big.equals("")) {
                mRequestBuilder.load(info.small_big)
                        .into(iv_1);
            }
            if (info.booth_banner_1 != null && !info.booth_banner_1.equals("")) {
                mRequestBuilder.load(info.booth_banner_1)
                        .into(iv_2);
            }
            if (info.booth_banner_2 != null && !info.booth_banner_2.equals("")) {
                mRequestBuilder.load(info.booth_banner_2)
                        .into(iv_3);
            }

        }
        return view;
    }

    @OnClick({R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.rl_permission})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_1:
                // The guard is the same one used when loading, so only an image that was requested
                // opens the viewer. The list holds just this one URL, so position 0 is its only
                // valid index.
                if (info != null && info.small_big != null && !info.small_big.equals("")) {
                    Intent intent = new Intent(getActivity(), SpaceImageDetailActivity.class);
                    ArrayList<String> bitmapList = new ArrayList<>();
                    bitmapList.add(info.small_big);
                    intent.putExtra("images", bitmapList);
                    intent.putExtra("default", R.drawable.default_avatar);
                    intent.putExtra("position", 0);
                    // The on-screen origin and the current size of the tapped image go into the
                    // extras, along with a fallback drawable.
                    int[] location = new int[2];
                    iv_1.getLocationOnScreen(location);
                    intent.putExtra("locationX", location[0]);
                    intent.putExtra("locationY", location[1]);
                    intent.putExtra("width", iv_1.getWidth());
                    intent.putExtra("height", iv_1.getHeight());
                    getActivity().startActivity(intent);
                    // A (0, 0) transition turns off the default window animation for the new
                    // activity.
                    getActivity().overridePendingTransition(0, 0);
                }
                break;
            case R.id.iv_2:
                // Same steps as iv_1, but for the first banner. The extras are put in a different
                // order, which does not change the intent.
                if (info != null && info.booth_banner_1 != null && !info.booth_banner_1.equals("")) {
                    Intent intent = new Intent(getActivity(), SpaceImageDetailActivity.class);
                    ArrayList<String> bitmapList = new ArrayList<>();
                    bitmapList.add(info.booth_banner_1);
                    intent.putExtra("images", bitmapList);
                    intent.putExtra("position", 0);
                    int loc[] = new int[2];

                    iv_2.getLocationOnScreen(loc);
                    intent.putExtra("default", R.drawable.default_avatar);
                    intent.putExtra("locationX", loc[0]);
                    intent.putExtra("locationY", loc[1]);
                    intent.putExtra("width", iv_2.getWidth());
                    intent.putExtra("height", iv_2.getHeight());
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                }
                break;
            case R.id.iv_3:
                // Same steps as iv_1, for the second banner shown in iv_3.
                if (info != null && info.booth_banner_2 != null && !info.booth_banner_2.equals("")) {
                    Intent intent = new Intent(getActivity(), SpaceImageDetailActivity.class);
                    ArrayList<String> bitmapList = new ArrayList<>();
                    bitmapList.add(info.booth_banner_2);
                    intent.putExtra("images", bitmapList);
                    intent.putExtra("position", 0);
                    intent.putExtra("default", R.drawable.default_avatar);
                    int loc[] = new int[2];
                    iv_3.getLocationOnScreen(loc);
                    intent.putExtra("locationX", loc[0]);
                    intent.putExtra("locationY", loc[1]);
                    intent.putExtra("width", iv_3.getWidth());
                    intent.putExtra("height", iv_3.getHeight());
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(0, 0);
                }
                break;
            case R.id.rl_permission:
                // 资质
                if(info!=null){
                    Intent intent = new Intent(getActivity(), QualificationsActivity.class);
                    intent.putExtra("yyzh",info.seller_business);
                    intent.putExtra("swdj",info.seller_tax);
                    // This starts the activity through the fragment rather than the host activity,
                    // and leaves the default transition in place.
                    startActivity(intent);
                }

                break;
        }
    }
}
