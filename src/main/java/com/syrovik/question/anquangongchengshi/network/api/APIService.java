/*
 * Declares the server endpoints as Retrofit methods that each return an RxJava Observable, so a
 * request runs only when subscribed. Relative paths resolve against the base URL of the Retrofit
 * instance that creates the service. Typed responses are converted into the entity beans, while
 * the video URL and database upload return the raw body.
 */
package com.syrovik.question.anquangongchengshi.network.api;

import com.syrovik.question.anquangongchengshi.network.entity.CourseVideoBean;
import com.syrovik.question.anquangongchengshi.network.entity.KeMuCourseBean;
import com.syrovik.question.anquangongchengshi.network.entity.OrderBean;
import com.syrovik.question.anquangongchengshi.network.entity.UserBean;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface APIService {

    //视频播放地址，响应体即播放地址
    @GET("video/playUrl")
    Observable<ResponseBody> getVideoPlayUrl(@Query("videoUrl") String videoUrl);

    //上传用户数据库
    @Multipart
    @POST("user/uploadDB")
    Observable<ResponseBody> uploadUserDBFile(@Query("appName") String appName, @Query("userId") String userId,
                                              @Query("fileName") String fileName, @Part MultipartBody.Part file);

    /**
     * Form-encoded POST: the phone is sent as a field in the request body, not in the query
     * string.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<UserBean> login(@Field("phone") String phone);

    @GET("course/list")
    Observable<List<KeMuCourseBean>> getCourseList();

    /**
     * classParentId is sent in the query string; KeMuCourseBean carries a field of the same name.
     */
    @GET("course/videos")
    Observable<List<CourseVideoBean>> getCourseVideoList(@Query("classParentId") String classParentId);

    //生成订单
    @FormUrlEncoded
    @POST("order/create")
    Observable<OrderBean> generateOrder(@Field("title") String title, @Field("picUrl") String picUrl,
                                        @Field("classParentId") String classParentId, @Field("salePrice") String salePrice,
                                        @Field("type") int type, @Field("coupon") String coupon, @Field("userId") String userId);
}
