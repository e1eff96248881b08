/*
 * Lets a user submit return-shipment details for a refund: it reads the refund record passed in
 * the launching intent, shows the goods, loads a list of logistics companies, and posts the chosen
 * company, a tracking number and two uploaded proof images. The company is chosen in a bottom
 * dialog that is built on first use; TypeAdapter lists the companies in it, and a tapped row sets
 * tkwlid. Each proof image goes through a chain of activity results: pick from the gallery or take
 * a photo, crop it to 300x300, save it to external storage, upload it, then keep the server's
 * returned reference in img1 or img2. imgselect is set when a proof slot is tapped, and both the
 * crop result and the upload response read it to decide which slot to fill.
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
import cn.obmelix.cranemachine.modl.bean.RefundReasonBean;
import cn.obmelix.cranemachine.modl.bean.SaleReturnDetialBean;
import cn.obmelix.cranemachine.modl.bean.TypeItem;
import cn.obmelix.cranemachine.utils.MyOkHttpClient;
import cn.obmelix.cranemachine.utils.Utils;
import cn.obmelix.cranemachine.view.adapter.SaleReturnProcessRvAdapter;
import cn.obmelix.cranemachine.view.myview.ButtomDialogView;
import cn.obmelix.cranemachine.view.myview.CommonDialogTitle;
import cn.jalrilor.commonlibrary.http.exception.ErrorMsgException;
import cn.jalrilor.commonlibrary.utils.ToastUtil;
import cn.jalrilor.commonlibrary.utils.glide.GlideUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SaleAfterActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.iv_shopim)
    ImageView iv_shopim;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.et_wlbh)
    EditText et_wlbh;
    @BindView(R.id.iv_explain1)
    ImageView iv_explain1;
    @BindView(R.id.iv_explain2)
    ImageView iv_explain2;
    @BindView(R.id.tv_tkyyy)
    TextView tv_tkyyy;
    @BindView(R.id.tv_tklxx)
    TextView tv_tklxx;
    /**
     * Uri of the image being worked on: set to the camera output before capture, then overwritten
     * by startPhotoZoom with whichever uri is being cropped.
     */
    private Uri tempUri;
    /**
     * Server references of the two uploaded proof images; each stays empty until the matching
     * upload succeeds, and tv_ok refuses to submit while either is empty.
     */
    private String img1 = "";
    private String img2 = "";
    private String img3 = "";
    /**
     * Proof slot (1 or 2) that the current pick, crop and upload belong to; it is read again when
     * the crop result and the upload response arrive, so it must not change in between.
     */
    private int imgselect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws NullPointerException if the launching intent has no "bundle" extra; data has to
        // be set here because the dialog's refund-type buttons and the tv_ok submit both read it.
        data = (SaleReturnDetialBean.BodyBean.RefundInfoBean) getIntent().getBundleExtra("bundle").getSerializable("RefundInfoBean");
        tv_title.setText("添加退货物流");
        tv_tklxx.setText(data.getReason_info());
        // Only this second text stays visible, so the refund-type label starts as "return and
        // refund".
        tv_tklxx.setText("退货退款");
        tv_tkyyy.setText(data.getReason_info());
        tv_price.setText("￥" + Utils.tos(data.getRefund_amount() + ""));
        GlideUtil.loadImg(this, data.getGoods_image(), iv_shopim, R.drawable.default_cover_goods);
        tv_name.setText(data.getGoods_name());
        tv_content.setText("");
        // Loads the logistics companies early so the first tap on rl_tkwl can open the dialog; if
        // this fails or is still pending, doawShow requests them again.
        OrderNetWorkHttp.get().getLocation(new MyOkHttpClient.HttpCallBack<RefundReasonBean>() {
            @Override
            public void onSuccess(RefundReasonBean baseBean) {
                // A fresh list replaces any previous one; each response item becomes a TypeItem of
                // its id and name, in server order.
                list = new ArrayList<TypeItem>();
                for (int i = 0; i < baseBean.getBody().size(); i++) {
                    list.add(new TypeItem(baseBean.getBody().get(i).getId(), baseBean.getBody().get(i).getName()));
                }


            }

            @Override
            public void onFailed(int code, ErrorMsgException e) {
                ToastUtil.show(getActivity(), e.getMessage());
            }
        });
    }

    @Override
    protected int getLayoutID() {

        return R.layout.activity_sale_after;
    }

    /**
     * Single click dispatcher that ButterKnife binds to the five listed views.
     */
    @OnClick({R.id.iv_back, R.id.tv_ok, R.id.rl_tkwl, R.id.iv_explain1, R.id.iv_explain2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_ok:
                // Submit checks run in order and stop at the first failure with a toast: company
                // chosen, tracking number present and 8 to 18 characters after trimming, then both
                // proof images uploaded. For example "SF12345" (7 characters) is rejected and
                // "SF123456789" (11) passes.
                if (tkwlid==null||tkwlid.equals("")){
                    ToastUtil.show(App.getContext(),"请选择物流公司");
                    return;
                }
                String s = et_wlbh.getText().toString().trim();
                if (s.isEmpty()) {
                    ToastUtil.show(App.getContext(), "请填写物流单号");
                    return;
                }
                if (s.length() < 8 || s.length() > 18) {
                    ToastUtil.show(App.getContext(), "物流单号只能是8-18位");
                    return;
                }
                // Joins the two server references as "img1,img2"; img1 is checked first, so a
                // missing first image is reported even when the second exists.
                String img = "";
                if (!img1.equals("")) {
                    img = img + img1;
                } else {
                    ToastUtil.show(App.getContext(), "请上传2张物流凭证");
                    return;
                }
                if (!img2.equals("")) {
                    img = img + "," + img2;
                } else {
                    ToastUtil.show(App.getContext(), "请上传2张物流凭证");
                    return;
                }
                // When Utils.isFastClick returns false the tap is dropped and nothing is sent.
                if (Utils.isFastClick()) {
                    OrderNetWorkHttp.get().updataSealReturn(data.getRefund_id() + "", tkwlid, s, img, new MyOkHttpClient.HttpCallBack<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean baseBean) {
                            ToastUtil.show(App.getContext(), baseBean.getMsg());
                            // The caller receives Utils.SALAFTERCODE as the result code only on
                            // success; a failure shows a toast and leaves the screen open.
                            setResult(Utils.SALAFTERCODE);
                            finish();
                        }

                        @Override
                        public void onFailed(int code, ErrorMsgException e) {
                            ToastUtil.show(getActivity(), e.getMessage());
                        }
                    });
                }

                break;
            case R.id.rl_tkwl:
                // Any type other than "tklx" shows the company list, so this opens the
                // logistics-company picker.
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
        }
    }

    /**
     * Logistics companies as TypeItems; null until a getLocation response arrives. The dialog's
     * adapter keeps a reference to this same list object.
     */
    private ArrayList<TypeItem> list;
    private ButtomDialogView dialog;

    private View myView;
    private TextView tv_title_botton;
    private ImageView iv_cacle;
    private RecyclerView rv_select;
    private SaleReturnProcessRvAdapter mAdapter;
    private LinearLayout ll_tklx;
    private RelativeLayout rl_jtk;
    private RelativeLayout rl_thtk;
    private TypeAdapter typeAdapter;
    /**
     * Selected company id as text; it stays null until a row is picked, and while it is null
     * submission is blocked.
     */
    private String tkwlid;
    private String refund_sn;
    /**
     * Refund record from the intent; the refund-type buttons in the dialog change it in place.
     */
    private SaleReturnDetialBean.BodyBean.RefundInfoBean data;

    /**
     * Shows the bottom sheet either as the company list or, for "tklx", as the refund-type choice.
     */
    public void doawShow(final String type) {

        // Without loaded logistics companies, only reload them and show no dialog
        if (list == null || list.size() == 0) {
            OrderNetWorkHttp.get().getLocation(new MyOkHttpClient.HttpCallBack<RefundReasonBean>() {
                @Override
                public void onSuccess(RefundReasonBean baseBean) {
                    list = new ArrayList<TypeItem>();
                    for (int i = 0; i < baseBean.getBody().size(); i++) {
                        list.add(new TypeItem(baseBean.getBody().get(i).getId(), baseBean.getBody().get(i).getName()));
                    }

                }

                @Override
                public void onFailed(int code, ErrorMsgException e) {
                    ToastUtil.show(getActivity(), e.getMessage());
                }
            });
            // Nothing reopens the dialog when the list arrives; the user has to tap again.
            return;
        }
        // The dialog and its views are built once and reused, so the listeners and adapter set
        // here stay bound to the list object present at that time.
        if (dialog == null) {
            myView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_select_botton, null);
            LinearLayout ll_qb = (LinearLayout) myView.findViewById(R.id.ll_qb);
            ViewGroup.LayoutParams params =
                    ll_qb.getLayoutParams();
            WindowManager windowManager = getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            // The sheet takes the full screen width and three fifths of the height in pixels; for
            // example, a 1080x1920 display gives a 1080x1152 sheet.
            params.width = display.getWidth();
            params.height = display.getHeight() * 3 / 5;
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
            typeAdapter.setOnItemClickLitener(new SaleReturnActivity.OnItemClickLitener() {
                @Override
                public void onItemClick(int position) {
                    // position comes from the value captured in ViewHolder.bindData and indexes
                    // the same list the adapter shows.
                    String typeName = list.get(position).getTypeName();
                    tkwlid = list.get(position).getTypeId() + "";

                    tv_tkwl.setText(typeName);
                    dialog.dismiss();
                }
            });
            iv_cacle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            rl_jtk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refund type codes: "1" means refund only and "2" means return and refund;
                    // only the label and data change here, and nothing is sent to the server.
                    tv_tklxx.setText("仅退款");
                    data.setRefund_type("1");
                    dialog.dismiss();
                }
            });
            rl_thtk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_tklxx.setText("退货退款");
                    data.setRefund_type("2");
                    dialog.dismiss();
                }
            });
        }
        // One dialog serves both pickers; only the title and which panel is visible change between
        // them.
        if (type.equals("tklx")) {
            tv_title_botton.setText("选择退款类型");
            rv_select.setVisibility(View.GONE);
            ll_tklx.setVisibility(View.VISIBLE);
        } else {
            tv_title_botton.setText("选择物流公司");
            rv_select.setVisibility(View.VISIBLE);
            ll_tklx.setVisibility(View.GONE);

        }
        dialog.show();
    }

    @BindView(R.id.tv_tkwl)
    TextView tv_tkwl;


    /**
     * Adapter over TypeItems that shows each name in black and passes row taps, by position, to
     * the listener set through setOnItemClickLitener.
     */
    public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.ViewHolder> {

        private SaleReturnActivity.OnItemClickLitener mOnItemClickLitener;

        public void setOnItemClickLitener(SaleReturnActivity.OnItemClickLitener mOnItemClickLitener) {
            this.mOnItemClickLitener = mOnItemClickLitener;
        }

        public int selectTypeId;

        public List<TypeItem> dataList;

        private CommonDialogTitle dialogTitle;

        public TypeAdapter(BaseActivity activity, List<TypeItem> dataList) {
            this.context = activity;
            this.dataList = dataList;
            this.dialogTitle = dialogTitle;
        }

        private BaseActivity context;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_type_return, parent, false);

            ViewHolder holder = new ViewHolder(view);

            return holder;
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TypeItem item = dataList.get(position);

            holder.bindData(item, position);


        }

        @Override
        public int getItemCount() {
            // A null list shows no rows instead of failing.
            return dataList == null ? 0 : dataList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            View view;
            private View itemView;

            TextView type;

            private TypeItem item;

            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                type = (TextView) itemView.findViewById(R.id.type);
            }

            /**
             * Each rebind installs a new click listener, so a recycled row reports the position it
             * is currently bound to.
             */
            public void bindData(TypeItem item, int position) {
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

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Storage permissions requested together before an image is picked or taken.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};


    //选择拍照或相册
    public void showLogo() {

        // The permission prompts are started but not awaited: the chooser dialog opens right away,
        // and showCamera checks camera permission again when it is actually used.
        int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
        int check = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
        if (check != PackageManager.PERMISSION_GRANTED) {
            String[] perms = {"android.permission.CAMERA"};
            ActivityCompat.requestPermissions(this, perms, 301);
        }
        View logoView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dialog_logo, null);
        final AlertDialog logoDialog = new AlertDialog.Builder(getActivity()).setView(logoView).create();
        logoView.findViewById(R.id.tv_photograph).setOnClickListener(new View.OnClickListener() { //拍照
            @Override
            public void onClick(View view) {
                logoDialog.dismiss();
                showCamera();
            }
        });
        logoView.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {//打开相册
            @Override
            public void onClick(View view) {
                logoDialog.dismiss();
                openxc();
            }
        });
        logoDialog.show();
    }

    /**
     * Opens the gallery picker limited to images; the chosen item's uri comes back in
     * onActivityResult under IMAGE_CODE.
     */
    private void openxc() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, IMAGE_CODE);
    }

    /**
     * Request codes that route results in onActivityResult: gallery pick, camera capture and crop.
     */
    private static final int IMAGE_CODE = 100;
    private static final int CAMERA_CODE = 101;
    private static final int CROP_CODE = 102;

    private void showCamera() {
        int check = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
        if (check == PackageManager.PERMISSION_GRANTED) {
            Intent intent;
            File photoFile;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                photoFile = createImagePathFile(this);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                tempUri = FileProvider.getUriForFile(getActivity(), "cn.obmelix.cranemachine.fileprovider", photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                startActivityForResult(intent, CAMERA_CODE);
            } else {

                tempUri = createImagePathUri(this);
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                startActivityForResult(intent, CAMERA_CODE);
            }
        } else {
            String[] perms = {"android.permission.CAMERA"};
            ActivityCompat.requestPermissions(this, perms, 301);
            ToastUtil.show(App.getContext(), "请检查相机权限");
        }
    }

    //相机临时图片
    public final String USER_IMAGE_NAME = "image.png";

    /**
     * Deletes any earlier capture so the camera writes a fresh file, then returns the File for
     * FileProvider to wrap.
     */
    public File createImagePathFile(Activity activity) {
        File pathFile = new File(activity.getExternalCacheDir(), USER_IMAGE_NAME);
        if (pathFile.exists()) {
            pathFile.delete();
            pathFile = new File(activity.getExternalCacheDir(), USER_IMAGE_NAME);
        }
        Uri fromFile = Uri.fromFile(pathFile);
        return pathFile;
    }

    /**
     * 获得照片的输出保存Uri
     */
    public Uri createImagePathUri(Activity activity) {
        File pathFile = new File(activity.getExternalCacheDir(), USER_IMAGE_NAME);
        if (pathFile.exists()) {
            pathFile.delete();
            pathFile = new File(activity.getExternalCacheDir(), USER_IMAGE_NAME);
        }
        Uri imageFilePath = Uri.fromFile(pathFile);
        return imageFilePath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Utils.MYINFORMATICAACTIVITYCODE && resultCode == Utils.ADDRESSLISTACTIVITYCODE) {
        }
        // Result codes are not checked: a cancelled pick returns null data and stops here, and
        // after a cancelled capture tempUri points to a file that was deleted and not rewritten,
        // so it fails to load and startPhotoZoom returns.
        switch (requestCode) {
            case IMAGE_CODE:
                if (data == null) {
                    return;
                }
                startPhotoZoom(data.getData());
                break;
            case CAMERA_CODE:
                startPhotoZoom(tempUri);
                break;
            case CROP_CODE:
                if (data == null) {
                    return;
                }
                // imgselect picks the local file name, so each slot overwrites its own file on
                // every upload.
                switch (imgselect) {
                    case 1:
                        setImageToView(data, "salereturnwl1.jpg");
                        break;
                    case 2:
                        setImageToView(data, "salereturnwl2.jpg");
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Decodes the whole image only to show that the uri is readable; any failure is logged and
     * yields null.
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
     * 裁剪
     */

    protected void startPhotoZoom(Uri uri) {
        // A null uri or an unreadable image ends the chain with no message.
        if (uri == null) {
            return;
        }

        Bitmap bitmap = getBitmapFromUri(uri);
        if (bitmap == null) {
            return;
        }
        // From here on tempUri holds the source being cropped, which for a gallery pick is not the
        // camera file.
        tempUri = uri;
        // Uses the camera app's crop action with a square 1:1 frame, scaled to a 300x300 JPEG.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // return-data asks the cropper to put the bitmap in the result extras; the EXTRA_OUTPUT
        // below also names small.jpg at the storage root, which setImageToView reads when no
        // extras come back.
        intent.putExtra("return-data", true);

        intent.putExtra("noFaceDetection", true); // 去除人脸检测
        parseur = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, parseur);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CROP_CODE);
    }

    private static String mFile = null;

    //图片保持本地存储地址
    public static String getPath() {
        // The path is built on the first call and cached in the static field for later calls.
        if (mFile == null) {
            mFile = Environment.getExternalStorageDirectory() + "/materil/temp.jpg";
        }
        return mFile;
    }

    private Uri parseur;

    /**
     * 保存裁剪之后的图片数据
     */
    protected void setImageToView(Intent data, String fileName) {
        // Prefers the bitmap returned in extras under "data"; only when there are no extras at all
        // does it decode small.jpg through parseur. An IOException there is printed and nothing is
        // uploaded.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            uploadPic(photo, fileName);
        } else {
            Bitmap photo = null;

            try {
                InputStream in = getContentResolver().openInputStream(parseur);
                try {
                    photo = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
                uploadPic(photo, fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上传服务器
     */
    private void uploadPic(Bitmap bitmap, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + fileName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The image is saved at the storage root under fileName, for example salereturnwl1.jpg,
        // replacing the earlier image for that slot.
        File PHOTO_DIR = new File(Environment.getExternalStorageDirectory().getPath());
        File avaterFile = new File(PHOTO_DIR, fileName);
        File imagePath = Utils.saveBitmapFile(bitmap, avaterFile);
        Log.e("imagePath", imagePath + "");
        if (imagePath.exists()) {
            // The upload goes ahead only when the saved file exists, and it carries the MIME type
            // found here.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            String path = imagePath.getPath();
            // 只读取图片信息以获得其类型
            BitmapFactory.decodeFile(path, opts);
            String type = opts.outMimeType;

            uploadMultiFile(imagePath, fileName, type);
        }
    }

    /**
     * 上传图片
     */
    private void uploadMultiFile(File file, String imgname, String type) {
        // Sends through MineNetWorkHttp.updateHeading; the response body is the server's reference
        // for the uploaded image.
        MineNetWorkHttp.get().updateHeading(file, imgname, type, new MyOkHttpClient.HttpCallBack<ImgBean>() {
            @Override
            public void onSuccess(ImgBean imgBean) {
                dismissWaitingDialog();
                // imgselect is read when the response arrives, not when the upload started.
                switch (imgselect) {
                    case 1:
                        // Memory and disk caching are skipped because each slot reuses one file
                        // name, so a cached copy would show the previous image.
                        Glide.with(SaleAfterActivity.this).load(file).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(iv_explain1);
                        img1 = imgBean.getBody();
                        // The second slot becomes visible only after the first image has uploaded.
                        iv_explain2.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        Glide.with(SaleAfterActivity.this).load(file).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(iv_explain2);
                        img2 = imgBean.getBody();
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
}
