/*
 * Maps successful invitations. The body holds an amount, a person count and a list of invited
 * members, each with an id, a name and an image.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Invitations that succeeded.
 */
public class InvitationOkBean {

    private int code;
    private String message;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {

        /**
         * A double, while person_number is a String, so the two need different handling when
         * compared or shown. It is 0.0 when unset.
         */
        private double money_number;
        private String person_number;
        /**
         * Null until filled, so check it before iterating over members.
         */
        private List<InvListBean> inv_list;

        public double getMoney_number() {
            return money_number;
        }

        public String getPerson_number() {
            return person_number;
        }

        public List<InvListBean> getInv_list() {
            return inv_list;
        }

        public static class InvListBean {

            private int mem_id;
            private String mem_name;
            private String mem_image;

            public int getMem_id() {
                return mem_id;
            }

            public String getMem_name() {
                return mem_name;
            }

            public String getMem_image() {
                return mem_image;
            }
        }
    }
}
