/*
 * Record of one hidden picture, matching a hide_image row by id. folderName is the only field that
 * can change after construction.
 */
package com.velnenia.applock.data;

/**
 * A hidden picture: where it was and where it is now.
 */
public class HideImage {

	private final long id;
	private final String oldPathUrl;
	private final String newPathUrl;
	/**
	 * Not set by the constructor; it stays null until setFolderName is called.
	 */
	private String folderName;

	public HideImage(long id, String oldPathUrl, String newPathUrl) {
		this.id = id;
		this.oldPathUrl = oldPathUrl;
		this.newPathUrl = newPathUrl;
	}

	public long getId() {
		return id;
	}

	public String getOldPathUrl() {
		return oldPathUrl;
	}

	public String getNewPathUrl() {
		return newPathUrl;
	}

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}
}
