/*
 * Writes log lines only while isDebug is true, tagged with the caller's source file name and
 * prefixed with the caller's method and line number. Each level method captures the current stack,
 * has getLogInfo copy the caller's frame into three static fields, and then formats the message
 * from those fields in createLog. The fields are shared by every call, so all the public methods
 * are static synchronized on the class lock, which keeps one caller's frame details from mixing
 * with another's between capture and printing.
 */
package com.dordatec.core.util;

import android.util.Log;

/**
 * 日志输出工具类
 */
public class AppLogUtils {

    /**
     * Defaults to false, so nothing is logged until something sets it to true.
     */
    public static boolean isDebug;

    private static String className;        //类名
    private static String methodName;       //方法名
    private static int lineNumber;          //行数

    private static void getLogInfo(StackTraceElement[] sts){
        if(!isDebug)
            return;
        className = sts[1].getFileName();
        methodName = sts[1].getMethodName();
        lineNumber = sts[1].getLineNumber();
    }

    public static synchronized void i(String msg) {
        if(!isDebug)
            return;
        // The Throwable is never thrown; it is created only to read the current call stack.
        StackTraceElement[] sts = new Throwable().getStackTrace();
        getLogInfo(sts);
        Log.i(className, createLog(msg));
    }

    public static synchronized void v(String msg) {
        if(!isDebug)
            return;
        StackTraceElement[] sts = new Throwable().getStackTrace();
        getLogInfo(sts);
        Log.v(className, createLog(msg));
    }

    public static synchronized void d(String msg) {
        if(!isDebug)
            return;
        StackTraceElement[] sts = new Throwable().getStackTrace();
        getLogInfo(sts);
        Log.d(className, createLog(msg));
    }

    public static synchronized void w(String msg) {
        if(!isDebug)
            return;
        StackTraceElement[] sts = new Throwable().getStackTrace();
        getLogInfo(sts);
        Log.w(className, createLog(msg));
    }

    public static synchronized void e(String msg) {
        if(!isDebug)
            return;
        StackTraceElement[] sts = new Throwable().getStackTrace();
        getLogInfo(sts);
        Log.e(className, createLog(msg));
    }

    /** 重新组织日志内容，将行号一并打印出来 */
    private static String createLog(String log){
        // For the example above this gives "onCreate(MainActivity.java:40)msg", with no separator
        // between the closing parenthesis and the message.
        return methodName + "(" + className + ":" + lineNumber +")" + log ;
    }


}
