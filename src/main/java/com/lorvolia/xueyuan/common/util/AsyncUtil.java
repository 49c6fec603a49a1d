/*
 * Runs work off the calling thread on AsyncTask's shared thread pool. SimpleAsyncTask calls a
 * Callable in doInBackground and passes its value to a Callback in onPostExecute. download is that
 * same path with a DownloadCallable, which streams an HTTP response body into a file.
 */
package com.lorvolia.xueyuan.common.util;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class AsyncUtil {

    public static void executeAsync(Runnable runnable) {
        // Fire-and-forget: no result or completion signal ever reaches the caller.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(runnable);
    }

    public static <Result> AsyncTask executeAsync(Callable<Result> callable, Callback<Result> callback) {
        // executeOnExecutor with THREAD_POOL_EXECUTOR lets several tasks run at once, instead of
        // queueing them one after another on AsyncTask's default serial executor. The returned
        // task can be used to cancel the work.
        return new SimpleAsyncTask<>(callable, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The callback gets true once the body is copied, false when there is no body or the server
     * answers with an error status, and null when anything throws.
     */
    public static AsyncTask download(OkHttpClient client, String url, File file, Callback<Boolean> callback) {
        return AsyncUtil.executeAsync(new DownloadCallable(client, url, file), callback);
    }

    public interface Callback<T> {
        void onResult(T result);
    }

    static class SimpleAsyncTask<Result> extends AsyncTask<Void, Void, Result> {

        Callable<Result> callable;
        Callback<Result> callback;

        SimpleAsyncTask(Callable<Result> callable, Callback<Result> callback) {
            this.callable = callable;
            this.callback = callback;
        }

        @Override
        protected Result doInBackground(Void... voids) {
            if (callable != null) {
                try {
                    return callable.call();
                } catch (Exception e) {
                    return null;
                }
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Result result) {
            if (callback != null) {
                callback.onResult(result);
            }
        }
    }

    static class DownloadCallable implements Callable<Boolean> {

        OkHttpClient client;
        String url;
        File file;

        DownloadCallable(OkHttpClient client, String url, File file) {
            this.client = client;
            this.url = url;
            this.file = file;
        }

        @Override
        public Boolean call() throws Exception {
            if (client == null) {
                // A null client is replaced by a default one, which is stored in the field for
                // this callable's use.
                client = new OkHttpClient();
            }
            Request request = new Request.Builder().url(url).build();
            ResponseBody body = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                Response response = client.newCall(request).execute();
                body = response.body();
                // This is checked before the FileOutputStream is created, so a failed or empty
                // response leaves the target file untouched.
                if (body == null || !response.isSuccessful()) {
                    return false;
                }
                is = body.byteStream();
                fos = new FileOutputStream(file);
                // The body is copied in 8 KiB chunks. read returns -1 at the end of the stream,
                // which ends the loop.
                byte[] buffer = new byte[8 * 1024];
                int len;
                while ((len = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                }
                return true;
            } finally {
                // The finally block runs on every path, including the early false return, so the
                // stream and body are closed even when the request fails.
                if (is != null) {
                    is.close();
                }
                if (body != null) {
                    body.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
        }
    }

}
