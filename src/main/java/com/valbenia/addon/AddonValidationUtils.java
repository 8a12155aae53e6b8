package com.valbenia.addon;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.validation.DatasetValidationManager;
import com.daldador.adaptation.validation.TableValidationManager;
import com.daldador.adaptation.validation.ValidationBridge;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.cce.cache.table.AdaptationTableBridge;

import java.util.Date;

/**
 * Utilities for validation objects.
 *
 */
@EBXAddonAPI
public final class AddonValidationUtils
{
  /**
   * Returns <code>true</code> if table has been validated (not necessarily if table is valid or not). 
   * Returns <code>false</code> if validation is not enabled on its dataspace.
   * @param aTable a non-null table.
   * @throws IllegalStateException aTable is null.
   */
  public static boolean tableHasBeenValidated(final AdaptationTable aTable)
  {
    // A null table raises IllegalStateException here, while getTimeOfLastValidation raises
    // IllegalArgumentException for the same input.
    if(aTable==null)
    {
      throw new IllegalStateException("A table must be specified.");
    }

    return AdaptationTableBridge.hasBeenValidated(aTable);
  }

  /**
   * Returns <code>true</code> if dataset has been validated (not necessarily if dataset is valid or not). 
   * Returns <code>false</code> if validation is not enabled on its dataspace.
   * @param aDataset a non-null dataset.
   * @throws IllegalStateException aDataset specified is null or is not a dataset.
   */
  public static boolean datasetHasBeenValidated(final Adaptation aDataset)
  {
    if(aDataset==null)
    {
      throw new IllegalStateException("A dataset must be specified.");
    }
    // Table occurrences are rejected; only a dataset adaptation is converted to content with a
    // dataset validation manager.
    if(aDataset.isTableOccurrence())
    {
      throw new IllegalStateException("Specified adaptation must be a dataset.");
    }
    final CfContent instance = AdaptationBridge.toCfContent(aDataset);
    // The cast assumes a dataset's validation object is always a DatasetValidationManager.
    final DatasetValidationManager validationManager = (DatasetValidationManager)instance.vfrGetValidation();
    return validationManager.hasDatasetBeenValidated();
  }

  /**
   * Returns <code>true</code> if dataset's validation report is considered as obsolete:
   * obsolete dataset means dataset has not been validated yet, or some elements of dataset has been marked as 'obsolete'
   * and not yet revalidated ({@link DatasetValidationManager#hasObsoleteElementsInDataset() Dataset has obsolete elements in validation report}).
   * Returns <code>false</code> if validation is not enabled on its dataspace.
   * @see #hasConstraintsWithoutDependencies(AdaptationTable)
   * @param aDataset a non-null dataset.
   * @throws IllegalStateException aDataset specified is null or is not a dataset.
   */
  @Deprecated
  public static boolean isDatasetValidationReportObsolete(final Adaptation aDataset)
  {
    // These checks repeat those of datasetHasBeenValidated, so the same exceptions arise before
    // any validation state is read.
    if(aDataset==null)
    {
      throw new IllegalStateException("A dataset must be specified.");
    }
    if(aDataset.isTableOccurrence())
    {
      throw new IllegalStateException("Specified adaptation must be a dataset.");
    }

    // A dataset never validated counts as obsolete; its elements are not inspected.
    if (datasetHasBeenValidated(aDataset) == false)
    {
      return true;
    }

    // Reached only for a dataset already validated.
    final CfContent instance = AdaptationBridge.toCfContent(aDataset);
    final DatasetValidationManager validationManager = (DatasetValidationManager)instance.vfrGetValidation();

    return validationManager.hasObsoleteElementsInDataset();
  }

  /**
   * Returns <code>true</code> if table's validation report is considered as obsolete:
   * obsolete table means some elements of the table have been marked as 'obsolete' and not yet revalidated.
   * @see #hasConstraintsWithoutDependencies(AdaptationTable)
   * @param aTable a non-null table.
   * @throws IllegalStateException aTable is null.
   */
  @Deprecated
  public static boolean isTableValidationReportObsolete(final AdaptationTable aTable)
  {
    if(aTable==null)
    {
      throw new IllegalStateException("A table must be specified.");
    }
    return ValidationBridge.hasObsoleteElements(aTable);
  }

  /**
   * Returns <code>true</code> if table has constraints whose dependencies are unknown.
   * @param aTable a non-null table.
   */
  public static boolean hasConstraintsWithoutDependencies(final AdaptationTable aTable)
  {
	// No null check: a null table throws NullPointerException. The cast assumes the table node is
	// a TNode.
	TNode node = (TNode)aTable.getTableNode();
	return node.getValidationDependencies().hasUnknownConstraint();
  }
  
 /**
  * Gets the date in which the dataset is last validated.
  * @param aDataset - The adaptation of the data set whose last validation date is desired.
  * @return the date in which the specified dataset is last validated. 
  * If the dataset hasn't been validated before, return null.
  * If validation has not been enabled for the data space, return null.
  * @throws IllegalArgumentException if the specified adaptation is null or it's not a data set.
  */
  public static Date getTimeOfLastValidation(Adaptation aDataset)
  {
	  // Invalid input raises IllegalArgumentException here, unlike the IllegalStateException used
	  // by the older methods above.
	  if (aDataset == null)
	  {
		  throw new IllegalArgumentException("A dataset must be specified.");
	  }
	  
	  if (aDataset.isTableOccurrence())
	  {
		  throw new IllegalArgumentException("Specified Adaptation must be a dataset.");
	  }
	  
	  // The manager comes from getDataset directly, with no cast as in datasetHasBeenValidated.
	  DatasetValidationManager validationMgr = AdaptationBridge.getDataset(aDataset).vfrGetValidation();
	  return validationMgr.getTimeOfLastValidation();
  }
  
  /**
   * Gets the date in which the table is last validated.
   * @param aTable - The table whose last validation date is desired.
   * @return the date in which the specified table is last validated. 
   * If the table hasn't been validated before, return null.
   * If validation has not been enabled for the data space, return null.
   * @throws IllegalArgumentException if the specified table is null.
   */
  public static Date getTimeOfLastValidation(AdaptationTable aTable)
  {
	  if (aTable == null)
	  {
		  throw new IllegalArgumentException("A table must be specified.");
	  }
	  
	  // The table's own manager is used; the table need not belong to a validated dataset.
	  TableValidationManager validationMgr = AdaptationTableBridge.getTableValidationManager(aTable);
	  return validationMgr.getTimeOfLastValidation();	  
  }
  
  /**
   * Answers if individually executed validation is used for the given data space.
   * The difference between use of validation and use of global validation is that, 
   * when individually executed validation is used, table validation summaries are 
   * provided during display for individual tables only, which allows focusing on relevant 
   * tables and saving execution time for large datasets to validate when necessary.
   * 
   * @param aHome - The data space to be checked.
   * @return True if individually executed validation is used, false otherwise. 
   * If there's no use of validation, return false.
   * @throws IllegalArgumentException if the specified adaptation home is null.
   */
  public static boolean isUsedByValidation(AdaptationHome aHome)
  {
	  if (aHome == null)
	  {
		  throw new IllegalArgumentException("A dataspace must be specified.");
	  }
	  
	  // Delegates to the dataspace; this method only adds the null check.
	  return aHome.isUsedByValidation();
  }
}
