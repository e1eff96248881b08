/*
 * Builds JSON request envelopes for order listing, order actions, evaluations and refund/return
 * flows, and posts each one asynchronously through the shared MyOkHttpClient instance. Every
 * request has the same shape: a "head" object taken from Utils.healder() and a "body" object
 * carrying that call's parameters. No method returns data directly; each hands the endpoint, the
 * serialized envelope, a bean class and the caller's HttpCallBack to asyncPostjs, and the result
 * comes back through that callback typed to the same bean. Callers reach the methods through
 * get(), which returns one lazily created instance, and the class keeps no state of its own, so
 * calls may be made in any order.
 */
package cn.obmelix.cranemachine.modl;

import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.modl.bean.EvalueDetialBean;
import cn.obmelix.cranemachine.modl.bean.ImgBean;
import cn.obmelix.cranemachine.modl.bean.LookEvaluateBean;
import cn.obmelix.cranemachine.modl.bean.OrderBean;
import cn.obmelix.cranemachine.modl.bean.OrderDetialBean;
import cn.obmelix.cranemachine.modl.bean.OrderGoodsBean;
import cn.obmelix.cranemachine.modl.bean.RefundReasonBean;
import cn.obmelix.cranemachine.modl.bean.SaleReturnDetialBean;
import cn.obmelix.cranemachine.modl.bean.SaleReturnListBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so each method depends only on its arguments and on whatever Utils and
 * MyOkHttpClient hold.
 */
public class OrderNetWorkHttp {
    /**
     * Returns the instance held by InstanceHolder; the first call here initializes the holder
     * class and creates the object, and later calls return that same object.
     */
    public static OrderNetWorkHttp get() {
        return OrderNetWorkHttp.InstanceHolder.sProtocol;
    }

