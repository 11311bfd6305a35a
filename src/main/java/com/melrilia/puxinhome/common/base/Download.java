/*
 * Sends HTTP requests on a background thread and hands the outcome to listeners on the thread that
 * created the instance. start posts a form to a path joined to AppConfig.getUrlPre(), while
 * startWithPostCrypt and startWithGetCrypt use the url exactly as given and accept a JSON object,
 * a JSON array or plain text as the body. Each worker thread writes its result into shared fields
 * and then sends an OK or ERROR message; the handler dismisses any loading dialog, shows an error
 * toast or calls the load listener, then clears every shared field. On a 200 response the cookie
 * store is saved in AppConfig.mCookieStore and the JSESSIONID and route cookie values are copied
 * out, so later requests carry the same session. Listeners and showDownloadStatus take effect only
 * if set before a request starts, and each start call supplies the Context, because the handler
 * drops the previous one.
 */
package com.melrilia.puxinhome.common.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melrilia.puxinhome.common.data.ConnData;
import com.melrilia.puxinhome.common.listener.OnIntegrateListener;
import com.melrilia.puxinhome.common.view.ProgressView;
import com.melrilia.puxinhome.common.view.ToastUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Silences the lint check for a non-static Handler subclass; the handler below is an anonymous
 * inner class that reads and resets this object's fields.
 */
@SuppressLint("HandlerLeak")
public class Download {
    /**
     * Written by the worker thread on a timeout and read by the handler, which resets it.
     */
    private Boolean isTimeOut = false;
    /**
     * Receives every result; the handler calls it without a null check, so it must be set whenever
     * a request can succeed.
     */
    private OnLoadDownListener listener;
    private OnIntegrateListener integrateListener;
    /**
     * Read by the worker thread inside its timeout catch, so it must be registered before the
     * request times out, not merely before delivery.
     */
    private OnTimeOutListener timeOutListener;

    /**
     * Created by start only while canShow is true; dismissed and set to null by the handler after
     * each message, so each request gets a fresh dialog.
     */
    private Dialog dialog = null;
    /**
     * Set by each start method before checkNetwork dereferences it, and set to null by the handler
     * after each message; getConnectType works only in that window.
     */
    private Context context = null;

    /**
     * Raw response text. In start it is set only when the body passes the marker test; in the
     * other two methods it is set whenever the body is a JSON object or array.
     */
    private String retJson = null;
    private JSONObject retJsonObject;
    private JSONArray retJsonArray;
    private String htmlString;
    /**
     * Defaults to true. Read both when start creates the dialog and when the handler or
     * cancelDownload dismisses it.
     */
    private Boolean canShow = true;

    /**
     * Holds the most recently started worker; starting a new request replaces it, so stop reaches
     * only the latest one.
     */
    private Thread thread = null;

    private String code = null;

    private String secondCode = null;

    /**
     * ERROR and OK are the two values of Message.what that the handler switches on. They are
     * constant variables, which lets them serve as case labels.
     */
    private final int ERROR = 0;

    private final int OK = 1;

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs
     * this Download, and that thread must have one. handleMessage runs there, which keeps the
     * dialog and toast calls on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Dismissal comes first so the dialog closes whatever the outcome; for the early
            // errors from start, such as a null Context, no dialog exists yet and this is skipped.
            if (canShow && dialog != null) {
                dialog.dismiss();
            }
            switch (msg.what) {
                case ERROR:
                    // isTimeOut is true only after a worker caught a timeout with a timeout
                    // listener registered; then no toast is shown and the timeout listener is
                    // called below instead.
                    if (!isTimeOut) {
                        String error_msg = msg.getData().getString("error");
                        // Error toasts appear only when AppConfig.getUrlPre() differs from the
                        // literal "baseurl"; with that prefix errors are silent. error_msg can be
                        // null when an exception had no message.
                        if (!AppConfig.getUrlPre().equals("baseurl")) {
                            ToastUtil.showErrorToast(context, error_msg);
                        }

                        // Clearing here keeps a partly handled object from reaching OnFinished.
                        // Example: in start, retJsonObject is assigned, then getString("ec")
                        // throws JSONException, and the worker sends ERROR; without this line the
                        // JSON branch below would deliver that object.
                        retJsonObject = null;
                    } else {
                        retJsonObject = null;
                    }
                    break;
                case OK:

                    // OK carries no payload; the result is read from the shared fields in the
                    // dispatch below.
                    Log.e("OK----->", "to Ok");
                    if (retJson != null) {
                    }
                    break;
            }

