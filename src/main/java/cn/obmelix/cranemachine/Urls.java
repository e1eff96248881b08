/*
 * Holds the client's HTTP endpoint addresses as public static final String constants, grouped by
 * feature: login and registration, profile edits, favourites and browse history, shop and cart,
 * the booth device controls and messages, help questions, addresses, orders, returns and reviews.
 * A few constants are built by appending a relative path to BASE_URL; most are written out as full
 * literals with the same host and "/app/" prefix, so changing BASE_URL moves only the concatenated
 * ones. Several different names resolve to the same path. The class has no methods or mutable
 * state; callers only read the fields.
 */
package cn.obmelix.cranemachine;

/**
 * 所有的url
 */

public class Urls {

    /**
     * MAIN_BASE_URL is the host with no "/app/" segment, and no constant in this class is derived
     * from it, so editing it changes nothing else here.
     */
    public static final String MAIN_BASE_URL = "https://api.shop.example";
    public static final String BASE_URL = "https://api.shop.example/app/";
    /**
     * BASE_URL1 names a different, numeric host from BASE_URL, and no constant in this class is
     * built from it.
     */
    public static final String BASE_URL1= "https://203.0.113.10/";

    /**
     * 免密码登录
     */
    public static final String WX_LOGIN_URL = "https://api.shop.example/app/wechat/wxlogin";
    /**
     * Both login constants are full literals whose text equals BASE_URL + "wechat/…", so they keep
     * their current host even if BASE_URL is edited.
     */
    public static final String WX_LOGIN_PHHOE= "https://api.shop.example/app/wechat/bindingTel";
    /**
     * 获取手机注册验证码url
     */
    public static final String GET_PHONE_REGIST_CODE_URL = BASE_URL + "common/sendSms";

    /**
     * 校验验证码url
     */
    public static final String CHECK_CODE_URL = BASE_URL + "common/checkSms";

    /**
     * 手机注册url
     */
    public static final String PHONE_REGIST_URL = BASE_URL + "login/checkRegiter";

    /**
     * 绑定微信
     */
    public static final String WX_BIND_URL = BASE_URL + "userdetail/bindingWeChat";
    /*获取版本号*/
    public static final String GET_EDITION = BASE_URL + "Common/getVersion";
    /**
     * 手机号码登录
     */
    public static final String MAIL_LOGIN_URL = BASE_URL + "login/checkLogin";

    /*更新订单状态*/
    public static final String cs = BASE_URL + "order/updateStatus";


    /**
     * 手机找回密码
     */
    public static final String PHONE_FORGET_PASSWORD_URL = BASE_URL + "login/retrievePass";
    /**
     * 修改昵称
     */
    public static final String UPDATA_NAME = BASE_URL + "userdetail/updateNickname";
    /**
     * 修改手机号
     */
    public static final String UPDATA_PHONE = BASE_URL + "userdetail/updateMobile";
    /**
     * 修改性别
     */
    public static final String UPDATA_SEX = BASE_URL + "userdetail/updateGender";

    /**
     * 修改用户密码
     */
    public static final String UPDATE_PASSWORD_URL = BASE_URL + "userdetail/updatePass";

    /**
     * 头像变更
     */
    public static final String UPDAT_LOGO = BASE_URL + "userdetail/updateIcon";

    /**
     * 我的邀请码
     */
    public static final String MY_INVITATION_CODE = BASE_URL + "userdetail/myInviteCode";

    /**
     * 提交邀请码
     */
    public static final String MY_COMMITE_INVITATION_CODE = BASE_URL + "userdetail/submitInvite";

    /**
     * 我的邀请记录
     */
    public static final String MY_INVITATION = BASE_URL + "userdetail/myInviteRecord";

    /**
     * 添加出货时的重量并付款
     */
    public static final String ADD_GOODS_WEIGH = "https://api.shop.example/app/goods/addGoodsWeigh";

    /**
     * 零食列表
     */
    public static final String WEIGH_GOODS = "https://api.shop.example/app/goods/getWeighGoods";

    /**
     * 更新头像
     */
    public static final String UPDATA_HEADING = "https://api.shop.example/app/userdetail/updateIcon";

