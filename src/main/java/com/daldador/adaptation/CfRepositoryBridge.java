/*
 * Static helpers that reach into a CfRepository's cache and schema compilation for callers holding
 * either a CfRepository or a public Repository. A Repository is first converted through
 * RepositoryBridge, then schema names are read from the raw cache, or dataset headers are looked
 * up by schema. The class cannot be instantiated.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstHeader;
import com.valbenia.cce.cache.table.TblHeader;
import com.valbenia.cce.lucene.TodoLucene;
import com.valbenia.cce.lucene.TodoLuceneException;
import com.valbenia.instance.Repository;

import java.util.Collection;

@EBXInternalAPI
public final class CfRepositoryBridge {

  /**
   * Throwing here makes the class usable only through its static methods, even by reflection.
   */
  private CfRepositoryBridge() {
    throw new ShouldNotBeCalledException(CfRepositoryBridge.class.getName() + " should not be instantiated.");
  }
  
	/**
	 * A null repository yields false instead of an exception.
	 */
	public static boolean isMigratingV5ToV6(CfRepository aRepository) {
		if (aRepository == null) {
			return false;
		}
		return aRepository.getCache().isMigratingV5ToV6();
	}

  public static Collection<SchemaName> getAllSchemaNames(Repository aRepository) {
    // The public Repository is mapped to its CfRepository before the raw cache is read.
    CfRepository repo = RepositoryBridge.getCfRepository(aRepository);
    return repo.getCache().getRawCache().getAllSchemaNames();
  }
  
  public static Collection<DstHeader> getAvailableInstanceRNodes(Repository aRepository, SchemaName aSchemaName) {
    return RepositoryBridge.getInstanceRNodesBySchema(true, aSchemaName, aRepository);
  }

  public static String formatUniqueStringForTableRNode(TblHeader aTableRnode) {
    throw TodoLuceneException.throwRepoCleanup();
  }

  public static TblHeader parseTableRNodeUniqueId(String aTableStringId, Repository aRepository) {
    throw TodoLuceneException.throwRepoCleanup();
  }

  public static boolean hasSomethingToClean(Repository aRepository) {
    TodoLucene.ncr("CP-20532");
    return false;
  }

  public static void cleanUpObsoleteBlocs(TblHeader aTRNode, Repository aRepository) {
    throw TodoLuceneException.throwRepoCleanup();
  }

  public static void cleanUpObsoleteBlocs(String aTableStringId, Repository aRepository) {
    TblHeader trNode = parseTableRNodeUniqueId(aTableStringId, aRepository);
    cleanUpObsoleteBlocs(trNode, aRepository);
  }

  /**
   * Returns null when the schema is absent from the repository's schema compilation cache, so
   * callers must handle null.
   */
  public static SchemaCompiler lookUpSchemaCompiler(CfRepository repository, SchemaName sname) {
    CfCacheSchemaCompilation cache = repository.getSchemaCompilation();
    Schema schema = cache.lookupSchema(sname);
    if (schema != null) {
      return schema.getSchemaCompiler();
    }
    return null;
  }
}
