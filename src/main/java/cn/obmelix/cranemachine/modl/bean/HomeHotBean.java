/*
 * Holds a code, a msg and a DataBean whose slide list carries SlideBean entries.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.io.Serializable;
import java.util.List;

public class HomeHotBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

            public List<SlideBean> slide;
            /**
             * Only SlideBean is Serializable, so a single slide can be serialized without its
             * enclosing beans.
             */
            public static class SlideBean implements Serializable {
                public String slide_content;
                public String slide_pic;
                public String slide_url;
            }
    }
}
