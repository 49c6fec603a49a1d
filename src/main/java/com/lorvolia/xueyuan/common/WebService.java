/*
 * Declares the app's HTTP API for Retrofit. It covers forum posts and replies, SMS and third-party
 * login, profile updates, picture uploads, user messages, videos, payment orders, VIP lists,
 * feedback, adverts and school search. Each method returns an unexecuted Call, which the caller
 * runs with execute or enqueue. Paths are relative and resolve against the base URL the Retrofit
 * instance is built with. Endpoints that act for a user take the account id and session token as
 * the "account" and "session" headers on each call. List endpoints take pageIndex and pageSize as
 * query parameters.
 */
package com.lorvolia.xueyuan.common;

import com.lorvolia.xueyuan.account.ConfigWrap;
import com.lorvolia.xueyuan.account.FeedbackParam;
import com.lorvolia.xueyuan.account.NewMessageWrap;
import com.lorvolia.xueyuan.account.PraiseListWrap;
import com.lorvolia.xueyuan.account.ReplyListWrap;
import com.lorvolia.xueyuan.common.entity.AdvListWrap;
import com.lorvolia.xueyuan.common.entity.AdvParam;
import com.lorvolia.xueyuan.common.entity.IntegerEntity;
import com.lorvolia.xueyuan.common.entity.StringEntity;
import com.lorvolia.xueyuan.common.entity.StringListEntity;
import com.lorvolia.xueyuan.common.entity.UpdateInfoParam;
import com.lorvolia.xueyuan.community.NewPostParam;
import com.lorvolia.xueyuan.community.PostListWrap;
import com.lorvolia.xueyuan.community.PostWrap;
import com.lorvolia.xueyuan.community.Reply1ListWrap;
import com.lorvolia.xueyuan.community.ReplyOrReportParam;
import com.lorvolia.xueyuan.community.ReplyWrap;
import com.lorvolia.xueyuan.enroll.SchoolListWrap;
import com.lorvolia.xueyuan.enroll.SearchSchoolParam;
import com.lorvolia.xueyuan.exam.VideoInfoListWrap;
import com.lorvolia.xueyuan.exam.VideoInfoWrap;
import com.lorvolia.xueyuan.login.AccountWrap;
import com.lorvolia.xueyuan.vip.OrderParam;
import com.lorvolia.xueyuan.vip.OrderStatusWrap;
import com.lorvolia.xueyuan.vip.RecentVipListWrap;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WebService {

    /**
     * Example: pageIndex FIRST_PAGE_INDEX (1) and pageSize COMMON_PAGE_SIZE (20) produce GET
     * forum/mainPage?pageIndex=1&pageSize=20.
     */
    @GET("forum/mainPage")
    Call<PostListWrap> getCommunityPostList(@Query("pageIndex") int pageIndex,
                                   @Query("pageSize") int pageSize);

    /**
     * Retrofit substitutes and URL-encodes forumId into the path; an id of "42" requests
     * forum/42/detail.
     */
    @GET("forum/{forumId}/detail")
    Call<PostWrap> getPostDetail(@Path("forumId") String forumId);

    @GET("forum/{forumId}/comment")
    Call<Reply1ListWrap> getReply1List(@Path("forumId") String forumId,
                                       @Query("pageIndex") int pageIndex,
                                       @Query("pageSize") int pageSize);

    /**
     * Pages through one comment's replies; the comment id goes in the path and the paging values
     * go in the query string.
     */
    @GET("forum/comment/{commentId}/detail")
    Call<ReplyWrap> getReplyDetail(@Path("commentId") String commentId,
                                   @Query("pageIndex") int pageIndex,
                                   @Query("pageSize") int pageSize);

    @GET("user/sendSms")
    Call<StringEntity> sendSms(@Query("telephone") String telephone,
                               @Header("account") String accountId,
                               @Header("session") String token);

    /**
     * Takes only a code query value and no account headers; the AccountWrap it returns carries the
     * login result.
     */
    @GET("wx/wxLogin")
    Call<AccountWrap> wxLogin(@Query("code") String code);

    @GET("ali/aliLogin")
    Call<AccountWrap> aliLogin(@Query("code") String code);

    /**
     * Takes no arguments and no headers.
     */
    @GET("ali/sign")
    Call<StringEntity> aliSign();

    @POST("user/updateInfo")
    Call<StringEntity> updateInfo(@Body UpdateInfoParam param,
                                  @Header("account") String accountId,
                                  @Header("session") String token);

    @Multipart
    @POST("pic/upload")
    Call<StringEntity> uploadOneFile(@Part MultipartBody.Part file,
                                     @Header("account") String accountId,
                                     @Header("session") String token);
    @POST("pic/multiUpload")
    Call<StringListEntity> uploadMultiFiles(@Body MultipartBody files,
                                            @Header("account") String accountId,
                                            @Header("session") String token);

    /**
     * A GET keyed by the post id in the path; the user is identified only through the two headers.
     */
    @GET("forum/{forumId}/praise")
    Call<StringEntity> updatePostPraise(@Path("forumId") String forumId,
                                        @Header("account") String accountId,
                                        @Header("session") String token);

    @GET("user/logout")
    Call<StringEntity> logout(@Header("account") String accountId,
                              @Header("session") String token);

    /**
     * Needs no parameters and no headers.
     */
    @GET("manager/readConfig")
    Call<ConfigWrap> getSysConfig();

    @POST("forum/create")
    Call<PostWrap> publishPost(@Body NewPostParam param,
                               @Header("account") String accountId,
                               @Header("session") String token);

    /**
     * replyToPost and replyToReply send the same ReplyOrReportParam type to different paths. The
     * path alone decides whether the target is a post or a comment.
     */
    @POST("forum/comment/create")
    Call<ReplyWrap> replyToPost(@Body ReplyOrReportParam param,
                                @Header("account") String accountId,
                                @Header("session") String token);

    @POST("forum/comment/reply")
    Call<ReplyWrap> replyToReply(@Body ReplyOrReportParam param,
                                 @Header("account") String accountId,
                                 @Header("session") String token);

    /**
     * Shares ReplyOrReportParam with the reply endpoints; the converter serializes it as the JSON
     * body.
     */
    @POST("forum/report")
    Call<StringEntity> reportPost(@Body ReplyOrReportParam param,
                                  @Header("account") String accountId,
                                  @Header("session") String token);

    @GET("user/userInfo")
    Call<AccountWrap> refreshAccount(@Header("account") String accountId,
                                     @Header("session") String token);

    @GET("user/message")
    Call<NewMessageWrap> queryNewMessage(@Header("account") String accountId,
                                         @Header("session") String token);

    /**
     * The Java parameter is named pagSize, but the query key that is sent is still "pageSize".
     */
    @GET("user/message/praise")
    Call<PraiseListWrap> queryPraiseMe(@Query("pageIndex") int pageIndex,
                                       @Query("pageSize") int pagSize,
                                       @Header("account") String accountId,
                                       @Header("session") String token);

    /**
     * Same paging scheme as queryPraiseMe; again the key that is sent is "pageSize".
     */
    @GET("user/message/reply")
    Call<ReplyListWrap> queryReplyMe(@Query("pageIndex") int pageIndex,
                                     @Query("pageSize") int pagSize,
                                     @Header("account") String accountId,
                                     @Header("session") String token);

    @GET("video/info/all")
    Call<VideoInfoListWrap> videoList(@Header("account") String accountId,
                                      @Header("session") String token);

    @GET("video/info")
    Call<VideoInfoWrap> videoInfo(@Query("number") int number,
                                  @Header("account") String accountId,
                                  @Header("session") String token);

    /**
     * Unlike videoInfo and videoPraise, this sends no account headers and identifies the video
     * only by number.
     */
    @GET("video/play")
    Call<IntegerEntity> videoPlay(@Query("number") int number);

    @GET("video/praise")
    Call<IntegerEntity> videoPraise(@Query("number") int number,
                                    @Header("account") String accountId,
                                    @Header("session") String token);

    /**
     * Returns a StringEntity rather than an order object.
     */
    @POST("pay/createOrder")
    Call<StringEntity> createOrder(@Body OrderParam param,
                                   @Header("account") String accountId,
                                   @Header("session") String token);

    /**
     * Looks up one order through an orderId query value and the caller's headers.
     */
    @GET("pay/orderStatus")
    Call<OrderStatusWrap> queryOrderStatus(@Query("orderId") String orderId,
                                           @Header("account") String accountId,
                                           @Header("session") String token);

    /**
     * Needs no headers; vipType is sent as a query string value.
     */
    @GET("user/vips")
    Call<RecentVipListWrap> getRecentVips(@Query("vipType") String vipType,
                                          @Query("pageIndex") int pageIndex,
                                          @Query("pageSize") int pageSize);

    @GET("forum/userforum/{userId}")
    Call<PostListWrap> getUserPostList(@Path("userId") String userId,
                                       @Query("pageIndex") int pageIndex,
                                       @Query("pageSize") int pageSize);

    /**
     * Sends only the FeedbackParam body, with no account headers.
     */
    @POST("user/feedback")
    Call<StringEntity> feedback(@Body FeedbackParam feedbackParam);

    @GET("forum/{forumId}/delete")
    Call<StringEntity> deletePost(@Path("forumId") String forumId,
                                  @Header("account") String accountId,
                                  @Header("session") String token);

    /**
     * A POST that puts paging in the URL query and the filter in the body, so both parts must be
     * supplied.
     */
    @POST("manager/adv/list")
    Call<AdvListWrap> getAdvList(@Query("pageIndex") int pageIndex,
                                 @Query("pageSize") int pageSize,
                                 @Body AdvParam param);

    @GET("school/signCount")
    Call<IntegerEntity> getHelpCount();

    /**
     * Same layout as getAdvList: the query string carries pageIndex and pageSize, and
     * SearchSchoolParam is the body.
     */
    @POST("school/search")
    Call<SchoolListWrap> searchSchool(@Query("pageIndex") int pageIndex,
                                      @Query("pageSize") int pageSize,
                                      @Body SearchSchoolParam param);
}
