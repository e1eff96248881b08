package cn.obmelix.cranemachine.modl.bean;

/**
 * Goods of an order that can be refunded.
 */
public class OrderGoodsBean {

    private int code;
    private String message;
    private OrderBean.BodyBean body;

    public OrderBean.BodyBean getBody() {
        return body;
    }
}
