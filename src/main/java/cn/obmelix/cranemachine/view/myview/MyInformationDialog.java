/*
 * Shows a three-row choice dialog at the bottom of the screen, labeled for a photo source or a sex
 * choice according to the type passed in. The first two rows call DialogOnListener and then close
 * the dialog; the last row only closes it. Labels and handlers are set up in onCreate, which runs
 * on the first show, so the listener must be set before a row is tapped.
 */
package cn.obmelix.cranemachine.view.myview;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.obmelix.cranemachine.Infomation;
import cn.obmelix.cranemachine.R;

public class MyInformationDialog  extends Dialog {
     Context context;
     /**
      * Holds HEAD or SEX; any other value leaves the first two rows with the text from the layout.
      */
     int updateType=HEAD;
     public  static final int HEAD = 1001;
     public  static final int SEX = 1002;

     TextView firstItem;
     TextView middleItem;
     TextView lastItem;

    public MyInformationDialog(Context context,int type) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.updateType = type;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_view);


        //初始化视图数据
        firstItem   = (TextView) findViewById(R.id.first_item);
        middleItem  = (TextView) findViewById(R.id.middle_item);
        lastItem    = (TextView) findViewById(R.id.last_item);

        //设置不同的颜色
        lastItem.setTextColor(Color.parseColor(Infomation.SexLastSelect));

        //头像选择界面
        if(updateType == HEAD){
            initHead();
        }else if(updateType == SEX){
            initSex();
        }

        listener();
    }
    //初始化头像设置dialog
    public void initHead(){
        firstItem.setText(getContext().getResources().getString(R.string.take_photo));
        middleItem.setText(getContext().getResources().getString(R.string.select_from));
    }

    //初始化性别设置的dialog界面
    public void initSex(){
        firstItem.setText(getContext().getResources().getString(R.string.man));
        middleItem.setText(getContext().getResources().getString(R.string.woman));
    }

    @Override
    public void show() {
        super.show();
        // Attributes are changed after super.show(), once onCreate has run, and setAttributes
        // applies them so the dialog spans the full width at the bottom.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;

        //设置dialog 的宽和高
        attributes.width = ActionBar.LayoutParams.MATCH_PARENT;
        attributes.height = ActionBar.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }

    public void listener(){

       firstItem.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
              // There is no null check here, so setDialogOnListener must be called before this row
              // or the middle row is tapped.
              dialogOnListener.FirstItem();
               dismiss();
           }
       });

        middleItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialogOnListener.MiddleItem();
                dismiss();
            }
        });

        lastItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
    }

    DialogOnListener dialogOnListener;

    public void setDialogOnListener(DialogOnListener dialogOnListener) {
        this.dialogOnListener = dialogOnListener;
    }

    public interface  DialogOnListener{
        public void FirstItem();
        public void MiddleItem();

    }

}
