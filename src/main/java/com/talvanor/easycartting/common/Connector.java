/*
 * Each public method names its path and lists its arguments as alternating name and value; post
 * builds the JSON body with Gson, attaches whatever token App holds at that moment, and enqueues
 * the request on the one shared OkHttp client. Nothing here waits or parses: the caller's Callback
 * receives the raw Response and must read and close it. Three calls pass DROP instead, so their
 * outcome never reaches the caller. Calls made before sign-in, or after logout clears the token,
 * go out with no Authorization header.
 */
package com.talvanor.easycartting.common;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talvanor.easycartting.login.entity.MyLocation;
import com.talvanor.easycartting.tobuy.entity.BuyedInfo;
import com.talvanor.easycartting.tobuy.entity.CuisineInfo;
import com.talvanor.easycartting.tobuy.entity.ToBuyInfo;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Every server call. Each one posts its arguments as one JSON object to BaseUrl + the call's name,
 * with the session's access token as a Bearer header, and hands the answer to the caller's callback.
 */
public class Connector {
    /**
     * Content type sent with every body; the UTF-8 charset governs how non-ASCII text in the
     * arguments is encoded.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for all calls, so they share its connection pool and dispatcher and may run at
     * the same time; nothing here orders them, so two calls made in a row can complete in either
     * order.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Default Gson: entity arguments are written field by field under their field names, lists as
     * arrays, numbers as JSON numbers and strings as JSON strings.
     */
    private static final Gson gson = new Gson();

    /** For the calls whose answer nobody reads: it is closed and dropped. */
    private static final Callback DROP = new Callback() {
        // Transport failures of the dropped calls, such as no network, are ignored with no retry
        // or log.
        @Override
        public void onFailure(Call call, IOException e) {
        }

        @Override
        public void onResponse(Call call, Response response) {
            // Closing the unread body returns the connection to the client's pool; left open it
            // would hold that connection.
            response.close();
        }
    };

    /** Posts the arguments, given as name and value pairs, to the call's path. */
    private static void post(String name, Callback callback, Object... args) {
        // args must alternate a String name and its value: an odd count throws
        // ArrayIndexOutOfBoundsException on the last name, and a non-String name a
        // ClassCastException, both before anything is sent. With no args the body is {}, as in
        // getLoginUser.
        JsonObject body = new JsonObject();
        for (int i = 0; i < args.length; i += 2) {
            // Each value goes through Gson, so a null becomes JSON null, and a name given twice
            // keeps its last value. Example: sendLoginMessage(p, 2) yields {"phone":p,"type":2}.
            body.add((String) args[i], gson.toJsonTree(args[i + 1]));
        }
        // The call's name is appended straight to BaseUrl, so BaseUrl has to end with a slash;
        // BaseUrl is read on every call, so a change to it affects only later calls.
        Request.Builder request = new Request.Builder()
                .url(CommonUrl.BaseUrl + name)
                .post(RequestBody.create(JSON, body.toString()));
        // The token is read at send time, not when the caller started; with no App instance or no
        // token the request carries no Authorization header.
        if (App.app != null && App.app.token != null) {
            request.header("Authorization", "Bearer " + App.app.token);
        }
        // enqueue returns at once; OkHttp calls onResponse for every HTTP answer, error statuses
        // included, and onFailure only when no answer arrives, both on a worker thread, so UI work
        // in the callback has to be moved to the main thread.
        client.newCall(request.build()).enqueue(callback);
    }

    public static void sendLoginMessage(String phone, int type, Callback callback) {
        post("sendLoginMessage", callback, "phone", phone, "type", type);
    }

    public static void login(String phone, String code, Callback callback) {
        post("login", callback, "phone", phone, "code", code);
    }

    public static void loginWX(String code, Callback callback) {
        post("loginWX", callback, "code", code);
    }

    /**
     * The refresh token goes in the body; the header, if any, still carries the current access
     * token.
     */
    public static void refreshToken(String refreshToken, Callback callback) {
        post("refreshToken", callback, "refreshToken", refreshToken);
    }

    /** Creates the account of a phone or WeChat account that login found without one. */
    public static void register(String phone, String wxCode, String posType, String nickName, MyLocation location, Callback callback) {
        // Either phone or wxCode may be null and is then sent as JSON null; location is written
        // from MyLocation's fields.
        post("register", callback, "phone", phone, "wxCode", wxCode, "posType", posType, "nickName", nickName, "location", location);
    }

    public static void getLoginUser(Callback callback) {
        // Sends an empty object {}; the only thing identifying the caller is the Bearer header.
        post("getLoginUser", callback);
    }

