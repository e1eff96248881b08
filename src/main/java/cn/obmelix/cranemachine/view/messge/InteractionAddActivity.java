/*
 * Form for posting a message to a booth. It reads the booth id and a type from the intent, and the
 * type picks the title. A watcher removes emoji input as it is typed. On submit the trimmed text
 * is checked, then sent with the phone field through addLeave. A successful reply shows the
 * server's message and closes the screen.
 */
package cn.obmelix.cranemachine.view.messge;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MessgeNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.LeaveBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

public class InteractionAddActivity extends BaseActivity {
   @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_phone)
    TextView et_phone;
    private String boothid;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_interaction_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
             // boothid is null if the extra is absent, and it is passed to addLeave unchanged.
             boothid=getIntent().getStringExtra("boothid");
            // type defaults to 0. A value of 0 picks the new-message title; any other value, such
            // as the 1 sent by the detail screen, picks the continue title.
            int type = getIntent().getIntExtra("type", 0);
            if(type==0){

                tv_title.setText("在线留言");
            }else{
                 tv_title.setText("继续留言");
            }

            et_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Range of the latest edit, saved by onTextChanged so that afterTextChanged checks
                // only the characters just inserted.
                private int insertStart;
                private int insertCount;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    insertStart = start;
                    insertCount = count;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // If Utils.isEmoji matches the newly inserted text and the cursor is past the
                    // second character, the inserted chars are removed wherever they were placed.
                    int selectionStart = et_content.getSelectionStart() - 1;
                    if (selectionStart > 0 && insertCount > 0
                            && Utils.isEmoji(s.subSequence(insertStart, insertStart + insertCount).toString())) {
                        int insertEnd = insertStart + insertCount;
                        // Cleared before the delete because the delete runs this watcher again,
                        // and with a zero count the nested afterTextChanged skips the check.
                        // Example: two characters typed at the end of "ab" give insertStart 2 and
                        // insertCount 2. If Utils.isEmoji matches them, delete(2, 4) restores
                        // "ab".
                        insertCount = 0;
                        Editable editable = et_content.getText();
                        editable.delete(insertStart, insertEnd);
                    }
                }
            });

    }

    @OnClick({R.id.iv_back,R.id.tv_cotinu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_cotinu:
                // The text is trimmed, so input of only spaces counts as empty and is refused with
                // a toast before any request is sent.
                final String content = et_content.getText().toString().trim();
                if(content.equals("")){
                    ToastUtil.show(App.getContext(),"请输入留言内容");
                    return;
                }
                // The phone text is sent untrimmed and may be empty, and the fourth argument is
                // always "". The screen closes only on success; on failure it stays open with the
                // typed text intact.
                MessgeNetWorkHttp.get().addLeave(boothid, content, et_phone.getText().toString(), "",new MyOkHttpClient.HttpCallBack<LeaveBean>() {
                    @Override
                    public void onFailed(int code, ErrorMsgException fe) {
                        ToastUtil.show(App.getContext(),fe.getMessage());

                    }

                    @Override
                    public void onSuccess(LeaveBean leaveBean) {
                        ToastUtil.show(App.getContext(),leaveBean.getMessage());
                        finish();
                    }
                });
                break;

        }
    }

}
