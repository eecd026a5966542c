/*
 * Gets a logged-in user from the server through the old /aapi/ endpoints and, when asked, stores
 * it in the app's preferences. session chains three POSTs, in this order: getcode answers with
 * ocode and otime; checkcode sends these back along with the SMS code the server recorded for that
 * mobile; uppwd sets the password and answers with the User. call sends its key/value pairs as a
 * form body. Any failure in call or get becomes an AssertionError, so the test fails at the call
 * site.
 */
package com.aldafen.mobile.betfriend.old;

import android.content.Context;

import com.aldafen.mobile.betfriend.model.AgResponse;
import com.aldafen.mobile.betfriend.model.ReturnVerifyInfo;
import com.aldafen.mobile.betfriend.model.User;
import com.aldafen.mobile.betfriend.util.GsonUtil;
import com.aldafen.mobile.betfriend.util.Preferences;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** Old-API sessions for tests: the token the server issues (getcode, checkcode, uppwd), kept in prefs as the app's login does. */
final class OldUsers {

    /**
     * Not instantiable; only static helpers.
     */
    private OldUsers() {
    }

    /** Logs the seeded old user in (password stays 123456) and stores it as the app's old login does. */
    static User logIn(StubServer server, String mobile) {
        User u = session(server, mobile);
        Preferences.clearSharedPreUser(app());
        Preferences.storeSharedPreUser(app(), u);
        return u;
    }

    static void logOut() {
        Preferences.clearSharedPreUser(app());
    }

    /** A fresh token for the user, without touching the app's prefs. */
    static User session(StubServer server, String mobile) {
        // GsonUtil.fromJson is given the envelope class and the data class, so code.data arrives
        // as a ReturnVerifyInfo.
        AgResponse<ReturnVerifyInfo> code = GsonUtil.fromJson(AgResponse.class,
                call(server, "getcode", "mobile", mobile, "token", "token"), ReturnVerifyInfo.class);
        // checkcode's answer is ignored. The step must follow getcode, since lastSmsCode and
        // ocode/otime come from that call.
        call(server, "checkcode", "mobile", mobile, "code", server.lastSmsCode(mobile), "ocode", code.data.ocode, "otime", code.data.otime);
        // The User in uppwd's data is the session that logIn stores.
        AgResponse<User> u = GsonUtil.fromJson(AgResponse.class, call(server, "uppwd", "mobile", mobile, "pwd", "123456"), User.class);
        return u.data;
    }

    /** The server's answer to an old-API call, as text. */
    static String call(StubServer server, String op, String... kv) {
        try {
            StringBuilder q = new StringBuilder();
            // Keys go in as they are and values are URL-encoded as UTF-8, with a trailing & left
            // in place. For example ("mobile", "136…", "pwd", "123456") gives
            // "mobile=136…&pwd=123456&". An odd count makes kv[i + 1] throw, which surfaces as an
            // AssertionError.
            for (int i = 0; i < kv.length; i += 2) {
                q.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8")).append('&');
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/aapi/" + op).openConnection();
            c.setRequestMethod("POST");
            // setDoOutput is needed before getOutputStream can write a body.
            c.setDoOutput(true);
            // The body stream is closed before the answer is read.
            try (OutputStream out = c.getOutputStream()) {
                out.write(q.toString().getBytes(StandardCharsets.UTF_8));
            }
            // The answer is decoded as UTF-8. getInputStream throws on an HTTP error status, and
            // that ends up as an AssertionError.
            return new String(bytes(c.getInputStream()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Raw bytes from any URL, for content that is not text.
     */
    static byte[] get(String url) {
        try {
            return bytes(new URL(url).openStream());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] bytes(InputStream in) throws Exception {
        // The stream is closed whatever happens. The loop ends when read returns -1.
        try (InputStream i = in) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = i.read(buf)) > 0; ) {
                b.write(buf, 0, n);
            }
            return b.toByteArray();
        }
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
