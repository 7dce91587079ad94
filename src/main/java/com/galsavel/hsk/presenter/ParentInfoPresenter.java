/*
 * Fetches the parent's information in one request and passes a non-null result to the view's
 * getParentInfo. A null reply and a failure both go to showError with code 0: the null case with
 * an empty message, the failure with the message given to _onError.
 */
package com.galsavel.hsk.presenter;

import com.pelmetro.common.base.RxPresenter;
import com.pelmetro.common.baserx.CommonSubscriber;
import com.pelmetro.common.baserx.RxUtil;
import com.galsavel.hsk.api.Api;
import com.galsavel.hsk.model.ParentInfoBean;
import com.galsavel.hsk.presenter.contact.ParentInfoContact;

public class ParentInfoPresenter extends RxPresenter<ParentInfoContact.View> implements ParentInfoContact.Presenter {
    @Override
    public void getParentInfo() {
        addSubscribe(Api.createTBService().getParentInfo()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<ParentInfoBean>(mContext,true) {
                    @Override
                    protected void _onNext(ParentInfoBean parentInfoBean) {
                        if (parentInfoBean !=null){
                            mView.getParentInfo(parentInfoBean);
                        }else {
                            mView.showError(0,"");
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showError(0,message);
                    }
                }));
    }
}
