package com.talvanor.easycartting.jobs;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvanor.easycartting.common.App;
import com.talvanor.easycartting.common.CommonUrl;
import com.talvanor.easycartting.common.util.SharePreference;
import com.talvanor.easycartting.server.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the in-process backend (one per sandbox), accounts made through its calls, and the
 * waiting a screen needs until the server's answers are handled on the main looper.
 */
final class Device {
    /**
     * One server for all tests in this JVM; it keeps accounts and its clock between tests.
     */
    static BackendServer server;
    private static final OkHttpClient http = new OkHttpClient();

    private Device() {
    }

    /**
     * Synchronized so that only one server is ever started.
     */
    static synchronized void serve() throws IOException {
        if (server == null) {
            server = BackendServer.start();
        }
        // Set on every call, not only on start, so the app's requests always reach this server.
        CommonUrl.BaseUrl = server.getBaseUrl();
    }

    /** A call to the server as another device makes it; answers the envelope. */
    static JsonObject call(String name, String token, JsonObject args) throws IOException {
        Request.Builder request = new Request.Builder().url(server.getBaseUrl() + name)
                .post(RequestBody.create(MediaType.parse("application/json"), args.toString()));
        // Sign-up calls run before there is a session and go without a token.
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try (Response response = http.newCall(request.build()).execute()) {
            // The body is parsed as JSON whatever the HTTP status; a non-JSON body throws here.
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /**
     * Alternating keys and values; every value is stored as a string, e.g. args("pageNo", 1) gives
     * {"pageNo":"1"}, and null becomes JSON null. An odd count throws.
     */
    static JsonObject args(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty((String) kv[i], kv[i + 1] == null ? null : kv[i + 1].toString());
        }
        return o;
    }

    /** Signs a new phone up in a role (an employer with an address) and answers its session. */
    static JsonObject signUp(String phone, int role, String nickName) throws IOException {
        call("sendLoginMessage", null, args("phone", phone, "type", 1));
        // The SMS code is read back from the server, as no phone receives it.
        call("login", null, args("phone", phone, "code", server.lastSmsCode(phone)));
        JsonObject register = args("phone", phone, "posType", role, "nickName", nickName);
        JsonObject location = new JsonObject();
        location.addProperty("key", "阳光花园小区");
        // The employer's address; the location checks in the tests measure against it.
        location.addProperty("lat", 39.9092);
        location.addProperty("lng", 116.4621);
        register.add("location", location);
        return call("register", null, register).getAsJsonObject("data");
    }

    /** The employer links the housekeeper, as its scan of the housekeeper's code does. */
    static void link(JsonObject employer, JsonObject housekeeper) throws IOException {
        call("bindUser", employer.get("accessToken").getAsString(), args("userId", housekeeper.get("userId").getAsString()));
    }

    /** Items added to the shared list by another device: name, then buyType ("3" takes the buyTime day). */
    static void addItems(String token, String... nameTypeDay) throws IOException {
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        // Arguments come in threes; a count that is not a multiple of three throws.
        for (int i = 0; i < nameTypeDay.length; i += 3) {
            items.add(args("item", nameTypeDay[i], "buyType", nameTypeDay[i + 1], "buyTime", nameTypeDay[i + 2], "quantity", "1", "unit", "个"));
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        call("addToBuy", token, body);
    }

    /** Dishes added by another device, one a name, for "today" or "tomorrow". */
    static void addDishes(String token, String type, String... names) throws IOException {
        com.google.gson.JsonArray dishes = new com.google.gson.JsonArray();
        for (String name : names) {
            // Every dish is for noon and lists the same two ingredients.
            dishes.add(args("name", name, "type", type, "meals", "noon", "extJson", "西红柿，鸡蛋"));
        }
        JsonObject body = new JsonObject();
        body.add("cuisines", dishes);
        call("addCuisines", token, body);
    }

    /** The shared list as the server keeps it. */
    static com.google.gson.JsonArray planList(String token) throws IOException {
        return call("getPlanList", token, args()).getAsJsonArray("data");
    }

    static String token(JsonObject session) {
        return session.get("accessToken").getAsString();
    }

    /** Signs in on this device: the session is kept and restored by the launcher, which opens home. */
    static void signIn(JsonObject session) {
        keep(session);
        open(com.talvanor.easycartting.login.activity.MainActivity.class);
        // Discards the screens the launcher started, so the test's next() sees only later ones.
        while (next() != null) {
            continue;
        }
        // The restore renewed the session's tokens.
        session.addProperty("accessToken", App.app.token);
    }

    /** WeChat's answer to the auth request, as its app sends it. */
    static Intent weChat(String code) {
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        resp.code = code;
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=";
        return new Intent(App.app, com.talvanor.easycartting.wxapi.WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", com.tencent.mm.opensdk.constants.Build.SDK_INT).putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, com.tencent.mm.opensdk.constants.Build.SDK_INT, "com.tencent.mm")).putExtra("_wxapi_command_type", 1);
    }

    /** The last dialog of that kind shown (the home screen opens several on start). */
    static android.app.Dialog shown(Class<? extends android.app.Dialog> kind) {
        android.app.Dialog found = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // The last showing dialog of that kind wins; the assert's message is the class name
            // when none is showing.
            found = kind.isInstance(d) && d.isShowing() ? d : found;
        }
        org.junit.Assert.assertNotNull(kind.getSimpleName(), found);
        return found;
    }

    /** Types text into the dialog's field and taps its tv_submit. */
    static void submit(android.app.Dialog dialog, int field, String text) {
        ((TextView) dialog.findViewById(field)).setText(text);
        dialog.findViewById(com.talvanor.easycartting.R.id.tv_submit).performClick();
        settle();
    }

    /** Keeps the session as a sign-in does, so that the launcher restores it. */
    static void keep(JsonObject session) {
        // Only the refresh token is kept; the launcher turns it into a new session.
        SharePreference.putString("token", session.get("refreshToken").getAsString());
    }

    /** Lets the app settle: main-looper work and the server's answers, until quiet for a while. */
    static void settle() {
        // Returns after 300 ms with no pending main-looper work, or after 10 s at most.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10000;
        while (System.currentTimeMillis() - quietSince < 300 && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                quietSince = System.currentTimeMillis();
            }
            // Runs 20 ms of main-looper time per pass.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                // The short sleep lets the server's answers arrive on other threads and be posted.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored so the caller can still see it.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Settles until the condition holds (work off the main looper, such as OCR, takes a while). */
    static void await(java.util.function.BooleanSupplier condition) {
        // Up to 30 s, with each settle taking at most 10 s.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            settle();
        }
        if (!condition.getAsBoolean()) {
            // The last toast usually tells why the screen stopped.
            throw new AssertionError("the app did not get there in time; last toast: " + toast());
        }
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start and resume and makes it visible.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(App.app, screen));
    }

    /** The next screen the app started. */
    static Intent next() {
        // Each call removes the screen it returns; null once none are left.
        return shadowOf(App.app).getNextStartedActivity();
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        settle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
