package com.daldador.adaptation.validation;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.CfContent;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.Logger;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageRef;
import com.daldador.base.validation.ValidationItem;
import com.daldador.base.validation.ValidationItemsIterator;
import com.daldador.base.validation.ValidationReportInternal;
import com.daldador.base.validation.ValidationResultForSevereErrors;
import com.daldador.base.validation.ValidationResultImpl;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.businessObjects.Entity;
import com.valbenia.schema.businessObjects.MainEntity;
import com.valbenia.schema.businessObjects.MainEntityImpl;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationSpec;

import java.util.function.Consumer;
import java.util.function.Function;

/**
 * This interface definition provides a manager of runtime validation on datasets and tables for a given
 * {@link DstDataset}.
 */
public interface DatasetValidationManager extends ValidationManager
{

  /**
   * This method loads the severe errors of the dataset in the result.
   */
  public static ValidationReportInternal getSevereErrorReport(DstDataset dataset)
  {
    // The report starts with a FATAL schema-unavailable message, then copies every item of the
    // dataset's own severe-error report.
    ValidationResultImpl report = new ValidationResultForSevereErrors();
    UserMessageRef msg = CompilationMessages.get_Schema_HasBecomeUnavailable(Severity.FATAL, dataset.getSchema());
    report.addMessage(msg);
    // Throws ClassCastException if the dataset's report does not implement
    // ValidationReportInternal.
    ValidationReportInternal severeErrorReport = (ValidationReportInternal) dataset.getSevereErrorReport();
    try (ValidationItemsIterator it = severeErrorReport.getValidationItemsIterator())
    {
      while (it.hasNext())
      {
        ValidationItem item = it.next();
        report.addItem(item);
      }
    }
    return report;
  }

  /**
   * Computes the validation report for the whole assigned dataset.
   */
  public ValidationReportInternal getValidationReport(ValidationSpec aSpec);

  /**
   * Computes the validation report of a given node in the dataset.
   *
   * @param aContainer
   *          the container from which the node is retrieved.
   *
   * @see ValidationManager#getValidationReportForNode(CfContent, TNode, ValidationSpec)
   */
  @Override
  public ValidationReport getValidationReportForNode(CfContent aContainer, TNode aNode, ValidationSpec aSpec);

  /**
   * Validates the records of the given business object, starting from its main entity.
   *
   * @param aMainEntity
   *          the started entry point.
   * @param aSpec
   *          the validation spec.
   * @return the validation report.
   */
  public ValidationReport getValidationReportForBusinessObject(MainEntity aMainEntity, ValidationSpec aSpec);

  /**
   * Indicates whether a dataset has been fully validated.
   * <p>
   * <b>WARNING:</b> If the validation has been aborted, this method returns false. You can make your own app-specific test
   * with {@link DatasetValidationManager#validationHasBeenAborted()}
   * </p>
   *
   * @return true if the dataset has been validated and false otherwise.
   */
  public boolean hasDatasetBeenValidated();

  /**
   * Indicates whether a validation is cancelled.
   *
   * @return true if the validation was cancelled and false otherwise.
   */
  public boolean validationHasBeenAborted();

  /**
   * Indicates whether a dataset has been partially validated.
   * <ul>
   * <li>The method returns true if a complete validation has been done for the dataset or,
   * <li>if some validations have been executed or aborted on some tables or,
   * <li>if {@link DatasetValidationManager#validationHasBeenAborted()} returns true.
   * </ul>
   *
   * @return true if the dataset has been partially validated.
   */
  public boolean hasDatasetBeenPartiallyValidated();

  /**
   * Resets the internal references and cache. This method uses a lock to prevent the interruption of another running
   * validation thread and thus corrupt the validation manager. The flag aResetChildren specifies if the reference and
   * cache of all child datasets (if existing) should be reset down to the lowest depth.
   *
   * @param aResetChildren
   *          if true the reset is recursive down to the child datasets.
   * @param aLogger
   *          the logger passed on to the reset of the child datasets.
   */
  public void resetValidationReportForDataset(boolean aResetChildren, Logger aLogger);

  public DstDataset getDataset();

