/*
 * Holds the process-wide singletons (properties facade, dispatcher, log, schema and module homes,
 * mail manager, default repository envelope) and the one-time boot sequence that wires them
 * together. The synchronized entry points initializeFrontEnd, initializeBatch,
 * initializeWithoutDefaultRepository and initializeTest all lead to initialize_basic. That method
 * sets up the properties facade, optionally the default repository, then logging, home specs and
 * shutdown hooks, and sets the done flag last. _initializeFromPropertiesFacade_end then builds the
 * log manager, localization, mail settings and JMS facade. The launch mode, held in an atomic
 * reference, decides log timers, test module registration and cloud detection.
 */
package com.daldador.boot;

import com.daldador.adaptation.CfRepository;
import com.daldador.adaptation.CfRepositoryEnvelope;
import com.daldador.base.misc.ClassLoadingUtils;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.RandomGenerator;
import com.daldador.base.misc.perf.PerformanceLogHelper;
import com.daldador.base.repository.ModuleHome;
import com.daldador.base.schema.definition.DataModelingProperties;
import com.daldador.base.schema.definition.SchemaHome;
import com.daldador.base.service.MailManager;
import com.daldador.base.validation.ValidationProperties;
import com.daldador.boot.jndi.JNDI_DeploymentEntries;
import com.daldador.boot.workflow.WorkflowProperties;
import com.daldador.front.Dispatcher;
import com.daldador.test.TestEnvironment;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.store.CfpInconsistentRepositoryException;
import com.valbenia.cce.cache.store.rdb.Mig56Migration5to6Properties;
import com.valbenia.cce.calcite.CteCacheProperties;
import com.valbenia.i18n.Localization;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.instance.Repository;
import com.valbenia.jms.JMSFacade;
import com.valbenia.service.directory.Directory;
import com.valbenia.service.directory.DirectoryDefault;
import com.valbenia.service.directory.DirectoryFactory;

import java.nio.charset.Charset;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.servlet.ServletConfig;

@EBXInternalAPI
final public class VM 
{
	// ---------
	// Singletons
	// ---------
	// 
	public final static ProductLicenseManager productLicenseManager = new ProductLicenseManager(); 
	public final static ResourcesLocator resourceLocator = new ResourcesLocator();
	public final static PropertiesFacade properties = new PropertiesFacade(); 
	public final static Dispatcher dispatch = new Dispatcher(); 
	public final static Dev dev = new Dev(); 
	public final static LogFacade log = new LogFacade(); 
	public final static SchemaHome schemaHome = new SchemaHome(); 
	private final static FeaturesActivation featuresActivation = new FeaturesActivation(); 
	private static final CfRepositoryEnvelope defaultRepositoryEnvelope = new CfRepositoryEnvelope(); 
	public final static ModuleHome moduleHome = new ModuleHome(); 
	/**
	 * The seed adds the start time to the class hash, so two runs started at different
	 * milliseconds get different random sequences.
	 */
	public final static RandomGenerator randomGenerator = new RandomGenerator(System.currentTimeMillis() + VM.class.hashCode());
	public final static MailManager mailManager = new MailManager(); 
	
	// ---------
	// jms
	// ---------
	// 
	private static JMSFacade jmsEnvironment; 
	

	// ---------
	// Runtime checks
	// ---------
	// 
	public static final boolean CHECK_PRECONDITIONS = true; 
	public static final boolean CHECK_POSTCONDITIONS = true; 
	public static final boolean CHECK_CLASS_INVARIANTS = true; 
	
	// ---------
	// Launch mode
	// ---------
	// 
	private static final AtomicReference<Mode> MODE = new AtomicReference<Mode>( Mode.SERVLET_CONTAINER);  
	
	/**
	 * Captured when the VM class is first initialized, which can be earlier than any initialize
	 * call.
	 */
	public static final Date StartedTime = new Date(); 

	// ---------
	// Various
	// ---------
	// 
	
