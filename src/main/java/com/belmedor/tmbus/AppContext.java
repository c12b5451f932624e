/*
 * On start-up, after the base class set-up, stores a static instance, starts location updates and
 * starts the init service.
 */
package com.belmedor.tmbus;

import com.belmedor.base.util.LocationUtil;
import com.belmedor.libraryapplication.BaseApplication;
import com.belmedor.tmbus.service.InitService;

/**
 * 应用入口：在库的 BaseApplication（xUtils 初始化）之上开启定位，并启动初始化服务
 * （拉取系统参数、到期前刷新登录令牌）。
 */
public class AppContext extends BaseApplication {

    private static AppContext instance;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so getInstance returns null until the application's onCreate has run.
        instance = this;
        LocationUtil.getInstance(this).startLoction();
        InitService.start(this);
    }
}
