/*
 * Shows a bottom input dialog with a text field, a send button, an optional row of tag chips and a
 * voice-switch icon, and reports user actions through OnTextSendListener. Sending typed text or
 * tapping a tag calls onTextSend, then hides the keyboard and closes the dialog 50 ms later; each
 * dismissal first passes the current trimmed text to onDismis. show() requests the keyboard and
 * registers ImeSizeListener, which closes the dialog when the visible window frame grows sharply
 * after the keyboard goes away. setTags rebuilds the chips and can be called any time after
 * construction.
 */
package cn.obmelix.cranemachine.view.myview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.obmelix.cranemachine.R;
import cn.jalrilor.commonlibrary.utils.DialogUtil;
import cn.jalrilor.commonlibrary.utils.LogPlus;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.lankton.flowlayout.FlowLayout;

import java.util.List;

public class InputMethodDialog extends Dialog {
    @BindView(R.id.flow_layout)
    FlowLayout    mFlowLayout;
    @BindView(R.id.et_content)
    EditText      mEtContent;
    @BindView(R.id.btn_send)
    Button        mBtnSend;
    @BindView(R.id.input_layout)
    RelativeLayout mInputLayout;
    @BindView(R.id.img_auther)
    ImageView      img_auther;
    private final  InputMethodManager mImm;
    private final  Handler            mHandler = new Handler();
    private        OnTextSendListener mOnTextSendListener;
    private        ImeSizeListener    mImeSizeListener;
    /**
     * The send button acts only while this is 0, which is its default value.
     */
    private  int messgeType;
    public InputMethodDialog(@NonNull Context context){
        super(context, R.style.InputDialogStyle);
        mImm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Set before setContentView so the window resizes with the keyboard and starts with it
        // hidden; show() then requests the keyboard explicitly.
        setSoftInputModeAdjustResize(true);
        setContentView(R.layout.dialog_input_method);
        DialogUtil.adjustDialogLayout(this, true, true);
        // Binding must follow setContentView, because the views it looks up exist only after the
        // layout is inflated.
        ButterKnife.bind(this);
        //第一次强制设置清除标签
        mFlowLayout.relayoutToCompress();
        mImeSizeListener = new ImeSizeListener();
        // The outer layout works as a backdrop: a tap there closes through dismiss(), so onDismis
        // still fires.
        mInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBtnSend.setEnabled(false);
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(messgeType  == 0){
                    // Trimmed text is what gets sent, so "  hi " goes out as "hi".
                    String msg = mEtContent.getText().toString().trim();
                    if(!TextUtils.isEmpty(msg)){
                        if(mOnTextSendListener != null){
                            mOnTextSendListener.onTextSend(msg);
                        }
                        // Clearing before the delayed dismiss means onDismis then reports an empty
                        // string instead of the text just sent.
                        mEtContent.setText(null);
                        delayDismiss();
                    }else {
                        // Reached when the field holds only whitespace, such as two spaces, which
                        // the watcher below still lets enable the button.
                        ToastUtil.showOne(getContext(),R.string.content_no_empty);
                    }
                }
            }
        });
        img_auther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnTextSendListener != null){
                    mOnTextSendListener.onSoundSwitch(false);
                }
                dismiss();
            }
        });

        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = mEtContent.getText().toString();
                // Only the exact empty string and a single space disable sending; any other text,
                // including longer runs of spaces, enables it.
                if(string.equals("") || string.equals(" ")){
                    mBtnSend.setEnabled(false);
                }else{
                    mBtnSend.setEnabled(true);
                }

            }
        });
        // Starts with no tags, so the flow layout stays hidden until setTags receives a non-empty
        // list.
        setTags(null);
    }

    /**
     * 设置输入回调事件
     * @param onTextSendListener
     */
    public void setOnTextSendListener(OnTextSendListener onTextSendListener){
        mOnTextSendListener = onTextSendListener;
    }

    /**
     * 开始显示
     */
    @Override
    public void show(){
        // Reset so the first layout pass after showing only records a baseline and is not compared
        // with a frame from an earlier showing.
        mImeSizeListener.mPrevBottom = 0;
        //监听布局变化，键盘收起时关闭弹窗
        mInputLayout.getViewTreeObserver().addOnGlobalLayoutListener(mImeSizeListener);
        super.show();
        // Posted 50 ms later on mHandler so the keyboard request runs after super.show() has
        // returned.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mImm.showSoftInput(mEtContent, 0);
            }
        }, 50);
    }

    @Override
    public void dismiss() {
        if(mOnTextSendListener != null){
            // Runs on every close path, including the backdrop tap, the voice icon, delayDismiss
            // and ImeSizeListener, before the window goes away.
            mOnTextSendListener.onDismis(mEtContent.getText().toString().trim());
        }
        super.dismiss();
    }

    public void delayDismiss(){
        // The keyboard is hidden first, and the close is posted 50 ms later on mHandler.
        hideInputMethod();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 50);
    }

    /**
     * 隐藏虚拟键盘
     */
    private void hideInputMethod(){
        mImm.hideSoftInputFromWindow(mEtContent.getWindowToken(),0);
    }

    /**
     * 清除输入框
     */
    public void clearEdite(){
        if(mEtContent != null){
            mEtContent.setText("");
        }
    }

    /**
     * 设置标签内容
     * @param tags
     */
    public void setTags(List tags){
        // A null or empty list hides the flow layout and leaves existing chips in place; a
        // non-empty list replaces all chips.
        if(tags!=null && tags.size() != 0){
            mFlowLayout.removeAllViews();
            //清除标签
            for (int i = 0;i< tags.size();i++){
                // Each element is turned into text with toString(), so the list may hold any
                // object type.
                final String tag  = tags.get(i).toString();
                // An empty entry ends the method at once: chips added before it stay, and the
                // visibility change below is skipped.
                if(TextUtils.isEmpty(tag)){
                    return;
                }
                TextView view = (TextView) LayoutInflater.from(mFlowLayout.getContext()).inflate(R.layout.item_tags, mFlowLayout, false);
                view.setText(tag);
                // A tag tap sends the tag text as if it were typed but leaves the text field
                // alone, so onDismis reports whatever was typed.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mOnTextSendListener != null){
                            mOnTextSendListener.onTextSend(tag);
                        }
                        delayDismiss();
                    }
                });
                mFlowLayout.addView(view);
            }

            mFlowLayout.setVisibility(View.VISIBLE);
        }else {
            mFlowLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Detects the keyboard closing by comparing the bottom of the window's visible frame between
     * layout passes.
     */
    private class ImeSizeListener implements ViewTreeObserver.OnGlobalLayoutListener{
        int mPrevBottom = 0;
        int maxSize;
        @Override public void onGlobalLayout(){
             Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);//获取当前界面可视部分
            int bottom = r.bottom;
            // maxSize keeps the largest bottom seen so far, which is the frame height with no
            // keyboard showing.
            maxSize = bottom > maxSize ? bottom : maxSize;
            LogPlus.e("maxsize="+maxSize+",bottom="+bottom+",prev="+ mPrevBottom);
            // Example: maxSize 1920 and bottom 1100 with the keyboard open; once it closes bottom
            // is 1920, and diff 820 exceeds 1920 * 0.25 = 480, so the dialog closes. A shrinking
            // frame, or growth under a quarter, is ignored.
            if(mPrevBottom != 0 && bottom > mPrevBottom){
                int diff = Math.abs(mPrevBottom - bottom);
                if(diff > maxSize * 0.25f){
                    InputMethodDialog.this.dismiss();
                }
            }
            mPrevBottom = bottom;
        }
    }

    /**
     * 设置界面类型 全屏幕弹起来类型
     * true 正常
     * false 全屏 底部按钮会保持在底部不会随着键盘弹起来
     * @param adjust
     */
    private void setSoftInputModeAdjustResize(boolean adjust){
        if(adjust){
            getWindow().setSoftInputMode(
                  WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
        }else {
            getWindow().setSoftInputMode(
                  WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

    /**
     * 设置输入消息回调
     */
    public static interface OnTextSendListener{
        /**
         * 推送文字消息回调
         * @param msg
         */
        public void onTextSend(String msg);

        /**切换发送音频*/
        public void onSoundSwitch(boolean voiseSend);

        /**
         * Receives the trimmed field text whenever the dialog is dismissed.
         */
        public void onDismis(String msg);
    }

}
