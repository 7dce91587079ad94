/*
 * A form for one company record, with two modes chosen from the starting intent. Without a
 * positive companyId it is an add form: the submit control copies the trimmed non-empty inputs
 * into a fresh CompanyBean, checks five required fields and asks MyCompanyAddPresenter to add it.
 * With a positive id and a content bean, the form is filled from that bean at once, every input is
 * disabled and submit is hidden, while the presenter is also asked for the record. For a filled
 * record an audit button calls applyAddToEs or applyRemoveToEs, depending on the state that
 * returnCompanyData sets. saveAndBack ends with RESULT_OK for the list screen.
 */
package com.galsavel.hsk.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmetro.common.base.BaseActivity;
import com.pelmetro.common.util.ToastUtil;
import com.pelmetro.common.view.MyToolBar;
import com.pelmetro.common.view.round.RoundTextView;
import com.galsavel.hsk.R;
import com.galsavel.hsk.model.CompanyBean;
import com.galsavel.hsk.presenter.MyCompanyAddPresenter;
import com.galsavel.hsk.presenter.contact.MyCompanyAddContact;
import com.galsavel.hsk.util.BottomDialog;

import java.io.Serializable;

public class MyCompanyAddActivity extends BaseActivity<MyCompanyAddPresenter> implements MyCompanyAddContact.View, View.OnClickListener {

    private MyToolBar mToolBar;
    private EditText etCompanyName, etUserName, etPhone, etManageArea, etCity, etEmail, etWebsite, etMoney;
    private TextView tvSelectTime, tvNext;
    private BottomDialog selectDialog;
    private TextView tvReason;
    private RoundTextView tvAuditState;
    private View rlAuditState;

    /**
     * Read from the companyId extra and 0 when absent; only a positive value switches the form to
     * showing an existing record, and this is the id sent for delete and audit requests.
     */
    private long companyId;

    /**
     * Built again on each submit by setRequestParam, which sets only the non-empty fields, so a
     * field cleared after an earlier submit is left out.
     */
    private CompanyBean requestParam = new CompanyBean();

    @Override
    public void initEventAndData() {
        mToolBar = findViewById(R.id.mybar);
        mToolBar.setBackFinish();
        mToolBar.setCommonBackgroundColor(0xff066CEC);
        etCompanyName = findViewById(R.id.etCompanyName);
        etUserName = findViewById(R.id.etUserName);
        etPhone = findViewById(R.id.etPhone);
        etManageArea = findViewById(R.id.etManageArea);
        etCity = findViewById(R.id.etCity);
        etEmail = findViewById(R.id.etEmail);
        etWebsite = findViewById(R.id.etWebsite);
        etMoney = findViewById(R.id.etMoney);
        tvSelectTime = findViewById(R.id.tvSelectTime);
        tvNext = findViewById(R.id.tvNext);
        tvAuditState = findViewById(R.id.tvAuditState);
        tvReason = findViewById(R.id.tvReason);
        rlAuditState = findViewById(R.id.rlAuditState);
        tvNext.setOnClickListener(this);
        tvSelectTime.setOnClickListener(this);
        tvAuditState.setOnClickListener(this);
        findViewById(R.id.tvDel).setOnClickListener(this);

        // Runs after every view is looked up, since it disables and fills them; the dialog is
        // built afterwards and is only opened from tvSelectTime.
        parseIntent();
        initDialog();
    }

    private void initDialog() {
        // A bottom sheet with two fixed working-hours texts and a cancel option; tvFirst and
        // tvSecond write their text into tvSelectTime, which setRequestParam later sends as
        // freeTime. The activity is the click listener for these options as well, and onClick
        // tells them apart by view id.
        selectDialog = new BottomDialog(this, R.style.BottomDialog);
        View view = View.inflate(this, R.layout.dialog_select_time, null);
        selectDialog.setContentView(view);
        view.findViewById(R.id.tvFirst).setOnClickListener(this);
        view.findViewById(R.id.tvSecond).setOnClickListener(this);
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
    }

    private void parseIntent() {
        companyId = getIntent().getLongExtra("companyId", 0L);
        if (companyId > 0) {
            Serializable data = getIntent().getSerializableExtra("content");
            // A positive id without a content extra changes nothing here: the inputs stay
            // editable, submit stays visible and no title is set.
            if (data != null) {
                // requestCompanyData is sent first, but the form is filled right away from the
                // passed bean without waiting for the reply.
                mPresenter.requestCompanyData(companyId);
                etCompanyName.setEnabled(false);
                etUserName.setEnabled(false);
                etPhone.setEnabled(false);
                etManageArea.setEnabled(false);
                etCity.setEnabled(false);
                etEmail.setEnabled(false);
                etWebsite.setEnabled(false);
                etMoney.setEnabled(false);
                tvNext.setVisibility(View.GONE);

                returnCompanyData((CompanyBean) data);
            }
        } else {
            mToolBar.setTitleText("添加公司");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvNext:
                // requestParam is rebuilt before validation, so checkData judges the current input
                // and not an earlier submit.
                setRequestParam();
                if (checkData()) {
                    mPresenter.addCompany(requestParam);
                }
                break;
            case R.id.tvFirst:
                tvSelectTime.setText("工作日 9:00-17:00");
                selectDialog.dismiss();
                break;
            case R.id.tvSecond:
                tvSelectTime.setText("全天24小时");
                selectDialog.dismiss();
                break;
            case R.id.tvSelectTime:
                selectDialog.show();
                break;
            case R.id.tvCancel:
                selectDialog.dismiss();
                break;
            case R.id.tvDel:
                // Sends the id read by parseIntent.
                mPresenter.delCompany(companyId);
                break;
            case R.id.tvAuditState:
                // The selected flag is set only by returnCompanyData: true after ACCEPT, so a
                // press asks for removal, and false after NOT_SUBMIT, so a press asks to be added.
                // APPLY and REJECT disable the view, so it gets no clicks in those states.
                if (tvAuditState.isSelected()) {
                    mPresenter.applyRemoveToEs(companyId);
                } else {
                    mPresenter.applyAddToEs(companyId);
                }
                break;
        }
    }

