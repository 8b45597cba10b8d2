/*
 * Builds one process-wide Retrofit client and exposes the backend's endpoints as RxJava
 * Observables. getInstance creates the single instance on first use. Its constructor sets OkHttp
 * timeouts and interceptors, picks the base URL from the saved host or a fallback, and creates the
 * RetrofitService proxy that every endpoint method calls. Each endpoint method hands its
 * RequestBody, parameter map or no argument to a proxy method and passes the result through
 * toSubscribe, which runs the network work on the IO scheduler and delivers results on the Android
 * main thread. isNetworkReachable is a separate static check of the device's active network.
 */
package com.ys.ysm.tool.interceptor;

import android.content.Context;
import android.text.TextUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.common.baselibrary.progress.ResponseConvertFactory;
import com.common.baselibrary.request.Retrofit2ConverterFactory;
import com.ihsanbal.logging.Level;
import com.ihsanbal.logging.LoggingInterceptor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import com.ys.ysm.tool.LoginUtilsManager;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds exactly one OkHttpClient and one Retrofit per process, so every request made through it
 * shares the same interceptor chain, timeouts, converters and base URL.
 */
public class RetrofitHelper {
    /**
     * The read, write and connect timeouts of the client built in the constructor, in seconds.
     */
    public static final  int DEFAULT_TIMEOUT = 30;
    /**
     * The Retrofit instance built once in the constructor. The service proxy below is created from
     * it, so both carry the same client and base URL for the life of the singleton.
     */
    private Retrofit mRetrofit;

    /**
     * Dynamic proxy implementing RetrofitService. Every endpoint method in this class calls it.
     * Each proxy call returns a new, not yet executed Observable for one HTTP request.
     */
    private RetrofitService retrofitAzhService;

    private RetrofitService retrofitAzhService1;


