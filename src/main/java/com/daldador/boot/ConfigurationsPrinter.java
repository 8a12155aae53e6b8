/*
 * Collects labelled configuration entries (product settings, JVM and OS facts, or a plain property
 * map) into a nomenclature that holds one label per configured locale, then renders them as
 * CodeLabel arrays. Each static entry point creates a fresh printer, fills it through
 * computeEbxInformation, computeVmInformation or computeForProperties, and only then calls
 * computeArray, because computeArray reads whatever the nomenclature holds at that moment. In
 * raw-text mode, labels are padded to a common width and list values are spread over aligned
 * lines. In HTML mode, labels stay unpadded and list items are joined with <br>. The raw-text
 * helpers turn each rendered entry into a "prefix label: value" line.
 */
package com.daldador.boot;

import com.daldador.adaptation.RepositoryBridge;
import com.daldador.base.misc.FileUtils;
import com.daldador.base.misc.InetAddressUtils;
import com.daldador.base.misc.MemoryUtils;
import com.daldador.base.misc.PropertiesUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.resource.ResourcesWatchdog;
import com.daldador.base.text.CodeLabel;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.NomenclatureItem;
import com.daldador.base.text.UserMessage;
import com.daldador.test.TestEnvironment;
import com.valbenia.addon.AddonDevelopment;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.store.rdb.CfpRdbStoreFactory;
import com.valbenia.d3.D3Repository;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.instance.Repository;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

public class ConfigurationsPrinter  {
	
    /**
     * Placeholder value for entries whose feature is deactivated or whose setting is empty, so the
     * label still appears with a visible value.
     */
    public static final String DASH = "-";

    /**
     * One label slot per configured locale; the slot index of a label is the position of its
     * locale in the localization's locale list. computeForProperties replaces this with an
     * instance of at least two slots.
     */
    private Nomenclature<Object>            nomenclature             =
        new Nomenclature<Object>(VM.getLocalization().getLocales().size());

    /**
     * SimpleDateFormat is not thread-safe, so each thread lazily gets its own formatter instead of
     * sharing one instance across concurrent callers.
     */
    private static final ThreadLocal<SimpleDateFormat> FORMATTER = 
    		ThreadLocal.withInitial(ConfigurationsPrinter::defaultDateFormat);
    		
    private static SimpleDateFormat defaultDateFormat() {
    	// SSSS pads milliseconds to four digits, so 7 ms prints as 0007, followed by the default
    	// time zone's short name.
    	return new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss-SSSS z");
    }
    
    /**
     * Writes one line per rendered entry in array order; values go through String.valueOf, so a
     * null value prints as "null".
     */
    private static void appendToStringBuilder(String aLinePrefix, CodeLabel[] info, StringBuilder sb) {
		for (int i=0; i<info.length; i++) {
			appendBootInfo(aLinePrefix, info[i].getLabel(), String.valueOf(info[i].getValue()), sb);
		}
    }
    
	/**
	 * HTML callers get product names in their label form (For.LABEL) and log callers get the log
	 * form (For.LOG); the prefix only affects padding width here, since no text is prepended to
	 * the returned labels.
	 */
	@EBXInternalAPI
	public static CodeLabel[] getBootInfoEBX(String aLinePrefix, boolean isHtmlMode, Locale aLocale) {
		ConfigurationsPrinter printer = new ConfigurationsPrinter();
		For useCase = isHtmlMode ? For.LABEL : For.LOG;
		printer.computeEbxInformation(VM.properties, useCase);
		return printer.computeArray(aLinePrefix, isHtmlMode, aLocale);
	}

    public static void appendBootInfoEBXAsRawText(String aLinePrefix, Locale aLocale, StringBuilder sb) {
    	CodeLabel[] info = getBootInfoEBX(aLinePrefix, false, aLocale);
		appendToStringBuilder(aLinePrefix, info, sb);
    }

    public static void appendBootInfoVMAsRawText(String aLinePrefix, Locale aLocale, StringBuilder sb) {
    	CodeLabel[] info = getBootInfoVM(aLinePrefix, false, aLocale);
		appendToStringBuilder(aLinePrefix, info, sb);
    }
    
