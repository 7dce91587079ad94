/*
 * Lists company entries and lets the user open or create one. MyCompanyListPresenter drives the
 * list through initRecyclerView and refreshData and reports emptiness through showEmpty. The same
 * presenter's requestAd feeds startBanner for the banner above the list. Creating an entry starts
 * MyCompanyAddActivity in add mode with request code 1001, and a RESULT_OK returned for that code
 * makes the presenter refresh the list.
 */
package com.galsavel.hsk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelmetro.common.base.BaseActivity;
import com.pelmetro.common.view.MyToolBar;
import com.galsavel.hsk.R;
import com.galsavel.hsk.model.BannerModel;
import com.galsavel.hsk.model.CompanyBean;
import com.galsavel.hsk.presenter.MyCompanyListPresenter;
import com.galsavel.hsk.presenter.contact.BaseListContact;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyCompanyListActivity extends BaseActivity<MyCompanyListPresenter> implements BaseListContact.View, View.OnClickListener {

    private TextView tvEmpty;
    private MyToolBar mToolBar;
    private Banner bannerView;


    @Override
    public void initEventAndData() {
        mToolBar = findViewById(R.id.mybar);
        mToolBar.setTitleText("加入慧识客").setBackFinish();
        mToolBar.setCommonBackgroundColor(0xff066CEC);
        tvEmpty = findViewById(R.id.tvEmpty);
        findViewById(R.id.flCreate).setOnClickListener(this);

        initBanner();
        mPresenter.initRecyclerView();
    }


    private void initBanner() {
        bannerView = findViewById(R.id.bannerView);
        bannerView.setBannerStyle(1);
        // Each banner item must be a BannerModel, since the loader casts the path object to it to
        // get the image URL; images get rounded corners of radius 25 on every corner.
        bannerView.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                RoundedCornersTransformation style = new RoundedCornersTransformation(25, 0,
                        RoundedCornersTransformation.CornerType.ALL);


                Glide.with(context).load(((BannerModel) path).getImageUrl())
                        .apply(RequestOptions.bitmapTransform(style))
                        .apply(RequestOptions.centerInsideTransform())
                        .into(imageView);
            }
        });
        bannerView.setBannerAnimation(Transformer.Default);
        // Three seconds between pages while auto play runs.
        bannerView.setDelayTime(3000);
        bannerView.isAutoPlay(true);
        bannerView.setIndicatorGravity(6);

        // The ad reply comes back through startBanner, which sets the images and starts the
        // banner; before that the banner has no images.
        mPresenter.requestAd();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.flCreate) {
            // Id 0 and no content open the add form; with a positive id and a bean, the same
            // method opens that record read-only.
            startCompanyDetail(0L, null);
        }
    }

    public void startCompanyDetail(long id, CompanyBean content) {
        Intent intent = new Intent(this, MyCompanyAddActivity.class);
        intent.putExtra("companyId", id);
        // Attached only when present, since MyCompanyAddActivity treats a missing content extra as
        // nothing to show.
        if (content != null) {
            intent.putExtra("content", content);
        }
        startActivityForResult(intent, 1001);
    }

    @Override
    public XRecyclerView getRecyclerView() {
        return findViewById(R.id.recyclerView);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public void showError(int reqCode, String error) {

    }

    @Override
    public void showEmpty(boolean isEmpty) {
        if (isEmpty) tvEmpty.setVisibility(View.VISIBLE);
        else tvEmpty.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_company_list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and RESULT_OK must match, so leaving the add form without saving
        // causes no refresh.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            mPresenter.refreshData();
        }
    }

    public void startBanner(List<BannerModel> imgUrls) {
        bannerView.setImages(imgUrls);
        // Clicks on a banner page are received but do nothing; start is chained on the value
        // returned by the listener setter.
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // 点击事件
            }
        }).start();
    }
}
