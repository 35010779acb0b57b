/*
 * Carries a version-check response: the latest app version with its download location and release
 * time, the same three items for the system, and whether the system is current. Every value, the
 * flags included, is a String exposed both as a public field and through a getter and setter.
 */
package cn.org.ixravik.obj;

public class ShowBanben {

	public String Success;
	public String Message;
	/**
	 * Versions are plain strings and nothing here compares them; text order would rank 1.10 below
	 * 1.9.
	 */
	public String VersionLast;//app版本
	public String VersionUrl;//app下载地址
	public String VersionDate;//app发布时间
	public String SystemVersionLast;//系统版本
	public String SystemVersionUrl;//系统版本下载地址
	public String SystemVersionDate;//系统发布时间
	/**
	 * A string, not a boolean, so it must be tested by its text; nothing here converts it.
	 */
	public String IsNewSystemVersion;//是否是最新系统版本

	public String getSuccess() {
		return Success;
	}

	public void setSuccess(String success) {
		Success = success;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getVersionLast() {
		return VersionLast;
	}

	public void setVersionLast(String versionLast) {
		VersionLast = versionLast;
	}

	public String getVersionUrl() {
		return VersionUrl;
	}

	public void setVersionUrl(String versionUrl) {
		VersionUrl = versionUrl;
	}

	public String getVersionDate() {
		return VersionDate;
	}

	public void setVersionDate(String versionDate) {
		VersionDate = versionDate;
	}

	public String getSystemVersionLast() {
		return SystemVersionLast;
	}

	public void setSystemVersionLast(String systemVersionLast) {
		SystemVersionLast = systemVersionLast;
	}

	public String getSystemVersionUrl() {
		return SystemVersionUrl;
	}

	public void setSystemVersionUrl(String systemVersionUrl) {
		SystemVersionUrl = systemVersionUrl;
	}

	public String getSystemVersionDate() {
		return SystemVersionDate;
	}

	public void setSystemVersionDate(String systemVersionDate) {
		SystemVersionDate = systemVersionDate;
	}

	public String getIsNewSystemVersion() {
		return IsNewSystemVersion;
	}

	public void setIsNewSystemVersion(String isNewSystemVersion) {
		IsNewSystemVersion = isNewSystemVersion;
	}
}
