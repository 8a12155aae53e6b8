/*
 * Builds a fresh DirectoryForTestPermission on each call, ignoring aHome. Each one starts from the
 * default accounts plus its extra roles.
 */
package com.daldador.test;

import com.daldador.adaptation.AdaptationHome;
import com.valbenia.service.directory.Directory;
import com.valbenia.service.directory.DirectoryFactory;

public final class DirectoryForTestPermissionFactory extends DirectoryFactory {

	@Override
	public Directory createDirectory(AdaptationHome aHome)
			throws Exception {
		return new DirectoryForTestPermission();
	}
}
