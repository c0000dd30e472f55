/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, so Retrofit generates the
 * implementation and callers supply one serialized payload per request. Most methods post a
 * form-encoded body whose single field is named by INFO, and the reply is parsed into
 * BaseResponse, typed with a payload bean where data is expected. The two multipart uploads send
 * that named part beside a list of file parts; these need their own headers because that parameter
 * has no name. Each path starts with a slash, so Retrofit resolves it against the host of the base
 * URL and drops any path that URL has. Observable methods need an RxJava call adapter and send
 * nothing until subscribed.
 */
package com.syrovio.gallery;

import com.alibaba.fastjson.JSONObject;
import com.syrovio.gallery.base.BaseResponse;
import com.syrovio.gallery.base.LabelBean;
import com.syrovio.gallery.bean.AboutVersionBean;
import com.syrovio.gallery.bean.AccessTokenBean;
import com.syrovio.gallery.bean.AddressBean;
import com.syrovio.gallery.bean.AgreeListBean;
import com.syrovio.gallery.bean.AliyunBean;
import com.syrovio.gallery.bean.BankCard;
import com.syrovio.gallery.bean.BankListBean;
import com.syrovio.gallery.bean.BillDetailBean;
import com.syrovio.gallery.bean.BillListBean;
import com.syrovio.gallery.bean.BindInfoBean;
import com.syrovio.gallery.bean.BrowseBean;
import com.syrovio.gallery.bean.CardListBean;
import com.syrovio.gallery.bean.CheckCodeBean;
import com.syrovio.gallery.bean.ConfigBean;
import com.syrovio.gallery.bean.DynamicProjectBean;
import com.syrovio.gallery.bean.EditSoftBean;
import com.syrovio.gallery.bean.ExtendOrderListBean;
import com.syrovio.gallery.bean.GeneralBean;
import com.syrovio.gallery.bean.ImgUrlBean;
import com.syrovio.gallery.bean.MeaageConfigBean;
import com.syrovio.gallery.bean.MyBalanceBean;
import com.syrovio.gallery.bean.OrderListBean;
import com.syrovio.gallery.bean.PassBean;
import com.syrovio.gallery.bean.PhoneBindInfoBean;
import com.syrovio.gallery.bean.PlatBean;
import com.syrovio.gallery.bean.PreSearchBean;
import com.syrovio.gallery.bean.PromoterListBean;
import com.syrovio.gallery.bean.QueryBankInfoBean;
import com.syrovio.gallery.bean.QueryByPlatBean;
import com.syrovio.gallery.bean.QueryPlatBean;
import com.syrovio.gallery.bean.QueryWalletFlagBean;
import com.syrovio.gallery.bean.RealNameBean;
import com.syrovio.gallery.bean.STBean;
import com.syrovio.gallery.bean.SetNameBean;
import com.syrovio.gallery.bean.ShowNameBean;
import com.syrovio.gallery.bean.SoftDetailBean;
import com.syrovio.gallery.bean.SplashBean;
import com.syrovio.gallery.bean.SuggestBean;
import com.syrovio.gallery.bean.TagBean;
import com.syrovio.gallery.bean.TalentBean;
import com.syrovio.gallery.bean.TemplateBean;
import com.syrovio.gallery.bean.TopicBean;
import com.syrovio.gallery.bean.TransactionBean;
import com.syrovio.gallery.bean.TypeListDataBean;
import com.syrovio.gallery.bean.UserDetailBean;
import com.syrovio.gallery.bean.UserInfo;
import com.syrovio.gallery.bean.UserPhoneBean;
import com.syrovio.gallery.bean.VideoBean;
import com.syrovio.gallery.bean.WeChatPayBean;
import com.syrovio.gallery.bean.WithDrawCashBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Callers build the request body themselves: a String parameter must already hold serialized JSON,
 * while a JSONObject parameter is turned into the form value by Retrofit, which falls back to
 * toString when no converter supplies a string form. Three pairs share one path and differ only in
 * return type: login and loginSynchro, getConfig and getConfigSynchro, refreshToken and
 * refreshTokenSynchro. The Call variant lets code block on execute() where no reactive stream is
 * wanted. cardlist and bankCardList both post to the bank card list path and return the same type.
 */
