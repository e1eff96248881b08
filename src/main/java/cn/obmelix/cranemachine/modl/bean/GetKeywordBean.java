/*
 * Holds a code, a message and a list of Strings as public fields.
 */
package cn.obmelix.cranemachine.modl.bean;

import java.util.List;

public class GetKeywordBean {
    public int code;
    public String msg;
    public List<String> data;
}
