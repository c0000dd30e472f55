/*
 * Turns each server endpoint into a method that packs its arguments into JSON, calls the Retrofit
 * service and hands the reply to a listener. Requests run on the IO scheduler and report on the
 * Android main thread; any failure reaches the listener only as onErrorListener, with no detail.
 * All subscriptions share one CompositeDisposable, which diss empties. RetrofitServiceManager.init
 * must run before construction, or the constructor throws a NullPointerException.
 */
package com.syrovio.gallery.manage;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.syrovio.gallery.UserApiService;
import com.syrovio.gallery.base.BaseResponse;
import com.syrovio.gallery.interfaces.OnSubscribeListener;
import com.syrovio.gallery.network.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ApiManager {
    private final UserApiService service;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public ApiManager(Context context) {
        this.service = RetrofitServiceManager.getInstance().create(UserApiService.class);
    }

    /**
     * Reads arguments as alternating keys and values, so json("type", 2) gives {"type":2}; each
     * key must be a String, and an odd count throws ArrayIndexOutOfBoundsException.
     */
    private static JSONObject json(Object... keyValues) {
        JSONObject info = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            info.put((String) keyValues[i], keyValues[i + 1]);
        }
        return info;
    }

    /**
     * With no arguments this sends "{}"; null values stay in the object, but fastjson leaves them
     * out when serializing by default, so a null date drops its key.
     */
    private static String info(Object... keyValues) {
        return json(keyValues).toJSONString();
    }

    /**
     * Subscribes at once, so the request starts on this call; both paths call the listener without
     * a null check.
     */
    private void post(Observable<? extends BaseResponse> request, final OnSubscribeListener listener) {
        // Adding the subscription to the composite lets diss cancel this call before it reports.
        disposables.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        listener.onSucceedListener(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The throwable is dropped, so network, HTTP and parsing failures look the
                        // same to the listener.
                        listener.onErrorListener();
                    }
                }));
    }

    /**
     * clear, unlike dispose, keeps the composite open, so later requests still run and the next
     * diss can cancel them.
     */
    public void diss() {
        disposables.clear();
    }

    public void queryInitPlatInfo(String platInitKey, OnSubscribeListener listener) {
        post(service.queryPlat(info("platInitKey", platInitKey)), listener);
    }

    public void getConfig(OnSubscribeListener listener) {
        post(service.getConfig(info()), listener);
    }

    public void advertisement(int type, OnSubscribeListener listener) {
        post(service.advertisement(info("type", type)), listener);
    }

    public void getAgreeList(OnSubscribeListener listener) {
        // The only endpoint given the JSONObject rather than its string form; how it is encoded
        // depends on the service declaration.
        post(service.getAgreeList(json()), listener);
    }

    public void getShowName(OnSubscribeListener listener) {
        post(service.getShowName(info()), listener);
    }

    public void getCaptcha(String phone, String type, OnSubscribeListener listener) {
        post(service.getCaptcha(info("phone", phone, "type", type)), listener);
    }

    public void isSetPass(OnSubscribeListener listener) {
        post(service.isSetPass(info()), listener);
    }

    public void setPassWord(String password, OnSubscribeListener listener) {
        post(service.setPassWord(info("password", password)), listener);
    }

    public void checkPassWord(String password, OnSubscribeListener listener) {
        post(service.checkPassWord(info("password", password)), listener);
    }

    public void modifyPayPassWord(String newPassword, String oldPassword, OnSubscribeListener listener) {
        // Takes the new password first, whereas modifyPwd takes the old one first; swapped
        // arguments would go under the wrong keys.
        post(service.modifyPayPassWord(info("newPassword", newPassword, "oldPassword", oldPassword)), listener);
    }

    public void forgetPassWord(String password, String requestNo, OnSubscribeListener listener) {
        post(service.forgotPassWord(info("password", password, "requestNo", requestNo)), listener);
    }

    public void checkUserIdentity(String idCard, OnSubscribeListener listener) {
        post(service.checkUserIdentity(info("idCard", idCard)), listener);
    }

    public void forgetCode(OnSubscribeListener listener) {
        post(service.forgetCode(info()), listener);
    }

    public void checkCode(String captcha, OnSubscribeListener listener) {
        post(service.checkCode(info("captcha", captcha)), listener);
    }

    public void bankCardList(OnSubscribeListener listener) {
        post(service.bankCardList(info()), listener);
    }

    public void getOrderList(String hxAccount, String pageSize, String pageNo, String date, OnSubscribeListener listener) {
        // Paging values go as JSON strings here, for example "1", while messageList, getBrowse and
        // productList send numbers such as 1.
        post(service.getOrderlist(info("hxAccount", hxAccount, "pageSize", pageSize, "pageNo", pageNo, "date", date)), listener);
    }

    public void messageList(int type, int pageSize, int pageNo, String date, OnSubscribeListener listener) {
        post(service.messageList(info("type", type, "pageSize", pageSize, "pageNo", pageNo, "date", date)), listener);
    }

    public void getBrowse(String type, String hxAccount, int pageNo, int pageSize, String keyword, OnSubscribeListener listener) {
        post(service.getBrowse(info("type", type, "hxAccount", hxAccount, "pageNo", pageNo, "pageSize", pageSize,
                "keyword", keyword)), listener);
    }

    public void productList(int type, int pageNo, int pageSize, String keyword, OnSubscribeListener listener) {
        post(service.productList(info("type", type, "pageNo", pageNo, "pageSize", pageSize, "keyword", keyword)), listener);
    }

    public void modifyPwd(String oldPassword, String newPassword, OnSubscribeListener listener) {
        post(service.modifyPwd(info("oldPassword", oldPassword, "newPassword", newPassword)), listener);
    }

    public void getBindInfo(OnSubscribeListener listener) {
        post(service.getBindInfo(info()), listener);
    }

    public void unBindThirdAccount(OnSubscribeListener listener) {
        post(service.unBindThirdAccount(info()), listener);
    }
}
