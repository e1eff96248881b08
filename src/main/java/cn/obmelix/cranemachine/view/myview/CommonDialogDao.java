/*
 * Builds its view in onCreate from the title and content given to the constructor. Each button
 * forwards to the listener from setClicklistener, which must be set before any tap, because the
 * handlers call it without a null check.
 */
package cn.obmelix.cranemachine.view.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;

/**
 * 标题+内容+取消/确定的提示框。两个按钮只回调监听，由调用方决定何时关闭
 */
public class CommonDialogDao extends Dialog {
    private Context context;
    private String title;
    private String content;
    private ClickListenerInterface clickListenerInterface;

    public CommonDialogDao(Context context, String title, String content) {
        super(context, R.style.PlainDialogStyle);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here rather than in the constructor, so the stored title and content appear
        // when the dialog is first shown.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv_ok maps to doConfirm and tv_cancel to faseCnfirm.
                clickListenerInterface.doConfirm();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListenerInterface.faseCnfirm();
            }
        });
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void doConfirm();

        /**
         * Called for the cancel button.
         */
        void faseCnfirm();
    }
}
