/*
 * Plain entity with only a nullable id, which stays null until an insert assigns a row id.
 */
package com.velnenia.applock.data;

/**
 * Entity of WIFILockManagerDao, holding only its id.
 */
public class WIFILockManager {

	private Long id;

	public WIFILockManager() {
	}

	public WIFILockManager(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