    @Override
    public void returnCompanyData(CompanyBean data) {
        if (data == null) {
            return;
        }
        mToolBar.setTitleText(data.getCompanyName());
        etCompanyName.setText(data.getCompanyName());
        etUserName.setText(data.getContractName());
        etPhone.setText(data.getPhone());
        etManageArea.setText(data.getBusinessScope());
        etCity.setText(data.getAddress());
        etEmail.setText(data.getEmail());
        etWebsite.setText(data.getWebsite());
        etMoney.setText(data.getRegisteredCapital());
        // The reject reason is set for every record, but tvReason is made visible only in the
        // REJECT case.
        tvReason.setText(data.getRejectReason());
        // The audit row appears for any non-null record; with an empty applyStatus the button
        // keeps its layout look, and a status matching none of the four cases also leaves it
        // unchanged.
        rlAuditState.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(data.getApplyStatus())) {
            return;
        }
        switch (data.getApplyStatus()) {
            case "APPLY":
                tvAuditState.setText("审核中...");
                tvAuditState.setEnabled(false);
                break;

            case "ACCEPT":
                tvAuditState.setText("移除大数据");
                tvAuditState.setRdBackgroundColor("#066CEC");
                tvAuditState.setEnabled(true);
                tvAuditState.setSelected(true);
                break;

            case "REJECT":
                tvAuditState.setText("审核未通过");
                tvAuditState.setEnabled(false);
                tvReason.setVisibility(View.VISIBLE);
                break;

            case "NOT_SUBMIT":
                tvAuditState.setText("申请加入大数据");
                tvAuditState.setRdBackgroundColor("#066CEC");
                tvAuditState.setEnabled(true);
                tvAuditState.setSelected(false);
                break;
        }
    }

    @Override
    public void saveAndBack() {
        // The result is set before leaving so that MyCompanyListActivity receives RESULT_OK and
        // refreshes its list.
        setResult(RESULT_OK);
        onBackPressed();
    }

    private void setRequestParam() {
        requestParam = new CompanyBean();
        if (!TextUtils.isEmpty(etCompanyName.getText().toString().trim())) {
            requestParam.setCompanyName(etCompanyName.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(etUserName.getText().toString().trim())) {
            requestParam.setContractName(etUserName.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            requestParam.setPhone(etPhone.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(etManageArea.getText().toString().trim())) {
            requestParam.setBusinessScope(etManageArea.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(etCity.getText().toString().trim())) {
            requestParam.setAddress(etCity.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(etEmail.getText().toString().trim())) {
            requestParam.setEmail(etEmail.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(etWebsite.getText().toString().trim())) {
            requestParam.setWebsite(etWebsite.getText().toString().trim());
        }
        if (!TextUtils.isEmpty(etMoney.getText().toString().trim())) {
            requestParam.setRegisteredCapital(etMoney.getText().toString().trim());
        }
        // The working-hours text comes from the dialog choice and is the only value here not typed
        // by the user.
        if (!TextUtils.isEmpty(tvSelectTime.getText().toString().trim())) {
            requestParam.setFreeTime(tvSelectTime.getText().toString().trim());
        }
    }

    private boolean checkData() {
        // Each failing check overwrites error, so the last one in this order wins: with company
        // name and phone both empty, only the phone message is shown. Email, website, capital and
        // working hours are not checked.
        String error = "";
        if (TextUtils.isEmpty(requestParam.getCompanyName())) {
            error = "请输入公司全称!";
        }
        if (TextUtils.isEmpty(requestParam.getContractName())) {
            error = "请输入联系人姓名!";
        }
        if (TextUtils.isEmpty(requestParam.getPhone())) {
            error = "请输入联系电话!";
        }
        if (TextUtils.isEmpty(requestParam.getBusinessScope())) {
            error = "请输入经营范围!";
        }
        if (TextUtils.isEmpty(requestParam.getAddress())) {
            error = "请输入详细地址!";
        }

        if (!TextUtils.isEmpty(error)) {
            ToastUtil.show(error);
            return false;
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_company_add;
    }

    @Override
    public void showError(int reqCode, String error) {
    }
}
