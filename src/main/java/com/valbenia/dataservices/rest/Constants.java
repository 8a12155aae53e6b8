/*
 * Holds the fixed string and int values of the REST API, split into nested interfaces by area:
 * procedure context, admin, auth, errors, metadata, constraints, reports, data, health, history,
 * pagination, dataspaces and selectors. Every field is initialized from a literal or from another
 * constant, so there is no state and no call order. Fields in an interface are implicitly public,
 * static and final, and nested interfaces are implicitly static. Several areas reuse the same
 * literal under different names, and Admin.KEY_CONTENT is tied to Data.KEY_CONTENT. Because these
 * are compile-time constants, classes compiled against them keep the old text until they are
 * rebuilt.
 */
package com.valbenia.dataservices.rest;

import com.valbenia.build.EBXPublicAPI;

/**
 * Enumeration of the constants for the REST API.
 *
 */
@EBXPublicAPI
public interface Constants {

  /**
   * KEY_INPUT_PARAMETER_NAME and KEY_INPUT_PARAMETER_VALUE hold the generic literals "name" and
   * "value". These are the same text as Meta.KEY_NAME, so the literal alone does not tell which
   * group a name belongs to.
   */
  @SuppressWarnings("javadoc")
  @EBXPublicAPI
  public interface ProcedureContext {
    public final static String KEY_PROCEDURE_CONTEXT    = "procedureContext";
    public final static String KEY_INPUT_PARAMETERS     = "inputParameters";
    public final static String KEY_INPUT_PARAMETER_NAME  = "name";
    public final static String KEY_INPUT_PARAMETER_VALUE = "value";
    public final static String KEY_TRACKING_INFORMATION = "trackingInformation";
  }


  /**
   * The system information operation takes PARAM_SYSTEM_INFORMATION_MODE, and only two mode values
   * are declared for it: "flat" and "hierarchical". Any other mode text matches neither constant.
   */
  @SuppressWarnings("javadoc")
  @EBXPublicAPI
  public interface Admin {
    public final static String CATEGORY                        = "admin";
    public final static String KEY_BOOT_INFO_EBX               = "bootInfoEBX";
    public final static String KEY_BOOT_INFO_VM                = "bootInfoVM";
    /**
     * Initialized from Data.KEY_CONTENT rather than from a literal, so it always equals that field
     * ("content"). It stays a compile-time constant because its initializer is itself a constant
     * expression.
     */
    public final static String KEY_CONTENT                     = Data.KEY_CONTENT;
    /**
     * Unlike the other KEY_ fields in this group, its text is "n/a" rather than a camel-case name.
     */
    public final static String KEY_CONTENT_NA                  = "n/a";
    public final static String KEY_LABEL                       = "label";
    public final static String KEY_KEY                         = "key";
    public final static String KEY_REPOSITORY_INFO             = "repositoryInfo";
    public final static String PARAM_SYSTEM_INFORMATION_MODE   = "systemInformationMode";
    public final static String OPERATION_SYSTEM_INFORMATION    = "systemInformation";
    public final static String VALUE_SYSTEM_INFO_MODE_FLAT         = "flat";
    public final static String VALUE_SYSTEM_INFO_MODE_HIERARCHICAL = "hierarchical";
  }


  /**
   * Enumeration of the constants related to authentication.
   *
   */
  @SuppressWarnings("javadoc")
  @EBXPublicAPI
  public interface Auth {
    /**
     * KEY_PASSWORD and KEY_PASSWORD_NEW differ only by the "New" suffix ("password" vs
     * "passwordNew"), so each must be matched as exact text.
     */
    public final static String CATEGORY     = "auth";
    public final static String KEY_LOGIN    = "login";
    public final static String KEY_PASSWORD = "password";
    // New password when updating the password
    public final static String KEY_PASSWORD_NEW = "passwordNew";
    public final static String KEY_SPECIFIC = "specific";
    public final static String KEY_ACCESS_TOKEN       = "accessToken";
    public final static String KEY_TOKEN_TYPE         = "tokenType";
  }


