/*
 * Holds the platform's technical configuration, read from a PropertiesFacade into typed fields
 * that the rest of the boot code reads through getters. _initialize reads everything: it first
 * calls _update, then reads the properties that only it handles, such as the database schema, the
 * temporary, cache and import directories, the tracking flags, the hierarchy options and the
 * PropertyEntry objects. _update re-reads only a subset, so all other values keep what _initialize
 * read until _initialize runs again. Invalid values either fall back to a default with a logged
 * message, or stop the read with an exception.
 */
package com.daldador.boot;

import com.daldador.base.misc.HttpUtils;
import com.daldador.base.misc.PropertyEntryOnBoolean;
import com.daldador.base.misc.PropertyEntryOnInt;
import com.daldador.base.misc.PropertyEntryOnString;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.rest.internal.UrlEncoding;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.stream.Collectors;

@EBXInternalAPI
public final class TechnicalPropertiesHandler {
	/** Java property to disable the product warning. */
	private static final String DISABLE_PRODUCT_WARNING = "ebx.disable.product.warning";
	
	/** Database schema name */
	private static final String DATABASE_SCHEMA = "ebx.persistence.schema";
	
	/**
	 *  Java property to disable Manager global resources 
	 */
	private static final String DISABLE_MANAGER_GLOBAL_RESOURCE = "ebx.manager.disable.global.resource";

    /** event broker default thread pool size */
    private static final int EVENT_BROKER_DEFAULT_THREAD_POOL_SIZE = 2;

    /**
     * Public key read by setEventBrokerThreadPoolSize through readAndCheckInteger, with
     * EVENT_BROKER_DEFAULT_THREAD_POOL_SIZE as default and 1 as minimum.
     */
    public static final String EVENT_BROKER_THREAD_POOL_SIZE = "ebx.eventBroker.threadPool.size";
	
	/** Java property to enable history store in xml audit trail format */
    private static final String HISTORY_XMLAUDITTRAIL_ACTIVATED = "ebx.history.xmlaudittrail.activated";
    
    /** Java property to set the commit threshold for manager import */
    private static final String IMPORT_COMMIT_THRESHOLD = "ebx.manager.import.commit.threshold";

    /** Java property to define the location of temporary files */
    private static final String TMP_DIR = "ebx.temp.directory";
    
    /** Java property to activate cycle detection in hierarchy */
    private static final String HRI_CYCLE_DETECTION_ACTIVATED = "ebx.hierarchy.cycle.detection";
    
    /** Java property to specify if recursive orphan leave need to be pruned in hierarchy views */
    private static final String HRI_PRUNE_RECURSIVE_ORPHAN_LEAVES = "ebx.hierarchy.prune.recursive.orphan.leaves";
    
    /** Java property to set the constraint of alternative upper level nodes in hierarchy view */
    private static final String HRI_ALLOW_SKIPPING_LEVEL = "ebx.hierarchy.allow.skipping.level";
    
    /** Java property to control the creation of the Time dimension */
    private static final String HRI_TIME_DIMENSION = "ebx.hierarchy.time.dimension";
    
     /** Java property use of incomplete ternary join link in a dimension */  
    private static final String HRI_USE_INCOMPLETE_TERNARY_JOIN_LINK_ALLOWED = "ebx.hierarchy.dimension.incomplete_ternary_join_link_allowed";
    
    /** Java property to display children of filtered leaf nodes in recursive views of parent/child hierarchy  */
    private static final String HRI_RECURSIVE_DISPLAY_CHILDREN_OF_FILTERED_LEAVES = "ebx.hierarchy.recursive.display_children_of_filtered_leaves";

    /** Java property to define the Authorization HTTP header policy */
    private static final String HTTP_AUTHORIZATION_HEADER_POLICY = "ebx.http.authorization.header.policy";
    
    /** Java property to activate the support of the Forwarded HTTP header */
    private static final String HTTP_FORWARDED_HEADER_ACTIVATED = "ebx.http.forwarded.header.activated";

    /**
     * Optional key; when it is absent, setTmpCacheDir leaves tmpCacheDir null instead of falling
     * back to another directory.
     */
    private static final String TMP_CACHE_DIR = "ebx.temp.cache.directory";

    /**
     * Optional key with the same rules as TMP_CACHE_DIR: absent gives a null tmpImportDir, and an
     * empty value stops boot with a BootException.
     */
    private static final String TMP_IMPORT_DIR = "ebx.temp.import.directory";
    
    /**
     * Default constructor
     */
    protected TechnicalPropertiesHandler(){
    }
    