    public static void wxBind(String code, Callback callback) {
        post("wxBind", callback, "code", code);
    }

    public static void wxUnBind(Callback callback) {
        // Takes no arguments and sends {}, so the account is named only by the Bearer header.
        post("wxUnBind", callback);
    }

    public static void wxVerfy(String code, Callback callback) {
        post("wxVerfy", callback, "code", code);
    }

    public static void logOut(String code, Callback callback) {
        post("logOut", callback, "code", code);
    }

    public static void updateDeviceCode(String deviceToken, Callback callback) {
        // The caller passes the push token; App.deviceToken is not read here.
        post("updateDeviceCode", callback, "deviceToken", deviceToken);
    }

    public static void updateUser(String posType, String avatar, String nickName, MyLocation location, Callback callback) {
        // Null arguments go as JSON null, so the body always carries all four names.
        post("updateUser", callback, "posType", posType, "avatar", avatar, "nickName", nickName, "location", location);
    }

    public static void changeRole(String posType, Callback callback) {
        post("changeRole", callback, "posType", posType);
    }

    public static void setCurrency(String currency, Callback callback) {
        post("setCurrency", callback, "currency", currency);
    }

    public static void getPreferences(Callback callback) {
        post("getPreferences", callback);
    }

    public static void changePreferences(String elated, String beast, String taboo, Callback callback) {
        post("changePreferences", callback, "elated", elated, "beast", beast, "taboo", taboo);
    }

    public static void getGroupPreferences(Callback callback) {
        post("getGroupPreferences", callback);
    }

    public static void getBindUserList1(Callback callback) {
        post("getBindUserList1", callback);
    }

    /**
     * groupId travels as a JSON string here but as a number in switchBind, inviteGroupMember and
     * removeGroupMember.
     */
    public static void unbindUser(String groupId, Callback callback) {
        post("unbindUser", callback, "groupId", groupId);
    }

    public static void setChangeHousekeepData(String noteName, String noteAvatar, Callback callback) {
        post("setChangeHousekeepData", callback, "noteName", noteName, "noteAvatar", noteAvatar);
    }

    public static void getInvitesNotice(Callback callback) {
        post("getInvitesNotice", callback);
    }

    public static void acceptInviteGroup(String id, Callback callback) {
        post("acceptInviteGroup", callback, "id", id);
    }

    public static void rejectInviteGroup(String id, Callback callback) {
        post("rejectInviteGroup", callback, "id", id);
    }

    public static void completeTask(String taskId, Callback callback) {
        post("completeTask", callback, "taskId", taskId);
    }

    public static void setMsgConfig(int msgConfig, Callback callback) {
        post("setMsgConfig", callback, "msgConfig", msgConfig);
    }

    /** Proves the caller's own phone with the code sent to it (sendLoginMessage type 2). */
    public static void verifyPhone(String code, Callback callback) {
        post("verifyPhone", callback, "code", code);
    }

    /** Changes the caller's phone to one proved by its code (sendLoginMessage type 3). */
    public static void changePhone(String phone, String code, Callback callback) {
        post("changePhone", callback, "phone", phone, "code", code);
    }

    /** The employer links the housekeeper whose QR code was scanned. */
    public static void bindUser(String userId, Callback callback) {
        post("bindUser", callback, "userId", userId);
    }

    public static void switchBind(long groupId, Callback callback) {
        post("switchBind", callback, "groupId", groupId);
    }

    public static void applyUnbind(Callback callback) {
        post("applyUnbind", callback);
    }

    public static void cancelUnbind(Callback callback) {
        post("cancelUnbind", callback);
    }

    public static void getGroupMembers(Callback callback) {
        post("getGroupMembers", callback);
    }

    public static void searchGroupMember(String phone, Callback callback) {
        post("searchGroupMember", callback, "phone", phone);
    }

    public static void inviteGroupMember(long groupId, String userId, Callback callback) {
        post("inviteGroupMember", callback, "groupId", groupId, "userId", userId);
    }

    public static void removeGroupMember(long groupId, String userId, Callback callback) {
        post("removeGroupMember", callback, "groupId", groupId, "userId", userId);
    }

    public static void feedback(String content, List<String> images, Callback callback) {
        // images becomes a JSON array of strings: an empty list as [], a null list as null.
        post("feedback", callback, "content", content, "images", images);
    }

    public static void getTasks(Callback callback) {
        post("getTasks", callback);
    }

