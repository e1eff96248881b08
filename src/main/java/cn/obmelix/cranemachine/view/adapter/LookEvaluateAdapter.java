/*
 * Binds one product review per row: the reviewer's avatar, name, date and text, up to five review
 * photos, an optional merchant reply, and the reviewed goods with its spec or pack size and a
 * rating label. One Glide request builder, built once in the constructor, loads every image in the
 * row. Photo slots are shown or hidden according to how many image URLs the review carries. Each
 * slot gets a click listener that opens SpaceImageDetailActivity with that one image and the
 * slot's screen position and size. The review text and merchant reply views are hidden when their
 * text is null or empty.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.LookEvaluateBean;
import cn.obmelix.cranemachine.utils.Jiexi;
import cn.obmelix.cranemachine.view.SpaceImageDetailActivity;
import cn.obmelix.cranemachine.view.mine.activity.EvaluateAddActivity;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LookEvaluateAdapter  extends BaseRecyclerAdapter<LookEvaluateBean.BodyBean> {
    private String type;
    /**
     * The hosting activity supplies the Glide request manager, and it is also the context that
     * starts the image viewer and overrides its transition.
     */
    private final EvaluateAddActivity mContext;
    private DrawableRequestBuilder<String> mRequestBuilder;
    private final SimpleDateFormat mFormat;

    public LookEvaluateAdapter(EvaluateAddActivity context, String type) {
        mContext = context;
        this.type = type;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Shared by all rows and reused for the avatar, review photos and goods image: each load
        // shows the default goods cover while pending, skips the fade animation, and caches with
        // DiskCacheStrategy.ALL.
        mRequestBuilder = GlideUtil.getRequestManager(mContext)
                .fromString()
                .placeholder(R.drawable.default_cover_goods)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_lookevalue_detial;
    }

    @Override
    public void onBindViewHolder(final CommonHolder holder, final int position) {
        // Views are looked up by id on every bind, and a recycled row keeps whatever state the
        // previous binding left unless a path below resets it.
        final LookEvaluateBean.BodyBean data = getItem(position);
        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_content = holder.getView(R.id.tv_content);
        LinearLayout ll_img = holder.getView(R.id.ll_img);
        LinearLayout ll_pjhf = holder.getView(R.id.ll_pjhf);
        TextView tv_pjhf = holder.getView(R.id.tv_pjhf);
        final ImageView iv_1 = holder.getView(R.id.iv_1);
        final ImageView iv_2 = holder.getView(R.id.iv_2);
        final ImageView iv_3 = holder.getView(R.id.iv_3);
        final ImageView iv_4 = holder.getView(R.id.iv_4);
        final ImageView iv_5 = holder.getView(R.id.iv_5);
        /**********************************评论用户的信息*****************************************/
        mRequestBuilder.load(data.getMem_image()).into(iv_avatar);//用户的头像
        // The image list is round-tripped through Gson to a JSON string and read back with
        // JSONArray into strings, one entry per URL. A JSONException is only printed, and strings
        // keeps whatever was added before the failure.
        List<String> strings1 = data.getGeval_image();
        List<String> strings = new ArrayList<>();
        if (strings1 != null && !strings1.equals("")) {
            Gson gson = new Gson();
            String s = gson.toJson(strings1);
            try {
                JSONArray jsonArray = new JSONArray(s);
                for (int i = 0; i < jsonArray.length(); i++) {
                    strings.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The click listeners below capture this same list, so it is read again when a slot is
        // tapped, not only at bind time.
        final List<String> geval_image = data.getGeval_image();
        // Only a non-null, non-empty list shows the image strip; null or empty goes to the else
        // branch.
        if (geval_image != null && geval_image.size() > 0) {
            ll_img.setVisibility(View.VISIBLE);
            // The switch sets visibility for one to five images: a count of 3 shows iv_1 to iv_3
            // and hides iv_4 and iv_5. Each case also loads only the last image, which the loop
            // below loads again along with the rest. A count above five matches no case and leaves
            // visibility unchanged.
            switch (geval_image.size()) {
                case 1:
                    mRequestBuilder.load(geval_image.get(0)).into(iv_1);
                    iv_1.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.GONE);
                    iv_3.setVisibility(View.GONE);
                    iv_4.setVisibility(View.GONE);
                    iv_5.setVisibility(View.GONE);
                    break;
                case 2:
                    mRequestBuilder.load(geval_image.get(1)).into(iv_2);
                    iv_1.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.GONE);
                    iv_4.setVisibility(View.GONE);
                    iv_5.setVisibility(View.GONE);
                    break;
                case 3:
                    mRequestBuilder.load(geval_image.get(2)).into(iv_3);
                    iv_1.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.VISIBLE);
                    iv_4.setVisibility(View.GONE);
                    iv_5.setVisibility(View.GONE);
                    break;
                case 4:
                    mRequestBuilder.load(geval_image.get(3)).into(iv_4);
                    iv_1.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.VISIBLE);
                    iv_4.setVisibility(View.VISIBLE);
                    iv_5.setVisibility(View.GONE);
                    break;
                case 5:
                    mRequestBuilder.load(geval_image.get(4)).into(iv_5);
                    iv_1.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.VISIBLE);
                    iv_4.setVisibility(View.VISIBLE);
                    iv_5.setVisibility(View.VISIBLE);
                    break;
            }
            // Loads each image into its slot by index and makes that slot visible. Indexes past 4
            // match no case, so a review with seven images shows only the first five.
            for (int i = 0; i < geval_image.size(); i++) {
                switch (i) {
                    case 0:
                        mRequestBuilder.load(geval_image.get(0)).into(iv_1);
                        iv_1.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mRequestBuilder.load(geval_image.get(1)).into(iv_2);
                        iv_2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        mRequestBuilder.load(geval_image.get(2)).into(iv_3);
                        iv_3.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        mRequestBuilder.load(geval_image.get(3)).into(iv_4);
                        iv_4.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        mRequestBuilder.load(geval_image.get(4)).into(iv_5);
                        iv_5.setVisibility(View.VISIBLE);
                        break;
                }
            }
        } else {//为空的时候
            // With no images the whole strip is hidden, along with the first three slots.
            ll_img.setVisibility(View.GONE);
            iv_1.setVisibility(View.GONE);
            iv_2.setVisibility(View.GONE);
            iv_3.setVisibility(View.GONE);
        }
        tv_name.setText(data.getMem_name());//用户名字
        // The review text view is hidden when the text is null or empty, and shown with the text
        // otherwise.
        if (data.getGeval_content() != null && !data.getGeval_content().equals("")) {//评论
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(data.getGeval_content());
        } else {
            tv_content.setVisibility(View.GONE);
        }
        // Likewise, the merchant reply block appears only for a non-empty explanation.
        if (data.getGeval_explain() != null && !data.getGeval_explain().equals("")) {//商家回复
            ll_pjhf.setVisibility(View.VISIBLE);
            tv_pjhf.setText(data.getGeval_explain());
        } else {
            ll_pjhf.setVisibility(View.GONE);//商家回复不可见
        }
        // The add time is shown exactly as the bean holds it; no date formatting is applied here.
        String timeInMillis = data.getGeval_addtime();//时间
        tv_date.setText(timeInMillis);
        /*****************************点击图片放大的*************************************/
        iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every slot's listener builds the same kind of intent: a one-item list holding
                // that slot's image URL, position 0 within that list, the slot's on-screen x and y
                // from getLocationOnScreen, and its current width and height.
                Intent intent = new Intent(mContext, SpaceImageDetailActivity.class);
                ArrayList<String> strings = new ArrayList<>();
                strings.add(geval_image.get(0));
                intent.putExtra("images", strings);
                intent.putExtra("position", 0);
                int[] location = new int[2];
                iv_1.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);
                intent.putExtra("width", iv_1.getWidth());
                intent.putExtra("height", iv_1.getHeight());
                mContext.startActivity(intent);
                // Passing 0 for both animations suppresses the default activity transition.
                mContext.overridePendingTransition(0, 0);
            }
        });
        iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SpaceImageDetailActivity.class);
                ArrayList<String> strings = new ArrayList<>();
                strings.add(geval_image.get(1));
                intent.putExtra("images", strings);
                intent.putExtra("position", 0);
                int[] location = new int[2];
                iv_2.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);
                intent.putExtra("width", iv_2.getWidth());
                intent.putExtra("height", iv_2.getHeight());
                mContext.startActivity(intent);
                mContext.overridePendingTransition(0, 0);
            }
        });
        iv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SpaceImageDetailActivity.class);
                ArrayList<String> strings = new ArrayList<>();
                strings.add(geval_image.get(2));
                intent.putExtra("images", strings);
                intent.putExtra("position", 0);
                int[] location = new int[2];
                iv_3.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);
                intent.putExtra("width", iv_3.getWidth());
                intent.putExtra("height", iv_3.getHeight());
                mContext.startActivity(intent);
                mContext.overridePendingTransition(0, 0);
            }
        });
        iv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SpaceImageDetailActivity.class);
                ArrayList<String> strings = new ArrayList<>();
                strings.add(geval_image.get(3));
                intent.putExtra("images", strings);
                intent.putExtra("position", 0);
                int[] location = new int[2];
                iv_4.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);
                intent.putExtra("width", iv_4.getWidth());
                intent.putExtra("height", iv_4.getHeight());
                mContext.startActivity(intent);
                mContext.overridePendingTransition(0, 0);
            }
        });
        iv_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SpaceImageDetailActivity.class);
                ArrayList<String> strings = new ArrayList<>();
                // The fifth slot reads index 4 at tap time, so a tap there needs at least five
                // entries in the captured list.
                strings.add(geval_image.get(4));
                intent.putExtra("images", strings);
                intent.putExtra("position", 0);
                int[] location = new int[2];
                iv_5.getLocationOnScreen(location);
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);
                intent.putExtra("width", iv_5.getWidth());
                intent.putExtra("height", iv_5.getHeight());
                mContext.startActivity(intent);
                mContext.overridePendingTransition(0, 0);
            }
        });
        /********************************评论物品信息*************************************/
        TextView tv_goodsname = holder.getView(R.id.tv_goodsname);//物品名字
        ImageView iv_img = holder.getView(R.id.iv_img);//物品图片
        TextView tv_size = holder.getView(R.id.tv_size);//物品的型号
        TextView tv_evaluatestatue = holder.getView(R.id.tv_evaluatestatue);//评论的状态
        // The goods image uses the same builder and placeholder as the review photos.
        mRequestBuilder.load(data.getGeval_goodsimage()).into(iv_img);//物品的图片
        // The raw goods spec is passed through Jiexi.getSpe and stored back on the bean with
        // setSpe, so the bean carries the derived value after each bind.
        data.setSpe(Jiexi.getSpe(data.getGeval_goodsspec()));
        String spe = data.getSpe();
        // A spec is shown unless it is null, empty or the literal string "false"; in those cases
        // the size starts blank and may be filled from the pack string below.
        if (spe != null && !spe.equals("") && !spe.equals("false")) {
            tv_size.setText(spe);//物品的内型
        } else {
            tv_size.setText("");
            String goods_pack = data.getGeval_goodspack();
            if (goods_pack != null) {
                // The pack string needs at least six "/"-separated parts, otherwise the size stays
                // blank. For "a/b/c/d/e/f", buy type 1 shows the weight followed by "f". Any
                // other buy type shows "ab/ef".
                String[] split = goods_pack.split("/");
                if (split.length > 5) {
                    if (data.getBuy_type() == 1) {
                        tv_size.setText(data.getGeval_goodsweigh()+ split[5]);//物品的重量和单位
                    } else {
                        tv_size.setText(split[0] + split[1] + "/" + split[4] + split[5]);//物品的重量和单位
                    }
                }
            }
        }
        tv_goodsname.setText(data.getGeval_goodsname());//物品名称
        int geval_goods_scores = data.getGeval_goods_scores();//评论的状态0.1 差评  2 中评 3 好评
        // Any score outside 0 to 3 sets no text, so the status view keeps whatever the recycled
        // row showed before.
        switch (geval_goods_scores) {
            case 0:
            case 1:
                tv_evaluatestatue.setText("已差评");
                break;
            case 2:
                tv_evaluatestatue.setText("已中评");
                break;
            case 3:
                tv_evaluatestatue.setText("已好评");
                break;
        }
    }
}