    /**
     * Calls _update first, then the setters that only this method calls. An exception from any
     * setter, such as a directory check, propagates and leaves the later fields unread.
     */
    void _initialize(PropertiesFacade watchdog) {
    	_update(watchdog);
    	// The directory setters below may create directories on disk and throw BootException or
    	// SecurityException, so a bad path fails here rather than on first use.
    	setDatabaseSchema(watchdog); //Final property
    	setTmpDir(watchdog); //Final property
    	setTmpCacheDir(watchdog);
		setTmpImportDir(watchdog);
		setTrackDatabaseConnections(watchdog);
		setTrackDatabaseStatements(watchdog);
		setAutoIncrementDisableTableCheck(watchdog);
		setXMLAuditTrailActivated(watchdog); 
		setHierarchyCycleDetectionProperty(watchdog);
		setHierarchyAllowSkippingLevelActivatedDetectionProperty(watchdog);
		setHierarchyPruneRecursiveOrphanLeavesDetectionProperty(watchdog);
		setHierarchyUseOfIncompleteTernaryJoinLinkInADimensionAllowedProperty(watchdog);
		setHierarchyTimeDimensionProperty(watchdog);
        setHierarchyRecursiveDisplayChildrenOfFilteredLeavesActivatedProperty(watchdog);
		setDisableManagerGlobalResource(watchdog); //Final property
		setNewUIProperties(watchdog); // dynamic (can be modified at runtime) properties
        // These PropertyEntry objects are refreshed only here, not in _update, so their getters
        // keep the values read at initialization.
        checkRecordDuplicates.updateValue(watchdog);
        indexDeleteRetryDelay.updateValue(watchdog);
        indexDeleteDelayed.updateValue(watchdog);
        indexCheck.updateValue(watchdog);
        indexStoreType.updateValue(watchdog);
	}
    
    /**
     * Update the properties value
     * @param aWatchdog, the facade containing the property value
     * 
     */
    public void _update(PropertiesFacade aWatchdog) {
		// Each setter overwrites its field from the facade in this order. If one throws, for
		// example readAndCheckInteger on a non-numeric value, the fields set before it are already
		// updated and the ones after it are not.
		setProductWarning(aWatchdog);
		setManagerCommitThreshold(aWatchdog);
		setUndeployedModules(aWatchdog);
		setTimeInSecondsForModuleRegistration(aWatchdog);
		setMaxUserSessionsPerHttpSession(aWatchdog);
		setMaxSubSessionsPerRootSession(aWatchdog);
		setHttpHeaderAuthorizationPolicy(aWatchdog);
		setHttpHeaderForwardActivated(aWatchdog);
		setEventBrokerThreadPoolSize(aWatchdog);
		setUriEnforceEncodingChars(aWatchdog);
		setUriEncodingSymbol(aWatchdog);
		setHierarchyTimeDimensionProperty(aWatchdog);
		setHierarchyUseOfIncompleteTernaryJoinLinkInADimensionAllowedProperty(aWatchdog);
		setNewUIProperties(aWatchdog);
	}
	
	/** Flag for product name in warnings */
	private boolean disableProductWarning = false;
	
    /**
     * Absent gives false. Boolean.parseBoolean is true only for "true" in any letter case, so a
     * value such as "yes" also gives false.
     */
    private void setProductWarning(PropertiesFacade aWatchdog) {
        String disableProductWarningStr = aWatchdog.getPropertyOrNull(DISABLE_PRODUCT_WARNING);
        if (disableProductWarningStr != null) {
            this.disableProductWarning = Boolean.parseBoolean(disableProductWarningStr);
        } else {
            this.disableProductWarning = false;
        }
    }
	
    /**
     * Package-private; reports the flag last read by setProductWarning.
     */
    boolean isProductWarningDisabled() {
        return this.disableProductWarning;
    }
	
	/////////////////////////////////////////////////////////////////////
	//Database schema name
	/////////////////////////////////////////////////////////////////////
	
	/** Database schema name */
	private String databaseSchema;

    /**
     * Null when the property was absent; read only during _initialize.
     */
    public String getDatabaseSchema() {
		return this.databaseSchema;
	}
	
    private void setDatabaseSchema(PropertiesFacade watchdog) {
        databaseSchema = watchdog.getPropertyOrNull(DATABASE_SCHEMA);
    }

	/////////////////////////////////////////////////////////////////////
	//Check for record duplicates
	/////////////////////////////////////////////////////////////////////

    private static final String POSTGRES_INDEX_CHECK = "ebx.index.check";

    /**
     * Key for indexDeleteRetryDelay, whose default is 60 when the property is not given.
     */
    private static final String POSTGRES_INDEX_DELTA = "ebx.index.delete.retry_delay";

    /**
     * Key backing checkRecordDuplicates below, not any index field.
     */
    private static final String MS_SQL_POSTGRES_INDEX_STORAGE_CHECK = "ebx.persistence.boot.checkRecordDuplicates";
	
	/** Property saying whether record duplicates must be checked or not. */
    private final PropertyEntryOnBoolean checkRecordDuplicates = new PropertyEntryOnBoolean(false, MS_SQL_POSTGRES_INDEX_STORAGE_CHECK);

    /**
     * Integer entry with default 60, refreshed only by _initialize and read through
     * getIndexDeleteRetryDelay.
     */
    private final PropertyEntryOnInt indexDeleteRetryDelay = new PropertyEntryOnInt(60, POSTGRES_INDEX_DELTA);

    /** Index check */
    private final PropertyEntryOnBoolean indexCheck = new PropertyEntryOnBoolean(false, POSTGRES_INDEX_CHECK);

