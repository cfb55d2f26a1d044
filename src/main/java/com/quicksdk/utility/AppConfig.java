package com.quicksdk.utility;

import java.io.InputStream;
import java.util.Properties;

/**
 * Settings the app carries in quicksdk.properties at the root of its classpath.
 */
public final class AppConfig
{
  private static AppConfig a;
  private final Properties b = new Properties();

  private AppConfig()
  {
    try (InputStream localInputStream = AppConfig.class.getResourceAsStream("/quicksdk.properties")) {
      if (localInputStream != null) {
        this.b.load(localInputStream);
      }
    } catch (Exception localException) {
      com.quicksdk.ex.ExUtils.printThrowableInfo(localException);
    }
  }

  public static synchronized AppConfig getInstance()
  {
    if (a == null) {
      a = new AppConfig();
    }
    return a;
  }

  public final String getProductCode()
  {
    return this.b.getProperty("product_code", "");
  }
}
