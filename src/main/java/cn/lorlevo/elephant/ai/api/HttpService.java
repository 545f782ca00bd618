/*
 * Builds request URLs for a remote HTTP API and hands each call to HttpUtil, on a background task
 * from AsyncRunner's executor except for the synchronous friend-info call. Each endpoint pairs a
 * primary URL with a backup URL that has the same path on a fixed host, and HttpUtil receives
 * both. The primary URL is ConfigStore.getHttpDomain() plus a path, except in getDomain, which
 * uses its own fixed host. Results go back through the caller's Callback, tagged with the
 * requestCode the caller supplied, so one Callback can tell responses apart. If the executor
 * rejects a task, the method only logs the error and returns.
 */
package cn.lorlevo.elephant.ai.api;

import android.util.Log;

import androidx.annotation.NonNull;

import cn.lorlevo.elephant.ai.api.request.BaseReq;

import app.sku.ConfigStore;

import executor.AsyncRunner;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

/**
 * Holds no instance state and every member is static. Each method is self-contained, so an
 * endpoint is added by copying one method and changing its path and log label.
 */
public class HttpService {
    /**
     * Log tag used only for the rejected-task messages in this class.
     */
    private static final String TAG = "HttpService";

    /**
     * Fetches the domain list. Unlike the other endpoints, its primary URL is a fixed host rather
     * than ConfigStore.getHttpDomain(), so this call does not read the stored domain at all.
     */
    public static void getDomain(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = "https://api.example/efficiency" + "/config/v1/getDomains";
        String backup_url = "https://203.0.113.60:8888/efficiency" + "/config/v1/getDomains";
        try {
            // Both URLs are computed on the caller's thread before submit, so the task uses the
            // domain as it was at call time even if ConfigStore changes before the task runs.
            AsyncRunner.getExecutor().submit(() -> {
                // The first argument is a human-readable label handed to HttpUtil; the address
                // comes only from url and backup_url.
                HttpUtil.post("获取域名", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            // submit throws RejectedExecutionException when the executor refuses the task. It is
            // caught and logged here, so the caller returns normally and its callback is never
            // invoked for this request.
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void anonymousLogin(BaseReq req, @NonNull Callback callback, int requestCode) {
        // ConfigStore.getHttpDomain() is read on every call and not cached in this class, so a
        // newly stored domain takes effect on the next call.
        String url = ConfigStore.getHttpDomain() + "/login/v1/anonymous";
        // The backup URL ignores the stored domain and always targets the fixed host with the same
        // path, giving HttpUtil a second address for the same operation.
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/login/v1/anonymous";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("登录", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void uploadPersonalInfo(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/user/v1/info/update";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/user/v1/info/update";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("上传个人信息", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void wechatLogin(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/login/v1/wechat";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/login/v1/wechat";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("微信登录", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void getDefaultAvatar(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/drifting_bottle/v1/defaultAvatars";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/drifting_bottle/v1/defaultAvatars";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("获取默认头像", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Unlike the other methods, this takes a token and a File instead of a BaseReq. It sends a
     * form request with a file part through HttpUtil.postForm, which takes no log label.
     */
    public static void uploadAvatar(String token, File file, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/user/v1/info/avatar/update";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/user/v1/info/avatar/update";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                // The maps are built inside the task rather than on the caller's thread. The token
                // and file are captured as given and are not checked for null here.
                Map<String, String> argsMap = new HashMap<>();
                argsMap.put("token", token);
                // buildin is sent as the literal string "false", because argsMap holds only string
                // values.
                argsMap.put("buildin", "false");
                Map<String, File> fileMap = new HashMap<>();
                // The file part is keyed "file", so changing this key changes the form field name
                // that is sent.
                fileMap.put("file", file);
                HttpUtil.postForm(url, backup_url, argsMap, fileMap, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void salvageOne(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/drifting_bottle/v1/fishBottle";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/drifting_bottle/v1/fishBottle";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("捞一个", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Asynchronous counterpart of getFriendInfoSyn. It posts to the same checkFriendInfo path on
     * both URLs.
     */
    public static void getFriendInfo(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/drifting_bottle/v1/checkFriendInfo";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/drifting_bottle/v1/checkFriendInfo";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("获取好友信息", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }
    /**
     * Synchronous variant of getFriendInfo. It runs HttpUtil.postSyn on the calling thread and
     * returns its String result directly, so the calling thread blocks until HttpUtil returns; on
     * Android that rules out the main thread for network work.
     */
    public static String getFriendInfoSyn(BaseReq req) {
        String url = ConfigStore.getHttpDomain() + "/drifting_bottle/v1/checkFriendInfo";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/drifting_bottle/v1/checkFriendInfo";
        // No executor is involved, so RejectedExecutionException cannot arise and there is no
        // try/catch. Whatever postSyn returns or throws reaches the caller unchanged.
        return HttpUtil.postSyn("同步获取好友信息", url, backup_url, req);
    }

    public static void getConfig(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/config/v1/getConfig";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/config/v1/getConfig";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("获取配置", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void grant(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/login/v1/grant";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/login/v1/grant";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("授权登录", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void throwOne(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/drifting_bottle/v1/throwBottle";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/drifting_bottle/v1/throwBottle";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("扔一个", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void throwBack(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/drifting_bottle/v1/throwBackBottle";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/drifting_bottle/v1/throwBackBottle";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("扔回海里", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void addToBlacklist(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/drifting_bottle/v1/addBlackList";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/drifting_bottle/v1/addBlackList";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("加入黑名单", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void ask(BaseReq req, @NonNull Callback callback, int requestCode) {
        // Neither URL carries an endpoint path: the primary is the stored domain itself and the
        // backup is the fixed host's base path.
        String url = "" + ConfigStore.getHttpDomain();
        String backup_url ="https://203.0.113.60:8888/efficiency" + "";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("提问", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void bindTestAccount(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/user/v1/vip/update";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/user/v1/vip/update";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("绑定测试账号", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void getAnswer(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/answer/v1/question";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/answer/v1/question";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("获取问题答案", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void getRandomQuestion(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/explore/v1/randomQuestion";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/explore/v1/randomQuestion";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("获取随机问题", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Fire-and-forget: it passes a null callback and requestCode 0 to HttpUtil, so nothing is
     * reported back to the caller from here.
     */
    public static void evaluate(BaseReq req) {
        String url = ConfigStore.getHttpDomain() + "/answer/v1/evaluate";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/answer/v1/evaluate";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("评价答案", url, backup_url, req, null, 0);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Same fire-and-forget pattern as evaluate, posting to the report path.
     */
    public static void report(BaseReq req) {
        String url = ConfigStore.getHttpDomain() + "/answer/v1/report";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/answer/v1/report";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("举报答案", url, backup_url, req, null, 0);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void getTemplates(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/explore/v1/getTemplates";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/explore/v1/getTemplates";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("获取App模板", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void getUserInfo(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/user/v1/info";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/user/v1/info";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("获取用户信息", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * The in-app and subscription order uploads differ only in path and log label; the request
     * body comes entirely from the BaseReq the caller builds.
     */
    public static void uploadInappOrders(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/order/v1/uploadGoogleInappOrders";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/order/v1/uploadGoogleInappOrders";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("上传google内购订单", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void uploadSubsOrders(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/order/v1/uploadGoogleSubsOrders";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/order/v1/uploadGoogleSubsOrders";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("上传google订阅订单", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void getPromotion(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/biz/v1/getPromotion";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/biz/v1/getPromotion";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("获取促销信息", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * The version segment is part of the path string, so this endpoint uses v2 on both URLs while
     * getPromotion uses v1.
     */
    public static void getSkus(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/biz/v2/getSkus";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/biz/v2/getSkus";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("获取商品列表", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void userBase(BaseReq req, Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/stat/v1/userBase";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/stat/v1/userBase";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("活跃统计", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Takes no callback and always posts with a null callback and requestCode 0, like evaluate and
     * report.
     */
    public static void statUserEvent(BaseReq req) {
        String url = ConfigStore.getHttpDomain() + "/stat/v1/userEvent";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/stat/v1/userEvent";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("事件统计", url, backup_url, req, null, 0);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void getAdConfig(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/ad/v1/getAdConfig";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/ad/v1/getAdConfig";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("获取广告配置", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void statInappOrder(BaseReq req, Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/stat/v1/inappOrder";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/stat/v1/inappOrder";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("内购统计", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    public static void statSubsOrder(BaseReq req, Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/stat/v1/subsOrder";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/stat/v1/subsOrder";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("订阅统计", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }

    /**
     * Requests update information. Like every asynchronous method here, it returns once the task
     * is queued, and the outcome arrives later through callback tagged with requestCode.
     */
    public static void update(BaseReq req, @NonNull Callback callback, int requestCode) {
        String url = ConfigStore.getHttpDomain() + "/update/v1/getUpdateInfo";
        String backup_url ="https://203.0.113.60:8888/efficiency" + "/update/v1/getUpdateInfo";
        try {
            AsyncRunner.getExecutor().submit(() -> {
                HttpUtil.post("获取升级信息", url, backup_url, req, callback, requestCode);
            });
        } catch (RejectedExecutionException e) {
            Log.e(TAG, "任务过多，拒绝执行", e);
        }
    }
}
