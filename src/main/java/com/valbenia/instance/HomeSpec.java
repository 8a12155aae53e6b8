package com.valbenia.instance;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.schema.definition.SchemaName;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.ui.focus.FunctionalCategory;

/**
 * Specifies a Home.
 *
 */
@EBXInternalAPI
public abstract class HomeSpec
{

  /**
   * Returns the functional category for this Home
   * 
   * @return a functional category or null
   * 
   * @see FunctionalCategory
   */
  protected abstract FunctionalCategory getFunctionalCategoryOrNull();

  /**
   * Specifies whether predefined datasets are preloaded and validated when the dataspace is opened.
   * 
   * @return <code>true</code> if EBX&#174; preloads and validates predefined datasets.
   */
  public abstract boolean isLoadingStrategyToPreloadAndValidate();

  /**
   * Returns true if the dataspace is forbidden to be closed.
   * 
   * @return forbidden to close
   */
  public abstract boolean isForbiddenToCloseDataspace();

  /**
   * Forbidden to export dataspace.
   * 
   * @return <code>false</code> by default.
   */
  public boolean isForbiddenToExportArchive()
  {
    // These permissive defaults apply unless a subclass overrides them; only the abstract checks
    // must be decided by every subclass.
    return false;
  }

  /**
   * Forbidden to import dataspace.
   * 
   * @return <code>false</code> by default.
   */
  public boolean isForbiddenToImportArchive()
  {
    return false;
  }

  /**
   * Specifies if it is forbidden to create root occurrences for a specific table.
   * 
   * @param anAdaptationTable
   *          the requested table.
   * @return <code>false</code> by default.
   */
  public boolean isForbiddenToCreateRootOccurrence(AdaptationTable anAdaptationTable)
  {
    return false;
  }

  /**
   * Specifies if it is forbidden to occult an occurrence of a specific table.
   * 
   * @param anAdaptationTable
   *          the requested table.
   * @return <code>false</code> by default.
   */
  public boolean isForbiddenToOccultOccurrence(AdaptationTable anAdaptationTable)
  {
    return false;
  }

  /**
   * Specifies if it is forbidden to overwrite an occurrence for a specific table.
   * 
   * @param anAdaptationTable
   *          the requested table.
   * @return <code>false</code> by default.
   */
  public boolean isForbiddenToOverWriteOccurrence(AdaptationTable anAdaptationTable)
  {
    return false;
  }

  /**
   * <p>
   * Specifies if it is forbidden to create a dataset for a specific data model and instance name.
   * </p>
   * 
   * @param aSchemaName
   *          the requested data model.
   * @param anInstanceName
   *          the requested adaptation name.
   */
  public abstract boolean isForbiddenToCreateDataSet(SchemaName aSchemaName,
                                                     AdaptationName anInstanceName);
  
  /**
   * Specifies if it is forbidden to delete an instance.
   * @param anInstance
   *          the instance to delete.
   * @return <code>false</code> by default.
   */
  public boolean isForbiddenToDeleteInstance(DstDataset anInstance)
  {
    // Deletion is allowed by default. AdministrationHomeSpec narrows this to forbid the root
    // dataset.
    return false;
  }
}
