/*
 * Holds the shared string keys of the REST layer: JSON field names, query parameter names and some
 * of their accepted values. The interface is package-private, so only this package can reach these
 * constants.
 */
package com.valbenia.dataservices.rest;

interface RestCommonConstants {

    String KEY_LEVEL = "level";
    String KEY_TABLE_PATH = "tablePath";
    String KEY_FOREIGN_KEY = "foreignKey";
    String KEY_DETAILS = "details";

    String CONTENT = "content";
    String COUNT = "count";
    String DATASPACE = "dataspace";
    String DATASET = "dataset";
    String MESSAGE = "message";
    String PRIMARY_KEY = "primaryKey";
    String PAGINATION = "pagination";
    String PATH_IN_DATASET = "pathInDataset";
    String PATH_IN_RECORD = "pathInRecord";
    String LABEL = "label";

    String NEXT_PAGE = "nextPage";
    String UNBOUNDED = "unbounded";
    String TYPE = "type";

    String BLOCKS_COMMIT = "blocksCommit";
    String ROWS = "rows";

    /**
     * The PARAM_ names are query parameter names, as distinct from the response field keys above.
     */
    String PARAM_PAGE_SIZE = "pageSize";
    String PARAM_PAGE_ACTION = "pageAction";
    @Deprecated
    String PARAM_INDENT = "indent";

    /**
     * Prefixed form of the deprecated indent parameter just above.
     */
    String PARAM_EBX_INDENT = "ebx-indent";
    String PARAM_INCLUDE_DETAILS = "includeDetails";
    //---------------------For Value Labels -------
    String PARAM_INCLUDE_LABEL = "includeLabel";
    /**
     * The yes, no and all values belong to the includeLabel parameter declared just above them.
     */
    String VALUE_INCLUDE_LABEL_YES = "yes";
    String VALUE_INCLUDE_LABEL_NO = "no";
    String VALUE_INCLUDE_LABEL_ALL = "all";
    String VALUE_EBX_ALL = "ebx-all";
    String HISTORY_DETAILS = "historyDetails";
    /**
     * @deprecated not use
     */
    @Deprecated
    String KEY_SEVERITY = "severity";
    String CODE = "code";
    String HISTORY_OPERATION_CODE = "ebx-operationCode";
}