    /**
     * Prints nothing when there is no default repository or it is not ready yet, and any exception
     * while building the entries silently drops the section instead of breaking the surrounding
     * report.
     */
    public static void appendRepositoryInfoAsRawText(String aLinePrefix, StringBuilder sb) {
    	try {
        	Repository repository = VM.getDefaultRepositoryOrNull();
        	if (repository==null) {
        		return;
        	}
        	if (!RepositoryBridge.isRepositoryReady(repository)) {
        		return;
        	}
        	ConfigurationsPrinter printer = RepositoryBridge.toConfigurationsPrinter(repository);
        	CodeLabel[] info = printer.computeArray("", false, VM.getLocalization().getLocaleForLog());
    		appendToStringBuilder(aLinePrefix, info, sb);
		} catch (Exception e) {
			// Repository information is left out when it cannot be computed.
		}
    }

    /**
     * Output line shape is prefix, label, ": ", value, then the platform line separator.
     */
    private static void appendBootInfo(String aLinePrefix, String aLabel, String aValue, StringBuilder anInfo) {
        anInfo.append(aLinePrefix);
        anInfo.append(aLabel);
        anInfo.append(": ");
        anInfo.append(aValue);
        anInfo.append(TextUtils.LINE_SEPARATOR);
    }
    
	@EBXInternalAPI
	public static CodeLabel[] getBootInfoVM(String aLinePrefix, boolean isHtmlMode, Locale aLocale) {
		ConfigurationsPrinter printer = new ConfigurationsPrinter();
		printer.computeVmInformation();
		return printer.computeArray(aLinePrefix, isHtmlMode, aLocale);
	}
    
    /**
     * Property keys become the labels, sorted, and the default locale picks the label slot, which
     * for properties always holds the key itself.
     */
    public static void appendPropertiesAsRawText(String aLinePrefix, Map<String, Object> props, StringBuilder sb) {
		ConfigurationsPrinter printer = new ConfigurationsPrinter();
		printer.computeForProperties(props);
		CodeLabel[] info = printer.computeArray(aLinePrefix, false, VM.getLocalization().getDefaultLocale());
		appendToStringBuilder(aLinePrefix, info, sb);
    }
    
	/**
	 * Builds the product entries followed by the JVM entries in one printer, so both share a
	 * single padding width, each line is tab-prefixed, and the default locale is used.
	 */
	public static String getSystemInformation() {
		ConfigurationsPrinter printer = new ConfigurationsPrinter();	
		printer.computeEbxInformation(VM.properties, For.LABEL);
		printer.computeVmInformation();
		return printer.getRawText("\t");
	}
    
