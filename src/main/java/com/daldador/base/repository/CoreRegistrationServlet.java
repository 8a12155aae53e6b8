/*
 * Registration step for core modules: it rejects a module name that does not report itself as a
 * core module and records the subclass-supplied release and build on the CoreModuleName. Outside
 * the internal development environment it also rejects a release differing from the product's
 * public release. An accepted module then has its data model extensions registered. Service
 * registration is routed through an overridable hook that receives the advanced context.
 */
package com.daldador.base.repository;

import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.module.ModuleDataModelExtensionRegistrationContextImpl;
import com.valbenia.module.ModuleRegistrationAdvancedServlet;
import com.valbenia.module.ModuleServiceAdvancedRegistrationContext;
import com.valbenia.module.ModuleServiceRegistrationContext;

/**
 * Registration servlet for Core Modules.
 * It checks that the module is a core module and that its release matches the product release.
 * 
 */
@EBXInternalAPI
public abstract class CoreRegistrationServlet extends ModuleRegistrationAdvancedServlet
{
	@Override
	protected boolean performAdditionalChecksAndInitialization(ModuleName aModuleName)
	{
		// Returning false here keeps non-core names away from the CoreModuleName cast below.
		if (!aModuleName.isCoreModule())
		{
    		VM.log.kernelError( "Module [" + aModuleName.getStringName() + "] is not a known as a " +_ProductInfo.getProductName(For.LOG) + " " + _ProductInfo.getProductFullVersion() + " core module.");
			return false ;
		}
		
		String moduleVersion = getCoreModuleVersion();
		String moduleBuild   = getCoreModuleBuild();
		
		CoreModuleName coreModuleName = (CoreModuleName) aModuleName;
		
		// Version and build are stored before the compatibility check, so they are recorded on the
		// name even when the check then fails.
		coreModuleName.setModuleVersion(moduleVersion);
		coreModuleName.setModuleBuild(moduleBuild);
		
		// In the internal development environment the release comparison and the info log are
		// skipped.
		if (!VM.dev.isInternalDevelopmentEnvironment_ON_SERVLET_INIT())
		{
    		String productVersion = _ProductInfo.getProductPublicRelease();
            // Plain string equality, so module release "5.0" against product release "5.0.1" is
            // rejected.
            if (!productVersion.equals(moduleVersion))
    		{
        		VM.log.kernelError("Module [" + coreModuleName.getStringName() + "] release " + moduleVersion + " is not compatible with " +_ProductInfo.getProductName(For.LOG) + " " + productVersion + ".");
    			return false ;
    		}
    		
    		VM.log.kernelInfo("Core module [" + aModuleName.getStringName() + "] - Release: " + moduleVersion + " -  Build #: " + moduleBuild + ".");
		}
		
		handleDataModelExtensionRegistration(new ModuleDataModelExtensionRegistrationContextImpl(aModuleName));
		
		return true;
	}
	
	
	public abstract String getCoreModuleVersion();
	
	public abstract String getCoreModuleBuild() ;

	@Override
	public void handleServiceRegistration(ModuleServiceRegistrationContext aRegContext)
	{
		// The cast requires callers to pass a ModuleServiceAdvancedRegistrationContext; any other
		// context type fails here with a ClassCastException.
		handleServiceRegistrationForCoreModule( (ModuleServiceAdvancedRegistrationContext) aRegContext ) ;
	}
		
	
	/**
	 * By default this just delegates to the superclass registration; subclasses override it to
	 * work with the advanced context.
	 */
	public void handleServiceRegistrationForCoreModule(ModuleServiceAdvancedRegistrationContext aRegContext)
	{
		super.handleServiceRegistration( aRegContext ) ;
	}
	
	
}
