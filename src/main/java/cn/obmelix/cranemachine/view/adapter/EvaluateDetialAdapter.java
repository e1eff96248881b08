/*
 * Binds one row per ordered goods item on a review entry screen. Each row shows the goods image, a
 * size or spec text, price and quantity, and collects the review text, a three-level rating and up
 * to five photos. Typed text and the chosen rating are written straight back into the item bean,
 * so the bean list, not the views, holds the form state across recycling. Taps on photo slots go
 * to the activity's `addImage` with the row position and a slot index from 0 to 4. Each bind
 * rebuilds the photo slots from the bean's image list.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.EvalueDetialBean;
import cn.obmelix.cranemachine.modl.bean.ImgBean;
import cn.obmelix.cranemachine.utils.Jiexi;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.mine.activity.EvaluateAddActivity;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class EvaluateDetialAdapter extends BaseRecyclerAdapter<EvalueDetialBean.BodyBean.GoodsInfoBean> {
    private final Context mContext;
    private final SimpleDateFormat mFormat;
    private String type;
    private DrawableRequestBuilder<String> mRequestBuilder;
    private EvaluateAddActivity activity;

    public EvaluateDetialAdapter(Context context, EvaluateAddActivity activity,String type) {
        this.mContext = context;
        this.type = type;
        this.activity = activity;
        this.mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Shared by every row for the goods image; `dontAnimate` turns off the transition when a
        // loaded image replaces the placeholder.
        mRequestBuilder = GlideUtil.getRequestManager(mContext).fromString()
                .placeholder(R.drawable.default_cover_goods)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_evalue_detialadd;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, final int position) {
        final EvalueDetialBean.BodyBean.GoodsInfoBean data = getItem(position);
        TextView tv_goodsname = (TextView) holder.getView(R.id.tv_goodsname);
        ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
        TextView tv_size = (TextView) holder.getView(R.id.tv_size);
        TextView tv_price = (TextView) holder.getView(R.id.tv_price);
        TextView tv_priceolde = (TextView) holder.getView(R.id.tv_priceolde);
        TextView tv_sl = (TextView) holder.getView(R.id.tv_sl);
        mRequestBuilder.load(data.getGoods_image()).into(iv_img);
        Object goods_spec = data.getGoods_spec();
        // The spec is parsed from the raw `goods_spec` object on every bind and stored in the bean
        // before it is read back.
        data.setSpe(Jiexi.getSpe(goods_spec));
        String spe = data.getSpe();
        // Null, empty and the literal text "false" all count as no spec.
        if (spe == null || spe.equals("") || spe.equals("false")) {
            // no spec: build the size text from the slash-separated pack description
            String norms = data.getGoods_pack();
            if (norms != null) {
                String[] split1 = norms.split("/");
                // The pack needs at least six parts; with fewer, `tv_size` is not set and keeps
                // its recycled text. For example, a pack of "a/b/c/d/e/f" gives weigh + "f" when
                // `buy_type` is 1, and "ab/ef" otherwise.
                if (split1.length > 5) {
                    if (data.getBuy_type() == 1) {
                        tv_size.setText(data.getGoods_weigh() + split1[5]);
                    } else {
                        tv_size.setText(split1[0] + split1[1] + "/" + split1[4] + split1[5]);
                    }
                }
            }
        } else {
            tv_size.setText(spe);
        }
        // The old price is drawn struck through; this method never sets its text.
        tv_priceolde.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        View v_x = holder.getView(R.id.v_x);
        tv_goodsname.setText(data.getGoods_name());
        int goods_num = data.getGoods_num();
        ImageView iv_zk = (ImageView) holder.getView(R.id.iv_zk);
        // `goods_type` is parsed from a string, so a non-numeric value throws
        // `NumberFormatException`; only 2 shows the discount badge.
        int goods_type = Integer.parseInt(data.getGoods_type());
        if (goods_type == 2) {
            iv_zk.setVisibility(View.VISIBLE);
        }else{
            iv_zk.setVisibility(View.GONE);
        }
        tv_price.setText("￥" + Utils.tos(data.getGoods_price() + ""));
        tv_sl.setText("x" + goods_num + "");
        final EditText et_shopcontent = (EditText) holder.getView(R.id.et_shopcontent);
        // Each `EditText` keeps its current watcher in its own tag. Removing that watcher before
        // adding a new one leaves a recycled field with a single watcher, so typing updates only
        // the bean bound now, not one bound earlier.
        Object oldWatcher = et_shopcontent.getTag(R.id.et_shopcontent);
        if (oldWatcher instanceof TextWatcher) {
            et_shopcontent.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text without emoji is always copied into data. Emoji are only removed once the
                // cursor is at index 2 or later.
                int selectionStart = et_shopcontent.getSelectionStart() -1;
                if (selectionStart > 0 || !Utils.isEmoji(s.toString())){
                    // Drops the two UTF-16 units before the cursor, the length of one surrogate-pair
                    // character. The delete changes the text, so this watcher runs again.
                    if (Utils.isEmoji(s.toString())){
                        Editable edit = et_shopcontent.getText();//删除表情
                        edit.delete(selectionStart - 1, selectionStart + 1);
                    } else {
                        String shopContent = et_shopcontent.getText().toString();//当前中的内容
                        data.setContent(shopContent);
                    }
                }
            }
        };
        et_shopcontent.addTextChangedListener(watcher);
        et_shopcontent.setTag(R.id.et_shopcontent, watcher);
        final RadioGroup rg_z = (RadioGroup) holder.getView(R.id.rg_z);
        // The listener is attached before the restoring `check` calls below, so a check that
        // changes the selection can fire it and write the mapped score (rb_1 gives "3", rb_2 gives
        // "2", rb_3 gives "1") back into the bean.
        rg_z.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        data.setGoods_scores("3");
                        break;
                    case R.id.rb_2:
                        data.setGoods_scores("2");
                        break;
                    case R.id.rb_3:
                        data.setGoods_scores("1");
                        break;
                }
            }
        });
        String goods_scores = data.getGoods_scores();
        // With no score yet, the row defaults to the first button and a score of "3".
        if (goods_scores == null) {
            rg_z.check(R.id.rb_1);
            data.setGoods_scores("3");
        } else {
            // A score that is not numeric throws here; values outside 0–5 match no case and leave
            // the group's selection unchanged.
            int i = Integer.parseInt(goods_scores);
            switch (i) {
                case 0:
                case 1:
                    rg_z.check(R.id.rb_3);
                    break;
                case 2:
                    rg_z.check(R.id.rb_2);
                    break;
                case 3:
                case 4:
                case 5:
                    rg_z.check(R.id.rb_1);
                    break;
            }

        }
        final LinearLayout ll_img = (LinearLayout) holder.getView(R.id.ll_img);
        final ImageView iv_1 = (ImageView) holder.getView(R.id.iv_1);
        final ImageView iv_2 = (ImageView) holder.getView(R.id.iv_2);
        final ImageView iv_3 = (ImageView) holder.getView(R.id.iv_3);
        final ImageView iv_4 = (ImageView) holder.getView(R.id.iv_4);
        final ImageView iv_5 = (ImageView) holder.getView(R.id.iv_5);
        List<ImgBean> imgs = data.getImgs();
        if (imgs != null) {
            // With n images, slots 1 to n are shown, slot n+1 shows the add icon, and the rest are
            // hidden; five images fill every slot with no add icon. For example, with 2 images,
            // iv_1 and iv_2 show photos, iv_3 shows the add icon, and iv_4 and iv_5 are gone. A
            // size of 0 or above 5 matches no case, so the visibilities stay as recycled.
            switch (imgs.size()) {
                case 1:
                    iv_2.setImageResource(R.drawable.img_add_img);
                    iv_1.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.GONE);
                    iv_4.setVisibility(View.GONE);
                    iv_5.setVisibility(View.GONE);

                    break;
                case 2:
                    iv_3.setImageResource(R.drawable.img_add_img);
                    iv_1.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.VISIBLE);
                    iv_4.setVisibility(View.GONE);
                    iv_5.setVisibility(View.GONE);
                    break;
                case 3:
                    iv_4.setImageResource(R.drawable.img_add_img);
                    iv_1.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.VISIBLE);
                    iv_4.setVisibility(View.VISIBLE);
                    iv_5.setVisibility(View.GONE);
                    break;
                case 4:
                    iv_5.setImageResource(R.drawable.img_add_img);
                    iv_1.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.VISIBLE);
                    iv_4.setVisibility(View.VISIBLE);
                    iv_5.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    iv_1.setVisibility(View.VISIBLE);
                    iv_2.setVisibility(View.VISIBLE);
                    iv_3.setVisibility(View.VISIBLE);
                    iv_4.setVisibility(View.VISIBLE);
                    iv_5.setVisibility(View.VISIBLE);
                    break;
            }


            // Child i of `ll_img` must be slot i. Files load with the disk and memory caches
            // skipped, so each bind reads the file again.
            for (int i = 0; i < imgs.size(); i++) {
                File img = imgs.get(i).getFile();
                Glide.with(mContext).load(img).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into((ImageView) ll_img.getChildAt(i));
            }

        } else {
            // Clearing any pending Glide request on iv_1 keeps an earlier load from landing after
            // the add icon is set.
            Glide.clear(iv_1);
            iv_1.setImageResource(R.drawable.img_add_img);
            iv_1.setVisibility(View.VISIBLE);
            iv_2.setVisibility(View.GONE);
            iv_3.setVisibility(View.GONE);
            iv_4.setVisibility(View.GONE);
            iv_5.setVisibility(View.GONE);
        }
        // Each slot reports its fixed index, so tapping a slot that already has a photo also calls
        // `addImage` with that slot's index.
        iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.addImage(position, 0);
            }
        });
        iv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.addImage(position, 1);
            }
        });
        iv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.addImage(position, 2);
            }
        });
        iv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.addImage(position, 3);
            }
        });
        iv_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.addImage(position, 4);
            }
        });
    }
}
