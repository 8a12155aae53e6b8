/*
 * Registers the core data-model module with the repository. It reports the product release and
 * build number as the module's version and ensures the data-model branch exists when the
 * repository starts. During service registration it declares the extensions service group.
 */
package com.valbenia.dma.module;

import com.daldador.adaptation.CfRepository;
import com.daldador.base.repository.CoreRegistrationServlet;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.DMAServiceKeys;
import com.valbenia.dma.DmaHomeSpec;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.module.ModuleContextOnRepositoryStartup;
import com.valbenia.module.ModuleServiceAdvancedRegistrationContext;
import com.valbenia.service.OperationException;

@EBXInternalAPI
public final class RegisterServlet extends CoreRegistrationServlet {

	/** @see com.daldador.base.repository.CoreRegistrationServlet#getCoreModuleVersion() */
	@Override
	public String getCoreModuleVersion() {
		return _ProductInfo.getProductPublicRelease();
	}

	/** @see com.daldador.base.repository.CoreRegistrationServlet#getCoreModuleBuild() */
	@Override
	public String getCoreModuleBuild() {
		return _ProductInfo.getProductBuildNumber();
	}

	/** @see com.daldador.base.repository.CoreRegistrationServlet#handleRepositoryStartup(com.valbenia.module.ModuleContextOnRepositoryStartup) */
	@Override
	public void handleRepositoryStartup(ModuleContextOnRepositoryStartup aContext)	throws OperationException {
		// The cast requires the startup context to supply a CfRepository; any other repository
		// type fails here with a ClassCastException before the branch is created.
		DmaHomeSpec.getOrCreateDMABranch((CfRepository) aContext.getRepository());
	}

	@Override
	public void handleServiceRegistrationForCoreModule(ModuleServiceAdvancedRegistrationContext aContext) {
		// The group key is registered in one call together with its localized label and
		// description.
		aContext.registerServiceGroup(DMAServiceKeys.EXTENSIONS_SERVICES_GROUP,DMAMessages.get_Dma_Service_Groupe_Extensions_Label(), DMAMessages.get_Dma_Service_Groupe_Extensions_Description());		
	}
}
