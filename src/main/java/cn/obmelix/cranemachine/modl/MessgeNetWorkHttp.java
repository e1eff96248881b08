/*
 * Builds JSON requests and posts them asynchronously for messages, account notices, promotions,
 * logistics and weighed goods. Each method puts the value from Utils.healder() under "head" and
 * its own fields under a "body" object, then turns the whole object into a string. It passes that
 * string, the endpoint URL and the response bean class to MyOkHttpClient.asyncPostjs, which hands
 * the parsed result to the caller's callback. Callers reach one shared instance through get(). The
 * class has no fields, so its methods can be called in any order.
 */
package cn.obmelix.cranemachine.modl;

import cn.obmelix.cranemachine.modl.bean.AcountNotice;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.modl.bean.DiscountBean;
import cn.obmelix.cranemachine.modl.bean.InteractionDetialBean;
import cn.obmelix.cranemachine.modl.bean.LeaveBean;
import cn.obmelix.cranemachine.modl.bean.LogisticsBean;
import cn.obmelix.cranemachine.modl.bean.LogisticsDetialBean;
import cn.obmelix.cranemachine.modl.bean.NextBean;
import cn.obmelix.cranemachine.modl.bean.NumsBean;
import cn.obmelix.cranemachine.modl.bean.WeighBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MessgeNetWorkHttp {

  /**
   * A holder class creates the single instance lazily, the first time get() touches it, and the
   * JVM's class initialization makes that creation thread-safe.
   */
  private static class InstanceHolder {
    private static final MessgeNetWorkHttp sProtocol = new MessgeNetWorkHttp();
  }

  /**
   * Every call returns the same instance.
   */
  public static MessgeNetWorkHttp get() {
    return InstanceHolder.sProtocol;
  }

 //获取留言总数 Leavecomments
  public void getLeaveNums( final MyOkHttpClient.HttpCallBack<NumsBean> callBack){
   // Request envelope: "head" carries the common header and "body" carries the parameters for this
   // endpoint.
   JSONObject httpParams = new JSONObject();
   try {
    httpParams.put("head", Utils.healder());
    // The count request sends an empty body, so only the header goes to the server.
    JSONObject json = new JSONObject();
    httpParams.put("body", json);
   } catch (JSONException e) {
    e.printStackTrace();
   }
   // The request is posted as this JSON text, not as form fields.
   String content = httpParams.toString();

   // The response is parsed into NumsBean and passed to callBack; this method itself returns at
   // once.
   MyOkHttpClient.getInstance().asyncPostjs("https://api.shop-backend.example/app/Leavecomments/index",content,NumsBean.class,callBack);
  }

 //获取账户通知 Accountnotice
  public void getAccountnotification( int page,int datasize,final MyOkHttpClient.HttpCallBack<AcountNotice> callBack){
   JSONObject httpParams = new JSONObject();
   try {
    httpParams.put("head", Utils.healder());
    JSONObject json = new JSONObject();
    json.put("page", page);
    // The page size is fixed at 15 items, so page 2, for example, asks for items 16 to 30.
    json.put("page_count",15);
    httpParams.put("body", json);
   } catch (JSONException e) {
    e.printStackTrace();
   }
   String content = httpParams.toString();

   MyOkHttpClient.getInstance().asyncPostjs("https://api.shop-backend.example/app/Accountnotice/getAccountList",content,AcountNotice.class,callBack);
  }

 //获取留言详情页面
  public void getLeaveDetial( int id,final MyOkHttpClient.HttpCallBack<InteractionDetialBean> callBack){
   // Sends only the message id in the body, and the detail comes back as an InteractionDetialBean.
   JSONObject httpParams = new JSONObject();
   try {
    httpParams.put("head", Utils.healder());
    JSONObject json = new JSONObject();
    json.put("id", id);
    httpParams.put("body", json);
   } catch (JSONException e) {
    e.printStackTrace();
   }
   String content = httpParams.toString();

   MyOkHttpClient.getInstance().asyncPostjs("https://api.shop-backend.example/app/Leavecomments/getBoothMsg",content,InteractionDetialBean.class,callBack);
  }

 //我的留言列表  Leavecomments
  public void getLeave(int page,int datasize,final MyOkHttpClient.HttpCallBack<LeaveBean> callBack){
   // Pages through the user's own messages, 15 per page, in the same way as the account-notice
   // request.
   JSONObject httpParams = new JSONObject();
   try {
    httpParams.put("head", Utils.healder());
    JSONObject json = new JSONObject();
    json.put("page", page);
    json.put("page_count",15);
    httpParams.put("body", json);
   } catch (JSONException e) {
    e.printStackTrace();
   }
   String content = httpParams.toString();

   MyOkHttpClient.getInstance().asyncPostjs("https://api.shop-backend.example/app/Leavecomments/getBoothList",content,LeaveBean.class,callBack);
  }

 //添加留言
  public void addLeave(String booth_id,String contentt,String contact,String image,final MyOkHttpClient.HttpCallBack<LeaveBean> callBack){
   // The body fields keep the names the server expects, and the text argument contentt is sent
   // under the key "content".
   JSONObject httpParams = new JSONObject();
   try {
    httpParams.put("head", Utils.healder());
    JSONObject json = new JSONObject();
    json.put("booth_id", booth_id);
    json.put("content",contentt);
    json.put("contact", contact);
    // A null argument here is passed to JSONObject.put, which drops that key from the body instead
    // of sending an empty value.
    json.put("image", image);
    httpParams.put("body", json);
   } catch (JSONException e) {
    e.printStackTrace();
   }
   String content = httpParams.toString();

   MyOkHttpClient.getInstance().asyncPostjs("https://api.shop-backend.example/app/Leavecomments/leaveComments",content,LeaveBean.class,callBack);
  }

//获取推广 Promotion

  public void getDiscount(int page,int datasize,final MyOkHttpClient.HttpCallBack<DiscountBean> callBack){
    // Lists promotions, 15 per page, and the response is read as a DiscountBean.
    JSONObject httpParams = new JSONObject();
    try {
      httpParams.put("head", Utils.healder());
      JSONObject json = new JSONObject();
      json.put("page", page);
      json.put("page_count",15);
      httpParams.put("body", json);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String content = httpParams.toString();

    MyOkHttpClient.getInstance().asyncPostjs("https://api.shop-backend.example/app/Promotion/getList",content,DiscountBean.class,callBack);
  }

  //优惠商品

  public void getDiscountDetial(String id,String type,String gc_id,String order_name,String order_type,String page,
                                String page_count,final MyOkHttpClient.HttpCallBack<NextBean> callBack){
    // Every filter and paging value is passed as a String and copied into the body as it is, so
    // the caller chooses the page size here.
    JSONObject httpParams = new JSONObject();
    try {
      httpParams.put("head", Utils.healder());
      JSONObject json = new JSONObject();
      json.put("id", id);
      json.put("type", type);
      json.put("gc_id", gc_id);
      json.put("order_name", order_name);
      json.put("order_type", order_type);
      json.put("page", page);
      json.put("page_count", page_count);
      httpParams.put("body", json);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String content = httpParams.toString();

    MyOkHttpClient.getInstance().asyncPostjs("https://api.shop-backend.example/app/Promotion/getGoodsList",content,NextBean.class,callBack);
  }

//物流信息  Logistics
  public void getLogistics(int page, int datasize, final MyOkHttpClient.HttpCallBack<LogisticsBean> callBack){
   // Lists logistics records, 15 per page, and the response is parsed into a LogisticsBean.
   JSONObject httpParams = new JSONObject();
   try {
    httpParams.put("head", Utils.healder());
    JSONObject json = new JSONObject();
    json.put("page", page);
    json.put("page_count",15);
    httpParams.put("body", json);
   } catch (JSONException e) {
    e.printStackTrace();
   }
   String content = httpParams.toString();


   MyOkHttpClient.getInstance().asyncPostjs("https://api.shop-backend.example/app/Logistics/getList",content,LogisticsBean.class,callBack);
  }

 //物流详情
  public void getLogisticsDetial(String order_id, final MyOkHttpClient.HttpCallBack<LogisticsDetialBean> callBack){
   // The body holds only order_id, and the record is read as a LogisticsDetialBean.
   JSONObject httpParams = new JSONObject();
   try {
    httpParams.put("head", Utils.healder());
    JSONObject json = new JSONObject();
    json.put("order_id", order_id);
    httpParams.put("body", json);
   } catch (JSONException e) {
    e.printStackTrace();
   }
   String content = httpParams.toString();


   MyOkHttpClient.getInstance().asyncPostjs("https://api.shop-backend.example/app/Logistics/getDeil",content,LogisticsDetialBean.class,callBack);
  }

//称重商品列表  goods
  public void getWeighGoods(int page,int datasize,final MyOkHttpClient.HttpCallBack<WeighBean> callBack){
    // Lists weighed goods, 15 per page, and the response is read as a WeighBean.
    JSONObject httpParams = new JSONObject();
    try {
      httpParams.put("head", Utils.healder());
      JSONObject json = new JSONObject();
      json.put("page", page);
      json.put("page_count", 15);
      httpParams.put("body", json);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String content = httpParams.toString();

    MyOkHttpClient.getInstance().asyncPostjs("https://api.shop-backend.example/app/goods/getWeighGoods", content, WeighBean.class, callBack);
  }

  //添加称重商品
  public void addWeighGoods(String id,String quantity,final MyOkHttpClient.HttpCallBack<BaseBean> callBack){
    // Sends a goods id and a quantity, both as strings.
    JSONObject httpParams = new JSONObject();
    try {
      httpParams.put("head", Utils.healder());
      JSONObject json = new JSONObject();
      json.put("id", id);
      json.put("quantity", quantity);
      httpParams.put("body", json);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    String content = httpParams.toString();

    // The reply is parsed only as a BaseBean, so callers get the common response fields and no
    // goods data.
    MyOkHttpClient.getInstance().asyncPostjs("https://api.shop-backend.example/app/goods/addGoodsWeigh", content, BaseBean.class, callBack);
  }



}