    /**
     * Returns the boolean held by checkRecordDuplicates, false unless the property set it
     * otherwise at initialization.
     */
    public final boolean mustCheckRecordDuplicates() {
        return checkRecordDuplicates.getBooleanValue();
    }

	
	/////////////////////////////////////////////////////////////////////
	//Disable manager global repository configuration
	/////////////////////////////////////////////////////////////////////
	
	/** If true, manager global resources must be disabled. */
	private boolean disableManagerGlobalResource = false;
	
    /**
     * Absent gives false; any value other than "true" (ignoring case) also gives false. Only
     * _initialize calls this.
     */
    private void setDisableManagerGlobalResource(PropertiesFacade watchdog) {
        String booleanString = watchdog.getPropertyOrNull(DISABLE_MANAGER_GLOBAL_RESOURCE); 
        if (booleanString != null) {
        	this.disableManagerGlobalResource = Boolean.parseBoolean(booleanString);
        } else {
        	this.disableManagerGlobalResource = false;
        }
    }
    
	public boolean isManagerGlobalResourceDisabled() {
		return this.disableManagerGlobalResource;
	}

	/** event broker tread pool size */
    private int eventBrokerThreadPoolSize;

	/**
	 * Returns the value set by readAndCheckInteger: 2 when the property is absent or empty,
	 * otherwise an integer of at least 1.
	 */
	public int getEventBrokerThreadPoolSize() {
		return this.eventBrokerThreadPoolSize;
	}

    /**
     * Example: absent gives 2, "4" gives 4, "0" throws IllegalArgumentException, and "two" throws
     * NumberFormatException naming the property.
     */
    private void setEventBrokerThreadPoolSize(PropertiesFacade aWatchdog) {
        this.eventBrokerThreadPoolSize = readAndCheckInteger(aWatchdog, EVENT_BROKER_THREAD_POOL_SIZE, EVENT_BROKER_DEFAULT_THREAD_POOL_SIZE, 1);
	}

    /** Flag for history store in xml audit trail format */
    private boolean xmlAuditTrailActivated;
	
	public boolean isXMLAuditTrailActivated() {
		return this.xmlAuditTrailActivated;
	}

    /**
     * Read only by _initialize; absent gives false.
     */
    private void setXMLAuditTrailActivated(PropertiesFacade watchdog) {
        String xmlAuditTrailActivatedString = watchdog.getPropertyOrNull(HISTORY_XMLAUDITTRAIL_ACTIVATED);
        if (xmlAuditTrailActivatedString != null) {
            this.xmlAuditTrailActivated = Boolean.parseBoolean(xmlAuditTrailActivatedString);
        } else {
            this.xmlAuditTrailActivated = false;
        }
    }

    /**
     * Overrides the flag directly. Because _update does not re-read this property, the override
     * lasts until the next _initialize.
     */
    public void setXMLAuditTrailActivated(boolean activateAuditTrail) {
		this.xmlAuditTrailActivated = activateAuditTrail;
	}
    
    /**Java property to activate cycle detection in hierarchy */
    private String hriCycleDetectionActivated;
    
    /**
     * Raw string of the property, or null when it is absent; callers decide how to interpret it.
     */
    public String getHierarchyCycleDetectionProperty() {
    	return this.hriCycleDetectionActivated;
    }
 
    private void setHierarchyCycleDetectionProperty(PropertiesFacade watchdog) {
    	this.hriCycleDetectionActivated = watchdog.getPropertyOrNull(HRI_CYCLE_DETECTION_ACTIVATED);
    }
    
    /**Java property to prune recursive orphan leaf in hierarchy views */
    private String hriPruneRecursiveOrphanLeavesActivated;

    /**
     * Raw string, null when absent; set only during _initialize.
     */
    public String getHierarchyPruneRecursiveOrphanLeavesDetectionProperty() {
    	return this.hriPruneRecursiveOrphanLeavesActivated;
    }

    /**
     * Returns the raw string held in hriAllowSkippingLevelActivated, null when the property was
     * absent.
     */
    public String getHierarchyAllowSkippingLevelDetectionProperty() {
    	return this.hriAllowSkippingLevelActivated;
    }
    
    private void setHierarchyPruneRecursiveOrphanLeavesDetectionProperty(PropertiesFacade watchdog) {
    	this.hriPruneRecursiveOrphanLeavesActivated = watchdog.getPropertyOrNull(HRI_PRUNE_RECURSIVE_ORPHAN_LEAVES);
    }
    
    /**Java property to activate the constraint of alternative upper level nodes allowed in hierarchy views */
    private String hriAllowSkippingLevelActivated; 

    /**
     * Called only from _initialize, so later property changes are not picked up by _update.
     */
    private void setHierarchyAllowSkippingLevelActivatedDetectionProperty(PropertiesFacade watchdog) {
    	this.hriAllowSkippingLevelActivated = watchdog.getPropertyOrNull(HRI_ALLOW_SKIPPING_LEVEL);
    }
    
    /**Java property to set incomplete_ternary_join_link_allowed activation flag */
    private String hriUseOfIncompleteTernaryJoinLinkInADimensionAllowed;

