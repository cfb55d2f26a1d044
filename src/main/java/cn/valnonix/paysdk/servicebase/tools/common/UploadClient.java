/*
 * Uploads local files or in-memory bytes to an OBS object storage bucket through the OBS client
 * library, and reports the outcome to an OnUploadCallBackListener. A shared instance from
 * getInstance fills the static endpoint and key prefixes in its constructor, and each upload
 * method reads them when its task runs. Every method builds an object key and passes a Runnable to
 * HandlerUtils.run. Inside it, the method opens a fresh ObsClient, sends one PutObjectRequest,
 * reports success as an HTTP 200 status plus the object URL, and closes the client. A failure is
 * logged and reported as false with an empty URL.
 */
package cn.valnonix.paysdk.servicebase.tools.common;

import android.text.TextUtils;

import cn.valnonix.paysdk.servicebase.base.BaseApplication;
import cn.valnonix.paysdk.servicebase.constants.Constants;
import cn.valnonix.paysdk.servicebase.listener.ObsProgressCallback;
import cn.valnonix.paysdk.servicebase.listener.OnUploadCallBackListener;
import cn.valnonix.paysdk.servicebase.tools.CommonTools;
import cn.valnonix.paysdk.servicebase.tools.LogUtil;
import cn.valnonix.paysdk.servicebase.tools.Tools;
import cn.galsavo.core.handler.HandlerUtils;

import com.obs.services.ObsClient;
import com.obs.services.exception.ObsException;
import com.obs.services.model.AccessControlList;
import com.obs.services.model.HeaderResponse;
import com.obs.services.model.PutObjectRequest;
import com.obs.services.model.fs.ObsFSFile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The six upload methods differ only in key layout, source (file or bytes), access control and
 * whether progress is forwarded; their catch and finally blocks are identical.
 */
public class UploadClient {

    /** The object storage sits beside the platform server, at its base URL. */
    private static String ENDPOINT = "";
    /**
     * The access and secret key pair handed to every ObsClient this class creates.
     */
    private static final String AK = "YOUR_ACCESS_KEY";
    private static final String SK = "YOUR_SECRET_KEY";
    /**
     * Every request in this class targets this one bucket; only the object key, source and ACL
     * vary.
     */
    private static String BUCKET_NAME = "shiyun";

    /**
     * Folder prefixes for object keys, empty until a constructor fills them from
     * VersionDataTools.getActionPrefix().
     */
    private static String OBJECT_KEY_AVATAR_PREFIX = "";
    private static String OBJECT_KEY_CHAT_PREFIX = "";
    private static String OBJECT_KEY_ROLETRADE_PREFIX = "";
    private static String OBJECT_KEY_GAMERESOURCE_PREFIX = "";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static UploadClient instance;

    /**
     * Returns the cached instance, building it on first use; the constructor is public, so other
     * instances can also be created.
     */
    public static UploadClient getInstance() {
        if (null == instance) {
            instance = new UploadClient();
        }
        return instance;
    }

    public UploadClient() {
        // These are static fields, so each new instance overwrites the endpoint and prefixes seen
        // by every instance, including the cached one.
        ENDPOINT = Constants.getBaseUrl();
        // Example: if getActionPrefix() returns "p", the four prefixes become "p/image/avatar/",
        // "p/image/chat/", "p/image/roleTrade/" and "p/games/".
        OBJECT_KEY_AVATAR_PREFIX = VersionDataTools.getActionPrefix() + "/image/avatar/";
        OBJECT_KEY_CHAT_PREFIX = VersionDataTools.getActionPrefix() + "/image/chat/";
        OBJECT_KEY_ROLETRADE_PREFIX = VersionDataTools.getActionPrefix() + "/image/roleTrade/";
        OBJECT_KEY_GAMERESOURCE_PREFIX = VersionDataTools.getActionPrefix() + "/games/";
    }

