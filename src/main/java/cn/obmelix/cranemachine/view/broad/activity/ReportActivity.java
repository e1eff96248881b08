/*
 * Collects and submits a user report about a booth, whose id arrives as the "booth_id" intent
 * extra. onCreate fetches the list of report types, and the type row opens a picker dialog that
 * refetches if that list is still null. The image button leads along one chain: a camera or
 * gallery choice, then onActivityResult, then a 1:1 crop, then setImageToView, then uploadPic and
 * uploadMultiFile. The upload stores the server's returned image reference in img. comment()
 * checks the type, the text length, that img is set, the phone number and the login token, in that
 * order, before sending the report.
 */
package cn.obmelix.cranemachine.view.broad.activity;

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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.modl.bean.ImgBean;
import cn.obmelix.cranemachine.modl.bean.ReportBean;
import cn.obmelix.cranemachine.modl.bean.TypeItem;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.game.CommonProto;
import cn.obmelix.cranemachine.view.login.activity.MailLoginActivity;
import cn.obmelix.cranemachine.view.myview.CommonDialogTitle;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.ToastUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView ivback;
    @BindView(R.id.iv_explain)
    ImageView iv_explain;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.btn_commit)
    Button mBtnCommit;
    @BindView(R.id.tv_problemtype)
    TextView tv_problemtype;
    /**
     * Report types, indexed from 0 by position. The field stays null until a type fetch succeeds,
     * and onClick tests that null to decide whether to fetch again before showing the picker.
     */
    private ArrayList<TypeItem> list;
    /**
     * Booth id read from the launching intent; it is passed unchanged to boothReport on submit.
     */
    private String booth_id;
    /**
     * Both storage permissions are requested together in showLogo under REQUEST_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText("举报");
        booth_id = getIntent().getStringExtra("booth_id");
        // The non-cancelable wait dialog stays up until the type fetch below returns; both
        // callbacks dismiss it.
        showWaitingDialog(getString(R.string.wait), false);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // n is the index of the char just before the cursor. For a cursor at 5, n is 4,
                // and delete(3, 5) removes chars 3 and 4.
                int n = mEtContent.getSelectionStart() - 1;
                // n > 0 needs the cursor at position 2 or later, so delete(n - 1, n + 1) never
                // starts below index 0.
                if (n > 0 && Utils.isEmoji(s.toString())) {
                    Editable edit = mEtContent.getText();
                    // Removes the two UTF-16 chars before the cursor, the width of one surrogate-pair
                    // emoji. The delete fires this watcher again, so removal repeats while
                    // Utils.isEmoji still matches.
                    edit.delete(n - 1, n + 1);

                }
            }
        });
        CommonProto.get().boothReportType(2, new MyOkHttpClient.HttpCallBack<ReportBean>() {
            @Override
            public void onFailed(int code, ErrorMsgException fe) {
                ToastUtil.show(ReportActivity.this, fe.getMessage());
                dismissWaitingDialog();
            }

            @Override
            public void onSuccess(ReportBean baseBean) {
                dismissWaitingDialog();
                // When the body is null, the five fixed entries below stand in. Each TypeItem id
                // equals its list position either way, so the picker's selected index reads
                // straight back from list.
                List<String> body = baseBean.getBody();
                list = new ArrayList<>();
                if (body != null) {
                    for (int i = 0; i < body.size(); i++) {
                        list.add(new TypeItem(i, body.get(i)));
                    }
                } else {
                    list.add(new TypeItem(0, "功能异常：功能故障或不可用"));
                    list.add(new TypeItem(1, "发布色情、违法等不良信息"));
                    list.add(new TypeItem(2, "该帐号存在欺诈骗钱的行为"));
                    list.add(new TypeItem(3, "存在侵犯未成年人权益的行为"));
                    list.add(new TypeItem(4, "其他违规行为"));
                }
            }
        });
    }

    @OnClick({R.id.btn_commit})
    public void onViewClicked() {
        // comment() runs only when Utils.isFastClick() returns true for this tap.
        if (Utils.isFastClick()) {
            comment();
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_problemtype, R.id.iv_explain})
    public void onClick(View view) {
        // A new dialog is built on every click, including back and image clicks where it is never
        // shown.
        final CommonDialogTitle commonDialogTitle = new CommonDialogTitle(this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_problemtype:
                commonDialogTitle.setTitle("选择问题类型");
                // list is still null here when the onCreate fetch has not returned or has failed.
                // The type fetch is then redone and the dialog is shown from inside its callback,
                // and the break at the end of this block skips the code below.
                if (list == null) {
                    showWaitingDialog(getString(R.string.wait), false);
                    CommonProto.get().boothReportType(2, new MyOkHttpClient.HttpCallBack<ReportBean>() {
                        @Override
                        public void onFailed(int code, ErrorMsgException fe) {
                            ToastUtil.show(ReportActivity.this, fe.getMessage());
                            dismissWaitingDialog();
                        }

                        @Override
                        public void onSuccess(ReportBean baseBean) {
                            dismissWaitingDialog();
                            List<String> body = baseBean.getBody();

                            list = new ArrayList<>();
                            if (body != null) {
                                for (int i=0;i<body.size();i++){
                                    list.add(new TypeItem(i,body.get(i)));
                                }
                            } else {
                                list.add(new TypeItem(0, "功能异常：功能故障或不可用"));
                                list.add(new TypeItem(1, "发布色情、违法等不良信息"));
                                list.add(new TypeItem(2, "该帐号存在欺诈骗钱的行为"));
                                list.add(new TypeItem(3, "存在侵犯未成年人权益的行为"));
                                list.add(new TypeItem(4, "其他违规行为"));
                            }
                            // Preselects the item whose name matches the type already shown; the
                            // unselected label preselects index 0.
                            String problemtype = tv_problemtype.getText().toString();
                            if (!problemtype.equals("选择举报类型")) {
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getTypeName().equals(problemtype)) {
                                        commonDialogTitle.setList(list, i);
                                        break;
                                    }
                                }

                            } else {
                                commonDialogTitle.setList(list, 0);

                            }
                            commonDialogTitle.setClicklistener(new CommonDialogTitle.ClickListenerInterface() {
                                @Override
                                public void doConfirm(int select) {
                                    // select is a position in list, so the chosen name is written
                                    // back to tv_problemtype. comment() later sends that text as
                                    // the report type.
                                    tv_problemtype.setText(list.get(select).getTypeName());
                                    commonDialogTitle.dismiss();
                                }

                                @Override
                                public void faseCnfirm() {

                                }
                            });
                            commonDialogTitle.show();
                        }
                    });
                    break;
                }
                // This path is taken when list is already loaded, so the dialog shows right away
                // with the same preselect rule.
                String problemtype = tv_problemtype.getText().toString();
                if (!problemtype.equals("选择举报类型")) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getTypeName().equals(problemtype)) {
                            commonDialogTitle.setList(list, i);
                            break;
                        }
                    }
                } else {
                    commonDialogTitle.setList(list, 0);
                }
                commonDialogTitle.setClicklistener(new CommonDialogTitle.ClickListenerInterface() {
                    @Override
                    public void doConfirm(int select) {
                        tv_problemtype.setText(list.get(select).getTypeName());
                        commonDialogTitle.dismiss();
                    }

                    @Override
                    public void faseCnfirm() {

                    }
                });
                commonDialogTitle.show();

                break;
            case R.id.iv_explain:
                // The same ImageView opens the photo source dialog and, after a successful upload,
                // shows the uploaded image.
                showLogo();
                break;
        }
    }

    /**
     * Server reference of the uploaded report image, set only in uploadMultiFile's success
     * callback; comment() refuses to submit while it is null or empty.
     */
    private String img;

    /**
     * Each check shows one toast and stops, so only the first failing rule is reported.
     */
    private void comment() {

        String Content = mEtContent.getText().toString().trim();
        String contact = mEtPhone.getText().toString().trim();
        String prblemtype = tv_problemtype.getText().toString().trim();
        if (prblemtype.isEmpty() || prblemtype.equals("选择举报类型")) {
            showToast("请选择举报类型");
        } else {
            // The trimmed length must be 10 to 100 inclusive: 9 chars is rejected, and 10 or 100
            // chars pass.
            if (TextUtils.isEmpty(Content) || Content.length() < 10 || Content.length() > 100) {
                showToast("请输入举报内容10-100字");
            } else {
                if (img == null||img.equals("")) {
                    showToast("请上传举报图片");
                } else if (!Utils.isPone(contact)) {
                    showToast("请输入正确的手机号");
                } else {
                    // Without a token the report is not sent. The mail login screen opens with
                    // type "1" for a result under Utils.MAIN2ACTIVITYCODE, and the user must tap
                    // commit again afterwards.
                    if (UserHelper.get().getToken() == null || UserHelper.get().getToken().isEmpty()) {
                        Intent intent = new Intent(getActivity(), MailLoginActivity.class);
                        intent.putExtra("type", "1");
                        getActivity().startActivityForResult(intent, Utils.MAIN2ACTIVITYCODE);
                    } else {
                        showWaitingDialog(getString(R.string.wait), false);
                        CommonProto.get().boothReport(1, booth_id, prblemtype, Content, img, contact, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                            @Override
                            public void onFailed(int code, ErrorMsgException fe) {
                                showToast(fe.getMessage());
                                dismissWaitingDialog();
                            }

                            @Override
                            public void onSuccess(BaseBean baseBean) {
                                // On success the server message is shown and the screen closes, so
                                // a second submit is not possible from here.
                                showToast(baseBean.getMessage());
                                dismissWaitingDialog();
                                finish();
                            }
                        });

                    }
                }
            }
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Utils.MYINFORMATICAACTIVITYCODE && resultCode == Utils.ADDRESSLISTACTIVITYCODE) {

        }

        // Request codes set in this class: 100 is the gallery pick, 101 the camera capture and 102
        // the crop. Each of the first two feeds startPhotoZoom.
        switch (requestCode) {
            case 100: {
                if (data != null) {
                    Uri selectedUri = data.getData();
                    startPhotoZoom(selectedUri);
                }
                break;
            }
            case 101: {
                // Capture is started with EXTRA_OUTPUT, so the image is read from the tempUri that
                // showCamera stored, not from data.
                startPhotoZoom(tempUri);
                break;
            }
            case 102: {
                // The crop result goes to setImageToView, which takes the bitmap from the extras
                // or from parseur.
                if (data != null)
                    setImageToView(data);
                break;
            }

        }


    }

    public void showLogo() {

        // The permission requests here do not wait for an answer; the source dialog is shown at
        // once, and showCamera checks the camera grant again before capture.
        int permission = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 如果没有写sd卡权限
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String[] perms = {Manifest.permission.CAMERA};
            // 301 is the request code for the camera permission, also used in showCamera.
            ActivityCompat.requestPermissions(this, perms, 301);
        }

        // Two choices: tv_photograph goes to showCamera and tv_album to openxc. Each dismisses the
        // dialog first.
        View logoView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_logo, null);
        final AlertDialog logoDialog = new AlertDialog.Builder(getActivity())
                .setView(logoView)
                .create();
        logoView.findViewById(R.id.tv_photograph).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoDialog.dismiss();
                showCamera();
            }
        });
        logoView.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoDialog.dismiss();
                openxc();
            }
        });
        logoDialog.show();
    }

    private void openxc() {
        // ACTION_PICK over external images; the chosen content URI comes back in onActivityResult
        // as data.getData() under code 100.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 100);
    }

    private void showCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 24) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photoFile = createImagePathFile(getActivity());
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority string has to match the FileProvider entry declared in the app
                // manifest, or getUriForFile throws.
                tempUri = FileProvider.getUriForFile(getActivity(), "cn.obmelix.cranemachine.fileprovider", photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                startActivityForResult(intent, 101);
            } else {
                // Below API 24 a plain file URI to the same cache file is handed to the camera.
                tempUri = createImagePathUri(this);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //将拍取的照片保存到指定URI
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                startActivityForResult(intent, 101);
            }
        } else {
            // Without the camera grant, permission is requested again and no capture starts; the
            // user has to pick the camera option once more.
            String[] perms = {Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(this, perms, 301);
            ToastUtil.show(this, "请检查相机权限");
        }
    }

    /**
     * Shared between showCamera, onActivityResult code 101 and startPhotoZoom, which overwrites it
     * with the URI it crops.
     */
    private Uri tempUri;
    public final String USER_IMAGE_NAME = "image.png";

    /**
     * Returns image.png in the external cache dir, deleting an earlier copy first so the camera
     * writes a fresh file each time.
     */
    public File createImagePathFile(Activity activity) {
        File imageStorageDir = new File(activity.getExternalCacheDir(), USER_IMAGE_NAME);

        if (imageStorageDir.exists()) {
            imageStorageDir.delete();
            imageStorageDir = new File(activity.getExternalCacheDir(), USER_IMAGE_NAME);
        }
        Uri imageFilePath = Uri.fromFile(imageStorageDir);
        return imageStorageDir;

    }

    public Uri createImagePathUri(Activity activity) {
        File imageStorageDir = new File(activity.getExternalCacheDir(), USER_IMAGE_NAME);
        if (imageStorageDir.exists()) {
            imageStorageDir.delete();
            imageStorageDir = new File(activity.getExternalCacheDir(), USER_IMAGE_NAME);

        }
        Uri imageFilePath = Uri.fromFile(imageStorageDir);
        return imageFilePath;

    }


    /*裁剪图片*/

    protected void startPhotoZoom(Uri uri) {
        if (uri == null) {
            return;
        }
        // Makes sure the parent of getPath()'s file exists before cropping.
        File destFile = new File(getPath());
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        // The bitmap is decoded only to check that the URI can be read. If capture wrote nothing
        // or the pick failed, getBitmapFromUri returns null and no crop starts.
        Bitmap bitmap = getBitmapFromUri(uri);
        if (bitmap != null) {
            tempUri = uri;

            // Starts the system crop action; its result comes back under request code 102.
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.setData(tempUri);
            intent.putExtra("scale", true);
            // A 1:1 aspect at 150 by 150 pixels gives a small square image. return-data asks for
            // that bitmap in the result extras.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 150);
            intent.putExtra("outputY", 150);
            intent.putExtra("return-data", true);
            intent.putExtra("noFaceDetection", true);
            // parseur is where the crop is told to write its JPEG; setImageToView reads it back
            // when the result carries no "data" bitmap.
            parseur = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, parseur);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, 102);

        }
    }

    /**
     * On any read failure this logs the error and the URI and returns null instead of throwing.
     */
    private Bitmap getBitmapFromUri(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
        } catch (Exception e) {
            Log.e("[Android]", e.getMessage());
            Log.e("[Android]", "目录为：" + uri);
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Lazily built once and cached in a static field, so every instance gets the same path.
     */
    private static String mFile = null;

    public static String getPath() {
        if (mFile == null) {
            mFile = Environment.getExternalStorageDirectory() + "/materil/temp.jpg";
        }
        return mFile;
    }

    private Uri parseur;

    /**
     * Prefers the in-memory "data" bitmap from the crop result; otherwise it decodes the file at
     * parseur. If that file is missing, it prints the stack trace and uploads nothing.
     */
    protected void setImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null && extras.getParcelable("data") != null) {
            Bitmap photo = extras.getParcelable("data");
            uploadPic(photo);
        } else {
            try {
                InputStream in = getContentResolver().openInputStream(parseur);
                Bitmap photo = BitmapFactory.decodeStream(in);
                try {
                    // The close failure is ignored because the bitmap is already decoded.
                    in.close();
                } catch (IOException ignored) {
                }
                uploadPic(photo);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }


    }

    private void uploadPic(Bitmap bitmap) {
        // The same path is reused for every report image, so an old file is deleted before the new
        // bitmap is saved.
        File avaterFile = new File(Environment.getExternalStorageDirectory() + "/fanzhen/report.png");
        if (!avaterFile.getParentFile().exists()) {
            avaterFile.getParentFile().mkdirs();
        }
        if (avaterFile.exists()) {
            avaterFile.delete();
        }
        File file1 = Utils.saveBitmapFile(bitmap, avaterFile);
        Log.e("imagePath", file1 + "");
        if (file1.exists()) {

            // inJustDecodeBounds reads only the header, enough to get outMimeType for the upload
            // without decoding pixels again.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            String imagePath = file1.getPath();
            BitmapFactory.decodeFile(imagePath, options);
            String imagetype = options.outMimeType;
            // The name "login.jpg" is sent for every upload, with the MIME type read from the
            // saved file.
            uploadMultiFile(file1, "login.jpg", imagetype);
        }

    }

    private void uploadMultiFile(final File file, String imgname, String type) {

        MineNetWorkHttp.get().updateHeading(file, imgname, type, new MyOkHttpClient.HttpCallBack<ImgBean>() {
            @Override
            public void onSuccess(ImgBean getHeadingBean) {
                String body = getHeadingBean.getBody();
                // img is set only for a non-null body, so a reply without a body leaves the
                // earlier value in place.
                if (body != null) {
                    img = body;
                    // Caching is off because report.png keeps the same path across uploads, and a
                    // cached copy would show the previous picture.
                    Glide.with(ReportActivity.this).load(file).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(iv_explain);
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                // Dismisses any wait dialog still showing and shows the error; img keeps its
                // earlier value.
                dismissWaitingDialog();
                showToast(e.getMessage());
            }
        });

    }


}