    /**
     * Raw string, null when absent; refreshed by both _initialize and _update.
     */
    public String getHierarchyUseOfIncompleteTernaryJoinLinkInADimensionAllowedProperty() {
    	return this.hriUseOfIncompleteTernaryJoinLinkInADimensionAllowed;
    }
    
    private void setHierarchyUseOfIncompleteTernaryJoinLinkInADimensionAllowedProperty(PropertiesFacade watchdog) {
    	this.hriUseOfIncompleteTernaryJoinLinkInADimensionAllowed = watchdog.getPropertyOrNull(HRI_USE_INCOMPLETE_TERNARY_JOIN_LINK_ALLOWED);
    }
    
    /**Java property to set Time dimension activation flag */
    private String hriTimeDimension;

    public String getHierarchyTimeDimensionProperty() {
    	return this.hriTimeDimension;
    }
    
    /**
     * Called from _update as well as from _initialize, so a change to this property is seen on the
     * next update.
     */
    private void setHierarchyTimeDimensionProperty(PropertiesFacade watchdog) {
    	this.hriTimeDimension = watchdog.getPropertyOrNull(HRI_TIME_DIMENSION);
    }
    
    /** Java property flag to display children of filtered leaves in recursive hierarchy views */
    private String hriRecursiveDisplayChildrenOfFilteredLeavesActivated;

    /**
     * Raw string, null when absent; set only during _initialize.
     */
    public String getHierarchyRecursiveDisplayChildrenOfFilteredLeavesActivatedProperty() {
        return this.hriRecursiveDisplayChildrenOfFilteredLeavesActivated;
    }
    
    private void setHierarchyRecursiveDisplayChildrenOfFilteredLeavesActivatedProperty(PropertiesFacade watchdog) {
        this.hriRecursiveDisplayChildrenOfFilteredLeavesActivated = watchdog.getPropertyOrNull(HRI_RECURSIVE_DISPLAY_CHILDREN_OF_FILTERED_LEAVES);
    }

    /**
     * Starts at getDefault(), the value also used whenever the property is missing, empty or not
     * parseable.
     */
    private HttpUtils.HeaderAuthorizationPolicy httpHeaderAuthorizationPolicy = HttpUtils.HeaderAuthorizationPolicy.getDefault();

    public HttpUtils.HeaderAuthorizationPolicy getHttpHeaderAuthorizationPolicy() {
        return this.httpHeaderAuthorizationPolicy;
    }

    /**
     * Takes one of three paths. A null or empty value gives the default with no log. A value that
     * parse() accepts is used. Any other value logs a warning listing the allowed values from
     * values() and falls back to the default, so a typo never stops boot.
     */
    private void setHttpHeaderAuthorizationPolicy(PropertiesFacade aWatchdog) {
        String authHeaderPolicyOrNull = aWatchdog.getPropertyOrNull(HTTP_AUTHORIZATION_HEADER_POLICY);
        if (StringUtils.isEmpty(authHeaderPolicyOrNull)) {
            this.httpHeaderAuthorizationPolicy = HttpUtils.HeaderAuthorizationPolicy.getDefault();
            return;
        }
        
        HttpUtils.HeaderAuthorizationPolicy policy = HttpUtils.HeaderAuthorizationPolicy.parse(authHeaderPolicyOrNull);
        if (policy != null) {
            this.httpHeaderAuthorizationPolicy = policy;
            return;
        }
        // Logged through kernelWarn and followed by the fallback assignment, so the field is
        // always set when the method returns.
        VM.log.kernelWarn("The Authorization header policy property '" + HTTP_AUTHORIZATION_HEADER_POLICY + 
                "' is incorrect, allowed values are " + Arrays.toString(HttpUtils.HeaderAuthorizationPolicy.values()) + 
                ". The default value [" + HttpUtils.HeaderAuthorizationPolicy.getDefault() + "] will be used.");
        this.httpHeaderAuthorizationPolicy = HttpUtils.HeaderAuthorizationPolicy.getDefault();
        return;
    }

    /**
     * Set from the property by _update, or directly through the public boolean setter.
     */
    private boolean httpHeaderForwardedActivated;

    public boolean isHttpHeaderForwardedActivated() {
        return this.httpHeaderForwardedActivated;
    }

    /**
     * Absent gives false. Because _update calls this, it overwrites any value given earlier
     * through setHttpHeaderForwardActivated(boolean).
     */
    private void setHttpHeaderForwardActivated(PropertiesFacade aWatchdog) {
        String httpHeaderForwardedSupport = aWatchdog.getPropertyOrNull(HTTP_FORWARDED_HEADER_ACTIVATED);
        if(httpHeaderForwardedSupport != null) {
            this.httpHeaderForwardedActivated = Boolean.parseBoolean(httpHeaderForwardedSupport);
        } else {
            this.httpHeaderForwardedActivated = false;
        }
    }

    /**
     * Direct override that lasts only until the next _update re-reads the property.
     */
    public void setHttpHeaderForwardActivated(boolean aValue) {
        this.httpHeaderForwardedActivated = aValue;
    }

    /** Flag read from the ebx.autoIncrement.disableMaxTableCheck property. */
    private boolean incrementDisableTableCheck;
    
