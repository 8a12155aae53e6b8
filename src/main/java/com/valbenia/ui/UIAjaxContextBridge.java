/*
 * Exposes the servlet request behind an ajax context through that context's builder.
 */
package com.valbenia.ui;

import javax.servlet.http.HttpServletRequest;

public final class UIAjaxContextBridge {
	public static HttpServletRequest getServletRequest(UIAjaxContext ajaxContext) {
		// The cast throws ClassCastException for any context that does not extend
		// UIAjaxContextAbstract.
		return ((UIAjaxContextAbstract) ajaxContext).getBuilder().getRequest();

	}
}
