/*
 * Hosts the app's main screen, a bottom bar whose children each select one of five fragments shown
 * in a shared container. onCreate reads the "type" extra to pick the first tab. It also registers
 * a broadcast receiver when none is declared, starts AMap location, caches H5 page links, logs in
 * to the Tencent IM SDK when needed and checks the server version. Location fixes feed the home
 * fragment and the saved user position, and onStop and onDestroy stop and release the location
 * client. The message badge tv_count is recomputed from counters kept in preferences on each
 * resume and on login results. The static goToRoom loads room details and opens BroadActivity,
 * logging in to IM first when needed.
 */
package cn.obmelix.cranemachine.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MessgeNetWorkHttp;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.EditionBean;
import cn.obmelix.cranemachine.modl.bean.H5urlBean;
import cn.obmelix.cranemachine.modl.bean.NumsBean;
import cn.obmelix.cranemachine.modl.bean.Positioning_info;
import cn.obmelix.cranemachine.modl.bean.RoomInfoBean;
import cn.obmelix.cranemachine.txim.manager.TXGroupMgr;
import cn.obmelix.cranemachine.txim.manager.TXLoginMgr;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.broad.activity.BroadActivity;
import cn.obmelix.cranemachine.view.broadreserver.UmAppRegister;
import cn.obmelix.cranemachine.view.fragment.HomeFragment;
import cn.obmelix.cranemachine.view.fragment.MessgeFragment;
import cn.obmelix.cranemachine.view.fragment.MineFragment;
import cn.obmelix.cranemachine.view.fragment.ShopcarFragment;
import cn.obmelix.cranemachine.view.fragment.VideoFragment;
import cn.obmelix.cranemachine.view.game.CommonProto;
import cn.obmelix.cranemachine.view.mine.activity.AboutUsActivity;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.ui.dialog.WaitingDialog;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements View.OnClickListener so one onClick serves both taps on bar children and the direct
 * calls made from onCreate, onActivityResult and changgeF.
 */