    /**
     * Protected; returns the flag read from the ebx.autoIncrement.disableMaxTableCheck property
     * during _initialize.
     */
    protected boolean isIncrementDisableTableCheck() {
		return this.incrementDisableTableCheck;
	}

    /**
     * Absent gives false; only "true", in any letter case, gives true.
     */
    private void setAutoIncrementDisableTableCheck(PropertiesFacade watchdog) {
        String incrementDisableTableCheckString = watchdog.getPropertyOrNull("ebx.autoIncrement.disableMaxTableCheck");
        if (incrementDisableTableCheckString != null) {
            this.incrementDisableTableCheck = Boolean.parseBoolean(incrementDisableTableCheckString);
        } else {
            this.incrementDisableTableCheck = false;
        }
    }
	
	/** Flag to activate ot not the tracking of database connection(s). */
	private boolean trackDatabaseConnections;
	
	public boolean isTrackingDatabaseConnections() {
		return this.trackDatabaseConnections;
	}

    /**
     * Read only during _initialize; absent gives false.
     */
    private void setTrackDatabaseConnections(PropertiesFacade watchdog) {
        String trackCx = watchdog.getPropertyOrNull("ebx.persistence.trackDatabaseConnections");
        if (trackCx != null) {
            this.trackDatabaseConnections = Boolean.parseBoolean(trackCx);
        } else {
            this.trackDatabaseConnections = false;
        }
    }
	
	/** Flag to activate ot not the tracking  of time taken to execute database statements. */
	private boolean trackDatabaseStatements;
	
	public boolean isTrackingDatabaseStatements() {
		return this.trackDatabaseStatements;
	}

    /**
     * Read only during _initialize; absent gives false.
     */
    private void setTrackDatabaseStatements(PropertiesFacade watchdog) {
        String trackStatements = watchdog.getPropertyOrNull("ebx.persistence.trackDatabaseStatements");
        if (trackStatements != null) {
            this.trackDatabaseStatements = Boolean.parseBoolean(trackStatements);
        } else {
            this.trackDatabaseStatements = false;
        }
    }
	
	/** Flag for automatic redirection from old UI User to the new */
	private boolean new_ui_auto_redirect = true;
	
    /**
     * Changes the flag only for a non-empty value. An absent or empty property keeps the previous
     * value rather than restoring true, so once a later update sets it to false, removing the
     * property does not turn it back on.
     */
    private void setNewUIProperties(PropertiesFacade aWatchdog) {
        String s;
        s = aWatchdog.getPropertyOrNull("ebx.newui.auto.redirect");
        if (StringUtils.isNotEmpty(s))
            this.new_ui_auto_redirect = Boolean.parseBoolean(s);
    }
    
	/////////////////////////////////////////////////////////////////////
	//Temp directory
	/////////////////////////////////////////////////////////////////////
	
	/** Temporary directory on the file system. */
    private File tmpDir;

    /**
     * Never null after a successful _initialize, because setTmpDir falls back to java.io.tmpdir.
     */
    protected File getTmpDir() {
         return this.tmpDir;
    }

	/**
	 * Builds the message from the product name for logs, followed by the property key.
	 */
	private static final BootException throwBootExceptionPropertyDefinedBuNotSet(String aProperty) {
		//Always throws; the BootException return type lets callers write 'throw', telling the compiler that nothing happens after the call.
		String msg = _ProductInfo.getProductName(For.LOG);
		msg += " configuration file: property [";
		msg += aProperty;
		msg += "] is defined but not set.";
		throw new BootException(msg);
	}
	
    /**
     * Three cases. Absent uses the JVM's java.io.tmpdir. An empty string throws BootException. Any
     * other value is used as a path, which is then checked or created.
     */
    private void setTmpDir(PropertiesFacade watchdog) {
        String tmp = watchdog.getPropertyOrNull(TMP_DIR);
        if (tmp == null) {
            //If no property, then the java tmp directory is used.
            tmp = System.getProperty("java.io.tmpdir");

        } else if (tmp.length() == 0) {
        	//If the property value is empty, it's an error.
        	throw throwBootExceptionPropertyDefinedBuNotSet(TMP_DIR);
        }

        // Goes through setTmpDirForTest so that the same directory check applies to both the
        // configured path and a directory set directly.
        File tmpFile = new File(tmp);
        this.setTmpDirForTest(tmpFile);
    }
	
    /**
     * Redefines the directory to use to create temporary directories and files.
     * The directory is created if it does not exist.
     * @param aTmpFile
     *            the new location of the temporary directory.
     */
    public void setTmpDirForTest(File aTmpFile) {
        // The check comes before the assignment, so a failing check leaves the previous tmpDir in
        // place.
        checkDirectoryOrThrow(aTmpFile);
        this.tmpDir = aTmpFile;
    }

    /////////////////////////////////////////////////////////////////////
    //Cache directory
    /////////////////////////////////////////////////////////////////////
    
	/** Cache directory on the file system. */
    private File tmpCacheDir;

    /**
     * Null when ebx.temp.cache.directory is absent.
     */
    protected File getTmpCacheDir() {
        return this.tmpCacheDir;
    }

