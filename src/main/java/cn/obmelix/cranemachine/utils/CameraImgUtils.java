/*
 * Asks for storage and camera permissions, then shows a dialog that offers a photo choice and an
 * album choice; a separate helper opens the system image picker. showLogo needs an Activity as its
 * context, because it casts the context to make the permission requests.
 */
package cn.obmelix.cranemachine.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import cn.obmelix.cranemachine.R;

public class CameraImgUtils {

    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private Uri tempUri;
    public final String USER_IMAGE_NAME = "image.png";

    public void showLogo(final Context context) {

        //获取读写权限
        int permission = ActivityCompat.checkSelfPermission(context,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        // 0 is PackageManager.PERMISSION_GRANTED; any other value triggers a request with code 1,
        // whose result arrives in the activity's onRequestPermissionsResult.
        if (permission != 0) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(
                    ((Activity) context),
                    PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE
            );
        }
//        获取相机权限
        if (ContextCompat.checkSelfPermission(context,
                "android.permission.CAMERA")!=0){
            String[] PERMISSIONS_CAMERA = new String[]{"android.permission.CAMERA"};
            // Request code 301 keeps the camera result apart from the storage one. Both requests
            // are asynchronous, so the dialog below opens before the user answers.
            ActivityCompat.requestPermissions((Activity) context, PERMISSIONS_CAMERA,
                    301);
        }
        //初始化logo选择
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_dialog_logo, null);
        final AlertDialog logoDialog = new AlertDialog.Builder(context)
                .setView(inflate).create();
        //拍照
        inflate.findViewById(R.id.tv_photograph).setOnClickListener(v -> {
            // Both choices only close the dialog.
            logoDialog.dismiss();
        });
        //相册
        inflate.findViewById(R.id.tv_album).setOnClickListener(v -> {
            logoDialog.dismiss();
        });
        logoDialog.show();
    }



    private void showCamera(Activity context) {
    }

    /**
     * Opens the picker for images on external media; the chosen image comes back to the activity's
     * onActivityResult with request code 100.
     */
    private void openxc(Activity context){
        Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
        albumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        //请求参数
        context.startActivityForResult(albumIntent, 100);
    }


}