public interface UserApiService {



    //请求参数字段名
    String INFO = "info";

    //注册
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/user/register.do")
    Observable<BaseResponse> register(@Field(INFO) String json);

    //登录
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/user/login.do")
    Observable<BaseResponse<UserInfo>> login(@Field(INFO) String json);

    //登录
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/user/login.do")
    Call<BaseResponse<UserInfo>> loginSynchro(@Field(INFO) String json);


    //退出登录
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/user/logout.do")
    Observable<BaseResponse> quit(@Field(INFO) String json);

    //修改个人主页资料
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/user/modify.do")
    Observable<BaseResponse> fixModify(@Field(INFO) String json);

    //获取个人信息
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/user/detail.do")
    Observable<BaseResponse<UserDetailBean>> getUserDetail(@Field(INFO) String json);


    //创建验证码
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/captcha/create.do")
    Observable<BaseResponse> getCaptcha(@Field(INFO) String json);


    /**
     * Queries the advertisement data that the reply maps into SplashBean inside the usual
     * BaseResponse wrapper; like its neighbours it takes the prebuilt JSON string as the single
     * INFO form field.
     */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/advertisement/queryAdvertisement.do")
    Observable<BaseResponse<SplashBean>> advertisement(@Field(INFO) String json);
    //字典项数据查询
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/config/list.do")
    Observable<BaseResponse<ConfigBean>> getConfig(@Field(INFO) String json);

    //字典项数据查询
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/config/list.do")
    Call<BaseResponse<ConfigBean>> getConfigSynchro(@Field(INFO) String json);

    //获取协议列表信息
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/config/agreeList.do")
    Observable<BaseResponse<AgreeListBean>> getAgreeList(@Field(INFO) JSONObject json);


    //获取版本更新数据
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/version/getVersion.do")
    Observable<BaseResponse<AboutVersionBean>> getVersion(@Field(INFO) JSONObject json);

    //修改手机号
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/user/changePhone.do")
    Observable<BaseResponse> changePhone(@Field(INFO) String json);


    //绑定三方账号
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/user/bindThirdAccount.do")
    Observable<BaseResponse> bindThirdAccount(@Field(INFO) String json);

    //解绑定三方账号
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/user/unBindThirdAccount.do")
    Observable<BaseResponse> unBindThirdAccount(@Field(INFO) String json);

    //获取绑定账号信息
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/user/getBindInfo.do")
    Observable<BaseResponse<BindInfoBean>> getBindInfo(@Field(INFO) String json);



    //修改密码
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/user/modifyPwd.do")
    Observable<BaseResponse> modifyPwd(@Field(INFO) String json);

    //忘记密码，设置新密码
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/user/forgotPwd.do")
    Observable<BaseResponse> setNewPwd(@Field(INFO) String json);

    //用户绑定手机号
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/user/bindPhone.do")
    Observable<BaseResponse<UserInfo>> bindPhone(@Field(INFO) String json);

    //根据平台编码获取首页
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/config/getHomePageByPlatCode.do")
    Observable<BaseResponse<PlatBean>> platCode(@Field(INFO) JSONObject json);

    //阿里云授权
    @FormUrlEncoded
    @POST("/user/pro/apiapp/aliyunsts/app/token/apptoken.do")
    Observable<BaseResponse<AliyunBean>> getaliyunSts(@Field(INFO) String json);
    //多文件上传
    @Multipart
    @POST("/user/pro/apiapp/app/file/getImagesUrl.do")
    Observable<BaseResponse<ImgUrlBean>> getImagesUrl(@Part(INFO) JSONObject filecategory,@Part List<MultipartBody.Part> list);

