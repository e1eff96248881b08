/*
 * Pages a ViewPager through a list of image URLs. Each page is a center-cropped ImageView whose
 * picture Glide loads when the page is created, and the page is removed when the pager drops it.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 视频推荐页头部的图片轮播，每页一张网络图片
 */
public class VideoHealderVpAdapter extends PagerAdapter {
    private List<String> list;
    private Context context;

    public VideoHealderVpAdapter(List<String> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is read live, so after it changes the pager has to be told through
        // notifyDataSetChanged.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide.with(context) ties the request to the lifecycle of that context, and the load runs
        // after the view has already been returned.
        Glide.with(context).load(list.get(position)).into(imageView);
        container.addView(imageView);
        // The view itself is the page key, which matches the identity check in isViewFromObject.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
