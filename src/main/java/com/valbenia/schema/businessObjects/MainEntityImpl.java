/*
 * Wraps one record of a business object model's table as the main entity of a business object. The
 * constructor rejects a record from any other table, so every later operation can rely on the
 * model and the record matching. Deletion and other whole-object actions go through
 * applyRecursively, which handles the strong child relationships first and this entity last.
 * Validation reports come from the record's dataset, using a spec built from two flags or supplied
 * directly, and are logged when the spec asks for it.
 */
package com.valbenia.schema.businessObjects;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.base.misc.ExceptionUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.validation.ValidationReportInternal;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.cache.dataset.DstDataset;
import com.valbenia.schema.ConstraintViolationException;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Session;
import com.valbenia.service.ValidationReport;
import com.valbenia.service.ValidationSpec;
import com.valbenia.service.ValidationSpecBridge;

import java.util.function.Consumer;

@EBXInternalAPI
public final class MainEntityImpl extends EntityAbstractImpl implements MainEntity
{
  /**
   * Kept separately from the superclass so getBusinessObjectModel can return it without a cast.
   */
  private final BusinessObjectModel bom;
    
  MainEntityImpl(SchemaBOM aBom, Adaptation aRecord, Session aSession) {
    super(aBom, aRecord, aSession);
    bom = aBom;
    // Compares table nodes by identity, so the record must belong to the very node instance the
    // model holds.
    if (bom.getTableNode() != aRecord.getContainerTable().getTableNode())
      throw new IllegalArgumentException("Specified record must be in table " + bom.getTableNode().getPathInSchema().format() + ". Record's table is " + aRecord.getSchemaNode().getPathInSchema().format() + ".");
  }

  @Override
  public BusinessObjectModel getBusinessObjectModel() {
    return bom;
  }

  @Override
  public void doDelete(ProcedureContext aContext)
  {
    if (aContext == null)
      throw new IllegalArgumentException("A procedure context must be specified.");

    // A Consumer cannot throw checked exceptions, so constraint and operation failures are
    // rethrown unchecked through ExceptionUtils.
    Consumer<Entity> deleteConsumer = e ->
    {
      try {
        aContext.doDelete(e.getRecord().getAdaptationName(), true);
      } catch (ConstraintViolationException | OperationException ex) {
        throw ExceptionUtils.rethrowException(ex);
      }
    };

    try {
      // Because children are visited before this entity, child records are deleted before the main
      // record. The first failure stops the walk.
      applyRecursively(deleteConsumer);
    } catch (Exception ex) {
      throw ExceptionUtils.rethrowException(ex);
    }


  }

  @Override
  public ValidationReport getValidationReport(boolean ensureActivation, boolean upToDateValidationReport)
  {
    ValidationSpec settings = new ValidationSpec();
    settings.setActivationEnsured(ensureActivation);
    // For example, (true, false) gives an activation-ensured spec with the AS_IS refresh policy,
    // and (false, true) gives an UP_TO_DATE refresh without ensuring activation.
    if (upToDateValidationReport)
      settings.setRefreshPolicy(ValidationSpec.RefreshPolicy.UP_TO_DATE);
    else
      settings.setRefreshPolicy(ValidationSpec.RefreshPolicy.AS_IS);
    return getValidationReport(settings);
  }

  @Override
  public ValidationReport getValidationReport()
  {
    // The default asks for activation and an up-to-date report.
    return getValidationReport(true, true);
  }

  @Override
  public ValidationReport getValidationReport(ValidationSpec aValidationSpec)
  {
    DstDataset dstDs = AdaptationBridge.getDataset(getAdaptationInstance());
    final ValidationReport valRep = dstDs.vfrGetValidation().getValidationReportForBusinessObject(this, aValidationSpec);
    if (aValidationSpec.isResultLogged()) {
      // An empty or missing title from the spec falls back to this entity's toString as the log
      // title.
      String logTitle = ValidationSpecBridge.getLogTitleOrNull(aValidationSpec);
      if (StringUtils.isEmpty(logTitle))
        logTitle = toString();
      VM.log.logValidationReport("Validation done for business object [" + toString() + "]", logTitle, (ValidationReportInternal)valRep, false, false);
    }
    return valRep;
  }

  @Override
  public final String toString() {
    // Falls back to the default Object text when there is no record, so toString works even on a
    // partly built entity.
    if (getRecord() == null)
      return super.toString();

    return "Entity wrapping the main record: "+getRecord().toPublicReference();
  }

  /**
   * Order is depth first: for each strong child relationship, in list order, the child entities
   * are handled before the consumer finally receives this main entity.
   */
  public void applyRecursively(Consumer<Entity> aConsumer) {

    BusinessObjectModel businessObjectModel = this.getBusinessObjectModel();
    for(BusinessObjectModelRelationship rsh: businessObjectModel.getStrongRelationshipsChildren()) {
      applyOnChildEntitiesRecursively(rsh,aConsumer);
    }

    aConsumer.accept(this);

  }

}