    /*物流*/
    public static final String LOGISTCS_INDEXT = "https://api.shop.example/app/Logistics/getList";
    /**
     * Path segments keep the case they are written with: this group uses "Logistics", and later
     * groups mix "order" with "Order" and "Userdetail" with "userdetail". Nothing here normalises
     * case, so new paths should be copied exactly. Further down, MY_ABOUT_SHOPADD holds the same
     * string as MY_BROWSE, so the two constants reach the same endpoint.
     */
    public static final String LOGISTCS_DETIAL = "https://api.shop.example/app/Logistics/getDeil";

    /*个人中心*/
    //个人中心首页
    public static final String USER_DETAIL = "https://api.shop.example/app/userdetail/userIndex";
    //退出登录
    public static final String LOGIN_OUT = "https://api.shop.example/app/login/outLogin";
    /*我的收藏*/
    //号箱
    public static final String MY_ABOUT_SHOPTYPE = "https://api.shop.example/app/userdetail/concernBoothGroup";
    //全部
    public static final String MY_ABOUT_SHOP = "https://api.shop.example/app/userdetail/myConcernList";
    //按周
    public  static final String MY_ABOUT_SHOPWEEK = "https://api.shop.example/app/userdetail/weekConcernList";
    //按月
    public static final String MY_ABOUT_SHOPMONTH = "https://api.shop.example/app/userdetail/monthConcernList";
     //删除
     public static final String MY_ABOUT_SHOPDELTE = "https://api.shop.example/app/userdetail/delConcernBooth";
     //添加
    public  static final String MY_ABOUT_SHOPADD = "https://api.shop.example/app/userdetail/myBrowseRecordList";
      /*浏览记录*/
      //全部
      public  static final String MY_BROWSE = "https://api.shop.example/app/userdetail/myBrowseRecordList";
      //搜索
      public static final String MY_BROWSE_SEARCH = "https://api.shop.example/app/userdetail/getBrowseRecordBydate";
     //删除
     public static final String MY_BROWSE_DELTE = "https://api.shop.example/app/userdetail/delBrowseRecord";
      /*我的金币*/
      public static final String MY_COIN = "https://api.shop.example/app/userdetail/myFanZhenCoinDetail";
      /*我的票据*/
      public static final String MY_BILL = "https://api.shop.example/app/userdetail/myFanZhenCoinInform";
    /*商城*/
    //首页详细信息
    public static final String SHOP_GOODS  ="https://api.shop.example/app/goods/getWeighGoods";
    /*商品搜索*/
    public   static final String SEARCH_SHOP_CAR ="https://api.shop.example/app/Cart/cartSelect";
    /*增加称重商品*/
    public  static  final String SHOP_GOODS_ADDSUM = "https://api.shop.example/app/goods/addGoodsWeigh";
    /*生成订单*/
    public static final String CREATEORDER = "https://api.shop.example/app/Order/createOrder";
    /*支付方式列表*/
    public static final String PAYMODE = "https://api.shop.example/app/Userdetail/getPayList";


    /*搜索列表*/
    public static final String SEARCH_SEARCHLIST = "https://api.shop.example/app/Search/searchList";
    /*搜索首页*/
    public static final String SEARCH_INDEX = "https://api.shop.example/app/Search/index";
    /*猜你喜欢*/
    public static final String SEARCH_LIKE = "https://api.shop.example/app/goods/getRecommend";
    /*加入购物车*/
    public  static  final  String JOIN_SHOP_CAR = "https://api.shop.example/app/Cart/add";
    /**
     * In the shop group, SHOP_GOODS equals WEIGH_GOODS, and SHOP_GOODS_ADDSUM equals
     * ADD_GOODS_WEIGH. The three cart-update constants that follow, UPDATE_SHOP_CARADD,
     * UPDATE_SHOP_CARREDUCE and UPDATE_SHOP_CAR, all hold "Cart/cartUpdate", so adding to and
     * reducing the cart are not told apart by URL; any difference must travel in the request
     * itself. None of these strings carries a query part, so every parameter comes from the
     * caller.
     */
    public static final String ARTICLE = "https://api.shop.example/app/Article/getList";
    /*优惠活动列表*/
    public  static  final  String DISCOUNT = "https://api.shop.example/app/Promotion/getList";
    /*优惠商品列表*/
    public static final String DISCOUNT_DETIAL = "https://api.shop.example/app/Promotion/getGoodsList";
    /*商品类目*/
    public static final String GOODS_CLASS = "https://api.shop.example/app/Goodsclass/getClass";
    /*类目商品*/
    public  static  final  String CLASS_GOODS  ="https://api.shop.example/app/goods/getClassGoods";
    /*商品列表*/
    public static final String BOOTH_SHOP = "https://api.shop.example/app/Goods/getList";
    /*商品详情*/
    public static final String BOOTH_SHOP_DETIAL = "https://api.shop.example/app/Goods/getDetail";
    /*删除商品*/
    public static final String DELETE_SHOP_CAR = "https://api.shop.example/app/Cart/del";
    /*鲜品购物车增加鲜品*/
    public static final String FRESHJOIN_SHOP_CAR = "https://api.shop.example/app/goods/AddWeighGoods";
    /*提交订单*/
    public static final String COMMITEORDER = "https://api.shop.example/app/Order/addOrder";
    /*支付*/
    public static final String PAYORDER = "https://api.shop.example/app/Order/orderPay";
    /*顶部图片*/
    public  static final String PICLIST = "https://api.shop.example/app/Catepic/getPicList";
    /*刷新购物车*/
    public static final String UPDATE_SHOP_CARADD = "https://api.shop.example/app/Cart/cartUpdate";
    /*减法刷新*/
    public static final String UPDATE_SHOP_CARREDUCE = "https://api.shop.example/app/Cart/cartUpdate";
    /*刷新购物车*/
    public static final String UPDATE_SHOP_CAR = "https://api.shop.example/app/Cart/cartUpdate";



