/*
 * Loads quicksdk.properties from the classpath root once, on the first getInstance call, and
 * answers lookups from it. A missing resource or a read failure leaves the properties empty, so
 * the getters return their defaults.
 */
package com.quicksdk.utility;

import com.quicksdk.ex.ExUtils;

import java.io.InputStream;
import java.util.Properties;

/**
 * Settings the app carries in quicksdk.properties at the root of its classpath.
 */
public final class AppConfig
{
  private static AppConfig instance;
  private final Properties properties = new Properties();

  private AppConfig()
  {
    try (InputStream in = AppConfig.class.getResourceAsStream("/quicksdk.properties")) {
      if (in != null) {
        properties.load(in);
      }
    } catch (Exception e) {
      ExUtils.printThrowableInfo(e);
    }
  }

  public static synchronized AppConfig getInstance()
  {
    if (instance == null) {
      instance = new AppConfig();
    }
    return instance;
  }

  public final String getProductCode()
  {
    // Returns an empty string when either the key or the file is absent.
    return properties.getProperty("product_code", "");
  }
}
