/*
 * Base for the app's fragments: it adds a shortcut that starts an activity by class, hooks that do
 * nothing until a subclass overrides them, and toasts shown with the application context.
 */
package cn.obmelix.cranemachine.base.fragment;

import android.app.Activity;
import android.content.Intent;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.modl.bean.GoodDetialBean;
import cn.obmelix.cranemachine.view.myview.ZFlowLayout;
import cn.jalrilor.commonlibrary.ui.fragment.BaseCommonFragment;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

import java.util.List;

/**
 * fragment 的基类
 */
public abstract class BaseFragment extends BaseCommonFragment {



  /**
   * The Intent takes the hosting activity as its context, so call this only while the fragment is
   * attached.
   */
  protected void startActivity(Class<? extends Activity> activityClass) {
        Intent intent = new Intent(getActivity(), activityClass);
       startActivity(intent);
   }

  public void refresh(){};
  public void operation(String key, int data){};
  public void initSize(List<GoodDetialBean.BodyBean.SpecInfoBean.SValueBean> size1, ZFlowLayout size_f, int position){};

  /**
   * Passes App.getContext() instead of the fragment's activity, so showing a toast does not need
   * an attached fragment.
   */
  @Override
  public void showToast(String msg) {
       ToastUtil.show(App.getContext() ,msg);
    }
}