  @SuppressWarnings("javadoc")
  @EBXPublicAPI
  public interface Error {
    public static final String KEY_CODE                   = "code";
    public static final String KEY_ERRORS                 = "errors";
    /** @deprecated use {@link #KEY_ERRORS_LEVEL} */
    @Deprecated
    public static final String KEY_ERRORS_SEVERITY        = "severity";
    /**
     * The replacement holds different text from the deprecated KEY_ERRORS_SEVERITY ("level" vs
     * "severity"). Switching constants therefore changes the name itself, not just the Java
     * identifier.
     */
    public static final String KEY_ERRORS_LEVEL           = "level";
    public static final String KEY_ERRORS_MESSAGE         = "message";
    public static final String KEY_ERRORS_DETAILS         = "details";

    /**
     * KEY_ERRORS_PATH_IN_DATASET, KEY_ERRORS_PATH_IN_RECORD and KEY_ERRORS_BLOCKS_COMMIT share
     * their text with ValidationReport, and the two paths also with Meta. They are declared
     * separately, so renaming one leaves the others unchanged.
     */
    public static final String KEY_ERRORS_USER_CODE       = "userCode";
    public static final String KEY_ERRORS_PATH_IN_DATASET = "pathInDataset";
    public static final String KEY_ERRORS_PATH_IN_RECORD  = "pathInRecord";
    public static final String KEY_ERRORS_ROW_INDEX       = "rowIndex";
    public static final String KEY_ERRORS_BLOCKS_COMMIT   = "blocksCommit";
  }


  @SuppressWarnings("javadoc")
  @EBXPublicAPI
  public interface Meta {

    /** @deprecated use {@link #PARAM_INCLUDE_METAMODEL} */
    @Deprecated
    public final static String PARAM_INCLUDE_META = "includeMeta";

    /**
     * Its text "includeMetamodel" differs from the deprecated "includeMeta", so the two are
     * distinct names, not aliases.
     */
    public final static String PARAM_INCLUDE_METAMODEL = "includeMetamodel";

    public final static String KEY_META = "meta";

    public final static String KEY_NAME                            = "name";
    public final static String KEY_LABEL                           = "label";
    public final static String KEY_DESCRIPTION                     = "description";
    public final static String KEY_TYPE                            = "type";
    public final static String KEY_MIN_OCCURS                      = "minOccurs";
    public final static String KEY_MAX_OCCURS                      = "maxOccurs";

    /**
     * Same literal as Pagination.PARAM_PAGE_SIZE_UNBOUNDED_VALUE ("unbounded"), but the two are
     * declared independently.
     */
    public final static String VALUE_MAX_OCCURS_UNBOUNDED = "unbounded";

    /**
     * The text is "primaryKeyFields", not the "primaryKey" held by Data.KEY_PRIMARY_KEY and
     * Data.PARAM_PRIMARY_KEY.
     */
    public final static String KEY_PRIMARY_KEYS = "primaryKeyFields"; // It is a list of strings

    /**
     * The foreign key names reuse generic text. KEY_FOREIGN_KEY_TABLE_PATH equals
     * KEY_LINKED_FIELD_TABLE_PATH and KEY_ASSOCIATION_TABLE_PATH ("tablePath"). The "dataset",
     * "dataspace" and "details" literals recur in the enumeration dependency and association
     * groups. A name here is only unambiguous together with the group around it.
     */
    public final static String KEY_FOREIGN_KEY                     = "foreignKey";
    public final static String KEY_FOREIGN_KEY_TABLE_PATH          = "tablePath";
    public final static String KEY_FOREIGN_KEY_DATASET             = "dataset";
    public final static String KEY_FOREIGN_KEY_DATASPACE           = "dataspace";
    public final static String KEY_FOREIGN_KEY_DETAILS             = "details";
    /**
     * Same text as History.KEY_HISTORY_DETAILS, declared independently.
     */
    public final static String KEY_FOREIGN_KEY_HISTORY_DETAILS     = "historyDetails";
    public final static String KEY_VALUE_FUNCTION                  = "valueFunction";

