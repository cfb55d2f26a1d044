/*
 * Stores the running Application in a static field; app stays null until onCreate runs.
 */
package cn.valnonix.paysdk.servicebase.base;

import android.app.Application;

/**
 * 应用基类，保存全局Application供工具类使用
 */
public class BaseApplication extends Application {

    public static Application app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