public class Main2Activity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.ll_img)
    LinearLayout ll_img;
    @BindView(R.id.ll_text)
    LinearLayout ll_text;
    @BindView(R.id.main_fragment_container)
    FrameLayout mMainFragmentContainer;

    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.main_bottome_switcher_container)
    LinearLayout mMainBottomeSwitcherContainer;
    /**
     * Replaced by a new transaction on each createFragment call, and each one is committed once.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Each fragment that createFragment creates is appended here once. hideFragment hides every
     * entry before the chosen one is shown, so a fragment left out of this list would stay visible
     * under the others.
     */
    public List<Fragment> mBaseFragmentList = new ArrayList<>();
    private HomeFragment homefragment;


    private MineFragment mineFragment;


    private VideoFragment videoFragment;


    private MessgeFragment messgeFragment;
    private ShopcarFragment shopcarFragment;

    /**
     * Number of bottom-bar children, set by setOnBottomClickListener. onClick loops up to it, so
     * it is zero until that method has run.
     */
    private int mChildCount;
    /**
     * Value of the "type" extra as read in onCreate, and never null after that. "other" and
     * "scuces" change the start tab, and "other" also changes back-key behaviour.
     */
    private String type;
    /**
     * True only while the activity was opened with type "other" and the user has stayed on tab 3.
     * onKeyDown then finishes on the first back press, and switchFragment clears it when another
     * tab is chosen.
     */
    private boolean isSy = false;
    private Context context;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; zero means none yet.
     */
    private long exitTime = 0;
    /**
     * Set to the newest instance in onCreate, and cleared in onDestroy only if it still points to
     * the instance being destroyed.
     */
    public static Main2Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 竖屏
        context = this.getApplicationContext();
        // Binding must come before the first use of tv_count and the bar below, because those
        // fields are null until then.
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");

        // The badge starts hidden; onResume calls updateMessgeNum, which decides whether it shows.
        tv_count.setVisibility(View.GONE);
        instance = this;
        // Normalising to an empty string lets the equals calls here, in onKeyDown and in
        // switchFragment run without null checks.
        if (type == null) {
            type = "";
        }
        // Must run before the onClick calls below, because it sets mChildCount. Without it
        // onClick's loop would run zero times and leave every tab enabled.
        setOnBottomClickListener();
        // Type "other" opens bar child 3 with isSy set. "scuces" calls removeAllActivity1 first
        // and then opens child 0, and any other value opens child 0.
        if (type.equals("other")) {
            isSy = true;
            onClick(mMainBottomeSwitcherContainer.getChildAt(3));
        } else if (type.equals("scuces")) {
            removeAllActivity1();
            onClick(mMainBottomeSwitcherContainer.getChildAt(0));
        } else {
            onClick(mMainBottomeSwitcherContainer.getChildAt(0));
        }

        UserHelper.get().getDivceToken();
        // appRegister is null in a new activity, so this check runs on each onCreate.
        if (appRegister == null) {
            Intent intent = new Intent();
            intent.setAction("cn.obmelix.cranemachine.app.UmAppRegister");
            // 只有在没有已声明的接收者时才动态注册
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> resolveInfos = pm.queryBroadcastReceivers(intent, 0);
            // The receiver is built and registered only when the package manager finds no receiver
            // for the action. This way a declared receiver and this one never both handle it, and
            // onDestroy unregisters it only when it was created here.
            if (resolveInfos == null || resolveInfos.isEmpty()) {
                appRegister = new UmAppRegister("", this);
                intentFilter = new IntentFilter();
                intentFilter.addAction("cn.obmelix.cranemachine.app.UmAppRegister");
                registerReceiver(appRegister, intentFilter);
            }
        }


        location();

        // The H5 links are fetched only while the cached policy link is missing or empty. A failed
        // request stores nothing, so the next launch asks again.
        String POLICY = PreferenceUtils.getString("POLICY");
        if (POLICY == null || POLICY.equals("")) {
            CommonProto.get().getH5url(new MyOkHttpClient.HttpCallBack<H5urlBean>() {
                @Override
                public void onFailed(int code, ErrorMsgException fe) {


                }

                @Override
                public void onSuccess(H5urlBean h5urlBean) {
                    // All four links are saved from one response, and later launches read them
                    // from preferences instead of the network.
                    PreferenceUtils.putString("POLICY", h5urlBean.getBody().getPolicy());
                    PreferenceUtils.putString("HELP_ARTICLE", h5urlBean.getBody().getHelp_article());
                    PreferenceUtils.putString("PROTOCOL", h5urlBean.getBody().getProtocol());
                    PreferenceUtils.putString("ABOUT", h5urlBean.getBody().getAbout());
                }
            });
        }
        // Loads the last IM user info only when a non-empty signature is stored.
        if (UserHelper.get().getTimSig() != null && !UserHelper.get().getTimSig().isEmpty()) {
            TXLoginMgr.getInstance().getLastUserInfo();

        }
        // The IM identity is "user_" followed by the user id, the same form goToRoom uses. On
        // success the user joins group zero. Errors are ignored here, and goToRoom checks
        // needLogin again before opening a room.
        boolean imSdkNeedLogin = TXLoginMgr.getInstance().needLogin();
        if (imSdkNeedLogin) {
            TIMManager.getInstance().login("user_" + UserHelper.get().getId(), UserHelper.get().getTimSig(), new TIMCallBack() {
                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onSuccess() {
                    TXGroupMgr.getInstance().joinGroupZero();

                }
            });
        }
        // Runs last, and its update dialog can appear only after the server replies.
        getVersion();
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_main2;
    }

    /**
     * Gives each bar child this activity as its click listener. onClick maps a child back to a tab
     * by its index in the bar, so child order defines tab order.
     */
    private void setOnBottomClickListener() {
        mChildCount = mMainBottomeSwitcherContainer.getChildCount();
        for (int i = 0; i < mChildCount; i++) {
            View view = mMainBottomeSwitcherContainer.getChildAt(i);
            view.setOnClickListener(this);
        }
    }


    /**
     * 返回键事件，连续按两次退出程序  处理退出的方式
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // flag stays true for back presses, which consumes them so the base class's back handling
        // never runs. Other keys and key-up events go to the base class, and its result is
        // returned.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (type.equals("other") && isSy) {
                finish();
            } else {
                // Two presses within 2000 ms are needed to finish. Example: with exitTime 0, a
                // press at 10000 ms shows the toast and stores 10000. A press at 11500 ms (gap
                // 1500) then finishes, while one at 12500 ms (gap 2500) shows the toast again.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序",
                            Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else
                    finish();
            }

        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Each case opens a new transaction. The first visit adds the fragment to the container and to
     * mBaseFragmentList, and later visits refresh the existing fragment instead. Indexes outside 0
     * to 4 do nothing.
     */
    private void createFragment(int chioce) {
        switch (chioce) {
            case 0://home
                fragmentTransaction = getSupportFragmentManager().beginTransaction();

                if (homefragment == null) {
                    homefragment = new HomeFragment();
                    mBaseFragmentList.add(homefragment);
                    fragmentTransaction.add(R.id.main_fragment_container, homefragment);
                } else {
                    // On a repeat visit home reloads with null location info, unlike the location
                    // callback, which passes a filled Positioning_info.
                    homefragment.getData(true, null);
                }
                // The hide runs after the add and before the show, and the operations apply in
                // order at commit. So the chosen fragment ends up shown even though hideFragment
                // also hides it.
                hideFragment(fragmentTransaction);
                fragmentTransaction.show(homefragment);
                fragmentTransaction.commit();
                break;

            case 1:
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                if (videoFragment == null) {
                    videoFragment = new VideoFragment();
                    mBaseFragmentList.add(videoFragment);
                    fragmentTransaction.add(R.id.main_fragment_container, videoFragment);
                } else {
                    videoFragment.getData();
                }
                hideFragment(fragmentTransaction);
                fragmentTransaction.show(videoFragment);
                fragmentTransaction.commit();
                break;
            case 2:
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                if (messgeFragment == null) {
                    messgeFragment = new MessgeFragment();
                    mBaseFragmentList.add(messgeFragment);
                    fragmentTransaction.add(R.id.main_fragment_container, messgeFragment);
                } else {
                    messgeFragment.fresh();
                }

                hideFragment(fragmentTransaction);
                fragmentTransaction.show(messgeFragment);
                fragmentTransaction.commit();
                break;
            case 3:
                fragmentTransaction = getSupportFragmentManager().beginTransaction();
                if (shopcarFragment == null) {
                    shopcarFragment = new ShopcarFragment();
                    mBaseFragmentList.add(shopcarFragment);
                    fragmentTransaction.add(R.id.main_fragment_container, shopcarFragment);
                } else {
                    shopcarFragment.fresh(this);
                }

                hideFragment(fragmentTransaction);
                fragmentTransaction.show(shopcarFragment);
                fragmentTransaction.commit();
                break;
            case 4:
                fragmentTransaction = getSupportFragmentManager().beginTransaction();

                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    mBaseFragmentList.add(mineFragment);
                    fragmentTransaction.add(R.id.main_fragment_container, mineFragment);
                } else {
                    mineFragment.fresh();
                }
                hideFragment(fragmentTransaction);
                fragmentTransaction.show(mineFragment);
                fragmentTransaction.commit();
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View view) {
        // indexOfChild returns -1 for a view that is not a child of the bar. In that case every
        // tab stays enabled and createFragment does nothing.
        int indexOfChild = mMainBottomeSwitcherContainer.indexOfChild(view);
        for (int i = 0; i < mChildCount; i++) {
            // The ll_text/ll_img choice depends only on indexOfChild, so it comes out the same on
            // each pass: ll_img shows for child 0 and ll_text for any other.
            if (indexOfChild == 0) {
                ll_text.setVisibility(View.GONE);
                ll_img.setVisibility(View.VISIBLE);
            } else {
                ll_text.setVisibility(View.VISIBLE);
                ll_img.setVisibility(View.GONE);
            }
            View childAt = mMainBottomeSwitcherContainer.getChildAt(i);

            // The selected child and its whole subtree are disabled, and all other children are
            // enabled. A disabled view gets no click from touch, so tapping the current tab again
            // does not reload it, while direct onClick calls from code still do.
            setEnable(childAt, indexOfChild != i);
        }
        switchFragment(indexOfChild);
    }

    private void switchFragment(int indexOfChild) {
        // Leaving tab 3 after an "other" launch clears isSy, so back then needs the double press,
        // and calls removeAllActivity1. The first onClick from onCreate passes 3, so this does not
        // fire at start.
        if (type.equals("other") && indexOfChild != 3) {
            isSy = false;
            removeAllActivity1();
        }

        createFragment(indexOfChild);
    }

    /**
     * 隐藏Fragment
     */
    private void hideFragment(FragmentTransaction transaction) {

        // Hides every fragment added so far, including the one about to be shown.
        for (int i = 0; i < mBaseFragmentList.size(); i++) {
            transaction.hide(mBaseFragmentList.get(i));

        }


    }

    /**
     * 递归设置视图及其所有子视图的可用状态
     *
     * @param enable
     */
    public void setEnable(View root, boolean enable) {
        // Sets the flag on root first and then recurses into each descendant when root is a
        // ViewGroup.
        root.setEnabled(enable);
        if (root instanceof ViewGroup) {
            int childCount = ((ViewGroup) root).getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = ((ViewGroup) root).getChildAt(i);
                setEnable(childAt, enable);
            }
        }
    }

    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Last fix stored by the location listener. The posted runnable reads these fields when it
     * runs, not when it was posted. A latitude of 0 is treated as no fix yet.
     */
    private double latitude;
    private double longitude;
    private String district;
    /**
     * Created only in onCreate when no declared receiver answers the action. Non-null means it was
     * registered and must be unregistered.
     */
    private UmAppRegister appRegister;
    private IntentFilter intentFilter;

    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null location is ignored. Error code 0 marks a good fix, and any other code goes
            // to the failure branch.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    amapLocation.getLocationType();

                    // Collects the address parts into a Positioning_info that is handed to the
                    // home fragment once a usable fix arrives.
                    Positioning_info positioning_info = new Positioning_info();
                    latitude = amapLocation.getLatitude();
                    longitude = amapLocation.getLongitude();
                    amapLocation.getAccuracy();
                    String address = amapLocation.getAddress();
                    positioning_info.setFormattedAddress(address);
                    positioning_info.setCountry(amapLocation.getCountry());
                    positioning_info.setProvince(amapLocation.getProvince());
                    positioning_info.setCity(amapLocation.getCity());
                    positioning_info.setDistrict(amapLocation.getDistrict());
                    positioning_info.setCitycode(amapLocation.getCityCode());
                    positioning_info.setAdcode(amapLocation.getAdCode());
                    positioning_info.setStreet(amapLocation.getStreet());
                    positioning_info.setNumber(amapLocation.getStreetNum());
                    positioning_info.setPOIName(amapLocation.getAoiName());
                    positioning_info.setAOIName(amapLocation.getAoiName());

                    // Coordinates are narrowed from double to float both for Positioning_info and
                    // for the saved user position.
                    positioning_info.setLatitude((float) latitude);
                    positioning_info.setLongitude((float) longitude);

                    amapLocation.getCountry();
                    amapLocation.getProvince();
                    amapLocation.getCity();
                     // district is kept in a field because the posted runnable reads it together
                     // with latitude and longitude.
                     district=amapLocation.getDistrict();
                    amapLocation.getStreet();
                    amapLocation.getStreetNum();
                    amapLocation.getCityCode();
                    amapLocation.getAdCode();
                    amapLocation.getAoiName();
                    amapLocation.getBuildingId();
                    amapLocation.getFloor();
                    amapLocation.getGpsAccuracyStatus();
                    // Updates keep arriving every 5000 ms until this runnable finds a home
                    // fragment and a non-zero latitude. It then stops updates, saves the position
                    // through UserHelper and reloads home with the new Positioning_info. If home
                    // does not exist yet, nothing is saved and a later fix tries again.
                    App.getUiHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (homefragment != null) {
                                homefragment.setmLocation(latitude, longitude, district);
                                if (latitude!=0){
                                    mLocationClient.stopLocation();
                                    UserHelper.get().saveLat((float) latitude);
                                    UserHelper.get().saveLng( (float) longitude);
                                    UserHelper.get().saveDistrict(district);
                                    if (homefragment != null) {
                                        homefragment.getData(true, positioning_info);
                                    }
                                }

                            }
                        }
                    });
