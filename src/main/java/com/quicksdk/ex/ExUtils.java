/*
 * Logs a throwable's stack trace at error level under the tag "BaseLib U".
 */
package com.quicksdk.ex;

import android.util.Log;

public final class ExUtils
{
  public static void printThrowableInfo(Throwable throwable)
  {
    Log.e("BaseLib U", Log.getStackTraceString(throwable));
  }
}
