/*
 * Base for models that send GET and POST requests through GeneralInterface to the host list that
 * the subclass's getUrls returns. executeGet and executePost pass every callback through wrap.
 * wrap builds a BaseToModelCallbackWrapper subclass that stores the start time in onStart and
 * reports an APM-NET timing event on success or error. It also adds regression events for some
 * error codes and for string responses that fail a JSON-object check. The public execute and
 * executeGet overloads take a StringCallback, log the error code and message through LogUtils,
 * then forward each event to the caller. serviceName and pageName are read when each event is
 * reported, not when the request starts.
 */
package com.gs.general.base.mvp;

import android.net.Uri;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.gs.general.base.interfaces.GeneralInterface;
import com.gs.general.base.track.ParamsBuilder;
import com.gs.general.base.utils.GeneralTools;
import com.gs.general.base.utils.LogUtils;
import com.http.lib.callback.Callback;
import com.http.lib.callback.JsonCallback;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.model.SwitchState;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.apache.http.conn.ConnectTimeoutException;

public abstract class BaseToModel {

    /**
     * Both fields are read by traceNet at report time and go into every APM-NET event.
     */
    protected String serviceName;
    protected String pageName;
    /**
     * Times are milliseconds from System.currentTimeMillis; the status is SUCCESS,
     * ERROR_CONNECTION or ERROR_OTHER as chosen by the callers in wrap.
     */
    private void traceNet(long started, long elapsed, String url, String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("elapsed", String.valueOf(elapsed));
        map.put("started", String.valueOf(started));
        map.put("status", status);
        map.put("url", Uri.parse(url).buildUpon().clearQuery().toString());
        Track.getInstance().reportCustomEvent(false, pageName, "APM-NET", this.serviceName, LogLevel.normal.getLevel(), map);

    }

    /**
     * Only StringCallback and JsonCallback instances get tracing; any other callback is returned
     * unchanged and the wrapper built above is discarded.
     */
    private <T> Callback<?> wrap(final Callback<T> realCallback) {
        BaseToModelCallbackWrapper wrapper = new BaseToModelCallbackWrapper(realCallback) {
            // Stays 0 until onStart runs, so elapsed time is only meaningful when the HTTP layer
            // calls onStart before onSuccess or onError.
            private long started; // 请求开始时间

            @Override
            public void onError(Request request, HttpException e) {
                // The real callback receives the error first, and reporting runs after it.
                super.onError(request, e);
                // 网络错误统计
                if (e!=null && e.getCause()!=null && e.getCause() instanceof IOException){
                    traceNet(started, System.currentTimeMillis() - started, request.url().toString(), "ERROR_CONNECTION");
                } else {
                    traceNet(started, System.currentTimeMillis() - started, request.url().toString(), "ERROR_OTHER");
                }

                if (e != null) {
                    try {
                        // 各分支依次向下执行，每级都会追加上报
                        switch (e.errorCode) {
                            case 0:
                                Track.getInstance().reportCustomEvent(false, "regression", "Unknown", null, LogLevel.normal.getLevel(), null);
                                // fall through
                            case 1:
                                // For codes 0 and 1, a ConnectException cause adds a
                                // failed-to-connect event before case 3 adds its own. A timeout
                                // cause adds "timeout", and any other cause adds nothing at this
                                // step.
                                if (e.getCause() instanceof ConnectException) {
                                    Track.getInstance().reportCustomEvent(false, "regression", "Failed to connect to " + request.url().host(), null, LogLevel.normal.getLevel(), null);
                                } else if (e.getCause() instanceof ConnectTimeoutException || e.getCause() instanceof SocketTimeoutException) {
                                    Track.getInstance().reportCustomEvent(false, "regression", "timeout", null, LogLevel.normal.getLevel(), null);
                                }
                                // fall through
                            case 3:
                                Track.getInstance().reportCustomEvent(false, "regression", "Failed to connect to " + request.url().host(), null, LogLevel.normal.getLevel(), null);
                                // fall through
                            case 6:
                                Track.getInstance().reportCustomEvent(false, "regression", "Unable to resolve host " + request.url().host(), null, LogLevel.normal.getLevel(), null);
                                break;

                            default:
                                break;
                        }
                    } catch (Exception ex) {

                    }
                }
            }

            @Override
            public void onStart() {
                // The start time is taken after the real callback's onStart returns, so time spent
                // in that method is not counted in elapsed.
                super.onStart();
                // 记录请求开始时间
                started = System.currentTimeMillis();
            }

            @Override
            public void onSuccess(Request request, Object o) {
                // The real callback receives the result before the timing event is sent.
                super.onSuccess(request, o);
                // 网络请求统计
                traceNet(started, System.currentTimeMillis() - started, request.url().toString(), "SUCCESS");

                try {
                    // Only string callbacks are checked. The response is converted with
                    // String.valueOf, and if it is not a JSON object two events are sent: a plain
                    // one, and one that carries the URL, the method and the full response text.
                    if (realCallback instanceof StringCallback) {
                        if (!GeneralTools.checkIsJSONObject(String.valueOf(o))) {
                            Track.getInstance().reportCustomEvent(false, "regression", "Json parse Exception", null, LogLevel.normal.getLevel(), null);
                            Track.getInstance().reportCustomEvent(false, "regression", "NETWORK_JSON_ERROR", null, LogLevel.normal.getLevel(), new ParamsBuilder.Builder().put("url", request.url().toString()).put("method", request.method()).put("response", String.valueOf(o)).build());
                        }
                    }
                } catch (Exception ex) {

                }
            }
        };

        // The wrapper is a plain Callback, so it is put back inside a StringCallback or
        // JsonCallback subclass that matches the real callback's type. StringCallback is tested
        // first.
        if (realCallback instanceof StringCallback) {
            return new BaseToModelStringCallback(wrapper);
        }

        if (realCallback instanceof JsonCallback) {
            return new BaseToModelJsonCallback(wrapper);
        }

        return realCallback;
    }

