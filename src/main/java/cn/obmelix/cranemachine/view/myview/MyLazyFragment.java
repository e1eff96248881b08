/*
 * Supplies BaseFragment with layout id 0 and overrides nothing else.
 */
package cn.obmelix.cranemachine.view.myview;

import cn.obmelix.cranemachine.base.fragment.BaseFragment;

public class MyLazyFragment extends BaseFragment {


    /**
     * 设置布局ID
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }
}
