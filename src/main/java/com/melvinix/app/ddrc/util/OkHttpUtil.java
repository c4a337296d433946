/*
 * Singleton around one OkHttpClient with 20-second timeouts and a main-thread Handler. GET and
 * form POST requests run asynchronously, and each result or failure is posted back to the main
 * thread through ResultCallback. Each failure also shows a tip, with a time-out text when the
 * exception names a timeout and an empty message otherwise. POST bodies can be parsed with Gson
 * into a given class; GET always delivers the raw string.
 */
package com.melvinix.app.ddrc.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.melvinix.app.ddrc.R;
import com.melvinix.app.ddrc.interfaces.ResultCallback;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkHttpUtil {
//用于与服务器通讯

    private OkHttpClient okHttpClient;
    /**
     * Holds only the most recent call; each new request overwrites it.
     */
    private Call requestCall;
    private Handler handler;
    private static OkHttpUtil instance;


    /**
     * Created lazily on the first call; every later call returns the same client and handler.
     */
    public static OkHttpUtil getInstance(){
        if(instance==null){
            synchronized (OkHttpUtil.class){
                if(instance==null){
                    instance = new OkHttpUtil();
                }
            }
        }
        return instance;
    }


    private OkHttpUtil() {
        okHttpClient = new OkHttpClient();
        //设置超时时间
        okHttpClient.setConnectTimeout(20, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(20, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(20, TimeUnit.SECONDS);
        // Bound to the main looper, so every callback runs on the UI thread whatever thread made
        // the request.
        handler = new Handler(Looper.getMainLooper());
    }

    public  void requestByAsynGet(String url, final Class clazz, final ResultCallback callback) {
       // With no network, the failure callback is posted at once with an empty message. No
       // request is sent.
       if(NetUtil.getInstance().isNetConnected()==true){
           Request request = new Request.Builder().url(url).build();
           requestCall = okHttpClient.newCall(request);//创建请求调用
           requestCall.enqueue(new Callback() {//不阻塞当前方法执行，自动加入子线程队列
               //重写2个方法  分别为遇到异常方法和请求成功方法
               @Override
               public void onFailure(Request request, IOException e) {
                   // A timeout is detected from the exception text: a SocketTimeoutException
                   // upper-cases to "JAVA.NET.SOCKETTIMEOUTEXCEPTION", which contains "TIMEOUT"
                   // and selects the time-out message.
                   String tempString = e.toString().toUpperCase();
                   if(tempString.contains("TIMEOUT")==true||tempString.contains("TIME_OUT")==true){
                       requestDataFail(callback,UIUtil.getString(R.string.word_time_out));
                   }else {
                       requestDataFail(callback,"");
                   }
               }

               @Override
               public void onResponse(Response response) throws IOException {
                   // Reads the body on the OkHttp thread, then delivers the raw string on the main
                   // thread. clazz is ignored here, and HTTP error codes still count as success.
                   // A failure reading the body is reported as a failure with an empty message.
                   final String result;
                   try {
                       result = response.body().string();
                   } catch (IOException e) {
                       requestDataFail(callback, "");
                       return;
                   }
                   handler.post(new Runnable() {
                       @Override
                       public void run() {
                           if(callback!=null){
                               callback.requestSuccess(result);
                           }
                       }
                   });

               }
           });
       }else{
           requestDataFail(callback,"");
       }
    }




    /**
     * Checks the network, builds a form body from params, and hands the request to deliveryResult;
     * with no network the failure is posted at once with an empty message.
     */
    public  void requestByAsynPost(String url, Map<String,String> params, Class clazz, ResultCallback callback) {
        if(NetUtil.getInstance().isNetConnected()==true){
            Request request = buildPostRequest(params,url);
            if(request!=null){
                deliveryResult(callback, request,clazz);
            }else{
                requestDataFail(callback,"");
            }

        }else{
            requestDataFail(callback,"");
        }
    }

    private Request buildPostRequest(Map<String,String> params,String getUrl){
        FormEncodingBuilder builder = new FormEncodingBuilder();//表单编码方式传参。
        // Null or empty params give an empty form body; pairs are added in the map's own iteration
        // order.
        if(params!=null&&!params.isEmpty()){
            for (String key:params.keySet()) {
                builder.add(key,params.get(key));
            }
        }
        RequestBody requestBody = builder.build() ;
        return  new Request.Builder()
                .url(getUrl)
                .post(requestBody)
                .build();
    }

    /**
     * Callbacks arrive on an OkHttp worker thread; the body is read there and parsing is deferred
     * to the main thread in requestDataSuccess.
     */
    private void deliveryResult(final ResultCallback callback, Request request, final Class clazz){
        requestCall = okHttpClient.newCall(request);
        requestCall.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                String tempString = e.toString().toUpperCase();
                // Same timeout detection by exception text as the GET path.
                if(tempString.contains("TIMEOUT")==true||tempString.contains("TIME_OUT")==true){
                    requestDataFail(callback,UIUtil.getString(R.string.word_time_out));
                }else {
                    requestDataFail(callback,"");
                }
            }

            @Override
            public void onResponse(Response response) {
                try{
                    // The body can be read only once; any error reading it is reported as a
                    // failure with an empty message.
                    final String result = response.body().string();
                    requestDataSuccess(callback,result,clazz);
                }catch (Exception e){
                    requestDataFail(callback,"");
                }

            }
        });
    }
    private void requestDataFail(final ResultCallback callback, final String msg){
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null callback means neither the tip nor requestFail runs.
                if(callback!=null){
                    UIUtil.showTip(msg);
                    callback.requestFail(msg);
                }
            }
        });

    }

    private void requestDataSuccess(final ResultCallback callback, final String body, final Class clazz){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(callback!=null){
                    // An empty body counts as a failure; because requestDataFail posts again, that
                    // failure runs on a later main-loop turn.
                    if(TextUtils.isEmpty(body)==true){
                        requestDataFail(callback,"");//请求失败
                    }else{
                        if(clazz!=null){

                            Object object;
                            try{
                                // When clazz is given the body is parsed into it, and a parse
                                // error becomes a failure; without clazz the raw string is
                                // delivered.
                                object = GsonUtil.stringToBean(body,clazz);
                            }catch (Exception e){
                                requestDataFail(callback,"");
                                return;
                            }
                            callback.requestSuccess(object);
                        }else {
                            callback.requestSuccess(body);
                        }
                    }
                }
            }
        });


    }




}
