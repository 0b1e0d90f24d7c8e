package com.teltavo.simplelauncher.database;

/**
 * One home tile as AppLoader stores it: its number, the name shown under it, and its key,
 * either a bare package name or a "|" list of "activity##package" candidates.
 */
public class AppEntry {
	private int tileNo;
	private String appName;
	private String packageName;

	public int getTileNo() {
		return tileNo;
	}

	public void setTileNo(int tileNo) {
		this.tileNo = tileNo;
	}

	public String getLabel() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * The activity of the first "activity##package" candidate, or null for a bare package name.
	 */
	public String getActivityName() {
		if (packageName == null || !packageName.contains("##")) {
			return null;
		}
		return packageName.split("\\|")[0].split("##")[0];
	}
}
