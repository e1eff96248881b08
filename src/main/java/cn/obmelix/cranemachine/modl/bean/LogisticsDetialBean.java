/*
 * Maps tracking for one order: the order number, a shipping code, a carrier name and untyped
 * tracking data. ExpressInfoBean gives the expected shape of that data: a state string and a list
 * of entries, each a context text and a time.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Tracking of one order; express_info comes untyped and is read as ExpressInfoBean.
 */
public class LogisticsDetialBean {

    private int code;
    private String message;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        private String order_sn;
        private String shipping_code;
        private String e_name;
        /**
         * Declared as Object, so getExpress_info returns whatever was stored. Callers must check
         * or convert it before reading it as ExpressInfoBean, because casting a value of another
         * type throws ClassCastException.
         */
        private Object express_info;

        public String getOrder_sn() {
            return order_sn;
        }

        public String getShipping_code() {
            return shipping_code;
        }

        public String getE_name() {
            return e_name;
        }

        public Object getExpress_info() {
            return express_info;
        }

        public static class ExpressInfoBean {

            private String state;
            private List<DataBean> data;

            public String getState() {
                return state;
            }

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {

                private String context;
                private String time;

                public String getContext() {
                    return context;
                }

                public String getTime() {
                    return time;
                }
            }
        }
    }
}
