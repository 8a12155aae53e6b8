/*
 * Holds shared staging constants: the default import mode, the names of the archive entries for
 * the dataspace, the dataset and the tables, and predicates that pick attachments by their media
 * type.
 */
package com.valbenia.staging;

import com.valbenia.build.EBXInternalAPI;
import com.valbenia.service.ImportSpecMode;
import com.valbenia.staging.domain.StagingAttachment;

import java.util.function.Predicate;

import javax.ws.rs.core.MediaType;

/**
 * All Staging constants
 */
@EBXInternalAPI
public final class StgConstants {

    /**
     * The Mode is set to {@link ImportSpecMode#UPDATE_OR_INSERT} by default for import.
     */
    public static final ImportSpecMode DEFAULT_IMPORT_MODE = ImportSpecMode.UPDATE_OR_INSERT;

    /**
     * Name of the archive entry, if any, containing the dataspace.
     */
    public static final String DATASPACE_KEY = "Dataspace";

    /**
     * Name of the archive entry, if any, containing the dataset.
     */
    public static final String DATASET_KEY = "Dataset";

    /**
     * Prefix name for all archive entry, containing the data table.
     */
    public static final String PATH_IN_DATASET_KEY = "PathInDataset";

    /**
     * Attachment filters definition used in the staging module
     */
    @EBXInternalAPI
    public static class AttachmentFilters {

        /**
         * Matches only when the attachment's media type equals application/xml in type, subtype
         * and parameters, so a value that carries a charset parameter does not match.
         */
        public static final Predicate<StagingAttachment> XML_FILTER = attachment -> attachment.getMediaType().equals(MediaType.APPLICATION_XML_TYPE);
        /**
         * Same rule for application/json: any parameter on the attachment's media type makes the
         * filter reject it.
         */
        public static final Predicate<StagingAttachment> JSON_FILTER = attachment -> attachment.getMediaType().equals(MediaType.APPLICATION_JSON_TYPE);
    }
}
