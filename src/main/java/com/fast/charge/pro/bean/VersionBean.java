package com.fast.charge.pro.bean;

/** The update server's answer: ret 200 on success, msg the latest versionCode. */
public class VersionBean {
	public int ret;
	public int msg;
}
