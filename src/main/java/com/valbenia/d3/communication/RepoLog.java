package com.valbenia.d3.communication;

import com.valbenia.build.EBXInternalAPI;

/**
 * Information relative to repository.
 */
@EBXInternalAPI
public interface RepoLog
{

    /**
     * @return The repository identifier.
     */
    public String getRepositoryId();

    /**
     * @return The repository label or null if not supplied by imported XML.
     */
    public String getRepositoryLabel();

}
