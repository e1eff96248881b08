/*
 * Collects a question and a contact phone, with the phone pre-filled from UserHelper, and posts
 * them through MineNetWorkHttp.getHelpeCreate stamped with the current minute. On success it shows
 * the server message, sets a result code for the caller and closes. On failure it stays open and
 * shows the error, so the user can send again.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 意见反馈: asks a new question (Opinion/addQuestion). On success it returns
 * MIMEPROBLEMACTIVITYADDCODE so that MimeProblemActivity reloads its list.
 */
public class SuggestionFeedbackActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_phone)
    EditText et_phone;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_suggestion_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("意见反馈");
        // Only a starting value: the user may edit it, and the edited text is what gets sent.
        et_phone.setText(UserHelper.get().getPhone());
    }

    @OnClick({R.id.iv_back, R.id.tv_cotinu})
    public void onViewClicked(View view) {
        // Both buttons, including back, are ignored unless Utils.isFastClick returns true.
        if (Utils.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_cotinu:
                    String content = et_content.getText().toString().trim();
                    // Checked after trim, so input made only of spaces counts as empty and nothing
                    // is sent.
                    if (content.isEmpty()) {
                        ToastUtil.show(App.getContext(), "请输入问题内容");
                        return;
                    }
                    // Formatted in the device's default time zone to minute precision, so five
                    // past two in the afternoon appears as 14:05 after the date.
                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                    // The leading 1 and the two empty strings are fixed arguments whose meaning
                    // belongs to getHelpeCreate; the phone is sent trimmed and may be empty.
                    MineNetWorkHttp.get().getHelpeCreate(1, time, et_phone.getText().toString().trim(), content, "", "", new MyOkHttpClient.HttpCallBack<BaseBean>() {
                        @Override
                        public void onFailed(int errCode, ErrorMsgException fe) {
                            ToastUtil.show(App.getContext(), fe.getMessage());
                        }

                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            ToastUtil.show(App.getContext(), baseBean.getMsg());
                            // setResult comes before finish so the caller receives this code; the
                            // failure path never sets it.
                            setResult(Utils.MIMEPROBLEMACTIVITYADDCODE);
                            finish();
                        }
                    });
                    break;
            }
        }
    }
}