	@EBXInternalAPI
    public final CodeLabel [] computeArray(String aLinePrefix, boolean isHtmlMode, Locale aLocale) {
        // Index of the requested locale in the localization's locale list, which is also the label
        // slot filled by addItem; an unlisted locale falls back to slot 0, and if a locale is
        // listed twice the last position wins.
        int labelId = 0;
        int localeId=0;
		for (Locale l : VM.getLocalization().getLocales()) {
			if (aLocale.equals(l)) {
				labelId = localeId;
			}
			localeId++;
		}
		
        // First pass finds the widest prefix-plus-label so every raw-text label can be padded to
        // end in the same column.
        int       size           = this.nomenclature.getSize();
        int maxLabelLength = 0;
	    for (int i = 0; i < size; i++) {
	        NomenclatureItem<Object> item = this.nomenclature.getItems(i);
	        String label = item.getLabel(labelId);
	        // Example: prefix "\t" (1 char) with labels "Java home" (9) and "OS" (2) gives
	        // maxLabelLength 10.
	        maxLabelLength = Math.max(maxLabelLength,aLinePrefix.length()+label.length());
	    }
		String spaces = getSpaceString(maxLabelLength);

        CodeLabel [] items = new CodeLabel[size];
        for (int i = 0; i < items.length; i++) {
	        NomenclatureItem<Object> item = this.nomenclature.getItems(i);
	        String label = item.getLabel(labelId);
	        // Continuing the example, "OS" gets 10-2-1 = 7 spaces and "Java home" gets 0, so
	        // prefix plus label is 10 characters for every entry once appendToStringBuilder adds
	        // the prefix.
	        if (!isHtmlMode) {
	        	label = label + spaces.substring(0, maxLabelLength-label.length()-aLinePrefix.length());
	        }
	        Object value = item.getValue();
			Object targetValue;
			// List values must contain only Strings; the unchecked cast defers any mismatch to a
			// ClassCastException while joining.
			if (value instanceof List) {
				if (isHtmlMode) {
					targetValue = getListValueForHtml((List<String>) value);
				} else {
					// Continuation lines are indented by maxLabelLength plus two spaces, the width
					// of ": ", so with width 10 every later item starts in column 12, directly
					// under the first item.
					targetValue = getListValueForRawText((List<String>)value, spaces+"  ");
				}
			} else {
				// Non-list values, including Booleans and numbers, are rendered with
				// String.valueOf, so null becomes "null".
				targetValue = String.valueOf(value);
			}
	        items[i] = new CodeLabel(targetValue,  label);
		}

        return items;
    }
    
    /**
     * Returns a string of exactly maxLabelLength blanks, or an empty string for 0; computeArray
     * takes prefixes of it for padding and uses it whole for list indentation.
     */
    private String getSpaceString(int maxLabelLength) {
    	char[] spaceChars = new char[maxLabelLength];
		for (int i = 0; i < maxLabelLength; i++) {
			spaceChars[i] = ' ';
		}
		return new String(spaceChars);
    }
    
    /**
     * Always renders with the default locale, whatever locale the caller works in.
     */
    public final void addRawTextToStringBuilder(String linePrefix, StringBuilder sb) {
		CodeLabel[] info = computeArray(linePrefix, false, VM.getLocalization().getDefaultLocale());
		appendToStringBuilder(linePrefix, info, sb);
    }

    public final String getRawText(String linePrefix) {
    	StringBuilder sb = new StringBuilder();
    	addRawTextToStringBuilder(linePrefix, sb);
        return sb.toString();
    }
    
    /**
     * Resolves the message once per configured locale and stores the results in locale order, so
     * slot i holds the label for the i-th locale; computeArray relies on the iterator following
     * the same order as getLocales.
     */
    public void addItem(UserMessage userMessage, Object value) {
    	String[] labels  = new String[VM.getLocalization().getLocales().size()];
    	int i = 0;
    	for (Iterator<Locale> it=VM.getLocalization().getLocalesIterator(); it.hasNext();) {
			labels[i] = userMessage.formatMessage(it.next());
			i++;
		}
        this.nomenclature.addItemValue(value, labels );
    }

	/**
	 * The suffix key is dropped, so this behaves exactly like the two-argument addItem.
	 */
	public void addItem(UserMessage userMessage, Object value, String aSuffixKey) {
		addItem(userMessage, value); // The suffix key is not supported here.
	}
	    
	/**
	 * Joins the items with <br> between them and no trailing break; an empty list yields "", and
	 * items are appended without HTML escaping.
	 */
	private String getListValueForHtml(List<String> items) {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (Iterator<String> ite = items.iterator(); ite.hasNext();) {
			String item = ite.next();
			if (first) {
				first = false;
			} else {
				sb.append("<br>");
			}
			sb.append(item);
		}
		return sb.toString();
	}

	/**
	 * Same join as the HTML form, but each item after the first starts a new line indented by the
	 * given spaces; an empty list yields "".
	 */
	private String getListValueForRawText(List<String> items, String spaces) {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (Iterator<String> ite = items.iterator(); ite.hasNext();) {
			String item = ite.next();
			if (first) {
				first = false;
			} else {
				sb.append(TextUtils.LINE_SEPARATOR).append(spaces);
			}
			sb.append(item);
		}
		return sb.toString();
	}
	    
