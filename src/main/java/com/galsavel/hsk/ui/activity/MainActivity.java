/*
 * Runs the main screen, which has a home pane (banner, shortcut tiles, a four-column grid) and a
 * personal pane (profile and settings rows), switched from a bottom bar. initEventAndData binds
 * the views and makes this activity the click listener for every tappable view. It then asks
 * MainPresenter for the grid content, user info, service properties and update data. The answers
 * come back through the MainContact.View callbacks below, and failures come back through
 * showError. User info is fetched again on every onResume, each time the personal pane opens, and
 * after the profile-edit screen returns.
 */
package com.galsavel.hsk.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmetro.common.base.BaseActivity;
import com.pelmetro.common.update.UpdateManager;
import com.pelmetro.common.util.CommonUtil;
import com.pelmetro.common.util.SPCommon;
import com.pelmetro.common.util.ToastUtil;
import com.galsavel.hsk.R;
import com.galsavel.hsk.model.AllBean;
import com.galsavel.hsk.model.AppUpdateBean;
import com.galsavel.hsk.model.DingZhiBean;
import com.galsavel.hsk.model.MyInfoBean;
import com.galsavel.hsk.presenter.MainPresenter;
import com.galsavel.hsk.presenter.contact.MainContact;
import com.galsavel.hsk.ui.adapter.SiRenDingZhiAdapter;
import com.galsavel.hsk.util.GlideImageLoader;
import com.galsavel.hsk.util.VersionUtil;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<MainPresenter> implements MainContact.View, View.OnClickListener {

    Button btnClick;
    LinearLayout linShouYe;
    Banner mBanner;
    int isMy = 0;
    ScrollView linShouYeInfo;
    LinearLayout linMy;//底部我的
    ImageView ivMy;//底部我的图片
    ImageView ivShouYe;//底部首页图片
    TextView tvShouYe;//底部首页
    TextView tvMy;//底部我的
    RelativeLayout relDiTu;//首页地图
    RelativeLayout relCaiJi;//新增采集
    RelativeLayout relChaXun;//企业查询

    ScrollView svMy;
    LinearLayout linTuiChu;//退出登录
    LinearLayout linGengXin;//更新版本
    LinearLayout linJianXi;
    LinearLayout linGuanYu;//关于我们
    LinearLayout linDuanXin;//短信模板
    LinearLayout linJinBi;//设置金币
    LinearLayout linKaiTongVip;//开通VIP
    LinearLayout linMyInfo;//个人信息修改
    TextView tvKaiTongVip;
    TextView tvTime;//会员倒计时
    TextView tvTel;//手机号
    TextView tvName;//姓名
    ImageView ivVipb;
    ImageView ivVips;
    SimpleDraweeView civHead;//头像
    RecyclerView recyclerView;
    /**
     * Request code used only by verifyStoragePermissions when it asks for the PERMISSIONS_STORAGE
     * batch.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Requested together as one batch, so the contacts and location prompts come bundled with the
     * storage prompt.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Checks only the write-storage grant; when it is missing, every permission in
     * PERMISSIONS_STORAGE is requested at once. Any exception is printed and swallowed, so callers
     * such as initEventAndData, the update row and appUpdate carry on either way.
     */
    public void verifyStoragePermissions(Activity activity) {
        try {
            int permission = ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes name, phone, badge and avatar so changes made on other screens show up when
        // this screen returns to the foreground.
        mPresenter.getInfo();
    }

    /**
     * Runs only on API 23 or newer, where runtime grants exist. Each permission is requested
     * separately, under its own request code from 100 to 600, and only while that permission is
     * still denied.
     */
    protected void judgePermission() {

        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (ContextCompat.checkSelfPermission(this, mPermissionList[0]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, mPermissionList, 100);
            }

            mPermissionList = new String[]{Manifest.permission.READ_PHONE_STATE};
            if (ContextCompat.checkSelfPermission(this, mPermissionList[0]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, mPermissionList, 200);
            }

            mPermissionList = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
            if (ContextCompat.checkSelfPermission(this, mPermissionList[0]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, mPermissionList, 300);
            }
            mPermissionList = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};
            if (ContextCompat.checkSelfPermission(this, mPermissionList[0]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, mPermissionList, 400);
            }

            //文件读写
            mPermissionList = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            if (ContextCompat.checkSelfPermission(this, mPermissionList[0])
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, mPermissionList, 500);
            }
            mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            if (ContextCompat.checkSelfPermission(this, mPermissionList[0])
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, mPermissionList, 600);
            }
        }
    }

    @Override
    public void initEventAndData() {
        svMy = findViewById(R.id.svMy);
        linTuiChu = findViewById(R.id.linTuiChu);
        linGengXin = findViewById(R.id.linGengXin);
        linJianXi = findViewById(R.id.linJianXi);
        linGuanYu = findViewById(R.id.linGuanYu);
        linDuanXin = findViewById(R.id.linDuanXin);
        linJinBi = findViewById(R.id.linJinBi);
        linKaiTongVip = findViewById(R.id.linKaiTongVip);
        linMyInfo = findViewById(R.id.linMyInfo);
        tvKaiTongVip = findViewById(R.id.tvKaiTongVip);
        tvTime = findViewById(R.id.tvTime);
        tvTel = findViewById(R.id.tvTel);
        tvName = findViewById(R.id.tvName);
        ivVipb = findViewById(R.id.ivVipb);
        ivVips = findViewById(R.id.ivVips);
        civHead = findViewById(R.id.civHead);


        recyclerView = findViewById(R.id.recyclerView);

        // Tells RecyclerView that adapter changes won't resize the view itself, so it can skip a
        // full relayout.
        recyclerView.setHasFixedSize(true);

        // Four columns filled row by row; the grid stays empty until returnPrivateInfo installs an
        // adapter.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));

        linTuiChu.setOnClickListener(this);//退出登录
        linGengXin.setOnClickListener(this);//更新版本
        linJianXi.setOnClickListener(this);
        linGuanYu.setOnClickListener(this);
        linDuanXin.setOnClickListener(this);
        linJinBi.setOnClickListener(this);
        linKaiTongVip.setOnClickListener(this);
        linMyInfo.setOnClickListener(this);
        civHead.setOnClickListener(this);
        tvKaiTongVip.setOnClickListener(this);

        linShouYeInfo = findViewById(R.id.linShouYeInfo);
        mBanner = findViewById(R.id.banner_live);
        linShouYe = findViewById(R.id.linShouYe);
        linMy = findViewById(R.id.linMy);
        ivMy = findViewById(R.id.ivMy);
        ivShouYe = findViewById(R.id.ivShouYe);
        tvShouYe = findViewById(R.id.tvShouYe);
        tvMy = findViewById(R.id.tvMy);
        relDiTu = findViewById(R.id.relDiTu);
        relCaiJi = findViewById(R.id.relCaiJi);
        relChaXun = findViewById(R.id.relChaXun);

        // This tile has no field; its listener is attached straight from the lookup.
        findViewById(R.id.relJiaRu).setOnClickListener(this);
        relDiTu.setOnClickListener(this);
        linMy.setOnClickListener(this);
        linShouYe.setOnClickListener(this);
        relCaiJi.setOnClickListener(this);
        relChaXun.setOnClickListener(this);//企业查询

        mBanner.setImageLoader(new GlideImageLoader());
        // Slides advance every 2500 ms.
        mBanner.setDelayTime(2500);
        List<String> images = new ArrayList<>();
        // With an empty list the banner falls back to the icon_banner background; start() runs in
        // both branches.
        if (images.size() > 0) {
            mBanner.setImages(images);
            mBanner.start();
        } else {
            mBanner.setBackgroundResource(R.mipmap.icon_banner);
            mBanner.start();
        }
        // Four presenter requests follow, and their results are handled by the View callbacks
        // further down.
        verifyStoragePermissions(this);
        //请求获取私人定制
        mPresenter.getPrivateInfo(1);
        //获取用户信息
        mPresenter.getInfo();
        //获取客服信息
        mPresenter.getProperties();
        //检查更新
        mPresenter.appUpdate();

        // The cached account type sets the badge before fresh info arrives. The empty default
        // matches no branch, so the layout's badge stays until setInfo runs. Unlike setInfo, the
        // MEMBER branch here shows no expiry date.
        String type = SPCommon.getString("type", "");
        if (type.equals("USER")) {
            ivVips.setImageResource(R.mipmap.no_vip);
            tvKaiTongVip.setText("立即开通 >");
            tvTime.setText("还未开通会员");
        } else if (type.equals("TEAM_STAFF") || type.equals("SUPER_ADMIN")) {
            ivVips.setImageResource(R.mipmap.icon_staff);
        } else if (type.equals("MEMBER")) {
            ivVips.setImageResource(R.mipmap.icon_vip_s);
        } else if (type.equals("TEAM_LEADER")) {
            ivVips.setImageResource(R.mipmap.icon_company);
        }
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Lays content out behind the status bar and draws dark status-bar icons, matching the
        // home pane; showType(0) sets the same flags.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);

    }


    @Override
    public void showError(int reqCode, String msg) {
        ToastUtil.show("" + msg);
        if (msg.equals("请重新登录")) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap passes this gate first; a rejected tap runs none of the branches below.
        if (CommonUtil.isFastClick()) {
            return;
        }
        // The ids are tested with separate ifs, but a view has one id, so at most one branch acts
        // per tap.
        int id = v.getId();
        if (id == R.id.linMy) {
            showType(1);
        }
        if (id == R.id.linShouYe) {
            showType(0);
        }
        if (id == R.id.relDiTu) {//地图
            Intent intent = new Intent();
            intent.setClass(this, MapActivity.class);
            this.startActivity(intent);
        }
        if (id == R.id.relCaiJi) {
            Intent intent = new Intent();
            intent.setClass(this, DataSearchActivity.class);
            startActivity(intent);
        }
        if (id == R.id.relJiaRu) {//加入团队
            Intent intent = new Intent();
            intent.setClass(this, MyCompanyListActivity.class);
            startActivity(intent);
        }
        if (id == R.id.relChaXun) {//查询
            Intent intent = new Intent();
            intent.setClass(this, GongSiActivity.class);
            startActivity(intent);
        }
        // Only the confirm button logs out; the cancel button has a null listener and just
        // dismisses the dialog.
        if (id == R.id.linTuiChu) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("是否确认退出？");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Blanks the stored token and password before going to LoginActivity. Unlike
                    // showError, this path starts the login screen without CLEAR_TOP.
                    SPCommon.setString("token", "");
                    SPCommon.setString("pass", "");
                    Intent intent = new Intent();
                    intent.setClass(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                    MainActivity.this.finish();
                }
            });
            builder.create().show();
        }
        if (id == R.id.linGengXin) {
            verifyStoragePermissions(this);
            mPresenter.appUpdate();
            // Set after the request is made. appUpdate(AppUpdateBean) reads this flag to decide
            // whether to open UpdateManager, and nothing resets it to false while this activity
            // lives.
            isGengXin = true;
        }
        if (id == R.id.linJianXi) {
            Intent intent = new Intent();
            intent.setClass(this, LianXiActivity.class);
            startActivity(intent);
        }
        if (id == R.id.linGuanYu) {
            Intent intent = new Intent();
            intent.setClass(this, AboutMeActivity.class);
            startActivity(intent);
        }
        if (id == R.id.linDuanXin) {
            Intent intent = new Intent();
            intent.setClass(this, DuanXinListActivity.class);
            startActivity(intent);
        }
        if (id == R.id.tvKaiTongVip) {
            Intent intent = new Intent();
            intent.setClass(this, MemberCenterActivity.class);
            startActivity(intent);
        }
        if (id == R.id.linJinBi) {
            Intent intent = new Intent();
            intent.setClass(this, QianBaoActivity.class);
            startActivity(intent);
        }
        if (id == R.id.linMyInfo) {
            Intent intent = new Intent();
            intent.setClass(this, EditZiLiaoActivity.class);
            // Request code 401 is matched in onActivityResult to reload the profile.
            startActivityForResult(intent, 401);
        }
    }

    /**
     * 1 shows the personal pane and 0 shows the home pane; any other value changes nothing. The
     * active tab gets the filled icon and text color 0xff066cec, and the other gets the _n icon
     * and 0xffcccccc.
     */
    private void showType(int type) {
        if (type == 1) {
            ivMy.setImageResource(R.mipmap.icon_my);
            tvMy.setTextColor(0xff066cec);

            ivShouYe.setImageResource(R.mipmap.icon_shouye_n);
            tvShouYe.setTextColor(0xffcccccc);

            linShouYeInfo.setVisibility(View.GONE);
            svMy.setVisibility(View.VISIBLE);
            Window window = getWindow();
            View decorView = window.getDecorView();
            // Drops LIGHT_STATUS_BAR, so status-bar icons use the default light style over the
            // personal pane until showType(0) restores the dark ones.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);

            // Reloads the profile each time the personal pane is opened.
            mPresenter.getInfo();

        }
        if (type == 0) {
            ivMy.setImageResource(R.mipmap.icon_my_n);
            tvMy.setTextColor(0xffcccccc);

            ivShouYe.setImageResource(R.mipmap.icon_shouye);
            tvShouYe.setTextColor(0xff066cec);

            linShouYeInfo.setVisibility(View.VISIBLE);
            svMy.setVisibility(View.GONE);
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * A new adapter is built on each returnPrivateInfo call; the list starts empty so it is never
     * null before the first response.
     */
    SiRenDingZhiAdapter mAdapter;
    List<DingZhiBean.ContentBean> mList = new ArrayList<>();

    @Override
    public void returnPrivateInfo(DingZhiBean data) {
        // Replaces the list reference outright and hands it to a fresh adapter, rather than
        // updating the previous adapter.
        mList = data.getContent();

        mAdapter = new SiRenDingZhiAdapter(this, mList);
        recyclerView.setAdapter(mAdapter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the profile whatever the resultCode is, so a cancelled edit also triggers a
        // fetch.
        if (requestCode == 401) {
            mPresenter.getInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setProperties(AllBean allBean) {
        SPCommon.setString("customerServiceWeChat", allBean.getCustomerServiceWeChat());
        SPCommon.setString("customWechat", allBean.getCustomWechat());
        SPCommon.setString("appPayRemark", allBean.getAppPayRemark());
        SPCommon.setString("AddressBookLimit", allBean.getAddressBookLimit());
        SPCommon.setString("customTel", allBean.getCustomTel());
        SPCommon.setString("DataLimit", allBean.getDataLimit());
        SPCommon.setString("CustomerServiceTel", allBean.getCustomerServiceTel());
    }

    @Override
    public void setInfo(MyInfoBean infoBean) {
        // Concatenating with "" turns a null nickname or phone into the text "null" instead of
        // throwing.
        tvName.setText("" + infoBean.getNickname());
        tvTel.setText("" + infoBean.getPhone());
        // Uses the server's type, not the cached one. For MEMBER it also shows the expiry value
        // followed by the expiry suffix.
        String type = infoBean.getType();
        if (type.equals("USER")) {
            ivVips.setImageResource(R.mipmap.no_vip);
            tvKaiTongVip.setText("立即开通 >");
            tvTime.setText("还未开通会员");
        } else if (type.equals("TEAM_STAFF") || type.equals("SUPER_ADMIN")) {
            ivVips.setImageResource(R.mipmap.icon_staff);
        } else if (type.equals("MEMBER")) {
            ivVips.setImageResource(R.mipmap.icon_vip_s);
            tvTime.setText(infoBean.getMemberExpireAt() + "到期");
        } else if (type.equals("TEAM_LEADER")) {
            ivVips.setImageResource(R.mipmap.icon_company);
        }
        // A null picture leaves whatever avatar is already shown. Otherwise the string is parsed
        // into a Uri for SimpleDraweeView to load.
        if (infoBean.getProfilePicture() != null) {
            Uri uri = Uri.parse(infoBean.getProfilePicture());
            civHead.setImageURI(uri);
        }

    }

    /**
     * Read by the UpdateManager cancel callback: when true, cancelling the dialog closes this
     * activity.
     */
    boolean isForceUpdate;
    boolean isGengXin = false;

    @Override
    public void appUpdate(AppUpdateBean appUpdateBean) {
        verifyStoragePermissions(this);
        if (appUpdateBean != null) {
            // Only a starting value; the update-type branches below overwrite it before anything
            // reads it.
            isForceUpdate = true;
            // Diagnostic output only; nothing below reads these logged values.
            Log.e("version", appUpdateBean.getVersionCode() + "|" + VersionUtil.getVersion());
            Log.e("version", VersionUtil.compareVersion(appUpdateBean.getVersionCode() + "", VersionUtil.getVersion()) + "");

            if (VersionUtil.compareVersion(appUpdateBean.getVersionName() + "", VersionUtil.getVersion()) == 1) {
                // FORCE_UPDATE sets forced and shows the dialog. SOFTWARE_UPDATE sets optional and
                // shows the dialog. Any other non-empty type is optional and shows the dialog only
                // if the update row was tapped earlier. An empty or null type sets forced.
                if(!TextUtils.isEmpty(appUpdateBean.getUpdateType())){
                    if(appUpdateBean.getUpdateType().equals("FORCE_UPDATE")){
                        isForceUpdate = true;
                        isGengXin=true;
                    }else if(appUpdateBean.getUpdateType().equals("SOFTWARE_UPDATE")){
                        isForceUpdate = false;
                        isGengXin=true;
                    }else{
                        isForceUpdate =false;
                    }
                }else{
                    isForceUpdate =true;
                }
                // Saved before the null-type return, so the download URL is stored even when no
                // dialog appears.
                SPCommon.setString("mFeedback_url", appUpdateBean.getDownloadUrl());
                String version = appUpdateBean.getVersionCode() + "";
                // A null type stops here. An empty-string type passes this check with forced set,
                // and shows the dialog only if isGengXin is already true.
                if (appUpdateBean.getUpdateType()==null){
                    return;
                }
                // Example: the server sends type SOFTWARE_UPDATE with a newer versionName.
                // isForceUpdate becomes false and isGengXin becomes true, so the dialog opens and
                // cancelling it leaves the screen open.
                if (isGengXin) {
                    // The version shown is versionCode, while the newer-or-not check above used
                    // versionName; a null content becomes the text "null" through concatenation.
                    new UpdateManager((Activity) mContext, isForceUpdate, false, appUpdateBean.getDownloadUrl(), version,
                            appUpdateBean.getTitle(), appUpdateBean.getContent() + "", new UpdateManager.UpdateListener() {

                                @Override
                                public void onCancelUpdate() {
                                    // Closing this activity on cancel is what enforces a forced
                                    // update; an optional update cancels back to the screen.
                                    if (isForceUpdate) {
                                        finish();
                                    }
                                }
                            });
                }
            } else {
                // Also shown when the versions are equal, since only a result of exactly 1 counts
                // as newer.
                ToastUtil.show("当前为最新版本！");
            }
        }
    }
}
