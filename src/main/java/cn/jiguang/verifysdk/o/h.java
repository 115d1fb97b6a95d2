/*
 * Fetches, caches and checks a remote verification config for each request method, using one
 * shared instance of h that is created on first use. The static a() builds that instance through
 * the factory stored by a(b), so a(b) must run before the first a(), because d_3 is used without a
 * null check. a(Context, a) posts appKey, appSign, channels and sdkVer through requester and keeps
 * the parsed result in a_3. The synchronized a(boolean, String, g) decides from a_3 whether to
 * reuse it or fetch again, and reports each failure through task.b and task.c.
 */
package cn.jiguang.verifysdk.o;

import android.content.Context;
import android.util.Pair;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.verifysdk.aa.k;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class h {

    public interface b {

        h a();
    }

    public interface a {

        void a();

        void b();
    }

    /**
     * Volatile so that the unlocked first check in a() sees a fully built instance published by
     * another thread.
     */
    private static volatile h b_3;

    /**
     * Config shared by all methods: set by a successful fetch, by c() from the stored JSON, or by
     * a(boolean, String, g); null until one of these succeeds.
     */
    private d a_3;

    private static final Object c_3 = new Object();

    private static b d_3;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each calling the factory.
     */
    public static h a() {

        if (b_3 == null) {
            synchronized (c_3) {
                if (b_3 == null) {
                    b_3 = d_3.a();
                }
            }
        }

        return b_3;
    }

    /**
     * Only the first a() call uses the factory, so replacing it after the instance exists changes
     * nothing.
     */
    public static void a(b factory) {

        h.d_3 = factory;
    }

    // 构建支持的渠道列表
    private JSONArray b(Context context) {

        // Gives an empty array when q.a.a() yields no entries, and the request is still sent.
        JSONArray allChannels = new JSONArray();
        for (String channel : cn.jiguang.verifysdk.q.a.a()) {
            allChannels.put(channel);
        }
        return allChannels;
    }

    /**
     * The window is 1000*60*60*24 = 86,400,000 ms, and Math.abs also counts a stored time ahead of
     * the clock as fresh.
     */
    private boolean d() {
        // 上次成功获取配置距离现在的时间<一天（毫秒）
        return Math.abs( System.currentTimeMillis() - cn.jiguang.verifysdk.z.a.a(-1L) ) < 1000 * 60 * 60 * 24;
    }

    /**
     * On success the pair is (null, a_3). On failure it is ((code, message), null), so callers
     * test first or second for null.
     */
    public Pair<Pair<Integer, String>, d> a(Context context, a listener) {
        // Stays 2011 unless errCode is one of the four values checked below.
        int resultCode = 2011;
        long fetchStartTime = System.currentTimeMillis();
        k.c("VerifyConfig", "[fetch] fetch remote config start .");
        String url = cn.jiguang.verifysdk.o.b.a();
        cn.jiguang.verifysdk.aa.i requester = new cn.jiguang.verifysdk.aa.i(url);

        String jsonStr;
        int errCode;

        try {
            String appKey = JCoreInterface.getAppKey();

            JSONObject requestData = new JSONObject();
            requestData.put("appKey", appKey);
            requestData.put("appSign", cn.jiguang.verifysdk.aa.c.f(context));
            requestData.put("channels", b(context));
            requestData.put("sdkVer", "2.6.4");

            k.b("VerifyConfig", "fetch configs from " + url);
            Pair errPair = requester.a(requestData.toString(), appKey, true, listener);
            errCode = (Integer) errPair.first;
            jsonStr = (String) errPair.second;

            // The old stored data is handled before parsing. If d.a throws, the catch turns the
            // result into code 2011 and z.a.a(jsonStr) is never reached.
            if (errCode == 0) {
                // 获取成功。清理旧缓存，解析新的配置。
                cn.jiguang.verifysdk.z.a.a();
                a_3 = d.a(jsonStr);
                cn.jiguang.verifysdk.z.a.a(jsonStr);
            }
        } catch (Throwable e) {
            // Any Throwable, including a JSONException from put, becomes code 2011 with the
            // exception text as the message.
            errCode = 2011;
            jsonStr = e.toString();
        }

        long lasts = System.currentTimeMillis() - fetchStartTime;
        if (errCode == 0) {
            k.b("VerifyConfig", "fetch succeed, configs=" + jsonStr);
            k.c("VerifyConfig", "[fetch] fetch remote config finished. lasts = " + lasts);
            return new Pair<>(null, a_3);
        } else {
            k.f("VerifyConfig", "fetch failed, msg=" + jsonStr);
            k.c("VerifyConfig", "[fetch] fetch remote config failed. lasts = " + lasts);
            // For example, errCode 3001 gives (2013, raw text), while errCode 7 gives (2011, "7:"
            // + text).
            if (errCode == 2998
                    || errCode == 3001
                    || errCode == 3003
                    || errCode == 3004) {
                resultCode = 2013;
            } else {
                jsonStr = "" + errCode + ":" + jsonStr;
            }
            return new Pair<>(new Pair<>(resultCode, jsonStr), null);
        }
    }

    /**
     * The returned task has not started, so the caller must run it. It fetches through the
     * singleton rather than this instance and yields true when the config is still fresh or the
     * fetch succeeded.
     */
    public FutureTask<Boolean> a(final Context context) {
        return new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                boolean refreshRet = true;
                try {
                    if (!d()) {
                        k.c("VerifyConfig", "config expired . refresh config");
                        Pair<Pair<Integer, String>, d> rsp =
                                h.a().a(context, null );
                        // second is non-null only on the success path of the fetch.
                        refreshRet = (rsp.second != null);
                    }
                } catch (Throwable e) {
                    k.f("VerifyConfig", "fetch config failed. e = " + e.getMessage());
                    refreshRet = false;
                }
                return refreshRet;
            }
        });
    }

    /**
     *
     * @param overdue 配置是否过期需要异步刷新
     * @param method  此次请求的method
     */
    public synchronized boolean a(boolean overdue, String method, final g task) {

        try {
            // c() can load a_3 from the stored JSON, so the check below may then find it non-null.
            if (overdue && h.a().c()) {
                // 过期任务。刷新一下。
                cn.jiguang.verifysdk.ab.b.a().a(a(task.a));
            }
            if ((a_3 == null || a_3.c(method))) {
                // 无配置或需要刷新，去服务器拿。
                Pair<Pair<Integer, String>, d> rsp =
                        a(task.a, new a() {
                            @Override
                            public void a() {

                                task.e.i();
                            }

                            @Override
                            public void b() {

                                task.e.j();
                            }
                        });
                // On failure a_3 is left as it was, and the code and message go to the task.
                if (rsp.first != null) {
                    task.b = rsp.first.second;
                    task.c(rsp.first.first);
                    return false;
                } else {
                    a_3 = rsp.second;
                    task.g = true;
                }
            } else {
                // 其余情况下只用本地缓存
                task.f = a_3;
                // g is true after a fetch in this call and false when only the cached config is
                // used.
                task.g = false;
            }

            // 检查是否支持。
            if (a_3 == null || a_3.b(method)) {
                // 支持，检查是否需要立即刷新。
                if (a_3 != null && a_3.c(method)) {
                    // This second fetch passes no listener, so task.e receives no callbacks from
                    // it.
                    Pair<Pair<Integer, String>, d> rsp = a(task.a, null);
                    if (rsp.first != null) {
                        task.b = rsp.first.second;
                        task.c(rsp.first.first);
                        return false;
                    } else {
                        a_3 = rsp.second;
                        task.g = true;
                    }
                }
                // Reached with code 2006 when no config exists, or when c(method) is still true
                // after the refetch.
                if (a_3 == null || a_3.c(method)) {
                    task.c(2006);
                    return false;
                }
            } else {
                // 不支持。
                if ("verify_info".equals(method)) {
                    task.b = "appkey is not support verify";
                    task.c(4031);
                } else if ("logintoken_info".equals(method)) {
                    task.b = "appkey is not support login";
                    task.c(4033);
                }
                return false;
            }
            // Set again because a fetch above may have replaced a_3 after task.f was first
            // assigned.
            task.f = a_3;
            cn.jiguang.verifysdk.ab.b.a().i_2.set(true);
            return true;

        } catch (Throwable ex) {
            // On an exception, task.c is never called, so the task gets no result code.
            k.g("VerifyConfig", "getServerConfig error:" + ex);
        }
        return false;
    }

    public d b() {

        return a_3;
    }

    public boolean c() {

        if (null == a_3) {
            // If parsing the stored JSON fails, the stack trace is printed, a_3 stays null and the
            // method returns false.
            String configJson = cn.jiguang.verifysdk.z.a.b((String) null);
            if (null != configJson) {
                try {
                    a_3 = d.a(configJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null != a_3;
    }
}