	private static final AtomicBoolean IS_INITIALIZATION_DONE = new AtomicBoolean( false); 
	/**
	 * Starts as the product default and is replaced in _initializeFromPropertiesFacade_end, so
	 * callers that read it before that point get the default.
	 */
	private static Localization localization = Localization.createProductDefault(); 
	

	public VM() 
	{
	}
		
	
	/**
	 * Called only from the synchronized entry points, so two boots cannot interleave. The done
	 * flag is set only at the very end. If an exception escapes midway, or the migration branch
	 * returns early, the flag stays false and a later call reruns every step, including the
	 * properties facade setup.
	 */
	private static void initialize_basic( boolean _initializeDefaultRepository) throws BootException, PreconditionFailure
	{
		if( IS_INITIALIZATION_DONE.get()) return; 
				
		VM.properties._initializePropertiesFacade(); 
		
		// Initialisation du repository par defaut
		if( _initializeDefaultRepository)
		{
			// When this system property is set, the repository is prepared for migration and every
			// later step is skipped, leaving the VM marked as not initialized.
			if( System.getProperty( "ebx.migration.source.properties") != null) 
			{
				VM.defaultRepositoryEnvelope.initializeRepositoryForMigration(); 
				return; //migrationMode: the default repository is not initialized. 
			}
			else 
			{
				VM.defaultRepositoryEnvelope.initializeDefaultRepository();
			}
		}
		
		// Read after the properties are set up; initializeBatch has already switched the mode to
		// SERVERLESS by this point.
		final boolean isServletContainer = VM.getMode().isServletContainer(); 
		
		// Log-file updates are scheduled only in servlet container mode, never in batch or test
		// modes.
		if( isServletContainer) TimerTask_updateLogFiles.schedule();  

		// logger infos debut EBX
		PerformanceLogHelper.initializeAndLog();
		
		// enregistrement des types spécifiques de module 
		HomeSpecs.SINGLETON.registerKnownHomeSpecs(); 

		// enregistrement pour le shutdown 
		EbxShutdownThread.registerForShutdown(); 
		
		// Pour les tests cliente
		if( ! isServletContainer ) TestEnvironment.registerModules(); 
		
		// Set last so that a boot that failed partway through is not reported as done.
		IS_INITIALIZATION_DONE.set( true); 
		
	} 
	
	/*
	 * The method is called back by propertyFacade once all properties of type PropertyEntryOn* 
	 * are initialized. 
	 */
	static void _initializeFromPropertiesFacade_end()
	{
		// The log manager initialization involves several writes in the log.
		// We do it after the other properties are updated 
		VM.log.manager._initialize(); 
				
		// dump du context JNDI dans le log 
		JNDI_DeploymentEntries.logJNDIContextTree();
					
		// On mets à jour la l'environnant de localisation.
		localization = VM.properties.createLocalization(); 
		
		// initialisation de la config de mail 
		mailManager._initializeFromPropertiesFacade(VM.properties);
		
		// Created last; getJMSEnvironment fails until this assignment has run.
		VM.jmsEnvironment = new JMSFacade( VM.properties);
	}


