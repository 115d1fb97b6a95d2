/*
 * On a crash, logs the throwable, sends its full stack trace to Business.reportBug, waits one
 * second, and kills the process. getInstance only builds the handler; installing it is left to the
 * caller.
 */
package com.ixnolin.consignor.utils;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.ixnolin.consignor.user.Business.Business;
import com.ixnolin.consignor.user.contoller.Controller;

import java.io.PrintWriter;
import java.io.StringWriter;

import okhttp3.FormBody;

/**
 * 全局未捕获异常处理：用 reportBug 上报异常，留出发送的时间，再结束应用进程
 */
public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {

	private static MyExceptionHandler instance;
	private final Context mContext;

	private MyExceptionHandler(Context context) {
		mContext = context;
	}

	public static synchronized MyExceptionHandler getInstance(Context context) {
		// A different context replaces the single instance, so the newest context is used.
		if (instance == null || instance.mContext != context) {
			instance = new MyExceptionHandler(context);
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("MyExceptionHandler", "uncaught in " + thread.getName(), ex);
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		// The report includes the consignor id from SettingsPerf, the version name, or "" if it is
		// unknown, and the trace text. The result code is ignored.
		Business.getInstanc(mContext).reportBug(mContext, new FormBody.Builder().add("consignorId", SettingsPerf.getId(mContext))
				.add("version", ExampleUtil.GetVersion(mContext)).add("bugInfo", trace.toString()).build(), new Controller.DisplayCallback() {
			@Override
			public void displayResult(int code, Object obj) {
			}
		});
		try {
			// The kill follows after one second whether or not the report has finished.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// No earlier handler is called; the process just ends.
		Process.killProcess(Process.myPid());
	}
}