    //非图片文件上传
    @Multipart
    @POST("/user/pro/apiapp/app/file/uploadNoImgFile.do")
    Observable<BaseResponse<VideoBean>> uploadNoImgFile(@Part(INFO) JSONObject filecategory, @Part List<MultipartBody.Part> list);


    //查询机构首页模板
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/template/queryOrgHomeTemplateByHx.do")
    Observable<BaseResponse<TemplateBean>> gettemplateid(@Field(INFO) String json);






    //意见反馈类型列表
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/suggest/typeList.do")
    Observable<BaseResponse<SuggestBean>> getTypeList(@Field(INFO) String json);

    //意见反馈添加
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/suggest/add.do")
    Observable<BaseResponse> suggestAdd(@Field(INFO) JSONObject json);

    //提交实名认证资料
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/realname/add.do")
    Observable<BaseResponse> realname(@Field(INFO) String json);


 //测试消息发送
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/msg/testSendMsg.do")
    Observable<BaseResponse> testSendMsg(@Field(INFO) String json);


    //查询信息流配置信息
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/msg/userWifiScreenConfigList.do")
    Observable<BaseResponse<GeneralBean>> getWifiScreenConfigList(@Field(INFO) String json);

    //设置信息流配置
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/msg/setUserWifiScreenConfig.do")
    Observable<BaseResponse> setWifiScreenConfig(@Field(INFO) String json);

    //查询交易消息配置
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/msg/userMsgConfigList.do")
    Observable<BaseResponse<MeaageConfigBean>> messageConfigList(@Field(INFO) String json);

    //设置交易消息配置
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/msg/setUserMsgConfig.do")
    Observable<BaseResponse> setUserMsgConfig(@Field(INFO) String json);

    //消息列表
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/msg/list.do")
    Observable<BaseResponse<TransactionBean>> messageList(@Field(INFO) String json);




