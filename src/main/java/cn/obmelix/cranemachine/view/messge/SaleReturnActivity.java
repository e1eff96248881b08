/*
 * Runs the refund request screen for one order: it shows the order's goods and total, lets the
 * user pick a refund type and a reason, attaches up to three photos and submits the request.
 * Refund reasons are fetched when the screen opens, and fetched again when a picker is opened
 * while the list is still empty. Each photo goes camera or album, then the system crop screen,
 * then a saved file, then an upload; the URL the server returns goes into one of three slots. The
 * slot is chosen by `imgselect`, which the click sets and which is read again when the crop result
 * and the upload response arrive. On submit, the choices, the message and the joined photo URLs
 * are written into the order object and sent.
 */
package cn.obmelix.cranemachine.view.messge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.obmelix.cranemachine.App;
import cn.obmelix.cranemachine.R;
import cn.obmelix.cranemachine.base.activity.BaseActivity;
import cn.obmelix.cranemachine.modl.MineNetWorkHttp;
import cn.obmelix.cranemachine.modl.OrderNetWorkHttp;
import cn.obmelix.cranemachine.modl.bean.BaseBean;
import cn.obmelix.cranemachine.modl.bean.ImgBean;
import cn.obmelix.cranemachine.modl.bean.OrderBean;
import cn.obmelix.cranemachine.modl.bean.RefundReasonBean;
import cn.obmelix.cranemachine.modl.bean.TypeItem;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.OrderGoodsAdapter;
import cn.obmelix.cranemachine.view.myview.ButtomDialogView;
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

