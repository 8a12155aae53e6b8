package com.valbenia.cce.cache.store.rdb;

import com.daldador.base.misc.ExceptionUtils;
import com.daldador.boot.VM;
import com.valbenia.cce.cache.dataset.DstDataset;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Singleton-like object to manage the exclusion of certain schemas from the list of schemas to be
 * migrated to V6.
 */
final class Mig56SchemasExcludedFromV6Migration {
  /** Singleton */
  static final Mig56SchemasExcludedFromV6Migration INSTANCE = new Mig56SchemasExcludedFromV6Migration();

  /** List of schemas to be excluded during migration to V6. Retrieved from VM settings. */
  private final List<String> excludedSchemas;
  
  /**
   * Datasets of the excluded schemas encountered during the migration, collected so that they can
   * be deleted later.
   */
  private final List<DstDataset> excludedDatasetsToBeDeleted = new ArrayList<>();

  /**
   * Returns the live list, not a copy, so callers see later additions and resets.
   */
  List<DstDataset> getExcludedDatasetsToBeDeleted() {
    return excludedDatasetsToBeDeleted;
  }
  

  /**
   * Settings are read once here, and INSTANCE is built when the class initializes, so the
   * migration settings must be available by then.
   */
  Mig56SchemasExcludedFromV6Migration() {
    excludedSchemas = populateSchemasFromProperties();
  }

  private List<String> populateSchemasFromProperties()
  {
    String property = VM.getSettingsForMigrationTov6().getExcludedSchemas();
    return setSchemaListFromCommaSeparatedString(property);
  }

  /**
   * A null value gives an empty list. "a, b,c" gives [a, b, c]: only whitespace after a comma is
   * dropped. The returned list is fixed-size.
   */
  private static List<String> setSchemaListFromCommaSeparatedString(String schemasAsCommaSeparatedList)
  {
    if (schemasAsCommaSeparatedList == null)
    {
      return Collections.emptyList();  
    } else
    {
      // Split names, ignoring whitespace after the commas
      String[] schemas = schemasAsCommaSeparatedList.split(",\\s*");
      return Arrays.asList(schemas); 
    }
  }

  /**
   * The match is exact and case-sensitive on the formatted schema name. Every match appends the
   * dataset, so checking the same dataset twice lists it twice for deletion.
   */
  boolean mustExcludeDataset(DstDataset aDataset)
  {
    String schemaName = aDataset.getSchemaName().format();
    for (String schema : excludedSchemas)
    {
        if(schemaName.equals(schema))
        {
          excludedDatasetsToBeDeleted.add(aDataset);
          VM.log.kernelWarn("Skipping dataset "+ aDataset.toString()+ " during migration to v6, as specified by property "
                  + "ebx.migration.5to6.excludeAllDatasetsOnDataModels");
          return true;
        }
    }
    return false;
  }

  /**
   * Empties the list of excluded datasets which must be deleted.
   */
  public void resetExcludedDatasetsToBeDeleted()
  {
    excludedDatasetsToBeDeleted.clear();
  }

  /**
   * The field is final and filled from VM settings in the constructor, so tests overwrite it
   * through reflection.
   */
  void setExcludedSchemas_forTestsOnly(String schemasToBeExcluded)
  {
    List<String> schemas = setSchemaListFromCommaSeparatedString(schemasToBeExcluded);
    try
    {
      Field field = getClass().getDeclaredField("excludedSchemas");
      field.setAccessible(true);
      field.set(this, schemas);
    }
    catch (NoSuchFieldException | IllegalAccessException e)
    {
      throw ExceptionUtils.rethrowException(e);
    }
  }
}