    /*抓烟柜*/
    //首页详细信息
    public static final String FIRST_PAGE = "https://api.shop.example/app/index/index";
    //轮播图片
    public static final String GETH5URL = "https://api.shop.example/app/index/getH5Url";
    //号箱推荐
    public static final String BOOTH_RECOMMEND = "https://api.shop.example/app/Booth/getBoothList";
    //开始控制设备
    public static final String BOOTH_START_CONTROLDEVICE = "https://api.shop.example/app/Booth/startControlDevice";
    //控制设备
    public static final String BOOTH_CONTROLDEVICE = "https://api.shop.example/app/Booth/ControlDevice";
    //结束控制设备
    public static final String BOOTH_ENDCONTROLDEVICE = "https://api.shop.example/app/Booth/endControlDevice";
    //求上房
    public static final String BOOTH_WAIEDIT = "https://api.shop.example/app/Booth/waitEdit";
    //号箱举报
    public static final String BOOTH_REPORT = "https://api.shop.example/app/Booth/boothReport";
    //添加关注的号箱
    public static final String ATTENTION_ADDBOOTHATTENTION = "https://api.shop.example/app/Attention/addBoothAttention";
    //号箱详情
    public static final String BOOTH_ROOM = "https://api.shop.example/app/Booth/getDetails";
    //添加留言
    public static final String LEAVE_ADD = "https://api.shop.example/app/Leavecomments/leaveComments";
    //留言详情
    public static final String LEAVE_DETIAL = "https://api.shop.example/app/Leavecomments/getBoothMsg";
    //留言号箱列表
    public static final String LEAVE = "https://api.shop.example/app/Leavecomments/getBoothList";
    //留言的数量
    public static final String LEAVE_NUMS = "https://api.shop.example/app/Leavecomments/index";
    //帮助详情
    public static final String HELPE_DETIAL = "https://api.shop.example/app/Opinion/getReList";
    //创建问题
    public static final String HELPE_CREATE = "https://api.shop.example/app/Opinion/addQuestion";
    /*轮播表下消息*/
    public static final String GETBOOTHMESSAGE = "https://api.shop.example/app/Boothmessage/index";
    /**
     * SENDBOOTHMESSAGE and GETBOOTHMESSAGE share the Boothmessage controller and differ only in
     * the final action, "send" versus "index". Just above, the three Booth control constants name
     * separate start, control and end actions; their calling order is set by the code that uses
     * them, not here.
     */
    public static final String SENDBOOTHMESSAGE = "https://api.shop.example/app/Boothmessage/send";
    /*问题继续*/
    public static final String HELPE_CONTINUE = "https://api.shop.example/app/Opinion/addReQuestion";
    /*帮助列表*/
    public  static final String HELPE_INDEX = "https://api.shop.example/app/Opinion/getQuestionList";

    /*获取快递列表*/
    public static final String GET_LOCATION = "https://api.shop.example/app/Common/getExpressList";
     /*上传图片*/
    public static final String UPLOAD_IMG = "https://api.shop.example/app/Common/uploadImg";
    /*上传多张图片*/
    public static final String UPLOAD_IMG_FILES = "https://api.shop.example/app/Common/muchUploadImg";
    /*账户通告*/
    public static final String ACOUNT_NOTIFICATION = "https://api.shop.example/app/Accountnotice/getAccountList";
    //用户设置-------------------

