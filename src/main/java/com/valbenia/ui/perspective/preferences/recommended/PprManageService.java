/*
 * A user service on a table view that runs as a small page state machine with list, create and
 * update pages. processEventOutcome maps page outcomes to page changes. changePage records the
 * outgoing page, and the next setupObjectContext call lets that page clean its object context
 * before the new current page sets up its own. setupDisplay then hands the title, help link and
 * content pane to the current page.
 */
package com.valbenia.ui.perspective.preferences.recommended;

import com.valbenia.i18n.LinkToDocumentation;
import com.valbenia.i18n.LinksToDocumentationAdvanced;
import com.valbenia.i18n.PpvMessages;
import com.valbenia.ui.UIFormLabelSpec;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserService;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServiceProcessEventOutcomeContext;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;
import com.valbenia.userservice.UserServiceValidateContext;

public final class PprManageService implements UserService<TableViewEntitySelection> {
	
	/**
	 * Page shown now; it is first set on the initial display, and later calls use it without a
	 * null check.
	 */
	private PprManageServicePage currentPage;
	/**
	 * Page just left and still waiting for cleanObjectContext; it is reset to null after cleanup
	 * so the cleanup runs only once.
	 */
	private PprManageServicePage previousPage;
	
    @Override
	public void setupObjectContext(final UserServiceSetupObjectContext<TableViewEntitySelection> aContext, final UserServiceObjectContextBuilder aBuilder) {
		// On the first display the list page becomes current; previousPage then takes the old
		// currentPage, which is null, so no cleanup follows.
		if (aContext.isInitialDisplay()) {
			changePage(new PprManageServicePageList());
		}
		if (this.previousPage != null) {
			// The old page cleans up before the new page sets up, so both work on the same builder
			// in that order.
			this.previousPage.cleanObjectContext(aContext, aBuilder);
			this.previousPage = null;
		}
		this.currentPage.setupObjectContext(aContext, aBuilder);
	}
	
	@Override
	public void validate(UserServiceValidateContext<TableViewEntitySelection> aContext) {
		// Nothing to do
	}
	
	@Override
	public void setupDisplay(UserServiceSetupDisplayContext<TableViewEntitySelection> aContext, UserServiceDisplayConfigurator aConfigurator) {
		
		final LinkToDocumentation link = LinksToDocumentationAdvanced.ENGINE.ADMIN_FRONTEND_RECOMMENDEDPERSPECTIVES;
		String url = link.getURL(aConfigurator, aContext.getSession());
		aConfigurator.setTitle(new UIFormLabelSpec(PpvMessages.get_PerspectivesPreferences_Service_ManageRecommendedPerspectives_Label()));
		// The current page itself is the content pane, since every page is a UserServicePane.
		aConfigurator.setContent(this.currentPage);
		aConfigurator.setURLForContextualHelp(url);
		this.currentPage.setupDisplay(aContext, aConfigurator);
	}
	
	@Override
	public UserServiceEventOutcome processEventOutcome(UserServiceProcessEventOutcomeContext<TableViewEntitySelection> aContext, UserServiceEventOutcome anEventOutcome) {
		
		// Each handled outcome switches page and returns null rather than passing the outcome on;
		// any unhandled outcome is returned unchanged.
		if (anEventOutcome == PprManageServicePageList.Outcome.CREATE) {
			changePage(new PprManageServicePageCreate());
			return null;
		}
		if (anEventOutcome == PprManageServicePageList.Outcome.UPDATE) {
			// The cast assumes the list page is current whenever UPDATE arrives.
			final PprManageServicePageList listPage = (PprManageServicePageList) this.currentPage;
			// The selected profile is read from the list page before that page is replaced.
			final String selectedProfile = listPage.getSelectedProfile(aContext);
			changePage(new PprManageServicePageUpdate(selectedProfile));
			return null;
		}
		if (anEventOutcome == PprManageServicePageCreate.Outcome.SAVE) {
			final PprManageServicePageCreate savePage = (PprManageServicePageCreate) this.currentPage;
			// After a save, control goes to the update page for the newly created profile, so
			// creating leads straight into editing.
			final String createdProfile = savePage.getCreatedProfile();
			changePage(new PprManageServicePageUpdate(createdProfile));
			return null;
		}
		// Both close outcomes return to a fresh list page.
		if (anEventOutcome == PprManageServicePageCreate.Outcome.CLOSE || anEventOutcome == PprManageServicePageUpdate.Outcome.CLOSE) {
			changePage(new PprManageServicePageList());
			return null;
		}
		return anEventOutcome;
	}
	
	private void changePage(final PprManageServicePage aNewPage) {
		this.previousPage = this.currentPage;
		this.currentPage = aNewPage;
	}
	
}
