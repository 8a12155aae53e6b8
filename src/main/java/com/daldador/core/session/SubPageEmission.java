/*
 * A page emission marked as a sub-page that keeps a reference to the parent page it was created
 * from.
 */
package com.daldador.core.session;

import com.daldador.core.fsm.EventInstance;

public final class SubPageEmission extends PageEmission {

	private final PageEmission rootPage;

	protected SubPageEmission(PageEmission parentPage, EventInstance resultingFromEvent) {
		super(parentPage, resultingFromEvent);
		// The same parent is passed to the superclass and kept here as the root page.
		this.rootPage = parentPage;
	}

	@Override
	public boolean isSubPage() {
		return true;
	}

	public PageEmission getRootPage() {
		return this.rootPage;
	}
}
