/*
 * Lets the user type a follow-up question for the help request given by the re_id extra and submit
 * it. On success it shows the server message, sets the result code that MineProbleDetilsActivity
 * checks before reloading, and closes. On failure it stays open and keeps the typed text.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.os.Bundle;
import android.view.View;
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
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

public class MineProblemContinueActivity extends BaseActivity {


    @BindView(R.id.et_content)
    TextView et_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private String re_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        re_id = getIntent().getStringExtra("re_id");
        tv_title.setText("继续提问");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_mine_problem_continue;
    }

    @OnClick({R.id.iv_back, R.id.tv_cotinu})
    public void onViewClicked(View view) {
        // Every button, back included, is handled only when Utils.isFastClick() returns true.
        if (Utils.isFastClick()) {
            switch (view.getId()) {
                case R.id.iv_back:
                    finish();
                    break;
                case R.id.tv_cotinu:
                    String content = et_content.getText().toString();
                    // Only the empty string is rejected. Text made only of spaces passes and is
                    // sent as it is.
                    if (content.isEmpty()) {
                        ToastUtil.show(App.getContext(), "请输入问题内容");
                        return;
                    }
                    // The empty-string prefix builds a String from re_id, so a missing extra is
                    // sent as the text null.
                    MineNetWorkHttp.get().getHelpeContinue("" + re_id, content, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                        @Override
                        public void onFailed(int errCode, ErrorMsgException fe) {
                            ToastUtil.show(App.getContext(), fe.getMessage());
                        }

                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            ToastUtil.show(App.getContext(), baseBean.getMsg());
                            // Setting this result before finish is what lets the detail screen
                            // refresh. The back button finishes without setting it.
                            setResult(Utils.MINEPROBLEMCONTINUEACTIVITYCODE);
                            finish();
                        }
                    });
                    break;
            }
        }
    }

}