    /*获取用户地址列表*/
    public static final String ADDRESS_INDEXT = "https://api.shop.example/app/Userdetail/address_detail";
    /*用户地址添加*/
    public static final String ADDRESS_ADD = "https://api.shop.example/app/Userdetail/add_address";
    /*删除用户地址*/
    public static final String ADDRESS_DELETE = "https://api.shop.example/app/Userdetail/del_address";
    /*修改用户地址*/
    public static final String ADDRESS_UPDATE = "https://api.shop.example/app/Userdetail/update_address";
    /*设置默认地址*/
    public static final String ADDRESS_DEFAULT = "https://api.shop.example/app/Userdetail/set_default";
    /*获取用户信息*/
    public static final String USER_INFO = "https://api.shop.example/app/Userdetail/personal_detail";
    /*订单页  未支付  未取货   已取货  个人中心    中的网络请求都是一样的*/
    public static final String GET_PAY_ORDER = "https://api.shop.example/app/order/getNoPayOrderList";

    /**
     * Each order-list constant picks one status list through its action name alone, such as
     * getNoGetOrderList here; the comment above GET_PAY_ORDER notes that these requests are
     * otherwise built the same way.
     */
    public static final String GET_OBTAIN_ORDER = "https://api.shop.example/app/order/getNoGetOrderList";
    public static final String GET_SEND_ORDER = "https://api.shop.example/app/order/getNoSendOrderList";
    public static final String GET_EVALUATE_ORDER = "https://api.shop.example/app/order/getNoEvaluateOrderList";
    public static final String GET_FINISHEVALUATE_ORDER = "https://api.shop.example/app/order/getFinishEvaluateOrderList";
    /**
     * GET_SALE_ORDER holds the same path as GET_FINISHEVALUATE_ORDER, getFinishEvaluateOrderList,
     * so a request through either constant reaches the same endpoint.
     */
    public static final String GET_SALE_ORDER = "https://api.shop.example/app/order/getFinishEvaluateOrderList";
    /*订单商品详情*/
    public static final String DETIAL_ORDER = "https://api.shop.example/app/order/showOrderGoodsDetail";
    /*确认收货*/
    public static final String CONFIRM_RECEIPT = "https://api.shop.example/app/Order/affirmReceiving";
    /*延长时间*/
    public static final String ORDER_DELAYTIME = "https://api.shop.example/app/Order/delayTime";
    /*全部订单*/
    public static final String GET_ORDER= "https://api.shop.example/app/order/getAllOrderList";

    /*退货订单信息*/
    public static final String SALE_RETURN_INDEX = "https://api.shop.example/app/Order/getRefundOrderList";
    /*退货订单原因*/
    public static final String ORDER_RESON = "https://api.shop.example/app/Refundreturn/getRefundReason";
    /*退货订单*/
    public static final String ORDER_GOODS = "https://api.shop.example/app/Refundreturn/getRefundGoodsList";
    /*提交退货订单*/
    public static final String COMMIT_SALE_RETURN = "https://api.shop.example/app/Refundreturn/applyRefund";
    /*退货订单详情*/
    public static final String DETIAL_SALE_RETURN = "https://api.shop.example/app/Refundreturn/getDetails";
    /*退货信息*/
    public static final String  UPDATA_SALE_RETURN = "https://api.shop.example/app/Refundreturn/addRefundExpress";
    /*提交评价*/
    public static final String COMMITE_EVALUATE = "https://api.shop.example/app/order/addEvaluate";
    /*回显评价货物列表*/
    public static final String EVALUATE_ORDER= "https://api.shop.example/app/order/getEvaluateGoods";
    /*查看评价*/
    public static final String  LOOK_EVALUATE_ORDER = "https://api.shop.example/app/order/showEvaluate";
    /*查看评价*/
    public static final String  EVALUATE_GOODSLIST = "https://api.shop.example/app/Evaluate/getGoodsList";
    /*删除订单*/
    public static final String  DELETE_ORDER = "https://api.shop.example/app/order/deleteOrder";
    /*取消订单*/
    public static final String  CANCLE_ORDER = "https://api.shop.example/app/order/cancelOrder";








}
