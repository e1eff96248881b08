/*
 * Holds one reply whose body lists groups; each group carries only its name.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

/**
 * Groups of followed booths.
 */
public class AboutTypeBean {

    private int code;
    private String message;
    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    public static class BodyBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