public class SaleReturnActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_goods)
    RecyclerView rv_next;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.rl_fzb)
    RelativeLayout rl_fzb;
    @BindView(R.id.tv_pricefzb)
    TextView tv_pricefzb;
    @BindView(R.id.tv_tklxx)
    TextView tv_tklxx;
    @BindView(R.id.et_shopcontent)
    EditText et_shopcontent;
    @BindView(R.id.iv_explain1)
    ImageView iv_explain1;
    @BindView(R.id.iv_explain2)
    ImageView iv_explain2;
    @BindView(R.id.iv_explain3)
    ImageView iv_explain3;
    @BindView(R.id.tv_tkyyy)
    TextView tv_tkyyy;

    private OrderGoodsAdapter adapter;
    /**
     * Order body passed in by the launching screen; the pickers and the submit step write the
     * refund fields into this same object before it is sent.
     */
    private OrderBean.BodyBean data;
    /**
     * Source image for the crop step: the camera output target while shooting, then the URI that
     * was actually handed to the crop screen.
     */
    private Uri tempUri;
    private static String mFile;
    /**
     * File URI the crop screen is asked to write to; `setImageToView` reads it back when the crop
     * result carries no extras.
     */
    private Uri parseur;
    /**
     * Photo slot (1, 2 or 3) tapped last; it picks both the saved file name and which preview and
     * URL field the upload result fills.
     */
    private int imgselect;
    /**
     * Server-side URL of each uploaded photo; an empty string means the slot has nothing in it,
     * and the submit step skips empty slots.
     */
    private String img1 = "";
    private String img2 = "";
    private String img3 = "";


    private TypeAdapter typeAdapter;
    /**
     * Refund reasons as id and name pairs; null or empty until a reasons request succeeds, and the
     * reason picker is only built once it holds items.
     */
    private ArrayList<TypeItem> list;
    private RelativeLayout rl_jtk, rl_thtk;
    /**
     * Bottom sheet shared by the type picker and the reason picker; it is built on first use and
     * reused after that.
     */
    private ButtomDialogView dialog;
    private TextView tv_title_botton;
    private ImageView iv_cacle;
    private RecyclerView rv_select;
    private LinearLayout ll_tklx;
    private View myView;
    //权限请求码
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    public final String USER_IMAGE_NAME = "image.png";

    /**
     * Storage permissions requested together under `REQUEST_EXTERNAL_STORAGE` before a photo is
     * taken or picked.
     */
    private static String[] PERMISSIONS_STORAGE = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Value of the "type" intent extra; the picker method takes its own parameter of the same
     * name, which hides this field there.
     */
    private String type;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_sale_return;
    }

    /**
     * Reads the order from the intent, shows its goods and amounts, and starts loading refund
     * reasons so the reason picker is ready when it is opened. The intent must carry a Bundle
     * extra "bundle" holding the order body under "OrderBeanBody", or the cast and the calls after
     * it fail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        data = (OrderBean.BodyBean) getIntent().getBundleExtra("bundle").getSerializable("OrderBeanBody");
        type = getIntent().getStringExtra("type");
        tv_title.setText("申请退款");
        tv_tklxx.setText("请选择退款类型");
        // Both picker labels start unselected and switch to selected only once a choice is made in
        // the bottom sheet.
        tv_tklxx.setSelected(false);
        tv_tkyyy.setSelected(false);
        tv_tkyyy.setText("请选择退款原因");
        List<OrderBean.BodyBean.GoodsListBean> goods_list = data.getGoods_list();
        adapter = new OrderGoodsAdapter(this, goods_list, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        double price = 0;
        double pricefzb = 0.00;
        // Adds up price × quantity for the goods and, separately, each item's currency deduction.
        // Example: 12.5 × 2 plus 8 × 1 gives price 33, and deductions of 1.2 and 2.256 give 3.456.
        for (int i = 0; i < goods_list.size(); i++) {
            price += goods_list.get(i).getGoods_price() * goods_list.get(i).getGoods_num();
            pricefzb += goods_list.get(i).getCurrency_deduction();
        }
        rv_next.setLayoutManager(linearLayoutManager);
        rv_next.setAdapter(adapter);
        // The amount shown is the price minus the deductions, rounded to two decimals: 33 − 3.456
        // = 29.544, times 100 rounds to 2954, which becomes 29.54.
        tv_price.setText(Utils.tos(Math.round((price - pricefzb) * 100) / 100.00 + ""));
        // The deduction row is hidden only when the sum is exactly zero; any nonzero deduction
        // shows it.
        if (pricefzb == 0.00) {
            rl_fzb.setVisibility(View.GONE);
        } else {
            rl_fzb.setVisibility(View.VISIBLE);
        }
        tv_pricefzb.setText(Utils.tos(Math.round(pricefzb * 100) / 100.00 + ""));

        // Each reason is turned into a TypeItem of id and text. On failure `list` stays null, and
        // the reason picker then tries the fetch again.
        OrderNetWorkHttp.get().getOrderReason(data.getOrder_id() + "", new MyOkHttpClient.HttpCallBack<RefundReasonBean>() {
            @Override
            public void onSuccess(RefundReasonBean baseBean) {
                list = new ArrayList<>();
                for (int i = 0; i < baseBean.getBody().size(); i++) {
                    list.add(new TypeItem(baseBean.getBody().get(i).getReason_id(), baseBean.getBody().get(i).getReason_info()));
                }

            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                ToastUtil.show(getActivity(), e.getMessage());
            }
        });

    }

    /**
     * One handler for all bound clicks: back, submit, the two picker rows and the three photo
     * slots. Each photo slot records its slot number before the source chooser opens.
     */
    @OnClick({R.id.iv_back, R.id.tv_ok, R.id.rl_tklx, R.id.rl_tkyy, R.id.iv_explain1, R.id.iv_explain2, R.id.iv_explain3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                // The refund type and reason start null on the order and are set only by the
                // bottom sheet handlers, so both checks block submission until both have been
                // picked.
                if (data.getRefund_type() == null) {
                    ToastUtil.show(App.getContext(), "请选择退款类型");
                } else if (data.getReason_info() == null) {
                    ToastUtil.show(App.getContext(), "请选择退款原因");
                } else {
                    String sm = et_shopcontent.getText().toString();
                    // Joins the filled photo URLs with commas in slot order. For example, "a", "b"
                    // and "" give "a,b".
                    String img = "";
                    if (!img1.equals("")) {
                        img += img1;
                    }
                    if (!img2.equals("")) {
                        img += "," + img2;
                    }
                    if (!img3.equals("")) {
                        img += "," + img3;
                    }
                    data.setBuyer_message(sm);
                    data.setPic_info(img);

                    // When the submit call succeeds, the server's message is shown and both this
                    // screen and the static `SaleReturnFirstActivity.instance`, if there is one,
                    // are closed. When it fails, the form stays open with the user's input.
                    OrderNetWorkHttp.get().commiteSealReturn(data, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            ToastUtil.show(App.getContext(), baseBean.getMsg());
                            if (SaleReturnFirstActivity.instance != null) {
                                SaleReturnFirstActivity.instance.finish();
                            }
                            finish();
                        }

                        @Override
                        public void onFailed(int code, ErrorMsgException e) {
                            ToastUtil.show(getActivity(), e.getMessage());
                        }
                    });
                }
                break;
            case R.id.rl_tklx:
                doawShow("tklx");
                break;
            case R.id.rl_tkyy:
                doawShow("tkyy");
                break;
            case R.id.iv_explain1:
                imgselect = 1;
                showLogo();
                break;
            case R.id.iv_explain2:
                imgselect = 2;
                showLogo();
                break;
            case R.id.iv_explain3:
                imgselect = 3;
                showLogo();
                break;
        }
    }

    /**
     * Asks for storage and camera permission when they are missing, then shows the camera or album
     * chooser at once. The permission requests do not wait for an answer, so the chooser can
     * appear before they are granted.
     */
    public void showLogo() {
        int permission = ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
        // Camera permission uses its own request code, 301, which is separate from the storage
        // request code 1.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            String[] perms = {"android.permission.CAMERA"};
            ActivityCompat.requestPermissions(this, perms, 301);
        }
        View inflate1 = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_logo, null);
        final AlertDialog dialog1 = new AlertDialog.Builder(getActivity())
                .setView(inflate1)
                .create();
        // Each option closes the chooser before it starts its own activity for a result.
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

    /**
     * 打开相册
     */
    private void openxc() {
        // Opens the gallery picker for any image type; its result comes back under request code
        // 100 and carries the picked image URI.
        Intent albumIntent = new Intent(Intent.ACTION_PICK, null);
        albumIntent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(albumIntent, 100);
    }


    /**
     * Starts the camera with its output sent to a fresh file in the external cache. The result
     * comes back under code 101 with no data, which is why `onActivityResult` uses `tempUri` for
     * it. Without camera permission it asks again and shows a toast instead.
     */
    private void showCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            // From API 24 (N) a plain file URI can't be handed to another app, so the photo target
            // is wrapped by the FileProvider with this authority, and read access is granted on
            // the intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File photoFile = createImagePathFile(this);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                tempUri = FileProvider.getUriForFile(getActivity(), "cn.obmelix.cranemachine.fileprovider", photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                startActivityForResult(intent, 101);
            } else {
                // Before N, a direct file URI to the cache file is used as the camera output.
                tempUri = createImagePathUri(this);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //将拍照结果保存至photo_file的Uri中，不保留在相册中
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                startActivityForResult(intent, 101);
            }
        } else {
            String[] perms = {"android.permission.CAMERA"};
            ActivityCompat.requestPermissions(this, perms, 301);
            ToastUtil.show(App.getContext(), "请检查相机权限");
        }
    }

    /**
     * Returns the "image.png" file in the external cache directory, deleting any copy from an
     * earlier shot first so the camera writes a new file.
     */
    public File createImagePathFile(Activity activity) {
        File imagePath = new File(activity.getExternalCacheDir(), USER_IMAGE_NAME);
        if (imagePath.exists()) {
            imagePath.delete();
            imagePath = new File(activity.getExternalCacheDir(), USER_IMAGE_NAME);
        }
        Uri.fromFile(imagePath);
        return imagePath;
    }

    /**
     * Same cache file as `createImagePathFile`, returned as a file URI for the camera on versions
     * before N.
     */
    public Uri createImagePathUri(Activity activity) {
        File imagePath = new File(activity.getExternalCacheDir(), USER_IMAGE_NAME);
        if (imagePath.exists()) {
            imagePath.delete();
            imagePath = new File(activity.getExternalCacheDir(), USER_IMAGE_NAME);
        }
        Uri imageFilePath = Uri.fromFile(imagePath);
        return imageFilePath;
    }

    /**
     * Sends results on in order: code 100 (album URI) and code 101 (camera file) both go to the
     * crop step, and code 102 (crop result) is saved and uploaded under the file name for the
     * current slot.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Utils.MYINFORMATICAACTIVITYCODE && resultCode == Utils.ADDRESSLISTACTIVITYCODE) {
        }
        switch (requestCode) {
            case 100:
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case 101:
                startPhotoZoom(tempUri);
                break;
            // A null intent from the crop screen, for example when it is cancelled, leaves the
            // slot as it was.
            case 102:
                if (data != null) {
                    switch (imgselect) {
                        case 1:
                            setImageToView(data, "salereturn1.jpg");
                            break;
                        case 2:
                            setImageToView(data, "salereturn2.jpg");
                            break;
                        case 3:
                            setImageToView(data, "salereturn3.jpg");
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Decodes the whole image behind a content or file URI. Any failure is logged and gives null,
     * which callers treat as "nothing to crop".
     */
    private Bitmap getBitmapFromUri(Uri uri) {
        Bitmap bit;
        try {
            bit = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (Exception e) {
            Log.e("[Android]", e.getMessage());
            Log.e("[Android]", "目录为：" + uri);
            e.printStackTrace();
            bit = null;
        }
        return bit;
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    protected void startPhotoZoom(Uri uri) {
        // A null URI, or one whose image can't be decoded, ends the flow with no crop screen and
        // no upload.
        if (uri == null) {
            return;
        }
        Bitmap bitmap = getBitmapFromUri(uri);
        if (bitmap == null) {
            return;
        }
        // Remembers the exact URI handed to the crop screen.
        tempUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        // Asks for a square crop scaled to 300 × 300 pixels with JPEG output.
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        //设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //设置裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data set, the cropped bitmap comes back in the result extras under "data";
        // the output URI below is the fallback that `setImageToView` reads when there are no
        // extras.
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        parseur = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, parseur);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 102);

    }

    /**
     * Builds the path to "materil/temp.jpg" under external storage root on first call and returns
     * that same cached static string on later calls.
     */
    public static String getPath() {
        if (mFile == null) {
            mFile = Environment.getExternalStorageDirectory() + "/materil/temp.jpg";
        }
        return mFile;
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param picdata
     */
    protected void setImageToView(Intent picdata, String fileName) {
        // Uses the bitmap carried in the crop result when the intent has extras; otherwise decodes
        // the file written to `parseur`. If that file can't be opened, nothing is uploaded.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            uploadPic(photo, fileName);
        } else {
            try {
                InputStream in = getContentResolver().openInputStream(parseur);
                Bitmap photo = BitmapFactory.decodeStream(in);
                try {
                    in.close();
                } catch (IOException ignored) {
                }
                uploadPic(photo, fileName);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes the cropped bitmap to "fanzhen/<fileName>" under external storage, creating the
     * folder when needed and deleting an older file of the same name first. The upload starts only
     * if the saved file exists.
     */
    private void uploadPic(Bitmap bitmap, String fileName) {
        //获取路径
        File path = new File(Environment.getExternalStorageDirectory() + "/fanzhen/" + fileName);
        if (!path.getParentFile().exists()) {
            path.getParentFile().mkdirs();
        }
        if (path.exists()) {
            path.delete();
        }
        File imagePath = Utils.saveBitmapFile(bitmap, path);
        Log.e("imagePath", imagePath + "");
        if (imagePath.exists()) {
            // Decoding with `inJustDecodeBounds` reads only the image header, so the MIME type
            // (for example "image/jpeg") is found without loading the pixels; it is passed along
            // with the file to the upload.
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            String path1 = imagePath.getPath();
            BitmapFactory.decodeFile(path1, option);
            String type = option.outMimeType;
            uploadMultiFile(imagePath, fileName, type);
        }
    }


    /**
     * Uploads the saved file, then puts the result into the slot `imgselect` names at the moment
     * the response arrives. The waiting dialog is dismissed on success and on failure alike.
     */
    private void uploadMultiFile(File file, String imgname, String type) {
        MineNetWorkHttp.get().updateHeading(file, imgname, type, new MyOkHttpClient.HttpCallBack<ImgBean>() {
            @Override
            public void onSuccess(ImgBean imgBean) {
                dismissWaitingDialog();
                switch (imgselect) {
                    case 1:
                        // The file names salereturn1.jpg to salereturn3.jpg are reused for every
                        // new photo, so Glide's disk and memory caches are skipped; otherwise a
                        // cached earlier image at the same path could be shown.
                        Glide.with(SaleReturnActivity.this)
                                .load(file)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(iv_explain1);
                        img1 = imgBean.getBody();
                        // Filling a slot makes the next slot visible, so photos are added in
                        // order: slot 2 appears after slot 1 uploads, and slot 3 after slot 2.
                        iv_explain2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        Glide.with(SaleReturnActivity.this)
                                .load(file)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(iv_explain2);
                        iv_explain3.setVisibility(View.VISIBLE);
                        img2 = imgBean.getBody();
                        break;
                    case 3:
                        Glide.with(SaleReturnActivity.this)
                                .load(file)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(iv_explain3);
                        img3 = imgBean.getBody();
                        break;
                }
            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                dismissWaitingDialog();
                showToast(e.getMessage());
            }
        });

    }

    /*
    弹框选择类型
     */
    public void doawShow(String type) {
        // Opens the bottom sheet in refund type mode ("tklx") or reason mode (any other value). If
        // no reasons are loaded yet, this call only starts a reasons fetch and shows no sheet; the
        // user has to tap again once the fetch has succeeded.
        if (list == null || list.size() == 0) {
            OrderNetWorkHttp.get().getOrderReason(data.getOrder_id() + "", new MyOkHttpClient.HttpCallBack<RefundReasonBean>() {
                @Override
                public void onSuccess(RefundReasonBean baseBean) {
                    list = new ArrayList<>();
                    for (int i = 0; i < baseBean.getBody().size(); i++) {
                        list.add(new TypeItem(baseBean.getBody().get(i).getReason_id(), baseBean.getBody().get(i).getReason_info()));
                    }

                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    ToastUtil.show(getActivity(), e.getMessage());
                }
            });
        } else {
            // The sheet, its adapter and every listener are built once on the first open that has
            // reasons; later opens only switch which section is visible.
            if (dialog == null) {
                myView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_select_botton, null);
                LinearLayout ll_qb = (LinearLayout) myView.findViewById(R.id.ll_qb);
                ViewGroup.LayoutParams params = ll_qb.getLayoutParams();//取控件当前的布局参数
                WindowManager wm = this.getWindowManager();
                Display d = wm.getDefaultDisplay();    //为获取屏幕宽、高
                params.width = d.getWidth();          //设置当前控件布局的宽度
                // The sheet content is as wide as the screen and three fifths as tall: on a 1080 ×
                // 1920 display that is 1080 × 1152.
                params.height = (d.getHeight() * 3) / 5;    //设置当前控件布局的高度
                dialog = new ButtomDialogView(getActivity(), myView, true, true);
                tv_title_botton = (TextView) myView.findViewById(R.id.tv_title_botton);
                iv_cacle = (ImageView) myView.findViewById(R.id.iv_cacle);
                rv_select = (RecyclerView) myView.findViewById(R.id.rv_select);
                ll_tklx = (LinearLayout) myView.findViewById(R.id.ll_tklx);
                rl_jtk = (RelativeLayout) myView.findViewById(R.id.rl_jtk);
                rl_thtk = (RelativeLayout) myView.findViewById(R.id.rl_thtk);
                typeAdapter = new TypeAdapter(this, list);
                rv_select.setLayoutManager(new LinearLayoutManager(this));
                rv_select.setAdapter(typeAdapter);
                // Tapping a reason stores its id, as a string, and its text on the order, shows
                // the text on the label and closes the sheet.
                typeAdapter.setOnItemClickLitener(new OnItemClickLitener() {
                    @Override
                    public void onItemClick(int position) {
                        String typeName = list.get(position).getTypeName();
                        data.setReason_id(list.get(position).getTypeId() + "");
                        data.setReason_info(list.get(position).getTypeName());
                        tv_tkyyy.setText(typeName);
                        tv_tkyyy.setSelected(true);
                        dialog.dismiss();
                    }
                });
                iv_cacle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The two type rows set `refund_type` to "1" (refund only) or "2" (return and
                // refund), which the submit step checks for null.
                rl_jtk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_tklxx.setText("仅退款");
                        tv_tklxx.setSelected(true);
                        data.setRefund_type("1");
                        dialog.dismiss();
                    }
                });
                rl_thtk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_tklxx.setText("退货退款");
                        tv_tklxx.setSelected(true);
                        data.setRefund_type("2");
                        dialog.dismiss();
                    }
                });
            }

            // Type mode shows the fixed two-row section and hides the reason list; reason mode
            // does the opposite, and the title changes to match.
            if (type.equals("tklx")) {
                tv_title_botton.setText("选择退款类型");
                rv_select.setVisibility(View.GONE);
                ll_tklx.setVisibility(View.VISIBLE);
            } else {
                tv_title_botton.setText("选择退款原因");
                rv_select.setVisibility(View.VISIBLE);
                ll_tklx.setVisibility(View.GONE);
            }
            dialog.show();
        }
    }

    /**
     * Callback the reason list uses to report which row position was tapped.
     */
    public interface OnItemClickLitener {
        void onItemClick(int position);
    }

    /**
     * Adapter for the reason list in the bottom sheet. It keeps the list object it was given, so
     * items added to that same list later are shown after a data change notification.
     */
    public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {
        public int selectTypeId;
        public List<TypeItem> dataList;
        private BaseActivity context;
        private CommonDialogTitle dialogTitle;

        private OnItemClickLitener mOnItemClickLitener;

        public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        public TypeAdapter(BaseActivity context, List<TypeItem> dataList) {
            this.context = context;
            this.dataList = dataList;
            this.dialogTitle = dialogTitle;
        }

        @Override
        public TypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_return, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(TypeAdapter.ViewHolder holder, final int position) {
            final TypeItem item = dataList.get(position);
            holder.bindData(item, position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            int i = dataList == null ? 0 : dataList.size();
            return i;
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView type;
            View view;
            private TypeItem item;
            private View itemView;

            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                type = (TextView) itemView.findViewById(R.id.type);
            }

            /**
             * Shows the reason text in black and attaches a click listener that reports the
             * position this row was bound for to the registered callback, if any.
             */
            public void bindData(TypeItem item, final int position) {
                this.item = item;
                type.setText(item.typeName);
                type.setTextColor(Color.parseColor("#000000"));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickLitener != null) {
                            mOnItemClickLitener.onItemClick(position);
                        }
                    }
                });
            }

            @Override
            public void onClick(View v) {
            }
        }
    }

}
