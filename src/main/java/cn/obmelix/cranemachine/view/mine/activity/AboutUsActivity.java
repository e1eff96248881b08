/*
 * Shows an "about us" screen with the installed version name and routes taps to an update check,
 * to agreement pages, or back. The update check fires only after onCreate has read versionName. It
 * asks the server for the latest edition and compares it by exact string match. On a mismatch it
 * builds a sized dialog whose button opens a specific app store if that store is installed,
 * otherwise the APK URL. Server type 2 makes the dialog non-cancelable and keeps it open after the
 * button is pressed. Two static helpers do the store launch and the installed-package check.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.EditionBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AboutUsActivity extends BaseActivity {
    /**
     * WEB_FLAG is the extra key, and A and B are its values, that initEvent passes to
     * WebViewActivity to choose the page.
     */
    public static String WEB_FLAG = "web_flag";
    public static String A = "A"; //常见问题
    public static String B = "B"; //使用条款
    @BindView(R.id.iv_back)
    ImageView ivback;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_dqbb)
    TextView tv_dqbb;


    @BindView(R.id.agreement_ly)
    LinearLayout mAgreementLy;
    @BindView(R.id.question_ly)
    LinearLayout mQuestionLy;
    @BindView(R.id.company_name)
    TextView mCompanyName;
    @BindView(R.id.company_name_en)
    TextView mCompanyNameEn;
    /**
     * Remains null if the package lookup fails, and in that case the update-check row does
     * nothing.
     */
    private String versionName;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("关于我们");
        //获取版本名字
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tv_dqbb.setText("当前版本" + versionName);
            mTvName.setText("版本" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.iv_back, R.id.rl_jcgx, R.id.rl_yszc, R.id.rl_gyfz, R.id.rl_sybz})
    public void onViewClicked(View view) {
        // Every click, including back, is dropped whenever Utils.isFastClick() returns false.
        if (!Utils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_jcgx:
                if (versionName != null) {
                    // The waiting dialog is dismissed in both onFailed and onSuccess, so it cannot
                    // be left showing after a response.
                    showWaitingDialog("请等待...", true);
                    MineNetWorkHttp.get().getEdition(new MyOkHttpClient.HttpCallBack<EditionBean>() {
                        @Override
                        public void onFailed(int code, ErrorMsgException e) {
                            ToastUtil.show(AboutUsActivity.this, e.getMessage());
                            dismissWaitingDialog();
                        }

                        @Override
                        public void onSuccess(EditionBean baseBean) {
                            dismissWaitingDialog();
                            String version_code = baseBean.getBody().getVersion_code();
                            // This is plain string inequality, not an ordering check. Local
                            // "1.2.0" against server "1.2.1" shows the dialog, and equal strings
                            // show the toast. A server value lower than the local one would also
                            // show the dialog.
                            if (!version_code.equals(versionName)) {
                                View view = LayoutInflater.from(AboutUsActivity.this).inflate(R.layout.dialog_edition, null);
                                View rl_bg = view.findViewById(R.id.rl_bg);
                                TextView tv_name = view.findViewById(R.id.tv_name);
                                TextView tv_sm = view.findViewById(R.id.tv_sm);
                                TextView tv_go = view.findViewById(R.id.tv_go);
                                tv_name.setText("凡真全新版本V" + version_code);
                                tv_sm.setText(baseBean.getBody().getUpdateDescription());
                                AlertDialog dialog = new AlertDialog.Builder(AboutUsActivity.this).setView(view).create();
                                tv_go.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //腾讯应用宝
                                        if (isAvilible(AboutUsActivity.this, "com.tencent.android.qqdownloader")) {
                                            launchAppDetail(getApplicationContext(), "cn.obmelix.cranemachine", "com.tencent.android.qqdownloader");
                                        } else {
                                            Uri uri = Uri.parse(baseBean.getBody().getApk_url());
                                            Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(it);
                                        }
                                        if (baseBean.getBody().getType() != 2) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                                if (baseBean.getBody().getType() == 2) {
                                    dialog.setCancelable(false);
                                }

                                Display display = getWindowManager().getDefaultDisplay();
                                // The dialog width is the screen width minus 80dp, and the height
                                // keeps a 418:526 aspect ratio using integer division. For
                                // example, a 1080 px screen at density 3 gives 1080 - 240 = 840 px
                                // wide and 840 * 526 / 418 = 1057 px tall.
                                int with = display.getWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
                                ViewGroup.LayoutParams layoutParams = rl_bg.getLayoutParams();
                                layoutParams.width = with;
                                layoutParams.height = with * 526 / 418;

                                dialog.show();
                                // The window size is set after show(), because the dialog window's
                                // layout is applied when it is shown and an earlier setLayout
                                // would be overridden.
                                dialog.getWindow().setLayout(with, layoutParams.height);

                            } else {
                                ToastUtil.show(AboutUsActivity.this, "当前版本已是最新版本");
                            }

                        }
                    });
                }
                break;
            case R.id.rl_yszc:
                // All three agreement rows open the same AgreementActivity and differ only in the
                // "title" and "type" extras.
                Intent policyIntent = new Intent(this, AgreementActivity.class);
                policyIntent.putExtra("title", "隐私政策");
                policyIntent.putExtra("type", "POLICY");
                startActivity(policyIntent);
                break;
            case R.id.rl_gyfz:
                Intent aboutUsIntent = new Intent(this, AgreementActivity.class);
                aboutUsIntent.putExtra("title", "关于我们");
                aboutUsIntent.putExtra("type", "ABOUT");
                startActivity(aboutUsIntent);
                break;
            case R.id.rl_sybz:
                Intent useIntent = new Intent(this, AgreementActivity.class);
                useIntent.putExtra("title", "使用帮助");
                useIntent.putExtra("type", "HELP_ARTICLE");
                startActivity(useIntent);
                break;
        }
    }

    /**
     * Gives the question and agreement rows click listeners that open WebViewActivity with
     * WEB_FLAG set to A or B respectively.
     */
    public void initEvent() {
        mQuestionLy.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AboutUsActivity.this, WebViewActivity.class);
                        intent.putExtra(WEB_FLAG, A);
                        startActivity(intent);
                    }
                });
        mAgreementLy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutUsActivity.this, WebViewActivity.class);
                intent.putExtra(WEB_FLAG, B);
                startActivity(intent);
            }
        });
    }

    /**
     * 启动到app详情界面
     *
     * @param appPkg    目标App的包名
     * @param marketPkg 应用商店包名 ,如果为""则由系统弹出应用商店列表供用户选择,否则调转到目标市场的应用详情界面
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否已安装
     */
    public static boolean isAvilible(Context context, String packageName) {
        // Collects the package names of all installed packages and checks whether packageName is
        // among them. A null list from the PackageManager yields an empty list and therefore
        // false.
        final PackageManager packageManager = context.getPackageManager();//获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);//获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();//用于存储所有已安装程序的包名
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);//判断应用名称是否在已安装列表里面，即是否已安装
    }

}
