package com.valbenia.teamup.api.impl;

import com.valbenia.service.Session;

/**
 * Manager for TeamUp Tag Catalogs
 *
 */
public final class TeamUpTagCatalogsManager {


    /**
     * Create an instance of {@link TeamUpTagCatalogsManager}
     *
     * @param aSession The user session
     */
    public TeamUpTagCatalogsManager(Session aSession) {
    }

}
