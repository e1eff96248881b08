/*
 * Shows an order's goods so the user can rate them, in one of two modes chosen by the "type"
 * intent extra: "look" loads an existing evaluation read-only, and any other value loads the order
 * detail for a new star score, photos and submission. onCreate reads the extras and calls getData,
 * whose network callbacks fill the adapter and, in edit mode, the shared field bean that the
 * rating listener and the submit button both use. Photos pass through chained activity requests:
 * 100 (album) or 101 (camera), then 102 (crop), all handled in onActivityResult. The cropped
 * bitmap is then saved, uploaded, and placed into the adapter row and slot chosen by addImage.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.OrderNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.modl.bean.EvalueDetialBean;
import cn.obmelix.cranemachine.modl.bean.ImgBean;
import cn.obmelix.cranemachine.modl.bean.LookEvaluateBean;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.EvaluateDetialAdapter;
import cn.obmelix.cranemachine.view.adapter.LookEvaluateAdapter;
import cn.obmelix.cranemachine.view.myview.ButtomDialogView;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class EvaluateAddActivity extends BaseActivity {
    @BindView(R.id.rv_evalueate)
    RecyclerView rv_evalueate;
    @BindView(R.id.rb_normal_ms)
    RatingBar rb_normal_ms;
    /**
     * Order id from the intent, sent with whichever detail request getData makes.
     */
    private String orderid;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_suorce)
    TextView tv_suorce;
    private List<EvalueDetialBean.BodyBean.GoodsInfoBean> list;
    private EvaluateDetialAdapter evaluateDetialAdapter;
    private LookEvaluateAdapter lookEvaluateAdapter;
    /**
     * Must be present in the intent, since equals is called on it directly; "look" selects
     * read-only mode and any other value selects edit mode.
     */
    private String type;
    /**
     * First body entry of the edit-mode detail response and the object submitted by tv_ok. It
     * stays null until that request succeeds, and the rating listener, setSorce and submit all
     * skip their bean work while it is null.
     */
    private EvalueDetialBean.BodyBean bean;
    private View myView;
    private ButtomDialogView dialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_evaluate_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderid = getIntent().getStringExtra("orderid");
        type = getIntent().getStringExtra("type");
        list = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rv_evalueate.setLayoutManager(manager);
        rv_evalueate.setNestedScrollingEnabled(false);
        // The callbacks started here use lookEvaluateAdapter or evaluateDetialAdapter, which are
        // assigned just below, so they must not run before onCreate gets past this branch.
        getData();
        if (type.equals("look")) {
            tv_title.setText("评价详情");
            tv_ok.setVisibility(View.GONE);
            lookEvaluateAdapter = new LookEvaluateAdapter(this, type);
            rv_evalueate.setAdapter(lookEvaluateAdapter);
            // An indicator bar ignores touch, so the loaded score can only be changed by code.
            rb_normal_ms.setIsIndicator(true);
        } else {
            tv_title.setText("立即评价");
            evaluateDetialAdapter = new EvaluateDetialAdapter(this, this, type);
            rv_evalueate.setAdapter(evaluateDetialAdapter);
            tv_ok.setVisibility(View.VISIBLE);
            // Starts at 5 stars with the matching label; getData's edit-mode success also sets the
            // bean's score to "5", so what is shown and what would be submitted agree.
            rb_normal_ms.setRating(5);
            tv_suorce.setText("非常满意");
            rb_normal_ms.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    if (type.equals("look")) {
                        rb_normal_ms.setRating(3);
                    } else {
                        // Half-star values are rounded up to the next whole star. For example,
                        // dragging to 2.5 sets the bar to 3, and setSorce then writes "3.0" into
                        // bean and shows the label used for 2 and 3.
                        if (rating == 0.5) {
                            rating = 1;
                            rb_normal_ms.setRating(1);
                        } else if (rating == 1.5) {
                            rating = 2;
                            rb_normal_ms.setRating(2);
                        } else if (rating == 2.5) {
                            rating = 3;
                            rb_normal_ms.setRating(3);
                        } else if (rating == 3.5) {
                            rating = 4;
                            rb_normal_ms.setRating(4);
                        } else if (rating == 4.5) {
                            rating = 5;
                            rb_normal_ms.setRating(5);
                        } else if (bean != null) {
                            bean.setOrder_scores("" + rating);
                        }
                        setSorce(rating);
                    }
                }
            });

        }

    }

    /**
     * Writes the score into bean as a float string and picks the label text. Only the whole values
     * 1 to 5 change the label; any other value, such as 0, leaves the previous text.
     */
    private void setSorce(final float sorce) {
        if (bean != null) {
            bean.setOrder_scores("" + sorce);
        }
        if (sorce == 1) {
            tv_suorce.setText("很差");
        } else if (sorce == 2 || sorce == 3) {
            tv_suorce.setText("一般");
        } else if (sorce == 4 || sorce == 5) {
            tv_suorce.setText("非常满意");
        }
    }


    public void getData() {
        if (type.equals("look")) {
            OrderNetWorkHttp.get().lookEvalueOrderDetial(orderid, new MyOkHttpClient.HttpCallBack<LookEvaluateBean>() {
                @Override
                public void onSuccess(LookEvaluateBean orderBean) {
                    // Only the first body entry's score drives the bar, so an empty body throws
                    // here. The score is an int, so the bar always shows whole stars.
                    int geval_order_scores = orderBean.getBody().get(0).getGeval_order_scores();
                    rb_normal_ms.setRating(geval_order_scores);
                    setSorce(geval_order_scores);
                    // Replaces any change with the loaded score, keeping the bar fixed on top of
                    // the indicator setting from onCreate.
                    rb_normal_ms.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                            rb_normal_ms.setRating(geval_order_scores);
                        }
                    });
                    // Each body entry becomes one row in the read-only list.
                    lookEvaluateAdapter.setNewData(orderBean.getBody());
                }

                @Override
                public void onFailed(int code, ErrorMsgException fe) {
                    ToastUtil.show(App.getContext(), fe.getMessage());
                }
            });
        } else {
            OrderNetWorkHttp.get().getEvalueOrderDetial(orderid, new MyOkHttpClient.HttpCallBack<EvalueDetialBean>() {
                @Override
                public void onSuccess(EvalueDetialBean orderBean) {
                    // Only the first body entry is kept. Its score is forced to "5" to match the
                    // 5-star default that onCreate shows before any user change.
                    bean = orderBean.getBody().get(0);
                    bean.setOrder_scores("5");
                    // The first entry's goods become the rows; uploadMultiFile indexes these same
                    // rows by position to attach images.
                    evaluateDetialAdapter.setNewData(orderBean.getBody().get(0).getGoodsInfo());
                }

                @Override
                public void onFailed(int code, ErrorMsgException fe) {
                    ToastUtil.show(App.getContext(), fe.getMessage());
                }
            });
        }
    }


    @OnClick({R.id.iv_back, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                // Taps before the edit-mode detail has loaded do nothing. After a submit, the
                // screen closes only on success; on failure it shows the message and stays open.
                if (bean == null) {
                    break;
                }
                OrderNetWorkHttp.get().comitOrderDetial(bean, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        ToastUtil.show(App.getContext(), baseBean.getMsg());
                        finish();
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException fe) {
                        ToastUtil.show(App.getContext(), fe.getMessage());
                    }
                });
                break;
        }
    }

    /**
     * Called with the goods row and the image slot inside that row. Both are stored in fields that
     * the upload reads when it starts, and then the photo source chooser opens.
     */
    public void addImage(int potion, int nums) {
        imgPosition = potion;
        numss = nums;
        showLogo();
    }

    private int imgPosition;
    private int numss;

    /**
     * Missing storage and camera permissions are requested, but the chooser dialog is shown either
     * way. The camera option checks the permission again in showCamera before opening.
     */
    public void showLogo() {
        int permission = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(getActivity(),
                    PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {//没有权限
            String[] perms = {Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(this, perms, 301);
        }

        // Each option dismisses the dialog before starting its activity.
        final View inflate1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_logo, null);
        final AlertDialog dialog1 = new AlertDialog.Builder(getActivity())
                .setView(inflate1)
                .create();
        inflate1.findViewById(R.id.tv_photograph).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                showCamera();
            }
        });
        inflate1.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                openxc();
            }
        });
        dialog1.show();
    }

    private void openxc() {
        // The picked image's URI comes back in data.getData() under request code 100.
        Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(albumIntent, 100);
    }

    /**
     * Camera output location. startPhotoZoom later overwrites it with the crop source URI.
     */
    private Uri tempUri;
    private void showCamera() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 24) {
                Intent intent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photoFile = createImagePathFile(this);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                tempUri = FileProvider.getUriForFile(
                        getActivity(), "cn.obmelix.cranemachine.fileprovider",
                        photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                startActivityForResult(intent, 101);
            } else {
                // Below API 24, a plain file URI to the same cache file is accepted.
                tempUri = createImagePathUri(this);

                Intent intent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                startActivityForResult(intent, 101);
            }
        } else {
            // Without permission the camera is not opened; the permission is requested again and
            // the user has to pick the option again after granting it.
            String[] perms = {Manifest.permission.CAMERA};//申请相机权限
            ActivityCompat.requestPermissions(this, perms, 301);
            ToastUtil.show(App.getContext(), "请检查相机权限");
        }
    }

    /**
     * Points at a fixed "image.png" in the external cache directory and deletes any earlier
     * capture there. The file itself is not created here, only its path is returned.
     */
    public File createImagePathFile(Activity context) {
        File avaterFile = new File(context.getExternalCacheDir(), "image.png");
        if (avaterFile.exists()) {
            avaterFile.delete();
            avaterFile = new File(context.getExternalCacheDir(), "image.png");
        }
        Uri imagePathFile = Uri.fromFile(avaterFile);
        return avaterFile;
    }
    /**
     * Same fixed cache path as createImagePathFile, returned as a file URI for pre-24 devices.
     */
    public Uri createImagePathUri(Activity context) {
        Uri imageFilePath = null;
        File avaterFile = new File(context.getExternalCacheDir(), "image.png");
        if (avaterFile.exists()) {
            avaterFile.delete();
            avaterFile = new File(context.getExternalCacheDir(), "image.png");
        }

        imageFilePath = Uri.fromFile(avaterFile);
        return imageFilePath;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; each case relies on null data or an unreadable URI to stop
        // the chain.
        switch (requestCode) {
            case 100:
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case 101:
                // Camera results carry no data, so the URI saved in showCamera is used. If nothing
                // can be read from it, startPhotoZoom stops because the bitmap load returns null.
                startPhotoZoom(tempUri);
                break;
            case 102:
                if (data != null) {
                    setImageToView(data);
                }
                break;
        }
    }
    /**
     * Returns null on any failure after logging it, which callers treat as "no image".
     */
    private Bitmap getBitmapFromUri(Uri uri) {
        try {
            // 读取uri所在的图片
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);

            return bitmap;
        } catch (Exception e) {
            Log.e("[Android]", e.getMessage());
            Log.e("[Android]", "目录为：" + uri);
            e.printStackTrace();
            return null;
        }
    }
    /**
     * The full bitmap is loaded only to confirm the URI is readable. The crop request asks for a
     * 1:1 area scaled to 300 by 300, returned both inline ("return-data") and written to parseur,
     * under request code 102.
     */
    protected void startPhotoZoom(Uri uri) {
        if (uri == null) {
            return;
        }
        Bitmap keepSize=getBitmapFromUri(uri);
        if (keepSize!=null) {
            tempUri = uri;
            Intent intent = new Intent("com.android.camera.action.CROP");
            //设置源头裁剪Uri,也是保存Uri
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, "image/*");
            // crop为true是设置在开启的intent中设置显示的view可以剪裁
            intent.putExtra("crop", "true");
            intent.setData(tempUri);
            //允许裁剪时缩放
            intent.putExtra("scale", true);
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // outputX outputY 是裁剪图片宽高
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            intent.putExtra("return-data", true);
            intent.putExtra("noFaceDetection", true);

            // Fixed crop output file at the external storage root. setImageToView reads it back
            // when the crop result has no extras.
            parseur=Uri.parse("file:///" + android.os.Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT,parseur);
            intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, 102);

        }
    }
    private Uri parseur;
    // 获取图片的路径
    public static String getPath() {
        // 拼接存放图片的文件夹和图片的名字
        if (mFile == null) {
            // Built on the first call and cached in the static mFile for the life of the process.
            mFile = Environment.getExternalStorageDirectory() + "/materil/temp.jpg";
        }
        return mFile;
    }
    /**
     * Names the upload after the target row and slot, e.g. row 2, slot 0 gives "evaluete2_0.jpg",
     * so each slot's file replaces its previous one.
     */
    protected void setImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            uploadPic(photo, "evaluete"+imgPosition+"_"+numss+".jpg");
        } else {
            Bitmap photo = null;
            try {
                InputStream in = getContentResolver().openInputStream(parseur);
                photo = BitmapFactory.decodeStream(in);
                try {
                    in.close();
                } catch (IOException ignored) {
                }
                uploadPic(photo, "evaluete"+imgPosition+"_"+numss+".jpg");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Saves the bitmap under a "fanzhen" folder on external storage, creating the folder if needed
     * and removing an older file of the same name first. It then uploads the saved file together
     * with its MIME type.
     */
    private void uploadPic(Bitmap bitmap, String fileName) {

        // 拼接存放图片的文件夹和图片的名字

        File avaterFile = new File(Environment.getExternalStorageDirectory() + "/fanzhen/" + fileName);
        if (!avaterFile.getParentFile().exists()) {
            avaterFile.getParentFile().mkdirs();
        }
        if (avaterFile.exists()) {
            avaterFile.delete();
        }
        File imagePath = Utils.saveBitmapFile(bitmap, avaterFile);
        if (imagePath.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decoding only the bounds fills outMimeType (e.g. "image/jpeg") without loading the
            // pixels.
            options.inJustDecodeBounds =true;
            String path = imagePath.getPath();
            BitmapFactory.decodeFile(path, options);
            String type = options.outMimeType;
            uploadMultiFile(imagePath, fileName, type);
        }
    }
    private void uploadMultiFile(final File file, final String imgname, String type) {
        final int position = imgPosition;
        final int slot = numss;
        MineNetWorkHttp.get().updateHeading(file, imgname,type, new MyOkHttpClient.HttpCallBack<ImgBean>() {
            @Override
            public void onSuccess(ImgBean imgBean) {
                dismissWaitingDialog();
                // In read-only mode this adapter is null, so the uploaded image is not placed
                // anywhere.
                if (evaluateDetialAdapter!=null){
                    // imgPosition and numss are read when the upload starts, so a later addImage
                    // call does not change where this image lands.
                    List<ImgBean> imgs = evaluateDetialAdapter.getData()
                            .get(position)
                            .getImgs();
                    // A row with no image list yet gets a new list holding just this image.
                    if (imgs==null){
                        List<ImgBean> imgs1=new ArrayList<>();
                        imgBean.setFile(file);
                        imgs1.add(imgBean);
                        evaluateDetialAdapter.getData()
                                .get(position)
                                .setImgs(imgs1);
                    }else {
                        // A slot inside the list replaces that image; any other slot appends. With
                        // 2 images, slot 1 replaces the second image, while slot 2 or slot 5 both
                        // add a third image at index 2.
                        if (slot<imgs.size()){
                            imgBean.setFile(file);
                            imgs.remove(slot);
                            imgs.add(slot,imgBean);
                        }else{
                            imgBean.setFile(file);
                            imgs.add(imgBean);
                        }
                    }
                    evaluateDetialAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                dismissWaitingDialog();
                showToast(e.getMessage());
            }
        });
    }
    /**
     * Cache for getPath, shared by all instances.
     */
    private static String mFile;

    /**
     * Requested together in showLogo with code REQUEST_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };


    private static final int REQUEST_EXTERNAL_STORAGE =1;
    public final String USER_IMAGE_NAME = "image.png";

}
