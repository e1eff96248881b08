/*
 * Builds JSON requests for the shop backend and posts them through the shared MyOkHttpClient
 * instance, one public method per endpoint. Every method follows the same path: it puts the value
 * of Utils.healder() under "head", puts that call's arguments into a "body" object, serializes the
 * whole object to a string, and passes it to asyncPostjs with a fixed URL, a response bean class
 * and the caller's callback. Results reach callers only through that callback, since none of the
 * methods return a value. The class holds no fields, so its methods share no state and may be
 * called in any order; the single instance comes from get() through a nested holder class.
 */
package cn.obmelix.cranemachine.view.game;

import cn.obmelix.cranemachine.modl.bean.ArtickBean;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.modl.bean.BoothRemmidBean;
import cn.obmelix.cranemachine.modl.bean.BoothShopBean;
import cn.obmelix.cranemachine.modl.bean.ComintBean;
import cn.obmelix.cranemachine.modl.bean.CreateOrderBean;
import cn.obmelix.cranemachine.modl.bean.EvaslueGoodsListBean;
import cn.obmelix.cranemachine.modl.bean.GoodDetialBean;
import cn.obmelix.cranemachine.modl.bean.GoodsClassBean;
import cn.obmelix.cranemachine.modl.bean.H5urlBean;
import cn.obmelix.cranemachine.modl.bean.HomeBean;
import cn.obmelix.cranemachine.modl.bean.NextBean;
import cn.obmelix.cranemachine.modl.bean.PayOrderBean;
import cn.obmelix.cranemachine.modl.bean.PayWecatchBean;
import cn.obmelix.cranemachine.modl.bean.PayfBean;
import cn.obmelix.cranemachine.modl.bean.PicktureBean;
import cn.obmelix.cranemachine.modl.bean.Positioning_info;
import cn.obmelix.cranemachine.modl.bean.ReportBean;
import cn.obmelix.cranemachine.modl.bean.RoomInfoBean;
import cn.obmelix.cranemachine.modl.bean.ShopCarBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each method builds only local JSONObjects, so parameters from one request never carry into
 * another.
 */
public class CommonProto {
    /**
     * The constructor is private so the holder's instance stays the only one, and outside code
     * reaches it through get().
     */
    private CommonProto() {
    }

    /**
     * Returns the instance created when InstanceHolder is first initialized; the JVM's
     * class-initialization rules make that happen once, even if several threads call get() at the
     * same time.
     */
    public static CommonProto get() {
        return InstanceHolder.sProtocol;
    }

    /*
     * 主页
     * */
    public void indexList1(float lat, float lng, String dicount, int page, Positioning_info positioning_info, int size,
                           MyOkHttpClient.HttpCallBack<HomeBean> callback) {
        // The request envelope is always {"head": ..., "body": {...}}, and every method below
        // rebuilds this same shape.
        JSONObject params = new JSONObject();
        try {
            // If any put here throws, the catch only prints the trace and the method still posts
            // whatever params held at that point, possibly without a body.
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            // page and size are ints, so they go out as JSON numbers, unlike the String page
            // values in several methods below, which are sent as JSON strings such as "1".
            body.put("page", page);
            body.put("size", size);

            // The float arguments widen to double when stored, so a latitude of 31.2f is sent as
            // 31.200000762939453 rather than 31.2.
            body.put("late", lat);
            body.put("long", lng);
            // Gson turns the bean into a JSON string, which is parsed back into a JSONObject so it
            // nests as an object; putting the string itself would send the whole bean as one
            // quoted string value.
            if (positioning_info != null) {
                Gson gson = new Gson();
                String s = gson.toJson(positioning_info);
                JSONObject jsonObject = new JSONObject(s);
                body.put("positioning_info", jsonObject);
            } else {
                // Without location data the key is still sent, but it carries an empty string
                // instead of an object.
                body.put("positioning_info", "");
            }
            body.put("district", dicount);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String profile = params.toString();
        String format = "https://api.shopapp.example/app/index/index";
        // HomeBean.class matches the callback's type parameter, as the bean class passed to
        // asyncPostjs does in every method here.
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, HomeBean.class, callback);
    }