    /**
     * Replaces any existing entries with a new nomenclature, so calling it after other compute
     * methods discards their items.
     */
    private void computeForProperties(Map<String, Object> properties) {
    	List<String> keys = new ArrayList<String>(properties.keySet());
    	// Natural String ordering fixes the output order regardless of the map's own iteration
    	// order.
    	Collections.sort(keys);
    	int slotCount = Math.max(2, VM.getLocalization().getLocales().size());
    	this.nomenclature = new Nomenclature<Object>(slotCount);
    	for (Iterator<String> ite = keys.iterator(); ite.hasNext();) {
			String key = ite.next();
			// Every label slot holds the key itself, so whichever slot computeArray selects, the
			// key is shown untranslated; map values pass through unchanged, so List values still
			// render one item per line.
			this.nomenclature.addItemValue(properties.get(key), Collections.nCopies(slotCount, key).toArray(new String[0]));
		}
    }
    
    /**
     * Entries appear in the order added here; a system property that is not set renders as "null".
     */
    final void computeVmInformation() {
        addItem(
            CoreMessages.get_BootInfoVM_Java_Home(),
            System.getProperty("java.home"));

        addItem(
            CoreMessages.get_BootInfoVM_Java_Vendor(),
            System.getProperty("java.vendor"));

        addItem(
            CoreMessages.get_BootInfoVM_Java_Version(),
            System.getProperty("java.version"));

        addItem(
            CoreMessages.get_BootInfoVM_Java_Vm_Name(),
            System.getProperty("java.vm.name"));

        addItem(
            CoreMessages.get_BootInfoVM_Os_Arch(),
            System.getProperty("os.arch"));

        addItem(
            CoreMessages.get_BootInfoVM_Os_Name(),
            System.getProperty("os.name"));

        addItem(
            CoreMessages.get_BootInfoVM_Os_Version(),
            System.getProperty("os.version"));

        addItem(
            CoreMessages.get_BootInfoVM_LocalHost(),
            InetAddressUtils.getLocalHostInfo());

        addItem(
            CoreMessages.get_BootInfoVM_User_Dir(),
            System.getProperty("user.dir"));

        addItem(
            CoreMessages.get_BootInfoVM_User_Home(),
            System.getProperty("user.home"));

        addItem(
            CoreMessages.get_BootInfoVM_User_Name(),
            System.getProperty("user.name"));

        addItem(
                CoreMessages.get_BootInfoVM_Locale_Default(),
                Locale.getDefault().toString());

        addItem(
            CoreMessages.get_BootInfoVM_Java_ClassPath(),
            PropertiesUtils.getJavaClassPathAsList() );
        
        // Servlet container entries are added only when a servlet config has been recorded;
        // otherwise they are left out entirely.
        ServletConfig servletConfig = VM.resourceLocator.servletConfig;
        if (servletConfig != null) {
        	ServletContext servletCxt = servletConfig.getServletContext();
	        addItem(
	            CoreMessages.get_BootInfoVM_Servlet_Container(),
	            servletCxt.getServerInfo());
	        addItem(
	            CoreMessages.get_BootInfoVM_Servlet_Api(),
	            servletCxt.getMajorVersion()+"."+servletCxt.getMinorVersion());
        }
        
        // Numeric values are turned into strings by concatenation before being stored.
        addItem(
	            CoreMessages.get_BootInfoVM_Jvm_Processors(),
	            ""+Runtime.getRuntime().availableProcessors());
        addItem(
	            CoreMessages.get_BootInfoVM_Jvm_AllocatedMemory(),
	            ""+MemoryUtils.getAllocatedMemoryInJVM());
        addItem(
	            CoreMessages.get_BootInfoVM_Jvm_UsedMemory(),
	            ""+MemoryUtils.getUsedMemoryInJVM());
        addItem(
	            CoreMessages.get_BootInfoVM_Jvm_FreeMemory(),
	            ""+MemoryUtils.getFreeMemoryInJVM());
        addItem(
	            CoreMessages.get_BootInfoVM_Jvm_MaxMemory(),
	            ""+MemoryUtils.getMaxAvailableMemoryInJVM());
    }

