/*
 * Carries a code, a message, an int total and a list of DataBean entries as public fields. Each
 * entry can be used wherever an AudienceLayout.AudienceItem is expected, and its getAvatar returns
 * the entry's avatar field.
 */
package cn.obmelix.cranemachine.modl.bean;

import cn.obmelix.cranemachine.view.game.widget.AudienceLayout;

import java.util.List;

public class AudienceListBean {
    public int code;
    public String msg;
    public int total;
    public List<DataBean> data;
    public static class DataBean implements AudienceLayout.AudienceItem {
        public String user_id;
        public String user_nicename;
        public long ctime;
        public String video;
        public String avatar;

        /**
         * Returns the stored field unchanged, so an entry whose avatar was never set hands null to
         * the caller.
         */
        @Override
        public String getAvatar() {
            return avatar;
        }
    }
}