    /*
     * H5地址
     * */
    public void getH5url(MyOkHttpClient.HttpCallBack<H5urlBean> callback) {
        // An empty body is still added, so the envelope keeps both keys even when the endpoint
        // takes no arguments.
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/index/getH5Url";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, H5urlBean.class, callback);
    }
    /*获取商品分类*/
    public void goodsClass(String gc_id,MyOkHttpClient.HttpCallBack<GoodsClassBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("gc_id", gc_id);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Goodsclass/getClass";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, GoodsClassBean.class, callback);
    }
    /*获取商品*/
    public void classGoods(String parent_gc_id
            ,String gc_id,String orderby,String price_start,String price_end,int page,MyOkHttpClient.HttpCallBack<NextBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("parent_gc_id", parent_gc_id);
            body.put("gc_id", gc_id);
            body.put("orderby", orderby);
            // Both bounds default to 0 when Utils.isNull is true for their text. Text that is
            // present but not numeric makes Double.parseDouble throw NumberFormatException, which
            // the JSONException catch does not handle, so the exception reaches the caller and
            // nothing is posted.
            double prece_start=0;
            double prece_end=0;
            if(!Utils.isNull(price_start))
            {
                prece_start = Double.parseDouble(price_start);
            }
            if(!Utils.isNull(price_end))
            {
                prece_end = Double.parseDouble(price_end);
            }
            // Bounds in order are sent as two numbers: "10" and "50" give price_start 10.0 and
            // price_end 50.0, and two absent bounds give 0.0 and 0.0.
            if(prece_start<=prece_end)
            {
                body.put("price_start", prece_start);
                body.put("price_end", prece_end);
            }
            else
            {
                // When the lower bound exceeds the upper one, only price_start stays numeric and
                // price_end becomes an empty string. For example, "50" and "20" send 50.0 and "",
                // and so do "50" with an absent upper bound, because that bound became 0.
                body.put("price_start", prece_start);
                body.put("price_end", "");
            }

            body.put("page", page);

            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/goods/getClassGoods";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, NextBean.class, callback);
    }
    /*
     * 商铺商品
     * */
    public void booth_shop(String roomId, MyOkHttpClient.HttpCallBack<BoothShopBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            // The roomId argument is sent under "boothid", with no underscore, unlike the
            // "booth_id" key that the other booth methods use.
            body.put("boothid", roomId);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Goods/getList";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, BoothShopBean.class, callback);
    }

    /*
     * 商铺推荐
     * */
    public void booth_Recommed(String gc_id, String page,String page_count,
                               MyOkHttpClient.HttpCallBack<BoothRemmidBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("gc_id", gc_id);
            // page and page_count are Strings here, so they reach the server as JSON strings
            // rather than numbers.
            body.put("page", page);
            body.put("page_count",page_count);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Booth/getBoothList";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, BoothRemmidBean.class, callback);
    }

    /**
     * Posts a booth_id and type pair to waitEdit and reads the reply as BoothRemmidBean, the same
     * bean class that booth_Recommed uses.
     */
    public void booth_Waitedit(String booth_id, String type,MyOkHttpClient.HttpCallBack<BoothRemmidBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("booth_id", booth_id);
            body.put("type", type);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Booth/waitEdit";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, BoothRemmidBean.class, callback);
    }