    public static void claimTask(String taskId, Callback callback) {
        post("claimTask", callback, "taskId", taskId);
    }

    public static void getTaskRecords(Callback callback) {
        post("getTaskRecords", callback);
    }

    public static void getHousekeepingCompanies(double lat, double lng, Callback callback) {
        // Coordinates go as JSON numbers; App.location is not read here, the caller supplies them.
        post("getHousekeepingCompanies", callback, "lat", lat, "lng", lng);
    }

    public static void getPlanList(Callback callback) {
        post("getPlanList", callback);
    }

    public static void addToBuy(List<ToBuyInfo> items, Callback callback) {
        // Each ToBuyInfo is written as an object of its fields, all in one array under items.
        post("addToBuy", callback, "items", items);
    }

    public static void deleteToBuy(String ids, Callback callback) {
        // ids is one string sent unchanged; any joining of several ids is up to the caller.
        post("deleteToBuy", callback, "ids", ids);
    }

    public static void updateToBuyBuyType(String id, String buyType, Callback callback) {
        post("updateToBuyBuyType", callback, "id", id, "buyType", buyType);
    }

    public static void addBuyedGoods(String id, Callback callback) {
        post("addBuyedGoods", callback, "id", id);
    }

    public static void deleteBuyedGoods(String id, Callback callback) {
        post("deleteBuyedGoods", callback, "id", id);
    }

    public static void setDisLikeToBuy(String id, Callback callback) {
        post("setDisLikeToBuy", callback, "id", id);
    }

    public static void addMessageToBuy(String id, String message, Callback callback) {
        post("addMessageToBuy", callback, "id", id, "message", message);
    }

    public static void clearMessageToBuy(String id, Callback callback) {
        post("clearMessageToBuy", callback, "id", id);
    }

    public static void getToBuyGood(String keyword, Callback callback) {
        post("getToBuyGood", callback, "keyword", keyword);
    }

    public static void recommendUnit(String keyword, Callback callback) {
        post("recommendUnit", callback, "keyword", keyword);
    }

    public static void getCuisines(int pageNo, String type, Callback callback) {
        // pageNo goes as a JSON number here, but as a string in getReceipts, searchReceipts and
        // getStandbyRecord.
        post("getCuisines", callback, "pageNo", pageNo, "type", type);
    }

    public static void searchCuisines(int pageNo, String keyword, Callback callback) {
        post("searchCuisines", callback, "pageNo", pageNo, "keyword", keyword);
    }

    public static void addCuisines(List<CuisineInfo> cuisines, Callback callback) {
        post("addCuisines", callback, "cuisines", cuisines);
    }

    public static void deleteCuisine(String id, Callback callback) {
        post("deleteCuisine", callback, "id", id);
    }

    public static void setDisLikeCuisine(String id, Callback callback) {
        post("setDisLikeCuisine", callback, "id", id);
    }

    public static void filtrateFoods(String ocrJson, Callback callback) {
        // ocrJson is a Java string, so it is sent as one JSON string with its quotes escaped, not
        // as a nested object.
        post("filtrateFoods", callback, "ocrJson", ocrJson);
    }

    public static void getStatisticsYears(String bindId, Callback callback) {
        // bindId is a string here but a number in the standby calls below.
        post("getStatisticsYears", callback, "bindId", bindId);
    }

    public static void getReceipts(String pageNo, String year, Callback callback) {
        post("getReceipts", callback, "pageNo", pageNo, "year", year);
    }

    public static void searchReceipts(String pageNo, String keyword, Callback callback) {
        post("searchReceipts", callback, "pageNo", pageNo, "keyword", keyword);
    }

    public static void getReceiptInfo(String id, Callback callback) {
        post("getReceiptInfo", callback, "id", id);
    }

    public static void receiptBook(String id, String rejectedReason, String remark, Callback callback) {
        post("receiptBook", callback, "id", id, "rejectedReason", rejectedReason, "remark", remark);
    }

    public static void receiptCancelBook(String id, Callback callback) {
        post("receiptCancelBook", callback, "id", id);
    }

    public static void deleteBuyed(String id, Callback callback) {
        post("deleteBuyed", callback, "id", id);
    }

    /** Records a new purchase. */
    public static void addBuyed(BuyedInfo buyedInfo, Callback callback) {
        post("addBuyed", callback, "buyedInfo", buyedInfo);
    }

    public static void changeBuyed(BuyedInfo buyedInfo, Callback callback) {
        // Same body shape as addBuyed, with BuyedInfo written field by field under buyedInfo.
        post("changeBuyed", callback, "buyedInfo", buyedInfo);
    }

