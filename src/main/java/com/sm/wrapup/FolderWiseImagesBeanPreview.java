/*
 * Groups preview images under one folder name for an album list.
 */
package com.sm.wrapup;

import com.velnenia.applock.model.ImageModel;

import java.util.ArrayList;

public class FolderWiseImagesBeanPreview {
	public String folderName = "";
	public ArrayList<ImageModel> arImageModels = new ArrayList<ImageModel>();
}
