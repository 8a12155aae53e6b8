/*
 * Test directory that adds two specific roles to the defaults. It makes the first test user an
 * administrator holding both roles.
 */
package com.daldador.test;

import com.valbenia.service.Profile;
import com.valbenia.service.Role;

public final class DirectoryForTestPermission extends DirectoryForTest {

	public static final Role ROLE_1 = Profile.forSpecificRole("role1");
	public static final Role ROLE_2 = Profile.forSpecificRole("role2");
	
	public DirectoryForTestPermission() {
		super();
	}

	@Override
	protected void initDirectory(DirectoryForTestCache aDirectoryCache) {
		// The roles must be registered before the assignments below, or addUserInRole throws.
		aDirectoryCache.addRole(ROLE_1);
		aDirectoryCache.addRole(ROLE_2);

		aDirectoryCache.addUserInRole(
				DEFAULT_USER_REF,
				Role.ADMINISTRATOR);
		aDirectoryCache.addUserInRole(DEFAULT_USER_REF, ROLE_1);
		aDirectoryCache.addUserInRole(DEFAULT_USER_REF, ROLE_2);
	}
}
