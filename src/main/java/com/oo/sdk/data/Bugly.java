/*
 * Wraps the Bugly CrashReport SDK in an eagerly created singleton. It initialises the SDK with an
 * app key from the "bugly" placement map and forwards log lines and handled errors to it.
 */
package com.oo.sdk.data;

import android.content.Context;

import com.oo.sdk.utils.PlacementIdUtil;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {


    private static final Bugly bugly = new Bugly();

    private Bugly() {
    }

    public static Bugly getInstance() {
        return bugly;
    }

    public void init(Context context) {
        // 第三个参数为SDK调试模式开关
        String appKey = PlacementIdUtil.getPlacements(context, "bugly").get("app_key");
        CrashReport.initCrashReport(context, appKey, true);
    }

    /**
     * 在报告异常时添加一些附加数据
     */
    public void onBuglyLog(String tag, String str) {
        BuglyLog.d(tag, str);
    }


    /**
     * 异常上报
     */

    public void onBuglyException(String str) {
        // The Throwable is created here, so the reported stack trace points at this method and its
        // callers rather than where the message arose.
        CrashReport.postCatchedException(new Throwable(str));
    }


}
