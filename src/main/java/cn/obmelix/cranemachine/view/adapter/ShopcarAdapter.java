/*
 * Shows a shopping cart grouped by booth. Each outer row is a booth header with an all-select
 * checkbox and a nested RecyclerView, whose ShopcarAdapterList binds that booth's goods from the
 * same list object. Item checkbox taps go through OnchackeClickListener back to the outer row,
 * which recomputes the booth's tri-state isQx and reports the change to ShopcarFragment. Item
 * clicks, long-clicks and size taps are forwarded to the fragment with the booth and item indexes.
 * Quantity edits are sent through CommonProto, and the bean and label change only after the
 * request succeeds.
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
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.fragment.ShopcarFragment;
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
 * Outer adapter with one row per booth. It keeps each booth's isQx flag consistent with the
 * selection flags of the goods in that booth's list.
 */
public class ShopcarAdapter extends BaseRecyclerAdapter<ShopCarBean.BodyBean.CartListBean> {


    /**
     * The fragment that receives selection, delete, detail and size callbacks, and the
     * recalculation calls setAllSelect and smintText.
     */
    private final ShopcarFragment gameRecordActivity;
    private final Context mContext;
    private final SimpleDateFormat mFormat;
    /**
     * Shared Glide builder: string URLs, the default goods cover as placeholder, no animation, and
     * disk caching of all variants.
     */
    private DrawableRequestBuilder<String> mRequestBuilder;