    /**
     * Unlike setTmpDir, an absent property gives null with no fallback, while an empty value still
     * throws BootException.
     */
    private void setTmpCacheDir(PropertiesFacade watchdog) {
        String tmp = watchdog.getPropertyOrNull(TMP_CACHE_DIR);
        if (tmp == null) {
            this.tmpCacheDir = null;
            return;
        }

        if (tmp.length() == 0) {
            //If the property value is empty, it's an error.
            throw throwBootExceptionPropertyDefinedBuNotSet(TMP_CACHE_DIR);
        }

        File tmpFile = new File(tmp);
        checkDirectoryOrThrow(tmpFile);

        // Assigned only after checkDirectoryOrThrow succeeds.
        this.tmpCacheDir = tmpFile;
    }

    /**
     * An existing path must be a writable directory: a file gives BootException, and a read-only
     * directory gives SecurityException. A missing path is created with mkdirs, parents included,
     * and SecurityException is thrown if that fails.
     */
    private static void checkDirectoryOrThrow(File aFile) {
        if (aFile.exists()) {
            if (!aFile.isDirectory()) {
                throw new BootException(aFile + " is not a directory.");
            }
            if (!aFile.canWrite()) {
                throw new SecurityException(aFile + " is not writeable.");
            }
        } else {
            if (!aFile.mkdirs()) {
                throw new SecurityException("Unable to create " + aFile);
            }
        }
    }

    /////////////////////////////////////////////////////////////////////
    //Import directory
    /////////////////////////////////////////////////////////////////////

    /** Import directory on the file system. */
    private File tmpImportDir;

    /**
     * Null when ebx.temp.import.directory is absent.
     */
    protected File getTmpImportDir() {
        return this.tmpImportDir;
    }

    /**
     * Same rules as setTmpCacheDir: absent gives null, empty throws BootException, and any other
     * value must pass checkDirectoryOrThrow.
     */
    private void setTmpImportDir(PropertiesFacade watchdog) {
        String tmp = watchdog.getPropertyOrNull(TMP_IMPORT_DIR);
        if (tmp == null) {
            this.tmpImportDir = null;
            return;
        }

        if (tmp.length() == 0) {
            //If the property value is empty, it's an error.
            throw throwBootExceptionPropertyDefinedBuNotSet(TMP_IMPORT_DIR);
        }
        File tmpFile = new File(tmp);
        checkDirectoryOrThrow(tmpFile);
        this.tmpImportDir = tmpFile;
    }

/////////////////////////////////////////////////////////////////////
//Undeployed modules
/////////////////////////////////////////////////////////////////////

	/** Undeployed modules, read from a comma-separated property */
	private Set<String> undeployedModules = Collections.emptySet();
	/**
	 * Public key read by setUndeployedModules on every _update.
	 */
	public static final String UNDEPLOYED_MODULES = "ebx.module.undeployedModules";
	
	public Set<String> getUndeployedModules(){
		// Returns an immutable set
		return this.undeployedModules;
	}	

    /**
     * Example: " a, b,,a " splits into " a", " b" and "a " (StringTokenizer skips the empty piece
     * between the two commas). After trimming, blank tokens are dropped and duplicates merge,
     * giving {"a","b"}. An absent or empty property resets the set to empty.
     */
    private void setUndeployedModules(PropertiesFacade watchdog) {

        String listStr = watchdog.getPropertyOrNull(UNDEPLOYED_MODULES);
        if (StringUtils.isEmpty(listStr)) {
            this.undeployedModules = Collections.emptySet();
            return;
        }

        Set<String> result = new HashSet<String>();
        StringTokenizer st = new StringTokenizer(listStr, ",");
        while (st.hasMoreElements()) {
            String token = st.nextToken();
            String trimToken = StringUtils.trimAndConvertToNullIfEmpty(token);
            if (trimToken != null) {
                result.add(trimToken);
            }
        }

        // Wrapped as unmodifiable, so callers of getUndeployedModules cannot alter the shared set.
        this.undeployedModules = Collections.unmodifiableSet(result);
    }
    
/////////////////////////////////////////////////////////////////////
//Time maximum to activate and register a module
/////////////////////////////////////////////////////////////////////

    private final PropertyEntryOnInt  timeInSecondsForModuleRegistration = new PropertyEntryOnInt (60, "ebx.module.timeInSecondsForModuleRegistration") ;
	
	/**
	 * Current value of the entry; 60 unless the property sets it otherwise.
	 */
	public int getTimeInSecondsForModuleRegistration(){
        return this.timeInSecondsForModuleRegistration.getIntValue();
	}

    /**
     * Refreshes the entry from the facade, then rejects values outside 6 to 599 with
     * IllegalStateException. For example, 5 and 600 both throw, while 6 and 599 are accepted.
     * Because _update calls this, a bad value also fails a later update, after the entry has
     * already taken the new value.
     */
    private void setTimeInSecondsForModuleRegistration(PropertiesFacade watchdog) {
    	timeInSecondsForModuleRegistration.updateValue(watchdog);
		int updatedValue = timeInSecondsForModuleRegistration.getIntValue();
		/*
		 * Checking the configuration value of ebx.module.timeInSecondsForModuleRegistration
		 */
		{
			// Integer division gives 6; the check rejects only values below 6.
			int min = 60/10 ;
			if(updatedValue < min) {
				throw new IllegalStateException("ebx.module.timeInSecondsForModuleRegistration must be greater than " + min + " seconds.");
			}
		}		
		{
			// 600; values of 600 or more are rejected.
			int max = 10 * 60 ;
			if(updatedValue >= max) {
				throw new IllegalStateException("ebx.module.timeInSecondsForModuleRegistration must be less than " + max + " seconds.");
			}
		}		
	}

