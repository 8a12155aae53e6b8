/*
 * Base class for the pages of the manage service. Each hook is a no-op that a page overrides as
 * needed; PprManageService calls cleanObjectContext on the outgoing page, setupObjectContext on
 * the current one, and then setupDisplay. The event helper wraps a fixed outcome into a
 * UserServiceEvent, so a page can raise outcomes that PprManageService turns into page changes.
 */
package com.valbenia.ui.perspective.preferences.recommended;

import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserServiceDisplayConfigurator;
import com.valbenia.userservice.UserServiceEvent;
import com.valbenia.userservice.UserServiceEventContext;
import com.valbenia.userservice.UserServiceEventOutcome;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServicePane;
import com.valbenia.userservice.UserServiceSetupDisplayContext;
import com.valbenia.userservice.UserServiceSetupObjectContext;

abstract class PprManageServicePage implements UserServicePane{

	public PprManageServicePage() {
		
	}
	
	public void setupObjectContext(final UserServiceSetupObjectContext<TableViewEntitySelection> aContext, final UserServiceObjectContextBuilder aBuilder) {
		
	}

	public void cleanObjectContext(final UserServiceSetupObjectContext<TableViewEntitySelection> aContext, final UserServiceObjectContextBuilder aBuilder) {
		
	}

	public void setupDisplay(UserServiceSetupDisplayContext<TableViewEntitySelection> aContext, UserServiceDisplayConfigurator aConfigurator) {
		
	}
	
	// ===========================================================
	protected static final UserServiceEvent event(final UserServiceEventOutcome anOutcome) {
		// The event ignores its context and always returns the captured outcome.
		return new UserServiceEvent() {
			@Override
			public UserServiceEventOutcome processEvent(UserServiceEventContext aContext) {
				return anOutcome;
			}
		};
	}

}
