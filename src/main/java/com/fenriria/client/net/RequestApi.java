/*
 * Declares the app's HTTP calls as a Retrofit interface. Each method returns an unexecuted Call
 * typed with the bean that the response body is converted into, and nothing is sent until the
 * caller runs execute or enqueue. Form methods put the params map and then the named fields into
 * one URL-encoded body. The many methods returning CommonBean carry only the status and message
 * that RequestHandler.handleResponse checks.
 */
package com.fenriria.client.net;

import com.fenriria.client.entity.BookingClassListInterfaceBean;
import com.fenriria.client.entity.BookingClassroomInterfaceBean;
import com.fenriria.client.entity.BookingFilterInterfaceBean;
import com.fenriria.client.entity.BookingTimeInterfaceBean;
import com.fenriria.client.entity.ClassDetailInterfaceBean;
import com.fenriria.client.entity.ClassFilterInterfaceBean;
import com.fenriria.client.entity.ClassListInterfaceBean;
import com.fenriria.client.entity.CommonBean;
import com.fenriria.client.entity.HomeInterfaceBean;
import com.fenriria.client.entity.LeaveApplyFilterListInterfaceBean;
import com.fenriria.client.entity.LeaveDetailInterfaceBean;
import com.fenriria.client.entity.LeaveRecordInterfaceBean;
import com.fenriria.client.entity.LoginInterfaceBean;
import com.fenriria.client.entity.MoreInfoFilterInterfaceBean;
import com.fenriria.client.entity.NewsInterfaceBean;
import com.fenriria.client.entity.ServiceDetailInterfaceBean;
import com.fenriria.client.entity.ServiceFilterInterfaceBean;
import com.fenriria.client.entity.ServiceInterfaceBean;
import com.fenriria.client.entity.UploadPhotoBean;
import com.fenriria.client.entity.UserInfoInterfaceBean;
import com.fenriria.client.entity.UserMoreInfoInterfaceBean;
import com.fenriria.client.entity.VersionInterfaceBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Retrofit endpoints. Each one is a POST to a full URL given by the caller. Every form call also
 * takes a map of common form fields, params, next to its named fields.
 */
public interface RequestApi {

    /**
     * The number argument is sent under the form name mobile_phone. Retrofit omits any named field
     * whose value is null, while a null map, or a null key or value inside params, makes building
     * the request throw.
     */
    @FormUrlEncoded
    @POST
    Call<LoginInterfaceBean> login(@Url String url, @FieldMap Map<String, String> params, @Field("mobile_phone") String number, @Field("password") String password);

    /**
     * password and confirm go out as two separate fields; this call does not compare them.
     */
    @FormUrlEncoded
    @POST
    Call<CommonBean> register(@Url String url, @FieldMap Map<String, String> params, @Field("name") String name, @Field("email") String email, @Field("telephone") String telephone, @Field("password") String password, @Field("confirm") String confirm);

    /**
     * With no named fields, the params map alone satisfies Retrofit's rule that a form-encoded
     * method has at least one field; an empty map yields an empty body.
     */
    @FormUrlEncoded
    @POST
    Call<UserInfoInterfaceBean> getUserInfo(@Url String url, @FieldMap Map<String, String> params);


    /**
     * If params also holds a key such as email, both copies are sent, because form fields are
     * appended rather than replaced.
     */
    @FormUrlEncoded
    @POST
    Call<CommonBean> editUserInfo(@Url String url, @FieldMap Map<String, String> params, @Field("cn_name") String cn_name, @Field("mobile_phone") String mobile_phone, @Field("email") String email, @Field("address") String address);

    /**
     * newPassword travels under the name password and oldPassword under old_password.
     */
    @FormUrlEncoded
    @POST
    Call<CommonBean> editPassword(@Url String url, @FieldMap Map<String, String> params, @Field("old_password") String oldPassword, @Field("password") String newPassword, @Field("confirm") String confirm);

