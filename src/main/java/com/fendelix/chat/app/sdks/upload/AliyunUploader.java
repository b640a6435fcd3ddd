/*
 * Uploads images named by content URIs to object storage and reports the outcome to an
 * UploadListener. upload starts an UploadTask (an AsyncTask) and records it by Uri. In the
 * background the task decodes the image, re-saves it as a JPEG, shrinks it with ImageCompressor,
 * fetches temporary STS credentials through the account API, builds an OSS client from them and
 * blocks until the put finishes. Progress from the SDK callback is published to the listener,
 * onPostExecute reports either the public URL or an error message, and the temporary files are
 * deleted after each attempt.
 */
package com.fendelix.chat.app.sdks.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.data.api.AccountApi;
import com.fendelix.chat.data.model.other.AliyunSTSResponse;
import com.fendelix.chat.module.chat.helper.image.ImageFiles;
import com.fendelix.chat.util.PriceUtils;
import com.fendelix.chat.util.log.LogHelper;
import com.fendelix.chat.util.network.ApiClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import retrofit2.Response;

public class AliyunUploader {
    private String cacheFolder;

    /**
     * Keyed by source Uri, so uploading the same Uri again replaces the earlier entry in this
     * HashMap.
     */
    private Map<Uri, UploadTask> tasks = new HashMap<>();

    public AliyunUploader(String cacheFolder) {
        this.cacheFolder = cacheFolder;
    }

    /**
     * Builds a new client for one upload from the freshly fetched STS key id, secret and security
     * token, with 15 s connection and socket timeouts, at most 5 concurrent requests and 2
     * retries.
     */
    private OSSClient createClient(AliyunSTSResponse aliyunSTSResponse) {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        com.alibaba.sdk.android.oss.common.OSSLog.enableLog();

        OSSStsTokenCredentialProvider credentialsProvider = new OSSStsTokenCredentialProvider(aliyunSTSResponse.getAccessKeyId(),
                aliyunSTSResponse.getAccessKeySecret(), aliyunSTSResponse.getSecurityToken());
        // The endpoint comes from the system property "oss.endpoint" and falls back to a local
        // address when that property is unset.
        String endpoint = System.getProperty("oss.endpoint", "http://localhost:8080");
        // The client takes an endpoint on this machine for an IP address and sends it this Host header.
        conf.setIpWithHeader(Uri.parse(endpoint).getAuthority());
        return new OSSClient(AppSetup.getContext(), endpoint, credentialsProvider, conf);
    }

    /**
     * AsyncTask.execute must be called on the main thread, and a task instance can run only once,
     * so each call creates a new task.
     */
    public void upload(Uri file, UploadListener listener) {
        UploadTask task = new UploadTask(file, listener);
        tasks.put(file, task);
        task.execute();
    }


    private class UploadTask extends AsyncTask<Object, Double, UploadResult> {
        private Uri uri;
        private UploadListener listener;
        /**
         * Checked in the progress callback; once true, the next progress event cancels the running
         * put.
         */
        private boolean cancelled;
        private OSSAsyncTask<PutObjectResult> ossTask;

        private ImageCompressor compressor;

        public UploadTask(Uri uri, UploadListener listener) {
            this.uri = uri;
            this.listener = listener;
            this.compressor = new ImageCompressor(AppSetup.getContext().getCacheDir());
        }

        /**
         * Joins the user id (when non-empty), the current millis and the file name, passes the
         * result through PriceUtils.encode, then re-appends the extension, e.g. user "42", time
         * 1000, "a.jpg" gives encode("421000a.jpg") + ".jpg".
         */
        private String buildObjectKey(File file) {
            String userId = UserCenter.getUserId();
            StringBuilder s = new StringBuilder();
            if (!TextUtils.isEmpty(userId)) {
                s.append(userId);
            }
            s.append(System.currentTimeMillis());
            s.append(file.getName());
            int pos = file.getName().lastIndexOf('.');
            String ext = "";
            // pos > 0 skips names that start with the dot, and a trailing dot yields an empty
            // extension, so in both cases the key is encoded with no suffix.
            if (pos > 0) {
                ext = file.getName().substring(pos + 1);
            }

            if (!TextUtils.isEmpty(ext)) {
                return String.format("%s.%s", PriceUtils.encode(s.toString()), ext);
            } else {
                return PriceUtils.encode(s.toString());
            }
        }

