/*
 * Plain entity whose only field is a nullable id, filled from the row id after insert.
 */
package com.velnenia.applock.data;

/**
 * Entity of WIFILockInfoDao, holding only its id.
 */
public class WIFILockInfo {

	private Long id;

	public WIFILockInfo() {
	}

	public WIFILockInfo(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
