package com.valbenia.cce.cache.store.rdb;

import com.valbenia.build.EBXInternalAPI;

/**
 * Keys read from the boot properties; FACTORY selects the database policy, for example oracle or
 * h2.standalone.
 */
@EBXInternalAPI
public interface CfpStoreInternalProperties {
	/** JDBC driver */
	public static final String DRIVER="ebx.persistence.driver";
	/** Repository store factory */
	public static final String FACTORY="ebx.persistence.factory";
	/** JDBC URL */
	public static final String URL="ebx.persistence.url";
	/** JDBC User */
	public static final String USER="ebx.persistence.user";
	/** JDBC Password */
	public static final String PASSWORD="ebx.persistence.password";
}
