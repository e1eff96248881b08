/*
 * Base class for the app's activities. Each instance joins a static list of live activities and
 * registers an IM observer that sends the user to the mail login screen when a type 16 text
 * message arrives. On KitKat and later it also colors the status bar. onDestroy undoes both
 * registrations, so they must stay paired. Every onStart reports the app start to the push agent
 * and uploads the device token and alias. beforeSetContentView locks portrait orientation before
 * the layout is set.
 */
package cn.obmelix.cranemachine.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.dlc.imsdk.event.MessageEvent;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.txim.msgbean.TextMsg;
import cn.obmelix.cranemachine.txim.observer.TextMsgObserver;
import cn.obmelix.cranemachine.utils.helper.PushHelper;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.login.activity.MailLoginActivity;
import cn.jalrilor.commonlibrary.ui.activity.BaseCommonActivity;
import cn.jalrilor.commonlibrary.utils.LogPlus;

import com.lzy.imagepicker.view.SystemBarTintManager;
import com.tencent.imsdk.TIMMessage;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 作为所有Activity的基类
 */
public abstract class BaseActivity extends BaseCommonActivity {
    /**
     * Shared by every subclass. Each instance adds itself in onCreate and removes itself in
     * onDestroy; removeAllActivity and removeAllActivity1 also drop entries.
     */
    public static List<Activity> allActivities;
    /**
     * Created in onCreate on the main thread, so it posts to the main looper.
     */
    protected Handler mHandler;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        // Application context, used below to look up the status bar color.
        context = (Context) getApplication();

        // The first activity creates the list lazily; it must exist before it can serve as its own
        // lock below.
        if (allActivities == null) {
            allActivities = new ArrayList<>();
        }
        synchronized (allActivities) {
            allActivities.add(this);
        }

        // Each instance registers its own observer, so every live BaseActivity receives the
        // forced-logout message.
        mTextMsgObserver = new TextMsgObserver() {
            @Override
            public void onNewTextMsg(TIMMessage message, TextMsg textMsg) {
                switch (textMsg.type) {
                    case 16:// 强制登出
                        Intent intent = new Intent(getActivity(), MailLoginActivity.class);
                        // NEW_TASK with CLEAR_TASK empties the whole task, so Back cannot return
                        // to screens from the logged-in session.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        BaseActivity.this.showOneToast(R.string.block_txt_1);
                        BaseActivity.this.startActivity(intent);
                        break;
                }
            }
        };
        MessageEvent.getInstance().addObserver(mTextMsgObserver);

        // On KitKat the tint manager colors the status bar. setTranslucentStatus acts only from
        // Lollipop on, and there the window color is also set directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.ztlColor);//通知栏所需颜色
            getActivity().setTheme(R.style.AppTheme);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // setStatusBarColor only takes effect while the window draws the system bar
                // backgrounds.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(context.getResources().getColor(R.color.ztlColor));
            }
        }
    }

    /**
     * Finishes every tracked activity, the caller included, then empties the list. The later
     * onDestroy calls find nothing left to remove.
     */
    protected void removeAllActivity() {
        if (allActivities != null) {
            synchronized (allActivities) {
                for (Activity act : allActivities) {
                    act.finish();
                }
            }
        }
        if (allActivities != null) allActivities.clear();
    }

    /**
     * On a background thread, finishes every entry except the most recently added one, and leaves
     * only that one in the list. Example: [A, B, C] finishes A and B and leaves [C]. The list
     * needs at least one entry, because get(size - 1) is read unconditionally.
     */
    protected void removeAllActivity1() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (allActivities != null) {
                    synchronized (allActivities) {
                        for (int i = 0; i < allActivities.size() - 1; i++) {
                            allActivities.get(i).finish();
                        }
                        Activity activity = allActivities.get(allActivities.size() - 1);
                        allActivities.clear();
                        allActivities.add(activity);
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every activity start, not once per app launch.
        PushAgent.getInstance(this).onAppStart();
        PushHelper.get().uploadDeviceTokenAndAliasOnIO();
        LogPlus.i("token=" + UserHelper.get().getToken());
    }

    @Override
    protected void beforeSetContentView() {
        // Checking first avoids requesting the same orientation again.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Subclasses override isTranslucentStatus to keep the default layout.
        setTranslucentStatus(isTranslucentStatus());
    }

    /**
     * 设置状态栏颜色为透明  android 5.0及以上才起作用
     *
     * @param translucentStatus true设置为透明
     */
    protected void setTranslucentStatus(boolean translucentStatus) {
        // Passing false changes nothing; flags already set are not cleared.
        if (translucentStatus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * On M and later this switches to dark status bar icons, and it replaces the earlier flags,
     * which drops LAYOUT_STABLE. On Lollipop to M, light icons are unavailable, so only the bar
     * color changes to line_color.
     */
    protected void setDarkTheme() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.line_color));
        }
    }

    /**
     * 是否使用透明的状态栏
     *
     * @return 默认为true透明
     */
    protected boolean isTranslucentStatus() {
        return true;
    }

    /**
     * ctime is Unix time in seconds held in a string; multiplying by 1000 gives milliseconds, for
     * example "1500000000" becomes 1500000000000. The result is formatted in the device's default
     * time zone. Text that is not a number throws NumberFormatException.
     */
    protected String formartTime(String ctime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = format.format(Long.parseLong(ctime) * 1000);
        return time;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addObserver call in onCreate.
        MessageEvent.getInstance().deleteObserver(mTextMsgObserver);
        if (allActivities != null) {
            synchronized (allActivities) {
                allActivities.remove(this);
            }
        }
    }

    private TextMsgObserver mTextMsgObserver;

    /**
     * Empty hook that subclasses may override.
     */
    public void onTypeClicked(int id) {
    }

}
