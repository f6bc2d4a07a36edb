/*
 * Holds the server root and the endpoint paths the client calls as compile-time string constants.
 * BASE is the host root and BASE_URL adds the API directory. The URL_ paths other than
 * URL_CONTACT_US carry no host, and the versioned ones sit under V2/. No code here joins them or
 * picks one at run time.
 */
package com.fenriria.client.net;

public class Urls {

    /**
     * Ends with a slash, so appending a directory or relative path needs no extra separator.
     */
    public static final String BASE = "https://www.school-app.example/";

    /**
     * Built from BASE, so changing the host in BASE moves the API directory with it.
     */
    public static final String BASE_URL = BASE + "app/client_api/";

    public static final String URL_LOGIN = "Login.php";

    public static final String URL_REGISTER = "V2/applyRegister.php";

    public static final String URL_HOME = "getHome.php";

    /**
     * Unlike the other URL_ constants this one is already absolute, built from BASE with its own
     * query string, so prefixing it with BASE_URL would repeat the host.
     */
    public static final String URL_CONTACT_US = BASE + "index.php?route=information/information&information_id=102&app=1";

    public static final String URL_NEWS = "message/getMessageList.php";

    /**
     * Paths beginning with V2/ live in a versioned directory beside unversioned ones such as
     * leave/ and account/. The same file name, like getFilter.php, appears under several
     * directories.
     */
    public static final String URL_CLASS_LIST = "V2/course/getCourseList.php";

    public static final String URL_MY_CLASS_LIST = "V2/course/getMyCourseList.php";

    public static final String URL_CLASS_DETAIL = "V2/course/getCourseDetail.php";

    public static final String URL_LEAVE_RECORD = "leave/getLeaveList.php";

    public static final String URL_LEAVE_CANCEL = "leave/cancelLeave.php";

    public static final String URL_LEAVE_DETAIL= "leave/getLeaveDetails.php";

    public static final String URL_ADD_LEAVE= "leave/addLeave.php";

    public static final String URL_EDIT_USER_INFO = "account/editAccount.php";

    public static final String URL_EDIT_USER_MORE_INFO = "account/editAccountMore.php";

    public static final String URL_USER_INFO = "account/getAccount.php";

    public static final String URL_USER_MORE_INFO = "account/getAccountMore.php";

    public static final String URL_SERVICE_LIST = "service/getService.php";

    public static final String URL_SERVICE_DETAIL = "service/getServiceDetails.php";

    public static final String URL_SERVICE_FILTER = "service/getFilter.php";

    public static final String URL_SERVICE_ADD = "service/addService.php";

    public static final String URL_BOOKING_CLASSROOM = "V2/booking/getClassRoom.php";

    public static final String URL_BOOKING_TIME = "V2/booking/getTeacherTime.php";

    public static final String URL_BOOKING_LIST = "V2/booking/getClassHour.php";

    public static final String URL_BOOKING_ADD = "V2/booking/addBooking.php";

    public static final String URL_EDIT_PASSWORD = "account/editPassword.php";

    public static final String URL_VERSION_INFO = "version/versionAndroid.php";

    public static final String URL_SCAN = "scan.php";

    public static final String URL_LEAVE_ADD_PHOTO = "leave/addLeaveImage.php";

    public static final String URL_LEAVE_APPLY_FILTER = "leave/getFilterList.php";

    public static final String URL_USER_MORE_INFO_FILTER = "account/getFilter.php";

    public static final String URL_CLASS_FILTER = "V2/course/getFilter.php";

    public static final String URL_BOOKING_FILTER = "V2/booking/getFilter.php";

    public static final String URL_BOOKING_CANCEL = "V2/booking/cancelBooking.php";

    public static final String URL_BOOKING_CANCEL_APPLY = "V2/course/cancelLeave.php";

}
