/*
 * Holds a version check answer as public Strings: the newest version, its download path and a
 * message. toString prints all three.
 */
package com.melrilia.puxinhome.app.bean;

public class VersionCtrl {

	public String lastVersion;

	public String versionDownloadPath;

	public String msg;

	@Override
	public String toString() {
		return "VersionCtrl [lastVersion=" + lastVersion
				+ ", versionDownloadPath=" + versionDownloadPath + ", msg="
				+ msg + "]";
	}
}
