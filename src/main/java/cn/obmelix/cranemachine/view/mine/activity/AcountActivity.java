/*
 * Shows the account-and-security screen, refreshing the nickname, phone and WeChat-binding labels
 * from UserHelper every time it resumes. Rows open the phone, password or binding screens. The
 * binding row only opens its screen when no openid is stored. The nickname row opens an input
 * dialog that sends the new name to the server. Only on success does it update both the label and
 * UserHelper.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;

public class AcountActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_xgsjhm)
    TextView tv_xgsjhm;
    @BindView(R.id.tv_bdwx)
    TextView tv_bdwx;

    /**
     * Starts empty, which means "not bound", until onResume loads the stored openid. The binding
     * click reads this cached value rather than querying UserHelper again.
     */
    private String mem_openid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("账户和安全");
    }

    @Override
    protected void onResume() {
        super.onResume();
        mem_openid = UserHelper.get().getOpenid();
        tv_name.setText(UserHelper.get().getNickname());
        String phone = UserHelper.get().getPhone();
        // Phones of three characters or fewer, or null, leave the layout's default text in place.
        if (phone != null && phone.length() > 3) {
            tv_xgsjhm.setText(phone);
        }
        if (mem_openid != null && !mem_openid.equals("")) {
            tv_bdwx.setText("已绑定");
        } else {
            tv_bdwx.setText("未绑定");
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_acount;
    }


    @OnClick({R.id.iv_back, R.id.rl_bdwx, R.id.rl_xgsjh, R.id.rl_xgdlmm, R.id.name_item})
    public void onViewClicked(View view) {
        // Every click, including back, is dropped whenever Utils.isFastClick() returns false.
        if (!Utils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.name_item:
                //修改昵称
                showDialog();
                break;
            case R.id.rl_xgsjh:
                //修改手机号
                Intent intent1 = new Intent(this, ModifyPhoneActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_xgdlmm:
                //修改登录密码
                Intent intent2 = new Intent(this, UpdatePasswordActivity.class);
                startActivity(intent2);
                break;
            case R.id.rl_bdwx:
                //绑定微信
                if (mem_openid == null || mem_openid.equals("")) {
                    Intent intent3 = new Intent(this, BindWecatchActivity.class);
                    startActivity(intent3);
                }
                break;
        }
    }

    public void showDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_modify_information, null);
        EditText inputText = view.findViewById(R.id.intput_et);
        Button sureBt = view.findViewById(R.id.sure_bt);
        inputText.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();

        dialog.show();
        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is sent as-is, so an empty or whitespace-only entry is also
                // submitted to the server.
                String name = inputText.getText().toString().trim();
                MineNetWorkHttp.get().updateNickname(name, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // The label and the stored nickname change only after the server accepts
                        // the name. A failure just closes the dialog and shows the error message.
                        showToast(baseBean.getMsg());
                        tv_name.setText(name);
                        UserHelper.get().saveNickName(name);
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        dialog.dismiss();
                        showToast(e.getMessage());
                    }
                });

            }
        });
    }

}