            // At most one result callback, in this order of precedence: non-empty text, then JSON
            // object, then JSON array. An OK message with none of them set reaches no OnFinished
            // call. The load listener must be set before a result can arrive.
            if (htmlString != null && !"".equals(htmlString)) {
                listener.OnFinished(htmlString);
            } else if (retJsonObject != null) {
                listener.OnFinished(retJsonObject);
            } else if(retJsonArray != null){
                listener.OnFinished(retJsonArray);
            }
            // isTimeOut is set only when a timeout listener was registered, so this call has a
            // target.
            if (isTimeOut) {
                timeOutListener.OnFinished();
            }

            // Every request writes these same fields, so the results of overlapping requests on
            // one instance share them; only after this reset is the instance ready for its next
            // call.
            isTimeOut = false;
            retJson = null;
            retJsonObject = null;
            retJsonArray = null;
            htmlString = null;
            // From here until the next start call, context is null, so getConnectType would fail.
            context = null;
            dialog = null;
            // System.gc() is only a request to the runtime; nothing here depends on a collection
            // happening.
            System.gc();
        }
    };

    /**
     * Checks its inputs in order: Context, then url, then network. Each failure sends ERROR
     * without starting a thread. url is a path joined to AppConfig.getUrlPre(). params must not be
     * null, because getJsonString reads it on the worker thread before any try block.
     */
    public void start(final Context cxt, final String url,
                      final List<NameValuePair> params) {
        if (cxt == null) {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("error", "传入的Context为空！");
            msg.setData(data);
            msg.what = ERROR;
            handler.sendMessage(msg);
        } else {
            // Stored before the dialog is built and before checkNetwork runs, since both need it.
            context = cxt;

            if (url == null || url.equals("")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("error", "传入的URL为空！");
                msg.setData(data);
                msg.what = ERROR;
                handler.sendMessage(msg);
            } else {
                // The dialog is shown before the network check, so on a network failure the
                // handler's first step dismisses it again.
                if (canShow) {
                    dialog = ProgressView.createLoadingDialog(context);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }

                // Runs on the calling thread at call time; a network lost after this point
                // surfaces later as an exception in the worker.
                if (!checkNetwork()) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("error", "联网失败，请检查网络后重新操作！");
                    msg.setData(data);
                    msg.what = ERROR;
                    handler.sendMessage(msg);
                } else {
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final HttpClient httpClient = CustomHttpClient
                                    .getHttpClient(context);
                            final HttpPost httpRequest = new HttpPost(
                                    AppConfig.getUrlPre() + url);
                            List<Cookie> cookies;
                            // Reusing the saved store, which is held in a static AppConfig field,
                            // sends the cookies from any earlier successful request by any
                            // instance.
                            if (AppConfig.mCookieStore != null) {
                                ((AbstractHttpClient) httpClient).setCookieStore(AppConfig.mCookieStore);
                            }

                            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
                            // The form posted holds params, padReqType, responseFormat and, when
                            // logged in, EMP_SID.
                            String padReqData = getJsonString(params);
                            Log.d("padReqData", padReqData);
                            Log.e("发送请求信息------》", padReqData);
                            try {
                                // Order in the form: the caller's pairs first, then padReqType and
                                // responseFormat, then EMP_SID when logged in.
                                parameters.addAll(params);
                                parameters.add(new BasicNameValuePair(
                                        "padReqType", String
                                        .valueOf(ConnData.padReqType)));
                                parameters.add(new BasicNameValuePair(
                                        "responseFormat", "JSON"));
                                // logged before the session id is added
                                Log.d("parameters", parameters + "");
                                if (ConnData.getLoginState()) {
                                    parameters.add(new BasicNameValuePair(
                                            "EMP_SID", ConnData.getEMP_SID()));

                                }
                                // Form-encodes the pairs as UTF-8; the
                                // UnsupportedEncodingException this constructor declares is caught
                                // below.
                                final HttpEntity httpEntity = new UrlEncodedFormEntity(parameters, "UTF-8");
                                httpRequest.setEntity(httpEntity);
                                // Blocks this worker thread until a response arrives or an
                                // exception is thrown; timeouts surface as the exceptions caught
                                // below.
                                final HttpResponse httpResponse = httpClient.execute(httpRequest);

                                // Only status 200 counts as success. Any other status, for example
                                // 404, sends ERROR with the text "404" as the message.
                                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                                    CookieStore cookie = ((AbstractHttpClient) httpClient)
                                            .getCookieStore();

                                    // Keeps the client's own store object, so the next request's
                                    // setCookieStore call above sends these cookies again.
                                    AppConfig.mCookieStore = ((AbstractHttpClient) httpClient)
                                            .getCookieStore();
                                    cookies = cookie.getCookies();

                                    // The first cookie named JSESSIONID wins, matched
                                    // case-insensitively; if there is none, AppConfig.sessionID
                                    // keeps its earlier value.
                                    for (int i = 0; i < cookies.size(); i++) {
                                        if ("JSESSIONID".equalsIgnoreCase(cookies.get(i).getName())) {
                                            AppConfig.sessionID = cookies.get(i)
                                                    .getValue();
                                            break;
                                        }
                                    }
                                    // The same first-match rule applies to the route cookie;
                                    // without one, AppConfig.route is left unchanged.
                                    for (int i = 0; i < cookies.size(); i++) {
                                        if ("route".equalsIgnoreCase(cookies.get(i).getName())) {
                                            AppConfig.route = cookies.get(i).getValue();
                                            break;
                                        }
                                    }
                                    // Reads the whole body, decoded with the response's own
                                    // charset or with UTF-8 when it names none.
                                    String ret = EntityUtils.toString(
                                            httpResponse.getEntity(), "UTF-8");
                                    if (ret == null || "".equals(ret)) {
                                        retJson = null;
                                    } else {
                                        // A plain substring test: {"ec":"20000","em":"ok"} passes,
                                        // and so does any text that merely contains all three
                                        // pieces. Any other body leaves retJson at null, the value
                                        // the handler reset it to.
                                        if (ret.contains("ec") && ret.contains("em")&&ret.contains("20000")) {
                                            retJson = ret;
                                        }
                                    }
                                    // With padReqType 1 or 2 and no accepted body, OK is sent with
                                    // no result fields set, so the handler calls no OnFinished.
                                    if (ConnData.padReqType == 1 && retJson == null) {
                                        retJsonObject = null;
                                        Message msg = new Message();
                                        msg.what = OK;
                                        handler.sendMessage(msg);
                                    } else if (ConnData.padReqType == 2 && retJson == null) {
                                        retJsonObject = null;
                                        Message msg = new Message();
                                        msg.what = OK;
                                        handler.sendMessage(msg);

                                    } else {
                                        // ec and em are copied into ConnData before OK is sent. If
                                        // either key is missing, getString throws JSONException,
                                        // and the catch below reports it instead of OK.
                                        retJsonObject = new JSONObject(retJson);
                                        ConnData.setData("ec", retJsonObject.getString("ec"));
                                        ConnData.setData("em", retJsonObject.getString("em"));

                                        Message msg = new Message();
                                        msg.what = OK;
                                        handler.sendMessage(msg);
                                    }
                                    Log.e("Response OK", httpResponse.toString());
                                } else {
                                    // The numeric status code, as text, becomes the error message
                                    // shown by the handler.
                                    String error = String.valueOf(httpResponse
                                            .getStatusLine().getStatusCode());
                                    Message msg = new Message();
                                    Log.e("error1----->", error + "<><><>");
                                    Log.e("Response", httpResponse
                                            .getStatusLine().toString());
                                    Bundle data = new Bundle();
                                    data.putString("error", error);
                                    msg.setData(data);
                                    msg.what = ERROR;
                                    handler.sendMessage(msg);
                                }
                                // Releases what is left of the response entity. This is reached
                                // only when nothing in the try threw.
                                if (httpResponse.getEntity() != null) {
                                    httpResponse.getEntity().consumeContent();
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", e.getMessage());
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (ClientProtocolException e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", e.getMessage());
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (SocketTimeoutException e) {
                                e.printStackTrace();
                                // The flag is raised only when a timeout listener exists, which is
                                // what lets the handler call it without a null check; in that case
                                // the handler also skips the toast.
                                if (timeOutListener != null) {
                                    isTimeOut = true;
                                }
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", "联网失败，请检查网络后重新操作！");
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (SocketException e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", "联网失败，请检查网络后重新操作！");
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (ConnectTimeoutException e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", "联网失败，请检查网络后重新操作！");
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (IOException e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", e.getMessage());
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (java.lang.Error e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", "系统出错！");
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", "返回的JSON数据错误！");
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", "返回的加密数据错误！");
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            }
                        }
                    });
                    // start returns at once; the result arrives later through the handler, after
                    // start has returned.
                    thread.start();
                }
            }
        }

    }

    /**
     * 发起post请求
     *
     * @param cxt        上下文
     * @param url        完整的请求url
     * @param params     需要追加到parameters中的参数信息
     * @param parameters 实际发送的参数列表
     */
    public void startWithPostCrypt(final Context cxt, final String url,
                                   final List<NameValuePair> params, final List<NameValuePair> parameters) {
        // Same flow as start, but url is used in full, no loading dialog is shown, and the body
        // may be a JSON object, a JSON array or other text such as an HTML page. params must not
        // be null: it is read before any try block, on the worker thread.
        if (cxt == null) {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("error", "传入的Context为空！");
            msg.setData(data);
            msg.what = ERROR;
            handler.sendMessage(msg);
        } else {
            context = cxt;
            if (url == null || url.equals("")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("error", "传入的URL为空！");
                msg.setData(data);
                msg.what = ERROR;
                handler.sendMessage(msg);
            } else {


                if (!checkNetwork()) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("error", "联网失败，请检查网络后重新操作！");
                    msg.setData(data);
                    msg.what = ERROR;
                    handler.sendMessage(msg);
                } else {
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Each request asks CustomHttpClient for its client; the session is
                            // carried over through AppConfig.mCookieStore rather than through any
                            // field of this object.
                            HttpClient httpClient = CustomHttpClient
                                    .getHttpClient(context);
                            HttpPost httpRequest = new HttpPost(url);
                            List<Cookie> cookies;
                            if (AppConfig.mCookieStore != null) {
                                ((AbstractHttpClient) httpClient).setCookieStore(AppConfig.mCookieStore);
                            }
                            getJsonString(params);

                            try {
                                // Each caller pair is copied into the caller's own parameters
                                // list, which is changed in place; passing the same list to a
                                // second call therefore adds the pairs again. An unmodifiable list
                                // makes add throw, which is reported below.
                                for (int i = 0; i < params.size(); i++) {
                                    parameters.add(new BasicNameValuePair(params.get(i).getName(), params.get(i).getValue()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", "返回的加密数据错误！");
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                                // Returning ends the worker after its single ERROR message, so no
                                // request is sent.
                                return;
                            }

                            try {
                                if (ConnData.getLoginState()) {
                                    parameters.add(new BasicNameValuePair(
                                            "EMP_SID", ""));

                                }
                                LogUtils.d("" + parameters);
                                HttpEntity httpEntity = new UrlEncodedFormEntity(parameters, "UTF-8");
                                httpRequest.setEntity(httpEntity);
                                // Blocks this worker thread; the status, cookie and body handling
                                // below follow start, except for how the body is classified.
                                HttpResponse httpResponse = httpClient.execute(httpRequest);

                                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                                    CookieStore cookie = ((AbstractHttpClient) httpClient)
                                            .getCookieStore();

                                    AppConfig.mCookieStore = ((AbstractHttpClient) httpClient)
                                            .getCookieStore();
                                    cookies = cookie.getCookies();

                                    // The JSESSIONID and route copies below use the same
                                    // first-match, case-insensitive rule as in start.
                                    for (int i = 0; i < cookies.size(); i++) {
                                        if ("JSESSIONID".equalsIgnoreCase(cookies.get(i).getName())) {
                                            AppConfig.sessionID = cookies.get(i)
                                                    .getValue();
                                            break;
                                        }
                                    }
                                    for (int i = 0; i < cookies.size(); i++) {
                                        if ("route".equalsIgnoreCase(cookies.get(i).getName())) {
                                            AppConfig.route = cookies.get(i).getValue();
                                            break;
                                        }
                                    }
                                    String ret = EntityUtils.toString(
                                            httpResponse.getEntity(), "UTF-8");

                                    Log.e("tester", ret + "");
                                    // nextValue classifies the body by its first non-space
                                    // character: '{' gives a JSONObject, '[' a JSONArray, and
                                    // other text a String, number or similar value. An empty or
                                    // malformed body throws JSONException, which lands in the
                                    // final Exception catch.
                                    Object json = new JSONTokener(ret).nextValue();
                                    if (json instanceof JSONObject) {
                                        if (ret == null || ret.length() == 0) {

                                        } else {
                                            retJson = ret;
                                            // Example: the body {"a":1} reaches
                                            // OnFinished(JSONObject), and [1,2] reaches
                                            // OnFinished(JSONArray) through the branch below.
                                            retJsonObject = new JSONObject(retJson);
                                            Message msg = new Message();
                                            msg.what = OK;
                                            handler.sendMessage(msg);
                                        }
                                    } else if (json instanceof JSONArray) {
                                        if (ret == null || ret.length() == 0) {

                                        } else {
                                            retJson = ret;
                                            retJsonArray = new JSONArray(retJson);
                                            Message msg = new Message();
                                            msg.what = OK;
                                            handler.sendMessage(msg);
                                        }
                                    } else {
                                        if (ret == null || ret.length() == 0) {

                                        } else {
                                            // Any body that is neither an object nor an array,
                                            // such as an HTML page or the text 42, is delivered as
                                            // a String, which takes precedence in the handler's
                                            // dispatch.
                                            htmlString = ret;
                                            Message msg = new Message();
                                            msg.what = OK;
                                            handler.sendMessage(msg);
                                        }
                                    }
                                } else {
                                    // As in start, a status other than 200 sends its numeric code
                                    // as the error text.
                                    String error = String.valueOf(httpResponse
                                            .getStatusLine().getStatusCode());
                                    Message msg = new Message();

                                    Bundle data = new Bundle();
                                    data.putString("error", error);
                                    msg.setData(data);
                                    msg.what = ERROR;
                                    handler.sendMessage(msg);
                                }
                                // Reached only when the response was handled without an exception.
                                if (httpResponse.getEntity() != null) {
                                    httpResponse.getEntity().consumeContent();
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", e.getMessage());
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (ClientProtocolException e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", e.getMessage());
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (SocketTimeoutException e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", "联网失败，请检查网络后重新操作！");
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (SocketException e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", "联网失败，请检查网络后重新操作！");
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (ConnectTimeoutException e) {
                                e.printStackTrace();
                                // Raising the flag only when a listener is registered keeps the
                                // handler's unguarded timeoutListener call safe from a null
                                // target.
                                if (timeOutListener != null) {
                                    isTimeOut = true;
                                }
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", "联网失败，请检查网络后重新操作！");
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (IOException e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", e.getMessage());
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (java.lang.Error e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", "系统出错！");
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", "返回的加密数据错误！");
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            }
                        }
                    });
                    // The worker runs independently of the caller; the caller learns the outcome
                    // only through the listeners.
                    thread.start();
                }
            }
        }
    }


    /**
     * 用get方式请求
     *
     * @param cxt
     * @param url
     * @param params
     * @param parameters
     */
    public void startWithGetCrypt(final Context cxt, final String url,
                                  final List<NameValuePair> params, final List<NameValuePair> parameters) {
        // Follows startWithPostCrypt step for step, except that it sends an HTTP GET to url
        // exactly as given; no loading dialog is created.
        if (cxt == null) {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putString("error", "传入的Context为空！");
            msg.setData(data);
            msg.what = ERROR;
            handler.sendMessage(msg);
        } else {
            context = cxt;
            if (url == null || url.equals("")) {
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("error", "传入的URL为空！");
                msg.setData(data);
                msg.what = ERROR;
                handler.sendMessage(msg);
            } else {
                if (!checkNetwork()) {
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("error", "联网失败，请检查网络后重新操作！");
                    msg.setData(data);
                    msg.what = ERROR;
                    handler.sendMessage(msg);
                } else {
                    thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            HttpClient httpClient = CustomHttpClient
                                    .getHttpClient(context);
                            HttpGet httpRequest = new HttpGet(url);
                            List<Cookie> cookies;
                            if (AppConfig.mCookieStore != null) {
                                ((AbstractHttpClient) httpClient).setCookieStore(AppConfig.mCookieStore);
                            }
                            getJsonString(params);
                            try {
                                // As in startWithPostCrypt, the caller's parameters list receives
                                // a copy of each pair, and a failure here ends the worker after
                                // one ERROR message.
                                for (int i = 0; i < params.size(); i++) {
                                    parameters.add(new BasicNameValuePair(params.get(i).getName(), params.get(i).getValue()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", "返回的加密数据错误！");
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                                return;
                            }

                            try {
                                if (ConnData.getLoginState()) {
                                    parameters.add(new BasicNameValuePair(
                                            "EMP_SID", ""));

                                }
                                LogUtils.d("" + parameters);
                                // Blocks this worker thread; the status, cookie and body handling
                                // below matches startWithPostCrypt.
                                HttpResponse httpResponse = httpClient.execute(httpRequest);

                                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

                                    CookieStore cookie = ((AbstractHttpClient) httpClient)
                                            .getCookieStore();

                                    AppConfig.mCookieStore = ((AbstractHttpClient) httpClient)
                                            .getCookieStore();
                                    cookies = cookie.getCookies();

                                    for (int i = 0; i < cookies.size(); i++) {
                                        if ("JSESSIONID".equalsIgnoreCase(cookies.get(i).getName())) {
                                            AppConfig.sessionID = cookies.get(i)
                                                    .getValue();
                                            break;
                                        }
                                    }
                                    for (int i = 0; i < cookies.size(); i++) {
                                        if ("route".equalsIgnoreCase(cookies.get(i).getName())) {
                                            AppConfig.route = cookies.get(i).getValue();
                                            break;
                                        }
                                    }
                                    String ret = EntityUtils.toString(
                                            httpResponse.getEntity(), "UTF-8");

                                    Log.e("tester", ret + "");
                                    // Uses the same classification as startWithPostCrypt: an
                                    // object, an array or plain text, and an empty body throws
                                    // into the final catch.
                                    Object json = new JSONTokener(ret).nextValue();
                                    if (json instanceof JSONObject) {
                                        if (ret == null || ret.length() == 0) {

                                        } else {
                                            retJson = ret;
                                            retJsonObject = new JSONObject(retJson);
                                            Message msg = new Message();
                                            msg.what = OK;
                                            handler.sendMessage(msg);
                                        }
                                    } else if (json instanceof JSONArray) {
                                        if (ret == null || ret.length() == 0) {

                                        } else {
                                            retJson = ret;
                                            retJsonArray = new JSONArray(retJson);
                                            Message msg = new Message();
                                            msg.what = OK;
                                            handler.sendMessage(msg);
                                        }
                                    } else {
                                        if (ret == null || ret.length() == 0) {

                                        } else {
                                            htmlString = ret;
                                            Message msg = new Message();
                                            msg.what = OK;
                                            handler.sendMessage(msg);
                                        }
                                    }
                                } else {
                                    // As in the other methods, a status other than 200 sends its
                                    // numeric code as the error text.
                                    String error = String.valueOf(httpResponse
                                            .getStatusLine().getStatusCode());
                                    Message msg = new Message();

                                    Bundle data = new Bundle();
                                    data.putString("error", error);
                                    msg.setData(data);
                                    msg.what = ERROR;
                                    handler.sendMessage(msg);
                                }
                                if (httpResponse.getEntity() != null) {
                                    httpResponse.getEntity().consumeContent();
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", e.getMessage());
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (ClientProtocolException e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", e.getMessage());
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (SocketTimeoutException e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", "联网失败，请检查网络后重新操作！");
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (SocketException e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", "联网失败，请检查网络后重新操作！");
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (ConnectTimeoutException e) {
                                e.printStackTrace();
                                if (timeOutListener != null) {
                                    isTimeOut = true;
                                }
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", "联网失败，请检查网络后重新操作！");
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (IOException e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", e.getMessage());
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (java.lang.Error e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", "系统出错！");
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                Bundle data = new Bundle();
                                data.putString("error", "返回的加密数据错误！");
                                msg.setData(data);
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            }
                        }
                    });
                    // As in the other methods, this call returns at once and the outcome arrives
                    // later through the handler.
                    thread.start();
                }
            }
        }
    }

    /**
     * interrupt() only sets the thread's interrupt status, and the worker's run never checks it,
     * so a request in progress may still finish and post its message. Clearing the field makes a
     * second stop call do nothing.
     */
    public void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    /**
     * Call this before start for it to govern that request's dialog. If it is set to false after a
     * dialog has appeared, the handler and cancelDownload skip the dismissal.
     */
    public void showDownloadStatus(Boolean isShow) {
        canShow = isShow;
    }

    /**
     * The handler reads this field when a result is delivered, so replacing the listener during a
     * request redirects that request's result.
     */
    public void setOnLoadDownListener(OnLoadDownListener listener) {
        this.listener = listener;
    }

    public void setOnIntegrateListener(OnIntegrateListener integrateListener) {
        this.integrateListener = integrateListener;
    }

    /**
     * Register this before starting; the worker checks the field only at the moment it catches a
     * timeout.
     */
    public void setOnTimeOutListener(OnTimeOutListener listener) {
        this.timeOutListener = listener;
    }

    /**
     * Only closes the dialog; the worker keeps running, and its message is still handled and
     * delivered to the listener.
     */
    public void cancelDownload() {
        if (canShow && dialog != null) {
            dialog.dismiss();
        }
    }

    public void setSpecialCode(String code) {
        this.code = code;
    }

    public void setSecondCode(String secondCode) {
        this.secondCode = secondCode;
    }

    /**
     * Returns false when there is no active network (getActiveNetworkInfo gives null) or when the
     * active one is not available. It needs a non-null context.
     */
    private boolean checkNetwork() {
        ConnectivityManager mConnectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
        return info != null ? info.isAvailable() : false;
    }

    /**
     * 得到联网方式 wifi or mobile
     *
     * @return 网络类型，无网络时为-1
     */
    public int getConnectType() {
        // Returns a ConnectivityManager type constant, such as TYPE_MOBILE (0) or TYPE_WIFI (1),
        // or -1 when no network is active. Like checkNetwork, it needs a non-null context.
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null ? info.getType() : -1;
    }

    /**
     * 将请求参数拼接为json字符串
     *
     * @param params 请求的参数
     * @return json字符串
     */
    private String getJsonString(List<NameValuePair> params) {

        // Builds the text by concatenation. Example: the pairs (a,1) and (b,x) give
        // {"a":"1","b":"x"}. A null value becomes the text "null" inside quotes, and an empty list
        // returns "{}" without logging. A null list throws.
        if (!params.isEmpty()) {
            int i = 0;
            StringBuffer ret = new StringBuffer();
            ret.append("{");
            Iterator<NameValuePair> iterator = params.iterator();
            while (iterator.hasNext()) {
                NameValuePair pair = iterator.next();
                // i only marks the first pair, so a comma goes before every pair except the first.
                if (0 == i) {
                    i++;

                } else {
                    ret.append(",");
                }
                ret.append("\"" + pair.getName() + "\":\"" + pair.getValue()
                        + "\"");
            }
            ret.append("}");
            Log.i("tester", "ret.toString() : " + ret.toString());
            return ret.toString();
        } else {
            return "{}";
        }

    }

}
