/*
 * Uploads local files to one fixed object-storage bucket using resumable uploads. Each instance
 * builds its own client in the private constructor and prepares a record directory under the app's
 * files dir. breakpointUpload then starts an asynchronous upload whose progress records are kept
 * in that directory, so repeating the call for the same object key and file continues from the
 * saved point.
 */
package com.dordatec.core.util;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

import java.io.File;

/**
 * 阿里云 OSS 断点续传上传
 */
public class OSSFileUpload {

    private static final String ENDPOINT = "https://oss.shop.example";
    private static final String BUCKET_NAME = "your-oss-bucket";
    private static final String ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";

    private final OSS mOss;
    private final String mRecordDirectory;

    /**
     * Use newInstance to get an instance; each call creates a separate client.
     */
    private OSSFileUpload(Context context) {
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setMaxErrorRetry(2);
        // A JVM system property, when set, overrides the built-in endpoint; otherwise ENDPOINT is
        // used.
        String endpoint = System.getProperty("lipstick.ossEndpoint", ENDPOINT);
        conf.setIpWithHeader(Uri.parse(endpoint).getAuthority()); // IP 端点时 SDK 用它作 Host 头
        // The application context is passed so the client does not hold on to the caller's
        // Activity.
        mOss = new OSSClient(context.getApplicationContext(), endpoint, credentialProvider, conf);
        File recordDir = new File(context.getFilesDir(), "oss_record");
        // mkdirs returns false when the directory already exists; its result is not checked
        // because only the path is kept.
        recordDir.mkdirs();
        mRecordDirectory = recordDir.getAbsolutePath();
    }

    public static OSSFileUpload newInstance(Context context) {
        return new OSSFileUpload(context);
    }

    /**
     * 断点续传，上传记录保存在 files/oss_record，失败后再次上传从断点继续
     *
     * @param objectKey OSS 上的文件名
     * @param filePath  本地文件路径
     */
    public void breakpointUpload(String objectKey, String filePath,
                                 OSSProgressCallback<ResumableUploadRequest> progressCallback,
                                 OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> completedCallback) {
        ResumableUploadRequest request = new ResumableUploadRequest(BUCKET_NAME, objectKey, filePath, mRecordDirectory);
        // Keeping the uploaded parts on cancel is what lets a later call resume instead of
        // starting over.
        request.setDeleteUploadOnCancelling(false);
        request.setProgressCallback(progressCallback);
        // Returns at once; the SDK invokes progressCallback as data is sent and completedCallback
        // when the upload succeeds or fails.
        mOss.asyncResumableUpload(request, completedCallback);
    }
}
