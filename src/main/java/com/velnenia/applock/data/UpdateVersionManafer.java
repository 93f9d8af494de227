/*
 * Plain entity whose only field is a nullable id, null until a row id is assigned on insert.
 */
package com.velnenia.applock.data;

/**
 * Entity of UpdateVersionManaferDao, holding only its id.
 */
public class UpdateVersionManafer {

	private Long id;

	public UpdateVersionManafer() {
	}

	public UpdateVersionManafer(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
