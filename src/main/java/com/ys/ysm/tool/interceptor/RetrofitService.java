/*
 * Declares the server endpoints the app calls as Retrofit methods. Each method maps one HTTP verb
 * and relative path to an RxJava Observable. Reads mostly use GET, with a string map turned into
 * query parameters. Writes mostly use POST, with a RequestBody that the caller builds and Retrofit
 * sends unchanged. Every method but getMedicalNewList emits the raw response body as a String for
 * the subscriber to parse. No request is made until the returned Observable is subscribed. The
 * base URL, converters and call adapter come from the Retrofit instance that creates this
 * interface.
 */
package com.ys.ysm.tool.interceptor;

import com.ys.ysm.bean.DoctorCateListBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit builds the implementation at runtime. No path has a leading slash, so each path is
 * appended to the base URL's path instead of replacing it, and Retrofit requires that base URL to
 * end in a slash.
 */
public interface RetrofitService {
    /**
     * With no parameters the request is just the path. Getting a String result needs a converter
     * on the Retrofit instance that can produce String from the body.
     */
    @GET("button_status")
    Observable<String> getState();

    @GET("start_video")
    Observable<String> getSplashVideo();

    /**
     * The RequestBody goes to OkHttp as it is, so the caller sets its content type and encoding,
     * for example multipart for a file. Retrofit rejects a null body with an
     * IllegalArgumentException.
     */
    @POST("upload")
    Observable<String> uploadFile(@Body RequestBody body);

    @POST("sms")
    Observable<String> getSmsCode(@Body RequestBody body);

    /**
     * A non-2xx response reaches the subscriber as onError with an HttpException, not as a String,
     * so any error text from the server is only available through that exception's response.
     */
    @POST("login")
    Observable<String> login(@Body RequestBody body);

    @GET("user/check_ah")
    Observable<String> checkUser();

    @GET("user/my_info")
    Observable<String> getMyInfo();

    @POST("register")
    Observable<String> register(@Body RequestBody body);

    @POST("forget_pwd")
    Observable<String> commitForgetPass(@Body RequestBody body);

    @POST("update_pwd")
    Observable<String> commitModifyPass(@Body RequestBody body);

    @POST("update_mobile")
    Observable<String> commitModifyMobile(@Body RequestBody body);

    @POST("user/update_info")
    Observable<String> modifyPersonInfo(@Body RequestBody body);

    @POST("user/share")
    Observable<String> getShareData(@Body RequestBody body);

    @GET("region")
    Observable<String> getReginList();

    @GET("city")
    Observable<String> getCityList();

    /**
     * Each map entry becomes one query parameter, with key and value URL-encoded. An empty map
     * adds no parameters, and a null map, key or value makes Retrofit throw
     * IllegalArgumentException.
     */
    @GET("dpt")
    Observable<String> getSubjectList(@QueryMap Map<String, String> subjectType);

    @GET("user/ah_list")
    Observable<String> createCaseList();

    @POST("user/edit_ah")
    Observable<String> createEditCase(@Body RequestBody body);

    @POST("user/add_ah")
    Observable<String> createHealthData(@Body RequestBody body);

    /**
     * This removal is sent as a GET, so whatever identifies the record travels in the query string
     * and no body is sent.
     */
    @GET("user/del_ah")
    Observable<String> delAh(@QueryMap Map<String, String> queryMap);

    @GET("user/ah_info")
    Observable<String> getHealthyData(@QueryMap Map<String, String> queryMap);

    @GET("user/ah_detail")
    Observable<String> getHealthyDetail(@QueryMap Map<String, String> queryMap);

    @GET("user/doctor_cate")
    Observable<String> getMedicalList(@QueryMap Map<String, String> queryMap);

    @GET("user/doctor")
    Observable<String> getDoctorList(@QueryMap Map<String, String> queryMap);

    @POST("user/feed_back")
    Observable<String> feedBackList(@Body RequestBody body);

    @GET("user/doctor_time")
    Observable<String> getDoorNeedTime(@QueryMap Map<String, String> queryMap);

    @GET("user/server")
    Observable<String> getDoorServerClassfy(@QueryMap Map<String, String> queryMap);

    @GET("user/door_detail")
    Observable<String> getDoorDetail(@QueryMap Map<String, String> queryMap);

    @GET("user/doctor_detail")
    Observable<String> getDoctorListItemDetail(@QueryMap Map<String, String> queryMap);

    @GET("user/door")
    Observable<String> getDoctorBanner();

