/*
 * Holds one reply whose body is a single summary object, not a list: the member's name and image,
 * and coin totals for the account, the day and the month.
 */
package cn.obmelix.cranemachine.modl.bean;

/**
 * Coin account summary.
 */
public class CoinBean {

    private int code;
    private String message;
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    /**
     * Every amount is kept as text, so a caller that adds incomes or compares balances has to
     * parse them first; for example, remaining and free_coin cannot be summed as strings.
     */
    public static class BodyBean {

        private String mem_name;
        private String mem_image;
        private String total_coin;
        private String remaining;
        private String free_coin;
        private String day_income;
        private String day_disburse;
        private String month_income;
        private String month_disburse;

        public String getMem_name() {
            return mem_name;
        }

        public String getMem_image() {
            return mem_image;
        }

        public String getTotal_coin() {
            return total_coin;
        }

        public String getRemaining() {
            return remaining;
        }

        public String getFree_coin() {
            return free_coin;
        }

        public String getDay_income() {
            return day_income;
        }

        public String getDay_disburse() {
            return day_disburse;
        }

        public String getMonth_income() {
            return month_income;
        }

        public String getMonth_disburse() {
            return month_disburse;
        }
    }
}
