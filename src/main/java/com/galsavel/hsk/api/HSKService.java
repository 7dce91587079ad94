/*
 * Declares the app's HTTP API as a Retrofit interface: each method maps to one endpoint under the
 * configured base URL, and Retrofit generates the implementation that builds the request from the
 * annotations and arguments. GET methods send their arguments as query parameters, form-encoded
 * POST methods send them as fields of the request body, and the two multipart methods upload a
 * part the caller has already built. Every method returns a Flowable of BaseResponse wrapping the
 * endpoint's payload type, so callers get the decoded reply by subscribing. Nothing here holds
 * state; paging travels as explicit pageNum and pageSize arguments on each call.
 */
package com.galsavel.hsk.api;

import com.pelmetro.common.response.BaseResponse;
import com.galsavel.hsk.model.AliChargeBean;
import com.galsavel.hsk.model.AllBean;
import com.galsavel.hsk.model.AppUpdateBean;
import com.galsavel.hsk.model.BannerModel;
import com.galsavel.hsk.model.ChaXunDongSiBean;
import com.galsavel.hsk.model.ChargeBean;
import com.galsavel.hsk.model.CommonListWarp;
import com.galsavel.hsk.model.CompanyBean;
import com.galsavel.hsk.model.DingZhiBean;
import com.galsavel.hsk.model.DuanXinListBean;
import com.galsavel.hsk.model.GongSiXiangQing;
import com.galsavel.hsk.model.MyInfoBean;
import com.galsavel.hsk.model.NullBean;
import com.galsavel.hsk.model.ParentInfoBean;
import com.galsavel.hsk.model.RegisterBean;
import com.galsavel.hsk.model.TongXunLuBean;
import com.galsavel.hsk.model.WXChargeBean;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface HSKService {


    /**
     * banner广告
     *
     * @return banner广告列表
     */

    @GET("member/advertisement/list")
    Flowable<BaseResponse<CommonListWarp<BannerModel>>> requestAdList(@Query("pageNum") int pageNum , @Query("pageSize") int pageSize);


    /**
     * 登录
     */

    @FormUrlEncoded
    @POST("member/public/login")
    Flowable<BaseResponse<RegisterBean>> login(@Field("phone") String phone,
                                               @Field("password") String password);


    /**
     * 编辑我的公司
     */
    @FormUrlEncoded
    @POST("member/company/create")
    Flowable<BaseResponse<Object>> addMyCompany(@FieldMap Map<String, String> params);

    /**
     * 验证码
     */
    @FormUrlEncoded
    @POST("member/public/getSmsCaptcha")
    Flowable<BaseResponse<NullBean>> getSmsCaptcha(@Field("phone") String phone);


    /**
     * 注册
     */

    @FormUrlEncoded
    @POST("member/public/register")
    Flowable<BaseResponse<RegisterBean>> register(@Field("phone") String phone,
                                                  @Field("smsCaptcha") String smsCaptcha,
                                                  @Field("nickname") String nickname,
                                                  @Field("password") String password,
                                                  @Field("inviteCode") String inviteCode);

    /**
     * 忘记密码
     */

    @FormUrlEncoded
    @POST("member/public/forgetPassword")
    Flowable<BaseResponse<NullBean>> forgetPassword(@Field("phone") String phone,
                                                     @Field("smsCaptcha") String smsCaptcha,
                                                     @Field("password") String password);

    /**
     * 营销短信模板 获取 短信 列表
     */

    @GET("member/smsTemplate/listByToken")
    Flowable<BaseResponse<DuanXinListBean>> listByToken(@Query("pageNum") int pageNum,
                                                         @Query("pageSize") int pageSize);

    /**
     * 定制信息列表
     */

    @GET("member/privateInfo/list")
    Flowable<BaseResponse<DingZhiBean>> privateInfo(@Query("pageNum") int pageNum,
                                                     @Query("pageSize") int pageSize);

    /**
     * 点击查询 搜索公司
     */

    @GET("member/search/search")
    Flowable<BaseResponse<ChaXunDongSiBean>> search(@Query("address") String address,@Query("keywords") String keywords,
                                                    @Query("pageNum") int pageNum,@Query("pageSize") int pageSize);

    /**
     * 获取通讯录
     */

    @GET("member/export/toContract")
    Flowable<BaseResponse<TongXunLuBean>> toContract(@Query("address") String address, @Query("keywords") String keywords, @Query("pageNum") String pageNum, @Query("pageSize") String pageSize);


    /**
     * 删除我的公司
     */

    @FormUrlEncoded
    @POST("/api/member/company/deleteById")
    Flowable<BaseResponse<Object>> delMyCompany(@Field("companyId") long companyId);


    /**
     * 发送通讯录至邮箱
     */

    @FormUrlEncoded
    @POST("member/export/toEmail")
    Flowable<BaseResponse<NullBean>> toEmail(@Field("email") String email, @Field("address") String address,
                                             @Field("keywords") String keywords, @Field("pageNum") String pageNum,
                                             @Field("pageSize") String pageSize);


    /**
     * 获取天聚数行的 详细信息
     */

    @GET("member/search/detailByApiLink")
    Flowable<BaseResponse<GongSiXiangQing>> detailByApiLink(@Query("companyName") String companyName);


    /**
     * 详细按钮
     */

    @GET("member/search/esDetailById")
    Flowable<BaseResponse<CompanyBean>> requestCompanyById(@Query("companyId") Integer companyId);
    /**
     * 获取短信充值模板列表
     */

    @GET("member/goods/list")
    Flowable<BaseResponse<ChargeBean>> chargeInfo(@Query("pageNum") int pageNum,
                                                  @Query("pageSize") int pageSize,
                                                  @Query("type") String type);

    /**
     * 阿里的充值
     */

    @FormUrlEncoded
    @POST("member/pay/ali")
    Flowable<BaseResponse<AliChargeBean>> AliCharge(@Field("goodsId") Integer goodsId);


    /**
     * 微信的充值
     */

    @FormUrlEncoded
    @POST("member/pay/wx")
    Flowable<BaseResponse<WXChargeBean>> WXCharge(@Field("goodsId") Integer goodsId);

    /**
     * 批量发送短信
     *
     * @return 接口返回体
     */

    @FormUrlEncoded
    @POST("member/export/batchSendSms")
    Flowable<BaseResponse<NullBean>> sendSms(@Field("address") String address,
                                  @Field("keywords") String keywords,
                                  @Field("messageId") Integer messageId
    );

    /**
     * 登录的信息
     *
     * @return  登录接口返回实体
     */
    @GET("member/member/getInfo")
    Flowable<BaseResponse<MyInfoBean>> getInfo();

    /**
     * 屏幕筛选分类
     *
     * @return 接口返回体
     */
    @GET("member/public/properties")
    Flowable<BaseResponse<AllBean>> properties();

    /**
     * 获取我的公司的列表
     *
     * @return 接口返回体
     */
    @GET("member/company/myCompany")
    Flowable<BaseResponse<CommonListWarp<CompanyBean>>> requestMyCompanyList(@Query("pageNum") int pageNum , @Query("pageSize") int pageSize);


    /**
     * 申请加入ES
     *
     * @return 接口返回体
     */
    @FormUrlEncoded
    @POST("member/company/applyAddToEs")
    Flowable<BaseResponse<Object>> applyAddToEs(@Field("companyId") long companyId);

    /**
     * 撤回申请
     *
     * @return 接口返回体
     */
    @FormUrlEncoded
    @POST("member/company/withdrawFromEs")
    Flowable<BaseResponse<Object>> applyRemoveToEs(@Field("companyId") long companyId);

    /**
     * 个人信息设置-更新头像
     *
     * @return 接口返回体
     */
    @Multipart
    @POST("member/member/updateProfilePicture")
    Flowable<BaseResponse<NullBean>> updateProfilePicture(@Part MultipartBody.Part file);

    @Multipart
    @POST("member/member/updateProfilePicture")
    Flowable<BaseResponse<NullBean>> updateProfilePicture1(@Part MultipartBody.Part image);

    /**
     * 个人信息设置-更新昵称
     *
     * @return 接口返回体
     */
    @FormUrlEncoded
    @POST("member/member/updateNickname")
    Flowable<BaseResponse<NullBean>> updateNickname(@Field("nickname") String nickname);

    /**
     * 新建营销短信模板
     *
     * @param title 名称
     * @param signer 签名
     * @param content 内容
     * @return 接口返回体
     */
    @FormUrlEncoded
    @POST("member/smsTemplate/create")
    Flowable<BaseResponse<NullBean>> create(@Field("title") String title,
                                            @Field("signer") String signer,
                                            @Field("content") String content);


    /**
     *删除营销短息模板
     *
     * @param smsTemplateId 营销短息模板id
     * @return 接口返回体
     */
    @FormUrlEncoded
    @POST("member/smsTemplate/delete")
    Flowable<BaseResponse<NullBean>> delete(@Field("smsTemplateId") String smsTemplateId);

    /**
     * 更新短信模板
     *
     * @param id 短信模板id
     * @param title 内容标题
     * @param signer 短信签名
     * @param content 短信内容
     * @return 接口返回体
     */
    @FormUrlEncoded
    @POST("member/smsTemplate/update")
    Flowable<BaseResponse<NullBean>> update(@Field("id") String id,
                                            @Field("title") String title,
                                            @Field("signer") String signer,
                                            @Field("content") String content);


    /**
     * app更新信息
     *
     * @param systemType 系统类型 （ANDROID/IOS）
     * @return app更新实体
     */
    @GET("member/public/appUpdate")
    Flowable<BaseResponse<AppUpdateBean>> appUpdate(@Query("systemType") String systemType);


    /**
     * 修改密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @return 公共回调实体
     */
    @FormUrlEncoded
    @POST("member/member/changePassword")
    Flowable<BaseResponse<NullBean>> changePassword(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);


    /**
     * 上家信息
     *
     * @return 上家信息实体
     */
    @GET("member/member/getParentInfo")
    Flowable<BaseResponse<ParentInfoBean>> getParentInfo();


}
