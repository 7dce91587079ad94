/*
 * Runs a paged company search for a picked city and a typed company or industry, then offers three
 * bulk actions on the results: writing them into the device contacts, emailing them, or sending an
 * SMS template. The search button copies the city and text into mCity and mName and calls
 * recyclerView.refresh(), whose onRefresh asks the presenter for page 1; returnSearchData then
 * fills mList and sets mNum from the reported total. The contacts and email dialogs split mNum
 * into numbered ranges sized by a stored limit, and the chosen range is sent back to the presenter
 * together with mCity and mName. A search must have returned a nonzero total before either dialog
 * opens, and the SMS action needs a template id returned from DuanXinListActivity.
 */
package com.galsavel.hsk.ui.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import com.pelmetro.common.base.BaseActivity;
import com.pelmetro.common.util.SPCommon;
import com.pelmetro.common.util.ToastUtil;
import com.pelmetro.common.view.MyToolBar;
import com.galsavel.hsk.R;
import com.galsavel.hsk.model.ChaXunDongSiBean;
import com.galsavel.hsk.model.MoBanListBean;
import com.galsavel.hsk.model.TongXunLuBean;
import com.galsavel.hsk.presenter.SearchDataPresenter;
import com.galsavel.hsk.presenter.contact.SearchDataContact;
import com.galsavel.hsk.ui.adapter.MoBanListAdapter;
import com.galsavel.hsk.ui.adapter.SrarchDataListAdapter;
import com.galsavel.hsk.util.AddressPickTask;
import com.galsavel.hsk.util.SelectDialog;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter is SearchDataPresenter, and the SearchDataContact.View methods below
 * (returnSearchData, toContract, toEmail, sendSms, showError) are the callbacks it answers
 * through.
 */
public class DataSearchActivity extends BaseActivity<SearchDataPresenter> implements View.OnClickListener, SearchDataContact.View {

    MyToolBar toolbar;
    XRecyclerView recyclerView;
    RecyclerView recyclerEmail;
    RecyclerView recyclerViewMoBan;
    RelativeLayout linNull;
    TextView tvTongXunLu,tvYouXiang, tvDuanXin;
    TextView tvSouSuo;
    TextView tvCity;
    LinearLayout linSouSuo;
    EditText etText,etName;
    SrarchDataListAdapter mAdapter;
    MoBanListAdapter mTongXunLuAdapter,mYouXiangAdapter;
    /**
     * Hold the query captured at the last search tap, not the live field text, so paging and all
     * three bulk actions reuse that same query even if the fields were edited later.
     */
    String mCity = "",mName = "";
    private SelectDialog mDuanXinDialog,mTongXunLuDialog,mYouXiangDialog;
    /**
     * Range choices reported by each dialog adapter's onBtnClick; "1" is what gets sent if the
     * user taps no range before starting.
     */
    String mTongXunLuNum = "1",mYouXiangNum = "1";
    TextView tvNum;
    /**
     * The picker replaces this with the chosen province name, while only the city name is shown
     * and searched.
     */
    String province = "山东";
    String area = "东昌府区";

    /**
     * One-based page number: reset to 1 on refresh, raised on load more, and lowered again by
     * showError for a failed later page.
     */
    int page = 1;
    /**
     * Accumulates every page loaded since the last refresh, and the whole list is handed to the
     * adapter each time.
     */
    List<ChaXunDongSiBean.ContentBean> mList = new ArrayList<>();

