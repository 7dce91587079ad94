/*
 * Runs the search, contact-list, email and SMS requests and hands each result to the view. Each
 * method builds one service call, passes it through RxUtil's scheduler and result transformers and
 * registers it with addSubscribe. Search takes an int page with a fixed page size of 20. The
 * contact-list and email requests instead pass the page number and size through as strings chosen
 * by the caller.
 */
package com.galsavel.hsk.presenter;

import com.pelmetro.common.base.RxPresenter;
import com.pelmetro.common.baserx.CommonSubscriber;
import com.pelmetro.common.baserx.RxUtil;
import com.galsavel.hsk.api.Api;
import com.galsavel.hsk.model.ChaXunDongSiBean;
import com.galsavel.hsk.model.NullBean;
import com.galsavel.hsk.model.TongXunLuBean;
import com.galsavel.hsk.presenter.contact.SearchDataContact;

/**
 * Search, contact list, email and SMS requests. Each passes a non-null reply to the view and sends
 * failures to showError, with code 1 for a search and 0 for the others.
 */
public class SearchDataPresenter extends RxPresenter<SearchDataContact.View> implements SearchDataContact.Presenter {
    int i =1;
    @Override
    public void getSearchData(int page,String adress, String name) {
        // The page size is fixed at 20, so the caller chooses only the page. The service takes
        // address and name first and the page after them, which is the reverse of this method's
        // parameter order.
        addSubscribe(Api.createTBService().search(adress,name,page,20)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<ChaXunDongSiBean>(mContext,true) {
                    @Override
                    protected void _onNext(ChaXunDongSiBean commonRes) {
                        if (commonRes !=null){
                            mView.returnSearchData(commonRes);

                        }else {
                            mView.showError(1,"");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showError(1,message);
                    }
                }));
    }

    @Override
    public void toContract(String address, String keywords, String pageNum, String pageSize) {
        // Page number and size go to the service as the caller's strings; they are not parsed or
        // range-checked here.
        addSubscribe(Api.createTBService().toContract(
                address,
                keywords,
                pageNum,
                pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<TongXunLuBean>(mContext,true) {
                    @Override
                    protected void _onNext(TongXunLuBean commonRes) {
                        if (commonRes !=null){
                            mView.toContract(commonRes);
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

    @Override
    public void toEmail(String email, String address, String keywords, String pageNum, String pageSize) {
        // The email request sends the recipient together with the same address, keywords and
        // paging as the contact list. Success carries no data, so the view's toEmail takes no
        // argument.
        addSubscribe(Api.createTBService().toEmail(
                email,
                address,
                keywords,
                pageNum,
                pageSize)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<NullBean>(mContext,true) {
                    @Override
                    protected void _onNext(NullBean commonRes) {
                        if (commonRes !=null){
                            mView.toEmail();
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

    @Override
    public void sendSms(String address, String keywords,Integer messageId) {
        // messageId is a boxed Integer, so a null id is passed on to the service without being
        // unboxed here.
        addSubscribe(Api.createTBService().sendSms(
                address,
                keywords,
                messageId)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<NullBean>(mContext,true) {
                    @Override
                    protected void _onNext(NullBean commonRes) {
                        if (commonRes !=null){
                            mView.sendSms("发送成功");
                        }else {
                            // Unlike the other null-reply cases in these presenters, this one
                            // gives showError a fixed failure text instead of an empty one.
                            mView.showError(0,"发送失败");
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showError(0,message);
                    }
                }));
    }
}
