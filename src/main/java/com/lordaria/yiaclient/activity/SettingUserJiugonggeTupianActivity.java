/*
 * Lets the user set a background picture for each of nine grid cells, one per key in typeKeys. On
 * start it works out the image size, prepares one per-user JPEG file on external storage, and
 * loads the current profile so updateView can fill each cell from the server. Tapping a cell
 * stores its key in currentType, empties photoFile and opens a camera/album chooser.
 * onActivityResult then handles the camera (100), crop (102) and album (101) results: it
 * straightens rotated photos, checks for a minimum of 320x548 and starts UploadPhotoTask.
 * photoFile and currentType are shared across these steps, and each task and the handler are given
 * this activity.
 */
package com.lordaria.yiaclient.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lordaria.client.bean.ActorMainBean;
import com.lordaria.client.common.AppConfig;
import com.lordaria.client.common.MyApplication;
import com.lordaria.client.engine.ProfileApi;
import com.lordaria.client.util.ActivityStack;
import com.lordaria.client.util.BitmapUtils;
import com.lordaria.client.util.DialogHelper;
import com.lordaria.client.util.ImageUtil;
import com.lordaria.client.util.Logger;
import com.lordaria.client.util.NetworkUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 九宫格背景图片设置
 */
public class SettingUserJiugonggeTupianActivity extends BaseActivity {

    int imageWidth;//按屏幕计算的图片宽度
    int imageHeight;//按屏幕计算的图片高度
    ProfileApi uploader;
    /**
     * The path is fixed per user, /1A/sendphoto/<currentUserId>_jiugongge.jpg under external
     * storage, or null if its parent folders could not be made. The camera, crop and album results
     * all read and overwrite this one file.
     */
    File photoFile;//图片将要上传的文件
    MyApplication app;//全局变量
    Context context;//上下文
    /**
     * Holds one of typeKeys. It is set when a cell is tapped and read by setImageForType to choose
     * the view.
     */
    String currentType;//当前选择的图片类型
    LinearLayout progressLayout;//进度等待
    private TextView progressText;//进度文字

    private ImageView wenziImage;    //文字
    private ImageView shyinImage;    //声音
    private ImageView tupianImage;    //图片
    private ImageView shipinImage;    //视频
    private ImageView yinyueImage;    //音乐
    private ImageView liaobaImage;    //聊吧
    private ImageView xchengImage;    //行程
    private ImageView fensiImage;    //粉丝
    private ImageView jianliImage;    //简历


    /**
     * Built on first use, then kept and reused for later taps.
     */
    private AlertDialog pickDialog;

    /**
     * Order must match the image-view cases in onClick and the branches of setImageForType. Index
     * 5 is "huati", which is shown in liaobaImage, the same pairing as getHuati in
     * updateView.
     */
    String[] typeKeys = {"wenben", "shyin", "tupian", "shipin", "yinyue", "huati", "xcheng", "fensi", "jianli",};

    private DisplayImageOptions displayOptions;