    /**
     * volatile is what makes the double-checked locking in getInstance correct. Without it,
     * another thread could see a non-null reference before the constructor's writes to mRetrofit
     * and retrofitAzhService are visible, and call a half-built helper.
     */
    private static volatile RetrofitHelper mInstance;
    /**
     * The outer null check skips the lock once the instance exists. The inner check, made while
     * holding the class lock, stops two threads that both saw null from each running the
     * constructor. The first caller pays for building the client and reading the saved host.
     */
    public static RetrofitHelper getInstance() {
        if (null == mInstance) {
            synchronized (RetrofitHelper.class) {
                if (null == mInstance) {
                    mInstance = new RetrofitHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain a helper. Because the instance is never
     * replaced, everything computed here, the base URL included, is fixed after the first
     * getInstance call.
     */
    private RetrofitHelper() {
        // Each timeout limits a single phase of a call. For example, a server that sends nothing
        // for more than 30 seconds after the request is written makes that call fail, and with the
        // RxJava2 adapter the resulting exception reaches the subscriber's onError.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Application interceptors run in the order added: LogInterceptor, then TokenInterceptor,
        // then LoggingInterceptor. Each one sees the request as changed by those before it, so the
        // last logger prints headers after TokenInterceptor has run.
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS).connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new LogInterceptor())
                .addInterceptor(new TokenInterceptor())
                .addInterceptor(new LoggingInterceptor.Builder()
                        .setLevel(Level.BASIC)
                        .log(4)
                        .request("Request")
                        .response("Response")
                        .build());
        // Retrofit asks converter factories in the order they are added. Retrofit2ConverterFactory
        // gets the first chance at every body type, and ResponseConvertFactory is consulted only
        // for types the first one declines. Swapping these two lines changes which parser handles
        // a response. Retrofit requires the base URL to end in "/", and relative endpoint paths
        // resolve against it.
        // The saved host (ContextAwitchActivity, or BaseApplication from the "ysm.host" setting) wins.
        String host = LoginUtilsManager.getInstance().getHost();
        // TextUtils.isEmpty returns true for both null and "", so either case falls back to the
        // fixed URL. The host is read only here, so a host saved after the singleton exists is not
        // picked up until the process restarts. A host that Retrofit rejects makes baseUrl throw,
        // and that exception surfaces from the first getInstance call.
        mRetrofit = new Retrofit.Builder().baseUrl(TextUtils.isEmpty(host) ? "https://app-backend.example/api/" : host)
                .client(builder.build())
                .addConverterFactory(new Retrofit2ConverterFactory())
                .addConverterFactory(ResponseConvertFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Must run after build(), because create needs the finished Retrofit to know its
        // converters and call adapter. With RxJava2CallAdapterFactory each proxy method returns an
        // Observable instead of a Call.
        retrofitAzhService = mRetrofit.create(RetrofitService.class);
    }

    //检查网络连接
    public static synchronized Boolean isNetworkReachable(Context context) {
        // The method is static synchronized, so concurrent callers serialize on the RetrofitHelper
        // class lock, the same monitor getInstance locks while creating the singleton. Querying
        // the active network needs the ACCESS_NETWORK_STATE permission.
        ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when the device has no default network, for example in
        // airplane mode with Wi-Fi off.
        NetworkInfo netInfo = conn.getActiveNetworkInfo();
        // Trace: no active network gives null and returns false; a network that reports
        // isAvailable() false also returns false; only a non-null, available network returns true.
        // A true result says the platform sees a usable network, not that the backend will answer.
        return !(null == netInfo || !netInfo.isAvailable());
    }

    /**
     * Every endpoint method follows this shape: the proxy call builds a cold Observable and
     * toSubscribe attaches the threading. Nothing is sent until a caller subscribes, so calling
     * these methods from the main thread is fine. The raw Observable return type means callers
     * must cast the emitted items themselves.
     */
    public Observable register(RequestBody body){
        return toSubscribe(retrofitAzhService.register(body));
    }
    /**
     * Each subscription to the returned Observable executes a new HTTP request, so subscribing
     * twice logs in twice. Share or cache the result if one response should be reused.
     */
    public Observable login(RequestBody body){
        return toSubscribe(retrofitAzhService.login(body));
    }
    public Observable getSmsCode(RequestBody body){
        return toSubscribe(retrofitAzhService.getSmsCode(body));
    }
    public Observable commitForgetPass(RequestBody body){
        return toSubscribe(retrofitAzhService.commitForgetPass(body));
    }
    public Observable commitModifyMobile(RequestBody body){
        return toSubscribe(retrofitAzhService.commitModifyMobile(body));
    }
    public Observable commitModifyPass(RequestBody body){
        return toSubscribe(retrofitAzhService.commitModifyPass(body));
    }
    public Observable createCase(RequestBody body){
        return toSubscribe(retrofitAzhService.createCase(body));
    }

    public Observable createHealthData(RequestBody body){
        return toSubscribe(retrofitAzhService.createHealthData(body));
    }
    public Observable addBodyIndex(RequestBody body){
        return toSubscribe(retrofitAzhService.addBodyIndex(body));
    }
    public Observable uploadFile(RequestBody body){
        return toSubscribe(retrofitAzhService.uploadFile(body));
    }
    public Observable createEditCase(RequestBody body){
        return toSubscribe(retrofitAzhService.createEditCase(body));
    }
    public Observable EditCase(RequestBody body){
        return toSubscribe(retrofitAzhService.EditCase(body));
    }
    /**
     * Takes a raw HashMap, unlike most map-taking methods here, so the compiler does not check key
     * or value types. The same holds for delOtherData below.
     */
    public Observable getHealthyData(HashMap map){
        return toSubscribe(retrofitAzhService.getHealthyData(map));
    }
    public Observable delOtherData(HashMap map){
        return toSubscribe(retrofitAzhService.delOtherData(map));
    }
    /**
     * Forwards to the proxy's createCaseList method. The public name differs from the proxy method
     * it calls.
     */
    public Observable getCaseList(){
        return toSubscribe(retrofitAzhService.createCaseList());
    }
    public Observable getSubjectList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getSubjectList(map));
    }
    public Observable getArticleDetail(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getArticleDetail(map));
    }
    public Observable getMedicalHistory(){
        return toSubscribe(retrofitAzhService.getMedicalHistory());
    }

