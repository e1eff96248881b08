/*
 * Shows a styled dialog with a title, OK and cancel buttons, and a body that is either a text
 * message or a RecyclerView of TypeItem rows. Title, content, list and selection can be set before
 * the dialog is created. In that case they are only stored, and init applies them from onCreate.
 * Set afterwards, the setters also update the views. The selected id is kept in select and
 * mirrored into the adapter's selectTypeId, and OK reports it through ClickListenerInterface.
 */
package cn.obmelix.cranemachine.view.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.bean.TypeItem;
import cn.obmelix.cranemachine.view.adapter.TypeAdapter;

import java.util.List;

public class CommonDialogTitle extends Dialog {
    private Context context;
    private TextView tvconten;
    private RecyclerView recyclerView;
    private TypeAdapter typeAdapter;
    private ClickListenerInterface clickListenerInterface;
    private TextView tv_title;
    /**
     * Both start empty, so by default init shows the list rather than the text.
     */
    private String title = "";
    private String content = "";
    private List<TypeItem> list;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        if (tvconten != null) {
            tvconten.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tvconten.setText(content);
        }
    }

    public List<TypeItem> getList() {
        return list;
    }

    /**
     * After creation only the selection is pushed to the adapter. The list object reaches
     * TypeAdapter only in init, so the list set before the dialog is created is the one displayed.
     */
    public void setList(List<TypeItem> list, int select) {
        this.list = list;
        this.select = select;
        if (recyclerView != null) {
            typeAdapter.selectTypeId = select;
            typeAdapter.notifyDataSetChanged();
        }
    }

    private int select = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        if (tv_title != null) {
            // An empty title leaves both the old text and the list's visibility unchanged.
            if (!"".equals(title)) {
                tv_title.setText(title);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    public CommonDialogTitle(Context context) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_title, null);
        setContentView(view);
        tv_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_dialog);
        tvconten = (TextView) view.findViewById(R.id.tv_content);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_cancel.setOnClickListener(new clickListener());
        tv_ok.setOnClickListener(new clickListener());
        tv_title.setText(title);
        tvconten.setText(content);
        // Null or empty content shows the list, and any other content hides it so only the text
        // remains.
        if (content == null) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            if (!content.equals("")) {
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
        if (list != null) {
            // The context must be a BaseActivity or this cast throws. The adapter is built only
            // when a list was set before creation.
            typeAdapter = new TypeAdapter((BaseActivity) context, list, this);
            typeAdapter.selectTypeId = select;
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(typeAdapter);
        }
    }

    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.tv_ok:
                    // OK does not dismiss the dialog, which leaves that to the listener. A
                    // listener must be set before either button is tapped.
                    clickListenerInterface.doConfirm(select);
                    break;
                case R.id.tv_cancel:
                    clickListenerInterface.faseCnfirm();
                    dismiss();
                    break;
            }
        }
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    public interface ClickListenerInterface {
        void doConfirm(int i);

        void faseCnfirm();
    }

    /**
     * Stores the chosen id and redraws the rows. It needs the adapter built by init.
     */
    public void onTypeClicked(int id) {
        select = id;
        typeAdapter.selectTypeId = id;
        typeAdapter.notifyDataSetChanged();
    }
}
