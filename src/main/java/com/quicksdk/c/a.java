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
  private static final String b = "BaseLib U";
  private String g = "";
  private boolean e = false;
  private boolean f = false;
  private Handler d;
  private Activity c;
  private int h = 0;
  private int i = 0;
  public String a_3 = "";


  public a(Activity paramActivity, Handler paramHandler)
  {
    this.c = paramActivity;
    this.d = paramHandler;

    this.g = d();
  }

  private void e()
  {
    File localFile = new File(this.g, this.a_3);

    if (localFile.exists()) {
      localFile.delete();
    }
  }

  public final void a()
  {
    f = true;
  }

  public final void a(final String url,final String fileName)
  {
    if(e){
      return;
    }

    new Thread(){
      public final void run(){
        try{
          a.this.e = true;

          a.this.a_3 = (String.valueOf(System.currentTimeMillis()) + ".apk");

          HttpURLConnection localHttpURLConnection = (HttpURLConnection)new URL(url).openConnection();
          localHttpURLConnection.setRequestProperty("Accept-Encoding", "identity");
          localHttpURLConnection.connect();

          int length = localHttpURLConnection.getContentLength();

          a.this.h = (length / 1024 / 1024);

          // total length
          a.this.d.sendMessage(a.this.d.obtainMessage(2));

          InputStream localInputStream = localHttpURLConnection.getInputStream();

          File localFile = new File(a.this.g, a.this.a_3);

          FileOutputStream localFileOutputStream = new FileOutputStream(localFile);

          // total dowanload size
          int totalRead = 0;
          byte[] arrayOfByte = new byte[512];
          while(true){
            int readSize = localInputStream.read(arrayOfByte);

            totalRead += Math.max(readSize, 0);
            a.this.i = (totalRead / 1024 / 1024);

            // downloaded size
            a.this.d.sendMessage(a.this.d.obtainMessage(3));

            if (readSize <= 0) {
              localFile.renameTo(new File(a.this.g, fileName));

              // finish
              a.this.d.sendEmptyMessage(5);

              break;
            }

            localFileOutputStream.write(arrayOfByte, 0, readSize);

            if (a.this.f) {
              break;
            }
          }

          if (a.this.f) {
            a.this.e();
            a.this.f = false;
            // cancel
            a.this.d.sendEmptyMessage(6);
          }

          localFileOutputStream.close();
          localInputStream.close();
          return;

        }catch(Exception localException){
          Log.e("BaseLib U", "beginDownload ex");
          ExUtils.printThrowableInfo(localException);
          Handler localHandler = a.this.d;
          localHandler.sendMessage(localHandler.obtainMessage(4, localException.getMessage()));

          a.this.e();
        }finally{
          Log.d("BaseLib U", "download finish");
          a.this.e = false;
        }
      }

    }.start();

  }


  public final int b()
  {
    return this.i;
  }

  public final int c()
  {
    return this.h;
  }

  public final String d()
  {
    String str = "/gameApk/" + AppConfig.getInstance().getProductCode();
    String path;
    if (Environment.getExternalStorageState().equals("mounted")){
      path = Environment.getExternalStorageDirectory() + str;
    }
    else{
      path = c.getCacheDir() + str;
    }
    File localFile = new File(path);
    if (!localFile.exists())
    {
      localFile.mkdirs();
    }

    Log.e("quicksdk","path:"+ path);

    return path;

  }
}
