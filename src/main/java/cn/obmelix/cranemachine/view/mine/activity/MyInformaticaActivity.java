/*
 * Shows the signed-in user's profile and lets them edit it. On creation it fetches the profile and
 * fills in the avatar, nickname, gender, real name, masked phone number and member id. Row clicks
 * open dialogs that send a nickname or gender update and change the label on success, start
 * logout, open the address list, or open the avatar full screen. Changing the avatar is a chain of
 * activity results: a gallery pick (100) or camera capture (101) goes to startPhotoZoom, which
 * launches a crop (102). The crop output is saved to a file, uploaded, and registered through
 * updateLogo, and then the profile is reloaded. tempUri and parseur carry URIs between these
 * asynchronous steps.
 */
package cn.obmelix.cranemachine.view.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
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
import cn.obmelix.cranemachine.modl.bean.UserBean;
import cn.obmelix.cranemachine.txim.manager.TXLoginMgr;
import cn.obmelix.cranemachine.utils.CropCircleTransformation;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.PreferenceUtils;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.utils.helper.PushHelper;
import cn.obmelix.cranemachine.utils.helper.UserHelper;
import cn.obmelix.cranemachine.view.SpaceImageDetailActivity;
import cn.obmelix.cranemachine.view.login.LoginNetWorkHttp;
import cn.obmelix.cranemachine.view.login.activity.MailLoginActivity;
import cn.obmelix.cranemachine.view.myview.MyInformationDialog;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.glide.transform.CircleTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 个人信息
 */

