/*
 * Welcome pager: shows four images in a ViewPager, with one indicator dot per image built in
 * initData. On every launch it writes isFirstLogin=false to the "userinfo" preferences. The page
 * listener keeps currentPosition in step with the single enabled dot. On the last page it hides
 * the dots and shows tv_gomain, which opens Main2Activity. The static instance field points to the
 * live activity and is cleared in onDestroy. Pressing back twice within two seconds exits the
 * process.
 */
package cn.obmelix.cranemachine.view.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.view.Main2Activity;
import cn.obmelix.cranemachine.view.adapter.MyAdapter;

/**
 * 欢迎页
 */

public class FirstActivity extends BaseActivity {
    private ViewPager viewpager;
    private Handler handler = new Handler();
    private int[] imgs = new int[]{R.mipmap.img_welcome1, R.mipmap.img_welcome2,R.mipmap.img_welcome3, R.mipmap.img_welcome4};
    private LinearLayout ll_dot;
    private int currentPosition;
    private int preState;
    private TextView tv_gomain;
    /**
     * Set in onCreate and cleared in onDestroy only when it still refers to the activity being
     * destroyed, so another copy's reference is not wiped.
     */
    public static FirstActivity instance = null;

    private long exitTime = 0;
    private LinearLayout ll_kkzs;
    private ImageView iv_zczh;
    private ImageView iv_ljdl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout linearLayout=(RelativeLayout) findViewById(R.id.activity_first);
        ll_kkzs = (LinearLayout) findViewById(R.id.ll_kkzs);
        iv_zczh = (ImageView) findViewById(R.id.iv_zczh);
        iv_ljdl = (ImageView) findViewById(R.id.iv_ljdl);
        ll_dot = (LinearLayout) findViewById(R.id.ll_dot);
        tv_gomain = (TextView) findViewById(R.id.tv_gomain);

        instance=this;
        linearLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(new MyAdapter(this, imgs));
        // The dots must exist before any page is selected, because onPageSelected looks them up by
        // index with getChildAt.
        initData(imgs.length);

        // commit() writes synchronously, so the flag is stored before this method continues.
        getSharedPreferences("userinfo", MODE_PRIVATE).edit().putBoolean("isFirstLogin", false).commit();

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            // currentPosition starts at 0, matching the dot that initData enabled. For example,
            // selecting index 3 disables dot 0 or 2 and enables dot 3. Because 3 equals
            // imgs.length - 1, it then swaps the dot row for tv_gomain.
            @Override
            public void onPageSelected(int i) {
                //修改dot的背景
                //把之前的位置变成false
                ll_dot.getChildAt(currentPosition).setEnabled(false);
                //把现在的位置变成true
                ll_dot.getChildAt(i).setEnabled(true);

                currentPosition = i;
                //设置最后一页
                if (i == imgs.length - 1) {
                    ll_dot.setVisibility(View.GONE);
                    tv_gomain.setVisibility(View.VISIBLE);

                } else {
                    tv_gomain.setVisibility(View.GONE);

                    ll_dot.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                //监听拖动
                if (preState == 1 && i == 0 && currentPosition == imgs.length - 1) {

                }
                preState = i;
            }
        });

        //跳到主页面
        tv_gomain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FirstActivity.this, Main2Activity.class));
                // Finishing here means pressing back in Main2Activity does not return to the
                // welcome pages.
                finish();
            }
        });

    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_first;
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    private void initData(int leng) {
        for (int i = 0; i < leng; i++) {


            View view = new View(FirstActivity.this);
            // Each dot is 8dp square, converted to pixels for the current screen density. The left
            // margin of 14 is raw pixels and is not scaled.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
            lp.leftMargin = 14;
            view.setLayoutParams(lp);
            view.setEnabled(false);

            view.setBackgroundResource(R.drawable.dot_bgw);

            ll_dot.addView(view);
            // This runs on every pass of the loop, but the end result is only that the first dot
            // is enabled.
            ll_dot.getChildAt(0).setEnabled(true);
        }

    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t=0 ms shows the toast and stores 0. A second press at 1500 ms
            // finishes the activity and calls System.exit(0). A press at 2500 ms would instead
            // show the toast again and restart the window. Toast duration 0 is Toast.LENGTH_SHORT.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", 0).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default handling does not close the
            // activity on the first press.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