    public final static String KEY_LINKED_FIELD                    = "linkedField";
    public final static String KEY_LINKED_FIELD_RELATIONSHIP_FIELD = "relationshipField";
    public final static String KEY_LINKED_FIELD_TABLE_PATH         = "tablePath";
    public final static String KEY_LINKED_FIELD_PATH               = "linkedFieldPath";
    public final static String KEY_LINKED_FIELD_DETAILS            = "details";

    public final static String KEY_ENUMERATION                     = "enumeration";

    /**
     * Six enumeration kinds are declared. VALUE_ENUMERATION_FOREIGN_KEY has the same text as
     * KEY_FOREIGN_KEY ("foreignKey"), so a key name and an enumeration kind can be equal strings.
     */
    public final static String VALUE_ENUMERATION_NOMENCLATURE      = "nomenclature";
    public final static String VALUE_ENUMERATION_STATIC            = "static";
    public final static String VALUE_ENUMERATION_PROGRAMMATIC      = "programmatic";
    public final static String VALUE_ENUMERATION_FOREIGN_KEY       = "foreignKey";
    public final static String VALUE_ENUMERATION_DYNAMIC           = "dynamic";
    public final static String VALUE_ENUMERATION_RESOURCE          = "resource";

    public final static String KEY_ENUMERATION_DEPENDENCIES          = "enumerationDependencies";
    public final static String KEY_ENUMERATION_DEP_LOCAL_MODIFY      = "localModify";
    public final static String KEY_ENUMERATION_DEP_TARGET_PATH       = "targetPath";
    public final static String KEY_ENUMERATION_DEP_DATASPACE         = "dataspace";
    public final static String KEY_ENUMERATION_DEP_DATASET           = "dataset";
    public final static String KEY_ENUMERATION_DEP_DETAILS           = "details";

    public final static String KEY_PATH_IN_RECORD                  = "pathInRecord";
    public final static String KEY_FILTERABLE                      = "filterable";
    public final static String KEY_HIDDEN_FILTER_POLICY            = "hiddenFilterPolicy";
    public final static String KEY_SORTABLE                        = "sortable";
    public final static String KEY_PATH_IN_DATASET                 = "pathInDataset";

    public final static String KEY_CONSTRAINTS                     = "constraints";

    public final static String KEY_FIELDS                          = "fields";

    public final static String KEY_HISTORY                         = "history";

    /**
     * Same literal as History.KEY_OPERATION_CODE. Its "ebx-" prefix sets it apart from the
     * camel-case names around it.
     */
    public static final String KEY_HISTORY_OPERATION_CODE_PATH_IN_RECORD = "ebx-operationCode";

    public final static String KEY_INHERITANCE                     = "inheritance";

    // Information related to the inherited field
    public final static String KEY_INA                        = "inheritedField";
    /**
     * These two go with KEY_INA, declared just above. Data.KEY_INA_MODE carries the related mode
     * under the separate text "inheritedFieldMode".
     */
    public final static String KEY_INA_SOURCE_RECORD          = "sourceRecord";
    public final static String KEY_INA_SOURCE_NODE            = "sourceNode";

    public final static String KEY_READ_ONLY                  = "readOnly";
    public final static String KEY_AUTO_INCREMENT             = "autoIncrement";
    public final static String KEY_CHECK_NULL_INPUT           = "checkNullInput";

    /**
     * KEY_ASSOCIATION_TYPE holds "type", the same text as Meta.KEY_TYPE. Its declared values are
     * the three VALUE_ASSOCIATION_TYPE_ constants below.
     */
    public final static String KEY_ASSOCIATION                     = "association";
    public final static String KEY_ASSOCIATION_DATASPACE           = "dataspace";
    public final static String KEY_ASSOCIATION_DATASET             = "dataset";
    public final static String KEY_ASSOCIATION_DETAILS             = "details";
    public final static String KEY_ASSOCIATION_FIELD_TO_SOURCE     = "fieldToSource";
    public final static String KEY_ASSOCIATION_FIELD_TO_TARGET     = "fieldToTarget";
    public final static String KEY_ASSOCIATION_LINK_TABLE_PATH     = "linkTablePath";
    public final static String KEY_ASSOCIATION_TABLE_PATH          = "tablePath";
    public final static String KEY_ASSOCIATION_TYPE                = "type";