public class MyInformaticaActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_head)
    ImageView mImgHead;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.sex)
    TextView mSex;
    @BindView(R.id.realname)
    TextView realname;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.tv_hyid)
    TextView tv_hyid;

    /**
     * Avatar URL from the most recent successful profile fetch. It is null until the first fetch
     * succeeds, and the img_head click checks it before opening the full-screen viewer.
     */
    private String mem_image;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_my_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back arrow only finishes this screen. The title is set in code, and getUserInfo
        // starts the first network load.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("个人信息");
        getUserInfo();
    }

    /**
     * Fetches the profile and copies it into the views. It runs once from onCreate and again after
     * each avatar upload succeeds, so all UI updates happen in the asynchronous callback.
     */
    private void getUserInfo() {
        MineNetWorkHttp.get().getUserInfoDetial(new MyOkHttpClient.HttpCallBack<UserBean>() {
            @Override
            public void onSuccess(UserBean getInfoBean) {
                UserBean.BodyBean data = getInfoBean.getBody();
                mem_image = data.getMem_image();
                // Loads the avatar URL as a circle-cropped image. The placeholder shows while
                // loading and when the URL is null. The custom target sets the drawable directly,
                // and ALL caches both the source and the transformed image on disk.
                Glide.with((Activity) getActivity())
                        .load(mem_image)
                        .bitmapTransform(new CropCircleTransformation(getActivity()))
                        .placeholder(R.drawable.img_mine_user)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new ImageViewTarget<GlideDrawable>(mImgHead) {
                            @Override
                            protected void setResource(GlideDrawable resource) {
                                mImgHead.setImageDrawable(resource);
                            }
                        });
                mName.setText(data.getMem_name());
                // A null gender is shown as an empty string. Other fields are passed to setText as
                // returned.
                String gender = data.getMem_sex();
                if (gender == null) {
                    gender = "";
                }
                mSex.setText(gender);
                realname.setText(data.getMem_fullname());
                String mem_telphone = data.getMem_telphone();
                tv_hyid.setText(data.getMem_id());
                // Keeps the first three characters and always adds eight asterisks, whatever the
                // length. For example, "12345678901" becomes "123********". A null value or one of
                // three or fewer characters shows an empty label.
                if (mem_telphone != null && mem_telphone.length() > 3) {
                    phone.setText(mem_telphone.substring(0, 3) + "********");
                } else {
                    phone.setText("");
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                // On failure only the error message is toasted, and the views keep their previous
                // content.
                showToast(e.getMessage());
            }
        });
    }

    /**
     * Dispatches the row clicks by view id. Each case is one action on the screen, and ids not
     * listed in the switch do nothing.
     */
    @OnClick({2131755487, 2131755202, 2131755493, 2131755486, 2131755488, R.id.rl_shdz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.name_item:
                showDialog();
                break;
            case R.id.btn_return:
                showDialogout();
                break;
            case R.id.head_item:
                showLogo();
                break;
            case R.id.img_head:
                // With no avatar URL yet (null or empty), tapping the avatar does nothing.
                if (mem_image == null || mem_image.equals("")) {
                    return;
                } else {
                    // The viewer receives the URL list, a fallback drawable, start position 0, and
                    // the avatar's on-screen x/y, width and height. overridePendingTransition(0,
                    // 0) turns off the default activity animation for this launch.
                    Intent intent = new Intent(getActivity(), SpaceImageDetailActivity.class);
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(mem_image);
                    strings.add(mem_image);
                    intent.putExtra("images", strings);
                    intent.putExtra("default", R.drawable.default_avatar);
                    intent.putExtra("position", 0);
                    int[] location = new int[2];
                    mImgHead.getLocationOnScreen(location);
                    intent.putExtra("locationX", location[0]);
                    intent.putExtra("locationY", location[1]);
                    intent.putExtra("width", mImgHead.getWidth());
                    intent.putExtra("height", mImgHead.getHeight());
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
                break;
            case R.id.sex_item:
                showSelectSex();
                break;
            case R.id.rl_shdz:
                // Opened for a result with Utils.MYINFORMATICAACTIVITYCODE. onActivityResult
                // compares that code with the ADDRESSLISTACTIVITYCODE result code.
                Intent intent = new Intent(getActivity(), AddressListActivity.class);
                startActivityForResult(intent, Utils.MYINFORMATICAACTIVITYCODE);
                break;
        }
    }

    /**
     * Asks for confirmation, then calls the server logout. Whether the call succeeds or fails, the
     * local session is torn down and the login screen replaces this one. Only the success path
     * also resets the stored counters and clears the "booth_good" history.
     */
    private void showDialogout() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.text70));
        builder.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoginNetWorkHttp.get().loginOut(new MyOkHttpClient.HttpCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // The user id is read before UserHelper.logout(), so the push alias
                        // removal gets the current user's id. The stored "tim_sig" is then
                        // blanked.
                        PushHelper.get().removeUserAlias(UserHelper.get().getId());
                        UserHelper.get().logout();
                        TXLoginMgr.getInstance().logout();
                        PreferenceUtils.putString("tim_sig", "");
                        // Resets the locally stored counters to 0 so that the next login starts
                        // from zero. This runs only after the server confirms the logout.
                        PreferenceUtils.putInt("numly", 0);
                        PreferenceUtils.putInt("numzh", 0);
                        PreferenceUtils.putInt("numyh", 0);
                        PreferenceUtils.putInt("numwl", 0);
                        PreferenceUtils.putInt("numcz", 0);
                        PreferenceUtils.putInt("goodnumm", 0);
                        PreferenceUtils.cleanHistory("booth_good");
                        startActivity(new Intent(MyInformaticaActivity.this, MailLoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException fe) {
                        PushHelper.get().removeUserAlias(UserHelper.get().getId());
                        UserHelper.get().logout();
                        TXLoginMgr.getInstance().logout();
                        PreferenceUtils.putString("tim_sig", "");
                        startActivity(new Intent(MyInformaticaActivity.this, MailLoginActivity.class));
                        finish();
                    }
                });
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    //头像设置
    public void showLogo() {
        // 检查是否有存储和拍照权限
        int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permission requests are asynchronous, and the chooser dialog is shown in this same call
        // without waiting. showCamera checks the camera permission again when that option is
        // picked.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {Manifest.permission.CAMERA};
            // Camera permission uses request code 301, and storage uses REQUEST_EXTERNAL_STORAGE
            // (1).
            ActivityCompat.requestPermissions(this, permissions, 301);
        }

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_logo, null);
        // Each option dismisses the dialog before starting its flow, so the dialog does not stay
        // behind when the picker or camera returns.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(view)
                .create();
        View tvPhotograph = view.findViewById(R.id.tv_photograph);//拍照
        View tvAlbum = view.findViewById(R.id.tv_album);//相册
        tvPhotograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showCamera();
            }
        });
        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openxc();
            }
        });
        dialog.show();
    }

    /**
     * Opens the system image picker on external media. The picked content URI comes back under
     * request code 100 and goes to startPhotoZoom.
     */
    private void openxc() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 100);
    }

    private void showCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= 24) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = createImagePathFile(getActivity());
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Kept in a field because onActivityResult case 101 reads tempUri, not the
                // returned intent. The camera writes to the EXTRA_OUTPUT location.
                tempUri = FileProvider.getUriForFile(getActivity(), "cn.obmelix.cranemachine.fileprovider", file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                startActivityForResult(intent, 101);
            } else {
                tempUri = createImagePathUri(this);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                startActivityForResult(intent, 101);
            }
        } else {
            // Without camera permission it asks again with code 301 and shows a toast. The user
            // has to pick the option again after granting it.
            String[] permissions = {Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(this, permissions, 301);
            ToastUtil.show(this, "请检查相机权限");
        }
    }

    /**
     * Returns the capture target USER_IMAGE_NAME in the app's external cache directory. Any
     * existing file there is deleted first, so each capture starts with an empty path. The
     * recreated File points to the same path.
     */
    public File createImagePathFile(Activity context) {
        File file = new File(context.getExternalCacheDir(), USER_IMAGE_NAME);
        if (file.exists()) {
            file.delete();
            file = new File(context.getExternalCacheDir(), USER_IMAGE_NAME);
        }
        Uri imageFilePath = Uri.fromFile(file);
        return file;
    }

    public Uri createImagePathUri(Activity context) {
        File file = new File(context.getExternalCacheDir(), USER_IMAGE_NAME);
        if (file.exists()) {
            file.delete();
            file = new File(context.getExternalCacheDir(), USER_IMAGE_NAME);
        }
        Uri imageFilePath = Uri.fromFile(file);
        return imageFilePath;
    }

    /**
     * Opens the gender dialog (mode 1002). The first item sends 1 and shows "man", and the middle
     * item sends 2 and shows "woman". The dialog is dismissed on both success and failure. The
     * label changes only after the server accepts the update.
     */
    private void showSelectSex() {
        MyInformationDialog dialog = new MyInformationDialog(this, 1002);
        dialog.show();
        dialog.setDialogOnListener(new MyInformationDialog.DialogOnListener() {
            @Override
            public void FirstItem() {
                MineNetWorkHttp.get().updateSex(1, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        dialog.dismiss();
                        showToast(getString(R.string.setscuess));
                        mSex.setText(getString(R.string.man));
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        dialog.dismiss();
                        showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void MiddleItem() {
                MineNetWorkHttp.get().updateSex(2, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        dialog.dismiss();
                        showToast(getString(R.string.setscuess));
                        mSex.setText(getString(R.string.woman));
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        dialog.dismiss();
                        showToast(e.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Nickname editor. A text watcher strips emoji as they are typed, and the confirm button sends
     * the trimmed text to the server.
     */
    public void showDialog() {
        View view = getLayoutInflater()
                .inflate(R.layout.dialog_modify_information, null);
        final EditText inputText = (EditText) view.findViewById(R.id.intput_et);
        Button sureBt = (Button) view.findViewById(R.id.sure_bt);
        inputText.setInputType(InputType.TYPE_CLASS_TEXT);
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // index is the cursor position minus one. Typing an emoji after "ab" puts the
                // cursor at 4, so index is 3 and delete(2, 4) removes both UTF-16 units. index > 0
                // requires the cursor to be at 2 or later. The delete edits the Editable inside
                // afterTextChanged, so the watcher runs again on the shortened text.
                int index = inputText.getSelectionStart() - 1;
                if (index > 0) {
                    //判断最后一个字符是不是表情符号
                    if (Utils.isEmoji(s.toString())) {
                        //去掉最后一个字符串上的表情符号
                        Editable edit = inputText.getText();
                        // Drops the two chars before the cursor, assuming the emoji was added as a
                        // UTF-16 surrogate pair. Utils.isEmoji is given the whole text, not only
                        // the last character.
                        edit.delete(index - 1, index + 1);
                    }
                }
            }
        });
        // The dialog is final so the confirm listener and the network callbacks can dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before sending, so surrounding spaces are never stored. An empty name is
                // still sent, and the server reply decides the outcome.
                final String name = inputText.getText().toString().trim();
                MineNetWorkHttp.get().updateNickname(name, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // On success the toast shows the server's message, and the label and the
                        // nickname cached by UserHelper are updated to match.
                        showToast(baseBean.getMsg());
                        mName.setText(name);
                        UserHelper.get().saveNickName(name);
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        dialog.dismiss();
                        showToast(e.getMessage());
                    }
                });
            }
        });
    }

    //回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 100 is the gallery, 101 the camera, 102 the crop. resultCode is compared
        // only for the address-list request.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Utils.MYINFORMATICAACTIVITYCODE && resultCode == Utils.ADDRESSLISTACTIVITYCODE) {

        }
        switch (requestCode) {
            case 100://相册选择
                if (data != null) {
                    // The picker returns the chosen image as a content URI in getData().
                    Uri uri = data.getData();
                    startPhotoZoom(uri);
                }
                break;
            case 101://拍照
                // Uses the URI saved by showCamera. startPhotoZoom returns at once if it is null.
                startPhotoZoom(tempUri);
                break;
            case 102:
                if (data != null) {
                    // The crop result is processed only when an intent comes back. setImageToView
                    // then chooses between the bitmap extra and the output file.
                    setImageToView(data);
                }
                break;
        }

    }

    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Starts the square crop for uri. A stale small.jpg is deleted first so the crop output cannot
     * be confused with an old file. If the image cannot be decoded, getBitmapFromUri returns null
     * and no crop is started, with no message.
     */
    protected void startPhotoZoom(final Uri uri) {
        if (uri == null) {
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        if (file.exists()) {
            file.delete();
        }
        Bitmap bitMap = getBitmapFromUri(uri);
        if (bitMap != null) {
            // tempUri now holds the image actually being cropped, whether it came from the gallery
            // or the camera.
            tempUri = uri;
            Intent intent = new Intent("com.android.camera.action.CROP");
            if (Build.VERSION.SDK_INT >= 24) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("scale", true);
            // A 1:1 aspect ratio with 300x300 px output, so the avatar is always square before the
            // circle transform is applied.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            // With return-data the cropped bitmap comes back in the "data" extra, which
            // setImageToView prefers; the EXTRA_OUTPUT file below is used only when the result has
            // no bitmap in its extras.
            intent.putExtra("return-data", true);
            intent.putExtra("noFaceDetection", true);
            // Kept in a field because setImageToView falls back to reading this file when the crop
            // result has no bitmap extra.
            parseur = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, parseur);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, 102);
        }

    }

    private Uri parseur;

    /**
     * Returns null on any decoding or access error and logs the URI. Callers treat null as "skip
     * this image".
     */
    private Bitmap getBitmapFromUri(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (Exception e) {
            Log.e("[Android]", e.getMessage());
            Log.e("[Android]", "目录为：" + uri);
            e.printStackTrace();
        }
        return bitmap;
    }

    private static String mFile;

    /**
     * Builds the temp path under external storage once and caches it in a static field. Every
     * instance then shares the same string.
     */
    public static String getPath() {
        if (mFile == null) {
            mFile = Environment.getExternalStorageDirectory() + "/materil/temp.jpg";
        }
        return mFile;
    }

    /**
     * With no bitmap in the "data" extra, the image is decoded from parseur. If the file is
     * missing, the exception is printed and nothing is uploaded. The stream is closed in finally
     * on every path.
     */
    protected void setImageToView(Intent data) {
        Bundle extras = data.getExtras();
        Bitmap photo = null;
        if (extras != null) {
            photo = extras.getParcelable("data");
        }
        if (photo != null) {
            uploadPic(photo);
        } else {
            InputStream in = null;
            try {
                in = getContentResolver().openInputStream(parseur);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                uploadPic(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Writes the bitmap to fanzhen/login.jpg under external storage, creating the folder and
     * deleting any old file first. It then reads back only the image header to get the MIME type.
     */
    private void uploadPic(Bitmap bitmap) {
        File avaterFile = new File(Environment.getExternalStorageDirectory() + "/fanzhen/login.jpg");
        if (!avaterFile.getParentFile().exists()) {
            avaterFile.getParentFile().mkdirs();
        }
        if (avaterFile.exists()) {
            avaterFile.delete();
        }
        File imagePath = Utils.saveBitmapFile(bitmap, avaterFile);
        Log.e("imagePath", imagePath + "");
        if (imagePath.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds decodes no pixels and returns null, but it fills outMimeType, for
            // example "image/jpeg". That value is passed as the upload type.
            options.inJustDecodeBounds = true;
            String mImagePath = imagePath.getPath();
            bitmap = BitmapFactory.decodeFile(mImagePath, options);
            String imgType = options.outMimeType;
            uploadMultiFile(imagePath, "login.jpg", imgType);
        }
    }

    /**
     * Two-step upload. updateHeading sends the file and returns an ImgBean whose body is passed to
     * updateLogo. Only when both succeed is the profile reloaded and the new avatar shown. Every
     * exit path dismisses the waiting dialog.
     */
    private void uploadMultiFile(final File file, String imgname, String type) {
        MineNetWorkHttp.get().updateHeading(file, imgname, type, new MyOkHttpClient.HttpCallBack<ImgBean>() {
            @Override
            public void onSuccess(ImgBean getHeadingBean) {
                MineNetWorkHttp.get().updateLogo(getHeadingBean.getBody(), new MyOkHttpClient.HttpCallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean getHeadingBean) {
                        dismissWaitingDialog();
                        getUserInfo();
                        // The local file is shown at once with both caches off. Every upload
                        // reuses the login.jpg path, so a cached entry for it would show the
                        // previous picture.
                        Glide.with(MyInformaticaActivity.this)
                                .load(file)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .transform(new CircleTransform(MyInformaticaActivity.this))
                                .into(mImgHead);
                        showToast(getString(R.string.setscuess));
                    }

                    @Override
                    public void onFailed(int code, ErrorMsgException e) {
                        dismissWaitingDialog();
                        showToast(e.getMessage());
                    }
                });
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                dismissWaitingDialog();
                showToast(e.getMessage());
            }
        });
    }

    /**
     * Compresses to JPEG at quality 40, then Base64-encodes with DEFAULT flags, which adds line
     * breaks to the output.
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);//压缩质量40
        byte[] bytes = bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Request code and permission pair used by showLogo's storage request.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * URI of the image being processed. showCamera sets it to the capture target, and
     * startPhotoZoom replaces it with the URI it is cropping.
     */
    private Uri tempUri;
    /**
     * File name of the camera capture in the external cache directory. It is used by both
     * createImagePath methods.
     */
    public final String USER_IMAGE_NAME = "image.png";


}