//                    定位时间
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);

                } else {
                    //定位失败
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                    // After an error, home is reloaded with an empty Positioning_info and updates
                    // are stopped only when home exists and latitude is already non-zero from an
                    // earlier fix. Otherwise the client keeps retrying on its interval.
                    if (homefragment != null) {
                        if (latitude!=0){
                            mLocationClient.stopLocation();
                            if (homefragment != null) {
                                homefragment.getData(true, new Positioning_info());
                            }
                        }

                    }

                }
            }
        }
    };

    /**
     * Builds a new client on each call with high-accuracy mode, a 5000 ms interval, address
     * lookup, a 30000 ms network timeout and the location cache off. Stopping before starting
     * restarts any request already running on this client.
     */
    public void location() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getActivity());
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(5000);
        //设置定位参数
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(true);
        mLocationOption.setHttpTimeOut(30000);
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        // 设置定位参数
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops updates whenever the activity leaves the screen. They start again only when
        // location() is called, and onCreate is the only caller here.
        mLocationClient.stopLocation();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the client built by location(). onCreate always calls location(), so
        // mLocationClient is set by this point.
        mLocationClient.onDestroy();
        if (instance == this) {
            instance = null;
        }

        // Registered only when no declared receiver answers the action (see onCreate).
        if (appRegister != null) {
            unregisterReceiver(appRegister);
        }
    }


    /**
     * Loads the room's details, then opens BroadActivity with the body, startGame, type and
     * goodsid. It proceeds only when Utils.isFastClick() returns true. The waiting dialog cannot
     * be cancelled, so each branch below dismisses it, either before opening the room or along
     * with the failure toast.
     */
    public static void goToRoom(String roomId, boolean startGame, String type, Context context, String
            goodsid) {
        if (Utils.isFastClick()) {
            WaitingDialog waitingDialog = WaitingDialog.newDialog(context).setMessage("请等待...");
            waitingDialog.setCancelable(false);
            waitingDialog.show();
            CommonProto.get().getBoothDetial(roomId, new MyOkHttpClient.HttpCallBack<RoomInfoBean>() {
                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    ToastUtil.show(context, e.getMessage());
                    waitingDialog.dismiss();
                }

                @Override
                public void onSuccess(RoomInfoBean infoBean) {
                    // Each success branch ends by opening BroadActivity. IM login is tried first
                    // only for a logged-in user whose IM session needs it, and an IM error still
                    // opens the room.
                    if (UserHelper.get().getToken() != null && !UserHelper.get().getToken().isEmpty()) {
                        boolean imSdkNeedLogin = TXLoginMgr.getInstance().needLogin();
                        if (imSdkNeedLogin) {
                            // Same IM identity as onCreate and the login screens: the user id.
                            TIMManager.getInstance().login("user_" + UserHelper.get().getId(), UserHelper.get().getTimSig(), new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {
                                    waitingDialog.dismiss();
                                    Intent intent = BroadActivity.newIntent(context, infoBean.body, startGame, type, goodsid);
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onSuccess() {
                                    waitingDialog.dismiss();
                                    TXGroupMgr.getInstance().joinGroupZero();
                                    Intent intent = BroadActivity.newIntent(context, infoBean.body, startGame, type, goodsid);
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            waitingDialog.dismiss();
                            Intent intent = BroadActivity.newIntent(context, infoBean.body, startGame, type, goodsid);
                            context.startActivity(intent);
                        }
                    } else {
                        waitingDialog.dismiss();
                        Intent intent = BroadActivity.newIntent(context, infoBean.body, startGame, type, goodsid);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when resultCode equals Utils.LOGINACTIVITY, except where requestCode is
        // Utils.MAIN2ACTIVITYCODE and resultCode also equals
        // Utils.MINEPROBLEMCONTINUEACTIVITYCODE. It then recomputes the badge without counting a
        // message and returns to the home tab.
        if ((requestCode != Utils.MAIN2ACTIVITYCODE || resultCode != Utils.MINEPROBLEMCONTINUEACTIVITYCODE)
                && resultCode == Utils.LOGINACTIVITY) {
            updateMessgeNum("9");
            onClick(mMainBottomeSwitcherContainer.getChildAt(0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // "9" matches no counter case, so the badge is recomputed without adding to any count and
        // the message fragment is not told.
        updateMessgeNum("9");
    }

    /**
     * Selects the home tab through onClick so tab states and the fragment switch stay in step. It
     * does nothing if the bar is not bound or has no children.
     */
    public void changgeF() {
        if (mMainBottomeSwitcherContainer != null && mMainBottomeSwitcherContainer.getChildCount() > 0)
            onClick(mMainBottomeSwitcherContainer.getChildAt(0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one. type is read only
        // in onCreate, so new extras do not change the current tab.
        setIntent(intent);
    }

    /**
     * Types "1", "2" and "3" each add one to a stored counter (numzh, numyh, numwl) before the
     * badge is recomputed. Any other non-null type, such as "9", only recomputes, and null does
     * nothing. Without a token, all four counters are reset to zero and the badge is hidden.
     */
    public void updateMessgeNum(String type) {
        if (type != null && UserHelper.get().getToken() != null && !UserHelper.get().getToken().equals("")) {
            int numzh = PreferenceUtils.getIntnum(getActivity(), "numzh");
            int numyh = PreferenceUtils.getIntnum(getActivity(), "numyh");
            int numwl = PreferenceUtils.getIntnum(getActivity(), "numwl");
            int numcz = PreferenceUtils.getIntnum(getActivity(), "numcz");
            switch (type) {
                case "1":
                    numzh++;
                    PreferenceUtils.putInt("numzh", numzh);
                    break;
                case "2":
                    numyh++;
                    PreferenceUtils.putInt("numyh", numyh);
                    break;
                case "3":
                    numwl++;
                    PreferenceUtils.putInt("numwl", numwl);
                    break;
                default:
                    break;
            }
            int num = 0;
            // numcz counts only when the seller id is 0. Example: numzh 2, numyh 0, numwl 1 and
            // numcz 4 give 3 for a non-zero seller id and 7 for seller id 0, and either total
            // shows the badge.
            if (UserHelper.get().getSellerid() != 0) {
                num = numzh + numyh + numwl;

            } else {
                num = numzh + numyh + numwl + numcz;
            }
            // With no local count the server decides: a positive leave count shows the badge, and
            // zero or a failed request hides it.
            if (num == 0) {
                MessgeNetWorkHttp.get().getLeaveNums(new MyOkHttpClient.HttpCallBack<NumsBean>() {


                    @Override
                    public void onSuccess(NumsBean messageCenterBean) {
                        int num = messageCenterBean.getBody().getNum();
                        if (num > 0) {
                            tv_count.setVisibility(View.VISIBLE);
                        } else {
                            tv_count.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        tv_count.setVisibility(View.GONE);
                    }
                });
            } else {
                tv_count.setVisibility(View.VISIBLE);
            }

            // Forwards the type to an existing message fragment unless it is "9", the refresh-only
            // value used by onResume and onActivityResult.
            if (messgeFragment != null && !type.equals("9")) {
                messgeFragment.updateNum(type);
            }
        } else if (type != null) {

            PreferenceUtils.putInt("numzh", 0);
            PreferenceUtils.putInt("numyh", 0);
            PreferenceUtils.putInt("numwl", 0);
            PreferenceUtils.putInt("numcz", 0);
            // num is always 0 here, so this branch always hides the badge.
            int num = 0;
            if (num == 0) {
                tv_count.setVisibility(View.GONE);
            } else {
                tv_count.setVisibility(View.VISIBLE);
            }
            if (messgeFragment != null && !type.equals("9")) {
                messgeFragment.updateNum(type);
            }
        }
    }

    /**
     * Reads the installed versionName and asks the server for the current edition. Any difference
     * by string equality, newer or older, shows the update dialog. If the package lookup fails, no
     * request is made.
     */
    public void getVersion() {
        String versionName = null;
        try {
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (versionName != null) {
            String finalVersionName = versionName;
            MineNetWorkHttp.get().getEdition(new MyOkHttpClient.HttpCallBack<EditionBean>() {
                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    ToastUtil.show(Main2Activity.this, e.getMessage());

                }

                @Override
                public void onSuccess(EditionBean baseBean) {

                    String version_code = baseBean.getBody().getVersion_code();
                    if (!version_code.equals(finalVersionName)) {
                        View view = LayoutInflater.from(Main2Activity.this).inflate(R.layout.dialog_edition, null);

                        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                        View rl_bg = view.findViewById(R.id.rl_bg);
                        TextView tv_sm = (TextView) view.findViewById(R.id.tv_sm);
                        TextView tv_go = (TextView) view.findViewById(R.id.tv_go);

                        tv_name.setText("乐抓全新版本V" + version_code);
                        tv_sm.setText(baseBean.getBody().getUpdateDescription());

                        final AlertDialog dialog = new AlertDialog.Builder(Main2Activity.this)
                                .setView(view)
                                .create();
                        tv_go.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When the app store package named here is installed, its detail
                                // page for this app's package opens. Otherwise apk_url is opened
                                // with ACTION_VIEW.
                                if (AboutUsActivity.isAvilible(Main2Activity.this, "com.tencent.android.qqdownloader")) {
                                    AboutUsActivity.launchAppDetail(getApplicationContext(), "cn.obmelix.cranemachine", "com.tencent.android.qqdownloader");
                                } else {
                                    Uri uri = Uri.parse(baseBean.getBody().getApk_url());
                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(it);
                                }
                                // Edition type 2 keeps the dialog open after this tap and, below,
                                // makes it non-cancelable, so neither this button nor back or an
                                // outside touch closes it.
                                if (baseBean.getBody().getType() != 2) {
                                    dialog.dismiss();
                                }

                            }
                        });
                        if (baseBean.getBody().getType() == 2) {
                            dialog.setCancelable(false);
                        }
                        dialog.show();
                        // The width is the screen width minus 80 dp, and the height keeps a
                        // 418:526 ratio. Example: a 1080 px screen at density 3 gives 1080 − 240 =
                        // 840 px wide and 840 × 526 / 418 = 1057 px high after integer division.
                        Display defaultDisplay = getWindowManager().getDefaultDisplay();
                        int with = defaultDisplay.getWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                80, getResources().getDisplayMetrics());
                        ViewGroup.LayoutParams layoutParams = rl_bg.getLayoutParams();
                        layoutParams.width = with;
                        layoutParams.height = (with * 526) / 418;
                        dialog.getWindow().setLayout(with, layoutParams.height);
                    }
                }
            });
        }


    }
}
