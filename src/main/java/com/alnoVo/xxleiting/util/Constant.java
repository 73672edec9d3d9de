/*
 * Holds shared strings: the name of the bundled APK asset and its copied file, a package name, and
 * the event and label names that GestureListener reports to TCAgent.
 */
package com.alnoVo.xxleiting.util;

public class Constant {
	
	//安装包相关信息
	//apk文件名
	public static String NAME_xx_APK = "alnoVo_beta_1.1.1_129.apk";
	public static String NAME_xx_PACKAGE = "com.alnoVo";
	
	//统计事件相关字段说明
	//指导页开始成功启动
	public static String EVENT_INIT_FINISHED = "应用启动成功";
	//指导页正常销毁，退出成功
	public static String EVENT_END_FINISHED = "应用退出成功";
	//点击安装成功
	public static String EVENT_INSTALL_SUCCEED = "安装叉叉助手成功";
	//安装失败
	public static String EVENT_EXCEPTION = "操作失败";
	/**
	 * These labels go under EVENT_EXCEPTION as the second argument of TCAgent.onEvent.
	 */
	public static String LABEL_EXCEPTION_NO_SD = "安装时检测不到sd卡";
	public static String LABEL_EXCEPTION_COPY_APK = "复制apk文件出错了";
}