    @FormUrlEncoded
    @POST
    Call<UserMoreInfoInterfaceBean> getUserMoreInfo(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<MoreInfoFilterInterfaceBean> getUserMoreInfoFilter(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Sends 31 named fields in declaration order, covering all of
     * UserMoreInfoInterfaceBean.DataBean except entrance_email. Arguments are positional, so
     * swapping two adjacent String arguments at a call site compiles but sends the values under
     * the wrong names.
     */
    @FormUrlEncoded
    @POST
    Call<CommonBean> editUserMoreInfo(@Url String url, @FieldMap Map<String, String> params, @Field("home_phone") String home_phone, @Field("pupilage") String pupilage, @Field("nationality") String nationality, @Field("race") String race, @Field("gender") String gender, @Field("diploma") String diploma, @Field("census_register") String census_register, @Field("postal_code") String postal_code, @Field("correspondence_address_cn") String correspondence_address_cn, @Field("date_of_birth") String date_of_birth, @Field("cn_id_card") String cn_id_card, @Field("hk_id_card") String hk_id_card, @Field("passport") String passport, @Field("passport_vaildate") String passport_vaildate, @Field("hong_kong_macau_permit") String hong_kong_macau_permit, @Field("hong_kong_macau_permit_vaildate") String hong_kong_macau_permit_vaildate, @Field("cn_name_1") String cn_name_1, @Field("en_name_1") String en_name_1,
                                              @Field("relationship_1") String relationship_1, @Field("company_1") String company_1, @Field("Position_1") String Position_1, @Field("phone_1") String phone_1, @Field("email_1") String email_1, @Field("cn_name_2") String cn_name_2, @Field("en_name_2") String en_name_2, @Field("relationship_2") String relationship_2, @Field("company_2") String company_2, @Field("Position_2") String Position_2, @Field("phone_2") String phone_2, @Field("email_2") String email_2, @Field("intention_for_Further_study") String intention_for_Further_study);

    /**
     * page is a String, so a caller starting from InterfaceStatus.PAGE_START passes
     * String.valueOf(1); this call has no page-size field.
     */
    @FormUrlEncoded
    @POST
    Call<ClassListInterfaceBean> getClassList(@Url String url, @FieldMap Map<String, String> params, @Field("filter_date") String filter_date, @Field("filter_way") String filter_way, @Field("filter_type") String filter_type, @Field("page") String page);

    @FormUrlEncoded
    @POST
    Call<ClassFilterInterfaceBean> getClassFilter(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<ServiceInterfaceBean> getService(@Url String url, @FieldMap Map<String, String> params);

    /**
     * A null service_id is dropped from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST
    Call<ServiceDetailInterfaceBean> getServiceDetail(@Url String url, @FieldMap Map<String, String> params, @Field("service_id") String service_id);

    @FormUrlEncoded
    @POST
    Call<ServiceFilterInterfaceBean> getServiceFilter(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Call<CommonBean> addService(@Url String url, @FieldMap Map<String, String> params, @Field("name") String name, @Field("phone") String phone, @Field("email") String email, @Field("education") String education, @Field("zone_id") String zone_id, @Field("type_id") String type_id);

    @FormUrlEncoded
    @POST
    Call<NewsInterfaceBean> getNewsList(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Booking calls share form names: filter_date appears here and in getBookingClassroom and
     * getBookingFilter, and teacher_id and start_time appear again in addBooking.
     */
    @FormUrlEncoded
    @POST
    Call<BookingTimeInterfaceBean> getBookingTime(@Url String url, @FieldMap Map<String, String> params, @Field("filter_date") String filter_date, @Field("teacher_id") String teacher_id);

    @FormUrlEncoded
    @POST
    Call<BookingClassroomInterfaceBean> getBookingClassroom(@Url String url, @FieldMap Map<String, String> params, @Field("filter_date") String filter_date, @Field("start_time") String start_time);

    @FormUrlEncoded
    @POST
    Call<BookingClassListInterfaceBean> getBookingList(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Keyed by teacher_scheduling_id, the same name that getClassDetail and cancelLeave use;
     * addLeave instead sends teacher_scheduling without the suffix.
     */
    @FormUrlEncoded
    @POST
    Call<CommonBean> cancelBooking(@Url String url, @FieldMap Map<String, String> params, @Field("teacher_scheduling_id") String teacher_scheduling_id);

    /**
     * category_id is the same form name that getBookingFilter takes, and classroom_id is the only
     * booking field that no other call here sends.
     */
    @FormUrlEncoded
    @POST
    Call<CommonBean> addBooking(@Url String url, @FieldMap Map<String, String> params, @Field("category_id") String category_id, @Field("attend_class_date") String attend_class_date, @Field("course_id") String course_id, @Field("teacher_id") String teacher_id, @Field("start_time") String start_time, @Field("way") String way, @Field("classroom_id") String classroom_id);

    /**
     * Returns BookingFilterInterfaceBean, whose course and teachers lists supply id and name
     * pairs.
     */
    @FormUrlEncoded
    @POST
    Call<BookingFilterInterfaceBean> getBookingFilter(@Url String url, @FieldMap Map<String, String> params, @Field("category_id") String category_id, @Field("filter_date") String filter_date);

    /**
     * Returns the same ClassListInterfaceBean as getClassList, but filters by type, course and
     * status instead of date and way.
     */
    @FormUrlEncoded
    @POST
    Call<ClassListInterfaceBean> getMyClassList(@Url String url, @FieldMap Map<String, String> params, @Field("filter_type") String filter_type, @Field("filter_course") String filter_course, @Field("filter_status") String filter_status, @Field("page") String page);

    @FormUrlEncoded
    @POST
    Call<ClassDetailInterfaceBean> getClassDetail(@Url String url, @FieldMap Map<String, String> params, @Field("teacher_scheduling_id") String teacher_scheduling_id);

    @FormUrlEncoded
    @POST
    Call<HomeInterfaceBean> getHome(@Url String url, @FieldMap Map<String, String> params);

    /**
     * images is a single String field, so combining several values is left to the caller.
     */
    @FormUrlEncoded
    @POST
    Call<CommonBean> addLeave(@Url String url, @FieldMap Map<String, String> params, @Field("name") String name, @Field("teacher_scheduling") String teacher_scheduling, @Field("type_id") String type_id, @Field("type_name") String type_name, @Field("message") String message, @Field("images") String images);

    @FormUrlEncoded
    @POST
    Call<LeaveRecordInterfaceBean> getLeaveRecord(@Url String url, @FieldMap Map<String, String> params);

    /**
     * leave_id keys this call as well as cancelApply and addRecordPhoto.
     */
    @FormUrlEncoded
    @POST
    Call<LeaveDetailInterfaceBean> getLeaveDetail(@Url String url, @FieldMap Map<String, String> params,@Field("leave_id")String leave_id);

    @FormUrlEncoded
    @POST
    Call<CommonBean> cancelApply(@Url String url, @FieldMap Map<String, String> params,@Field("leave_id")String leave_id);

    @FormUrlEncoded
    @POST
    Call<CommonBean> cancelLeave(@Url String url, @FieldMap Map<String, String> params,@Field("teacher_scheduling_id")String teacher_scheduling_id);

    @FormUrlEncoded
    @POST
    Call<CommonBean> addRecordPhoto(@Url String url, @FieldMap Map<String, String> params,@Field("images")String images,@Field("leave_id")String leave_id);

    @FormUrlEncoded
    @POST
    Call<LeaveApplyFilterListInterfaceBean> getLeaveApplyFilter(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Returns a VersionInterfaceBean, whose data list holds the version records.
     */
    @FormUrlEncoded
    @POST
    Call<VersionInterfaceBean> getVersionInfo(@Url String url, @FieldMap Map<String, String> params);


    /**
     * The only multipart call and the only one without the params map, so any common values must
     * be included among the parts; an empty list fails when OkHttp builds the body, because a
     * multipart body needs at least one part.
     */
    @Multipart
    @POST
    Call<UploadPhotoBean> uploadPhoto(@Url String url, @Part() List<MultipartBody.Part> parts);

    /**
     * The caller's text goes under the form name parameter, and the reply is read only as far as
     * CommonBean's status and message.
     */
    @FormUrlEncoded
    @POST
    Call<CommonBean> scan(@Url String url, @FieldMap Map<String, String> params,@Field("parameter")String parameter);

}