    /**
     * Forwards to the proxy's getMyInfo method.
     */
    public Observable getInfo(){
        return toSubscribe(retrofitAzhService.getMyInfo());
    }
    public Observable checkUser(){
        return toSubscribe(retrofitAzhService.checkUser());
    }

    public Observable getBodyIndexList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getBodyIndexList(map));
    }
    /**
     * getHospitalNewList further down calls this same proxy method, getHospitalList, so for the
     * same map both produce the same request.
     */
    public Observable getHospitalList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getHospitalList(map));
    }
    public Observable authorApprove(RequestBody body){
        return toSubscribe(retrofitAzhService.authorApprove(body));
    }
    public Observable del_case(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.del_case(map));
    }
    public Observable getHealthyDetail(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getHealthyDetail(map));
    }

    public Observable getPayInfo(){
        return toSubscribe(retrofitAzhService.getPayInfo());
    }
    public Observable delAh(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.delAh(map));
    }
    /**
     * Calls the same proxy method as getReginList just below, so the two wrappers produce
     * identical requests and results.
     */
    public Observable getCityList(){
        return toSubscribe(retrofitAzhService.getReginList());
    }

    public Observable getReginList(){
        return toSubscribe(retrofitAzhService.getReginList());
    }
    public Observable modifyBodyIndex(RequestBody body){
        return toSubscribe(retrofitAzhService.modifyBodyIndex(body));
    }
    public Observable modifyPersonInfo(RequestBody body){
        return toSubscribe(retrofitAzhService.modifyPersonInfo(body));
    }
    public Observable orderRetund(RequestBody body){
        return toSubscribe(retrofitAzhService.orderRetund(body));
    }
    public Observable ApplyRequest(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.ApplyRequest(map));
    }
    public Observable deleteConsultOrder(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.deleteConsultOrder(map));
    }
    public Observable getUserVideo(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getUserVideo(map));
    }
    public Observable getDiscoverList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getDiscoverList(map));
    }
    public Observable getDiscover(){
        return toSubscribe(retrofitAzhService.getDiscover());
    }
    /**
     * Forwards to the proxy's getMedicalList method, not a method named getMediaList.
     */
    public Observable getMediaList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getMedicalList(map));
    }
    public Observable getMedicalNewList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getMedicalNewList(map));
    }

    public Observable getHomeList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getHomeList(map));
    }

    public Observable getApplyDataList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getApplyDataList(map));
    }
    public Observable applyDoctor(RequestBody body){
        return toSubscribe(retrofitAzhService.applyDoctor(body));
    }
    public Observable feedBackList(RequestBody body){
        return toSubscribe(retrofitAzhService.feedBackList(body));
    }
    public Observable getDoctorDetail(){
        return toSubscribe(retrofitAzhService.getDoctorDetail());
    }
    public Observable getCouponList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getCouponList(map));
    }
    public Observable getDoorDetail(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getDoorDetail(map));
    }
    public Observable getDoorNeedTime(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getDoorNeedTime(map));
    }
    public Observable getDoctorBanner(){
        return toSubscribe(retrofitAzhService.getDoctorBanner());
    }
    public Observable getDoorServerClassfy(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getDoorServerClassfy(map));
    }
    /**
     * The body is forwarded unchanged. Its content type and encoding are set by whoever built the
     * RequestBody, not by this helper.
     */
    public Observable goOrderGrap(RequestBody body){
        return toSubscribe(retrofitAzhService.goOrderGrap(body));
    }
    public Observable goVideoComment(RequestBody body){
        return toSubscribe(retrofitAzhService.goVideoComment(body));
    }
    public Observable add_user_video(RequestBody body){
        return toSubscribe(retrofitAzhService.add_user_video(body));
    }
    public Observable getDoctorList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getDoctorList(map));
    }
    public Observable deleteOrder(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.deleteOrder(map));
    }
    public Observable deleteDoctorOrder(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.deleteDoctorOrder(map));
    }
    public Observable deleteUserOrder(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.deleteUserOrder(map));
    }
    public Observable getDoctorListItemDetail(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getDoctorListItemDetail(map));
    }
    public Observable getDoctorComment(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getDoctorComment(map));
    }
    public Observable getCollectList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getCollectList(map));
    }
    public Observable getOrderDetail(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getOrderDetail(map));
    }

    public Observable getVersionInfo(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getVersionInfo(map));
    }
    public Observable canceOrder(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.canceOrder(map));
    }
    public Observable addCollect(RequestBody body){
        return toSubscribe(retrofitAzhService.addCollect(body));
    }
    public Observable orderComment(RequestBody body){
        return toSubscribe(retrofitAzhService.orderComment(body));
    }
    public Observable getVideoList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getVideoList(map));
    }

    public Observable getSelectCate(){
        return toSubscribe(retrofitAzhService.getSelectCate());
    }

    public Observable getVideoDetail(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getVideoDetail(map));
    }

    public Observable getUserVideoList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getUserVideoList(map));
    }

    public Observable delDoctorVideo(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.delDoctorVideo(map));
    }
    public Observable getUserDuanVideoList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getUserDuanVideoList(map));
    }
    public Observable getHotTopic(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getHotTopic(map));
    }
    /**
     * Payment-related requests go through the same interceptors and the same 30-second timeouts as
     * every other endpoint. No separate client is used.
     */
    public Observable goOrderPay(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.goOrderPay(map));
    }
    public Observable collectVideo(RequestBody body){
        return toSubscribe(retrofitAzhService.collectVideo(body));
    }
    public Observable goVideoZan(RequestBody body){
        return toSubscribe(retrofitAzhService.goVideoZan(body));
    }
    public Observable goVideoCanceZan(RequestBody body){
        return toSubscribe(retrofitAzhService.goVideoCanceZan(body));
    }
    public Observable getMyOrder(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getMyOrder(map));
    }
    public Observable getMedicalTalent(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getMedicalTalent(map));
    }
    public Observable getDoctorOrderList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getDoctorOrderList(map));
    }
    public Observable goOrder_receiving(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.goOrder_receiving(map));
    }
    public Observable goOrderWithdrawal(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.goOrderWithdrawal(map));
    }
    public Observable getVideoCateList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getVideoCateList(map));
    }
    public Observable getDoctorInfo(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getDoctorInfo(map));
    }
    public Observable myInconme(){
        return toSubscribe(retrofitAzhService.myInconme());
    }
    public Observable getMyInconmeDetail(){
        return toSubscribe(retrofitAzhService.getMyInconmeDetail());
    }

    public Observable goWithDrawal(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.goWithDrawal(map));
    }
    public Observable goIncomeVideo(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.goIncomeVideo(map));
    }
    public Observable getWithDrawalRecordList(){
        return toSubscribe(retrofitAzhService.getWithDrawalRecordList());
    }
    public Observable getOrderIncomeList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getOrderIncomeList(map));
    }
    public Observable setService(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.setService(map));
    }
    public Observable getDoctorOrderDetail(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getDoctorOrderDetail(map));
    }
    public Observable getOrderRobList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getOrderRobList(map));
    }
    public Observable getQdDetail(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getQdDetail(map));
    }
    public Observable goWatchVideo(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.goWatchVideo(map));
    }
    public Observable getCheckTime(RequestBody body){
        return toSubscribe(retrofitAzhService.getCheckTime(body));
    }
    public Observable sendImMessage(RequestBody body){
        return toSubscribe(retrofitAzhService.sendImMessage(body));
    }
    public Observable jussageIsServiceEnd(RequestBody body){
        return toSubscribe(retrofitAzhService.jussageIsServiceEnd(body));
    }
    public Observable getGrapOrders(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getGrapOrders(map));
    }
    public Observable getImMessageList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getImMessageList(map));
    }
    public Observable getIncomeCommission(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getIncomeCommission(map));
    }
    public Observable getIncomeAuthentication(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getIncomeAuthentication(map));
    }
    /**
     * Uses the proxy's getHospitalList, the same method the getHospitalList wrapper above calls.
     */
    public Observable getHospitalNewList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getHospitalList(map));
    }
    public Observable clearMessage(RequestBody body){
        return toSubscribe(retrofitAzhService.clearMessage(body));
    }
    public Observable getNextOrder(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getNextOrder(map));
    }
    public Observable getServiceInfo(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getServiceInfo(map));
    }
    public Observable goDoctorOrderDoor(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.goDoctorOrderDoor(map));
    }
    public Observable getDoctorVideoInfo(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getDoctorVideoInfo(map));
    }
    public Observable getImOrder(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getImOrder(map));
    }
    public Observable updataDoctorData(RequestBody body){
        return toSubscribe(retrofitAzhService.updataDoctorData(body));
    }
    public Observable getShareData(RequestBody body){
        return toSubscribe(retrofitAzhService.getShareData(body));
    }
    public Observable getDoctorData(){
        return toSubscribe(retrofitAzhService.getDoctorData());
    }
    public Observable getDoctorEvaluateList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getDoctorEvaluateList(map));
    }
    public Observable goDoctorReply(RequestBody body){
        return toSubscribe(retrofitAzhService.goDoctorReply(body));
    }
    /**
     * Forwards to the proxy's addWriteCase method.
     */
    public Observable addWriteCaseInfo(RequestBody body){
        return toSubscribe(retrofitAzhService.addWriteCase(body));
    }
    /**
     * Like every wrapper, the result is delivered on the main thread, so the subscriber can hand
     * the response straight to UI code.
     */
    public Observable getWxPayInfo(RequestBody body){
        return toSubscribe(retrofitAzhService.getWxPayInfo(body));
    }
    public Observable goCaseUpdate(RequestBody body){
        return toSubscribe(retrofitAzhService.goCaseUpdate(body));
    }
    public Observable getCaseInfo(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getCaseInfo(map));
    }
    public Observable getImList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getImList(map));
    }
    public Observable getShopList(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getShopList(map));
    }
    public Observable getShopDetail(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getShopDetail(map));
    }
    public Observable canceOrderShop(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.canceOrderShop(map));
    }
    public Observable canceOrderShopRefund(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.canceOrderShopRefund(map));
    }
    public Observable refundOrderShop(RequestBody body){
        return toSubscribe(retrofitAzhService.refundOrderShop(body));
    }
    public Observable getRefundInfo(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getRefundInfo(map));
    }
    public Observable confirmReceiviingOrderShop(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.confirmReceiviingOrderShop(map));
    }
    public Observable getOrderLogistics(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getOrderLogistics(map));
    }

    public Observable getServiceCate(){
        return toSubscribe(retrofitAzhService.getServiceCate());
    }

    public Observable addService(RequestBody body){
        return toSubscribe(retrofitAzhService.addService(body));
    }

    public Observable editService(RequestBody body){
        return toSubscribe(retrofitAzhService.editService(body));
    }

    public Observable getServiceData(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.getServiceData(map));
    }

    public Observable getServiceList(){
        return toSubscribe(retrofitAzhService.getServiceList());
    }
    public Observable getSplashVideo(){
        return toSubscribe(retrofitAzhService.getSplashVideo());
    }

    public Observable delService(HashMap<String, String> map){
        return toSubscribe(retrofitAzhService.delService(map));
    }

    /**
     * Forwards to the proxy's getState method.
     */
    public Observable getStateData(){
        return toSubscribe(retrofitAzhService.getState());
    }

    /**
     * Takes no arguments and sends no body of its own. Any headers on this request come from the
     * interceptors configured in the constructor.
     */
    public Observable destoryAccount(){
        return toSubscribe(retrofitAzhService.destoryAccount());
    }
    /**
     * subscribeOn(io) is required because RxJava2CallAdapterFactory.create() runs the call on the
     * subscribing thread. Without it, a subscription made on the main thread would do network I/O
     * there, which Android rejects. unsubscribeOn(io) moves disposal, which cancels the underlying
     * call, off the main thread. observeOn(mainThread) delivers onNext, onError and onComplete on
     * the UI thread. The method is static and generic, so it accepts any Observable, not only this
     * proxy's.
     */
    public static <T> Observable toSubscribe(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
