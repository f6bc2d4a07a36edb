/*
 * Stand-in for the school's server: the HTTP API under /app/client_api/ that the app calls on its
 * example hosts (https://www.school-app.example/ and the others the screens name), the files it
 * downloads and the contact page. It is not the real server; it keeps its state in memory, loaded
 * from seed.json beside it, and answers form posts with the JSON the entity beans read
 * ("status" "1" on success, or "0" with a "msg").
 *
 * Start: java -cp target/test-classes:<test class path> stubserver.SchoolServer [port]  (default 8089),
 * then run the app with -Dschool.server=http://127.0.0.1:<port>.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;

public class SchoolServer {

    /**
     * handle strips this prefix before api() dispatches, so every switch case there is a path
     * relative to it, such as "leave/addLeave.php".
     */
    public static final String API = "/app/client_api/";
    /**
     * Rows per page in classRows: page 1 covers schedule indices 0 to 19, and page 3 covers 40 to
     * 59.
     */
    static final int PAGE_SIZE = 20;
    /**
     * Every date_added and checkin time is written at minute precision, as the date followed by a
     * 24-hour time; loadSeed builds the seeded ones by hand in the same shape.
     */
    static final DateTimeFormatter ADDED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    // 不需要登入的接口
    static final List<String> PUBLIC = Arrays.asList("Login.php", "V2/applyRegister.php", "version/versionAndroid.php");

    // account/getAccountMore.php 的欄位（editAccountMore.php 送回除 entrance_email 外的全部）
    static final String[] MORE_KEYS = {"home_phone", "pupilage", "nationality", "race", "gender", "diploma",
            "census_register", "postal_code", "correspondence_address_cn", "date_of_birth", "cn_id_card", "hk_id_card",
            "passport", "passport_vaildate", "hong_kong_macau_permit", "hong_kong_macau_permit_vaildate",
            "cn_name_1", "en_name_1", "relationship_1", "company_1", "Position_1", "phone_1", "email_1",
            "cn_name_2", "en_name_2", "relationship_2", "company_2", "Position_2", "phone_2", "email_2",
            "intention_for_Further_study", "entrance_email"};

    /**
     * Created in the constructor but not started; nothing is answered until start() runs.
     */
    private final HttpServer server;
    /**
     * The whole seed object, changed in place by the API handlers; every list such as "schedules"
     * or "leaves" is a JsonArray member of it.
     */
    private final JsonObject state;
    // uploaded images: server path (/files/uploads/...) -> bytes
    private final Map<String, byte[]> uploads = new HashMap<>();

    public SchoolServer(int port) {
        state = loadSeed();
        try {
            // The server binds only to the loopback address. Port 0 lets the system pick a free
            // port, which getPort then reports, and a backlog of 0 asks for the system default.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // A single context catches every path; handle then routes by method and path.
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) {
        // The first argument, when given, must be a plain integer, or parseInt throws before
        // anything is bound.
        SchoolServer s = new SchoolServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        s.start();
        System.out.println("School server stand-in on " + s.getBaseUrl()
                + "  (run the app with -Dschool.server=" + s.getBaseUrl() + ")");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        // A delay of 0 closes the listener at once, without waiting for exchanges still in
        // progress.
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /**
     * The live state (students, sessions, schedules, leaves, applications, checkins, version...), as
     * loaded from seed.json and changed by the requests. Requests are answered while holding this
     * server's lock, so synchronize on the server to change it while the app runs.
     */
    public JsonObject state() {
        return state;
    }

    public static String sha1(String text) {
        // api compares the client's "s" field with this value: lowercase hex of the SHA-1 of the
        // UTF-8 bytes, always 40 characters.
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // The mask keeps a negative byte from being sign-extended, and %02x pads, so a byte of
            // 0x0a becomes "0a" rather than "a".
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- seed

    private static JsonObject loadSeed() {
        // The seed is read from the class path under /stubserver/; serveFile reads its
        // downloadable files from the same folder.
        InputStream in = SchoolServer.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) throw new IllegalStateException("stubserver/seed.json not on the class path");
        JsonObject seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        // Seed dates are offsets from the day the server starts, so the data always falls around
        // the current date: "day" 2 becomes the date two days from now.
        LocalDate today = LocalDate.now();
        // "day" offsets become dates
        for (JsonElement e : seed.getAsJsonArray("schedules")) {
            JsonObject s = e.getAsJsonObject();
            // remove() both reads the offset and drops it, so the schedule keeps only
            // scheduling_date. end_time is added on the next line and depends on the course and
            // category lists of the same seed.
            s.addProperty("scheduling_date", today.plusDays(s.remove("day").getAsInt()).toString());
            s.addProperty("end_time", endTime(seed, s.get("course_id").getAsString(), s.get("start_time").getAsString()));
        }
        for (String key : new String[]{"leaves", "news"}) {
            for (JsonElement e : seed.getAsJsonArray(key)) {
                JsonObject o = e.getAsJsonObject();
                // Leaves and news get their date_added at 10:00 on the offset day, in the same
                // shape as ADDED.
                o.addProperty("date_added", today.plusDays(o.remove("day").getAsInt()) + " 10:00");
            }
        }
        return seed;
    }

    private static String endTime(JsonObject st, String courseId, String start) {
        // The length comes from the category of the schedule's course: a start of "09:00" with
        // class_minutes 45 gives "09:45". A course or category that cannot be found falls back to
        // 60 minutes.
        JsonObject course = find(st, "courses", "course_id", courseId);
        JsonObject cat = course == null ? null : find(st, "categories", "category_id", str(course, "category_id"));
        int minutes = cat == null ? 60 : Integer.parseInt(str(cat, "class_minutes"));
        // LocalTime wraps past midnight, so "23:30" plus 60 minutes gives "00:30". toString drops
        // zero seconds, keeping the "HH:mm" shape.
        return LocalTime.parse(start).plusMinutes(minutes).toString();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            // Links in the answers (banner images, course ware, uploads) are built on this base,
            // so they point back at whatever host and port the client used to reach the server.
            String base = "http://" + (host == null ? "127.0.0.1:" + getPort() : host);
            // The body is read before the method is checked, so a GET also has its request stream
            // drained and closed.
            byte[] body = readAll(ex.getRequestBody());
            // GET serves only files and the contact page. Every other method goes on to form
            // parsing, so an API call must come as a POST or another non-GET request.
            if ("GET".equals(ex.getRequestMethod())) {
                if (path.startsWith("/files/")) {
                    serveFile(ex, path);
                } else if (path.equals("/index.php")) {
                    send(ex, 200, "text/html; charset=utf-8", CONTACT_PAGE.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Map<String, String> form = new HashMap<>();
            Map<String, Part> files = new HashMap<>();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                // The boundary is the text after "boundary=" with any quotes removed; anything
                // that is not multipart is treated as a URL-encoded form.
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), form, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
            }
            JsonObject answer = null;
            if (path.startsWith(API)) {
                // All API handlers read and change the shared state and the uploads map under this
                // lock, so the requests are served one at a time; serveFile takes the same lock to
                // read uploads.
                synchronized (this) {
                    answer = api(path.substring(API.length()), form, files, base);
                }
            }
            // Like the PHP session it stands in for: a client that sends no cookie gets one.
            if (ex.getRequestHeaders().getFirst("Cookie") == null) {
                ex.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + UUID.randomUUID() + "; path=/");
            }
            // A POST to an unknown API name, and any POST outside /app/client_api/, leaves answer
            // as null and gets a 404 with the usual failure JSON.
            if (answer == null) {
                send(ex, 404, "application/json; charset=utf-8", fail("未知接口：" + path).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // Any exception from parsing or from a handler becomes a 500 whose body is the
            // exception's text.
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] data;
        synchronized (this) {
            // An uploaded image wins over a class-path file of the same path; upload only creates
            // paths under /files/uploads/.
            data = uploads.get(path);
        }
        if (data == null) {
            // Other paths map onto class-path resources, so "/files/banner.png" is read from
            // "/stubserver/banner.png".
            InputStream in = SchoolServer.class.getResourceAsStream("/stubserver/" + path.substring("/files/".length()));
            data = in == null ? null : readAll(in);
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The content type comes only from the extension; anything else, such as the .mp4 links in
        // courseDetail, goes out as application/octet-stream.
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".pdf") ? "application/pdf"
                : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
        send(ex, 200, type, data);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // The exact length is declared up front. For an empty array the length is 0, which
        // HttpServer treats as a chunked body of any length.
        ex.sendResponseHeaders(code, data.length);
        // Closing the response stream ends the exchange.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // The input is closed when the bytes have been read; the loop stops on a read of 0 or of
        // -1.
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private static void parseForm(String body, Map<String, String> form) throws IOException {
        // "a=1&b&c=x%20y" gives {a:"1", b:"", c:"x y"}; URLDecoder also turns "+" into a space,
        // and a repeated key keeps its last value.
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            form.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static class Part {
        /**
         * The file name exactly as the client sent it; upload cleans it up before using it in a
         * path.
         */
        final String filename;
        final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    // multipart/form-data: text parts go to form, file parts to files
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> form, Map<String, Part> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // The body is searched byte by byte in ISO-8859-1, so file bytes never pass through a text
        // decoding; only the part headers and the text values are decoded as UTF-8.
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            // "--" right after a delimiter marks the closing boundary. Otherwise the CRLF that
            // ends the delimiter line is skipped.
            if (start + 1 >= body.length || (body[start] == '-' && body[start + 1] == '-')) break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            // A part's data runs from just after the blank line to the CRLF before the next
            // delimiter, hence next - 2.
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = headerAttr(head, "name");
            String filename = headerAttr(head, "filename");
            // A part with no name is dropped. A repeated name keeps the last part, and a part with
            // a filename goes to files even when it is empty.
            if (name != null) {
                if (filename == null) form.put(name, new String(data, StandardCharsets.UTF_8));
                else files.put(name, new Part(filename, data));
            }
            pos = next;
        }
    }

    private static String headerAttr(String head, String attr) {
        // Requiring a ';' or whitespace before the attribute keeps a search for "name" from
        // matching inside filename="...".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + attr + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        // A plain search that tries every start; it returns -1 when the pattern is longer than the
        // rest of the data.
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static final String CONTACT_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>聯絡我們</title></head>"
            + "<body><h2>聯絡我們</h2><p>電話：2345 6789</p><p>電郵：info@school-app.example</p>"
            + "<p>地址：香港九龍旺角彌敦道600號</p><p>辦公時間：星期一至六 09:00 - 19:00</p></body></html>";

    // ---------------------------------------------------------------- API

    /**
     * Answers one API path (after /app/client_api/), or null for an unknown path.
     */
    private JsonObject api(String name, Map<String, String> f, Map<String, Part> files, String base) {
        // Every call, public or not, must carry k (which may be empty), a non-empty t and s =
        // sha1(k + t + k): with k "a" and t "1", s must be the hash of "a1a".
        String k = f.getOrDefault("k", ""), t = f.getOrDefault("t", ""), s = f.get("s");
        if (!f.containsKey("k") || t.isEmpty() || !sha1(k + t + k).equals(s)) return fail("簽名錯誤");
        JsonObject me = null;
        if (!PUBLIC.contains(name)) {
            // The token is looked up in sessions; an unknown token gives "", which the isEmpty
            // test rejects. The form's student_id must also match the session's student.
            String sid = str(state.getAsJsonObject("sessions"), f.getOrDefault("token", ""));
            me = find("students", "student_id", sid);
            if (me == null || sid.isEmpty() || !sid.equals(f.get("student_id"))) return fail("登入已失效，請重新登入");
        }
        // Names not listed here return null, which handle turns into a 404.
        switch (name) {
            case "Login.php": return login(f);
            case "V2/applyRegister.php": return register(f);
            case "getHome.php": return home(me, base);
            case "message/getMessageList.php": return news();
            case "V2/course/getCourseList.php": return courseList(me, f);
            case "V2/course/getMyCourseList.php": return myCourseList(me, f);
            case "V2/course/getCourseDetail.php": return courseDetail(me, f, base);
            case "V2/course/getFilter.php": return courseFilter();
            case "V2/course/cancelLeave.php": return cancelLeaveOfClass(me, f);
            case "V2/booking/getClassHour.php": return classHours(me);
            case "V2/booking/getFilter.php": return bookingFilter(f);
            case "V2/booking/getTeacherTime.php": return teacherTime(f);
            case "V2/booking/getClassRoom.php": return classrooms(f);
            case "V2/booking/addBooking.php": return addBooking(me, f);
            case "V2/booking/cancelBooking.php": return cancelBooking(me, f);
            case "leave/getFilterList.php": return leaveFilter(me);
            case "leave/addLeave.php": return addLeave(me, f);
            case "leave/getLeaveList.php": return leaveList(me);
            case "leave/getLeaveDetails.php": return leaveDetail(me, f, base);
            case "leave/cancelLeave.php": return cancelLeave(me, f);
            case "leave/addLeaveImage.php": return addLeaveImage(me, f);
            case "leave/UploadLeaveImage.php": return upload(files);
            case "account/getAccount.php": return account(me);
            case "account/editAccount.php": return editAccount(me, f);
            case "account/getAccountMore.php": return accountMore(me);
            case "account/editAccountMore.php": return editAccountMore(me, f);
            case "account/getFilter.php": return filters("pupilage_data", "gender", "diploma", "intention_data");
            case "account/editPassword.php": return editPassword(me, f);
            case "service/getService.php": return services(base);
            case "service/getServiceDetails.php": return serviceDetail(f);
            case "service/getFilter.php": return serviceFilter();
            case "service/addService.php": return addService(me, f);
            case "version/versionAndroid.php": return version();
            case "scan.php": return scan(me, f);
            default: return null;
        }
    }

    // ---- login, register, account

    private JsonObject login(Map<String, String> f) {
        // The phone number and the password are matched as given, so the stored password is the
        // plain text the client sends.
        JsonObject st = find("students", "mobile_phone", f.getOrDefault("mobile_phone", ""));
        if (st == null || !str(st, "password").equals(f.get("password"))) return fail("帳號或密碼錯誤");
        // Each login adds a new token without removing the student's older ones, since nothing
        // removes an entry from sessions; the earlier tokens stay valid.
        String token = UUID.randomUUID().toString().replace("-", "");
        state.getAsJsonObject("sessions").addProperty(token, str(st, "student_id"));
        JsonObject data = pick(st, "student_id", "cn_name", "en_name", "mobile_phone", "email");
        data.addProperty("token", token);
        return ok("登入成功", data);
    }

    private JsonObject register(Map<String, String> f) {
        String name = f.getOrDefault("name", ""), phone = f.getOrDefault("telephone", ""), pw = f.getOrDefault("password", "");
        // The checks run in order, so missing fields are reported before a confirm mismatch, and
        // that before a phone number already in use.
        if (name.isEmpty() || phone.isEmpty() || pw.isEmpty()) return fail("請填寫完整資料");
        if (!pw.equals(f.get("confirm"))) return fail("兩次輸入的密碼不一致");
        if (find("students", "mobile_phone", phone) != null) return fail("該電話號碼已被註冊");
        JsonObject st = new JsonObject();
        // The new id is one more than the largest existing id. The empty "more" object lets
        // accountMore and editAccountMore work for the new student, and no token is issued, so the
        // client must log in next.
        st.addProperty("student_id", nextId("students", "student_id"));
        st.addProperty("cn_name", name);
        st.addProperty("en_name", "");
        st.addProperty("mobile_phone", phone);
        st.addProperty("email", f.getOrDefault("email", ""));
        st.addProperty("password", pw);
        st.addProperty("address", "");
        st.add("more", new JsonObject());
        arr("students").add(st);
        return ok("註冊成功", null);
    }

    private JsonObject account(JsonObject me) {
        return ok(null, pick(me, "cn_name", "en_name", "mobile_phone", "email", "address"));
    }

    private JsonObject editAccount(JsonObject me, Map<String, String> f) {
        // Without a mobile_phone field the student's own number is used, and keeping one's own
        // number finds this same object, so only a number held by another student is refused.
        String phone = f.getOrDefault("mobile_phone", str(me, "mobile_phone"));
        JsonObject other = find("students", "mobile_phone", phone);
        if (other != null && other != me) return fail("該電話號碼已被使用");
        for (String key : new String[]{"cn_name", "mobile_phone", "email", "address"}) {
            // Only fields that were sent are changed; a field sent empty is stored as empty, and
            // en_name cannot be changed here.
            if (f.containsKey(key)) me.addProperty(key, f.get(key));
        }
        return ok("修改成功", null);
    }

    private JsonObject accountMore(JsonObject me) {
        JsonObject more = me.getAsJsonObject("more");
        JsonObject data = new JsonObject();
        // Every MORE_KEYS entry is sent, as "" when the student has none. An empty entrance_email
        // falls back to the account's email.
        for (String key : MORE_KEYS) data.addProperty(key, str(more, key));
        if (str(more, "entrance_email").isEmpty()) data.addProperty("entrance_email", str(me, "email"));
        return ok(null, data);
    }

    private JsonObject editAccountMore(JsonObject me, Map<String, String> f) {
        JsonObject more = me.getAsJsonObject("more");
        for (String key : MORE_KEYS) {
            // entrance_email is in MORE_KEYS, so it is stored if the client sends it.
            if (f.containsKey(key)) more.addProperty(key, f.get(key));
        }
        return ok("修改成功", null);
    }

    private JsonObject editPassword(JsonObject me, Map<String, String> f) {
        // The old password is checked first, so a wrong old password hides any problem with the
        // new one.
        if (!str(me, "password").equals(f.get("old_password"))) return fail("舊密碼不正確");
        String pw = f.getOrDefault("password", "");
        if (pw.isEmpty()) return fail("請輸入新密碼");
        if (!pw.equals(f.get("confirm"))) return fail("兩次輸入的密碼不一致");
        me.addProperty("password", pw);
        return ok("修改密碼成功", null);
    }

    // ---- home, news, version, scan

    private JsonObject home(JsonObject me, String base) {
        JsonObject r = ok(null, null);
        JsonArray banners = new JsonArray();
        for (JsonElement e : arr("banners")) {
            JsonObject b = new JsonObject();
            // Seed banners name a file; the client gets an absolute URL on the request's base.
            b.addProperty("image", base + "/files/" + str(e.getAsJsonObject(), "file"));
            b.addProperty("link", str(e.getAsJsonObject(), "link"));
            banners.add(b);
        }
        r.add("banner", banners);
        // deepCopy keeps the answer from sharing objects with the live state.
        r.add("byjy_data", state.getAsJsonObject("notice").deepCopy());
        JsonObject app = null;
        // The loop keeps the last match in array order, which is the student's most recently added
        // application; the progress block is left out when the student has none.
        for (JsonObject a : list("applications", a -> str(a, "student_id").equals(str(me, "student_id")))) app = a;
        if (app != null) r.add("progress", progress(app));
        JsonArray today = new JsonArray();
        String day = LocalDate.now().toString();
        // Only today's classes without an active leave are shown, in start-time order from
        // mySchedules.
        for (JsonObject s : mySchedules(me, s -> str(s, "scheduling_date").equals(day) && activeLeave(s) == null)) {
            JsonObject c = new JsonObject();
            c.addProperty("course_name", str(course(s), "name"));
            c.addProperty("start_time", str(s, "start_time"));
            c.addProperty("end_time", str(s, "end_time"));
            c.addProperty("address", address(s));
            c.addProperty("teacher_name", str(find("teachers", "teacher_id", str(s, "teacher_id")), "name"));
            today.add(c);
        }
        r.add("course", today);
        return r;
    }

    private JsonObject progress(JsonObject app) {
        JsonObject p = new JsonObject();
        String zone = str(find("zones", "zone_id", str(app, "zone_id")), "name");
        String type = str(find("advisory_types", "type_id", str(app, "type_id")), "name");
        // The title is "zone · type", or the zone alone when the advisory type cannot be found.
        p.addProperty("title", type.isEmpty() ? zone : zone + " · " + type);
        p.addProperty("progress_status_name", str(app, "status"));
        JsonArray html = new JsonArray();
        html.add(step("#3DB86A", "提交申請", "<p>" + str(app, "date_added") + " 已收到 " + str(app, "name") + " 的申請</p>"));
        html.add(step("#FF9800", "顧問跟進", "<p>顧問將於三個工作天內以 " + str(app, "phone") + " 聯絡你</p>"));
        p.add("html", html);
        return p;
    }

    private static JsonObject step(String color, String title, String html) {
        JsonObject o = new JsonObject();
        o.addProperty("color", color);
        o.addProperty("title", title);
        o.addProperty("html", html);
        return o;
    }

    private JsonObject news() {
        JsonArray data = new JsonArray();
        // News goes out in seed order, with only these three fields.
        for (JsonElement e : arr("news")) data.add(pick(e.getAsJsonObject(), "title", "content", "date_added"));
        return ok(null, data);
    }

    private JsonObject version() {
        JsonArray data = new JsonArray();
        // The single version object is wrapped in a one-element array.
        data.add(state.getAsJsonObject("version").deepCopy());
        return ok(null, data);
    }

    private JsonObject scan(JsonObject me, Map<String, String> f) {
        // The scanned "parameter" must equal a code in checkin_codes. Each scan appends a checkin,
        // so scanning the same code twice records two.
        JsonObject code = find("checkin_codes", "code", f.getOrDefault("parameter", ""));
        if (code == null) return fail("無效的簽到二維碼");
        JsonObject c = new JsonObject();
        c.addProperty("student_id", str(me, "student_id"));
        c.addProperty("code", str(code, "code"));
        c.addProperty("time", LocalDateTime.now().format(ADDED));
        arr("checkins").add(c);
        return ok("簽到成功：" + str(code, "name"), null);
    }

    // ---- services

    private JsonObject services(String base) {
        JsonObject r = ok(null, null);
        JsonObject titles = state.getAsJsonObject("service_titles");
        // Each group sends its title as "<group>_title" and its items as "<group>_data", with
        // image URLs on the request's base.
        for (String group : new String[]{"appreciation", "long_term", "short_term"}) {
            r.addProperty(group + "_title", str(titles, group + "_title"));
            JsonArray items = new JsonArray();
            for (JsonObject s : list("services", s -> str(s, "group").equals(group))) {
                // only the appreciation items show a name
                JsonObject o = group.equals("appreciation") ? pick(s, "service_id", "name") : pick(s, "service_id");
                o.addProperty("image", base + "/files/" + str(s, "image"));
                items.add(o);
            }
            r.add(group + "_data", items);
        }
        return r;
    }

    private JsonObject serviceDetail(Map<String, String> f) {
        JsonObject s = find("services", "service_id", f.getOrDefault("service_id", ""));
        if (s == null) return fail("服務不存在");
        return ok(null, pick(s, "name", "description"));
    }

    private JsonObject serviceFilter() {
        JsonObject r = ok(null, null);
        r.add("zone_data", arr("zones").deepCopy());
        r.add("advisory_type_data", arr("advisory_types").deepCopy());
        return r;
    }

    private JsonObject addService(JsonObject me, Map<String, String> f) {
        // Only the zone is checked; the other fields are stored as sent, or "". The new
        // application becomes the one home() shows as progress.
        if (find("zones", "zone_id", f.getOrDefault("zone_id", "")) == null) return fail("請選擇地區");
        JsonObject a = new JsonObject();
        a.addProperty("application_id", nextId("applications", "application_id"));
        a.addProperty("student_id", str(me, "student_id"));
        for (String key : new String[]{"name", "phone", "email", "education", "zone_id", "type_id"}) {
            a.addProperty(key, f.getOrDefault(key, ""));
        }
        a.addProperty("status", "審核中");
        a.addProperty("date_added", LocalDateTime.now().format(ADDED));
        arr("applications").add(a);
        return ok("提交服務申請成功", null);
    }

    // ---- courses

    private JsonObject courseFilter() {
        JsonObject r = filters("course_way", "course_type", "scheduling_status");
        JsonArray courses = new JsonArray();
        // The leading option with id "" means all courses, matching the rule that an empty filter
        // value matches every schedule.
        courses.add(option("", "全部"));
        for (JsonElement e : arr("courses")) courses.add(option(str(e.getAsJsonObject(), "course_id"), str(e.getAsJsonObject(), "name")));
        r.add("course", courses);
        return r;
    }

    private JsonObject courseList(JsonObject me, Map<String, String> f) {
        // A missing or unreadable filter_date falls back to today.
        LocalDate parsed = parseDate(f.get("filter_date"));
        String date = (parsed == null ? LocalDate.now() : parsed).toString();
        String way = f.getOrDefault("filter_way", ""), type = f.getOrDefault("filter_type", "");
        Predicate<JsonObject> filter = s -> (way.isEmpty() || way.equals(str(s, "way"))) && (type.isEmpty() || type.equals(str(s, "nature")));
        // "yyyy-MM" prefix. months lists the day-of-month of each class in that month, sorted and
        // without repeats, so two classes on the 5th add a single "05". The rows themselves are
        // only the classes on the exact date.
        String month = date.substring(0, 7);
        TreeSet<String> days = new TreeSet<>();
        for (JsonObject s : mySchedules(me, filter)) {
            if (str(s, "scheduling_date").startsWith(month)) days.add(str(s, "scheduling_date").substring(8));
        }
        JsonObject r = classRows(mySchedules(me, filter.and(s -> str(s, "scheduling_date").equals(date))), f);
        JsonArray months = new JsonArray();
        for (String d : days) months.add(d);
        r.add("months", months);
        return r;
    }

    private JsonObject myCourseList(JsonObject me, Map<String, String> f) {
        String type = f.getOrDefault("filter_type", ""), course = f.getOrDefault("filter_course", ""), status = f.getOrDefault("filter_status", "");
        // No date filter applies here; status is compared with statusId's "1", "2" or "3".
        JsonObject r = classRows(mySchedules(me, s -> (type.isEmpty() || type.equals(str(s, "nature")))
                && (course.isEmpty() || course.equals(str(s, "course_id")))
                && (status.isEmpty() || status.equals(statusId(s)))), f);
        r.add("months", new JsonArray());
        return r;
    }

    private JsonObject classRows(List<JsonObject> schedules, Map<String, String> f) {
        int page = 1;
        try {
            // A page that is missing or not a number gives 1, and one below 1 is raised to 1.
            page = Math.max(1, Integer.parseInt(f.getOrDefault("page", "1")));
        } catch (NumberFormatException ignored) {
        }
        JsonArray data = new JsonArray();
        // A page past the end yields no rows.
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(schedules.size(), page * PAGE_SIZE); i++) {
            data.add(classRow(schedules.get(i)));
        }
        // Like a PHP list that comes out empty: an empty page sends no "data".
        return ok(null, data.size() == 0 ? null : data);
    }

    private JsonObject classRow(JsonObject s) {
        // way "1" means an online class and nature "2" a booked one. A class dated today still
        // counts as upcoming.
        boolean online = "1".equals(str(s, "way")), booked = "2".equals(str(s, "nature"));
        boolean upcoming = !LocalDate.parse(str(s, "scheduling_date")).isBefore(LocalDate.now());
        JsonObject leave = activeLeave(s);
        JsonObject room = find("classrooms", "classroom_id", str(s, "classroom_id"));
        JsonObject r = pick(s, "teacher_scheduling_id", "scheduling_date", "start_time", "end_time");
        r.addProperty("course_name", str(course(s), "name"));
        r.addProperty("teacher_name", str(find("teachers", "teacher_id", str(s, "teacher_id")), "name"));
        r.addProperty("type", online ? "線上課" : "線下課");
        r.addProperty("type_color", online ? "#3DB86A" : "#2196F3");
        r.addProperty("course_nature_name", booked ? "預約課程" : "固定課程");
        r.addProperty("course_nature_color", booked ? "#9C27B0" : "#FF9800");
        // With a leave, the status is 請假審核中 while it is 待審核 and 已請假 otherwise; without one, it
        // depends only on the date.
        r.addProperty("status", leave != null ? ("待審核".equals(str(leave, "status")) ? "請假審核中" : "已請假")
                : upcoming ? "待上課" : "已上課");
        r.addProperty("classroom_name", online ? "" : str(room, "name"));
        r.addProperty("classroom_address", online ? "線上課堂" : str(room, "address"));
        // "0" means no leave, "2" a leave on an upcoming class and "1" a leave on a past class. A
        // new leave is offered only for upcoming classes without one, and cancellation only for
        // booked ones.
        r.addProperty("cancel_leave_btn", leave == null ? "0" : upcoming ? "2" : "1");
        r.addProperty("ask_for_leave", leave == null && upcoming ? "1" : "0");
        r.addProperty("cancellation", booked && leave == null && upcoming ? "1" : "0");
        return r;
    }

    // 1 待上課, 2 已上課, 3 已請假 (seed filters.scheduling_status)
    private String statusId(JsonObject s) {
        // Leave is checked first, so a past class with an active leave reports "3", not "2".
        if (activeLeave(s) != null) return "3";
        return LocalDate.parse(str(s, "scheduling_date")).isBefore(LocalDate.now()) ? "2" : "1";
    }

    private JsonObject courseDetail(JsonObject me, Map<String, String> f, String base) {
        // Only the caller's own schedule is found; another student's id gives the same failure as
        // an unknown one.
        JsonObject s = mySchedule(me, f.get("teacher_scheduling_id"));
        if (s == null) return fail("課程不存在");
        JsonObject course = course(s);
        boolean online = "1".equals(str(s, "way")), booked = "2".equals(str(s, "nature"));
        JsonObject d = new JsonObject();
        d.addProperty("course_name", str(course, "name"));
        d.addProperty("course_nature_name", booked ? "預約課程" : "固定課程");
        d.addProperty("course_nature_color", booked ? "#9C27B0" : "#FF9800");
        d.addProperty("teacher_name", str(find("teachers", "teacher_id", str(s, "teacher_id")), "name"));
        d.addProperty("lecture_topics", str(course, "lecture_topics"));
        d.addProperty("syllabus", str(course, "syllabus"));
        // 線上課: 直播連結 (瀏覽器); 線下課: 錄播影片
        d.addProperty("live_describe_url", online ? str(course, "live_url") : "");
        // The recorded link is built from the schedule id and served only if such a file exists
        // under /stubserver/; otherwise serveFile answers 404.
        d.addProperty("recorded_describe_url", online ? "" : base + "/files/lesson-" + str(s, "teacher_scheduling_id") + ".mp4");
        d.addProperty("recorded_describe", online ? "線上直播課堂" : "課堂錄影，可隨時重温");
        d.addProperty("icon_live_placeholder", base + "/files/banner.png");
        JsonArray wares = new JsonArray();
        for (JsonElement e : course.getAsJsonArray("course_ware")) {
            JsonObject w = pick(e.getAsJsonObject(), "name", "size", "type");
            w.addProperty("link", base + "/files/" + str(e.getAsJsonObject(), "file"));
            wares.add(w);
        }
        d.add("course_ware", wares);
        JsonArray data = new JsonArray();
        data.add(d);
        // The detail goes out as a one-element array.
        return ok(null, data);
    }

    private JsonObject cancelLeaveOfClass(JsonObject me, Map<String, String> f) {
        JsonObject s = mySchedule(me, f.get("teacher_scheduling_id"));
        JsonObject leave = s == null ? null : activeLeave(s);
        if (leave == null) return fail("該課程沒有請假申請");
        // The leave is marked cancelled rather than removed, so activeLeave skips it and the class
        // can take a new leave.
        leave.addProperty("status", "已撤銷");
        return ok("取消請假成功", null);
    }

    // ---- booking

    private JsonObject classHours(JsonObject me) {
        JsonArray data = new JsonArray();
        for (JsonElement e : arr("categories")) {
            JsonObject cat = e.getAsJsonObject();
            // duration is the category's total minutes; surplus is what remains after usedMinutes,
            // so 600 with 120 used sends "480".
            int duration = Integer.parseInt(str(cat, "duration")), used = usedMinutes(me, str(cat, "category_id"));
            JsonObject o = pick(cat, "category_id", "name", "duration");
            o.addProperty("used", String.valueOf(used));
            o.addProperty("surplus", String.valueOf(duration - used));
            data.add(o);
        }
        return ok(null, data);
    }

    // minutes of the student's classes in the category, leaving out classes on leave
    private int usedMinutes(JsonObject me, String categoryId) {
        int used = 0;
        // Past and future classes both count. A 09:00 to 09:45 class adds 45, and a class with an
        // active leave adds nothing.
        for (JsonObject s : mySchedules(me, s -> categoryId.equals(str(course(s), "category_id")) && activeLeave(s) == null)) {
            used += (int) java.time.Duration.between(LocalTime.parse(str(s, "start_time")), LocalTime.parse(str(s, "end_time"))).toMinutes();
        }
        return used;
    }

    private JsonObject bookingFilter(Map<String, String> f) {
        String categoryId = f.getOrDefault("category_id", "");
        JsonObject cat = find("categories", "category_id", categoryId);
        if (cat == null) return fail("課程類別不存在");
        JsonObject r = ok(null, null);
        // Here "duration" carries the length of one class, not the category's total.
        r.addProperty("duration", str(cat, "class_minutes"));
        JsonArray courses = new JsonArray();
        for (JsonObject c : list("courses", c -> str(c, "category_id").equals(categoryId))) {
            courses.add(option(str(c, "course_id"), str(c, "name")));
        }
        r.add("course", courses);
        JsonArray teachers = new JsonArray();
        LocalDate date = parseDate(f.get("filter_date"));
        // Teachers are listed only for a readable filter_date on one of their weekdays; without a
        // date the course list still comes back but the teacher list is empty.
        for (JsonObject t : list("teachers", t -> contains(t.getAsJsonArray("category_ids"), categoryId))) {
            if (date != null && worksOn(t, date)) teachers.add(option(str(t, "teacher_id"), str(t, "name")));
        }
        r.add("teachers", teachers);
        return r;
    }

    private JsonObject teacherTime(Map<String, String> f) {
        JsonObject teacher = find("teachers", "teacher_id", f.getOrDefault("teacher_id", ""));
        LocalDate date = parseDate(f.get("filter_date"));
        JsonArray data = new JsonArray();
        // An unknown teacher, an unreadable date or a day off gives an empty list.
        if (teacher != null && date != null && worksOn(teacher, date)) {
            for (JsonElement e : teacher.getAsJsonArray("times")) {
                String time = e.getAsString();
                // A slot is free ("1") only on today or later, when no schedule of this teacher,
                // for any student, starts at exactly that time on that date.
                boolean free = !date.isBefore(LocalDate.now()) && list("schedules", s -> str(s, "teacher_id").equals(str(teacher, "teacher_id"))
                        && str(s, "scheduling_date").equals(date.toString()) && str(s, "start_time").equals(time)).isEmpty();
                JsonObject o = new JsonObject();
                o.addProperty("time", time);
                o.addProperty("status", free ? "1" : "0");
                data.add(o);
            }
        }
        return ok(null, data);
    }

    private JsonObject classrooms(Map<String, String> f) {
        // Date and time are compared as raw strings, so they must be in the same "yyyy-MM-dd" and
        // "HH:mm" shapes as the schedules; missing values match no schedule, and every room is
        // listed.
        String date = f.getOrDefault("filter_date", ""), time = f.getOrDefault("start_time", "");
        JsonArray data = new JsonArray();
        for (JsonElement e : arr("classrooms")) {
            JsonObject room = e.getAsJsonObject();
            if (roomFree(str(room, "classroom_id"), date, time)) data.add(pick(room, "classroom_id", "name", "address"));
        }
        return ok(null, data);
    }

    private boolean roomFree(String roomId, String date, String time) {
        // Only an exact date and start-time match makes a room busy; the end time plays no part.
        return list("schedules", s -> str(s, "classroom_id").equals(roomId) && str(s, "scheduling_date").equals(date)
                && str(s, "start_time").equals(time)).isEmpty();
    }

    private JsonObject addBooking(JsonObject me, Map<String, String> f) {
        JsonObject cat = find("categories", "category_id", f.getOrDefault("category_id", ""));
        JsonObject course = find("courses", "course_id", f.getOrDefault("course_id", ""));
        JsonObject teacher = find("teachers", "teacher_id", f.getOrDefault("teacher_id", ""));
        LocalDate date = parseDate(f.get("attend_class_date"));
        String time = f.getOrDefault("start_time", ""), way = f.getOrDefault("way", "1"), roomId = f.getOrDefault("classroom_id", "");
        // The checks run from course to teacher, date, slot, clashes, room and hours, and the
        // first one that fails gives the message.
        if (cat == null || course == null || !str(course, "category_id").equals(str(cat, "category_id"))) return fail("請選擇課程");
        if (teacher == null || !contains(teacher.getAsJsonArray("category_ids"), str(cat, "category_id"))) return fail("請選擇導師");
        // Today is allowed; only earlier dates are refused.
        if (date == null || date.isBefore(LocalDate.now())) return fail("請選擇正確的日程");
        if (!worksOn(teacher, date) || !contains(teacher.getAsJsonArray("times"), time)) return fail("導師該時段不可預約");
        if (!list("schedules", s -> str(s, "teacher_id").equals(str(teacher, "teacher_id")) && str(s, "scheduling_date").equals(date.toString())
                && str(s, "start_time").equals(time)).isEmpty()) return fail("該時段已被預約");
        // The student may not have two classes that start at the same date and time, whatever the
        // teacher.
        if (!mySchedules(me, s -> str(s, "scheduling_date").equals(date.toString()) && str(s, "start_time").equals(time)).isEmpty()) {
            return fail("你在該時段已有課程");
        }
        // way "1" books online and clears the classroom; any other value is stored as "0" and
        // needs an existing room that is free.
        if (!"1".equals(way)) {
            if (find("classrooms", "classroom_id", roomId) == null) return fail("請選擇課室");
            if (!roomFree(roomId, date.toString(), time)) return fail("該課室已被預約");
        } else {
            roomId = "";
        }
        int minutes = Integer.parseInt(str(cat, "class_minutes"));
        // The remaining minutes must cover one class: with a duration of 600, 570 used and classes
        // of 45, only 30 remain and the booking fails.
        if (Integer.parseInt(str(cat, "duration")) - usedMinutes(me, str(cat, "category_id")) < minutes) return fail("剩餘課時不足");
        JsonObject s = new JsonObject();
        s.addProperty("teacher_scheduling_id", nextId("schedules", "teacher_scheduling_id"));
        s.addProperty("student_id", str(me, "student_id"));
        s.addProperty("course_id", str(course, "course_id"));
        s.addProperty("teacher_id", str(teacher, "teacher_id"));
        s.addProperty("scheduling_date", date.toString());
        s.addProperty("start_time", time);
        s.addProperty("end_time", LocalTime.parse(time).plusMinutes(minutes).toString());
        s.addProperty("way", "1".equals(way) ? "1" : "0");
        s.addProperty("classroom_id", roomId);
        // nature "2" marks the class as booked, which is what cancelBooking and the "cancellation"
        // flag look for.
        s.addProperty("nature", "2");
        arr("schedules").add(s);
        return ok("預約成功", null);
    }

    private JsonObject cancelBooking(JsonObject me, Map<String, String> f) {
        JsonObject s = mySchedule(me, f.get("teacher_scheduling_id"));
        // Only the caller's own booked classes can be cancelled, and only from today on.
        if (s == null || !"2".equals(str(s, "nature"))) return fail("該課程不是預約課程");
        if (LocalDate.parse(str(s, "scheduling_date")).isBefore(LocalDate.now())) return fail("已上的課程不能取消");
        // The schedule is removed outright; a leave that names it stays, and leaveRow then shows
        // blank course fields.
        arr("schedules").remove(s);
        return ok("取消預約成功", null);
    }

    // ---- leave

    private JsonObject leaveFilter(JsonObject me) {
        JsonObject r = ok(null, null);
        JsonArray courses = new JsonArray();
        // Only upcoming classes without an active leave can be chosen for a new leave.
        for (JsonObject s : mySchedules(me, s -> activeLeave(s) == null && !LocalDate.parse(str(s, "scheduling_date")).isBefore(LocalDate.now()))) {
            JsonObject o = pick(s, "teacher_scheduling_id", "scheduling_date", "start_time", "end_time");
            o.addProperty("course_name", str(course(s), "name"));
            o.addProperty("address", address(s));
            courses.add(o);
        }
        r.add("course_data", courses);
        r.add("type_data", arr("leave_types").deepCopy());
        return r;
    }

    private JsonObject addLeave(JsonObject me, Map<String, String> f) {
        // The class id arrives in "teacher_scheduling", not "teacher_scheduling_id".
        JsonObject s = mySchedule(me, f.get("teacher_scheduling"));
        if (s == null) return fail("請選擇請假課程");
        if (activeLeave(s) != null) return fail("該課程已申請請假");
        JsonObject type = find("leave_types", "type_id", f.getOrDefault("type_id", ""));
        if (type == null) return fail("請選擇請假類型");
        JsonObject l = new JsonObject();
        l.addProperty("leave_id", nextId("leaves", "leave_id"));
        l.addProperty("student_id", str(me, "student_id"));
        l.addProperty("teacher_scheduling_id", str(s, "teacher_scheduling_id"));
        // The leave's name defaults to the student's Chinese name, and images is a comma-separated
        // list of paths as returned by upload.
        l.addProperty("name", f.getOrDefault("name", str(me, "cn_name")));
        l.addProperty("type_id", str(type, "type_id"));
        l.addProperty("type_name", str(type, "type_name"));
        l.addProperty("message", f.getOrDefault("message", ""));
        l.add("images", splitImages(f.get("images")));
        l.addProperty("status", "待審核");
        l.addProperty("date_added", LocalDateTime.now().format(ADDED));
        arr("leaves").add(l);
        return ok("請假申請提交成功", null);
    }

    private JsonObject leaveList(JsonObject me) {
        List<JsonObject> leaves = list("leaves", l -> str(l, "student_id").equals(str(me, "student_id")));
        // Newest first, by numeric id, so "10" sorts ahead of "9".
        leaves.sort(Comparator.comparing((JsonObject l) -> Integer.parseInt(str(l, "leave_id"))).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject l : leaves) data.add(leaveRow(l));
        return ok(null, data);
    }

    private JsonObject leaveRow(JsonObject l) {
        JsonObject s = find("schedules", "teacher_scheduling_id", str(l, "teacher_scheduling_id"));
        JsonObject r = pick(l, "leave_id", "name", "type_name", "date_added", "status");
        // str gives "" for a null schedule, so the schedule fields need no check of their own.
        r.addProperty("course_name", s == null ? "" : str(course(s), "name"));
        r.addProperty("scheduling_date", str(s, "scheduling_date"));
        r.addProperty("start_time", str(s, "start_time"));
        r.addProperty("end_time", str(s, "end_time"));
        return r;
    }

    private JsonObject leaveDetail(JsonObject me, Map<String, String> f, String base) {
        JsonObject l = myLeave(me, f.get("leave_id"));
        if (l == null) return fail("請假記錄不存在");
        JsonObject d = leaveRow(l);
        d.addProperty("message", str(l, "message"));
        JsonArray images = new JsonArray();
        for (JsonElement e : l.getAsJsonArray("images")) {
            JsonObject i = new JsonObject();
            // Paths starting with "/" (upload's /files/uploads/ paths) become absolute on the
            // request's base; others are sent unchanged.
            i.addProperty("href", e.getAsString().startsWith("/") ? base + e.getAsString() : e.getAsString());
            i.addProperty("path", e.getAsString());
            images.add(i);
        }
        d.add("images", images);
        return ok(null, d);
    }

    private JsonObject cancelLeave(JsonObject me, Map<String, String> f) {
        JsonObject l = myLeave(me, f.get("leave_id"));
        if (l == null) return fail("請假記錄不存在");
        // A leave can be cancelled whatever the class date, but only once.
        if ("已撤銷".equals(str(l, "status"))) return fail("該申請已撤銷");
        l.addProperty("status", "已撤銷");
        return ok("撤銷請假申請成功", null);
    }

    private JsonObject addLeaveImage(JsonObject me, Map<String, String> f) {
        JsonObject l = myLeave(me, f.get("leave_id"));
        if (l == null) return fail("請假記錄不存在");
        JsonArray images = splitImages(f.get("images"));
        // The new list replaces the old one rather than adding to it, and it must hold at least
        // one path.
        if (images.size() == 0) return fail("請上傳最少一張醫生紙");
        l.add("images", images);
        return ok("補充醫生紙成功", null);
    }

    private JsonObject upload(Map<String, Part> files) {
        Part p = files.get("image");
        if (p == null || p.data.length == 0) return fail("請選擇圖片");
        // Characters outside letters, digits, dot, underscore and hyphen become "_", so "my
        // photo.jpg" is stored as "my_photo.jpg".
        String name = p.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        // The counter comes from the map's size, and the handler runs under the server lock, so
        // the first upload is "/files/uploads/1-my_photo.jpg"; serveFile serves it back from
        // memory.
        String path = "/files/uploads/" + (uploads.size() + 1) + "-" + name;
        uploads.put(path, p.data);
        JsonObject r = ok("上傳成功", null);
        r.addProperty("image_path", path);
        return r;
    }

    // ---------------------------------------------------------------- helpers

    private List<JsonObject> mySchedules(JsonObject me, Predicate<JsonObject> filter) {
        List<JsonObject> l = list("schedules", s -> str(s, "student_id").equals(str(me, "student_id")) && filter.test(s));
        // The order is by date and then start time as plain strings, which holds because both are
        // zero-padded ISO text.
        l.sort(Comparator.comparing((JsonObject s) -> str(s, "scheduling_date")).thenComparing(s -> str(s, "start_time")));
        return l;
    }

    private JsonObject mySchedule(JsonObject me, String id) {
        JsonObject s = find("schedules", "teacher_scheduling_id", id == null ? "" : id);
        // A schedule of another student reads as not found.
        return s != null && str(s, "student_id").equals(str(me, "student_id")) ? s : null;
    }

    private JsonObject myLeave(JsonObject me, String id) {
        JsonObject l = find("leaves", "leave_id", id == null ? "" : id);
        return l != null && str(l, "student_id").equals(str(me, "student_id")) ? l : null;
    }

    // the leave of a class that is not cancelled (待審核 or 已通過)
    private JsonObject activeLeave(JsonObject s) {
        for (JsonObject l : list("leaves", l -> str(l, "teacher_scheduling_id").equals(str(s, "teacher_scheduling_id")))) {
            // When several leaves name the class, the first one in array order that is not 已撤銷 is
            // returned.
            if (!"已撤銷".equals(str(l, "status"))) return l;
        }
        return null;
    }

    private JsonObject course(JsonObject s) {
        return find("courses", "course_id", str(s, "course_id"));
    }

    private String address(JsonObject s) {
        if ("1".equals(str(s, "way"))) return "線上課堂";
        JsonObject room = find("classrooms", "classroom_id", str(s, "classroom_id"));
        // The address and room name are joined with no separator; an online class always shows
        // 線上課堂.
        return str(room, "address") + str(room, "name");
    }

    private static boolean worksOn(JsonObject teacher, LocalDate date) {
        // weekdays hold ISO day numbers as strings, from "1" for Monday to "7" for Sunday.
        return contains(teacher.getAsJsonArray("weekdays"), String.valueOf(date.getDayOfWeek().getValue()));
    }

    private static boolean contains(JsonArray a, String value) {
        for (JsonElement e : a) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static LocalDate parseDate(String s) {
        try {
            // null or text that is not "yyyy-MM-dd" gives null; the exception from LocalDate.parse
            // is caught here.
            return LocalDate.parse(s);
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonArray splitImages(String images) {
        JsonArray a = new JsonArray();
        // " a.jpg, ,b.jpg" gives ["a.jpg", "b.jpg"]; null gives an empty array.
        if (images != null) for (String p : images.split(",")) if (!p.trim().isEmpty()) a.add(p.trim());
        return a;
    }

    private JsonObject filters(String... keys) {
        JsonObject r = ok(null, null);
        // Each named list is copied from state.filters, so the answer shares no objects with the
        // state.
        for (String key : keys) r.add(key, state.getAsJsonObject("filters").getAsJsonArray(key).deepCopy());
        return r;
    }

    private static JsonObject option(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    private JsonArray arr(String key) {
        return state.getAsJsonArray(key);
    }

    private List<JsonObject> list(String key, Predicate<JsonObject> filter) {
        List<JsonObject> l = new ArrayList<>();
        // The objects returned are the live ones in state, so changing them changes the stored
        // data.
        for (JsonElement e : arr(key)) if (filter.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject find(String key, String field, String value) {
        return find(state, key, field, value);
    }

    private static JsonObject find(JsonObject st, String key, String field, String value) {
        for (JsonElement e : st.getAsJsonArray(key)) {
            // The first match wins, compared through str, so a value of "" also matches an object
            // that lacks the field.
            if (str(e.getAsJsonObject(), field).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private String nextId(String key, String field) {
        int max = 0;
        // Every id must parse as an int. An empty list gives "1", and removing the highest id, as
        // cancelBooking can, lets that id be issued again.
        for (JsonElement e : arr(key)) max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), field)));
        return String.valueOf(max + 1);
    }

    // a string member, or "" when the object or member is missing
    static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        // A number comes back as its text; an object or array member throws here.
        return o.get(key).getAsString();
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        // A missing key is sent as "", so the client always receives every field it names.
        for (String k : keys) o.addProperty(k, str(from, k));
        return o;
    }

    private static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        // msg defaults to 成功, and "data" is left out entirely when null.
        o.addProperty("msg", msg == null ? "成功" : msg);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        // A failure carries only status "0" and the message, never "data".
        o.addProperty("status", "0");
        o.addProperty("msg", msg);
        return o;
    }
}