    public final static String VALUE_ASSOCIATION_TYPE_LINK_TABLE          = "linkTable";
    public final static String VALUE_ASSOCIATION_TYPE_TABLE_REF_INVERSE   = "tableRefInverse";
    public final static String VALUE_ASSOCIATION_TYPE_XPATH_LINK          = "xpathLink";
    /**
     * KEY_ASSOCIATION_XPATH_LINK_PREDICATE is declared next to VALUE_ASSOCIATION_TYPE_XPATH_LINK.
     * KEY_ASSOCIATION_FILTER has the same text as Data.PARAM_FILTER ("filter").
     */
    public final static String KEY_ASSOCIATION_XPATH_LINK_PREDICATE       = "predicate";
    public final static String KEY_ASSOCIATION_FILTER = "filter";
  }


  @SuppressWarnings("javadoc")
  @EBXPublicAPI
  public interface Constraint {
    /**
     * The boundary values cover every mix of min or max, inclusive or exclusive, and static or
     * dynamic, giving 2 x 2 x 2 = 8 constants.
     */
    public final static String KEY_TYPE                  = "type";
    public final static String KEY_LEVEL                 = "level";
    public final static String KEY_CONTENT               = "content";
    public final static String KEY_MESSAGE               = "message";
    public final static String KEY_BLOCKS_COMMIT         = "blocksCommit";

    public final static String VALUE_BOUNDARY_MAX_EXCLUSIVE_DYNAMIC    = "boundaryMaxExclusiveDynamic";
    public final static String VALUE_BOUNDARY_MAX_EXCLUSIVE_STATIC     = "boundaryMaxExclusiveStatic";
    public final static String VALUE_BOUNDARY_MAX_INCLUSIVE_DYNAMIC    = "boundaryMaxInclusiveDynamic";
    public final static String VALUE_BOUNDARY_MAX_INCLUSIVE_STATIC     = "boundaryMaxInclusiveStatic";
    public final static String VALUE_BOUNDARY_MIN_EXCLUSIVE_DYNAMIC    = "boundaryMinExclusiveDynamic";
    public final static String VALUE_BOUNDARY_MIN_EXCLUSIVE_STATIC     = "boundaryMinExclusiveStatic";
    public final static String VALUE_BOUNDARY_MIN_INCLUSIVE_DYNAMIC    = "boundaryMinInclusiveDynamic";
    public final static String VALUE_BOUNDARY_MIN_INCLUSIVE_STATIC     = "boundaryMinInclusiveStatic";
    /**
     * Among the constraint kinds, only the exclude-segment one has sub-names of its own here:
     * "min" and "max".
     */
    public final static String VALUE_EXCLUDE_SEGMENT                   = "excludeSegment";
    public final static String KEY_EXCLUDE_SEGMENT_MIN                 = "min";
    public final static String KEY_EXCLUDE_SEGMENT_MAX                 = "max";
    public final static String VALUE_EXCLUDE_VALUE                     = "excludeValue";
    /**
     * Fixed, min and max length each come in a static and a dynamic form. Pattern, fraction
     * digits, total digits, mandatory and exclude value have a single form.
     */
    public final static String VALUE_FIXED_LENGTH_DYNAMIC              = "fixedLengthDynamic";
    public final static String VALUE_FIXED_LENGTH_STATIC               = "fixedLengthStatic";
    public final static String VALUE_FRACTION_DIGITS                   = "fractionDigits";
    public final static String VALUE_MANDATORY                         = "mandatory";
    public final static String VALUE_MAX_LENGTH_DYNAMIC                = "maxLengthDynamic";
    public final static String VALUE_MAX_LENGTH_STATIC                 = "maxLengthStatic";
    public final static String VALUE_MIN_LENGTH_STATIC                 = "minLengthStatic";
    public final static String VALUE_MIN_LENGTH_DYNAMIC                = "minLengthDynamic";
    public final static String VALUE_PATTERN                           = "pattern";
    public final static String VALUE_TOTAL_DIGITS                      = "totalDigits";
  }