	static public Localization getLocalization() { return localization; }
	/**
	 * Delegates to the envelope; in a no-repository or migration boot, initializeDefaultRepository
	 * has not been called on it.
	 */
	static public CfRepository getDefaultRepositoryOrNull() 
	{
		return VM.defaultRepositoryEnvelope.getDefaultRepositoryOrNull();
	}
	static public CfRepository getDefaultRepository() throws EbxRuntimeException
	{
		return VM.defaultRepositoryEnvelope.getDefaultRepository();
	}
	static public CfRepositoryEnvelope getDefaultRepositoryEnvelope() throws BootException
	{
		return VM.defaultRepositoryEnvelope; 
	}
	
	
	static public FeaturesActivation getFeaturesActivation() { return VM.featuresActivation; }
	/**
	 * These accessors each forward to the properties facade, so their results reflect whatever
	 * state the facade has reached.
	 */
	static public TechnicalPropertiesHandler getTechnicalSettings() { return VM.properties.getTechnicalSettings(); }
	static public WorkflowProperties getWorkflowProperties() { return VM.properties.getWorkflowProperties(); }   
	static public ViewsProperties getSettingsForDataViews() { return VM.properties.getTableViewsSettings(); }
	static public LogProperties getSettingsForLog() { return VM.properties.getLogSettings(); }
	static public DataModelingProperties getSettingsForDataModeling() { return VM.properties.getDataModelingProperties(); } 
	static public ValidationProperties getSettingsForValidation() { return VM.properties.getValidationSettings(); } 
	static public PerspectiveProperties getSettingsForPerspectives() { return VM.properties.getPerspectiveProperties(); } 
	static public Mig56Migration5to6Properties getSettingsForMigrationTov6() { return VM.properties.getSettingsForMigrationTov6(); } 
	static public HelpButtonProperties getHelpButtonProperties() { return VM.properties.getHelpButtonProperties(); } 
	static public SecurityProperties getSettingsForSecurity() { return VM.properties.getSecurityProperties(); } 
	static public CteCacheProperties getSettingsForCache() { return VM.properties.getCacheProperties(); } 	
	static public FileUploadProperties getSettingsForFileUpload() { return VM.properties.getFileUploadProperties(); } 	
	static public SidebarProperties getSettingsForSidebar() { return VM.properties.getSidebarProperties(); } 	
	static public BackgroundTaskProperties getSettingsForBackgroundTask() { return VM.properties.getBackgroundTaskProperties(); } 	
	static public CloudProperties getSettingsForCloud() { return VM.properties.getCloudProperties(); } 	

	
	
	/**
	 * Throws IllegalStateException rather than returning null, so a call made before
	 * _initializeFromPropertiesFacade_end fails at once.
	 */
	static public JMSFacade getJMSEnvironment()
	{ 
		if( VM.jmsEnvironment == null) throw new IllegalStateException("JMS environment not yet initialized through web application init."); 
		return VM.jmsEnvironment; 
	}

	/**
	 * A BootException from initialize_basic is logged and not rethrown here. The caller returns
	 * normally, the done flag stays false, and the end message is still logged.
	 */
	static public synchronized void initializeWithoutDefaultRepository() throws BootException 
	{
		if( isInitializationDone()) return; 
		
		VM.log.kernelInfo("Starting " + _ProductInfo.getProductName(For.LOG) + " initialization (no default repository)...");

		try
		{
			initialize_basic( false);
		}
		catch( BootException ex)
		{
			VM.log.kernelError( "Error: ", ex); 
		} 
		
		VM.log.kernelInfo("End of " + _ProductInfo.getProductName(For.LOG) + " initialization.");

	}
	

	/**
	 * Accepts only these pairs: isExternal with EXTERNAL_TEST or ADDON_TEST_IN_MEMORY, or not
	 * isExternal with INTERNAL_TEST. For example, the default SERVLET_CONTAINER mode with
	 * isExternal true throws IllegalStateException naming the mode.
	 */
	static public synchronized void initializeTest( boolean isExternal) throws BootException 
	{
		final Mode currentMode = getMode(); 
		if( (currentMode.isServerless_TestExternal() && isExternal) 
			||
		    (currentMode.isServerless_TestInternal() && !isExternal)
	       ||
	       (currentMode.isServerless_TestAddonInMemory() && isExternal))
		{
			// Runs before the done check, so each test call reloads the properties even when the
			// VM is already booted.
			VM.properties._initializePropertiesFacade(); 
			if( isInitializationDone()) return; 
			
			// Calling this synchronized method while already holding the VM class lock works
			// because Java monitors are reentrant.
			VM.initializeWithoutDefaultRepository();
			return;
		}
		
		throw new IllegalStateException("Current mode is: " + currentMode.toString());
	}