	/**
	 * In cloud mode only the reduced set of product entries is printed.
	 */
	private boolean isEbxInformationFiltered() {
		return VM.isCloud();
	}

    final void computeEbxInformation(PropertiesFacade ebxProperties, For useCase) {
    	if (isEbxInformationFiltered()) {
			computeEbxInformationFiltered(useCase);
		} else {
			computeEbxInformationFull(ebxProperties, useCase);
		}    	
    }
    
	/**
	 * Limits the report to product version with license summary, start time, and the
	 * localization's own entries.
	 */
	private void computeEbxInformationFiltered(For useCase) {
        addItem(
                CoreMessages.get_BootInfoEBX_Product_Version(_ProductInfo.getProductName(useCase)),
                _ProductInfo.getProductFullVersion()+" "+VM.productLicenseManager.toStringForLog());
        
        addItem(
            CoreMessages.get_BootInfoEBX_Vm_StartTime(),
            FORMATTER.get().format(VM.StartedTime));

        // Passes this printer to the localization so it can add its own entries after the ones
        // above.
        VM.getLocalization().toConfigurationsPrinter(this, useCase);
	}

	/**
	 * Entry order below is the output order; several entries are conditional, so the set of labels
	 * varies with configuration.
	 */
	final void computeEbxInformationFull(PropertiesFacade ebxProperties, For useCase) {
		addItem(
                CoreMessages.get_BootInfoEBX_Product_Version(_ProductInfo.getProductName(useCase)),
                _ProductInfo.getProductFullVersion()+" "+VM.productLicenseManager.toStringForLog());
        
        if (_ProductInfo.hasSCMInformation()) {
            addItem(CoreMessages.get_BootInfoEBX_Scm_Information(), _ProductInfo.getSCMInformation());
        }
        
        // This build entry is added only when the release state is not public.
        if (!_ProductInfo.getReleaseState().isPublic()) {
			addItem(CoreMessages.get_BootInfoEBX_Build_Obfuscated(), _ProductInfo.isObfuscatedBuild());
		}
        
        addItem(
            CoreMessages.get_BootInfoEBX_Product_Configuration_File(_ProductInfo.getProductName(useCase)),
            ebxProperties.getPropertiesLocationInfo());

        if (VM.isCloud()) {
            addItem(
                    CoreMessages.get_BootInfoEBX_Cloud(_ProductInfo.getProductName(useCase)),
                    true);
		}
        
        addItem(
            CoreMessages.get_BootInfoEBX_Vm_StartTime(),
            FORMATTER.get().format(VM.StartedTime));       

        addItem(
            CoreMessages.get_BootInfoEBX_Logs_Dir(),
            VM.resourceLocator.logsDirectory);

        addItem(
            CoreMessages.get_BootInfoEBX_Repository_Dir(_ProductInfo.getProductName(useCase)),
            VM.resourceLocator.repositoryDirectory);

        addItem(
            CoreMessages.get_BootInfoEBX_Temp_Dir(),
            FileUtils.terminateWithFileSeparator(VM.properties.getTmpDir().getAbsolutePath()));

        // Optional temp directories are listed only when configured; all directories are shown
        // absolute and ending with a file separator.
        File tmpCacheDir = VM.properties.getTmpCacheDir();
		if (tmpCacheDir != null) {
			addItem(
					CoreMessages.get_BootInfoEBX_Temp_Cache_Dir(),
					FileUtils.terminateWithFileSeparator(tmpCacheDir.getAbsolutePath()));
		}
		
        File tmpImportDir = VM.properties.getTmpImportDir();
		if (tmpImportDir != null) {
			addItem(
					CoreMessages.get_BootInfoEBX_Temp_Import_Dir(),
					FileUtils.terminateWithFileSeparator(tmpImportDir.getAbsolutePath()));
		}
		
		String repositoryFactory;
		// In serverless internal-test mode the persistence type comes from the test environment's
		// store factory; otherwise it comes from the property, defaulting to h2.standalone.
		boolean serverlessTestInternal = VM.getMode().isServerless_TestInternal();
		if (serverlessTestInternal) {
			CfpRdbStoreFactory repFactory = TestEnvironment.getRepository();
			repositoryFactory = repFactory.toString();
		} else {
			repositoryFactory = ebxProperties.getPropertyOrDefault("ebx.persistence.factory", "h2.standalone");
		}
		addItem(
	            CoreMessages.get_BootInfoEBX_Repository_Persistence_Type(),
	            repositoryFactory);
		
        // The URL is shown only for non-default factories outside internal-test mode, compared
        // case-insensitively, so "H2.STANDALONE" also hides it; a missing URL property prints as
        // empty.
        if (!serverlessTestInternal && !repositoryFactory.equalsIgnoreCase("h2.standalone")) {
			addItem(
		            CoreMessages.get_BootInfoEBX_Repository_Url(),
		            ebxProperties.getPropertyOrDefault("ebx.persistence.url", ""));
		}
		
        String repositoryPrefix = ebxProperties.getPropertyOrNull("ebx.persistence.table.prefix");
		// A prefix made only of whitespace is treated as unset and not shown.
		if (repositoryPrefix != null && repositoryPrefix.trim().length() > 0) {
			addItem(
		            CoreMessages.get_BootInfoEBX_Repository_Prefix(),
		            repositoryPrefix);
		}

		int indexDeleteRetryDelay = VM.getTechnicalSettings().getIndexDeleteRetryDelay();
		addItem(
	            CoreMessages.get_BootInfoEBX_Index_DeleteRetryDelay(),
	            indexDeleteRetryDelay);
		
		boolean indexDeleteDelayed = VM.getTechnicalSettings().getIndexDeleteDelayed();
		addItem(
	            CoreMessages.get_BootInfoEBX_Index_DeleteDelayed(),
	            indexDeleteDelayed);
		
		addItem(
	            CoreMessages.get_BootInfoEBX_Commit_Threshold(),
	            VM.getTechnicalSettings().getManagerImportCommitThreshold());
		
		addItem(
	            CoreMessages.get_BootInfoEBX_Workflow_Activated(),
	            ebxProperties.getWorkflowProperties().isWorkflowActivated());
		
		addItem(
	            CoreMessages.get_BootInfoEBX_Workflow_Purge_MaxCount(),
	            ebxProperties.getWorkflowProperties().getWorkflowHistoryPurgeMainWorkflowMaxCount());
		
		addItem(
	            CoreMessages.get_BootInfoEBX_Workflow_Purge_BatchSize(),
	            ebxProperties.getWorkflowProperties().getWorkflowHistoryPurgeMainWorkflowBatchSize());
		
		addItem(
	            CoreMessages.get_BootInfoEBX_Workflow_Purge_Timeout(),
	            ebxProperties.getWorkflowProperties().getWorkflowHistoryPurgeMainWorkflowTimeout());
		
		
    	// When mail is active its details are a list rendered one per line; otherwise the
    	// deactivated label is shown with a dash.
    	if (VM.mailManager.isActivated()) {
            addItem(
                CoreMessages.get_BootInfoEBX_Smtp_Activated(),
                VM.mailManager.toListOfInfos());
		} else {
	        addItem(
                CoreMessages.get_BootInfoEBX_Smtp_Deactivated(),
                DASH );
		}
        
		D3Repository.Mode d3Mode = VM.properties.getD3Properties().getMode();
		// The distributed mode is reported only when it is not single-node.
		if (!d3Mode.isSingleNode()) {
			addItem(
					CoreMessages.get_BootInfoEBX_D3_Mode(),
					VM.properties.getD3Properties().getMode().format());
		}
		
    	// JMS follows the same pattern as mail: a list of settings when active, a dash under the
    	// deactivated label otherwise.
    	if (VM.getJMSEnvironment().isActivatedJMS()) {
            addItem(
                CoreMessages.get_BootInfoEBX_Jms_Activated(),
                PropertiesUtils.getJMSEnvironementAsList(VM.getJMSEnvironment()));
		} else {
	        addItem(
                CoreMessages.get_BootInfoEBX_Jms_Deactivated(),
                DASH);
		}

        addItem(
                CoreMessages.get_BootInfoEBX_Https_Support(),
                String.valueOf(VM.resourceLocator.isPlatformProvidingHttps()));
        
		addItem(
            CoreMessages.get_BootInfoEBX_Http_Servlet(),
            VM.resourceLocator.wwwServletHttp.toDisplayString());

		// HTTPS servlet and resource URLs appear only when the platform provides HTTPS, matching
		// the support flag printed just above.
		if (VM.resourceLocator.isPlatformProvidingHttps()) {
			addItem(
				CoreMessages.get_BootInfoEBX_Https_Servlet(),
				VM.resourceLocator.wwwServletHttps.toDisplayString()); 
		}

		addItem(
            CoreMessages.get_BootInfoEBX_Http_Url_Resources(),
            VM.resourceLocator.wwwExternalResourceHttp.toDisplayString());

		if (VM.resourceLocator.isPlatformProvidingHttps()) {
		    addItem(
				CoreMessages.get_BootInfoEBX_Https_Url_Resources(),
				VM.resourceLocator.wwwExternalResourceHttps.toDisplayString());
		}

		addItem(
	            CoreMessages.get_BootInfoEBX_Ext_Dir(),
				VM.resourceLocator.displayModuleExternalResourceDirectory());

		// An empty or missing public path prefix is shown as a dash rather than a blank value.
		String modulesPublicPathPrefix = VM.resourceLocator.getModulesPublicPathPrefix();
		addItem(
	            CoreMessages.get_BootInfoEBX_Module_Public_Path_Prefix(),
	            StringUtils.isNotEmpty(modulesPublicPathPrefix) ? modulesPublicPathPrefix : DASH);

		addItem(
	            CoreMessages.get_BootInfoEBX_Excluded_Resources_Regexps(),
	            VM.resourceLocator.getResourceExcludeRegexps());
            
        // Localization entries are placed between the resource settings and the watchdog interval
        // in the full report.
        VM.getLocalization().toConfigurationsPrinter(this, useCase);

        addItem(
	            CoreMessages.get_BootInfoEBX_Properties_Watch_Intervall(),
	            String.valueOf(ResourcesWatchdog.SINGLETON.getChecksInterval()));
            
        addItem(
            CoreMessages.get_BootInfoEBX_Vm_Identifier(),
            ebxProperties.getVmID());

        addItem(
	            CoreMessages.get_BootInfoEBX_Site_Name(),
	            ebxProperties.getSiteName());

        addItem(
	            CoreMessages.get_BootInfoEBX_Schemas_Url_Prefix(_ProductInfo.getProductName(useCase)),
	            ebxProperties.getSchemaLocationRoot());
        
        addItem(
            CoreMessages.get_BootInfoEBX_ContainerType(),
            VM.getMode().getLabel());
        
        addItem(
            CoreMessages.get_BootInfoEBX_Product_Mode(_ProductInfo.getProductName(useCase)),
            VM.properties.displayCurrentServerMode());
            
        // The rescue-mode, internal-development and add-on-development entries are each added only
        // when their condition holds, always with the value true.
        if (VM.properties.isEndUserRescueModeEnabled()) {
        	addItem(
				UiMessages.get_RescueMode_Title(_ProductInfo.getProductName(useCase)),
				Boolean.valueOf(true) );
		}
        
        if (VM.dev.isInternalDevelopmentEnvironment()) {
        	addItem(
				UserMessage.createInfo("Internal development environment"),
				Boolean.valueOf(true));
		}
        
        if (AddonDevelopment.isInternalAddonDevelopmentEnvironment()) {
        	addItem(
				UserMessage.createInfo("Addon development environment"),
				Boolean.valueOf(true));
		}
	}

}