    public static void getStatisticsMonth(int year, Callback callback) {
        post("getStatisticsMonth", callback, "year", year);
    }

    public static void getStatisticsYearMarket(int year, Callback callback) {
        post("getStatisticsYearMarket", callback, "year", year);
    }

    public static void getStatisticType(Callback callback) {
        post("getStatisticType", callback);
    }

    public static void getStandby(long bindId, Callback callback) {
        post("getStandby", callback, "bindId", bindId);
    }

    public static void getStandbyWarn(long bindId, Callback callback) {
        post("getStandbyWarn", callback, "bindId", bindId);
    }

    public static void setStandbyWarn(String threshold, long bindId, Callback callback) {
        post("setStandbyWarn", callback, "threshold", threshold, "bindId", bindId);
    }

    public static void getStandbyYears(long bindId, Callback callback) {
        post("getStandbyYears", callback, "bindId", bindId);
    }

    public static void getStandbyRecord(String pageNo, String year, long bindId, Callback callback) {
        // pageNo and year go as JSON strings, bindId as a number: ("1", y, 5) gives
        // {"pageNo":"1","year":y,"bindId":5}.
        post("getStandbyRecord", callback, "pageNo", pageNo, "year", year, "bindId", bindId);
    }

    public static void getStandbyNotice(long bindId, Callback callback) {
        post("getStandbyNotice", callback, "bindId", bindId);
    }

    public static void getStandbyInfo(long id, Callback callback) {
        post("getStandbyInfo", callback, "id", id);
    }

    public static void changeStandby(String amount, String payVoucher, String payment, String remark, long bindId, int type, Callback callback) {
        // amount and payment go as strings, bindId and type as numbers; in comfirmDeductionStandby
        // payment is a number instead.
        post("changeStandby", callback, "amount", amount, "payVoucher", payVoucher, "payment", payment, "remark", remark, "bindId", bindId, "type", type);
    }

    public static void comfirmStandby(String id, Callback callback) {
        post("comfirmStandby", callback, "id", id);
    }

    public static void comfirmRefuseStandby(String id, String reason, Callback callback) {
        post("comfirmRefuseStandby", callback, "id", id, "reason", reason);
    }

    public static void comfirmReceiveStandby(String id, Callback callback) {
        post("comfirmReceiveStandby", callback, "id", id);
    }

    public static void refuseReceiveStandby(String id, String reason, Callback callback) {
        post("refuseReceiveStandby", callback, "id", id, "reason", reason);
    }

    public static void cancelReceiveStandby(String id, Callback callback) {
        post("cancelReceiveStandby", callback, "id", id);
    }

    public static void comfirmDeductionStandby(String id, String payVoucher, int payment, Callback callback) {
        post("comfirmDeductionStandby", callback, "id", id, "payVoucher", payVoucher, "payment", payment);
    }

    public static void refuseDeductionStandby(String id, String reason, Callback callback) {
        post("refuseDeductionStandby", callback, "id", id, "reason", reason);
    }

    public static void getUnReadMsgNum(Callback callback) {
        post("getUnReadMsgNum", callback);
    }

    public static void getMessageNumber(Callback callback) {
        post("getMessageNumber", callback);
    }

    public static void getMessages(long groupId, int msgType, int pageNo, Callback callback) {
        // All three arguments go as JSON numbers.
        post("getMessages", callback, "groupId", groupId, "msgType", msgType, "pageNo", pageNo);
    }

    public static void getNotice(Callback callback) {
        post("getNotice", callback);
    }

    public static void getSummarize(Callback callback) {
        post("getSummarize", callback);
    }

    public static void getPromoteData(Callback callback) {
        post("getPromoteData", callback);
    }

    public static void getProblem(Callback callback) {
        post("getProblem", callback);
    }

    public static void getSTSToken(Callback callback) {
        post("getSTSToken", callback);
    }

    public static void preprocessingFormat(String ocrJson) {
        // Fire and forget through DROP: neither the result nor a failure ever reaches the caller.
        post("preprocessingFormat", DROP, "ocrJson", ocrJson);
    }

    public static void updataLog(String level, String tag, String content) {
        // Sent through DROP like the other two here, so a failed send loses the log entry with no
        // retry.
        post("updataLog", DROP, "level", level, "tag", tag, "content", content);
    }

    public static void onclickListener(int buttonCode) {
        // Reports a button code through DROP; nothing waits for or checks the answer.
        post("onclickListener", DROP, "buttonCode", buttonCode);
    }
}