  @SuppressWarnings("javadoc")
  @EBXPublicAPI
  public interface ValidationReport {
    /**
     * KEY_REPORT holds "validation", the same text as Data.KEY_VALIDATION. The level, message and
     * blocks-commit names match those in Error and Constraint.
     */
    public final static String KEY_REPORT                  = "validation";
    public final static String KEY_REPORT_LEVEL            = "level";
    public final static String KEY_REPORT_MESSAGE          = "message";
    public final static String KEY_REPORT_BLOCKS_COMMIT    = "blocksCommit";

    public final static String KEY_REPORT_PATH_IN_DATASET  = "pathInDataset";
    public final static String KEY_REPORT_PATH_IN_RECORD   = "pathInRecord";
  }


  @SuppressWarnings("javadoc")
  @EBXPublicAPI
  public interface DeleteReport {
    /**
     * All three end in "Count", so none collides with Data.KEY_COUNT ("count").
     */
    public final static String  KEY_DELETED_COUNT     = "deletedCount";
    public final static String  KEY_INHERITED_COUNT   = "inheritedCount";
    public final static String  KEY_OCCULTED_COUNT    = "occultedCount";
  }


  @SuppressWarnings("javadoc")
  @EBXPublicAPI
  public interface Data {
    /**
     * URL_ACTION_COUNT, PARAM_COUNT and KEY_COUNT all hold "count", so one text serves as an
     * action, a parameter and a key.
     */
    public final static String URL_ACTION_COUNT                     = "count";
    public final static String URL_ACTION_MASS                      = "mass";
    public final static String URL_ACTION_PREPARE_FOR_CREATION      = "prepareForCreation";
    public final static String URL_ACTION_PREPARE_FOR_DUPLICATION   = "prepareForDuplication";
    public final static String URL_ACTION_PUBLISHED_VIEWS           = "publishedViews";
    public final static String URL_ACTION_SELECT                    = "select";

    public final static String CATEGORY = "data";
    /**
     * Written as its own literal rather than built from CATEGORY, so changing CATEGORY does not
     * change it. FormData follows the same "-compact" pattern.
     */
    public final static String CATEGORY_COMPACT = "data-compact";

    public final static String PARAM_PRIMARY_KEY  = "primaryKey"; // It is a string
    public final static String PARAM_FILTER       = "filter";
    /**
     * Equal to VALUE_INCLUDE_METADATA_ALL ("ebx-all") but declared apart, so changing one leaves
     * the other as it is.
     */
    public final static String VALUE_FILTER_SELECT_ALL = "ebx-all"; // Mean no filter at all
    public final static String PARAM_SORT         = "sort";

    public final static String PARAM_SORT_ON_LABEL = "sortOnLabel";
    public final static String PARAM_SORT_PRIORITY = "sortPriority";
    /**
     * The only value declared for PARAM_SORT_PRIORITY.
     */
    public final static String VALUE_SORT_PRIORITY_FROM_VIEW = "sortFromView";

    public final static String PARAM_SORT_BY_RELEVANCY = "sortByRelevancy";
    public final static String PARAM_VIEW_PUBLICATION = "viewPublication";
    public final static String PARAM_DISABLE_REDIRECTION_TO_LAST_BROADCAST = "disableRedirectionToLastBroadcast";

