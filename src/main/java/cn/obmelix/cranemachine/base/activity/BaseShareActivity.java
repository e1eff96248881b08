/*
 * Adds a social sharing dialog on top of BaseActivity, using the Umeng share SDK. Five platform
 * entries are built from parallel icon and name arrays into datas. Each shareDialog or
 * showShareDialog variant opens a SelectGrideDialog over datas, and an item click passes the
 * chosen entry to shareItem. shareItem picks the platform by comparing the entry's name with
 * names. The four-argument variant also routes the dialog's extra button and layout clicks to a
 * report or interaction screen, sending users without a token to login first. onActivityResult
 * forwards results so the SDK can finish share flows that return from other apps.
 */
package cn.obmelix.cranemachine.base.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.share.ShareDialogAction;
import cn.obmelix.cranemachine.modl.bean.ShareBean;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.broad.activity.ReportActivity;
import cn.obmelix.cranemachine.view.game.widget.DialogGridData;
import cn.obmelix.cranemachine.view.game.widget.SelectGrideDialog;
import cn.obmelix.cranemachine.view.login.activity.MailLoginActivity;
import cn.obmelix.cranemachine.view.messge.InteractionAddActivity;
import cn.jalrilor.commonlibrary.utils.LogPlus;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseShareActivity extends BaseActivity implements ShareDialogAction {
    /**
     * imgUrls and names are parallel arrays: index x pairs an icon with its label. They must keep
     * the same length and order, because initData indexes names by the length of imgUrls and
     * shareItem matches names[0] to names[3].
     */
    int[] imgUrls = {R.mipmap.ic_share_wechat, R.mipmap.ic_share_friend, R.mipmap.ic_share_qq,
            R.mipmap.ic_share_space, R.mipmap.ic_share_weibo};
    String[] names = {"微信", "朋友圈", "QQ", "QQ空间", "新浪微博"};
    /**
     * Field initializers run in declaration order, so both arrays already hold values when
     * initData runs here. Placing this line above them would throw a NullPointerException.
     */
    List<DialogGridData> datas = initData();

    /**
     * Builds one grid entry per icon, in array order, so a dialog position equals an index into
     * names.
     */
    private List<DialogGridData> initData() {
        List<DialogGridData> datas = new ArrayList<>();
        for (int x = 0; x < imgUrls.length; x++)
            datas.add(new DialogGridData(imgUrls[x], names[x]));
        return datas;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * A new dialog is built on each click. The clicked position indexes datas, the same list the
     * dialog displays.
     */
    public void shareDialog(View btnShare, final ShareBean shareBean) {
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new SelectGrideDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        shareItem(datas.get(position), shareBean);
                    }

                    @Override
                    public void onItemButtonClick(AdapterView<?> parent, View view, int position, long id) {

                    }

                    @Override
                    public void onItemLyClick(AdapterView<?> parent, View view, int position, long id) {

                    }
                }, datas);
            }
        });
    }

    /**
     * Shows the dialog at once instead of on a click, and passes type through to the dialog. Its
     * extra button opens the report screen, and its extra layout opens the interaction screen,
     * both for booth_id.
     */
    public void shareDialog(View btnShare, final ShareBean shareBean, final int type, final String booth_id) {
        show(new SelectGrideDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                shareItem(datas.get(position), shareBean);
            }

            @Override
            public void onItemButtonClick(AdapterView<?> parent, View view, int position, long id) {
                // A null or empty token counts as logged out. Login then opens with type "1" for
                // result code MAIN2ACTIVITYCODE, and that result comes back through
                // onActivityResult.
                if (UserHelper.get().getToken() == null || UserHelper.get().getToken().isEmpty()) {
                    Intent intent = new Intent(getActivity(), MailLoginActivity.class);
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, Utils.MAIN2ACTIVITYCODE);
                } else {
                    Intent intent = new Intent(getActivity(), ReportActivity.class);
                    // The report screen reads "booth_id" while the interaction screen reads
                    // "boothid"; each key must match the screen it targets.
                    intent.putExtra("booth_id", booth_id);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLyClick(AdapterView<?> parent, View view, int position, long id) {
                if (UserHelper.get().getToken() == null || UserHelper.get().getToken().isEmpty()) {
                    Intent intent = new Intent(getActivity(), MailLoginActivity.class);
                    intent.putExtra("type", "1");
                    startActivityForResult(intent, Utils.MAIN2ACTIVITYCODE);
                } else {
                    Intent intent = new Intent(getActivity(), InteractionAddActivity.class);
                    // Stored as an int extra, not as a string.
                    intent.putExtra("type", 0);
                    intent.putExtra("boothid", booth_id);
                    startActivity(intent);
                }
            }
        }, datas, type);
    }

    /**
     * Java picks this overload whenever the argument's static type is Button, since Button is more
     * specific than View; otherwise it behaves like the View variant.
     */
    public void shareDialog(Button btnShare, final ShareBean url) {
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new SelectGrideDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        shareItem(datas.get(position), url);
                    }

                    @Override
                    public void onItemButtonClick(AdapterView<?> parent, View view, int position, long id) {

                    }

                    @Override
                    public void onItemLyClick(AdapterView<?> parent, View view, int position, long id) {

                    }
                }, datas);
            }
        });
    }

    /**
     * Implements ShareDialogAction and opens the plain share dialog immediately.
     */
    @Override
    public void showShareDialog(final ShareBean url) {
        show(new SelectGrideDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                shareItem(datas.get(position), url);
            }

            @Override
            public void onItemButtonClick(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onItemLyClick(AdapterView<?> parent, View view, int position, long id) {

            }
        }, datas);
    }

    /**
     * The isFinishing check keeps a dialog from opening over an activity that is going away. The
     * dialog is returned even when it was not shown.
     */
    private SelectGrideDialog show(SelectGrideDialog.SelectDialogListener listener, List<DialogGridData> names) {
        SelectGrideDialog dialog = new SelectGrideDialog(this, R.style.transparentFrameWindowStyle, listener, names);
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Same as the overload above, but also passes type to the dialog.
     */
    private SelectGrideDialog show(SelectGrideDialog.SelectDialogListener listener, List<DialogGridData> names, int type) {
        SelectGrideDialog dialog = new SelectGrideDialog(this, R.style.transparentFrameWindowStyle, listener, names, type);
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    protected String getStrings(int num) {
        return getResources().getString(num);
    }

    /**
     * Prefers the image URL when it is non-null and non-empty, and otherwise uses getImage. The
     * platform is chosen by name. Example: position 2 gives "QQ", which equals names[2], so the
     * share goes to SHARE_MEDIA.QQ. Any name that matches none of the first four falls through to
     * Sina Weibo.
     */
    protected void shareItem(DialogGridData data, final ShareBean shareBean) {
        UMImage umImage;
        if (shareBean.getImgurl() != null && !shareBean.getImgurl().equals("")) {
            umImage = new UMImage(this, shareBean.getImgurl());
        } else {
            umImage = new UMImage(this, shareBean.getImage());
        }
        umImage.compressFormat = Bitmap.CompressFormat.PNG;
        if (names[0].equals(data.getName())) {
            UMWeb umWeb = new UMWeb(shareBean.getUrl());
            umWeb.setTitle(shareBean.getTitle());//标题
            umWeb.setThumb(umImage);
            umWeb.setDescription(shareBean.getContent());//描述
            // The WeChat branch has its own inline listener, which logs errors and cancels but not
            // success; the other branches share umShareListener.
            new ShareAction(getActivity())
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withText(shareBean.getSm())
                    .withMedia(umWeb)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            LogPlus.e("分享失败啦", throwable);
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            LogPlus.e("分享取消了");
                        }
                    })
                    .share();
        } else if (names[1].equals(data.getName())) {
            UMWeb umWeb = new UMWeb(shareBean.getUrl());
            umWeb.setTitle(shareBean.getTitle());//标题
            umWeb.setThumb(umImage);
            umWeb.setDescription(shareBean.getContent());//描述
            new ShareAction(getActivity())
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withText(shareBean.getSm())
                    .withMedia(umWeb)
                    .setCallback(umShareListener)
                    .share();
        } else if (names[2].equals(data.getName())) {
            UMWeb umWeb = new UMWeb(shareBean.getUrl());
            umWeb.setTitle(shareBean.getTitle());//标题
            umWeb.setThumb(umImage);
            umWeb.setDescription(shareBean.getContent());//描述
            new ShareAction(getActivity())
                    .setPlatform(SHARE_MEDIA.QQ)
                    .withText(shareBean.getSm())
                    .withMedia(umWeb)
                    .setCallback(umShareListener)
                    .share();
        } else if (names[3].equals(data.getName())) {
            UMWeb umWeb = new UMWeb(shareBean.getUrl());
            umWeb.setTitle(shareBean.getTitle());//标题
            umWeb.setThumb(umImage);
            umWeb.setDescription(shareBean.getContent());//描述
            new ShareAction(getActivity())
                    .setPlatform(SHARE_MEDIA.QZONE)
                    .withText(shareBean.getSm())
                    .withMedia(umWeb)
                    .setCallback(umShareListener)
                    .share();
        } else {
            UMWeb umWeb = new UMWeb(shareBean.getUrl());
            umWeb.setTitle(shareBean.getTitle());//标题
            umWeb.setThumb(umImage);
            umWeb.setDescription(shareBean.getContent());//描述
            new ShareAction(getActivity())
                    .setPlatform(SHARE_MEDIA.SINA)
                    .withText(shareBean.getSm())
                    .withMedia(umWeb)
                    .setCallback(umShareListener)
                    .share();
        }
    }

    /**
     * Shared callback for the non-WeChat platforms; it only logs the outcome.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            LogPlus.e("分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            LogPlus.e("分享失败啦", throwable);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            LogPlus.e("分享取消了");
        }
    };

    @Override
    protected void onStart() {
        // Runs BaseActivity's push setup on every start.
        super.onStart();
        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                //授权成功的回调
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                //授权失败的回调
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                //授权取消的回调
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called after super so both handlers see every result, including the login result
        // requested with MAIN2ACTIVITYCODE.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
