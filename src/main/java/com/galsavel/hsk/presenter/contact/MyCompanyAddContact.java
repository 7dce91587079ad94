/*
 * Company contract: the Presenter adds a CompanyBean, and loads, deletes or runs applyAddToEs and
 * applyRemoveToEs by long id; the View gets loaded CompanyBean data or saveAndBack.
 */
package com.galsavel.hsk.presenter.contact;

import com.pelmetro.common.base.BasePresenter;
import com.pelmetro.common.base.BaseView;
import com.galsavel.hsk.model.CompanyBean;

public interface MyCompanyAddContact {

    public interface View extends BaseView {
        void saveAndBack();

        void returnCompanyData(CompanyBean data);
    }

    public interface Presenter extends BasePresenter<View> {

        void addCompany(CompanyBean data);

        void applyAddToEs(long id);

        void applyRemoveToEs(long id);

        void requestCompanyData(long id);

        void delCompany(long id);
    }
}