    @Override
    public void initView() {
        setContentView(R.layout.activity_open_member_stepthree);

        // Display options must exist before loadActorInfo can lead to updateView displaying
        // images.
        initDisplayOptions();

        setTitleText("九宫格背景图片设置");

        context = this.getApplicationContext();
        // The application context is cast to MyApplication to reach createParentDirs and
        // createAppDir.
        app = (MyApplication) context;

        progressLayout = (LinearLayout) findViewById(R.id.ly_progress);//进度等待栏目
        // Hidden until an upload shows it; the submit case in onClick checks this visibility.
        progressLayout.setVisibility(View.GONE);
        progressText = (TextView) findViewById(R.id.tv_progress);//进度等待提示文字
        progressText.setText("正在上传图片请稍等...");//设置等待提示文字
        this.wenziImage = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_wenzi);
        this.shyinImage = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_shyin);
        this.tupianImage = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_tupian);
        this.shipinImage = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_shipin);
        this.yinyueImage = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_yinyue);
        this.liaobaImage = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_liaoba);
        this.xchengImage = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_xcheng);
        this.fensiImage = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_fansi);
        this.jianliImage = (ImageView) findViewById(R.id.activity_open_member_stepthree_imageview_jianli);
        uploader = new ProfileApi(this.getApplicationContext());

        computeImageSize();//计算图片需要设置的大小
        // If the folders cannot be made, photoFile stays null, so clearPhotoFile does nothing and
        // isImageValid always returns false.
        if (app.createParentDirs("/1A/sendphoto/" + AppConfig.currentUserId + "_jiugongge.jpg")) {
            photoFile = new File(Environment.getExternalStorageDirectory(),
                    "/1A/sendphoto/" + AppConfig.currentUserId + "_jiugongge.jpg");
        } else {
            photoFile = null;
        }
        // Called last, so the views, uploader and photoFile are ready before profile data arrives.
        loadActorInfo();//加载信息
    }

    // 九宫格图片的显示参数，默认图为common_tupian
    private void initDisplayOptions() {
        // The same default drawable covers loading, an empty URI and a failure, so a cell with no
        // stored image shows the default tile. RGB_565 uses 2 bytes per pixel instead of 4.
        displayOptions = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.common_tupian)
                .showImageForEmptyUri(R.drawable.common_tupian)
                .showImageOnFail(R.drawable.common_tupian)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public void initListeners() {
        wenziImage.setOnClickListener(this);
        shyinImage.setOnClickListener(this);
        tupianImage.setOnClickListener(this);
        shipinImage.setOnClickListener(this);
        yinyueImage.setOnClickListener(this);
        liaobaImage.setOnClickListener(this);
        xchengImage.setOnClickListener(this);
        fensiImage.setOnClickListener(this);
        jianliImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // rl_back and bt_back share the same exit path.
        switch (view.getId()) {
            case R.id.rl_back:
            case R.id.bt_back:
                ActivityStack.getInstance().removeActivity(this);
                overridePendingTransition(R.anim.tran_pre_in, R.anim.tran_pre_out);
                break;
            // Each cell case does the same three steps. It records the key, then empties photoFile
            // so that leftover data from an earlier pick fails the length check in isImageValid,
            // then shows the chooser.
            case R.id.activity_open_member_stepthree_imageview_wenzi:    //文本
                currentType = typeKeys[0];
                clearPhotoFile();
                showPickDialog();
                break;
            case R.id.activity_open_member_stepthree_imageview_shyin:    //声音
                currentType = typeKeys[1];
                clearPhotoFile();
                showPickDialog();
                break;
            case R.id.activity_open_member_stepthree_imageview_tupian:    //图片
                currentType = typeKeys[2];
                clearPhotoFile();
                showPickDialog();
                break;
            case R.id.activity_open_member_stepthree_imageview_shipin:    //视频
                currentType = typeKeys[3];
                clearPhotoFile();
                showPickDialog();
                break;
            case R.id.activity_open_member_stepthree_imageview_yinyue:    //音乐
                currentType = typeKeys[4];
                clearPhotoFile();
                showPickDialog();
                break;
            case R.id.activity_open_member_stepthree_imageview_liaoba:    //聊天
                currentType = typeKeys[5];
                clearPhotoFile();
                showPickDialog();
                break;
            case R.id.activity_open_member_stepthree_imageview_xcheng:    //行程
                currentType = typeKeys[6];
                clearPhotoFile();
                showPickDialog();
                break;
            case R.id.activity_open_member_stepthree_imageview_fansi:    //粉丝
                currentType = typeKeys[7];
                clearPhotoFile();
                showPickDialog();
                break;
            case R.id.activity_open_member_stepthree_imageview_jianli:    //简历
                currentType = typeKeys[8];
                clearPhotoFile();
                showPickDialog();
                break;
            case R.id.activity_fans_city_bt_add://提交发送
                // Only shows a warning while an upload's progress layout is visible; otherwise the
                // click does nothing.
                if (progressLayout.getVisibility() != View.GONE) {
                    Toast.makeText(context, "正在上传图片请稍等...", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 调用系统拍照或者相册，获取图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results are ignored, leaving photoFile as clearPhotoFile left it.
        if (resultCode == Activity.RESULT_OK) {
            // Request codes 100 and 101 are not started in this class; 102 comes from cropImage.
            if (requestCode == 100) {//启用相机获取图片后
                int digree = ImageUtil.readPictureDegree(photoFile.getAbsolutePath());//读取图片的旋转角度
                // A positive angle means the stored photo is rotated. The photo is decoded, saved,
                // rotated and saved again, so the next step sees an upright image.
                if (digree > 0) {//如果图片需要旋转角度，则进行旋转
                    Bitmap b = BitmapUtils.decodeFile(photoFile.getAbsolutePath());//获取相机图片
                    photoFile = ImageUtil.saveBitmap(b, photoFile);//保存图片
                    b = ImageUtil.rotateBitmap(photoFile.getAbsolutePath(), digree);//按角度旋转
                    photoFile = ImageUtil.saveBitmap(b, photoFile);//返回图片
                }
                // A camera photo always goes through cropping, which writes back into photoFile
                // and returns with code 102.
                cropImage(Uri.fromFile(photoFile));//调用剪裁函数
            } else if (requestCode == 102) {//处理裁剪后的图片
                // The crop result was written into photoFile through the "output" extra set in
                // cropImage.
                Bitmap bitmap = BitmapFactory.decodeFile(photoFile
                        .getAbsolutePath());

                // Uploads only when the file is non-empty and the decoded image is at least
                // 320x548.
                if (isImageValid(bitmap)) {
                    uploadImage();//上传重新设置的图片
                }
                // The bitmap is used here only for the size check, so it is recycled right away.
                if (bitmap != null) {
                    bitmap.recycle();
                }
            } else if (requestCode == 101) {

                Bitmap photo;

                // The album result skips cropping: after any rotation, the file is checked and
                // uploaded directly.
                int digree = ImageUtil.readPictureDegree(photoFile.getAbsolutePath());//读取图片的旋转角度
                if (digree > 0) {
                    Bitmap b = BitmapUtils.decodeFile(photoFile.getAbsolutePath());//decode图片
                    photoFile = ImageUtil.saveBitmap(b, photoFile);//保存图片
                    b = ImageUtil.rotateBitmap(photoFile.getAbsolutePath(), digree);//按角度旋转
                    photoFile = ImageUtil.saveBitmap(b, photoFile);//图片保存
                    photo = b;
                } else {
                    photo = BitmapUtils.decodeFile(photoFile.getAbsolutePath());
                }

                if (isImageValid(photo)) {
                    uploadImage();//上传重新设置的图片
                }
                if (photo != null) {
                    photo.recycle();
                }
            }

        }
    }

    /**
     * 判断图片是否合格
     *
     * @param bitmap
     * @return boolean
     */
    private boolean isImageValid(Bitmap bitmap) {
        boolean isValid = false;
        // Returns false with no message when photoFile is null, the file is empty or decoding gave
        // null; only the too-small case shows a toast.
        if (photoFile != null && photoFile.length() > 0 && bitmap != null) {
            // Uses the same 320x548 as the crop output, so an exact crop passes. For example,
            // 320x547 fails.
            if (bitmap.getWidth() >= 320
                    && bitmap.getHeight() >= 548) {
                isValid = true;
            } else {
                Toast.makeText(context, "图片太小", Toast.LENGTH_SHORT).show();
                // Emptying the file makes later length checks fail until a new image is written.
                clearFile(photoFile);
            }
        }
        return isValid;
    }

    /**
     * 作用：清空文件内容
     *
     * @param file 要清空的文件
     */
    private void clearFile(File file) {
        if (file != null) {
            try {
                // FileWriter opens in overwrite mode, so the file is cut to zero length; writing
                // "" leaves it empty.
                FileWriter localFileWriter = new FileWriter(file);
                localFileWriter.write("");
                localFileWriter.close();
            } catch (IOException localIOException) {
                localIOException.printStackTrace();
            }
        }
    }

    // 调出对话框
    private void showPickDialog() {
        // When createAppDir returns false, a toast is shown instead of the chooser.
        if (app.createAppDir()) {
            if (pickDialog == null) {
                // Item 0 is the camera and item 1 is the album; AvatarPickerListener receives this
                // activity to act on the choice.
                pickDialog = new AlertDialog.Builder(this).setItems(
                        new String[]{"相机", "相册"},
                        new AvatarPickerListener(this)).create();
            }
            // Stops a second show call on a dialog that is already visible.
            if (!pickDialog.isShowing()) {
                pickDialog.show();
            }
        } else {
            DialogHelper.showToast(context, "SD卡不可用");
        }
    }

    // 选取图片成功后，设置imageView
    final void setImageForType(Bitmap bit) {

        Logger.error("选取图片最总大小", bit.getWidth() + "+" + bit.getHeight());

        // currentType must already be set by a cell tap, because equals is called on it. If no key
        // matches, no view changes.
        if (currentType.equals(typeKeys[0])) {
            this.wenziImage.setImageBitmap(bit);
        } else if (currentType.equals(typeKeys[1])) {
            this.shyinImage.setImageBitmap(bit);
        } else if (currentType.equals(typeKeys[2])) {
            this.tupianImage.setImageBitmap(bit);
        } else if (currentType.equals(typeKeys[3])) {
            this.shipinImage.setImageBitmap(bit);
        } else if (currentType.equals(typeKeys[4])) {
            this.yinyueImage.setImageBitmap(bit);
        } else if (currentType.equals(typeKeys[5])) {
            this.liaobaImage.setImageBitmap(bit);
        } else if (currentType.equals(typeKeys[6])) {
            this.xchengImage.setImageBitmap(bit);
        } else if (currentType.equals(typeKeys[7])) {
            this.fensiImage.setImageBitmap(bit);
        } else if (currentType.equals(typeKeys[8])) {
            this.jianliImage.setImageBitmap(bit);
        }
    }

    void updateView(ActorMainBean actorBean) {

        // A cell is loaded only when its img is non-null and non-empty; otherwise the view keeps
        // its current picture. The address is a fixed base plus img plus imgext. Each getter such
        // as getWenben() must return non-null.
        if (actorBean.getWenben().getImg() != null && !actorBean.getWenben().getImg().equals("")) {
            ImageLoader.getInstance().displayImage("http://images.example/" + actorBean.getWenben().getImg() + actorBean.getWenben().getImgext(), wenziImage, displayOptions);
        }

        if (actorBean.getShyin().getImg() != null && !actorBean.getShyin().getImg().equals("")) {
            ImageLoader.getInstance().displayImage("http://images.example/" + actorBean.getShyin().getImg() + actorBean.getShyin().getImgext(), shyinImage, displayOptions);
        }
        if (actorBean.getTupian().getImg() != null && !actorBean.getTupian().getImg().equals("")) {
            ImageLoader.getInstance().displayImage("http://images.example/" + actorBean.getTupian().getImg() + actorBean.getTupian().getImgext(), tupianImage, displayOptions);
        }
        if (actorBean.getShipin().getImg() != null && !actorBean.getShipin().getImg().equals("")) {
            ImageLoader.getInstance().displayImage("http://images.example/" + actorBean.getShipin().getImg() + actorBean.getShipin().getImgext(), shipinImage, displayOptions);
        }
        if (actorBean.getYinyue().getImg() != null && !actorBean.getYinyue().getImg().equals("")) {
            ImageLoader.getInstance().displayImage("http://images.example/" + actorBean.getYinyue().getImg() + actorBean.getYinyue().getImgext(), yinyueImage, displayOptions);
        }
        // The huati entry fills liaobaImage, matching typeKeys[5].
        if (actorBean.getHuati().getImg() != null && !actorBean.getHuati().getImg().equals("")) {
            ImageLoader.getInstance().displayImage("http://images.example/" + actorBean.getHuati().getImg() + actorBean.getHuati().getImgext(), liaobaImage, displayOptions);
        }
        if (actorBean.getXcheng().getImg() != null && !actorBean.getXcheng().getImg().equals("")) {
            ImageLoader.getInstance().displayImage("http://images.example/" + actorBean.getXcheng().getImg() + actorBean.getXcheng().getImgext(), xchengImage, displayOptions);
        }
        if (actorBean.getFensi().getImg() != null && !actorBean.getFensi().getImg().equals("")) {
            ImageLoader.getInstance().displayImage("http://images.example/" + actorBean.getFensi().getImg() + actorBean.getFensi().getImgext(), fensiImage, displayOptions);
        }
        if (actorBean.getJianli().getImg() != null && !actorBean.getJianli().getImg().equals("")) {
            ImageLoader.getInstance().displayImage("http://images.example/" + actorBean.getJianli().getImg() + actorBean.getJianli().getImgext(), jianliImage, displayOptions);
        }

    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        // With no network, a toast is shown and no upload task starts.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new UploadPhotoTask(this).execute();
        }
    }

    /**
     * Created when the activity is constructed and bound to it through the handler's constructor.
     */
    Handler handler = new JiugonggeProgressHandler(this);

    /**
     * 加载演员信息
     */
    private void loadActorInfo() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.net_exception, Toast.LENGTH_SHORT).show();
        } else {
            new LoadActorInfoTask(this).execute();
        }
    }

    /**
     * 计算图片需要设置的大小
     */
    private void computeImageSize() {

        // Integer division truncates at each step. For a 1080x1920 screen: 1080*320/640 = 540, /3
        // = 180 wide; 1920*548/1136 = 926, /3 = 308 high.
        this.imageWidth = (AppConfig.screenWidth * 320) / 640 / 3;
        this.imageHeight = (AppConfig.screenHeight * 548) / 1136 / 3;

        Logger.error("设置图片大小", imageWidth + "+" + imageHeight + "+" + AppConfig.screenWidth + "+" + AppConfig.screenHeight);

    }

    /**
     * 作用：选取图片之前，清空photoFile中的内容
     */
    private void clearPhotoFile() {
        // Does the same as clearFile, applied to photoFile and with the null check inside the try.
        try {
            if (photoFile != null) {
                FileWriter localFileWriter = new FileWriter(photoFile);
                localFileWriter.write("");
                localFileWriter.close();
            }
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        }
    }

    /**
     * 剪裁
     *
     * @param uri
     */
    public void cropImage(Uri uri) {
        // 调用系统中自带的图片剪裁
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The aspect ratio and output size are both 320x548, the minimum that isImageValid
        // accepts.
        intent.putExtra("aspectX", 320);
        intent.putExtra("aspectY", 548);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 548);
        // 裁剪结果写入photoFile
        intent.putExtra("output", Uri.fromFile(photoFile));
        intent.putExtra("outputFormat", "JPEG");
        // The result returns to onActivityResult with request code 102.
        startActivityForResult(intent,
                102);
    }

}
