/*
 * Plugs the data services module into the core registration servlet. Version and build are taken
 * from the product information rather than from the module. At repository startup the started
 * repository is handed to a new DslEngineListener, which does the startup work.
 */
package com.valbenia.dataservices.module;

import com.daldador.base.repository.CoreRegistrationServlet;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataservices.util.wsdl.DslEngineListener;
import com.valbenia.module.ModuleContextOnRepositoryStartup;

/**
 * Registration servlet of the data services module (ebx-dataservices).
 */
@EBXInternalAPI
public final class RegisterServlet extends CoreRegistrationServlet {

	/** @see com.daldador.base.repository.CoreRegistrationServlet#getCoreModuleVersion() */
	@Override
	public String getCoreModuleVersion() {
		// The module reports the product's public release and build number, not a version of its
		// own.
		return _ProductInfo.getProductPublicRelease();
	}

	/** @see com.daldador.base.repository.CoreRegistrationServlet#getCoreModuleBuild() */
	@Override
	public String getCoreModuleBuild() {
		return _ProductInfo.getProductBuildNumber();
	}

	/**
	 * Initializes the data lineage and starts the JMS listeners (SOAP over JMS) when the JMS
	 * properties switch them on.
	 */
	@Override
	public void handleRepositoryStartup(ModuleContextOnRepositoryStartup aContext) {
		// A new listener is created on each call, and no reference to it is kept here.
		new DslEngineListener().handleRepositoryStart(aContext.getRepository());
	}
}
