/*
 * Lists the aria-haspopup values, each constant holding the exact attribute text to write.
 */
package com.valbenia.ui;

import com.valbenia.build.EBXInternalAPI;

/**
 * All possible values for the attribute aria-haspopup.
 */
@EBXInternalAPI
public enum UIAttributeAriaHasPopupType {
	FALSE("false"), TRUE("true"), MENU("menu"), LISTBOX("listbox"), TREE("tree"), GRID("grid"), DIALOG("dialog");

	private final String type;

	private UIAttributeAriaHasPopupType(String type) {
		this.type = type;
	}

	/**
	 * Returns the lowercase attribute text rather than the constant name, so MENU gives "menu".
	 */
	public String getType() {
		return this.type;
	}
}