	/**
	 * The mode is forced to SERVERLESS even if the VM is already initialized. Unlike the
	 * no-repository entry point, the BootException is rethrown after logging.
	 */
	static public synchronized void initializeBatch() throws BootException 
	{
		setMode( Mode.SERVERLESS);
		
		if( isInitializationDone()) return; 
		
		VM.log.kernelInfo("Starting " + _ProductInfo.getProductName(For.LOG) + " initialization for batch...");

		try
		{
			initialize_basic( true);
		}
		catch( BootException ex)
		{
			VM.log.kernelError( "Error: ", ex); 
			throw ex;
		} 
		
		VM.log.kernelInfo("End of " + _ProductInfo.getProductName(For.LOG) + " initialization for batch.");
	}


	static public synchronized void initializeFrontEnd( ServletConfig config) throws BootException 
	{
		if( isInitializationDone()) return; 
		
		// The servlet config must be non-null, because its context is used here to log the web
		// application path.
		VM.log.kernelInfo("Starting " + _ProductInfo.getProductName(For.LOG) + " initialization (web application " + config.getServletContext().getRealPath("") + ").");

		// The resource locator receives the servlet config before initialize_basic runs, so the
		// boot steps can use it.
		VM.resourceLocator._initializeServletConfig(config); 
		
		// Unlike the no-repository entry point, this one lets a BootException propagate
		// to the caller.
		initialize_basic( true);
		
		VM.log.kernelInfo("End of " + _ProductInfo.getProductName(For.LOG) + " initialization.");
	}
	
	/**
	 * Reads the atomic flag without taking the VM lock, so it can be called while a boot is in
	 * progress.
	 */
	static public boolean isInitializationDone() 
	{
		return IS_INITIALIZATION_DONE.get();
	}

	/* Vérifier si le directory est totalement spécifique ou non. 
	 * 
	 * Par défaut, il n'est pas considéré comme totalement spécifique
	 */
	 public static boolean isDirectoryFullySpecificDefined(Repository repository) throws Exception
	{
		// An unset factory property (null) means not fully specific. Otherwise the class is loaded
		// relative to VM and must extend DirectoryFactory. It is instantiated through its default
		// constructor and asked for a directory on the repository's reference branch.
		final String factoryClassNameFullySpecificLADP = VM.properties.getDirectoryProperties().getFactoryClassName();
		if( factoryClassNameFullySpecificLADP !=null)
		{
			final Class<?> factoryClass = ClassLoadingUtils.SINGLETON.findClass(  factoryClassNameFullySpecificLADP, VM.class);
			if( DirectoryFactory.class.isAssignableFrom( factoryClass))
			{		
				final DirectoryFactory bea = (DirectoryFactory) JavaClassUtils.newInstanceUsingDefaultConstructor(factoryClass);
				final Directory directory = bea.createDirectory( repository.getReferenceBranch());
				// A DirectoryDefault, or any subclass of it, counts as not fully specific; any
				// other directory class returns true.
				if( DirectoryDefault.class.equals( directory.getClass())
					|| 	DirectoryDefault.class.isAssignableFrom( directory.getClass()))
					return false;
				return true;
			}	
			else
			{
				// A factory class that does not extend DirectoryFactory is a configuration error,
				// so it is reported with an exception rather than as false.
				throw new EbxRuntimeException( "The directory factory specified [ " + factoryClass + " ] does not extend class " +  DirectoryFactory.class.getName() + ".");
			}
		}
		return false;
	}
	
	/**
	 * Returns <code>true</code> if the EBX platform is V5 or more.
	 * 
	 *  @return <code>true</code> if the EBX platform is V5 or more.
	 */
	public static boolean isV5OrMore()
	{
		return _ProductInfo.getProductMajorVersion() >= 5; 
	}
	
	/* 
	 * Indique si l'application fonctionne en mode cloud.
	 * Il existe actuellement deux infrastructures Cloud (SDG & TIBCO). 
	 * Une méthode spécifique est proposée pour chaque infrastructure.
	 */
	static public boolean isCloud()
	{
		// True when either infrastructure check holds; SDG is evaluated first.
		return isCloudSDG() || isCloudTIBCO();
	}
	
	
	/*
	 *  Indique si l'application fonctionne en mode cloud sur l'infrastructure SDG.
	 *  Le mode cloud sur les environnements de test internes n'est pas encore supporté. Ils vont continuer à fonctionner en mode Serverless Test. 
	 */
	static public boolean isCloudSDG()
	{
		// INTERNAL_TEST mode returns false before the product info is consulted.
		if( getMode().isServerless_TestInternal())
			return false; 
		else
		{
			if( _ProductInfo.isCloudSDG()) return true; 
			else
			{
				// Outside the product flag, only the internal development simulation can answer
				// true, and that hook returns false.
				return VM.dev.isInternalDevelopmentEnvironment() 
						? isInternalDevelopmentCloudSDGSimulation()
						: false; 
			}
		}
	}
	
