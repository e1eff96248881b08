/*
 * Shows a grid of icon-and-label choices in a full-width dialog and reports the user's pick to a
 * SelectDialogListener. A constructor stores the listener, the item list and an optional title or
 * type. onCreate inflates the layout, adjusts the window and then calls initViews, which binds
 * DialogAdapter to the grid and wires the grid and three extra controls. Each click handled there
 * closes the dialog. A grid pick passes its real position to the listener, while the two extra
 * buttons call their own callbacks with null views and zero position and id.
 */
package cn.obmelix.cranemachine.view.game.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;

import java.util.List;

public class SelectGrideDialog extends Dialog implements View.OnClickListener {
    private SelectDialogListener mListener;
    private SelectDialogCancelListener mCancelListener;
    private Activity mActivity;
    private ImageView mTv_Title;
    private String mTitle;
    private List<DialogGridData> mName;
    private int mFirstItemColor;
    private int mOtherItemColor;
    private boolean mUseCustomColor = false;
    /**
     * Only the constructor taking an int sets this. In initViews a value of 1 shows the ll_jb
     * block, and any other value, including the default 0, hides it.
     */
    private int type = 0;


    /**
     * Unlike the other constructors, this one turns off cancel-on-outside-touch, so a tap outside
     * the window leaves the dialog open.
     */
    public SelectGrideDialog(Activity context, int theme, SelectDialogListener listener, SelectDialogCancelListener cancelListener, List<DialogGridData> name) {
        super(context, theme);
        this.mActivity = context;
        this.mListener = listener;
        this.mCancelListener = cancelListener;
        this.mName = name;
        setCanceledOnTouchOutside(false);
    }


    public SelectGrideDialog(Activity context, int theme, SelectDialogListener listener, SelectDialogCancelListener cancelListener, List<DialogGridData> name, String title) {
        super(context, theme);
        this.mActivity = context;
        this.mListener = listener;
        this.mCancelListener = cancelListener;
        this.mName = name;
        mTitle = title;
        setCanceledOnTouchOutside(true);
    }


    public SelectGrideDialog(Activity context, int theme, SelectDialogListener listener, List<DialogGridData> name) {
        super(context, theme);
        this.mActivity = context;
        this.mListener = listener;
        this.mName = name;
        setCanceledOnTouchOutside(true);
    }


    public SelectGrideDialog(Activity context, int theme, SelectDialogListener listener, List<DialogGridData> name, int type) {
        super(context, theme);
        this.mActivity = context;
        this.mListener = listener;
        this.mName = name;
        this.type = type;
        setCanceledOnTouchOutside(true);
    }


    public SelectGrideDialog(Activity context, int theme, SelectDialogListener listener, List<DialogGridData> name, String title) {
        super(context, theme);
        this.mActivity = context;
        this.mListener = listener;
        this.mName = name;
        mTitle = title;
        setCanceledOnTouchOutside(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root's own size params are dropped and replaced by the
        // MATCH_PARENT width and WRAP_CONTENT height passed on the next line.
        View view = getLayoutInflater().inflate(R.layout.view_dialog_select_share, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The y offset is the full display height in pixels, for example 1920 on a 1080x1920
        // screen. How far that actually moves the window depends on the window's gravity.
        wl.y = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(wl);
        // Must follow setContentView, since initViews looks its views up in the content set above.
        initViews();
    }

    private void initViews() {
        // mName must be non-null, because the adapter's getCount reads its size directly.
        DialogAdapter dialogAdapter = new DialogAdapter(mName);
        NoScrollGridView gridView = findViewById(R.id.gridView);
        LinearLayout ll_jb = findViewById(R.id.ll_jb);
        LinearLayout ll_jbb = findViewById(R.id.ll_jbb);
        ImageView iv_close = findViewById(R.id.iv_close);
        LinearLayout ll_ly = findViewById(R.id.ll_ly);
        if (type == 1) {
            ll_jb.setVisibility(View.VISIBLE);
        } else {
            ll_jb.setVisibility(View.GONE);
        }

        gridView.setAdapter(dialogAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener runs before dismiss and gets the grid's own parent and item view.
                // The id equals the position, because the adapter uses positions as ids.
                mListener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
        ll_jbb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button and ll_ly close the dialog first and then call their own callback
                // with null parent and view and zero position and id, since they are not grid
                // items.
                dismiss();
                mListener.onItemButtonClick(null, null, 0, 0);
            }
        });
        ll_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onItemLyClick(null, null, 0, 0);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only dismisses, and no listener is told.
                dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    public void setItemColor(int firstItemColor, int otherItemColor) {
        this.mFirstItemColor = firstItemColor;
        this.mOtherItemColor = otherItemColor;
        mUseCustomColor = true;
    }


    /**
     * Callbacks for the grid and the two extra controls. Only onItemClick gets real arguments; the
     * other two always receive nulls and zeros.
     */
    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);

        void onItemButtonClick(AdapterView<?> parent, View view, int position, long id);

        void onItemLyClick(AdapterView<?> parent, View view, int position, long id);
    }


    public interface SelectDialogCancelListener {
        void onCancelClick(View v);
    }

    /**
     * Feeds the DialogGridData entries to the grid, one row each, using getImg as an image
     * resource id and getName as the label.
     */
    private class DialogAdapter extends BaseAdapter {

        private List<DialogGridData> mStrings;
        private LayoutInflater layoutInflater;
        private Viewholder viewholder;

        public DialogAdapter(List<DialogGridData> strings) {
            this.mStrings = strings;
            layoutInflater = mActivity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return mStrings.size();
        }


        @Override
        public Object getItem(int position) {
            return mStrings.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so the third item reports id 2.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view already carries its Viewholder as its tag, so only new rows are
            // inflated and looked up. The viewholder field is reassigned on every call and points
            // only at the row being bound.
            if (convertView == null) {
                viewholder = new Viewholder();
                convertView = layoutInflater.inflate(R.layout.view_dialog_item_one, null);
                viewholder.imageView = convertView.findViewById(R.id.imageView);
                viewholder.textView = convertView.findViewById(R.id.textView);
                convertView.setTag(viewholder);
            } else {
                viewholder = (Viewholder) convertView.getTag();
            }

            viewholder.imageView.setImageResource(mStrings.get(position).getImg());
            viewholder.textView.setText(mStrings.get(position).getName());
            return convertView;
        }
    }


    /**
     * Kept in each row's tag so that getView can skip findViewById when a row is reused.
     */
    public static class Viewholder {
        public ImageView imageView;
        public TextView textView;
    }

}