  /**
   * Builds a summary without forcing validation when the dataset has a severe error. getDataset()
   * may be null, in which case the validation path is taken.
   */
  public default ExtendedValidationSummary getSummaryForDataset()
  {
    ValidationReportInternal informalReport;
    if (getDataset()!=null && getDataset().hasSevereError())
    {
      //this is cheap and precise
      ValidationResultForSevereErrors report = new ValidationResultForSevereErrors();
      UserMessage msg = CompilationMessages.get_Schema_HasBecomeUnavailable(Severity.FATAL, getDataset().getSchema());
      report.addMessage(msg);
      informalReport = report;
    }
    else
    {
      // Report requested with the AS_IS refresh policy and logging off.
      ValidationSpec specForInformalValidation = new ValidationSpec();
      specForInformalValidation.setRefreshPolicy(ValidationSpec.RefreshPolicy.AS_IS);
      specForInformalValidation.setResultLogged(false);
      informalReport = getValidationReport(specForInformalValidation);
    }

    // getValidationReport can itself return a severe-error report, such as one built by
    // getSevereErrorReport, so the result type is checked rather than the branch taken above.
    if (informalReport instanceof ValidationResultForSevereErrors)
    {
      return new ExtendedValidationSummary((ValidationResultForSevereErrors) informalReport);
    }
    return new ExtendedValidationSummary(informalReport, this);

  }

  /** Implementation helper
   */
  public default ValidationResultImpl getValidationReportForBusinessObject_core(MainEntity aMainEntity,
                                                                                final Function<Adaptation, ValidationReportInternal> aValidationFunction,
                                                                                final ValidationSpec aValidationSpec)
  {
    // Each record of the business object is validated by aValidationFunction. Every item is
    // rebuilt against the entity e, keeping message, constraint and threshold flag.
    final ValidationResultImpl validationResult = new ValidationResultImpl();

    Consumer<Entity> validateConsumer = e -> {
      ValidationReportInternal validationReport = aValidationFunction.apply(e.getRecord());
      // Reports without items are skipped before an iterator is opened.
      if (!validationReport.hasItems())
        return;
      try (ValidationItemsIterator iterator = validationReport.getValidationItemsIterator())
      {
        while (iterator.hasNext())
        {
          ValidationItem item = iterator.next();
          ValidationItem newItem = new ValidationItem(e, item.getMessage(), item.getConstraint(), item.isValidationMessageThresholdItem());
          validationResult.addItem(newItem);
        }
      }
    };

    // Only MainEntityImpl is supported; another implementation throws ClassCastException.
    // Exceptions from the walk or the validation function go to ExceptionUtils.rethrowException.
    try
    {
      ((MainEntityImpl) aMainEntity).applyRecursively(validateConsumer);
    }
    catch (Exception ex)
    {
      ExceptionUtils.rethrowException(ex);
    }

    return validationResult;
  }

  /**
   * Indicates whether a dataset content and schema has unknown constraints.
   *
   * @return true if the dataset schema contains unknown constraints and false otherwise
   */
  public boolean hasUnknownConstraints();

  /**
   * Checks if there are obsolete elements in the dataset.
   * <p>
   * The elements of a dataset are: <b>existing</b> tables, adaptations<b>added</b> to tables, adaptations<b>updated</b> in
   * tables and all <b>leaf nodes</b> (terminal value) of the datamodel.
   *
   * <ul>
   * <li>New elements could not have been validated.</li>
   * <li>Updated adaptations or terminal value nodes could have generated new validation items.</li>
   * <li>Removed elements in the dataset and removed adaptations in tables could still have generated existing validation
   * items.</li>
   * </ul>
   *
   * <br>
   * If this method returns true then at least one of the elements above (new, removed, updated) has been found in the dataset.
   * <br>
   * If this method returns false then the dataset could be considered up to date whatever the period since the last
   * validation. The content of the last validation is still valid in this case.
   * </p>
   *
   * @return true if there are obsolete elements in the dataset
   */
  public boolean hasObsoleteElementsInDataset();

  @Override
  public Severity getHigherSeverityOnNode(TNode aNode, CfContent aContainer, boolean aLoadFromPersistence, boolean aLogGraph);

  /**
   * Returns null by default, so callers need an implementation that supplies a dataspace manager.
   */
  public default PvrValidationDataspaceManager getDataspaceManager()
  {
    return null;
  }

} // --- end of interface
