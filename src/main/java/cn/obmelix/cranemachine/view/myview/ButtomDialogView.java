/*
 * Shows a caller-supplied view in a dialog docked to the bottom of the screen, at full width and
 * at the height of its content. The back key and outside taps are set up independently from the
 * constructor flags.
 */
package cn.obmelix.cranemachine.view.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.obmelix.cranemachine.R;

/**
 * 从底部弹出的对话框，内容为调用方传入的View，宽度铺满屏幕
 */
public class ButtomDialogView extends Dialog {
    private View view;
    private boolean iscancelable;//点击外部是否可取消
    private boolean isBackCancelable;//返回键是否可取消

    /**
     * The outside-tap flag comes before the back-key flag, so callers must pass them in that
     * order.
     */
    public ButtomDialogView(Context context, View view, boolean isCancelable, boolean isBackCancelable) {
        super(context, R.style.PlainDialogStyle);
        this.view = view;
        this.iscancelable = isCancelable;
        this.isBackCancelable = isBackCancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content and window settings are applied in onCreate, so they take effect when the dialog
        // is first shown, not at construction.
        setContentView(view);
        setCancelable(isBackCancelable);
        setCanceledOnTouchOutside(iscancelable);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Matching the parent width spreads the dialog edge to edge, while the height wraps the
        // supplied view.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