    /**
     * Shares its path with addCollect below. Retrofit tells them apart only by verb: this one is
     * GET with query parameters, addCollect is POST with a body.
     */
    @GET("user/collection_doctor")
    Observable<String> getCollectList(@QueryMap Map<String, String> queryMap);

    @POST("user/collection_doctor")
    Observable<String> addCollect(@Body RequestBody body);

    @GET("user/my_order")
    Observable<String> getOrderList(@QueryMap Map<String, String> queryMap);

    @POST("user/edit_case")
    Observable<String> EditCase(@Body RequestBody body);

    @GET("doctor/doctor_info")
    Observable<String> getDoctorInfo(@QueryMap Map<String, String> queryMap);

    @GET("doctor/case_info")
    Observable<String> getCaseInfo(@QueryMap Map<String, String> map);

    @POST("doctor/reply")
    Observable<String> goDoctorReply(@Body RequestBody picture);

    @GET("doctor/order_detail")
    Observable<String> getDoctorOrderDetail(@QueryMap Map<String, String> queryMap);

    @GET("doctor/order")
    Observable<String> getDoctorOrderList(@QueryMap Map<String, String> queryMap);

    @GET("doctor/next_order")
    Observable<String> getNextOrder(@QueryMap Map<String, String> queryMap);

    /**
     * Same path as updataDoctorData. The GET takes no parameters, and the POST sends a body.
     */
    @GET("doctor/doctor_data")
    Observable<String> getDoctorData();

    @POST("doctor/doctor_data")
    Observable<String> updataDoctorData(@Body RequestBody body);

    @GET("doctor/service_list")
    Observable<String> getServiceList();

    @POST("im")
    Observable<String> sendImMessage(@Body RequestBody body);

    /**
     * Takes a HashMap, not a Map, so a caller holding only a Map reference must cast or copy it.
     * For the same map it builds the same request as getImMessageList.
     */
    @GET("im_data")
    Observable<String> getImList(@QueryMap HashMap<String, String> map);

    @GET("im_data")
    Observable<String> getImMessageList(@QueryMap HashMap<String, String> map);

    @POST("user/order_comment")
    Observable<String> orderComment(@Body RequestBody picture);

    @POST("user/order_refund")
    Observable<String> orderRetund(@Body RequestBody picture);

    @GET("user/order_detail")
    Observable<String> getOrderDetail(@QueryMap Map<String, String> queryMap);

    @GET("user/article_detail")
    Observable<String> getArticleDetail(@QueryMap Map<String, String> queryMap);

    @GET("user/cancellation")
    Observable<String> destoryAccount();

    @POST("user/add_case")
    Observable<String> createCase(@Body RequestBody picture);

    @GET("user/del_case")
    Observable<String> del_case(@QueryMap Map<String, String> map);

    @GET("user/selected_cate")
    Observable<String> getSelectCate();

    /**
     * Given the same map, it sends exactly the request sent by getUserDuanVideoList and
     * getDiscoverList.
     */
    @GET("user/doctor_video")
    Observable<String> getUserVideoList(@QueryMap Map<String, String> queryMap);

    @GET("user/discover_home")
    Observable<String> getDiscover();

    @GET("doctor/doctor_video")
    Observable<String> getMedicalTalent(@QueryMap Map<String, String> queryMap);

    @GET("user/doctor_video")
    Observable<String> getUserDuanVideoList(@QueryMap Map<String, String> queryMap);

    @GET("user/discover_article")
    Observable<String> getHotTopic(@QueryMap Map<String, String> queryMap);

    /**
     * Given the same map, it builds the same GET as getVideoCateList.
     */
    @GET("user/video_hc_cate")
    Observable<String> getVideoHcCateList(@QueryMap Map<String, String> queryMap);

    @GET("user/video_detail")
    Observable<String> getVideoDetail(@QueryMap Map<String, String> queryMap);

    @POST("user/discover_up")
    Observable<String> goVideoZan(@Body RequestBody picture);

    @POST("user/discover_cancel_up")
    Observable<String> goVideoCanceZan(@Body RequestBody picture);

    @GET("user/coupon")
    Observable<String> getCouponList(@QueryMap Map<String, String> queryMap);


    @GET("user/apply_info")
    Observable<String> getDoctorDetail();

    @POST("user/video_comment")
    Observable<String> goVideoComment(@Body RequestBody picture);

    @GET("user/doctor_comment")
    Observable<String> getDoctorComment(@QueryMap Map<String, String> queryMap);