    public ShopcarAdapter(ShopcarFragment gameRecordActivity, Context mContext) {
        super();
        this.mContext = mContext;
        this.gameRecordActivity = gameRecordActivity;
        mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mRequestBuilder = GlideUtil.getRequestManager(mContext).fromString().placeholder(R.drawable.default_cover_goods).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_shopcar;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, final int position) {
        // Each bind builds a fresh inner adapter over data.getList(), so the inner rows and this
        // booth row read and write the same ListBean objects.
        final ShopCarBean.BodyBean.CartListBean data = getItem(position);
        View ll_held = holder.getView(R.id.ll_held);
        RecyclerView rv_next = holder.getView(R.id.rv_next);
        TextView tv_dpmc = holder.getView(R.id.tv_dpmc);
        ImageView iv_chooseall = holder.getView(R.id.iv_chooseall);
        List<ShopCarBean.BodyBean.CartListBean.ListBean> list = data.getList();
        ShopcarAdapterList adapterList = new ShopcarAdapterList(gameRecordActivity, mContext, list, position);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rv_next.setLayoutManager(linearLayoutManager);
        ll_held.setVisibility(View.VISIBLE);
        // isQx: 1 = all goods of the booth selected, 2 = some selected, 0 = none
        int isQx = data.getIsQx();
        if (isQx == 1) {
            iv_chooseall.setSelected(true);
        } else {
            iv_chooseall.setSelected(false);
        }
        // Syncs item flags to the booth flag. With isQx 1 every item is selected and with 0 every
        // item is cleared. With 2 the flags are left as they are, which keeps a partial selection
        // intact when notifyDataSetChanged rebinds this row.
        for (int i = 0; i < list.size(); i++) {

            if (data.getIsQx() == 1) {
                list.get(i).setSelect(true);
            } else if (isQx != 2) {
                list.get(i).setSelect(false);
            }
        }
        rv_next.setFocusable(false);
        rv_next.setAdapter(adapterList);

        adapterList.setOnchackeClickListener(new OnchackeClickListener() {
            @Override
            public void onCheckClick(int position) {

                // The fragment is told the action before the flag flips: 0 when an already
                // selected item is being cleared, 1 when it is being selected.
                if (list.get(position).isSelect()) {
                    gameRecordActivity.setSelectsone(0, list.get(position));
                    list.get(position).setSelect(false);

                } else {
                    gameRecordActivity.setSelectsone(1, list.get(position));
                    list.get(position).setSelect(true);
                }
                // Counts the selected items to rederive isQx. For example, with 3 goods and 2
                // selected, xz is 2, neither all nor none, so isQx becomes 2.
                int xz = 0;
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
                gameRecordActivity.setAllSelect();
                // Rebinding the outer list runs onBindViewHolder again, so the booth checkbox and
                // the item sync loop see the new isQx.
                notifyDataSetChanged();
                adapterList.notifyDataSetChanged();

            }
        });
        adapterList.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(ViewGroup parent, CommonHolder holder, int sunposition) {
                // The outer position is captured from this bind and sunposition is the item's
                // index within the booth, so the fragment gets both coordinates. Returning false
                // leaves the long click unconsumed.
                gameRecordActivity.deleteGoods(position, sunposition);
                return false;
            }
        });
        adapterList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, CommonHolder holder, int sunposition) {
                gameRecordActivity.goodsDetial(position, sunposition);
            }
        });


        ll_held.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the booth header opens the booth's room, passing the booth id as a
                // string.
                Main2Activity.goToRoom(data.getBooth_id() + "", false, "booth", mContext, "");
            }
        });
        tv_dpmc.setText(data.getBooth_name());
        iv_chooseall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any state other than fully selected (0 or 2) means "select all". For example,
                // with isQx 2 the fragment receives 1 with the whole list, every item is selected,
                // and isQx becomes 1.
                if (data.getIsQx() == 1) {
                    gameRecordActivity.setSelectsones(0, list);
                } else {
                    gameRecordActivity.setSelectsones(1, list);
                }
                for (int i = 0; i < list.size(); i++) {
                    if (data.getIsQx() == 1) {
                        list.get(i).setSelect(false);
                    } else {
                        list.get(i).setSelect(true);
                    }
                }

                // isQx is flipped only after the loop, because the loop reads the old value to
                // decide the direction.
                if (data.getIsQx() == 1) {
                    data.setIsQx(0);
                } else {
                    data.setIsQx(1);
                }
                gameRecordActivity.setAllSelect();
                notifyDataSetChanged();

            }
        });
    }

    /**
     * Inner adapter for one booth's goods. It binds the selection mark, spec or pack text, price,
     * image and quantity controls, and it sends quantity changes to the server.
     */
    public class ShopcarAdapterList extends BaseRecyclerAdapter<ShopCarBean.BodyBean.CartListBean.ListBean> {


        private final ShopcarFragment gameRecordActivity;
        private final Context mContext;
        /**
         * Index of the owning booth row, passed to selectSize so the fragment can find the item.
         */
        private int parentPosition;
        private final SimpleDateFormat mFormat;
        private DrawableRequestBuilder<String> mRequestBuilder;
        /**
         * The same list object held by the booth bean, so selection changes made here are visible
         * to the outer adapter.
         */
        private List<ShopCarBean.BodyBean.CartListBean.ListBean> list;
        /**
         * Set by the outer adapter. Checkbox taps are dropped while it is null.
         */
        private ShopcarAdapter.OnchackeClickListener onchackeClickListener;

        public void setOnchackeClickListener(ShopcarAdapter.OnchackeClickListener onchackeClickListener) {
            this.onchackeClickListener = onchackeClickListener;
        }


        public ShopcarAdapterList(ShopcarFragment gameRecordActivity, Context mContext, List<ShopCarBean.BodyBean.CartListBean.ListBean> list, int position) {
            super();
            this.mContext = mContext;
            this.gameRecordActivity = gameRecordActivity;
            this.parentPosition = position;
            mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            this.list = list;
            mRequestBuilder = GlideUtil.getRequestManager(mContext).fromString().placeholder(R.drawable.default_cover_goods).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL);
        }

        @Override
        public int getItemLayoutId(int viewType) {
            return R.layout.item_shopcar_next;
        }

        @Override
        public int getItemCount() {
            // The count comes from the list field, which is also what onBindViewHolder reads.
            return list.size();
        }

        @Override
        public void onBindViewHolder(CommonHolder holder, final int position) {
            final ShopCarBean.BodyBean.CartListBean.ListBean data = list.get(position);
            ImageView iv_choosesun = holder.getView(R.id.iv_choosesun);
            ImageView iv_img = holder.getView(R.id.iv_img);
            ImageView iv_gox = holder.getView(R.id.iv_gox);
            TextView name = holder.getView(R.id.name);
            TextView tv_size = holder.getView(R.id.tv_size);
            TextView tv_price = holder.getView(R.id.tv_price);
            ImageView iv_reduce = holder.getView(R.id.iv_reduce);
            ImageView iv_add = holder.getView(R.id.iv_add);
            TextView tv_sl = holder.getView(R.id.tv_sl);
            RelativeLayout rl_size = holder.getView(R.id.rl_size);
            View iv_xian = holder.getView(R.id.iv_xian);
            TextView view1 = holder.getView(R.id.tv_sm);
            if (data.isSelect()) {
                iv_choosesun.setSelected(true);
            } else {
                iv_choosesun.setSelected(false);
            }
            // Hides the divider under the last item of the booth.
            if (position == list.size() - 1) {
                iv_xian.setVisibility(View.GONE);
            } else {
                iv_xian.setVisibility(View.VISIBLE);
            }
            name.setText(data.getGoods_name());
            Object goods_spec = data.getGoods_spec();
            // String concatenation turns a null spec into "null", so the test below checks
            // goods_spec for null separately rather than relying on this string.
            String spee = goods_spec + "";
            Jiexi.getcolorsize(goods_spec, data);
            // Joins the spec names with a full-width semicolon after removing double quotes. For
            // example, names "\"A\"" and "B" give A；B.
            String replace = "";
            List<ShopCarBean.BodyBean.CartListBean.ListBean.SpeBean> speBeanList = data.getSpeBean();
            if (speBeanList != null) {
                for (int i = 0; i < speBeanList.size(); i++) {
                    String name1 = speBeanList.get(i).getName();
                    name1 = name1.replace("\"", "");
                    if (i == 0) {
                        replace += name1;
                    } else {
                        replace += "；" + name1;
                    }
                }
            }


            iv_choosesun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onchackeClickListener != null) {
                        onchackeClickListener.onCheckClick(position);
                    }

                }
            });
            String spe = data.getSpe();
            if (spe == null) {
                spe = "";
            }

            int buy_type = data.getBuy_type();
            // A spec counts as present unless it is null or its string form is empty or "false".
            // Only then is the size picker enabled and the spec text shown.
            if (!(goods_spec == null || spee.equals("") || spee.equals("false"))
                ) {
                tv_size.setText(spe);
                iv_gox.setVisibility(View.VISIBLE);
                rl_size.setEnabled(true);
            } else {

                String goods_pack = data.getGoods_pack();
                if (goods_pack != null) {
                    // The pack string must split into more than 5 slash-separated fields, since
                    // indexes 0, 1, 4 and 5 are read. With "a/b/c/d/e/f" and buy_type other than 1
                    // the text is "ab/ef". With buy_type 1 it is the weight followed by "f", and
                    // the quantity controls are hidden and disabled.
                    String[] split = goods_pack.split("/");
                    if (split.length > 5) {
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
                rl_size.setEnabled(false);
            }
            int goods_num = data.getGoods_num();
            tv_sl.setText(goods_num + "");

            mRequestBuilder
                    .load(data.getGoods_image())
                    .into(iv_img);
            ImageView iv_zk = holder.getView(R.id.iv_zk);
            // The discount badge and the discount price are shown when ifxianshi is 1, otherwise
            // the regular price. For buy_type 1 the total price overrides either of them.
            if (data.getIfxianshi() == 1) {
                iv_zk.setVisibility(View.VISIBLE);
                tv_price.setText("￥" + Utils.tos(data.getDiscount_price() + ""));
            } else {
                iv_zk.setVisibility(View.GONE);
                tv_price.setText("￥" + Utils.tos(data.getGoods_price() + ""));
            }
            if (data.getBuy_type() == 1) {
                tv_price.setText("￥" + Utils.tos(data.getTotal_price() + ""));
            }
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new quantity is read from the label rather than the bean. The button
                    // stays disabled until the request answers, so repeated taps cannot send
                    // overlapping increments.
                    int sl = Integer.parseInt(tv_sl.getText().toString());
                    sl++;
                    final int finalSl = sl;
                    v.setEnabled(false);
                    CommonProto.get().update_goods_caradd(data.getCart_id() + "", "update_num", data.getGoods_id() + "", sl + "",
                            new MyOkHttpClient.HttpCallBack<BaseBean>() {
                                @Override
                                public void onSuccess(BaseBean baseBean) {
                                    v.setEnabled(true);
                                    // The bean and the label are updated only on success, then
                                    // smintText lets the fragment refresh. On failure both keep
                                    // the old count.
                                    data.setGoods_num(finalSl);
                                    tv_sl.setText(finalSl + "");
                                    gameRecordActivity.smintText();

                                }

                                @Override
                                public void onFailed(int code, ErrorMsgException e) {
                                    v.setEnabled(true);
                                    ToastUtil.show(mContext, e.getMessage());
                                }
                            });

                }
            });
            iv_reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int sl = Integer.parseInt(tv_sl.getText().toString());
                    // Decrementing stops at 1, so this button never sends a quantity below 1.
                    if (sl > 1) {
                        sl--;
                        final int finalSl = sl;
                        v.setEnabled(false);
                        CommonProto.get().update_goods_carreduce(data.getCart_id() + "", "update_num", data.getGoods_id() + "", sl + "", new MyOkHttpClient.HttpCallBack<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean baseBean) {
                                v.setEnabled(true);
                                data.setGoods_num(finalSl);
                                tv_sl.setText(finalSl + "");
                                gameRecordActivity.smintText();
                            }

                            @Override
                            public void onFailed(int code, ErrorMsgException e) {
                                v.setEnabled(true);
                                ToastUtil.show(mContext, e.getMessage());
                            }
                        });
                    }

                }
            });
            rl_size.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // rl_size is enabled only in the spec branch above. The fragment is asked for
                    // a size picker only when Utils.isFastClick returns true.
                    if (Utils.isFastClick()) {
                        gameRecordActivity.selectSize(parentPosition, position);
                    }

                }
            });
            tv_sl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_modify_information, null);
                    EditText inputText = view.findViewById(R.id.intput_et);
                    Button sureBt = view.findViewById(R.id.sure_bt);
                    inputText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    TextView title = view.findViewById(R.id.title);
                    title.setText("请输入数量");
                    inputText.setHint("请输入数量");
                    // Numeric input limited to 4 characters caps the value at 9999, so the
                    // parseInt below cannot overflow.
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
                            // When at least two characters precede the cursor and Utils.isEmoji
                            // reports true for the text, the last two chars are deleted, which is
                            // the length of a surrogate pair.
                            int index = inputText.getSelectionStart() - 1;
                            if (index > 0) {
                                String emoji = s.toString();
                                boolean emoji1 = Utils.isEmoji(emoji);
                                if (emoji1) {
                                    Editable edit = inputText.getText();
                                    edit.delete(s.length() - 2, s.length());
                                }
                            }
                        }
                    });

                    final AlertDialog dialog = new AlertDialog.Builder(mContext)
                            .setView(view)
                            .create();
                    dialog.show();

                    sureBt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String name = inputText.getText().toString().trim();
                            // Empty input returns without dismissing, so the dialog stays open for
                            // another try.
                            if (name.isEmpty()) {
                                return;
                            }
                            final int finalSl = Integer.parseInt(name);
                            // Zero is rejected with a toast and the dialog stays open.
                            if (finalSl < 1) {
                                ToastUtil.show(mContext, "数量必须大于0");
                                return;
                            }
                            CommonProto.get().update_goods_car(data.getCart_id() + "", "update_num", data.getGoods_id() + "", finalSl + "",
                                    new MyOkHttpClient.HttpCallBack<BaseBean>() {
                                        @Override
                                        public void onSuccess(BaseBean baseBean) {
                                            // The dialog closes whether the request succeeds or
                                            // fails. Only success changes the bean, the label and
                                            // the fragment's totals.
                                            dialog.dismiss();
                                            data.setGoods_num(finalSl);
                                            tv_sl.setText(finalSl + "");
                                            gameRecordActivity.smintText();
                                        }

                                        @Override
                                        public void onFailed(int code, ErrorMsgException e) {
                                            dialog.dismiss();
                                            ToastUtil.show(mContext, e.getMessage());
                                        }
                                    });
                        }
                    });
                }

            });
        }
    }

    /**
     * Called by the inner adapter with the tapped item's index within its booth list.
     */
    public interface OnchackeClickListener {

        void onCheckClick(int position);

    }
}