    /*
     * 图片列表
     * */
    public void getPicList(String type,MyOkHttpClient.HttpCallBack<PicktureBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("type", type);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Catepic/getPicList";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, PicktureBean.class, callback);
    }
    /*
     * 文章列表
     *
     * */
    public void getArticle(String page, String datasize,MyOkHttpClient.HttpCallBack<ArtickBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("page", page);
            // The datasize argument is sent under "page_count", the same key that booth_Recommed
            // uses for its page size.
            body.put("page_count", datasize);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Article/getList";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, ArtickBean.class, callback);
    }
    /*
     * 商铺详情
     * */
    public void getBoothDetial(String roomId,MyOkHttpClient.HttpCallBack<RoomInfoBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            // The roomId argument is sent here under "booth_id"; booth_shopDetial below takes a
            // parameter of the same name but sends it under a different key.
            body.put("booth_id", roomId);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Booth/getDetails";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, RoomInfoBean.class, callback);
    }
    /*
     * 商品详情
     * */
    public void booth_shopDetial(String roomId,MyOkHttpClient.HttpCallBack<GoodDetialBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            // The value passed as roomId goes under "commonid" here, not under any booth key.
            body.put("commonid", roomId);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Goods/getDetail";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, GoodDetialBean.class, callback);
    }
    /*
     * 商品评论
     * */
    public void evaluate_shopDetial(String goods_commonid, int page,MyOkHttpClient.HttpCallBack<EvaslueGoodsListBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("goods_commonid", goods_commonid);
            body.put("page", page);
            // The page size is fixed at 15, so callers choose only the page. With page 2, the
            // request asks for page 2 with page_count 15.
            body.put("page_count", 15);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Evaluate/getGoodsList";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, EvaslueGoodsListBean.class, callback);
    }
    /*
     * 关注商铺
     * */
    public void attention_addboothattention(String booth_id,MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            // The body holds only booth_id, and the reply is read as the generic BaseBean.
            body.put("booth_id", booth_id);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Attention/addBoothAttention";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, BaseBean.class, callback);
    }
    /*
     * 举报
     * */
    public void boothReport(int type,String booth_id, String reporttype,String description
            ,String img, String phone,MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();

            // type is always sent. Only type 1 adds the booth_id, reporttype, description, img and
            // phone fields, so any other type posts a body holding type alone.
            body.put("type", type);
            if(type == 1)
            {
                body.put("booth_id", booth_id);
                body.put("reporttype", reporttype);
                body.put("description", description);
                body.put("img", img);
                body.put("phone", phone);
            }
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        // This is the same URL as boothReportType; the two methods differ in the reply class and
        // in whether fields beyond type are included.
        String format = "https://api.shopapp.example/app/Booth/boothReport";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, BaseBean.class, callback);
    }
    /*
     * 举报类型
     * */
    public void boothReportType(int type, MyOkHttpClient.HttpCallBack<ReportBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("type", type);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        // Posts to the same boothReport URL as the method above, with only type in the body, and
        // reads the reply as ReportBean.
        String format = "https://api.shopapp.example/app/Booth/boothReport";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, ReportBean.class, callback);
    }

    /*
     * 添加称重商品
     * */
    public void freshjoin_goods_car(String goodsid, String quantity,MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            // quantity stays a String, so it is sent as a JSON string and not as a number.
            body.put("goodsid", goodsid);
            body.put("quantity", quantity);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/goods/AddWeighGoods";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, BaseBean.class, callback);
    }

    /*
     * 提交订单
     * */
    public void go_to_smit(String goodsid, String quantity, String confirmed_type, String adressId,MyOkHttpClient.HttpCallBack<CreateOrderBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            // The goodsid and quantity arguments are sent as goods_id and buy_num. createOrder
            // below posts to the same URL but sends a cart_info array instead of buy_num.
            body.put("goods_id", goodsid);
            body.put("buy_num", quantity);
            body.put("confirmed_type", confirmed_type);
            body.put("address_id", adressId);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Order/createOrder";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, CreateOrderBean.class, callback);
    }
    /*
     * 商品加入购物车
     * */
    public void join_goods_car(String type, String goodsid, String quantity,String booth_id,MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            // The type argument travels under the key buy_type.
            body.put("buy_type", type);
            body.put("goodsid", goodsid);
            body.put("quantity", quantity);
            body.put("booth_id", booth_id);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Cart/add";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, BaseBean.class, callback);
    }

    /*
     * 修改数量
     * */
    public void update_goods_car(String cart_id, String type, String goodsid, String update_num,MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("cart_id", cart_id);
            body.put("type", type);
            body.put("goodsid", goodsid);
            body.put("quantity", update_num);
            // The three cart update methods post to the same cartUpdate URL with identical bodies
            // except for num_type, which is "custom" here and "plus" and "reduce" in the two
            // methods below. update_num is sent under "quantity" in all three.
            body.put("num_type", "custom");
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Cart/cartUpdate";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, BaseBean.class, callback);
    }
    /*
     * 加数据
     * */
    public void update_goods_caradd(String cart_id, String type, String goodsid, String update_num,MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("cart_id", cart_id);
            body.put("type", type);
            body.put("goodsid", goodsid);
            body.put("quantity", update_num);
            // The "plus" value is the only difference from update_goods_car.
            body.put("num_type", "plus");
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Cart/cartUpdate";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, BaseBean.class, callback);
    }
    /*
     * 减数据
     * */
    public void update_goods_carreduce(String cart_id, String type, String goodsid, String update_num,MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("cart_id", cart_id);
            body.put("type", type);
            body.put("goodsid", goodsid);
            body.put("quantity", update_num);
            // The "reduce" value is the only difference from the other two cartUpdate methods.
            body.put("num_type", "reduce");
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Cart/cartUpdate";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, BaseBean.class, callback);
    }

    /*
     * 查询购物车
     * */
    public void search_goods_car(String type, MyOkHttpClient.HttpCallBack<ShopCarBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            // The argument named type is sent as booth_id, and it is the only field in the body.
            body.put("booth_id", type);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Cart/cartSelect";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, ShopCarBean.class, callback);
    }
    /*
     * 删除购物车
     * */
    public void delete_goods_car(List<String> cart_id, MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            // Copies each id into a JSON array in list order, with duplicates kept. A null list
            // throws NullPointerException at size(), outside the JSONException catch, so nothing
            // is posted; an empty list sends "cart_id": [].
            JSONArray gpArray = new JSONArray();
            for (int i = 0; i < cart_id.size(); i++) {
                gpArray.put(cart_id.get(i));
            }
            body.put("cart_id", gpArray);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Cart/del";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, BaseBean.class, callback);
    }

    /*
    * 创建订单
    * */
    public void createOrder(List<String> cart_id, String confirmed_type, String goods_id,String adressid,MyOkHttpClient.HttpCallBack<CreateOrderBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            // Unlike delete_goods_car, the ids go under "cart_info", and goods_id is sent
            // alongside them in the same body. A null list again throws at size() before anything
            // is posted.
            JSONArray gpArray = new JSONArray();
            for (int i = 0; i < cart_id.size(); i++) {
                gpArray.put(cart_id.get(i));
            }
            body.put("goods_id", goods_id);
            body.put("cart_info", gpArray);
            body.put("address_id",adressid);
            body.put("confirmed_type",confirmed_type);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Order/createOrder";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, CreateOrderBean.class, callback);
    }
    /*
     * 提交订单
     * */
    public void commiteOrder(List<String> cart_id, String addressid,String goods_id,String buy_num,String confirmed_type, boolean iselect,
                             MyOkHttpClient.HttpCallBack<ComintBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            JSONArray gpArray = new JSONArray();
            // A null cart_id list is accepted here and leaves gpArray empty, which matters only on
            // the cart path.
            if(cart_id!=null)
            {
                for (int i = 0; i < cart_id.size(); i++) {
                    gpArray.put(cart_id.get(i));
                }
            }
            // confirmed_type must not be null, because equals is called on it. The value "cart"
            // sends the id array and no goods_id or buy_num. Any other value sends goods_id and
            // buy_num and no cart_info, even when cart ids were given.
            if(confirmed_type.equals("cart")) {
                body.put("cart_info", gpArray);
            }
            else {
                body.put("goods_id", goods_id);
                body.put("buy_num", buy_num);
            }
            // confirmed_type and address_id are added on both paths.
            body.put("confirmed_type", confirmed_type);
            body.put("address_id",addressid);
            // The boolean becomes an int flag: true sends is_coin 1 and false sends is_coin 0.
            if(iselect)
            {
                body.put("is_coin",1);
            }
            else
            {
                body.put("is_coin",0);
            }
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Order/addOrder";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, ComintBean.class, callback);
    }
    /*
     * 支付方式
     * */
    public void payMode( MyOkHttpClient.HttpCallBack<PayfBean> callback) {
        // Like getH5url, this sends only the head and an empty body.
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Userdetail/getPayList";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, PayfBean.class, callback);
    }
    /*
       * 支付订单
       * */
    public void payOrder(String  pay_no,String address_id,String  payment_id,
                         String  order_id, MyOkHttpClient.HttpCallBack<PayOrderBean> callback) {
        // payOrder and payWecathOrder build identical bodies and post to the same orderPay URL.
        // They differ only in whether the reply is parsed into PayOrderBean or PayWecatchBean.
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("pay_no", pay_no);
            body.put("address_id",address_id);
            body.put("payment_id",payment_id);
            // When Utils.isNull(order_id) is true, order_id is left out of the body entirely
            // rather than sent with an empty value.
            if(!Utils.isNull(order_id))
            {
                body.put("order_id", order_id);
            }
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Order/orderPay";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, PayOrderBean.class, callback);
    }
    /*支付微信
     * */
    public void payWecathOrder(String  pay_no,String address_id,String  payment_id,
                                             String  order_id, MyOkHttpClient.HttpCallBack<PayWecatchBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            body.put("pay_no", pay_no);
            body.put("address_id",address_id);
            body.put("payment_id",payment_id);
            if(!Utils.isNull(order_id))
            {
                body.put("order_id", order_id);
            }
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Order/orderPay";
        // The bean class passed here is the only thing that separates this call from payOrder.
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, PayWecatchBean.class, callback);
    }
      /**
       * Sends integer cart ids under cart_info, together with an address, to the same addOrder URL
       * that commiteOrder uses. It sends no confirmed_type or is_coin and reads the reply as
       * BaseBean.
       */
      public void getOrder(List<Integer> cart_id,String addressid,
                         MyOkHttpClient.HttpCallBack<BaseBean> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("head", Utils.healder());
            JSONObject body = new JSONObject();
            JSONArray numArray= new JSONArray();
            // The Integers go into the array as JSON numbers, while the List<String> methods send
            // their ids as strings.
            for (int i = 0; i < cart_id.size(); i++) {
                numArray.put(cart_id.get(i));
            }
            body.put("cart_info", numArray);
            body.put("address_id",addressid);
            params.put("body", body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String profile = params.toString();
        String format = "https://api.shopapp.example/app/Order/addOrder";
        MyOkHttpClient.getInstance().asyncPostjs(format, profile, BaseBean.class, callback);
    }
    //     创建单例
    private static class InstanceHolder {
        /**
         * The instance is built when InstanceHolder is initialized, which happens on the first
         * get() call because nothing else in the class refers to the holder.
         */
        private static final CommonProto sProtocol = new CommonProto();
    }
}
