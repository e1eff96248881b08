/*
 * Shows a shopping cart as a two-level list: each outer row is one cart group with a select-all
 * icon and a nested RecyclerView of its goods, bound by the inner ShopcarAdapterList. Selection
 * lives on the beans themselves, as each goods item's select flag and the group's isQx value (1
 * all selected, 0 none, 2 partial, as onCheckClick assigns them). Both levels read and write those
 * shared flags, then call notifyDataSetChanged so the rows redraw from them. Every selection
 * change is also reported to the BroadFragment, which also handles goods details and size choice.
 * Quantity edits go to the server through CommonProto and change the bean and label only after a
 * successful reply.
 */
package cn.obmelix.cranemachine.view.adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.modl.bean.ShopCarBean;
import cn.obmelix.cranemachine.utils.Jiexi;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.broad.fragment.BroadFragment;
import cn.obmelix.cranemachine.view.game.CommonProto;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Outer adapter with one row per CartListBean; a click inside a row changes the beans, and a
 * rebind turns them back into checkbox states.
 */
public class ShopcarBoothAdapter extends BaseRecyclerAdapter<ShopCarBean.BodyBean.CartListBean> {


    private final Context mContext;
    private final SimpleDateFormat mFormat;
    private DrawableRequestBuilder<String> mRequestBuilder;
    /**
     * Fragment that receives selection changes, detail requests and size requests; every inner
     * adapter gets the same reference.
     */
    private final BroadFragment gameRecordActivity;


    public ShopcarBoothAdapter(BroadFragment gameRecordActivity, Context context) {
        this.mContext = context;
        this.gameRecordActivity = gameRecordActivity;
        this.mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        mRequestBuilder = GlideUtil.getRequestManager(mContext)
                .fromString()
                .placeholder(R.drawable.default_cover_goods)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_shopcar;
    }


