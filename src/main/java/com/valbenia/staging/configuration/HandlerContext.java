/*
 * Carries the session and repository given to a handler. Both are fixed at construction, and
 * ExportContext extends this class with export-specific data.
 */
package com.valbenia.staging.configuration;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.Session;

@EBXInternalAPI
public class HandlerContext {

    private final Session session;

    private final Repository repository;

    public HandlerContext(final Session session, final Repository repository) {

        this.session = session;
        this.repository = repository;

    }

    public Session getSession() {
        return session;
    }

    public Repository getRepository() {
        return repository;
    }
}