    @Override
    public void initEventAndData() {
        toolbar = findViewById(R.id.mybar);
        toolbar.setTitleText("大数据查询").setBackFinish();
        toolbar.setCommonBackgroundColor(0xFF066CEC);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerEmail = findViewById(R.id.recyclerEmail);
        linNull = findViewById(R.id.linNull);
        tvTongXunLu = findViewById(R.id.tvTongXunLu);
        tvYouXiang = findViewById(R.id.tvYouXiang);
        tvDuanXin = findViewById(R.id.tvDuanXin);
        tvSouSuo = findViewById(R.id.tvSouSuo);
        tvCity = findViewById(R.id.tvCity);
        etText = findViewById(R.id.etText);
        linSouSuo = findViewById(R.id.linSouSuo);
        initRecyclerView();
        // The header is inflated without a parent and attached to the XRecyclerView; its tvNum
        // shows the total count from the first page.
        View view =  LayoutInflater.from(this).inflate(R.layout.header_view, null);
        tvNum = view.findViewById(R.id.tvNum);
        recyclerView.addHeaderView(view);
        linSouSuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddressPicker();
            }
        });


        tvSouSuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Both values are read and stored before validation, so a rejected tap still
               // overwrites mCity and mName.
               mCity = tvCity.getText().toString();
               mName = etText.getText().toString();
                if(TextUtils.isEmpty(mCity)){
                    ToastUtil.show("请选择城市");
                    return;
                }
               if(TextUtils.isEmpty(mName)){
                    ToastUtil.show("请填写公司或行业");
                    return;
                }
                // refresh() fires the onRefresh listener set in initRecyclerView, which resets
                // page to 1 and issues the query.
                recyclerView.refresh();

            }
        });
        tvTongXunLu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //通讯录
                mTongXunLuDialog = new SelectDialog(DataSearchActivity.this, R.style.BottomDialog);
                View dialogView = View.inflate(DataSearchActivity.this, R.layout.dialog_tongxunlu_moban, null);
                mTongXunLuDialog.setContentView(dialogView);
                EditText etName2 = dialogView.findViewById(R.id.etName2);
                recyclerViewMoBan = dialogView.findViewById(R.id.recyclerView);
                recyclerViewMoBan.setHasFixedSize(true);
                recyclerViewMoBan.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                // The range size comes from the "AddressBookLimit" preference, defaulting to 1
                // when it is empty; a non-numeric value makes parseInt throw.
                int num = 1;
                if(!TextUtils.isEmpty(SPCommon.getString("AddressBookLimit", ""))){
                    num = Integer.parseInt(SPCommon.getString("AddressBookLimit", ""));
                }else {
                    num = 1;
                }
                List<MoBanListBean> list = new ArrayList<>();
                List<String > listCheck = new ArrayList<>();
                // Splits the total into ranges of num items; for example mNum 25 and num 10 give
                // "1 -- 10", "11 -- 20", then the remainder 5 adds "21 -- 25", while mNum 20 gives
                // just the two full ranges and mNum 7 gives the single "1 -- 7".
                if(mNum > 0){
                    if(mNum > num){
                        for (int i = 0; i < mNum/num ; i++) {
                            MoBanListBean bean = new MoBanListBean();
                            bean.setIsSelect("0");
                            bean.setName((i*num + 1) + " -- " + (i+1)*num);
                            list.add(bean);
                            listCheck.add("0");
                        }
                        if((mNum%num) > 0){
                            MoBanListBean bean = new MoBanListBean();
                            bean.setIsSelect("0");
                            bean.setName((mNum/num)*num + 1 + " -- " +mNum );
                            list.add(bean);
                            listCheck.add("0");
                        }
                    }else {
                        MoBanListBean bean = new MoBanListBean();
                        bean.setIsSelect("0");
                        bean.setName( 1 + " -- " + mNum);
                        list.add(bean);
                    }

                    // A fresh adapter is built each time the dialog opens, and its callback stores
                    // the tapped range's number for the export request.
                    mTongXunLuAdapter = new MoBanListAdapter(mContext, new MoBanListAdapter.onClickListener() {
                        @Override
                        public void onBtnClick(String idList, String num) {
                            mTongXunLuNum = num;
                            Log.e("mTongXunLuNum", mTongXunLuNum);
                        }
                    });
                    recyclerViewMoBan.setAdapter(mTongXunLuAdapter);
                    mTongXunLuAdapter.setData(list,listCheck);
                    dialogView.findViewById(R.id.ivClose2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mTongXunLuDialog.dismiss();
                        }
                    });
                    dialogView.findViewById(R.id.btnKaiShi2).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The prefix is saved into mQianZhui before the request because
                            // toContract later uses it when naming every contact it writes.
                            if(!TextUtils.isEmpty(etName2.getText().toString()+"")) {
                                mQianZhui = etName2.getText().toString();
                                // The limit is sent as the raw preference string, so the server
                                // receives the same range size the dialog used for its labels.
                                mPresenter.toContract(mCity, mName, mTongXunLuNum,SPCommon.getString("AddressBookLimit", "")+"");
                            }else {
                                ToastUtil.show("请输入前缀");
                            }
                        }
                    });
                    mTongXunLuDialog.show();
                }else {
                    ToastUtil.show("当前数据0条");
                }

            }
        });
        tvDuanXin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //短信弹出框
                mDuanXinDialog = new SelectDialog(DataSearchActivity.this, R.style.BottomDialog);
                View dialogView = View.inflate(DataSearchActivity.this, R.layout.dialog_duanxin_moban, null);
                mDuanXinDialog.setContentView(dialogView);
                dialogView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDuanXinDialog.dismiss();
                    }
                });
                TextView tvXuanZhe = dialogView.findViewById(R.id.tvXuanZhe);
                etName = dialogView.findViewById(R.id.etName);

                tvXuanZhe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DataSearchActivity.this, DuanXinListActivity.class);
                        // Request code 402 is the one onActivityResult matches to take back the
                        // chosen template's name and id.
                        startActivityForResult(intent,402);
                    }
                });
                TextView tvKaiShi = dialogView.findViewById(R.id.btnKaiShi);
                tvKaiShi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // messageId stays null until a template has come back from
                        // DuanXinListActivity, so starting without one only shows a toast.
                        if(messageId != null){
                            mPresenter.sendSms(mCity, mName, messageId);
                        }else {
                            ToastUtil.show("请选择模版");
                        }
                    }
                });
                mDuanXinDialog.show();
            }
        });
        tvYouXiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //邮箱
                mYouXiangDialog = new SelectDialog(DataSearchActivity.this, R.style.BottomDialog);
                View dialogView = View.inflate(DataSearchActivity.this, R.layout.dialog_youxiang_moban, null);
                mYouXiangDialog.setContentView(dialogView);
                EditText etName1 = dialogView.findViewById(R.id.etName1);
                recyclerEmail = dialogView.findViewById(R.id.recyclerEmail);
                recyclerEmail.setHasFixedSize(true);
                recyclerEmail.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                int num = 1;
                if(!TextUtils.isEmpty(SPCommon.getString("DataLimit", ""))){
                    num = Integer.parseInt(SPCommon.getString("DataLimit", ""));
                }else {
                    num = 1;
                }
                Log.e("DataLimit", num+"");
                Log.e("mNum", mNum+"");
                List<MoBanListBean> list = new ArrayList<>();
                List<String> listCheck = new ArrayList<>();
                Log.e("111", mNum*num+"");
                if(mNum > 0){
                    if(mNum > num){
                        for (int i = 0; i < mNum/num ; i++) {
                            MoBanListBean bean = new MoBanListBean();
                            bean.setIsSelect("0");
                            bean.setName((i*num + 1) + " -- " + (i+1)*num);
                            list.add(bean);
                            listCheck.add("0");
                        }
                        if((mNum%num) > 0){
                            MoBanListBean bean = new MoBanListBean();
                            bean.setIsSelect("0");
                            bean.setName((mNum/num)*num + 1 + " -- " +mNum );
                            list.add(bean);
                        }
                    }else {
                        MoBanListBean bean = new MoBanListBean();
                        bean.setIsSelect("0");
                        bean.setName( 1 + " -- " + mNum);
                        list.add(bean);
                    }

                    mYouXiangAdapter = new MoBanListAdapter(mContext, new MoBanListAdapter.onClickListener() {
                        @Override
                        public void onBtnClick(String idList, String num) {
                            mYouXiangNum = num;
                            Log.e("mTongXunLuNum", mYouXiangNum);
                        }
                    });
                    recyclerEmail.setAdapter(mYouXiangAdapter);
                    mYouXiangAdapter.setData(list,listCheck);
                    dialogView.findViewById(R.id.ivClose1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mYouXiangDialog.dismiss();
                        }
                    });
                    dialogView.findViewById(R.id.btnKaiShi1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(etName1.getText().toString())) {
                                // The typed email address goes first, followed by the stored
                                // query, the chosen range and the raw "DataLimit" string.
                                mPresenter.toEmail(etName1.getText().toString(), mCity, mName,mYouXiangNum,SPCommon.getString("DataLimit", "")+"");
                            }else {
                                ToastUtil.show("邮箱不能为空");
                            }
                        }
                    });
                    mYouXiangDialog.show();
                }else {
                    ToastUtil.show("当前数据0条");
                }


            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the template picker's result is handled, and only when data is present;
        // Integer.valueOf throws if the "messageId" extra is missing or not numeric.
        if(requestCode == 402 && data != null){
            etName.setText(data.getStringExtra("messagename"));
            messageId = Integer.valueOf(data.getStringExtra("messageId"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 选择地区
     */
    public void onAddressPicker() {

        // With the county column hidden, the callback's city name fills tvCity, which the search
        // button then reads as the city.
        AddressPickTask task = new AddressPickTask(this,1);
        task.setHideProvince(false);
        task.setHideCounty(true);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtil.show("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // The outer field must be named through DataSearchActivity.this because the
                // callback parameter shadows it.
                DataSearchActivity.this.province = ""+province.getAreaName();
                tvCity.setText(""+city.getAreaName());
            }
        });
        task.execute("全国","全国");

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes returnSearchData clear mList and read the new total;
                // the indicator is stopped as soon as the request is issued, before any result
                // arrives.
                page = 1;
                mPresenter.getSearchData(page, mCity, mName);
                recyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // The next page is requested with the stored query, so editing the fields without
                // tapping search does not change what is loaded.
                page ++;
                mPresenter.getSearchData(page, mCity, mName);
                recyclerView.loadMoreComplete();
            }
        });
        recyclerView.setVisibility(View.VISIBLE);

        mAdapter = new SrarchDataListAdapter(mContext, 0, new SrarchDataListAdapter.onClickListener() {
            @Override
            public void onBtnClick(String tag, String stateTag) {
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_datachaxun;
    }
    /**
     * Total result count from the latest first page; it stays 0 until a search returns, and both
     * range dialogs refuse to open while it is 0.
     */
    int mNum = 0;
    @Override
    public void showError(int errorCode, String msg) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // A failed search page is asked for again on the next load more.
        if (errorCode == 1 && page > 1) page--;
        if(msg != null && !msg.equals(""))
            ToastUtil.show(msg + "");
    }

    @Override
    public void returnSearchData(ChaXunDongSiBean bean) {
        if(page == 1) {
            mList.clear();
            // The total comes as a string and is parsed here, so a non-numeric value throws before
            // the list is shown.
            mNum = Integer.parseInt(bean.getTotalElements());
            tvNum.setText("" + bean.getTotalElements());
            // An empty first page swaps the list for the empty-state layout; mList was already
            // cleared, so earlier results do not survive.
            if(bean.getContent() == null || bean.getContent().size() == 0){
                linNull.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                ToastUtil.show("请输入有效行业");
            }else {
                linNull.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                // When the "switch" preference is true, each phone keeps its first 7 characters
                // followed by "****". For example, "12345678901" becomes "1234567****". A shorter
                // phone is kept whole before the "****", and a missing one stays missing.
                if(SPCommon.getBoolean("switch", false)) {
                    for (int i = 0; i < bean.getContent().size(); i++) {
                        String phone = bean.getContent().get(i).getPhone();
                        if (phone == null) continue;
                        String tel = phone.substring(0, Math.min(7, phone.length())) + "****";
                        bean.getContent().get(i).setPhone(tel);
                    }
                }
                mList.addAll(bean.getContent());
            }
        } else {
            // An empty later page leaves mList as it was and only shows a toast, while page keeps
            // its raised value.
            if(bean.getContent() == null || bean.getContent().size() == 0){
                ToastUtil.show("最后一页");
            }else {
                // Same masking rule as for the first page, applied so that appended pages look
                // like the first.
                if(SPCommon.getBoolean("switch", false)) {
                    for (int i = 0; i < bean.getContent().size(); i++) {
                        String phone = bean.getContent().get(i).getPhone();
                        if (phone == null) continue;
                        String tel = phone.substring(0, Math.min(7, phone.length())) + "****";
                        bean.getContent().get(i).setPhone(tel);
                    }
                }
                mList.addAll(bean.getContent());
            }
        }
        // The adapter always receives the full accumulated list rather than just the new page.
        mAdapter.setData(mList);
    }
    String mQianZhui;

    @Override
    public void toContract(TongXunLuBean bean) {
        // Each returned entry becomes one device contact whose name joins company and contact
        // name, and the toast appears only when at least one was written.
        if( bean.getContent() != null && bean.getContent().size() > 0){
            for (int i = 0; i < bean.getContent().size(); i++) {
                writeContacts(bean.getContent().get(i).getCompanyName()+bean.getContent().get(i).getContractName(), bean.getContent().get(i).getPhone());
            }
            ToastUtil.show("导出成功！");
        }
    }

    /**
     * Writes one contact through the contacts provider in three inserts: a raw contact row, then a
     * phone row and a name row that both point at it.
     */
    public void writeContacts(String name, String num) {
        ContentResolver resolver = getContentResolver();

        //获取手机联系人 URI
        Uri uriRaw = Uri.parse("content://com.android.contacts/raw_contacts");
        Uri uridate = Uri.parse("content://com.android.contacts/data");

        // contact_id is the _id of the last row returned plus one; an empty table gives 1.
        Cursor cursor = resolver.query(uriRaw, new String[]{"_id"}, null, null, null);
        // moveToLast positions on the final returned row so getInt(0) reads its _id; the count
        // check keeps id at 0 for an empty table.
        cursor.moveToLast();
        int id = 0;
        if (cursor.getCount() != 0) {
            id = cursor.getInt(0);
        }
        cursor.close();
        id += 1;
        ContentValues values = new ContentValues();
        // Only contact_id is set on the raw contact row; the id actually used afterwards is the
        // one the insert returns.
        values.put("contact_id", id);

        // The raw contact row is inserted before the data rows, which reference the id that the
        // provider gave it.
        id = (int) ContentUris.parseId(resolver.insert(uriRaw, values));

        //向联系人URI添加电话号码

        values.clear();
        values.put("raw_contact_id", id);
        // Provider data rows are typed by mimetype, and data1 holds the phone number for phone_v2.
        values.put("mimetype", "vnd.android.cursor.item/phone_v2");
        values.put("data1",  "" + num);
        //向联系人电话号码URI添加电话号码
        resolver.insert(uridate, values);

        //向联系人URI添加联系人名字
        values.clear();
        values.put("raw_contact_id", id);
        values.put("mimetype", "vnd.android.cursor.item/name");
        // The display name is the dialog prefix, an underscore, then the joined names; for example
        // prefix "A", company "X" and contact "Y" give "A_XY".
        values.put("data1", mQianZhui +"_"+ name);
        //向联系人姓名URI添加联系人姓名
        resolver.insert(uridate, values);
    }

    @Override
    public void toEmail() {
        // Reports only that the request was accepted; the email itself is sent elsewhere, hence
        // the advice to contact an administrator if it never arrives.
        ToastUtil.show("发送成功,如果一直没有收到的话, 请联系管理员");
    }
    /**
     * Set only by onActivityResult from the template picker and read by the SMS dialog's start
     * button.
     */
    Integer messageId;
    @Override
    public void sendSms(String sms) {
        ToastUtil.show("发送成功,如果一直没有收到的话, 请联系管理员");
    }

}