    public final static String PARAM_INCLUDE_CONTENT      = "includeContent";
    public final static String PARAM_INCLUDE_HISTORY      = "includeHistory";
    public final static String PARAM_INCLUDE_METADATA     = "includeMetadata";
    /** Value accepted for PARAM_INCLUDE_METADATA */
    public final static String VALUE_INCLUDE_METADATA_ALL = "ebx-all";
    public final static String PARAM_INCLUDE_OCCULTING    = "includeOcculting";
    public final static String PARAM_INCLUDE_OPEN_API_DETAILS = "includeOpenApiDetails";
    public final static String PARAM_INCLUDE_SELECTOR     = "includeSelector";
    public final static String PARAM_INCLUDE_SORT_CRITERIA = "includeSortCriteria";
    @Deprecated
    public final static String PARAM_INCLUDE_TECHNICALS   = "includeTechnicals";
    public final static String PARAM_INCLUDE_VALIDATION   = "includeValidation";

    /** @deprecated use {@link #PARAM_EBX_INDENT} */
    @Deprecated
    public final static String PARAM_INDENT             = "indent";
    /**
     * Allow pretty-printed content.
     */
    public final static String PARAM_EBX_INDENT         = "ebx-indent";

    @Deprecated
    public final static String PARAM_COUNT                = "count";

    /**
     * Three values are declared here: yes, no and all. ConstantsAdvanced.Hierarchy declares its
     * own PARAM_INCLUDE_LABEL with only yes and no.
     */
    public final static String PARAM_INCLUDE_LABEL  = "includeLabel";
    public final static String VALUE_INCLUDE_LABEL_YES  = "yes";
    public final static String VALUE_INCLUDE_LABEL_NO   = "no";
    public final static String VALUE_INCLUDE_LABEL_ALL  = "all";

    public final static String PARAM_BLOCKING_CONSTRAINTS_DISABLED  = "blockingConstraintsDisabled";

    /**
     * @deprecated use {@link #PARAM_CHECK_NOT_CHANGED_SINCE_LAST_UPDATE_TIME}
     */
    @Deprecated
    public final static String PARAM_CHECK_NOT_CHANGED_SINCE_LAST_UPDATE_DATE   = "checkNotChangedSinceLastUpdateDate";

    /**
     * The text ends in "Time" where the deprecated name ends in "Date", so the two are different
     * parameter names.
     */
    public final static String PARAM_CHECK_NOT_CHANGED_SINCE_LAST_UPDATE_TIME   = "checkNotChangedSinceLastUpdateTime";

    public final static String PARAM_BY_DELTA = "byDelta";
    public final static String PARAM_UPDATE_OR_INSERT = "updateOrInsert";

    public final static String PARAM_INCLUDE_DETAILS              = "includeDetails";

    public final static String PARAM_INCLUDE_FK                   = "includeForeignKey";

    /**
     * Two channel values are declared: "dataServices" and "ui".
     */
    public final static String PARAM_EBX_CHANNEL = "ebx-channel";
    public final static String VALUE_EBX_CHANNEL_DATA_SERVICES = "dataServices";
    public final static String VALUE_EBX_CHANNEL_UI = "ui";

    @Deprecated
    public final static String PARAM_INHERIT_IF_IN_OCCULTING_MODE = "inheritIfInOccultingMode";

    public final static String KEY_CODE                   = "code";
    public final static String KEY_CONTENT                = "content";
    public final static String KEY_COUNT                  = "count";
    public final static String KEY_INHERITANCE_MODE       = "inheritanceMode";
    public final static String KEY_DETAILS                = "details";
    public final static String KEY_FOREIGN_KEY            = "foreignKey";
    public final static String KEY_LABEL                  = "label";
    public final static String KEY_PRIMARY_KEY            = "primaryKey";
    public final static String KEY_KEY                    = "key";
    public final static String KEY_OPEN_API_DETAILS       = "openApiDetails";