    /**
     * POST 请求
     */
    public void execute(Map<String, Object> param, final String path, final StringCallback callback) {
        // Sends a POST with cache time and cache mode both -1 and no tag.
        execute(param, path, callback, 0);
    }

    /**
     * GET 请求
     */
    public void executeGet(final Map<String, Object> param, final String path, final StringCallback callback) {
        // Sends a GET with cache time and cache mode -1 and no tag. The inner callback logs
        // failures and forwards every event to the caller.
        executeGet(param, path, -1, -1, null, new StringCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                try {
                    // Throwable is caught, so a null exception or a logging failure still lets the
                    // caller's onError run on the next line.
                    LogUtils.logNetErrorData(e.getErrorCode()+"", e.getMessage()+"");
                } catch (Throwable throwable) {
                }

                callback.onError(request, e);
            }

            @Override
            public void onSuccess(Request request, String s) {
                callback.onSuccess(request, s);
            }

            @Override
            public void switchLines(List<String> resultUrls, SwitchState switchState) {
                callback.switchLines(resultUrls, switchState);
            }
        });
    }

    /**
     * POST 请求
     */
    public void execute(final Map<String, Object> param, final String path, final String tag , final StringCallback callback) {
        // Same as the two-argument POST, but the tag is passed through to executePost.
        execute(param, path, callback, 0, tag);
    }

    /**
     * POST 请求
     */
    private void execute(final Map<String, Object> param, final String path, final StringCallback callback, int retryCount) {
        // The inner callback forwards onError, onSuccess and switchLines; any other callback event
        // is handled by the inner StringCallback's own methods.
        executePost(param, path, -1, -1, null, new StringCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                try {
                    LogUtils.logNetErrorData(e.getErrorCode()+"", e.getMessage()+"");
                } catch (Throwable throwable) {
                }

                callback.onError(request, e);
            }

            @Override
            public void onSuccess(Request request, String s) {
                callback.onSuccess(request, s);
            }

            @Override
            public void switchLines(List<String> resultUrls, SwitchState switchState) {
                callback.switchLines(resultUrls, switchState);
            }
        });
    }

    /**
     * POST 请求
     */
    private void execute(final Map<String, Object> param, final String path, final StringCallback callback, int retryCount, final String tag) {
        executePost(param, path, -1, -1, tag, new StringCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                try {
                    LogUtils.logNetErrorData( e.getErrorCode()+"", e.getMessage()+"");
                } catch (Throwable throwable) {
                }

                callback.onError(request, e);
            }

            @Override
            public void onSuccess(Request request, String s) {
                callback.onSuccess(request, s);
            }

            @Override
            public void switchLines(List<String> resultUrls, SwitchState switchState) {
                callback.switchLines(resultUrls, switchState);
            }
        });
    }

    /**
     * POST
     */
    public void execute(final Map<String, Object> param, final String path, long cacheTime, int cacheMode, final StringCallback callback) {
        // POST with the caller's cache time and cache mode and no tag.
        execute(param, path, cacheTime, cacheMode, callback, 0);
    }

    /**
     * POST
     */
    private void execute(final Map<String, Object> param, final String path, long cacheTime, int cacheMode, final StringCallback callback, int retryCount) {
        executePost(param, path, cacheTime, cacheMode, null, new StringCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                try {
                    LogUtils.logNetErrorData(e.getErrorCode()+"", e.getMessage()+"");
                } catch (Throwable throwable) {
                }

                callback.onError(request, e);
            }

            @Override
            public void onSuccess(Request request, String s) {
                callback.onSuccess(request, s);
            }

            @Override
            public void switchLines(List<String> resultUrls, SwitchState switchState) {
                callback.switchLines(resultUrls, switchState);
            }
        });
    }

    /**
     * POST 请求
     */
    public void execute(final Map<String, Object> param, final String path, long cacheTime, int cacheMode, final String tag, final StringCallback callback) {
        // POST with cache settings and a tag; all three are passed unchanged to executePost.
        execute(param, path, cacheTime, cacheMode, callback, 0, tag);
    }

    /**
     * POST
     */
    private void execute(final Map<String, Object> param, final String path, long cacheTime, int cacheMode, final StringCallback callback, int retryCount, final String tag) {
        executePost(param, path, cacheTime, cacheMode, tag, new StringCallback() {
            @Override
            public void onError(Request request, HttpException e) {
                try {
                    LogUtils.logNetErrorData( e.getErrorCode()+"", e.getMessage()+"");
                } catch (Throwable throwable) {
                }

                callback.onError(request, e);
            }

            @Override
            public void onSuccess(Request request, String s) {
                callback.onSuccess(request, s);
            }

            @Override
            public void switchLines(List<String> resultUrls, SwitchState switchState) {
                callback.switchLines(resultUrls, switchState);
            }
        });
    }

    /**
     * Called on every request, so each request uses the host list current at that time.
     */
    public abstract List<String> getUrls();

    public <T> void executeGet(
            Map<String, Object> param,
            String path,
            long cacheTime,
            int cacheMode,
            String tag,
            Callback<T> callback
    ) {
        // Every GET goes through wrap here, so the timing and regression reporting applies to all
        // requests sent through this method.
        GeneralInterface.requestGet(param, getUrls(), path, cacheTime, cacheMode, tag, wrap(callback));
    }

    public <T> void executePost(
            Map<String, Object> param,
            String path,
            long cacheTime,
            int cacheMode,
            String tag,
            Callback<T> callback
    ){
        // Same path as GET, but through requestPost.
        GeneralInterface.requestPost(param, getUrls(), path, cacheTime, cacheMode, tag, wrap(callback));
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getServiceName() {
        return this.serviceName;
    }

    public String getPageName() {
        return this.pageName;
    }
}