    @Override
    public void onBindViewHolder(CommonHolder holder, final int position) {
        final ShopCarBean.BodyBean.CartListBean data = getItem(position);

        View ll_held = holder.getView(R.id.ll_held);
        RecyclerView rv_next = (RecyclerView) holder.getView(R.id.rv_next);
        TextView tv_dpmc = (TextView) holder.getView(R.id.tv_dpmc);
        ImageView iv_chooseall = holder.getView(R.id.iv_chooseall);
        //详情列表展示

        final List<ShopCarBean.BodyBean.CartListBean.ListBean> list = data.getList();
        // A new inner adapter is made per bind; it shares the very List held by the bean, so flags
        // set in either adapter are seen by both, and the row position is kept for size selection.
        final ShopcarAdapterList adapterList = new ShopcarAdapterList(gameRecordActivity, mContext, list, position);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

        rv_next.setLayoutManager(linearLayoutManager);

        ll_held.setVisibility(View.VISIBLE);

        int isQx = data.getIsQx();
        // The header icon looks selected only for state 1; a partial state 2 shows as unselected.
        if (isQx == 1) {
            iv_chooseall.setSelected(true);
        } else {
            iv_chooseall.setSelected(false);
        }

        // State 1 selects every item, and any state other than 1 or 2 clears every item; state 2
        // leaves each item's own flag alone so a partial pick survives the rebind. Example: isQx 2
        // with items [true, false] stays [true, false].
        for (int i = 0; i < list.size(); i++) {
            if (data.getIsQx() == 1) {
                //全选
                list.get(i).setSelect(true);
            } else if (isQx != 2) {
                list.get(i).setSelect(false);

            }

        }
        // Keeps the nested list from taking focus when it is attached inside the outer row.
        rv_next.setFocusable(false);
        rv_next.setAdapter(adapterList);
        // Toggles one item: the fragment is told 0 for a deselect or 1 for a select, with the
        // item's state from before the flip.
        adapterList.setOnchackeClickListener(new OnchackeClickListener() {
            @Override
            public void onCheckClick(int positions) {
                if (list.get(positions).isSelect()) {
                    gameRecordActivity.setSelectsone(0, list.get(positions));
                    list.get(positions).setSelect(false);
                } else {
                    gameRecordActivity.setSelectsone(1, list.get(positions));
                    list.get(positions).setSelect(true);
                }
                //选中几个,如何是全选再改变这一级的状态
                int xz = 0;
                // Counting the selected items sets the group state: all selected gives 1, none
                // gives 0, anything between gives 2. Example: 3 items with 2 selected gives xz 2,
                // so isQx becomes 2.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelect()) {
                        xz++;
                    }
                }
                if (xz == list.size()) {
                    data.setIsQx(1);

                } else if (xz == 0) {
                    data.setIsQx(0);
                } else {
                    data.setIsQx(2);
                }
                // The outer refresh rebinds this group row, which runs the loop above again with
                // the new isQx.
                notifyDataSetChanged();
                adapterList.notifyDataSetChanged();
            }
        });
        adapterList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, CommonHolder holder, int pos) {
                // Opens goods details with an empty first argument and the item's goods_commonid
                // as text.
                gameRecordActivity.showShopDetiles("", "" + list.get(pos).getGoods_commonid());
            }
        });

        tv_dpmc.setText("全选");
        // Select-all toggle; the fragment call and the item loop both test the old isQx, so isQx
        // must be flipped last or the items would be set the opposite way. A partial state 2
        // counts as not all selected, so a click then selects everything.
        iv_chooseall.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (data.getIsQx() == 1) {
                    //全选中取消
                    gameRecordActivity.setSelectsones(0, list);

                } else {
                    //没全选全选
                    gameRecordActivity.setSelectsones(1, list);

                }


                for (int i = 0; i < list.size(); i++) {
                    if (data.getIsQx() == 1) {
                        //全选中取消

                        list.get(i).setSelect(false);

                    } else {
                        //没全选全选

                        list.get(i).setSelect(true);

                    }


                }
                // Flips the group: 1 becomes 0, and any other value becomes 1.
                if (data.getIsQx() == 1) {
                    //全选中取消

                    data.setIsQx(0);
                } else {
                    data.setIsQx(1);

                }

                // Rebinding reruns the bind-time loop, which now agrees with the item flags just
                // written.
                notifyDataSetChanged();

            }
        });

    }

    public void select(int position) {

    }

    /**
     * Lets the inner adapter report which item's checkbox was tapped, while the outer adapter
     * keeps the toggle and group-state logic.
     */
    public interface OnchackeClickListener {
        void onCheckClick(int position);

    }

    /**
     * Inner adapter for the goods of one cart group, backed directly by that group's list rather
     * than by the base adapter's data.
     */
    public class ShopcarAdapterList extends BaseRecyclerAdapter<ShopCarBean.BodyBean.CartListBean.ListBean> {


        private final Context mContext;
        private final BroadFragment gameRecordActivity;
        private final SimpleDateFormat mFormat;
        private DrawableRequestBuilder<String> mRequestBuilder;
        /**
         * Index of the owning outer row, handed to selectSize together with the item index.
         */
        private int parentPosition;
        private List<ShopCarBean.BodyBean.CartListBean.ListBean> list;
        private OnchackeClickListener onchackeClickListener;

        public void setOnchackeClickListener(OnchackeClickListener onchackeClickListener) {
            this.onchackeClickListener = onchackeClickListener;
        }

        public ShopcarAdapterList(BroadFragment gameRecordActivity, Context context, List<ShopCarBean.BodyBean.CartListBean.ListBean> list, int position) {
            this.mContext = context;
            this.gameRecordActivity = gameRecordActivity;
            this.parentPosition = position;
            this.mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            this.list = list;
            mRequestBuilder = GlideUtil.getRequestManager(mContext)
                    .fromString()
                    .placeholder(R.drawable.default_cover_goods)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_shopcar_next;
        }


        @Override
        public int getItemCount() {
            // The count comes from the list given to the constructor, matching the list read in
            // onBindViewHolder.
            return list.size();
        }

        @Override
        public void onBindViewHolder(CommonHolder holder, final int position) {
            // Reads the item straight from the shared list, so a select flag changed by the outer
            // adapter shows on the next bind.
            final ShopCarBean.BodyBean.CartListBean.ListBean data = list.get(position);
            ImageView iv_choosesun = holder.getView(R.id.iv_choosesun);
            ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
            ImageView iv_gox = holder.getView(R.id.iv_gox);
            TextView name = (TextView) holder.getView(R.id.name);
            TextView tv_size = (TextView) holder.getView(R.id.tv_size);
            TextView tv_price = (TextView) holder.getView(R.id.tv_price);
            ImageView iv_reduce = (ImageView) holder.getView(R.id.iv_reduce);
            ImageView iv_add = (ImageView) holder.getView(R.id.iv_add);
            TextView tv_sl = (TextView) holder.getView(R.id.tv_sl);
            RelativeLayout rl_size = holder.getView(R.id.rl_size);
            View iv_xian = holder.getView(R.id.iv_xian);
            TextView view1 = (TextView) holder.getView(R.id.tv_sm);
            if (data.isSelect()) {
                iv_choosesun.setSelected(true);

            } else {
                iv_choosesun.setSelected(false);

            }

            // The divider is hidden only under the last item of the group.
            if (position == list.size() - 1) {
                iv_xian.setVisibility(View.GONE);
            } else {
                iv_xian.setVisibility(View.VISIBLE);
            }
            name.setText(data.getGoods_name());
            Object goods_spec = data.getGoods_spec();
            // A null spec becomes an empty string, which sends the item into the no-spec branch
            // below.
            String spee = goods_spec == null ? "" : goods_spec + "";
            Jiexi.getcolorsize(goods_spec, data);

            List<ShopCarBean.BodyBean.CartListBean.ListBean.SpeBean> speBeanList = data.getSpeBean();
            // Joins the spec names with a full-width semicolon after stripping double quotes; for
            // example, the names "Red" in quotes and L give Red；L.
            String s = "";
            if (speBeanList != null) {
                for (int j = 0; j < speBeanList.size(); j++) {
                    String name1 = speBeanList.get(j).getName();
                    String replace = name1.replace("\"", "");
                    if (j == 0) {
                        s = s + replace;
                    } else {
                        s = s + "；" + replace;

                    }
                }

            }

            // Forwards the tap position to the outer listener; with no listener set the tap does
            // nothing.
            iv_choosesun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onchackeClickListener != null) {
                        onchackeClickListener.onCheckClick(position);
                    }
                }
            });
            String spe = data.getSpe();
            String goodsSpec = spe == null ? "" : spe;

            //货款类型
            int buy_type = data.getBuy_type();
            // With no spec (empty or the literal text false), the size text comes from goods_pack
            // split on slashes, and it is used only when there are more than 5 parts so that index
            // 5 exists.
            if (spee == null || spee.equals("") || spee.equals("false")) {
                //无尺码颜色（按件或按包中）
                String goods_pack = data.getGoods_pack();
                if (goods_pack != null) {
                    String[] split = goods_pack.split("/");
                    if (split.length > 5) {
                        // buy_type 1 shows weight plus part 5 and hides the quantity controls; any
                        // other type shows parts 0 and 1, a slash, then parts 4 and 5, so
                        // "a/b/c/d/e/f" gives ab/ef.
                        if (buy_type == 1) {
                            tv_size.setText(data.getGoods_weigh() + split[5]);
                            tv_size.setEnabled(false);
                            tv_sl.setEnabled(false);
                            iv_add.setVisibility(View.GONE);
                            iv_reduce.setVisibility(View.GONE);
                        } else {
                            tv_size.setEnabled(true);
                            tv_sl.setEnabled(true);
                            iv_add.setVisibility(View.VISIBLE);
                            iv_reduce.setVisibility(View.VISIBLE);

                            tv_size.setText(split[0] + split[1] + "/" + split[4] + split[5]);

                        }
                    }
                }


                iv_gox.setVisibility(View.GONE);
                // A disabled view does not dispatch clicks, so the size listener further down only
                // fires for items that have a spec.
                rl_size.setEnabled(false);

            } else {
                //有尺码颜色（按件或按包中）

                tv_size.setText(goodsSpec);
                // Holders are recycled, so the spec branch re-enables and re-shows the controls a
                // previous no-spec bind may have turned off.
                tv_sl.setEnabled(true);
                iv_add.setVisibility(View.VISIBLE);
                iv_reduce.setVisibility(View.VISIBLE);
                iv_gox.setVisibility(View.VISIBLE);
                rl_size.setEnabled(true);


            }

            int goods_num = data.getGoods_num();
            tv_sl.setText(goods_num + "");
            // Loads through the shared builder, so the placeholder appears until the image
            // arrives.
            mRequestBuilder.load(data.getGoods_image())
                    .into(iv_img);
            ImageView iv_zk = (ImageView) holder.getView(R.id.iv_zk);
            // An ifxianshi value of 1 shows the discount badge and the discount price; any other
            // value shows the regular price.
            if (data.getIfxianshi() == 1) {
                iv_zk.setVisibility(View.VISIBLE);
                tv_price.setText("￥" + Utils.tos(data.getDiscount_price() + ""));
            } else {
                iv_zk.setVisibility(View.GONE);
                tv_price.setText("￥" + Utils.tos(data.getGoods_price() + ""));
            }


            //增加
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the current count from the label, not from the bean, and sends the new
                    // value; the bean and label change only on success, so a failed request keeps
                    // the old count and shows the error message.
                    int sl = Integer.parseInt(tv_sl.getText().toString());
                    sl++;
                    // Copied into a separate variable so the callback can capture it.
                    int finalSl = sl;
                    CommonProto.get().update_goods_caradd(data.getCart_id() + "", "update_num", data.getGoods_id() + "", sl + "", new MyOkHttpClient.HttpCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            data.setGoods_num(finalSl);
                            tv_sl.setText(finalSl + "");
                        }

                        @Override
                        public void onFailed(int errorCode, ErrorMsgException exception) {
                            ToastUtil.show(mContext, exception.getMessage());

                        }
                    });
                }
            });
            //减少
            iv_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int sl = Integer.parseInt(tv_sl.getText().toString());
                    // The button does nothing at 1, so it never takes the count below 1.
                    if (sl > 1) {
                        sl--;
                        int finalSl = sl;
                        CommonProto.get().update_goods_carreduce(data.getCart_id() + "", "update_num", data.getGoods_id() + "", sl + "", new MyOkHttpClient.HttpCallBack<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean baseBean) {
                                data.setGoods_num(finalSl);
                                tv_sl.setText(finalSl + "");
                            }

                            @Override
                            public void onFailed(int errorCode, ErrorMsgException exception) {
                                ToastUtil.show(mContext, exception.getMessage());

                            }
                        });
                    }
                }
            });
            rl_size.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (Utils.isFastClick()) {
                        // Passes both the group index and the item index so the fragment can find
                        // the exact cart entry.
                        gameRecordActivity.selectSize(parentPosition, position);
                    }

                }
            });
            tv_sl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the count opens a dialog for typing a new quantity.
                    View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_modify_information, null);
                    EditText inputText = (EditText) inflate.findViewById(R.id.intput_et);
                    Button sureBt = (Button) inflate.findViewById(R.id.sure_bt);

                    inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    TextView title = (TextView) inflate.findViewById(R.id.title);
                    title.setText("请输入数量");
                    inputText.setHint("请输入数量");
                    // At most four characters, so a numeric entry is at most 9999 and fits an int
                    // when parsed.
                    inputText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});

                    inputText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // When the cursor is past the second character and the text is
                            // reported as an emoji, the last two chars are removed (one surrogate
                            // pair).
                            int selection = inputText.getSelectionStart() - 1;
                            if (selection > 0) {
                                if (Utils.isEmoji(s.toString())) {
                                    Editable edit = inputText.getText();
                                    edit.delete(s.length() - 2, s.length());
                                }
                            }
                        }
                    });


                    // The dialog is shown before the confirm listener is attached, and the
                    // listener captures it so it can close the dialog.
                    AlertDialog dialog = new AlertDialog.Builder(mContext).setView(inflate).create();
                    dialog.show();
                    sureBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String trim = inputText.getText().toString().trim();
                            // Empty input is ignored and the dialog stays open; a value below 1
                            // shows a message and also keeps the dialog open.
                            if (!trim.isEmpty()) {
                                int finalSl = Integer.parseInt(trim);
                                if (finalSl >= 1) {
                                    // The dialog closes on both success and failure, but only
                                    // success stores the count in the bean and label.
                                    CommonProto.get().update_goods_car(data.getCart_id() + "", "update_num", data.getGoods_id() + "", finalSl + "", new MyOkHttpClient.HttpCallBack<BaseBean>() {
                                        @Override
                                        public void onSuccess(BaseBean baseBean) {
                                            dialog.dismiss();
                                            data.setGoods_num(finalSl);
                                            tv_sl.setText(finalSl + "");
                                        }

                                        @Override
                                        public void onFailed(int errorCode, ErrorMsgException exception) {
                                            dialog.dismiss();
                                            ToastUtil.show(mContext, exception.getMessage());

                                        }
                                    });
                                } else {
                                    ToastUtil.show(mContext, "数量必须大于0");

                                }
                            }

                        }
                    });

                }
            });
        }
    }

}