        @Override
        protected void onProgressUpdate(Double... values) {
            super.onProgressUpdate(values);
            // values[0] is the fraction currentSize / totalSize, from 0 to 1, published by the OSS
            // progress callback.
            listener.onProgress(uri, values[0]);
        }

        @Override
        protected void onPostExecute(UploadResult result) {
            super.onPostExecute(result);
            if (result.success) {
                listener.onSuccess(uri, result.url);
            } else {
                listener.onFailure(uri, result.errorMessage);
            }
        }

        /**
         * Runs on the background thread and fills the caller's result object in place instead of
         * returning one.
         */
        private void doUpload(UploadResult result) {
            //upload
            InputStream inputStream = null;
            try {
                inputStream = AppSetup.getContext().getContentResolver().openInputStream(uri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }

            // Each decoded image gets a random UUID name inside this shared folder, so tasks
            // running at the same time write to different files.
            File temp = new File(AppSetup.getContext().getExternalCacheDir(), "temp_upload_compressor");
            if (!temp.exists()) {
                temp.mkdirs();
            }

            File file = new File(temp, UUID.randomUUID().toString() + ".jpg");
            ImageFiles.saveBitmap(bitmap, file);
            File out = null;
            try {
                //压缩图片
                out = compressor.compress(file, null);

            } catch (Throwable th) {
                //ignore
                out = file;
            }


            // The object key is the cacheFolder prefix, a slash, then the encoded name from
            // buildObjectKey.
            String objectKey = cacheFolder + "/" + buildObjectKey(out);
            final PutObjectRequest put =
                    new PutObjectRequest("1v1-chat", objectKey, out.getAbsolutePath());
            put.setProgressCallback(
                    new OSSProgressCallback<PutObjectRequest>() {
                        @Override
                        public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                            if (cancelled) {
                                ossTask.cancel();
                            }
                            publishProgress(((double) currentSize) / totalSize);
                        }
                    });

            AliyunSTSResponse data = null;
            try {
                //取STS 临时访问凭证
                AccountApi api = ApiClient.getRetrofit().create(AccountApi.class);
                // A synchronous Retrofit call, which is acceptable here because doUpload runs off
                // the main thread.
                Response<ApiResponse<AliyunSTSResponse>> resp = api.fetchAliyunSts().execute();
                ApiResponse<AliyunSTSResponse> responseData = resp.body();
                if (responseData.isSuccess()) {
                    data = responseData.getData();
                }

                // These callbacks only log. Success or failure is decided below from getResult
                // after waiting for the task.
                ossTask = createClient(data).asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        LogHelper.debug("AliyunSdk", "asyncPutObject failed");
                    }

                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult putObjectResult) {
                        LogHelper.debug("AliyunSdk", "asyncPutObject successed");
                    }
                });
                ossTask.waitUntilFinished();
                // Only HTTP status 200 counts as success. The public URL is the "oss.public.url"
                // system property, or a local default, followed by the object key.
                if (ossTask.getResult().getStatusCode() == 200) {
                    result.success = true;
                    result.url = System.getProperty("oss.public.url", "http://127.0.0.1:8080/uploads/") + objectKey;
                } else {
                    result.success = false;
                    result.errorMessage = "error";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.success = false;
                result.errorMessage = "error";
            }
            // Missing credentials override any earlier outcome; the temp files are removed below.
            if (data == null) {
                result.success = false;
                result.errorMessage = "unknow error";
            }
            // The exists checks make the second delete a no-op when out and file are the same
            // file.
            try {
                //clean
                if (out.exists()) out.delete();
                if (file.exists()) file.delete();
            } catch (Throwable th) {
                //ignore
            }
        }

        @Override
        protected UploadResult doInBackground(Object[] params) {
            UploadResult ret = new UploadResult();
            doUpload(ret);
            return ret;
        }
    }

    /**
     * A plain holder filled by doUpload and read in onPostExecute. errorMessage is set only on
     * failure and url only on success.
     */
    private static class UploadResult {
        String url;
        boolean success;
        String errorMessage;
    }
}