    @GET("user/selected_video_list")
    Observable<String> getVideoList(@QueryMap Map<String, String> queryMap);


    @GET("user/video_hc_cate")
    Observable<String> getVideoCateList(@QueryMap Map<String, String> queryMap);

    @GET("doctor/get_video_info")
    Observable<String> getDoctorVideoInfo(@QueryMap Map<String, String> queryMap);

    @POST("doctor/add_video")
    Observable<String> add_user_video(@Body RequestBody picture);

    @GET("user/video")
    Observable<String> getUserVideo(@QueryMap Map<String, String> queryMap);

    @POST("doctor/case_update")
    Observable<String> goCaseUpdate(@Body RequestBody picture);

    @GET("doctor/order_ah")
    Observable<String> getQdDetail(@QueryMap Map<String, String> queryMap);

    @POST("user/check_time")
    Observable<String> getCheckTime(@Body RequestBody body);

    @GET("user/pay_hc")
    Observable<String> goOrderPay(@QueryMap Map<String, String> queryMap);

    @GET("user/order_cancel")
    Observable<String> canceOrder(@QueryMap Map<String, String> queryMap);

    @GET("doctor/order_receiving")
    Observable<String> goOrder_receiving(@QueryMap Map<String, String> queryMap);

    @GET("doctor/order_door")
    Observable<String> goDoctorOrderDoor(@QueryMap Map<String, String> queryMap);

    @GET("shop/order")
    Observable<String> getShopList(@QueryMap HashMap<String, String> queryMap);

    @GET("shop/order_detail")
    Observable<String> getShopDetail(@QueryMap HashMap<String, String> queryMaps);

    @GET("shop/order_del")
    Observable<String> deleteOrder(@QueryMap Map<String, String> queryMap);

    @GET("shop/get_refund")
    Observable<String> getRefundInfo(@QueryMap HashMap<String, String> queryMap);

    @GET("shop/order_cancellation")
    Observable<String> canceOrderShop(@QueryMap HashMap<String, String> queryMaps);

    @GET("shop/refund_cancel")
    Observable<String> canceOrderShopRefund(@QueryMap HashMap<String, String> queryMaps);

    @POST("shop/order_refund")
    Observable<String> refundOrderShop(@Body RequestBody picture);

    @GET("shop/confirm_receiving")
    Observable<String> confirmReceiviingOrderShop(@QueryMap HashMap<String, String> queryMaps);

    @GET("shop/order_kd")
    Observable<String> getOrderLogistics(@QueryMap HashMap<String, String> queryMaps);

    /**
     * Overloaded with the Map version below. Java picks by the argument's static type, so a
     * HashMap variable binds here and any other Map binds there. Both produce the same GET
     * request.
     */
    @GET("hospital")
    Observable<String> getHospitalList(@QueryMap HashMap<String, String> queryMaps);

    @GET("hospital")
    Observable<String> getHospitalList(@QueryMap Map<String, String> queryMaps);

    @GET("doctor/service")
    Observable<String> getServiceData(@QueryMap HashMap<String, String> queryMaps);

    @GET("doctor/service_info")
    Observable<String> getServiceInfo(@QueryMap Map<String, String> queryMaps);

    @GET("doctor/grab_orders")
    Observable<String> getGrapOrders(@QueryMap Map<String, String> queryMaps);

    @POST("user/order_grab")
    Observable<String> goOrderGrap(@Body RequestBody body);

    @GET("doctor/income_authentication")
    Observable<String> getIncomeAuthentication(@QueryMap HashMap<String, String> queryMaps);

    @GET("doctor/evaluate")
    Observable<String> getDoctorEvaluateList(@QueryMap Map<String, String> queryMaps);

    @GET("doctor/service_cate")
    Observable<String> getServiceCate();

    @POST("doctor/service_add")
    Observable<String> addService(@Body RequestBody body);

    @POST("doctor/service_edit")
    Observable<String> editService(@Body RequestBody body);

    @GET("doctor/service_del")
    Observable<String> delService(@QueryMap HashMap<String, String> queryMaps);

    @POST("doctor/service_set")
    Observable<String> setService(@QueryMap Map<String, String> queryMaps);

    /**
     * The caller builds the body, and the result string is whatever the server returns for it.
     */
    @POST("doctor/determine_service")
    Observable<String> jussageIsServiceEnd(@Body RequestBody body);


    @GET("doctor/income_commission")
    Observable<String> getIncomeCommission(@QueryMap HashMap<String, String> queryMaps);

