/*
 * Downloads an APK from a URL on a new thread and reports progress to the caller's Handler by
 * message code: 2 once the length is known, 3 after each read, 5 on completion, 6 on cancellation,
 * and 4 with the error text on failure. a(url, fileName) starts a download unless one is already
 * running, and a() asks for cancellation, which the loop checks after each written buffer. b() and
 * c() give the downloaded and total sizes in whole megabytes, for use when those messages arrive.
 * The file is written under a timestamp name and renamed to fileName only when the stream ends.
 */
package com.quicksdk.c;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.quicksdk.ex.ExUtils;
import com.quicksdk.utility.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class a
{
  private static final String TAG = "BaseLib U";
  /**
   * Set once in the constructor from d().
   */
  private String downloadDir = "";
  private boolean isDownloading = false;
  private boolean isCancelled = false;
  private Handler handler;
  private Activity activity;
  private int totalSizeMb = 0;
  private int downloadedSizeMb = 0;
  /**
   * Temporary file name, "<millis>.apk", which deleteTempFile also uses.
   */
  public String a_3 = "";


  public a(Activity activity, Handler handler)
  {
    this.activity = activity;
    this.handler = handler;

    // d() reads the activity field, so activity must be assigned before this call.
    this.downloadDir = d();
  }

  private void deleteTempFile()
  {
    File file = new File(downloadDir, a_3);

    if (file.exists()) {
      file.delete();
    }
  }

  public final void a()
  {
    isCancelled = true;
  }

  public final void a(final String url,final String fileName)
  {
    if(isDownloading){
      return;
    }

    new Thread(){
      public final void run(){
        try{
          isDownloading = true;

          a_3 = (String.valueOf(System.currentTimeMillis()) + ".apk");

          HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
          connection.setRequestProperty("Accept-Encoding", "identity");
          connection.connect();

          int length = connection.getContentLength();

          // Integer division truncates; 5,000,000 bytes gives 4, and an unknown length of -1 gives
          // 0.
          totalSizeMb = (length / 1024 / 1024);

          // total length
          handler.sendMessage(handler.obtainMessage(2));

          InputStream in = connection.getInputStream();

          File file = new File(downloadDir, a_3);

          FileOutputStream out = new FileOutputStream(file);

          // total dowanload size
          int totalRead = 0;
          byte[] buffer = new byte[512];
          while(true){
            // read returns -1 at the end of the stream.
            int readSize = in.read(buffer);

            // Math.max keeps the final -1 from lowering the total.
            totalRead += Math.max(readSize, 0);
            downloadedSizeMb = (totalRead / 1024 / 1024);

            // downloaded size
            handler.sendMessage(handler.obtainMessage(3));

            if (readSize <= 0) {
              // The result of renameTo is not checked, and message 3 has already been sent once
              // more just above.
              file.renameTo(new File(downloadDir, fileName));

              // finish
              handler.sendEmptyMessage(5);

              break;
            }

            out.write(buffer, 0, readSize);

            // Cancellation is checked after the write, so the buffer just read is still written to
            // the file.
            if (isCancelled) {
              break;
            }
          }

          if (isCancelled) {
            // After a completed rename, the temporary name no longer exists and nothing is
            // deleted.
            deleteTempFile();
            // The flag is reset so the next download does not stop at once.
            isCancelled = false;
            // cancel
            handler.sendEmptyMessage(6);
          }

          out.close();
          in.close();
          return;

        }catch(Exception e){
          Log.e(TAG, "beginDownload ex");
          ExUtils.printThrowableInfo(e);
          // Message 4 carries e.getMessage() as its obj.
          handler.sendMessage(handler.obtainMessage(4, e.getMessage()));

          deleteTempFile();
        }finally{
          Log.d(TAG, "download finish");
          // Runs on every path, so another download can start after success, cancellation or
          // failure.
          isDownloading = false;
        }
      }

    }.start();

  }


  public final int b()
  {
    return downloadedSizeMb;
  }

  public final int c()
  {
    return totalSizeMb;
  }

  public final String d()
  {
    String str = "/gameApk/" + AppConfig.getInstance().getProductCode();
    String path;
    // "mounted" is the value of Environment.MEDIA_MOUNTED.
    if (Environment.getExternalStorageState().equals("mounted")){
      path = Environment.getExternalStorageDirectory() + str;
    }
    else{
      path = activity.getCacheDir() + str;
    }
    File file = new File(path);
    if (!file.exists())
    {
      // The result of mkdirs is ignored; the path is returned even if the directory could not be
      // created.
      file.mkdirs();
    }

    Log.e("quicksdk","path:"+ path);

    return path;

  }
}