    public final static String KEY_SORT_CRITERIA          = "sortCriteria";
    /**
     * Same text as PARAM_SORT_BY_RELEVANCY. KEY_SORT_CRITERIA_ORDER and KEY_SORT_CRITERIA_PATH sit
     * with KEY_SORT_CRITERIA.
     */
    public final static String KEY_SORT_BY_RELEVANCY      = "sortByRelevancy";
    public final static String KEY_SORT_CRITERIA_ORDER    = "order";
    public final static String KEY_SORT_CRITERIA_PATH     = "path";

    public final static String KEY_ROWS                   = "rows";
    /**
     * The current technical names use snake_case ("creation_time", "update_time"), while the
     * deprecated names below use camelCase, so both spellings exist side by side.
     */
    public final static String KEY_TECHNICALS_UUID        = "uuid";

    public final static String KEY_TECHNICALS_CREATOR     = "creator";

    public final static String KEY_TECHNICALS_CREATION_TIME   = "creation_time";

    public final static String KEY_TECHNICALS_UPDATER     = "updater";

    public final static String KEY_TECHNICALS_UPDATE_TIME = "update_time";

    @Deprecated
    public final static String KEY_TECHNICALS_CREATION_DATE = "creationDate";
    @Deprecated
    public final static String KEY_TECHNICALS_CREATION_USER = "creationUser";
    @Deprecated
    public final static String KEY_TECHNICALS_LAST_UPDATE_DATE = "lastUpdateDate";
    @Deprecated
    public final static String KEY_TECHNICALS_LAST_UPDATE_USER = "lastUpdateUser";
    /**
     * KEY_VALIDATION_LEVEL, KEY_VALIDATION_DETAILS and KEY_VALIDATION_MESSAGE share their text
     * with names in Error and ValidationReport.
     */
    public final static String KEY_VALIDATION             = "validation";
    public final static String KEY_VALIDATION_LEVEL        = "level";
    public final static String KEY_VALIDATION_DETAILS      = "details";
    public final static String KEY_VALIDATION_MESSAGE      = "message";
    public final static String KEY_INA_MODE                = "inheritedFieldMode";
  }


  @SuppressWarnings("javadoc")
  @EBXPublicAPI
  public interface FormData {
    public final static String CATEGORY     = "form-data";
    /**
     * Appends "-compact" as Data does, again as a separate literal.
     */
    public final static String CATEGORY_COMPACT     = "form-data-compact";
  }


  @SuppressWarnings("javadoc")
  @EBXPublicAPI
  public interface Health {
    /**
     * One category and three operation names, each a plain literal.
     */
    public final static String CATEGORY         = "health";
    public final static String CHECK_OPERATION  = "check";
    public final static String STARTED_OPERATION  = "started";
    public final static String STOPPED_OPERATION  = "stopped";
  }


  @SuppressWarnings("javadoc")
  @EBXPublicAPI
  public interface History {
    public final static String PARAM_HISTORY_MODE = "historyMode";

    public final static String PARAM_INCLUDE_MERGE_INFO = "includeMergeInfo";

    public final static String CATEGORY         = "history";

    public final static String KEY_HISTORY_DETAILS = "historyDetails";

    public final static String KEY_OPERATION_CODE  = "ebx-operationCode";
  }

  @SuppressWarnings("javadoc")
  @EBXPublicAPI
  public interface Pagination {

    @Deprecated
    public final static String PARAM_PAGE_FIRST_RECORD_FILTER = "pageFirstRecordFilter";

    /**
     * Declared next to the deprecated PARAM_PAGE_FIRST_RECORD_FILTER, with text that drops the
     * word "First".
     */
    public final static String PARAM_PAGE_RECORD_FILTER       = "pageRecordFilter";

    public final static String PARAM_PAGE_ACTION              = "pageAction";

    public final static String PARAM_PAGE_SIZE                = "pageSize";
    @Deprecated
    public final static String PARAM_PAGE_SIZE_UNBOUNDED_VALUE     = "unbounded";
    /**
     * An int rather than a string. Its value of 100 applies to dataspace selection only, while the
     * general VALUE_PAGE_SIZE_DEFAULT below is 10.
     */
    public final static int PARAM_PAGE_SIZE_DATASPACE_SELECTION_MAX_VALUE = 100;