    @GET("doctor/income_order")
    Observable<String> getOrderIncomeList(@QueryMap Map<String, String> queryMaps);

    @GET("doctor/order_rob")
    Observable<String> getOrderRobList(@QueryMap Map<String, String> queryMaps);

    @GET("user/order_del")
    Observable<String> deleteUserOrder(@QueryMap Map<String, String> queryMaps);

    @GET("doctor/income")
    Observable<String> myInconme();

    @GET("doctor/income_detail")
    Observable<String> getMyInconmeDetail();

    /**
     * Sent as a GET with query parameters even though it starts an action, so the values appear in
     * the request URL.
     */
    @GET("doctor/withdrawal")
    Observable<String> goWithDrawal(@QueryMap Map<String, String> queryMaps);

    @GET("doctor/order_withdrawal")
    Observable<String> goOrderWithdrawal(@QueryMap Map<String, String> queryMaps);

    @GET("doctor/withdrawal_log")
    Observable<String> getWithDrawalRecordList();

    @GET("user/my_order")
    Observable<String> getMyOrder(@QueryMap Map<String, String> queryMaps);

    @GET("user/medical_history")
    Observable<String> getMedicalHistory();

    @POST("user/pay")
    Observable<String> getWxPayInfo(@Body RequestBody body);

    @GET("job/demo")
    Observable<String> getPayInfo();

    @GET("im_order")
    Observable<String> getImOrder(@QueryMap Map<String, String> queryMaps);

    @GET("user/other_list")
    Observable<String> getBodyIndexList(@QueryMap Map<String, String> queryMaps);

    @POST("user/add_other")
    Observable<String> addBodyIndex(@Body RequestBody body);

    @POST("user/edit_other")
    Observable<String> modifyBodyIndex(@Body RequestBody body);

    @GET("user/del_other")
    Observable<String> delOtherData(@QueryMap Map<String, String> queryMaps);

    /**
     * The only method that does not return a String. The Retrofit instance needs a converter that
     * can turn the body into DoctorCateListBean. It hits the same path as getMedicalList, which
     * returns the raw text instead.
     */
    @GET("user/doctor_cate")
    Observable<DoctorCateListBean> getMedicalNewList(@QueryMap Map<String, String> queryMaps);

    @GET("user/doctor_video")
    Observable<String> getDiscoverList(@QueryMap Map<String, String> queryMaps);

    @GET("user/watch_video")
    Observable<String> goWatchVideo(@QueryMap Map<String, String> queryMaps);

    @POST("user/collection_video")
    Observable<String> collectVideo(@Body RequestBody body);

    @POST("doctor/order_case")
    Observable<String> addWriteCase(@Body RequestBody body);

    @GET("doctor/income_video")
    Observable<String> goIncomeVideo(@QueryMap Map<String, String> queryMaps);

    /**
     * For the same map, deleteConsultOrder and ApplyDoctorRequest send identical GET requests.
     * applyDoctor posts a body to this same path instead.
     */
    @GET("user/apply_doctor")
    Observable<String> deleteConsultOrder(@QueryMap Map<String, String> queryMaps);

    @GET("user/apply_doctor")
    Observable<String> ApplyDoctorRequest(@QueryMap Map<String, String> queryMaps);

    @GET("doctor/del_video")
    Observable<String> delDoctorVideo(@QueryMap Map<String, String> map);

    @GET("doctor/order_del")
    Observable<String> deleteDoctorOrder(@QueryMap Map<String, String> map);

    /**
     * Each subscription to the returned Observable issues a fresh request, so subscribing twice
     * posts the body twice.
     */
    @POST("user/apply_doctor")
    Observable<String> applyDoctor(@Body RequestBody body);

    @GET("user/apply_data")
    Observable<String> getApplyDataList(@QueryMap Map<String, String> map);

    /**
     * Builds the same GET as getApplyDataList for a given map.
     */
    @GET("user/apply_data")
    Observable<String> ApplyRequest(@QueryMap Map<String, String> map);

    @GET("edition")
    Observable<String> getVersionInfo(@QueryMap Map<String, String> map);

    @POST("user/authentication")
    Observable<String> authorApprove(@Body RequestBody body);

    @GET("user/home")
    Observable<String> getHomeList(@QueryMap Map<String, String> map);

    /**
     * Like every POST here, it needs a non-null body. Each subscription sends the request again,
     * and the emitted String is left for the subscriber to interpret.
     */
    @POST("clear_im_num")
    Observable<String> clearMessage(@Body RequestBody body);

}
