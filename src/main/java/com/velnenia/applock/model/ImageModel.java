package com.velnenia.applock.model;

/**
 * A picture on the device.
 */
public class ImageModel {

	private final String path;

	public ImageModel(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
