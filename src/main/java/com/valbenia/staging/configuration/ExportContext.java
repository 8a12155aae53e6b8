/*
 * Bundle passed to ExportHandler.handleExport. It extends the session and repository of
 * HandlerContext with the domain's unique name, label and description, and with an input stream
 * over the archive together with its size. All values are set once in the constructor and exposed
 * through getters.
 */
package com.valbenia.staging.configuration;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.Repository;
import com.valbenia.service.Session;

import java.io.InputStream;

@EBXInternalAPI
public final class ExportContext extends HandlerContext {

    private final String domainUniqueName;

    private final String domainLabel;

    private final String domainDescription;

    /**
     * The getter hands out this same stream, and this class neither opens nor closes it.
     */
    private final InputStream archiveInputStream;

    /**
     * This is a boxed Long, so it can be null; the constructor stores whatever it is given without
     * checking.
     */
    private final Long archiveSize;

    public ExportContext(Session session,
                         Repository repository,
                         String domainUniqueName,
                         String domainLabel,
                         final String domainDescription,
                         InputStream archiveInputStream,
                         Long archiveSize) {

        super(session, repository);

        this.domainUniqueName = domainUniqueName;
        this.domainLabel = domainLabel;
        this.domainDescription = domainDescription;
        this.archiveInputStream = archiveInputStream;

        this.archiveSize = archiveSize;

    }

    public Long getArchiveSize() {
        return archiveSize;
    }

    public String getDomainUniqueName() {
        return domainUniqueName;
    }

    public InputStream getArchiveInputStream() {
        return archiveInputStream;
    }

    public String getDomainLabel() {
        return domainLabel;
    }

    public String getDomainDescription() {
        return domainDescription;
    }

}
