/*
 * One shared instance, reached through get() or the public helper field, holds a tag list that
 * getTags returns live rather than copied.
 */
package cn.obmelix.cranemachine.utils.helper;

import java.util.ArrayList;

public class ImeTagHelper {
    public static final ImeTagHelper helper = new ImeTagHelper();
    private final ArrayList<Object> mTags = new ArrayList<>();

    public static ImeTagHelper get() {
        return helper;
    }

    public ArrayList<Object> getTags() {
        return mTags;
    }

    public void update() {
    }
}
