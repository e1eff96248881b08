/*
 * Binds each product review in a RecyclerView list: the reviewer's avatar, name and date, the
 * review text, an optional reply block, and up to five attached photos. The photo field comes in
 * as an untyped object, so it is turned into JSON text with Gson, parsed back as a JSONArray into
 * a list of URLs, and stored on the bean. That stored list then drives which of the five thumbnail
 * slots are visible and which URL each slot loads. It is also what a tap on a slot reads when it
 * opens SpaceImageDetailActivity.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.fragment.BaseFragment;
import cn.obmelix.cranemachine.modl.bean.EvaslueGoodsListBean;
import cn.obmelix.cranemachine.view.SpaceImageDetailActivity;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class EvalueateListAdapter extends BaseRecyclerAdapter<EvaslueGoodsListBean.BodyBean> {
    /**
     * Used for Glide, for building intents and, cast to FragmentActivity, in every click handler,
     * so it must be a FragmentActivity or a tap throws ClassCastException.
     */
    private final Context mContext;
    private DrawableRequestBuilder<String> mRequestBuilder;

    public EvalueateListAdapter(Context context, BaseFragment baseFragment) {
        mContext = context;
        // One builder is shared by every photo load: default_cover_goods shows while loading,
        // there is no fade, and DiskCacheStrategy.ALL keeps both the source and the resized image
        // on disk.
        mRequestBuilder = GlideUtil.getRequestManager(mContext).fromString()
                .dontAnimate()
                .placeholder(R.drawable.default_cover_goods)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_evalueate_list;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        final EvaslueGoodsListBean.BodyBean data = getItem(position);
        ImageView iv_avatar = (ImageView) holder.getView(R.id.iv_avatar);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        LinearLayout ll_img = (LinearLayout) holder.getView(R.id.ll_img);
        LinearLayout ll_pjhf = (LinearLayout) holder.getView(R.id.ll_pjhf);
        TextView tv_pjhf = (TextView) holder.getView(R.id.tv_pjhf);
        // Declared final because the click handlers below capture them to read their screen
        // position and size.
        final ImageView iv_1 = (ImageView) holder.getView(R.id.iv_1);
        final ImageView iv_2 = (ImageView) holder.getView(R.id.iv_2);
        final ImageView iv_3 = (ImageView) holder.getView(R.id.iv_3);
        final ImageView iv_4 = (ImageView) holder.getView(R.id.iv_4);
        final ImageView iv_5 = (ImageView) holder.getView(R.id.iv_5);

        // Avatar URL and the default_avatar fallback drawable go to the shared GlideUtil helper.
        GlideUtil.loadCircleImg(mContext, data.getMem_image(), iv_avatar, R.drawable.default_avatar);

            // Kept as Object because the bean may hold any parsed JSON shape here, for example a
            // list of strings or a plain string.
            Object geval_image1 = data.getGeval_image();
        final List<String> list = new ArrayList<>();
        // The equals("") test only matches when the value is itself a String; a list or other
        // object always passes it.
        if (geval_image1 != null && !geval_image1.equals("")) {
            Gson gson = new Gson();
            // Re-serialising turns whatever shape Gson produced back into JSON text, so a list
            // such as [a.jpg, b.jpg] becomes the text ["a.jpg","b.jpg"] for JSONArray to read.
            String s = gson.toJson(geval_image1);
            try {
                JSONArray jsonArray = new JSONArray(s);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String s1 = jsonArray.getString(i);
                    list.add(s1);
                }
            } catch (JSONException e) {
                // If the text is not a JSON array (for example a quoted string), the JSONArray
                // constructor throws before the loop, the list stays empty and the else branch
                // below hides the photo row.
                e.printStackTrace();
            }
        }
        // Storing the list on the bean and reading it back gives the click handlers one final
        // reference to the same URLs the slots were filled from.
        data.setGeval_imagex(list);
        final List<String> geval_image = data.getGeval_imagex();
        if (geval_image != null && geval_image.size() > 0) {
            ll_img.setVisibility(View.VISIBLE);
            // Sets visibility for counts 1 to 5 so a recycled row keeps no slots from a longer
            // review. With 3 photos, slots 1 to 3 are shown and 4 to 5 are hidden. A count above 5
            // matches no case and leaves the slots' visibility as it was.
            switch (geval_image.size()) {
                case 1:
                    mRequestBuilder.load(geval_image.get(0))
                            .into(iv_1);
                    iv_1.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.GONE);
                    iv_3.setVisibility(View.GONE);
                    iv_4.setVisibility(View.GONE);
                    iv_5.setVisibility(View.GONE);
                    break;
                case 2:
                    mRequestBuilder.load(geval_image.get(1))
                            .into(iv_2);
                    iv_1.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.GONE);
                    iv_4.setVisibility(View.GONE);
                    iv_5.setVisibility(View.GONE);
                    break;
                case 3:
                    mRequestBuilder.load(geval_image.get(2))
                            .into(iv_3);
                    iv_1.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.VISIBLE);
                    iv_4.setVisibility(View.GONE);
                    iv_5.setVisibility(View.GONE);
                    break;
                case 4:
                    mRequestBuilder.load(geval_image.get(3))
                            .into(iv_4);
                    iv_1.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.VISIBLE);
                    iv_4.setVisibility(View.VISIBLE);
                    iv_5.setVisibility(View.GONE);
                    break;
                case 5:
                    mRequestBuilder.load(geval_image.get(4))
                            .into(iv_5);
                    iv_1.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.VISIBLE);
                    iv_4.setVisibility(View.VISIBLE);
                    iv_5.setVisibility(View.VISIBLE);
                    break;
            }
            // Loads URL i into slot i and shows that slot. Indexes above 4 match no case, so a
            // sixth photo and any later ones are never shown.
            for (int i = 0; i < geval_image.size(); i++) {
                switch (i) {
                    case 0:
                        mRequestBuilder.load(geval_image.get(0))
                                .into(iv_1);
                        iv_1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mRequestBuilder.load(geval_image.get(1))
                                .into(iv_2);
                        iv_2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mRequestBuilder.load(geval_image.get(2))
                                .into(iv_3);
                        iv_3.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        mRequestBuilder.load(geval_image.get(3))
                                .into(iv_4);
                        iv_4.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        mRequestBuilder.load(geval_image.get(4))
                                .into(iv_5);
                        iv_5.setVisibility(View.VISIBLE);
                        break;
                }

            }
        } else {
            // Resets all five slots as well as the row, because the holder may come from a
            // recycled review that had photos.
            ll_img.setVisibility(View.GONE);
            iv_1.setVisibility(View.GONE);
            iv_2.setVisibility(View.GONE);
            iv_3.setVisibility(View.GONE);
            iv_4.setVisibility(View.GONE);
            iv_5.setVisibility(View.GONE);
        }
        tv_name.setText(data.getMem_name());
        String geval_content = data.getGeval_content();
        // Empty or null text hides the view entirely rather than leaving a blank line.
        if (geval_content != null && !geval_content.equals("")) {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(geval_content);
        } else {
            tv_content.setVisibility(View.GONE);
        }

        String geval_explain = data.getGeval_explain();
        // The reply block ll_pjhf appears only when the reply text is non-empty; otherwise it is
        // set GONE so recycled rows lose an earlier reply.
        if (geval_explain != null && !geval_explain.equals("")) {
            ll_pjhf.setVisibility(View.VISIBLE);
            tv_pjhf.setText(geval_explain);
        } else {
            ll_pjhf.setVisibility(View.GONE);
        }
        String geval_addtime = data.getGeval_addtime();

        // The date string is shown exactly as the bean holds it, with no parsing or formatting.
        tv_date.setText(geval_addtime);
        // Handlers are set on all five slots on every bind. A GONE slot gets no taps, so a visible
        // slot n only reads geval_image.get(n) when the list holds more than n items.
        iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SpaceImageDetailActivity.class);

                // The viewer receives a one-element list and position 0, so it shows only the
                // tapped photo, not the whole set.
                ArrayList<String> imgList = new ArrayList<>();
                imgList.add(geval_image.get(0));
                intent.putExtra("images", imgList);

                intent.putExtra("position", 0);
                // The thumbnail's on-screen x and y and its width and height in pixels go along as
                // extras.
                int[] location = new int[2];
                iv_1.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);

                intent.putExtra("width", iv_1.getWidth());
                intent.putExtra("height", iv_1.getHeight());

                // overridePendingTransition(0, 0) is called right after startActivity, so the
                // default activity transition animation is not played.
                mContext.startActivity(intent);

                ((FragmentActivity) mContext).overridePendingTransition(0, 0);
            }
        });
        // Same as the first slot's handler, for the URL at index 1 and the geometry of iv_2.
        iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SpaceImageDetailActivity.class);

                ArrayList<String> imgList = new ArrayList<>();
                imgList.add(geval_image.get(1));
                intent.putExtra("images", imgList);

                intent.putExtra("position", 0);
                int[] location = new int[2];
                iv_2.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);

                intent.putExtra("width", iv_2.getWidth());
                intent.putExtra("height", iv_2.getHeight());

                mContext.startActivity(intent);

                ((FragmentActivity) mContext).overridePendingTransition(0, 0);
            }
        });

        // Same as the first slot's handler, for index 2 and iv_3.
        iv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SpaceImageDetailActivity.class);

                ArrayList<String> imgList = new ArrayList<>();
                imgList.add(geval_image.get(2));
                intent.putExtra("images", imgList);

                intent.putExtra("position", 0);
                int[] location = new int[2];
                iv_3.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);

                intent.putExtra("width", iv_3.getWidth());
                intent.putExtra("height", iv_3.getHeight());

                mContext.startActivity(intent);
                ((FragmentActivity) mContext).overridePendingTransition(0, 0);
            }
        });
        // Same as the first slot's handler, for index 3 and iv_4.
        iv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SpaceImageDetailActivity.class);

                ArrayList<String> imgList = new ArrayList<>();
                imgList.add(geval_image.get(3));
                intent.putExtra("images", imgList);

                intent.putExtra("position", 0);
                int[] location = new int[2];
                iv_4.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);

                intent.putExtra("width", iv_4.getWidth());
                intent.putExtra("height", iv_4.getHeight());

                mContext.startActivity(intent);

                ((FragmentActivity) mContext).overridePendingTransition(0, 0);
            }
        });
        // Same as the first slot's handler, for index 4 and iv_5.
        iv_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SpaceImageDetailActivity.class);

                ArrayList<String> imgList = new ArrayList<>();
                imgList.add(geval_image.get(4));
                intent.putExtra("images", imgList);

                intent.putExtra("position", 0);
                int[] location = new int[2];
                iv_5.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);

                intent.putExtra("width", iv_5.getWidth());
                intent.putExtra("height", iv_5.getHeight());

                mContext.startActivity(intent);

                ((FragmentActivity) mContext).overridePendingTransition(0, 0);
            }
        });
    }
}