    /*
     *
     * 添加浏览痕迹
     *
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/track/add.do")
    Observable<BaseResponse> trackadd(@Field(INFO) String json);

    //查找标签列表
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/tag/list.do")
    Observable<BaseResponse<LabelBean>> getTagList(@Field(INFO) String json);

    //创建标签
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/tag/add.do")
    Observable<BaseResponse<TagBean>> tagAdd(@Field(INFO) String json);


    //标签删除
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/tag/del.do")
    Observable<BaseResponse> tagDel(@Field(INFO) String json);


    //标签选择
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/tag/select.do")
    Observable<BaseResponse> tagSelect(@Field(INFO) String json);

    //软文详情
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/softText/softTextDetail.do")
    Observable<BaseResponse<SoftDetailBean>> softtextdetail(@Field(INFO) String json);


    //我的达人详情

    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/expert/myExpertDetail.do")
    Observable<BaseResponse<TalentBean>> myExpertDetail(@Field(INFO) String json);



    //保存达人信息
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/expert/saveExpert.do")
    Observable<BaseResponse> saveExpert(@Field(INFO) String json);



    /*
     * 保存软文
     *
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/softText/saveSoftText.do")
    Observable<BaseResponse<STBean>> savesofttext(@Field(INFO) String json);
    //编辑软文
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/softText/editSoftText.do")
    Observable<BaseResponse<EditSoftBean>> editsofttext(@Field(INFO) String json);

    //软文话题列表
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/softText/topicList.do")
    Observable<BaseResponse<TopicBean>> topicList(@Field(INFO) String json);

    //搜索
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/softText/searchList.do")
    Observable<BaseResponse<PreSearchBean>> searchList(@Field(INFO) String json);

    //清空搜索记录
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/softText/emptytSearch.do")
    Observable<BaseResponse> emptySearch(@Field(INFO) String json);

    //软文产品列表

    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/softText/productList.do")
    Observable<BaseResponse<DynamicProjectBean>> productList(@Field(INFO) String json);

    //设置名称
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/expert/settingName.do")
    Observable<BaseResponse<SetNameBean>> settingName(@Field(INFO) String json);

    //查询展示名称
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/multiPlatfrom/showNameDetail.do")
    Observable<BaseResponse<ShowNameBean>> getShowName(@Field(INFO) String json);

    //根据平台编码查询平台信息
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/multiPlatfrom/queryPlatInfoByPlatCode.do")
    Observable<BaseResponse<QueryByPlatBean>> queryByPlat(@Field(INFO) String json);

    //查询初始平台信息
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/multiPlatfrom/queryInitPlatInfo.do")
    Observable<BaseResponse<QueryPlatBean>> queryPlat(@Field(INFO) String json);

    //当前达人详情

    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/expert/nowExpertDetail.do")
    Observable<BaseResponse<TalentBean>> nowExpertDetail(@Field(INFO) String json);

    //用户浏览记录
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/product/getUserBrowseTrack.do")
    Observable<BaseResponse<BrowseBean>> getBrowse(@Field(INFO) String json);



    /*
     * 添加地址
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/address/add.do")
    Observable<BaseResponse> addressAdd(@Field(INFO) String json);
    /*
     *修改地址
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/address/modify.do")
    Observable<BaseResponse> fixAddressAdd(@Field(INFO) String json);
    /*
     * 地址列表
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/address/list.do")
    Observable<BaseResponse<AddressBean>> addressList(@Field(INFO) String json);
    /*
     *
     * 地址删除
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/address/del.do")
    Observable<BaseResponse> delAddress(@Field(INFO) String json);
    /*
     * 订单列表
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/order/listByHxAccount.do")
    Observable<BaseResponse<OrderListBean>> getOrderlist(@Field(INFO) String json);






    /*
     * 查询实名认证信息
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/realname/query.do")
    Observable<BaseResponse<RealNameBean>> queryrealname(@Field(INFO) String json);



    /*
     *
     * 支付宝移动支付
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/alipay/mobilePay.do")
    Observable<BaseResponse<TestBean>> getUserInfo(@Field(INFO) String json);
/*
 *
 * 微信支付订单
 *
 * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/wx/pay.do")
    Observable<BaseResponse<WeChatPayBean>> weChatlogin(@Field(INFO) String json);
/*
 *
 * 绑定查询
 *
 * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/user/getPhoneBindInfo.do")
    Observable<BaseResponse<PhoneBindInfoBean>> phoneBindInfo(@Field(INFO) String json);
    /*
     *校验身份证
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/bank/checkIdCard.do")
    Observable<BaseResponse<UserPhoneBean>> checkUserIdentity(@Field(INFO) String json);

    /*
     *修改银行卡
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/bank/modifyBankCard.do")
    Observable<BaseResponse> modifybindCard(@Field(INFO) String json);

    /*
     *设置密码
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/bank/setPassWord.do")
    Observable<BaseResponse> setPassWord(@Field(INFO) String json);
    /*
     *账本列表
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/wallet/queryInfoList.do")
    Observable<BaseResponse<List<TypeListDataBean.DataBean.ListBean>>> queryinfolist(@Field(INFO) String json);
    /*
     *账单详情
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/wallet/billDetail.do")
    Observable<BaseResponse<BillDetailBean>> billDetail(@Field(INFO) String json);
    /*
     *余额详情
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/wallet/balance.do")
    Observable<BaseResponse<MyBalanceBean>> balanceData(@Field(INFO) String json);
    //账单
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/wallet/billList.do")
    Observable<BaseResponse<BillListBean>> billlist(@Field(INFO) String json);


//绑定银行卡
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/bank/bindCard.do")
    Observable<BaseResponse> bindCard(@Field(INFO) String json);

//解绑银行卡
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/bank/cancelBindCard.do")
    Observable<BaseResponse> cancelBindCard(@Field(INFO) String json);


//银行卡列表
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/bank/bankCardlist.do")
    Observable<BaseResponse<CardListBean>> cardlist(@Field(INFO) String json);

//银行卡列表
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/bank/bankCardlist.do")
    Observable<BaseResponse<CardListBean>> bankCardList(@Field(INFO) String json);

/*
 *是否设置密码
 * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/bank/isSetPass.do")
    Observable<BaseResponse<PassBean>> isSetPass(@Field(INFO) String json);

    /*
     *
     * 密码校验
     *
     * */



    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/bank/checkPayPasswd.do")
    Observable<BaseResponse> checkPassWord(@Field(INFO) String json);

