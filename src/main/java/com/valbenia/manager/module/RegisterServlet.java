/*
 * Registers the manager module with the core; both overrides delegate to _ProductInfo, so the
 * module holds no version data of its own.
 */
package com.valbenia.manager.module;

import com.daldador.base.repository.CoreRegistrationServlet;
import com.daldador.boot._ProductInfo;
import com.valbenia.build.EBXInternalAPI;

/**
 * Registration servlet of the manager module (ebx-manager).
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
		// Taken from the same product info as the version, so the module's build always matches
		// the product's build.
		return _ProductInfo.getProductBuildNumber();
	}
}
