/*
 * Builds and sends the app's HTTP requests to one server base address through a single shared
 * OkHttp client, and offers main-thread helpers for showing and hiding a loading indicator.
 * Callers get the one instance from getInstance, call a request method, and pass a callback that
 * OkHttp runs on its own worker thread once the call finishes or fails. Every request goes through
 * an interceptor that stamps common headers, including the current login token read at send time.
 * Because callbacks arrive off the main thread, the loading and toast helpers post their work to a
 * main-looper Handler before touching an activity.
 */
package com.aldafen.mobile.betfriend.netanddate;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.aldafen.mobile.betfriend.AgApp;
import com.aldafen.mobile.betfriend.http.HttpUrls;
import com.aldafen.mobile.betfriend.BaseActivity;
import com.aldafen.mobile.betfriend.netanddate.gametape.GameTapeMatchsBean;
import com.aldafen.mobile.betfriend.netanddate.market.AdvertBean;
import com.aldafen.mobile.betfriend.netanddate.market.BestBean;
import com.aldafen.mobile.betfriend.netanddate.market.MatchBean;
import com.aldafen.mobile.betfriend.netanddate.market.TeamBean;
import com.aldafen.mobile.betfriend.netanddate.market.TeamDetailBean;
import com.aldafen.mobile.betfriend.netanddate.mine.AttentionBean;
import com.aldafen.mobile.betfriend.netanddate.mine.BetVersionBean;
import com.aldafen.mobile.betfriend.netanddate.mine.KanboBean;
import com.aldafen.mobile.betfriend.netanddate.mine.LoginBean;
import com.aldafen.mobile.betfriend.netanddate.mine.LogoutBean;
import com.aldafen.mobile.betfriend.netanddate.mine.ModifyBean;
import com.aldafen.mobile.betfriend.netanddate.mine.MsgBean;
import com.aldafen.mobile.betfriend.netanddate.mine.RegisterBean;
import com.aldafen.mobile.betfriend.netanddate.mine.ResetPasswordBena;
import com.aldafen.mobile.betfriend.netanddate.mine.SingBean;
import com.aldafen.mobile.betfriend.netanddate.mine.UserInfoBean;
import com.aldafen.mobile.betfriend.netanddate.robo.KLineBean;
import com.aldafen.mobile.betfriend.netanddate.robo.PaymentAliBean;
import com.aldafen.mobile.betfriend.netanddate.robo.RechargePackageBean;
import com.aldafen.mobile.betfriend.netanddate.robo.RoboAdvisorBean;
import com.aldafen.mobile.betfriend.netanddate.robo.RoboAdvisorBoBean;
import com.aldafen.mobile.betfriend.netanddate.robo.RoboAdvisorBuyBean;
import com.aldafen.mobile.betfriend.netanddate.robo.RoboAdvisorDetailBean;
import com.aldafen.mobile.betfriend.netanddate.robo.WechatPaymentBean;
import com.aldafen.mobile.betfriend.network.BetResponce;
import com.aldafen.mobile.betfriend.network.BetResponceNoGson;
import com.aldafen.mobile.betfriend.ui.mine.UserService;
import com.aldafen.mobile.betfriend.util.BetToaster;
import com.aldafen.mobile.betfriend.util.UpdateNewVersion;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NetHepler {
    /**
     * The same code value is held as a String here and as an int on the next line, so it can be
     * compared with either form.
     */
    public static String SUCCESS = "2000";//请求成功
    public static int SUCCESS_INT = 2000;//请求成功
    /**
     * The single instance, created lazily by getInstance and reused for every request afterwards.
     */
    private static NetHepler netHepler;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    ProgressDialog mProgressDialog;
    /**
     * This handler is bound to the main looper. OkHttp runs callbacks on its worker threads, so
     * the helpers below post to it before touching any activity UI.
     */
    public Handler handler = new Handler(Looper.getMainLooper());


    private String product = "https://service.example";
    private String test = "http://203.0.113.10:8085";
    /**
     * Base for every endpoint. Each method appends an "/api/..." path to it. It must parse as an
     * http or https URL, because HttpUrl.parse returns null otherwise and the following newBuilder
     * call would throw.
     */
    String HTTP_PREFIXION = HttpUrls.local(product);
    private String POST = "POST";
    private String GET = "GET";
    /**
     * Built once per instance. Since the class is used as a singleton, all requests share this
     * client's connection pool and header interceptor.
     */
    OkHttpClient okHttpClient = genericClient();


    /**
     * The constructor is private, so getInstance is the only way to obtain an instance.
     */
    private NetHepler() {

    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops a second thread that waited on the lock from creating another instance.
     */
    public static NetHepler getInstance() {

        // 先检查实例是否存在，如果不存在才进入下面的同步块
        if (netHepler == null) {
            // 同步块，线程安全的创建实例
            synchronized (NetHepler.class) {
                // 再次检查实例是否存在，如果不存在才真正的创建实例
                if (netHepler == null) {
                    netHepler = new NetHepler();
                }
            }
        }
        return netHepler;
    }

    /**
     * Each call builds a new client whose interceptor rewrites every outgoing request to add the
     * common headers. The field above calls it once, so the app's requests use that one client.
     */
    public static OkHttpClient genericClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // The login bean is read inside intercept, on every request, so the token
                        // header reflects the login state when the request is sent, not when the
                        // client was built. With no login, an empty token header is sent.
                        LoginBean.DataBean loginBean = UserService.getInstance().getLoginBean();
                        Request request = chain.request()
                                .newBuilder()
                                .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                                .addHeader("Connection", "keep-alive")
                                .addHeader("Accept", "*/*")
                                .addHeader("Cookie", "add cookies here")
                                .addHeader("source", "1")
                                .addHeader("versions", UpdateNewVersion.getVersionCode(AgApp.getInstance()) + "")
                                .addHeader("token", loginBean == null ? "" : loginBean.getToken())
                                .build();
                        // Passes the rebuilt request down the chain and returns whatever response
                        // or exception comes back, unchanged.
                        return chain.proceed(request);
                    }
                })
                .build();


    }

    /**
     * Can be called from an OkHttp callback thread, because the work is posted to the main-thread
     * handler and runs there later.
     */
    public void showLoading(BaseActivity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null or finishing activity is skipped, so a request that completes after the
                // screen closes does not try to show a dialog on it.
                if (activity != null && !activity.isFinishing())
                    activity.showProgress("");
            }
        });
    }

    /**
     * Same as the other overload, but passes the given message to showProgress instead of an empty
     * string.
     */
    public void showLoading(BaseActivity activity, String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (activity != null && !activity.isFinishing())
                    activity.showProgress(message);
            }
        });
    }

    /**
     * Posted to the main thread like showLoading. Because both go through the same handler, a
     * dismiss posted after a show runs after it.
     */
    public void dismissLoading(BaseActivity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (activity != null && !activity.isFinishing()) {
                    activity.dismissProgress();
                }

            }
        });

    }


    /**
     * Hides the progress indicator and then shows a "没有数据" (no data) toast, in that order, on the
     * main thread. It does nothing if the activity is null or finishing.
     */
    public void failToast(BaseActivity activity) {
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (activity != null && !activity.isFinishing()) {
                    activity.dismissProgress();
                    BetToaster.showMsg(activity, "没有数据");
                }

            }
        });
    }


    /***
     * 获取行情头部信息
     */
    public void requestBest(BetResponce<BestBean> responce) {

        // A plain GET with no query parameters. GET requests in this class always pass a null
        // body, because OkHttp rejects a body on GET.
        Request request = new Request.Builder()
                .url(HTTP_PREFIXION + "/api/quotation/best")
                .method(GET, null)
                .build();

        Call call = okHttpClient.newCall(request);
        // enqueue returns at once. The callback later receives either the response or the
        // IOException on an OkHttp worker thread, not on the main thread.
        call.enqueue(responce);
    }


    /**
     * 获取比赛行情
     *
     * @param orderby
     * @param page
     * @param pageSize
     * @param responce
     */
    public void requestMatch(int orderby, int page, int pageSize, BetResponce<MatchBean> responce) {

        // Query values are added in order and URL-encoded by HttpUrl. For example, orderby 1, page
        // 2 and pageSize 20 give ".../api/quotation/match?orderby=1&page=2&pageSize=20".
        HttpUrl.Builder builder = HttpUrl.parse(HTTP_PREFIXION + "/api/quotation/match").newBuilder();
        builder.addQueryParameter("orderby", orderby + "");
        builder.addQueryParameter("page", page + "");
        builder.addQueryParameter("pageSize", pageSize + "");
        Request request = new Request.Builder()
                .url(builder.build())
                .method(GET, null)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(responce);

    }

    /**
     * Uses the same orderby, page and pageSize query scheme as requestMatch, but sends it to the
     * team quotation path.
     */
    public void requestTeam(int orderby, int page, int pageSize, BetResponce<TeamBean> responce) {


        HttpUrl.Builder builder = HttpUrl.parse(HTTP_PREFIXION + "/api/quotation/team").newBuilder();
        builder.addQueryParameter("orderby", orderby + "");
        builder.addQueryParameter("page", page + "");
        builder.addQueryParameter("pageSize", pageSize + "");
        Request request = new Request.Builder()
                .url(builder.build())
                .method(GET, null)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(responce);


    }


    //获取战队行情头部
    public void requestTeamDetails(final String teamId, String gameType, BetResponce<TeamDetailBean> responce) {

        HttpUrl.Builder builder = HttpUrl.parse(HTTP_PREFIXION + "/api/quotation/team/details").newBuilder();
        // Concatenating with an empty string turns a null teamId or gameType into the text "null"
        // rather than dropping the parameter.
        builder.addQueryParameter("team_id", teamId + "");
        builder.addQueryParameter("game", gameType + "");
        Request request = new Request.Builder()
                .url(builder.build())
                .method(GET, null)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(responce);


    }

    /**
     * The date and games strings are passed to HttpUrl unchanged. The callback is a
     * BetResponceNoGson, which enqueue accepts as an OkHttp Callback.
     */
    public void requestCompetitionList(String date, String games, BetResponceNoGson gson) {

        HttpUrl.Builder builder = HttpUrl.parse(HTTP_PREFIXION + "/api/match/list").newBuilder();
        builder.addQueryParameter("date", date);
        builder.addQueryParameter("games", games);
        Request request = new Request.Builder()
                .url(builder.build())
                .method(GET, null)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(gson);
    }

    /**
     * Sends gameId as the game_id query parameter of the match game endpoint.
     */
    public void requestCompetitionGame(String gameId, BetResponceNoGson gson) {
        HttpUrl.Builder builder = HttpUrl.parse(HTTP_PREFIXION + "/api/match/game").newBuilder();
        builder.addQueryParameter("game_id", gameId + "");
        Request request = new Request.Builder()
                .url(builder.build())
                .method(GET, null)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(gson);
    }

    /**
     * No parameters are sent. The typed callback receives the result for GameTapeMatchsBean.
     */
    public void requestCompetitionMatches(BetResponce<GameTapeMatchsBean> gson) {
        Request request = new Request.Builder()
                .url(HTTP_PREFIXION + "/api/match/matches")
                .method(GET, null)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(gson);
    }

    /**
     * Note the query order: team_id is added before game, so the URL reads nums, team_id, game,
     * type, which differs from the argument order.
     */
    public void requestCompetitionKLine(String nums, String game, String teamId, String type, final BetResponce<KLineBean> gson) {
        HttpUrl.Builder builder = HttpUrl.parse(HTTP_PREFIXION + "/api/quotation/chart").newBuilder();
        builder.addQueryParameter("nums", nums + "");
        builder.addQueryParameter("team_id", teamId + "");
        builder.addQueryParameter("game", game + "");
        builder.addQueryParameter("type", type + "");
        Request request = new Request.Builder()
                .url(builder.build())
                .method(GET, null)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(gson);
    }

    /**
     * A GET with no parameters. The server sees the client's version through the versions header
     * added by the interceptor.
     */
    public void requestVersion(BetResponce<BetVersionBean> responce) {
        Request request = new Request.Builder()
                .url(HTTP_PREFIXION + "/api/common/versions")
                .method(GET, null)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(responce);
    }

    /**
     * Uses the same endpoint as requestAdvert, but with its own inline callback instead of one
     * supplied by the caller.
     */
    public void requestAdvertisement(int id) {
        Request request = new Request.Builder()
                .url(HTTP_PREFIXION + "/api/common/advertisement")
                .method(GET, null)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads and closes the whole body, so it can be read only once. The text
                // is written to the log under the tag "dev".
                Log.i("dev", response.body().string());
            }
        });
    }

    /**
     * 获取机器人列表
     *
     * @param type
     * @param page
     * @param gson
     */
    public void requestCounselList(String type, int page, String pageSize, BetResponce<RoboAdvisorBean> gson) {

        // The page-size key here is lowercase "pagesize", unlike "pageSize" in the quotation
        // requests. page is converted from int, while pageSize is sent as the given string.
        HttpUrl.Builder builder = HttpUrl.parse(HTTP_PREFIXION + "/api/counsel/list").newBuilder();
        builder.addQueryParameter("type", type);
        builder.addQueryParameter("page", page + "");
        builder.addQueryParameter("pagesize", pageSize);
        Request request = new Request.Builder()
                .url(builder.build())
                .method(GET, null)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(gson);
    }

    public void requestCounselInfo(int id, BetResponce<RoboAdvisorDetailBean> gson) {
        HttpUrl.Builder builder = HttpUrl.parse(HTTP_PREFIXION + "/api/counsel/info").newBuilder();
        // The advisor id is sent under the key by_id, as in the other counsel requests.
        builder.addQueryParameter("by_id", id + "");
        Request request = new Request.Builder()
                .url(builder.build())
                .method(GET, null)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(gson);
    }

    /**
     * Both values arrive as strings and are sent unchanged: id as by_id and quantity as count.
     */
    public void requestCounselKline(String id, String quantity, BetResponce<KLineBean> gson) {

        HttpUrl.Builder builder = HttpUrl.parse(HTTP_PREFIXION + "/api/counsel/kline").newBuilder();
        builder.addQueryParameter("by_id", id);
        builder.addQueryParameter("count", quantity);
        Request request = new Request.Builder()
                .url(builder.build())
                .method(GET, null)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(gson);

    }

    /**
     * Same single by_id query as requestCounselInfo, sent to the bo endpoint.
     */
    public void requestCounselBo(int id, BetResponce<RoboAdvisorBoBean> gson) {

        HttpUrl.Builder builder = HttpUrl.parse(HTTP_PREFIXION + "/api/counsel/bo").newBuilder();
        builder.addQueryParameter("by_id", id + "");
        Request request = new Request.Builder()
                .url(builder.build())
                .method(GET, null)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(gson);

    }

    /**
     * 机器人-购买
     *
     * @param id
     * @param idStrs
     * @param count
     * @param payType
     * @param gson
     */
    public void requestCounselBuy(int id, String idStrs,
                                  int count, int payType, BetResponce<RoboAdvisorBuyBean> gson) {
        // POST form fields: the advisor id as by_id, idStrs as one unchanged bo_ids value, count
        // as amount and payType as pay. Integers become text by concatenation.
        FormBody formBody = new FormBody.Builder()
                .add("by_id", id + "")
                .add("bo_ids", idStrs)
                .add("amount", count + "")
                .add("pay", payType + "")
                .build();

        Request request = new Request.Builder()
                .url(HTTP_PREFIXION + "/api/counsel/buy")
                .method(POST, formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(gson);
    }

    /**
     * 机器人-购买支付宝
     */
    public void requestAliPayment(String id, String price, String method, String point,
                                  BetResponce<PaymentAliBean> gson) {
        // Posts to the same /api/capital/pay endpoint as requestWechatPayment. The two differ only
        // in the client_ip field and the type of the callback result.
        FormBody formBody = new FormBody.Builder()
                .add("prop_id", id)
                .add("money", price)
                .add("pay_type", method)
                .add("redirect", point)
                .build();
        Request request = new Request.Builder()
                .url(HTTP_PREFIXION + "/api/capital/pay")
                .method(POST, formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(gson);
    }

    /**
     * Same form as requestAliPayment, with sourceIP added as client_ip.
     */
    public void requestWechatPayment(String id, String price, String method, String point, String sourceIP,
                                     BetResponce<WechatPaymentBean> gson) {
        FormBody formBody = new FormBody.Builder()
                .add("prop_id", id)
                .add("money", price)
                .add("pay_type", method)
                .add("redirect", point)
                .add("client_ip", sourceIP)
                .build();
        Request request = new Request.Builder()
                .url(HTTP_PREFIXION + "/api/capital/pay")
                .method(POST, formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(gson);
    }

    /**
     * 充值包接口
     *
     * @param gson
     */
    public void requestRechargePackage(BetResponce<RechargePackageBean> gson) {
        // Builds the URL through HttpUrl even though no query parameters are added, so the request
        // is the same as using the plain string URL.
        HttpUrl.Builder builder = HttpUrl.parse(HTTP_PREFIXION + "/api/capital/packages").newBuilder();
        Request request = new Request.Builder()
                .url(builder.build())
                .method(GET, null)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(gson);
    }


    /**
     * 注册
     *
     * @param password 密码
     * @param code 验证码
     * @param phoneNumber 手机号号码
     * @param response
     */
    public void register(String password,String code, String phoneNumber, String agree, BetResponce<RegisterBean> response)
    {

        // The phone number is sent under the key uniqid and the verification code under sms_code.
        // The agree value is passed through as given.
        FormBody formBody = new FormBody.Builder()
                .add("password",password)
                .add("sms_code", code)
                .add("uniqid", phoneNumber)
                .add("agree", agree)
                .build();

        Request request = new Request.Builder()
                .url(HTTP_PREFIXION + "/api/register")
                .method(POST, formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(response);
    }
    /**
     * 发送验证码
     */
    public void sendSms(String phone,
                        BetResponce<MsgBean> response
    )
    {

        // Requests a registration code: a GET with the phone as its only query parameter.
        HttpUrl.Builder builder = HttpUrl.parse(HTTP_PREFIXION + "/api/register/sendsms").newBuilder();
        builder.addQueryParameter("phone", phone + "");
        Request request = new Request.Builder()
                .url(builder.build())
                .method(GET, null)
                .build();
        Call c = okHttpClient.newCall(request);
        c.enqueue(response);
    }
    /**
     * 发送重置密码验证码
     */
    public void requestResetSms(String phone, BetResponce<MsgBean> response)
    {
        // Same query as sendSms, but sent to the reset-password path.
        HttpUrl.Builder builder = HttpUrl.parse(HTTP_PREFIXION + "/api/resetpassword/sendsms").newBuilder();
        builder.addQueryParameter("phone", phone + "");
        Request request = new Request.Builder()
                .url(builder.build())
                .method(GET, null)
                .build();
        Call c = okHttpClient.newCall(request);
        c.enqueue(response);
    }


    /**
     * 重置密码
     */
    public void requestResetPassword(String phone, String pwd, String smsCode, String uniqid,
                                     BetResponce<ResetPasswordBena> response) {
        // Sends phone and uniqid as separate fields. Each value is concatenated with an empty
        // string, so a null value is sent as the text "null".
        FormBody formBody = new FormBody.Builder()
                .add("phone", phone + "")
                .add("password", pwd + "")
                .add("sms_code", smsCode + "")
                .add("uniqid", uniqid + "")
                .build();

        Request request = new Request.Builder()
                .url(HTTP_PREFIXION + "/api/resetpassword")
                .method(POST, formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(response);
    }

    /**
     * 登出
     *
     * @param response
     */
    public void requestLogout(BetResponce<LogoutBean> response)
    {
        // A GET with no parameters. The only session data it carries is the token header added by
        // the interceptor.
        Request request = new Request.Builder()
                .url(HTTP_PREFIXION + "/api/user/loginout")
                .method(GET, null)
                .build();
        Call c = okHttpClient.newCall(request);
        c.enqueue(response);
    }

    /**
     * 登录
     * @param phone 手机号
     * @param password 密码
     * @param response 响应类
     */
    public void requestLogin(String phone, String password,
                             BetResponce<LoginBean> response)
    {
        // Credentials go in a POST form body, so they do not appear in the URL.
        FormBody formBody = new FormBody.Builder()
                .add("phone", phone + "")
                .add("password", password + "")
                .build();

        Request request = new Request.Builder()
                .url(HTTP_PREFIXION + "/api/login")
                .method(POST, formBody)
                .build();
        Call c = okHttpClient.newCall(request);
        c.enqueue(response);

    }

    /**
     * 获取用户信息
     *
     * @param responce
     */
    public void requestGetUserInfo(BetResponce<UserInfoBean> responce) {
        // A parameterless GET. Which user's information comes back depends only on the headers the
        // interceptor adds.
        HttpUrl.Builder builder = HttpUrl.parse(HTTP_PREFIXION + "/api/user/info").newBuilder();
        Request request = new Request.Builder()
                .url(builder.build())
                .method(GET, null)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(responce);
    }

    /**
     * 签到
     *
     * @param responce
     */
    public void requestGetSign(BetResponce<SingBean> responce) {
        // An empty form body is built because OkHttp requires POST to carry a non-null body.
        // Passing null here would throw.
        FormBody formBody = new FormBody.Builder()
                .build();

        Request request = new Request.Builder()
                .url(HTTP_PREFIXION + "/api/user/sign")
                .method(POST, formBody)
                .build();
        Call c = okHttpClient.newCall(request);
        c.enqueue(responce);
    }

    /**
     * 卡波历史
     *
     * @param responce
     */
    public void requestKanboHistory(String page, String pagesize, BetResponce<KanboBean> responce) {
        // page and pagesize are already strings. Concatenating them with an empty string only
        // changes a null into the text "null".
        HttpUrl.Builder builder = HttpUrl.parse(HTTP_PREFIXION + "/api/user/log/bo").newBuilder();
        builder.addQueryParameter("page", page + "");
        builder.addQueryParameter("pagesize", pagesize + "");
        Request request = new Request.Builder()
                .url(builder.build())
                .method(GET, null)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(responce);
    }

    /**
     * 关注战队
     *
     * @param follow_id
     * @param game
     * @param responce
     */
    public void requestTeamAttention(String follow_id, String game, BetResponce<AttentionBean> responce) {
        // Follows a team. It has the same form fields as requestTeamAttentionDel, and only the
        // path differs.
        FormBody formBody = new FormBody.Builder()
                .add("follow_id", follow_id + "")
                .add("game", game)
                .build();

        Request request = new Request.Builder()
                .url(HTTP_PREFIXION + "/api/user/follow/teams")
                .method(POST, formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(responce);
    }

    /**
     * 取消关注战队
     *
     * @param follow_id
     * @param game
     * @param responce
     */
    public void requestTeamAttentionDel(String follow_id, String game, BetResponce<AttentionBean> responce) {
        // Unfollows a team by posting the same follow_id and game fields to the "/del" path.
        FormBody formBody = new FormBody.Builder()
                .add("follow_id", follow_id + "")
                .add("game", game)
                .build();

        Request request = new Request.Builder()
                .url(HTTP_PREFIXION + "/api/user/follow/teams/del")
                .method(POST, formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(responce);
    }

    /**
     * 修改用户信息
     *
     * @param qq
     * @param weChart
     * @param responce
     */
    public void requestModifyUserInfo(String qq, String weChart, BetResponce<ModifyBean> responce) {

        // Both contact fields are always sent. A null argument becomes the text "null" instead of
        // being left out.
        FormBody formBody = new FormBody.Builder()
                .add("qq_number", qq + "")
                .add("wechat_number", weChart + "")
                .build();

        Request request = new Request.Builder()
                .url(HTTP_PREFIXION + "/api/user/info/edit")
                .method(POST, formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(responce);
    }


    public void requestAdvert(BetResponce<AdvertBean> response) {


        // Same URL as requestAdvertisement, but the result goes to the caller's typed callback
        // instead of the log.
        Request request = new Request.Builder()
                .url(HTTP_PREFIXION + "/api/common/advertisement")
                .method(GET, null)
                .build();
        Call c = okHttpClient.newCall(request);
        c.enqueue(response);
    }
}