    /**
     * Uploads a file under the role-trade prefix with a generated name that keeps the file's
     * extension, and makes the object public-read. A null listener means the result is dropped.
     */
    public void upload(final String filePath, final OnUploadCallBackListener onUploadCallBackListener) {
        HandlerUtils.run(new Runnable() {
            @Override
            public void run() {
                // The last dot-separated piece serves as the extension: "/data/a.b/photo.jpg"
                // splits into ["/data/a", "b/photo", "jpg"] and yields "jpg". A path with no dot
                // yields the whole path as that piece.
                String[] split = filePath.split("\\.");
                // The name is the milliseconds plus a random int in 0..9999, written with no
                // separator. For example, time 123456789 and random 42 give "12345678942.jpg". The
                // random part lowers the chance that two uploads in the same millisecond share a
                // key.
                String objectKey = OBJECT_KEY_ROLETRADE_PREFIX + System.currentTimeMillis() + (int) (Math.random() * 10000) + "." + split[split.length - 1];

                ObsClient obsClient = null;
                try {
                    // A new client is created per call and closed in the finally block, so no
                    // connection state is shared between uploads.
                    obsClient = new ObsClient(AK, SK, ENDPOINT);

                    PutObjectRequest request = new PutObjectRequest();
                    request.setBucketName(BUCKET_NAME);
                    request.setObjectKey(objectKey);
                    request.setFile(new File(filePath));
                    // A public-read ACL lets the returned object URL be fetched without
                    // credentials.
                    request.setAcl(AccessControlList.REST_CANNED_PUBLIC_READ);

                    HeaderResponse response = obsClient.putObject(request);
                    if (null != onUploadCallBackListener) {
                        // Success means status 200 exactly, and the URL comes from casting the
                        // response to ObsFSFile. This call sits inside the try, so an exception
                        // thrown by the listener itself is caught below and the listener is then
                        // called again with false.
                        onUploadCallBackListener.onCallBack(response.getStatusCode() == 200, ((ObsFSFile) response).getObjectUrl());
                    }
                } catch (ObsException e) {
                    // Service errors log the status, message, error code, request id and host id,
                    // which identify the failed request on the storage side.
                    LogUtil.i("PutObject", "Response Code: " + e.getResponseCode());
                    LogUtil.i("PutObject", "Error Message: " + e.getErrorMessage());

                    LogUtil.i("PutObject", "Error Code:    " + e.getErrorCode());
                    LogUtil.i("PutObject", "Request ID:    " + e.getErrorRequestId());
                    LogUtil.i("PutObject", "Host ID:       " + e.getErrorHostId());
                    if (null != onUploadCallBackListener) {
                        onUploadCallBackListener.onCallBack(false, "");
                    }
                } catch (Exception e) {
                    // Exceptions other than ObsException end the same way: they are logged and
                    // reported as false with an empty URL.
                    LogUtil.i("PutObject", "Exception:     " + e.getMessage());
                    if (null != onUploadCallBackListener) {
                        onUploadCallBackListener.onCallBack(false, "");
                    }
                } finally {
                    // obsClient is still null if its constructor threw, so there is nothing to
                    // close in that case.
                    if (obsClient != null) {
                        try {
                            obsClient.close();
                        } catch (IOException e) {
                            // A failure to close is only logged; any listener has already been
                            // called by this point.
                            LogUtil.i("PutObject", "IOException:     " + e.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Same as the first upload, but it also forwards transfer progress. callback has no null
     * check, so it must be non-null whenever the upload reports progress.
     */
    public void upload(final String filePath, final OnUploadCallBackListener onUploadCallBackListener, final ObsProgressCallback<PutObjectRequest> callback) {
        HandlerUtils.run(new Runnable() {
            @Override
            public void run() {
                String[] split = filePath.split("\\.");
                String objectKey = OBJECT_KEY_ROLETRADE_PREFIX + System.currentTimeMillis() + (int) (Math.random() * 10000) + "." + split[split.length - 1];

                ObsClient obsClient = null;
                try {
                    obsClient = new ObsClient(AK, SK, ENDPOINT);

                    PutObjectRequest request = new PutObjectRequest();
                    request.setBucketName(BUCKET_NAME);
                    request.setObjectKey(objectKey);
                    request.setFile(new File(filePath));
                    request.setAcl(AccessControlList.REST_CANNED_PUBLIC_READ);
                    // Each progress event passes the request and its transferred and total byte
                    // counts to callback; for example, 512 and 2048 mean a quarter is done.
                    request.setProgressListener(progressStatus -> callback.onProgress(request, progressStatus.getTransferredBytes(), progressStatus.getTotalBytes()));
                    HeaderResponse response = obsClient.putObject(request);
                    if (null != onUploadCallBackListener) {
                        onUploadCallBackListener.onCallBack(response.getStatusCode() == 200, ((ObsFSFile) response).getObjectUrl());
                    }
                } catch (ObsException e) {
                    LogUtil.i("PutObject", "Response Code: " + e.getResponseCode());
                    LogUtil.i("PutObject", "Error Message: " + e.getErrorMessage());

                    LogUtil.i("PutObject", "Error Code:    " + e.getErrorCode());
                    LogUtil.i("PutObject", "Request ID:    " + e.getErrorRequestId());
                    LogUtil.i("PutObject", "Host ID:       " + e.getErrorHostId());
                    if (null != onUploadCallBackListener) {
                        onUploadCallBackListener.onCallBack(false, "");
                    }
                } catch (Exception e) {
                    LogUtil.i("PutObject", "Exception:     " + e.getMessage());
                    if (null != onUploadCallBackListener) {
                        onUploadCallBackListener.onCallBack(false, "");
                    }
                } finally {
                    if (obsClient != null) {
                        try {
                            obsClient.close();
                        } catch (IOException e) {
                            LogUtil.i("PutObject", "IOException:     " + e.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores a file at a readable path built from the games prefix, client type, game name and
     * file name. With prefix "p/games/" and arguments "android", "demo" and "a.zip", the key is
     * "p/games/android/demo/a.zip". No time or random part is added, so the same three arguments
     * always give the same key.
     */
    public void uploadGameResource(final String fileName, final String filePath, final String clientType, final String gameName, final OnUploadCallBackListener onUploadCallBackListener) {
        HandlerUtils.run(new Runnable() {
            @Override
            public void run() {
                // The prefix is joined into the format string itself before String.format fills
                // the three %s slots in order.
                String objectKey = String.format(OBJECT_KEY_GAMERESOURCE_PREFIX + "%s/%s/%s", clientType, gameName, fileName);

                ObsClient obsClient = null;
                try {
                    obsClient = new ObsClient(AK, SK, ENDPOINT);

                    PutObjectRequest request = new PutObjectRequest();
                    request.setBucketName(BUCKET_NAME);
                    request.setObjectKey(objectKey);
                    // filePath is only the data source; the stored name comes from fileName, so
                    // the two may differ.
                    request.setFile(new File(filePath));
                    request.setAcl(AccessControlList.REST_CANNED_PUBLIC_READ);
                    HeaderResponse response = obsClient.putObject(request);
                    if (null != onUploadCallBackListener) {
                        onUploadCallBackListener.onCallBack(response.getStatusCode() == 200, ((ObsFSFile) response).getObjectUrl());
                    }
                } catch (ObsException e) {
                    LogUtil.i("PutObject", "Response Code: " + e.getResponseCode());
                    LogUtil.i("PutObject", "Error Message: " + e.getErrorMessage());

                    LogUtil.i("PutObject", "Error Code:    " + e.getErrorCode());
                    LogUtil.i("PutObject", "Request ID:    " + e.getErrorRequestId());
                    LogUtil.i("PutObject", "Host ID:       " + e.getErrorHostId());
                    if (null != onUploadCallBackListener) {
                        onUploadCallBackListener.onCallBack(false, "");
                    }
                } catch (Exception e) {
                    LogUtil.i("PutObject", "Exception:     " + e.getMessage());
                    if (null != onUploadCallBackListener) {
                        onUploadCallBackListener.onCallBack(false, "");
                    }
                } finally {
                    if (obsClient != null) {
                        try {
                            obsClient.close();
                        } catch (IOException e) {
                            LogUtil.i("PutObject", "IOException:     " + e.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Like the first upload, but under the avatar prefix; the key is built the same way from time,
     * a random number and the extension.
     */
    public void uploadAvatar(final String filePath, final OnUploadCallBackListener onUploadCallBackListener) {
        HandlerUtils.run(new Runnable() {
            @Override
            public void run() {
                String[] split = filePath.split("\\.");
                String objectKey = OBJECT_KEY_AVATAR_PREFIX + System.currentTimeMillis() + (int) (Math.random() * 10000) + "." + split[split.length - 1];

                ObsClient obsClient = null;
                try {
                    obsClient = new ObsClient(AK, SK, ENDPOINT);

                    PutObjectRequest request = new PutObjectRequest();
                    request.setBucketName(BUCKET_NAME);
                    request.setObjectKey(objectKey);
                    request.setFile(new File(filePath));
                    request.setAcl(AccessControlList.REST_CANNED_PUBLIC_READ);
                    HeaderResponse response = obsClient.putObject(request);
                    if (null != onUploadCallBackListener) {
                        onUploadCallBackListener.onCallBack(response.getStatusCode() == 200, ((ObsFSFile) response).getObjectUrl());
                    }
                } catch (ObsException e) {
                    LogUtil.i("PutObject", "Response Code: " + e.getResponseCode());
                    LogUtil.i("PutObject", "Error Message: " + e.getErrorMessage());

                    LogUtil.i("PutObject", "Error Code:    " + e.getErrorCode());
                    LogUtil.i("PutObject", "Request ID:    " + e.getErrorRequestId());
                    LogUtil.i("PutObject", "Host ID:       " + e.getErrorHostId());
                    if (null != onUploadCallBackListener) {
                        onUploadCallBackListener.onCallBack(false, "");
                    }
                } catch (Exception e) {
                    LogUtil.i("PutObject", "Exception:     " + e.getMessage());
                    if (null != onUploadCallBackListener) {
                        onUploadCallBackListener.onCallBack(false, "");
                    }
                } finally {
                    if (obsClient != null) {
                        try {
                            obsClient.close();
                        } catch (IOException e) {
                            LogUtil.i("PutObject", "IOException:     " + e.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Like uploadAvatar, but the key goes under the chat prefix.
     */
    public void uploadChatCover(final String filePath, final OnUploadCallBackListener onUploadCallBackListener) {
        HandlerUtils.run(new Runnable() {
            @Override
            public void run() {
                String[] split = filePath.split("\\.");
                String objectKey = OBJECT_KEY_CHAT_PREFIX + System.currentTimeMillis() + (int) (Math.random() * 10000) + "." + split[split.length - 1];

                ObsClient obsClient = null;
                try {
                    obsClient = new ObsClient(AK, SK, ENDPOINT);

                    PutObjectRequest request = new PutObjectRequest();
                    request.setBucketName(BUCKET_NAME);
                    request.setObjectKey(objectKey);
                    request.setFile(new File(filePath));
                    request.setAcl(AccessControlList.REST_CANNED_PUBLIC_READ);
                    HeaderResponse response = obsClient.putObject(request);
                    if (null != onUploadCallBackListener) {
                        onUploadCallBackListener.onCallBack(response.getStatusCode() == 200, ((ObsFSFile) response).getObjectUrl());
                    }
                } catch (ObsException e) {
                    LogUtil.i("PutObject", "Response Code: " + e.getResponseCode());
                    LogUtil.i("PutObject", "Error Message: " + e.getErrorMessage());

                    LogUtil.i("PutObject", "Error Code:    " + e.getErrorCode());
                    LogUtil.i("PutObject", "Request ID:    " + e.getErrorRequestId());
                    LogUtil.i("PutObject", "Host ID:       " + e.getErrorHostId());
                    if (null != onUploadCallBackListener) {
                        onUploadCallBackListener.onCallBack(false, "");
                    }
                } catch (Exception e) {
                    LogUtil.i("PutObject", "Exception:     " + e.getMessage());
                    if (null != onUploadCallBackListener) {
                        onUploadCallBackListener.onCallBack(false, "");
                    }
                } finally {
                    if (obsClient != null) {
                        try {
                            obsClient.close();
                        } catch (IOException e) {
                            LogUtil.i("PutObject", "IOException:     " + e.getMessage());
                        }
                    }
                }
            }
        });
    }

    /**
     * Uploads crash-log bytes as a text object. Its key is built from the crash log name, a
     * time-based folder, the app name and a phone-based file name. The phone comes from
     * editBoxPhone when it is non-empty, else userPhone, else "unknown". These values are computed
     * on the calling thread before the task is handed off, so they reflect the moment of the call.
     */
    public void uploadExceptionLog(final byte[] content, String editBoxPhone, String userPhone, final String sdkCrashLogName, final OnUploadCallBackListener onUploadCallBackListener, ObsProgressCallback<PutObjectRequest> callback) {
        // One timestamp feeds both the folder and the file name, so the two always agree.
        long time = System.currentTimeMillis();
        final String userinfos;
        if (TextUtils.isEmpty(editBoxPhone)) {
            userinfos = userPhone;
        } else {
            userinfos = editBoxPhone;
        }
        // TextUtils.isEmpty treats null and "" alike, so an empty userPhone here also becomes
        // "unknown".
        String phone = TextUtils.isEmpty(userinfos) ? "unknown" : userinfos;
        final String dir = Tools.getTimeFormat(time);
        final String fileName = phone + "_" + Tools.getTimeFormatSSS(time) + ".txt";
        String appName = CommonTools.getAppName(BaseApplication.app);
        // The app name gets the same fallback: null or empty becomes "unknown".
        final String finalAppName = TextUtils.isEmpty(appName) ? "unknown" : appName;
        LogUtil.i("PutObject-before");
        HandlerUtils.run(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("PutObject-getSdkCrashLogName:" + sdkCrashLogName);
                // Unlike the other methods, this key has no action prefix and starts at
                // "exception/". For example, crash log name "sdk", folder "d", app "App" and file
                // "u_t.txt" give "exception/sdk/d/App/u_t.txt".
                String objectKey = "exception/" + sdkCrashLogName + "/" + dir + "/" + finalAppName + "/" + fileName;
                LogUtil.i("PutObject-start:" + objectKey);
                ObsClient obsClient = null;
                try {
                    obsClient = new ObsClient(AK, SK, ENDPOINT);

                    PutObjectRequest request = new PutObjectRequest();
                    request.setBucketName(BUCKET_NAME);
                    request.setObjectKey(objectKey);
                    // The bytes are sent from memory, so no file is needed. A null content makes
                    // this constructor throw, which the generic catch turns into a false callback.
                    InputStream input = new ByteArrayInputStream(content);
                    request.setInput(input);
                    // The object is private, unlike the public-read images, so the returned URL
                    // cannot be read without credentials.
                    request.setAcl(AccessControlList.REST_CANNED_PRIVATE);
                    HeaderResponse response = obsClient.putObject(request);
                    // The status is logged before the listener runs, so it appears even when no
                    // listener is given.
                    LogUtil.i("PutObject-response:" + response.getStatusCode());
                    if (null != onUploadCallBackListener) {
                        onUploadCallBackListener.onCallBack(response.getStatusCode() == 200, ((ObsFSFile) response).getObjectUrl());
                    }
                } catch (ObsException e) {
                    LogUtil.i("PutObject", "Response Code: " + e.getResponseCode());
                    LogUtil.i("PutObject", "Error Message: " + e.getErrorMessage());

                    LogUtil.i("PutObject", "Error Code:    " + e.getErrorCode());
                    LogUtil.i("PutObject", "Request ID:    " + e.getErrorRequestId());
                    LogUtil.i("PutObject", "Host ID:       " + e.getErrorHostId());
                    if (null != onUploadCallBackListener) {
                        onUploadCallBackListener.onCallBack(false, "");
                    }
                } catch (Exception e) {
                    LogUtil.i("PutObject", "Exception:     " + e.getMessage());
                    if (null != onUploadCallBackListener) {
                        onUploadCallBackListener.onCallBack(false, "");
                    }
                } finally {
                    if (obsClient != null) {
                        try {
                            obsClient.close();
                        } catch (IOException e) {
                            // Same close handling as the other methods: the result has already
                            // been reported, so a close error only reaches the log.
                            LogUtil.i("PutObject", "IOException:     " + e.getMessage());
                        }
                    }
                }
            }
        });
    }
}
