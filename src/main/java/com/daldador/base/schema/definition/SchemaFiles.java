package com.daldador.base.schema.definition;

import com.valbenia.build.EBXInternalAPI;

/**
 * Main files of schemas
 */
@EBXInternalAPI
public interface SchemaFiles {

    /**
     * The trailing slash on SHARED_SCHEMAS_PATH lets the paths below be built by plain
     * concatenation, e.g. SHARED_SCHEMAS_PATH + OSD_SCHEMA_FILE gives
     * /WEB-INF/ebx/schemas/common_1.0.xsd. The policy file name joins radix and extension in the
     * same way, giving frontEndFormattingPolicy.xml.
     */
    public static final String ADAPTATION_MODEL_PATH = "/WEB-INF/ebx/dataModel.xsd";
    /**
     * Path of the shared schemas in the web module of EBX.
     */
    public static final String SHARED_SCHEMAS_PATH = "/WEB-INF/ebx/schemas/";
    /**
     * Filename of the OSD schema : {@value}
     */
    public static final String OSD_SCHEMA_FILE = "common_1.0.xsd";

    /**
     * Path of the OSD schema : {@value}
     */
    public static final String OSD_SCHEMA_PATH = SHARED_SCHEMAS_PATH + OSD_SCHEMA_FILE;

    /**
     * Filename of the CoreModel schema : {@value}
     */
    public static final String CORE_MODEL_SCHEMA_FILE = "coreModel_1.0.xsd";

    /**
     * Path of the CoreModel schema : {@value}
     */
    public static final String CORE_MODEL_SCHEMA_PATH = SHARED_SCHEMAS_PATH + CORE_MODEL_SCHEMA_FILE;

    /**
     * Filename of the Session schema : {@value}
     */
    public static final String SESSION_SCHEMA_FILE = "session_1.0.xsd";

    /**
     * Path of the Session schema : {@value}
     */
    public static final String SESSION_SCHEMA_PATH = SHARED_SCHEMAS_PATH + SESSION_SCHEMA_FILE;

    /**
     * Filename of the Format schema : {@value}
     */
    public static final String FORMAT_SCHEMA_FILE = "format_1.0.xsd";
    /**
     * Path of the Format schema : {@value}
     * @see #FORMAT_SCHEMA_FILE
     */
    public static final String FORMAT_SCHEMA_PATH = SHARED_SCHEMAS_PATH + FORMAT_SCHEMA_FILE;

    /**
     * Base file radix of the front end formatting policy
     */
    public static final String FRONT_END_FORMATTING_POLICY_RADIX = "frontEndFormattingPolicy";
    /**
     * Extension of XML files relative to a front end formatting policy
     */
    public static final String FRONT_END_FORMATTING_POLICY_EXTENSION = ".xml";
    /**
     * Name of the file relative to a front end formatting policy
     */
    public static final String FRONT_END_FORMATTING_POLICY_FILE = FRONT_END_FORMATTING_POLICY_RADIX + FRONT_END_FORMATTING_POLICY_EXTENSION;
}
