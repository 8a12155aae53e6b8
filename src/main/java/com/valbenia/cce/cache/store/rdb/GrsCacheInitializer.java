/*
 * Hooks the relational store into the cache start-up steps. Dataspaces and their datasets are
 * loaded through the DSP table accessor, and schema compilation is left to the repository. The
 * ready message joins the product name, the repository info and the logger's per-dataset summary.
 */
package com.valbenia.cce.cache.store.rdb;

import com.daldador.adaptation.CfCache;
import com.daldador.adaptation.CfCacheInitializer;
import com.daldador.adaptation.CfCacheSchemaCompilation;
import com.daldador.base.misc.TextUtils;
import com.daldador.boot.For;
import com.daldador.boot.VM;
import com.daldador.boot._ProductInfo;

/*package*/ final class GrsCacheInitializer extends CfCacheInitializer {

	private final GrsDatabaseAccess database;
	/**
	 * Its getInfo output is appended at the end of the ready message.
	 */
	private final GrsCacheInitializerLogger logger = new GrsCacheInitializerLogger();

	protected GrsCacheInitializer(GrsDatabaseAccess aDatabase, CfCache aCache) {
		super(aCache);
		this.database=aDatabase;
	}

	@Override
	protected void prepareCacheAndLoadAllOpenHomes() {
		final GrsTableDSP hom=database.getTableDSP();
		hom.loadAllDataspacesAndTheirDatasets(getCache());
	}

	@Override
	protected void ensureSchemasCompilation(boolean kernelOnly) {
		final CfCacheSchemaCompilation sc=getCache().getRepository().getSchemaCompilation();
		// kernelOnly is passed through unchanged to the repository's boot-time compilation.
		sc.ensureSchemasCompilationInRepositoryBoot(kernelOnly);
	}

	@Override
	protected void logInfo() {
		String messageHeader=_ProductInfo.getProductName(For.LOG)+" repository is ready!";
		VM.log.kernelInfo(messageHeader
				+TextUtils.LINE_SEPARATOR
				+getCache().getRepository().toStringInfo(true)+TextUtils.LINE_SEPARATOR
				+"Repository content, summary by dataset reference:"
				+logger.getInfo());
	}

}
