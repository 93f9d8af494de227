/*
 * Groups hidden images under one folder name for an album list.
 */
package com.sm.wrapup;

import com.velnenia.applock.data.HideImage;

import java.util.ArrayList;

public class FolderWiseImagesBeanHide {
	public String folderName = "";
	public ArrayList<HideImage> arImageModels = new ArrayList<HideImage>();
}
