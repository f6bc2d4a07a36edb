/*
 * Tests the rules under every request. First, the common parameters and their SHA-1 sign, checked
 * locally and by the server's login answer. Second, CookiesInterceptor's replay of Set-Cookie
 * values on later requests. Third, RequestHandler.handleResponse's choice between accepting an
 * answer and showing its message. The cookie test builds its own OkHttpClient whose last
 * interceptor records each request and returns a scripted answer, so it needs no network.
 */
package com.fenriria.client.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenriria.client.AppDriver;
import com.fenriria.client.AppTestBase;
import com.fenriria.client.entity.CommonBean;
import com.fenriria.client.entity.LoginInterfaceBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Rules under every request: the sign, the cookie replay and the answer check. */
public class NetRulesTest extends AppTestBase {

    private static final String LOGIN_URL = "https://www.client-portal.example/app/client_api/Login.php";

    @Test
    public void signIsCheckedByServer() throws Exception {
        // The well-known SHA-1 digest of abc, in lowercase hex.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", RequestParamsUtils.SHA1("abc"));
        Map<String, String> params = RequestParamsUtils.getCommonParams("key");
        assertEquals("key", params.get("k"));
        // The sign s is the SHA-1 of the key, then t, then the key again. Without a stored user
        // there are exactly three params: k, t and s.
        assertEquals(RequestParamsUtils.SHA1("key" + params.get("t") + "key"), params.get("s"));
        assertEquals(3, params.size());
        storeLoggedInStudent();
        // Once a user is stored, token and student_id are added to the params.
        Map<String, String> loggedIn = RequestParamsUtils.getCommonParams("key");
        assertEquals("seed-token-1001", loggedIn.get("token"));
        assertEquals("1001", loggedIn.get("student_id"));

        RequestApi api = RetrofitManager.getInstance().createReq(RequestApi.class);
        assertEquals("1", api.login(LOGIN_URL, params, PHONE, PASSWORD).execute().body().getStatus());
        // Dropping the trailing key from the sign input makes s wrong while k and t stay the same,
        // so the server answers status 0.
        params.put("s", RequestParamsUtils.SHA1("key" + params.get("t")));
        LoginInterfaceBean refused = api.login(LOGIN_URL, params, PHONE, PASSWORD).execute().body();
        assertEquals("0", refused.getStatus());
        assertEquals("簽名錯誤", refused.getMsg());
    }

    @Test
    public void cookiesAreReplayed() throws Exception {
        List<Request> sent = new ArrayList<>();
        // One scripted answer per call, taken from the front: two cookies, none, one, none.
        List<List<String>> answers = new ArrayList<>(Arrays.asList(
                Arrays.asList("a=1", "b=2"), Collections.<String>emptyList(), Collections.singletonList("c=3"),
                Collections.<String>emptyList()));
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new CookiesInterceptor())
                .addInterceptor(chain -> {
                    sent.add(chain.request());
                    Response.Builder response = new Response.Builder().request(chain.request())
                            .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.get("text/plain"), ""));
                    // remove(0) uses up the next answer, so a fifth call would throw.
                    for (String cookie : answers.remove(0)) {
                        response.addHeader("Set-Cookie", cookie);
                    }
                    return response.build();
                })
                .build();
        for (int i = 0; i < 4; i++) {
            // Each request sets its own cookie header, which stays first in what is sent.
            client.newCall(new Request.Builder().url("http://school.test/").header("cookie", "own=0").build())
                    .execute().close();
        }
        assertEquals(Collections.singletonList("own=0"), sent.get(0).headers("cookie"));
        assertEquals(Arrays.asList("own=0", "a=1", "b=2"), sent.get(1).headers("cookie"));
        // No Set-Cookie in the second answer: the first cookies are still sent.
        assertEquals(Arrays.asList("own=0", "a=1", "b=2"), sent.get(2).headers("cookie"));
        // A new Set-Cookie replaces the earlier replayed values instead of adding to them, leaving
        // own=0 then c=3.
        assertEquals(Arrays.asList("own=0", "c=3"), sent.get(3).headers("cookie"));
    }

    @Test
    public void answersAreChecked() {
        Activity screen = startApp();
        // A null answer fails with the network message, status 0 fails with the server's msg, and
        // status 1 passes with no new dialog, as the unchanged dialog count shows.
        assertFalse(RequestHandler.handleResponse(screen, null));
        assertEquals("網絡請求失敗，請稍後再試", toast());
        assertFalse(RequestHandler.handleResponse(screen, bean("{\"status\":\"0\",\"msg\":\"帳號或密碼錯誤\"}")));
        assertEquals("帳號或密碼錯誤", toast());
        int shown = ShadowDialog.getShownDialogs().size();
        assertTrue(RequestHandler.handleResponse(screen, bean("{\"status\":\"1\",\"msg\":\"成功\"}")));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    private static CommonBean bean(String json) {
        return new Gson().fromJson(json, CommonBean.class);
    }

    private static String toast() {
        // The first visible text of the latest dialog is its message.
        return AppDriver.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0);
    }
}