	/////////////////////////////////////////////////////////////////////
	//Max sessions per HTTP session (for the same user)
	/////////////////////////////////////////////////////////////////////

    private static final String MAX_USER_SESSIONS_PER_HTTP_SESSION = "com.valbenia.sessions.maxUserSessionsPerHttpSession";
    /**
     * Set by readAndCheckInteger: 9 when absent, otherwise at least 5.
     */
    private int maxUserSessionsPerHttpSession;
	
	public int getMaxUserSessionsPerHttpSession(){
		return this.maxUserSessionsPerHttpSession;
	}

    private void setMaxUserSessionsPerHttpSession(PropertiesFacade watchdog) {
        // Default 9, minimum 5; "4" throws IllegalArgumentException. The default is not itself
        // checked against the minimum.
        maxUserSessionsPerHttpSession = readAndCheckInteger(watchdog, MAX_USER_SESSIONS_PER_HTTP_SESSION, 9, 5);
	}
	
	/////////////////////////////////////////////////////////////////////
	//Max sub-sessions per root session (for the same user)
	/////////////////////////////////////////////////////////////////////

    private static final String MAX_SUB_SESSIONS_PER_ROOT_SESSION = "com.valbenia.sessions.maxSubSessionsPerRootSession";

    /**
     * Same bounds as maxUserSessionsPerHttpSession: default 9, minimum 5.
     */
    private int maxSubSessionsPerRootSession;
	
	public int getMaxSubSessionsPerRootSession(){
		return this.maxSubSessionsPerRootSession;
	}

    private void setMaxSubSessionsPerRootSession(PropertiesFacade watchdog) {
        maxSubSessionsPerRootSession = readAndCheckInteger(watchdog, MAX_SUB_SESSIONS_PER_ROOT_SESSION, 9, 5);
	}
	
    /**
     * Null or empty gives aDefault without checking it against aMinValue. Otherwise
     * Integer.parseInt runs without trimming, so " 7" is rejected. A parse failure is rethrown as
     * NumberFormatException naming the property. The IllegalArgumentException for a value below
     * the minimum is not caught here, because the catch handles only NumberFormatException, so it
     * reaches the caller with its own message.
     */
    private static int readAndCheckInteger(PropertiesFacade aWatchdog, String aPropertyName, int aDefault, int aMinValue) {
        String propertyValueStr = aWatchdog.getPropertyOrNull(aPropertyName);
        if (StringUtils.isEmpty(propertyValueStr)) {
            return aDefault;
        }
        try {
            int propertyValueInt = Integer.parseInt(propertyValueStr);
            if (propertyValueInt < aMinValue) {
                throw new IllegalArgumentException(aPropertyName + " value must be higher or equal to " + aMinValue + ".");
            }
            return propertyValueInt;
        } catch (NumberFormatException anException) {
            throw new NumberFormatException(aPropertyName + " must be an integer");
        }
    }

	/////////////////////////////////////////////////////////////////////
	//Commit threshold for manager import
	/////////////////////////////////////////////////////////////////////
	
	private int managerImportCommitThreshold;
	
	public int getManagerImportCommitThreshold(){
		return this.managerImportCommitThreshold;
	}
	
    private void setManagerCommitThreshold(PropertiesFacade watchdog) {
        // Default 0 and minimum 0, so absent gives 0 and any negative number throws
        // IllegalArgumentException.
        managerImportCommitThreshold = readAndCheckInteger(watchdog, IMPORT_COMMIT_THRESHOLD, 0, 0);
	}
    
    /**
     * Outside the internal development environment this is always true; only there does the
     * property-driven flag apply.
     */
    public boolean isNewUIAutoRedirect() {
        if(!VM.dev.isInternalDevelopmentEnvironment()) {
            return true;
        } else {
            return this.new_ui_auto_redirect;
        }
    }

    /**
     * Keys for the URI encoding settings below. The first two are read on every _update; the third
     * is read only by setEncodingPreservedSegments.
     */
    public static final String URI_ENFORCE_ENCODING_CHARS = "ebx.uri.enforce.encoding.chars";
    public static final String URI_ENCODING_SYMBOL = "ebx.uri.encoding.symbol";
    public static final String URI_ENCODING_PRESERVED_SEGMENTS = "ebx.uri.encoding.preserve.segments";



    /**
     * Empty until the property lists characters, meaning no extra characters have encoding
     * enforced.
     */
    private char[] uriEnforceEncodingChars = new char[0];

	public char[] getUriEnforceEncodingChars() {
	    return this.uriEnforceEncodingChars;
	}

