/*
 * Pages a ViewPager through a fixed array of drawable resource ids, one per page. The pager asks
 * for each page through instantiateItem, which builds an ImageView stretched to fill the page, and
 * removes the page again through destroyItem.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 欢迎页的图片适配器，每页一张图片
 */
public class MyAdapter extends PagerAdapter {
    private Context context;
    private int[] imageIds;

    public MyAdapter(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(imageIds[position]);
        // The page must be added to the container here because the pager does not add it itself.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView in instantiateItem, since the key object is that same view.
        container.removeView((View) object);
    }
}