    /*
     * 银行列表
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/bank/list.do")
    Observable<BaseResponse<BankListBean>> bankList(@Field(INFO) String json);

    /*
     * 校验忘记密码验证码
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/bank/checkForgotPassWordCode.do")
    Observable<BaseResponse<CheckCodeBean>> checkCode(@Field(INFO) String json);

    /*获取忘记密码的验证码*/
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/bank/getForgotPassWordCode.do")
    Observable<BaseResponse> forgetCode(@Field(INFO) String json);

    /*
     *
     * 忘记支付密码
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/bank/forgotPassWord.do")
    Observable<BaseResponse> forgotPassWord(@Field(INFO) String json);
    /*
     *
     * 修改支付密码
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/bank/modifyPayPassWord.do")
    Observable<BaseResponse> modifyPayPassWord(@Field(INFO) String json);


    /*
     * 推广分享订单
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/promotion/orderList.do")
    Observable<BaseResponse<ExtendOrderListBean>> orderList(@Field(INFO) String json);

    /*
     * 推广人列表
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/promotion/promoterList.do")
    Observable<BaseResponse<PromoterListBean>> promoterList(@Field(INFO) String json);

    /*
     * 提交商品分销
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/distribution/saveDistributionProduct.do")
    Observable<BaseResponse> dietribution(@Field(INFO) String json);


    /*
     * 添加钱包
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/yopwallet/addWallet.do")
    Observable<BaseResponse> addWallet(@Field(INFO) String json);


    /*
     * 查询钱包开通状态
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/yopwallet/queryWalletFlag.do")
    Observable<BaseResponse<QueryWalletFlagBean>> quertwalletflag(@Field(INFO) String json);

    /*
     *快速提现
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/bank/withdrawCash.do")
    Observable<BaseResponse> withdrawCash(@Field(INFO) String json);

    /*
     *查询银行卡信息
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/yopwallet/queryBankInfo.do")
    Observable<BaseResponse<QueryBankInfoBean>> queryBankInfo(@Field(INFO) String json);

    /*
     *密码管理
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/yopwallet/passwordManage.do")
    Observable<BaseResponse<QueryBankInfoBean>> passwordmanage(@Field(INFO) String json);

    /*
     *提现
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/yopwallet/withdrawCash.do")
    Observable<BaseResponse<WithDrawCashBean>> withdrawcash(@Field(INFO) String json);

    /*
     *查询提现
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/yopwallet/queryWithdrawCash.do")
    Observable<BaseResponse> querywithdrawcash(@Field(INFO) String json);

    /*
     *银行卡详细
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/bank/bankCardDetail.do")
    Observable<BaseResponse<BankCard>> bankCardDetail(@Field(INFO) String json);

    /*
     *三方注册
     * */
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/user/auth.do")
    Observable<BaseResponse> auth(@Field(INFO) String json);
    //刷新Token
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/token/refreshToken.do")
    Observable<BaseResponse<AccessTokenBean>> refreshToken(@Field(INFO) String json);

    //刷新Token同步
    @FormUrlEncoded
    @POST("/user/pro/apiapp/app/token/refreshToken.do")
    Call<BaseResponse<AccessTokenBean>> refreshTokenSynchro(@Field(INFO) String json);


}