    /**
     * A null or empty value becomes "". Each char of the value goes through
     * canEnforcePercentEncoding, and the accepted ones are rebuilt into a string and then an
     * array. For example, if one of three listed characters is one that UrlEncoding.cannotEnforce
     * reports, a warning is logged and the array holds only the other two.
     */
    private void setUriEnforceEncodingChars(PropertiesFacade aWatchdog) {
        String enforceEncodingString = aWatchdog.getPropertyOrDefault(URI_ENFORCE_ENCODING_CHARS, "");
        this.uriEnforceEncodingChars = (StringUtils.isEmpty(enforceEncodingString) ? "" : enforceEncodingString)
                .chars().filter(TechnicalPropertiesHandler::canEnforcePercentEncoding)
                .mapToObj(c -> Character.toString((char)c))
                .collect(Collectors.joining())
                .toCharArray();
    }

    /**
     * Returns false, with a warning, for code points above 0xFFFF and for characters that
     * UrlEncoding.cannotEnforce reports. RFC 3986 generic delimiters and sub-delimiters are still
     * accepted, with an info message only.
     */
    private static boolean canEnforcePercentEncoding(int aCharacter) {
        if (aCharacter > 0xFFFF) {
            VM.log.kernelWarn("Can not enforce percent encoding of value '" + aCharacter
                    + "' which can't be encoded as a single 16-bit Unicode character.");
            return false;
        }

        char c = (char) aCharacter;
        if (UrlEncoding.cannotEnforce(c)) {
            VM.log.kernelWarn("Can not enforce percent encoding of reserved char '" + c + "'.");
            return false;
        }

        if(UrlEncoding.isGenericDelimiter(c)) {
            VM.log.kernelInfo("Enforcement of percent encoding of generic delimiter char (RFC-3986) '" + c
                    + "' may apply only in some part of the URLs.");
        }
        if(UrlEncoding.isSubDelimiter(c)) {
            VM.log.kernelInfo("Enforcement of percent encoding of sub-delimiter char (RFC-3986) '" + c
                    + "' may apply only in some part of the URLs.");
        }
        return true;
    }

    /**
     * '%' unless ebx.uri.encoding.symbol gives another value.
     */
    private char uriEncodingSymbol = '%';

    public char getUriEncodingSymbol() {
        return this.uriEncodingSymbol;
    }

    /**
     * Public and called by _update. A value that is not exactly one character is logged at info
     * level but still used: the first byte of its UTF-8 encoding becomes the symbol, so "##" gives
     * '#'.
     */
    public void setUriEncodingSymbol(PropertiesFacade aWatchdog) {
        String symbolAsString = aWatchdog.getPropertyOrDefault(URI_ENCODING_SYMBOL, "%");

        if (symbolAsString.length() != 1) {
            VM.log.kernelInfo("Encoding symbol for url must have a single character. Value '" + symbolAsString +"' is invalid");
        }
        this.uriEncodingSymbol = (char) symbolAsString.getBytes(StandardCharsets.UTF_8)[0];
    }


    /**
     * Default preserved set, a single "ebx-root-1.0" segment, wrapped unmodifiable.
     */
    private Set<String> encodingPreservedSegments = Collections
            .unmodifiableSet(new HashSet<>(Arrays.asList(new String[]{"ebx-root-1.0"})));


    public Set<String> getEncodingPreservedSegments() {
        return encodingPreservedSegments;
    }

    /**
     * Replaces the set only when the property is present; otherwise the current set stays. Pieces
     * are split on commas and trimmed, but empty ones are kept, so "a,,b" gives {"a","","b"}. The
     * result is a plain collected set, not wrapped unmodifiable like the default.
     */
    public void setEncodingPreservedSegments(PropertiesFacade aWatchdog) {
        String segmentsAsString = aWatchdog.getPropertyOrNull(URI_ENCODING_PRESERVED_SEGMENTS);
        if (segmentsAsString != null) {
            this.encodingPreservedSegments = Arrays.stream(segmentsAsString.split(",")).map(String::trim)
                    .collect(Collectors.toSet());
        }
    }

    /**
     * Value of the entry under ebx.index.delete.retry_delay, 60 by default.
     */
    public int getIndexDeleteRetryDelay() {
        return indexDeleteRetryDelay.getIntValue();
    }

    /**
     * Value of the entry under ebx.index.check, false by default.
     */
    public boolean getIndexCheck() {
        return this.indexCheck.getBooleanValue();
    }

    private static final String INDEX_DELAYED_DELETE = "ebx.index.delete.delayed";

    /**
     * Defaults to true, unlike the other boolean entries, which default to false; refreshed only
     * in _initialize.
     */
    private final PropertyEntryOnBoolean indexDeleteDelayed = new PropertyEntryOnBoolean(true, INDEX_DELAYED_DELETE);

    public boolean getIndexDeleteDelayed() {
        return this.indexDeleteDelayed.getBooleanValue();
    }

    /**
     * Default null, so getIndexStoreType returns null unless the property was set at
     * initialization.
     */
    private final PropertyEntryOnString indexStoreType = new PropertyEntryOnString(null, "ebx.index.store.type");

    public String getIndexStoreType() {
        return indexStoreType.getStringValue();
    }

    
    
}
