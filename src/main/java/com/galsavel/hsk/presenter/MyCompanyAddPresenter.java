/*
 * Loads, adds and deletes a company and sends applyAddToEs or applyRemoveToEs for it. Each call
 * goes through Api.createTBService(), is composed with rxSchedulerHelper and handleResult, and is
 * registered with addSubscribe. The four write calls share one pattern: any non-null response
 * shows a success toast and then calls mView.saveAndBack(), a null response calls showError(0,
 * ""), and a failure calls showError(0, message). requestCompanyData differs by handing the loaded
 * CompanyBean to returnCompanyData with no null check. Only requestCompanyData narrows the id to
 * int; the others send the long unchanged.
 */
package com.galsavel.hsk.presenter;

import com.pelmetro.common.base.RxPresenter;
import com.pelmetro.common.baserx.CommonSubscriber;
import com.pelmetro.common.baserx.RxUtil;
import com.pelmetro.common.util.ToastUtil;
import com.galsavel.hsk.api.Api;
import com.galsavel.hsk.model.CompanyBean;
import com.galsavel.hsk.presenter.contact.MyCompanyAddContact;
import com.galsavel.hsk.util.ConvertUtils;

import java.util.Map;

public class MyCompanyAddPresenter extends RxPresenter<MyCompanyAddContact.View>
        implements MyCompanyAddContact.Presenter {

    @Override
    public void requestCompanyData(long companyId) {
        // The cast keeps only the low 32 bits, so an id of 4294967297 is sent as 1, and 2147483648
        // as -2147483648.
        addSubscribe(Api.createTBService().requestCompanyById((int) companyId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<CompanyBean>(mContext, true) {
                    @Override
                    protected void _onNext(CompanyBean commonRes) {
                        // Passes commonRes straight through, so the view gets whatever
                        // handleResult emits, unlike the null-checked write calls below.
                        mView.returnCompanyData(commonRes);
                    }

                    @Override
                    protected void _onError(String message) {
                        // Errors carry code 0 and the subscriber's message, and returnCompanyData
                        // is not called.
                        mView.showError(0, message);
                    }
                }));
    }
    @Override
    public void addCompany(CompanyBean data) {
        // The bean is turned into a Map of its fields before sending, so addMyCompany receives the map and
        // not the bean.
        Map<String, String> params = ConvertUtils.obj2Map(data);
        // addMyCompany receives string values only, since obj2Map returns Map<String, String>.
        addSubscribe(Api.createTBService().addMyCompany(params)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<Object>(mContext, true) {
                    @Override
                    protected void _onNext(Object commonRes) {
                        // The response is typed Object and its content is never read; any non-null
                        // value counts as success.
                        if(commonRes != null) {
                            ToastUtil.show("添加成功");
                            mView.saveAndBack();
                        } else {
                            mView.showError(0, "");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showError(0, message);

                    }
                }));
    }

    /**
     * companyId is passed as given. A failure reaches the view through showError with the server
     * message.
     */
    @Override
    public void delCompany(long companyId) {
        addSubscribe(Api.createTBService().delMyCompany(companyId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<Object>(mContext, true) {
                    @Override
                    protected void _onNext(Object commonRes) {
                        if(commonRes != null) {
                            ToastUtil.show("删除成功");
                            // Deletion ends through the same saveAndBack exit that is used after
                            // adding.
                            mView.saveAndBack();
                        } else {
                            mView.showError(0, "");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showError(0, message);

                    }
                }));
    }

    @Override
    public void applyAddToEs(long companyId) {
        // Same handling as the other write calls; only the endpoint and the toast text differ.
        addSubscribe(Api.createTBService().applyAddToEs(companyId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<Object>(mContext, true) {
                    @Override
                    protected void _onNext(Object commonRes) {
                        if(commonRes != null) {
                            ToastUtil.show("申请加入大数据成功");
                            mView.saveAndBack();
                        } else {
                            mView.showError(0, "");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showError(0, message);

                    }
                }));
    }

    /**
     * This undoes applyAddToEs for the same companyId, with identical handling of null and errors.
     */
    @Override
    public void applyRemoveToEs(long companyId) {
        addSubscribe(Api.createTBService().applyRemoveToEs(companyId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<Object>(mContext, true) {
                    @Override
                    protected void _onNext(Object commonRes) {
                        if(commonRes != null) {
                            ToastUtil.show("撤销申请加入大数据成功");
                            mView.saveAndBack();
                        } else {
                            mView.showError(0, "");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showError(0, message);

                    }
                }));
    }
}