    /**
     * Paged template that most list methods copy: the body is {"page": page}, and page is sent
     * unchecked, so zero or negative values are left for the server to interpret.
     */
    public void getOrder(int page, MyOkHttpClient.HttpCallBack<OrderBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            par.put("page", page);
            params.put("body", par);
        } catch (JSONException e) {
            // On a JSONException the trace is printed and execution falls through, so a partly
            // built envelope is still posted; if the "head" put throws, the later puts are skipped
            // and no "body" is sent.
            e.printStackTrace();
        }
        // Serializes the whole envelope at once; for page 2 the body part reads {"page":2}, next
        // to whatever Utils.healder() produced for "head".
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/order/getAllOrderList", json, OrderBean.class, callback);
    }
    /**
     * Builds the same body as getOrder and posts to the same endpoint as getFinishEvalueOrder, so
     * those two methods send identical requests for equal pages.
     */
    public void getSaleOrder(int page, MyOkHttpClient.HttpCallBack<OrderBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            par.put("page", page);
            params.put("body", par);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/order/getFinishEvaluateOrderList", json, OrderBean.class, callback);
    }
    /**
     * The body pairs "pay_no", filled from ordersn, with the fixed status value 30; only a
     * BaseBean comes back.
     */
    public void getcs(String ordersn,  MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("pay_no", ordersn);
            body.put("status", 30);
            params.put("body", body);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/order/updateStatus", json, BaseBean.class, callback);

    }
    /**
     * Same paged body as getOrder, sent to the unpaid-order list endpoint.
     */
    public void getPayOrder(int page, MyOkHttpClient.HttpCallBack<OrderBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            par.put("page", page);
            params.put("body", par);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/order/getNoPayOrderList", json, OrderBean.class, callback);
    }
    /**
     * Same paged body, sent to the not-yet-shipped list endpoint.
     */
    public void getSendOrder(int page, MyOkHttpClient.HttpCallBack<OrderBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            par.put("page", page);
            params.put("body", par);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/order/getNoSendOrderList", json, OrderBean.class, callback);
    }
    /**
     * Same paged body, sent to the not-yet-received list endpoint.
     */
    public void getNoOrder(int page, MyOkHttpClient.HttpCallBack<OrderBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            par.put("page", page);
            params.put("body", par);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/order/getNoGetOrderList", json, OrderBean.class, callback);
    }
    /**
     * Same paged body, sent to the orders-awaiting-evaluation list endpoint.
     */
    public void getEvalueOrder(int page, MyOkHttpClient.HttpCallBack<OrderBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            par.put("page", page);
            params.put("body", par);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/order/getNoEvaluateOrderList", json, OrderBean.class, callback);
    }
    public void getFinishEvalueOrder(int page, MyOkHttpClient.HttpCallBack<OrderBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            par.put("page", page);
            params.put("body", par);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/order/getFinishEvaluateOrderList", json, OrderBean.class, callback);
    }
    /**
     * Asks for the goods of one order that can be evaluated; the EvalueDetialBean it yields
     * contains the BodyBean type that comitOrderDetial accepts.
     */
    public void getEvalueOrderDetial(String order_id, MyOkHttpClient.HttpCallBack<EvalueDetialBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            par.put("order_id", order_id);
            params.put("body", par);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/order/getEvaluateGoods", json, EvalueDetialBean.class, callback);
    }
    /**
     * Same single "order_id" body as getEvalueOrderDetial, but fetches an evaluation that already
     * exists as a LookEvaluateBean.
     */
    public void lookEvalueOrderDetial(String order_id, MyOkHttpClient.HttpCallBack<LookEvaluateBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            par.put("order_id", order_id);
            params.put("body", par);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/order/showEvaluate", json, LookEvaluateBean.class, callback);
    }
    /**
     * Turns an evaluation bean into the addEvaluate body: one JSON object per goods item collected
     * into "evaluate_goods", plus order id, order number and a converted order score.
     */
    public void comitOrderDetial(EvalueDetialBean.BodyBean bean, MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            Gson gson=new Gson();
            String json = gson.toJson(bean);
            JSONArray jsons=new JSONArray();
            // The goods list is iterated directly, so bean.getGoodsInfo() must be non-null; an
            // empty list yields an empty "evaluate_goods" array, and array order follows list
            // order.
            List<EvalueDetialBean.BodyBean.GoodsInfoBean> goodsInfo = bean.getGoodsInfo();
            for(int i=0;i <goodsInfo.size();i++){
                EvalueDetialBean.BodyBean.GoodsInfoBean goodsInfoBean = goodsInfo.get(i);
                JSONObject params2 = new JSONObject();
                //商品信息
                params2.put("rec_id",goodsInfoBean.getRec_id() );
                params2.put("goods_id",goodsInfoBean.getGoods_id() );
                //订单商品ID
                params2.put("goods_scores",goodsInfoBean.getGoods_scores() );
                //商品评分
                params2.put("content", goodsInfoBean.getContent());
                //商品评价内容
                List<ImgBean> imgs = goodsInfoBean.getImgs();
                // Image bodies are joined with commas and no separator before the first; bodies
                // "a", "b", "c" give "a,b,c", and a null or empty list leaves the empty string.
                String img="";
                if(imgs!=null){
                    for(int j=0;j<imgs.size();j++){
                        if(j==0){
                            img=img+imgs.get(j).getBody();
                        }else {
                            img=img+","+imgs.get(j).getBody();
                        }
                    }
                }

                // "image" is added only when the joined string is non-empty, so goods without
                // pictures carry no "image" key rather than an empty value.
                if(!img.equals("")) {
                    params2.put("image", img);
                    //图片信息根据图片数量自行添加在json中
                }

                // Each goods object is appended only after all its fields are set, so the array
                // holds finished entries.
                jsons.put(params2);
            }

            par.put("order_id",bean.getOrder_id());
            //订单ID
            par.put("order_sn",bean.getOrder_sn());
            //订单编号
            par.put("order_scores", Utils.tos(bean.getOrder_scores()));
            //订单评分
            par.put("evaluate_goods",jsons);
            //商品评价列表
            params.put("body", par);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/order/addEvaluate", json, BaseBean.class, callback);
    }
    /**
     * Single "order_id" body posted to the cancel endpoint; success or failure is reported only
     * through the BaseBean callback.
     */
    public void cancelOrder(String order_id, MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            par.put("order_id", order_id);
            params.put("body", par);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/order/cancelOrder", json, BaseBean.class, callback);
    }
    /**
     * Same body as cancelOrder, posted to the delete endpoint.
     */
    public void deleteOrder(String order_id, MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            par.put("order_id", order_id);
            params.put("body", par);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/order/deleteOrder", json, BaseBean.class, callback);
    }
    /**
     * Same "order_id" body, but sent to a refund/return endpoint and read back as OrderGoodsBean.
     */
    public void orderGoods(String order_id, MyOkHttpClient.HttpCallBack<OrderGoodsBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            par.put("order_id", order_id);
            params.put("body", par);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/Refundreturn/getRefundGoodsList", json, OrderGoodsBean.class, callback);
    }
    /**
     * Same "order_id" body, read back as an OrderDetialBean.
     */
    public void orderDetial(String order_id, MyOkHttpClient.HttpCallBack<OrderDetialBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            par.put("order_id", order_id);
            params.put("body", par);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/order/showOrderGoodsDetail", json, OrderDetialBean.class, callback);
    }
    /**
     * Same "order_id" body, posted to the receipt-confirmation endpoint.
     */
    public void confirmReceipt(String order_id, MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            par.put("order_id", order_id);
            params.put("body", par);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/Order/affirmReceiving", json, BaseBean.class, callback);
    }
    /**
     * Same "order_id" body, posted to the delayTime endpoint.
     */
    public void order_delaytime(String order_id, MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            par.put("order_id", order_id);
            params.put("body", par);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/Order/delayTime", json, BaseBean.class, callback);
    }
    /**
     * The order_id argument is sent under the key "refund_sn", so callers must pass a refund
     * number here, together with goods_id.
     */
    public void saleReturnDetial(String order_id,String goods_id, MyOkHttpClient.HttpCallBack<SaleReturnDetialBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            par.put("refund_sn", order_id);
            par.put("goods_id", goods_id);
            params.put("body", par);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/Refundreturn/getDetails", json, SaleReturnDetialBean.class, callback);
    }
    /**
     * The body is an empty object, so the only data sent is the head; the order_id argument is not
     * placed in the request.
     */
    public void getOrderReason(String order_id, MyOkHttpClient.HttpCallBack<RefundReasonBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            params.put("body", par);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/Refundreturn/getRefundReason", json, RefundReasonBean.class, callback);
    }
    /**
     * Sends the same head-only envelope as getOrderReason to the express-list endpoint and reads
     * the reply as RefundReasonBean.
     */
    public void getLocation( MyOkHttpClient.HttpCallBack<RefundReasonBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            params.put("body", par);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/Common/getExpressList", json, RefundReasonBean.class, callback);
    }
    /**
     * Builds the applyRefund body from an order bean: the order id, an array of the goods ids from
     * its goods list, and the reason, type, picture and message fields.
     */
    public void commiteSealReturn(OrderBean.BodyBean bodyBean, MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            par.put("order_id", bodyBean.getOrder_id());
            JSONArray jsonArray=new JSONArray();
            // getGoods_list() is called on every pass and must be non-null; only each item's
            // goods_id is kept, in list order, and an empty list sends an empty "refund_goods"
            // array.
            for(int i=0;i<bodyBean.getGoods_list().size();i++){
                jsonArray.put(bodyBean.getGoods_list().get(i).getGoods_id());
            }
            par.put("refund_goods", jsonArray);
            // org.json drops a key when put receives a null value, so any of these getters
            // returning null leaves that key out of the body instead of sending null.
            par.put("reason_id", bodyBean.getReason_id());
            par.put("refund_type", bodyBean.getRefund_type());
            par.put("reason_info", bodyBean.getReason_info());
            par.put("pic_info", bodyBean.getPic_info());
            par.put("buyer_message", bodyBean.getBuyer_message());
            params.put("body", par);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/Refundreturn/applyRefund", json, BaseBean.class, callback);
    }
    /**
     * Arguments map to keys by position: refund_sn becomes "refund_id", id becomes "express_id",
     * bianhao becomes "invoice_no" and img becomes "invoice_pic".
     */
    public void updataSealReturn(String refund_sn,String id,String bianhao,String img, MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            par.put("refund_id", refund_sn);
            par.put("express_id", id);
            par.put("invoice_no",bianhao);
            par.put("invoice_pic",img);
            params.put("body", par);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/Refundreturn/addRefundExpress", json, BaseBean.class, callback);
    }
    public void getSealReturn(int page, MyOkHttpClient.HttpCallBack<SaleReturnListBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject par = new JSONObject();
            par.put("page", page);
            // Unlike the other paged calls, this body also fixes the page size at 15 items per
            // request.
            par.put("page_count", 15);
            params.put("body", par);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = params.toString();
        MyOkHttpClient.getInstance().asyncPostjs("https://api.shop.example/app/Order/getRefundOrderList", json, SaleReturnListBean.class, callback);
    }
    /**
     * Holder idiom: the nested class is initialized only when get() first reads sProtocol, and the
     * JVM runs that initialization once, so concurrent first calls receive the same instance.
     */
    private static class InstanceHolder {
        private static final OrderNetWorkHttp sProtocol = new OrderNetWorkHttp();
    }
}
