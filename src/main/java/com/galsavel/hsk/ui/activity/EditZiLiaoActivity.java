/*
 * Profile editing screen: it shows the nickname and avatar loaded from the server, links to the
 * password, nickname and settings screens, and replaces the avatar through a pick-or-shoot, crop,
 * save and upload chain. Tapping the avatar opens PhotoPopupWindow, whose gallery or camera button
 * first checks permissions, requesting them with code 200 or 300 and resuming in
 * onRequestPermissionsResult once they are granted. Both image sources lead to onActivityResult,
 * which sends the image to the system crop activity. The crop writes crop.jpg under PictureUtil's
 * root directory. setPicToView re-encodes it to Icon/user_head_icon.jpg and stores that path in
 * InfoPrefs, and showHeadImage then displays and uploads it. The camera and crop steps find their
 * output by fixed file names rather than through the result intent.
 */
package com.galsavel.hsk.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmetro.common.base.BaseActivity;
import com.pelmetro.common.baserx.CommonSubscriber;
import com.pelmetro.common.baserx.RxUtil;
import com.pelmetro.common.util.SPCommon;
import com.pelmetro.common.util.ToastUtil;
import com.pelmetro.common.view.MyToolBar;
import com.galsavel.hsk.R;
import com.galsavel.hsk.api.Api;
import com.galsavel.hsk.head.Constants;
import com.galsavel.hsk.head.InfoPrefs;
import com.galsavel.hsk.head.PhotoPopupWindow;
import com.galsavel.hsk.head.PictureUtil;
import com.galsavel.hsk.model.MyInfoBean;
import com.galsavel.hsk.model.NullBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class EditZiLiaoActivity extends BaseActivity {

    SimpleDraweeView civHead;
    TextView tvName;
    LinearLayout linMiMa,linName,linSetting;
    MyToolBar toolbar;

    PhotoPopupWindow mPhotoPopupWindow;
    /**
     * Name of the camera capture file in PictureUtil's root directory, and also of the saved
     * avatar inside its Icon subfolder.
     */
    private static final String IMAGE_FILE_NAME = "user_head_icon.jpg";
    private static final String IMAGE_FILE_XC= "user_xc_icon.jpg";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult to tell which
     * step of the avatar chain has just finished.
     */
    private final static int REQUEST_IMAGE_GET = 0;
    private final static int REQUEST_IMAGE_CAPTURE = 1;
    private final static int REQUEST_SMALL_IMAGE_CUTTING = 2;

    private final static int REQUEST_IMAGE_CAPTURE1 = 11;


    @Override
    public void initEventAndData() {
        // Opens the "user_info" preference store before anything reads or writes it; setPicToView
        // and showHeadImage use it to pass the avatar path.
        InfoPrefs.init("user_info");
        toolbar=findViewById(R.id.mybar);
        toolbar
                .setTitleText("修改资料")
                .setBackFinish();
        toolbar.setCommonBackgroundColor(0xFF066CEC);

        civHead = findViewById(R.id.civHead);
        tvName = findViewById(R.id.tvName);
        linMiMa = findViewById(R.id.linMiMa);
        linName = findViewById(R.id.linName);
        linSetting = findViewById(R.id.linSetting);

        Log.e("type", SPCommon.getString("type", ""));

        // The settings entry is shown only for the TEAM_LEADER and TEAM_STAFF types stored in
        // SPCommon. Any other value, including a missing one read as "", hides it with INVISIBLE,
        // so it still takes its layout space.
        if (SPCommon.getString("type", "").equals("TEAM_LEADER")) {
            linSetting.setVisibility(View.VISIBLE);

        } else if (SPCommon.getString("type", "").equals("TEAM_STAFF")) {
            linSetting.setVisibility(View.VISIBLE);
        } else {
            linSetting.setVisibility(View.INVISIBLE);
        }

        linMiMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(EditZiLiaoActivity.this,FindPassActivity.class);
                startActivity(intent);
            }
        });
        linName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(EditZiLiaoActivity.this,UpdateNameActivity.class);
                startActivity(intent);
            }
        });
        linSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setClass(EditZiLiaoActivity.this,SettingActivity.class);
                startActivity(intent);
            }
        });

        civHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editAvatarorXC();
            }
        });

        getInfo();
    }
    public void getInfo() {
        Api.toSubscriber(Api.toScheculer(Api.createTBService().getInfo()).compose(RxUtil.handleResult()), new CommonSubscriber<MyInfoBean>(this) {
            @Override
            protected void _onNext(MyInfoBean res) {
                Log.e("MyInfoBean", res.toString());
                if (res != null) {
                    tvName.setText(res.getNickname() + "");
                    // The picture string is parsed as a URI and handed to the Fresco view to load;
                    // without a picture the view keeps whatever the layout gave it.
                    if (res.getProfilePicture() != null) {
                        Uri uri= Uri.parse(res.getProfilePicture());
                        civHead.setImageURI(uri);

                    }

                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtil.show(message + "");
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_ziliao;
    }

    @Override
    public void showError(int errorType, String msg) {
        ToastUtil.show(msg + "");
    }


    /**
     * Reads the whole file at path into one byte array and returns it as Base64 text (DEFAULT
     * flags, so with line breaks). It returns null for an empty path or when reading throws, and
     * closes the stream in every case.
     */
    public static String imageToBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data = null;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //读入数组
            is.read(data);
            //用默认的编码格式进行编码
            result = Base64.encodeToString(data, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return result;
    }


    //头像
    public void upUserAvatar(File filePath){

        // Sends the file as a multipart form part named "file" with content type image/jpg and its
        // own file name; a non-null response shows a success toast, and an error shows its
        // message.
        RequestBody body=RequestBody.create(MediaType.parse("image/jpg"), filePath);
        MultipartBody.Part parts=MultipartBody.Part.createFormData("file",filePath.getName(),body);

        Api.toSubscriber(Api.toScheculer(Api.createTBService().updateProfilePicture(parts)).compose(RxUtil.handleResult()), new CommonSubscriber<NullBean>(this) {
            @Override
            protected void _onNext(NullBean res) {
                if (res!= null ){
                    ToastUtil.show("修改成功");
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUtil.show(message+"");
            }
        });

    }


    private void editAvatarorXC() {
        // Makes sure PictureUtil's root directory exists, since the camera and crop outputs are
        // written there.
        PictureUtil.mkdirRootDirectory();
        // 实例化PhotoPopupWindow
        mPhotoPopupWindow = new PhotoPopupWindow(EditZiLiaoActivity.this,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Gallery button: without storage write permission it asks for it with
                        // code 200 and leaves the popup open; onRequestPermissionsResult continues
                        // the pick once permission is granted.
                        if (ContextCompat.checkSelfPermission(EditZiLiaoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(EditZiLiaoActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                        } else {
                            mPhotoPopupWindow.dismiss();
                            Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
                            intentFromGallery.setType("image/*");
                            // resolveActivity checks that some app handles ACTION_PICK for images;
                            // otherwise startActivityForResult would throw
                            // ActivityNotFoundException, so a toast is shown instead.
                            if (intentFromGallery.resolveActivity(getPackageManager()) != null) {
                                startActivityForResult(intentFromGallery, REQUEST_IMAGE_GET);
                            } else {
                                Toast.makeText(EditZiLiaoActivity.this, "未找到图片查看器", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Camera button: if either the camera or the storage permission is missing, both
                // are requested together with code 300.
                if (ContextCompat.checkSelfPermission(EditZiLiaoActivity.this, Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(EditZiLiaoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(EditZiLiaoActivity.this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 300);
                } else {
                    mPhotoPopupWindow.dismiss();
                    imageCapture();
                }
            }
        });
        // A freshly inflated copy of this activity's layout is used only as the view passed to
        // showAtLocation, which places the popup at the bottom centre.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_edit_ziliao, null);
        //显示窗口
        mPhotoPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
                , 0, 0); //设置layout在PopupWindow中显示的位置

    }

    /**
     * Launches the system crop action on uri, asking for a 1:1 square scaled to 300x300. The
     * result is written as JPEG to crop.jpg instead of being returned as a bitmap, and it arrives
     * in onActivityResult as REQUEST_SMALL_IMAGE_CUTTING.
     */
    private void startPhotoZoom(Uri uri) {
        //调取系统裁剪
        Log.d("head", "Uri = " + uri.toString());
        // Any earlier crop.jpg is deleted first, so the file read after this crop is the one this
        // crop wrote.
        File cropfile = new File(PictureUtil.getRootDirectory(), "crop.jpg");
        try {
            if (cropfile.exists()) {
                cropfile.delete();
                Log.e("head", "delete");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri cropUri = Uri.fromFile(cropfile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From API 24 the source may be a FileProvider content URI, so the crop app is granted
        // read access to it.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");

// crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("scale", true);
        //return-data为true时，会直接返回bitmap数据，
        // 但是大图裁剪时会出现问题，推荐下面定义输出
        //Uri格式，设置为false
        intent.putExtra("return-data", false);
        Log.e("head", "cropUri = " + cropUri.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG
                .toString()); // 图片格式

        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, REQUEST_SMALL_IMAGE_CUTTING);
    }

    private void imageCapture() {
        // 调用相机拍照，结果保存到本地文件
        File curfile = new File(PictureUtil.getRootDirectory(), IMAGE_FILE_NAME);
        Intent intentFromCapture;
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= 24) {
            intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fileUri = FileProvider.getUriForFile(EditZiLiaoActivity.this, "com.galsavel.hsk.FileProvider", curfile);
        } else {
            intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            fileUri = Uri.fromFile(curfile);
        }
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        Log.e("head","before take photo"+fileUri.toString());
        startActivityForResult(intentFromCapture, REQUEST_IMAGE_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results move the chain forward; a cancelled pick, photo or crop is just
        // logged and the avatar stays as it was.
        Uri picURI = null;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE_GET:
                    // 从相册选择
                    picURI = PictureUtil.getImageUri(EditZiLiaoActivity.this, data);
                    startPhotoZoom(picURI);
                    break;
                case REQUEST_IMAGE_CAPTURE:
                    // 相机取景
                    File curfile = new File(PictureUtil.getRootDirectory(),IMAGE_FILE_NAME);
                    if (Build.VERSION.SDK_INT >= 24) {
                        picURI = FileProvider.getUriForFile(EditZiLiaoActivity.this,
                                "com.galsavel.hsk.FileProvider",
                                curfile);
                        Log.e("head","picURI=" + picURI.toString());
                    } else {
                        picURI = Uri.fromFile(curfile);
                    }
                    startPhotoZoom(picURI);
                    break;
                case REQUEST_SMALL_IMAGE_CUTTING:
                    Log.e("head","before show");
                    // The crop output is read back from the fixed crop.jpg path that
                    // startPhotoZoom set as EXTRA_OUTPUT.
                    File cropfile = new File(PictureUtil.getRootDirectory(), "crop.jpg");
                    Uri uri = Uri.fromFile(cropfile);
                    setPicToView(uri);
                    break;
            }
        } else {
            Log.e("head","result = " + resultCode + ",request = " + requestCode);
        }
    }

    /**
     * Decodes the cropped image. A null uri returns silently, and an image that cannot be opened
     * or decoded shows a toast and stops before anything is saved or uploaded.
     */
    public void setPicToView(Uri uri) {
        if (uri == null) {
            return;
        }
        Bitmap bm = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bm = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bm == null) {
            ToastUtil.show("图片读取失败");
            return;
        }
        // When external storage is mounted, the bitmap is saved as Icon/user_head_icon.jpg at JPEG
        // quality 100, and its path is recorded in InfoPrefs for showHeadImage to read.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File myfile = new File(PictureUtil.getRootDirectory(),"Icon");
            if (!myfile.exists()) {
                boolean flag = myfile.mkdirs();
                if (!flag) {
                    Log.d("head","in setPicToView->" + "文件夹创建失败");
                } else {
                    Log.d("head","in setPicToView->" + "文件夹创建成功");
                }
            }
            myfile = new File(myfile,IMAGE_FILE_NAME);
            InfoPrefs.setData(Constants.UserInfo.HEAD_IMAGE, myfile.getPath());
            try (FileOutputStream fos = new FileOutputStream(myfile)) {
                bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Called even when storage was not mounted; showHeadImage repeats the mounted check and in
        // that case only logs.
        showHeadImage();
    }

    private void showHeadImage() {
        // 将保存在本地的图片显示在界面上并上传
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String url = InfoPrefs.getData(Constants.UserInfo.HEAD_IMAGE);
            File curfile = new File(url);
            Uri uri= Uri.parse("file://"+url);
            civHead.setImageURI(uri);
            upUserAvatar(curfile);
        } else {
            Log.e("head","no SD card");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Resumes the action that was waiting on a permission: code 200 continues the gallery pick
        // and code 300 the camera capture; a denial only closes the popup.
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPhotoPopupWindow.dismiss();
                    Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
                    intentFromGallery.setType("image/*");
                    if (intentFromGallery.resolveActivity(getPackageManager()) != null) {
                        startActivityForResult(intentFromGallery, REQUEST_IMAGE_GET);
                    } else {
                        Toast.makeText(EditZiLiaoActivity.this, "未找到图片查看器", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    mPhotoPopupWindow.dismiss();
                }
                return;
            case 300:
                // Code 300 requested two permissions, camera then storage, so both results must be
                // present and granted.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    mPhotoPopupWindow.dismiss();
                    imageCapture();
                } else {
                    mPhotoPopupWindow.dismiss();
                }
                break;
        }
    }
}
