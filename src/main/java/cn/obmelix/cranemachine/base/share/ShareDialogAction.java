package cn.obmelix.cranemachine.base.share;

import cn.obmelix.cranemachine.modl.bean.ShareBean;

/**
 * 分享功能的对外公开的动作定义
 */
public  interface ShareDialogAction {

  /**
   * 展示分享的dialog
   * @param shareBean
   */
  void showShareDialog(ShareBean shareBean);
}