    /**
     * "first" is the only page action value declared. The result keys below name the first,
     * previous, next and last pages.
     */
    public final static String VALUE_PAGE_ACTION_DEFAULT = "first";

    public final static int VALUE_PAGE_SIZE_DEFAULT = 10;

    public final static String KEY_PAGINATION = "pagination";

    public final static String KEY_PAGINATION_FIRST_PAGE = "firstPage";

    public final static String KEY_PAGINATION_PREVIOUS_PAGE = "previousPage";

    public final static String KEY_PAGINATION_NEXT_PAGE = "nextPage";

    public final static String KEY_PAGINATION_LAST_PAGE = "lastPage";
  }

  @SuppressWarnings("javadoc")
  @EBXPublicAPI
  public interface Dataspace {
    public final static String PARAM_DATASPACE = "dataspace";

    public final static String PARAM_DELETE_DATA_ON_CLOSE = "deleteDataOnClose";

    public final static String PARAM_DELETE_DATA_ON_MERGE = "deleteDataOnMerge";

    public final static String PARAM_DELETE_HISTO_ON_CLOSE = "deleteHistoryOnClose";

    public final static String PARAM_DELETE_HISTO_ON_MERGE = "deleteHistoryOnMerge";

    public final static String PARAM_DURATION_TO_WAIT_FOR_LOCK = "durationToWaitForLock";
    /**
     * The lock wait default of 0 is kept both as this int and as the string "0" in
     * VALUE_DURATION_TO_WAIT_FOR_LOCK_DEFAULT_STRING. These are separate literals, so changing one
     * means changing the other by hand. The maximum is 60 seconds.
     */
    public final static int VALUE_DURATION_TO_WAIT_FOR_LOCK_DEFAULT = 0;
    public final static int VALUE_DURATION_TO_WAIT_FOR_LOCK_MAXIMUM_IN_SECONDS = 60;
    public final static String VALUE_DURATION_TO_WAIT_FOR_LOCK_DEFAULT_STRING = "0";

    public final static String PARAM_FORCE_BY_ADMINISTRATOR = "forceByAdministrator";
    /**
     * The defaults in this group are text, not booleans. All are "false" except
     * VALUE_INCLUDE_INITIAL_DEFAULT, which is "true".
     */
    public final static String VALUE_FORCE_BY_ADMINISTRATOR_DEFAULT = "false";

    public final static String PARAM_INCLUDE_ADMINISTRATION = "includeAdministration";
    public final static String VALUE_INCLUDE_ADMINISTRATION_DEFAULT = "false";

    public final static String PARAM_INCLUDE_CLOSED = "includeClosed";
    public final static String VALUE_INCLUDE_CLOSED_DEFAULT = "false";

    public final static String PARAM_INCLUDE_INITIAL = "includeInitial";
    public final static String VALUE_INCLUDE_INITIAL_DEFAULT = "true";
  }

  @SuppressWarnings("javadoc")
  @EBXPublicAPI
  public interface Selector {

    /**
     * PARAM_PAGE_SIZE repeats Pagination.PARAM_PAGE_SIZE ("pageSize"), and the pagination and rows
     * keys repeat their Pagination and Data text. Only a next-page key is declared here.
     */
    public final static String PARAM_SELECTOR = "selector";
    public final static String PARAM_FIRST_ELEMENT_INDEX = "firstElementIndex";
    public final static String PARAM_PAGE_SIZE                = "pageSize";
    public final static String PARAM_SELECTOR_FILTER = "selectorFilter";

    // Keys
    public final static String KEY_CONTENT  = "content";
    public final static String KEY_LABEL                  = "label";
    public final static String KEY_PAGINATION = "pagination";
    public final static String KEY_PAGINATION_NEXT_PAGE = "nextPage";
    public final static String KEY_ROWS = "rows";
    /**
     * Same text as PARAM_SELECTOR ("selector").
     */
    public final static String KEY_SELECTOR = "selector";

  }


}