	static public boolean isCloudTIBCO()
	{
		// Unlike the SDG check, there is no exclusion for test modes; the cloud setting alone is
		// enough.
		if( VM.getSettingsForCloud().isCloudModeEnabled()) return true;
		else
		{
			return VM.dev.isInternalDevelopmentEnvironment() 
					? isInternalDevelopmentCloudTIBCOSimulation()
					: false; 
		}
	}
	
	
	 /*
	  * Enable the cloud mode on internal development environment for SDG Cloud infrastructure.
	  */
	 private static boolean isInternalDevelopmentCloudSDGSimulation()
	 {
         return false; 
     }
	 
	/*
	 * Enable the cloud mode on internal development environment for TIBCO Cloud infrastructure.
	 */
	private static boolean isInternalDevelopmentCloudTIBCOSimulation()
	{
		return false;
	}
	 

	static public Mode getMode() { return VM.MODE.get(); }
	/**
	 * The mode can be changed at any time, so later isCloud and boot decisions read the new value,
	 * while past boot steps keep the mode they saw.
	 */
	static public void setMode( Mode aMode) 
	{
		VM.MODE.set( aMode);
	}

	// ---------
	// Various
	// ---------
	// 
	
	static public final String ENCODING = "UTF-8"; 
	
	/**
	 * UTF-8 is a charset every Java runtime must support, so forName cannot fail here.
	 */
	static public final Charset ENCODING_CHARSET = Charset.forName( ENCODING); 
	


	// ---------
	// Launch mode
	// ---------
	// 
	
	// Nouveau mode for tests 
	@EBXInternalAPI
	public enum Mode {
		SERVLET_CONTAINER("servlet container"),
		SERVERLESS("serverless"),
		ADDON_TEST_IN_MEMORY("addon test - in memory indexing"),
		EXTERNAL_TEST("external test"),
		INTERNAL_TEST("internal test");
		
		private final String label; 
		private Mode( String _label) { label = _label; }	
		public String getLabel() { return label; } 
		public boolean isServerless()			{ return this == SERVERLESS; }
		public boolean isServletContainer() 	{ return this == SERVLET_CONTAINER; }			
		/**
		 * Only the three test modes count; SERVERLESS itself is not a test mode, and isServerless
		 * is true only for SERVERLESS.
		 */
		public boolean isServerless_Test() 		{ return (this == INTERNAL_TEST || this == EXTERNAL_TEST || this == ADDON_TEST_IN_MEMORY); }	
		public boolean isServerless_TestInternal() 		{ return (this == INTERNAL_TEST); }	
		public boolean isServerless_TestExternal() 		{ return (this == EXTERNAL_TEST); }
		public boolean isServerless_TestAddonInMemory() { return (this == ADDON_TEST_IN_MEMORY); }
		
		/**
		 * For example, SERVERLESS renders as "VM.Mode[serverless]", which is the form shown in
		 * initializeTest's exception message.
		 */
		@Override
		public String toString() { return "VM.Mode[" + getLabel() + "]"; }
	}


	/**
	 * Executes check of some properties that are stored in the VM.properties facade
	 * but for which reliability cannot be guaranteed directly in the PropertiesFacade 
	 * initialisation. 
	 */
	public static  void checkSettings() throws CfpInconsistentRepositoryException  
	{
		// The validation settings receive the whole facade, so they can check values against
		// properties outside their own group.
		VM.getSettingsForValidation().checkSettings( properties); 
		
	}
	
}
