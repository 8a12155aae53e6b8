package com.valbenia.dma.procedure;

import com.daldador.base.schema.definition.SchemaName;
import com.daldador.boot.VM;
import com.valbenia.dma.beans.GenerateXSDProcedureBean;
import com.valbenia.dma.beans.SchemaGenerationInformationBean;
import com.valbenia.dma.exceptions.ModelPublicationException;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.dma.schema.DataModelAnalyzer;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.ReadOnlyProcedure;
import com.valbenia.service.Session;

/**
 * This procedure is used to generate XSD. <br/>
 * This procedure is for internal use only.<br/>
 * <b>API can be modified without notice.</b>
 * 
 */
@SuppressWarnings("deprecation")
public final class GenerateXSDProcedure implements ReadOnlyProcedure
{
  /**
   * Model that is published as an XSD.
   */
  private final DmpModel currentModel;

  private final SchemaName persistentSchemaName;

  private final boolean isForMinimalUse;

  private final boolean isForLocalExport;

  private final boolean ignoreDataModelModifier;

  /**
   * Filled by execute. It is null until the procedure has run successfully.
   */
  private SchemaGenerationInformationBean schemaLocation;

  private GenerateXSDProcedure(final DmpModel aModel, final boolean isForMinimalUse, final boolean isForLocalExport, final boolean ignoreDataModelModifier, final SchemaName aPersistentSchemaName)
  {
    super();
    this.currentModel = aModel;
    this.persistentSchemaName = aPersistentSchemaName;
    this.isForMinimalUse = isForMinimalUse;
    this.isForLocalExport = isForLocalExport;
    this.ignoreDataModelModifier = ignoreDataModelModifier;
  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.valbenia.service.Procedure#execute(com.valbenia.service.ProcedureContext)
   */
  @Override
  public void execute(final ProcedureContext aContext)
      throws Exception
  {
    // Same analyzer configuration as the temporary generation, but generateXSD returns location
    // information rather than a virtual name.
    final DataModelAnalyzer schemaAnalyzer = new DataModelAnalyzer(this.currentModel, this.isForMinimalUse, this.isForLocalExport, this.ignoreDataModelModifier, this.persistentSchemaName);
    this.schemaLocation = schemaAnalyzer.generateXSD(aContext);
  }

  /**
   * @param aModel
   *          model to export
   * @param isForMinimalUse
   *          is this removed for minimal use (RBAC) ?
   * @param isForLocalExport
   *          should schema use module in their location names (namespaces) ?
   * @param ignoreDataModelModifier
   *          should not model modifications be taken into account ?
   * @param aPersistentSchemaName
   *          name of persistent schema
   * @param aSession
   *          user session
   * @return the generated Schema
   * @throws ModelPublicationException
   *           if the model generation fails
   */
  public static GenerateXSDProcedureBean generateXSD(final DmpModel aModel, final boolean isForMinimalUse, final boolean isForLocalExport, final boolean ignoreDataModelModifier, final SchemaName aPersistentSchemaName, final Session aSession)
      throws ModelPublicationException
  {
    // Each call builds a fresh procedure, so the result is never shared between calls.
    final GenerateXSDProcedure proc = new GenerateXSDProcedure(aModel, isForMinimalUse, isForLocalExport, ignoreDataModelModifier, aPersistentSchemaName);
    final String logInfo = "Publication of model [" + aModel.getDataModelName() + "]";
    VM.log.kernelInfo(logInfo);
    // Runs in a separate programmatic service bound to the model's home, not to any procedure the
    // caller may be in.
    final ProgrammaticService ps = ProgrammaticService.createForSession(aSession, aModel.getAdaptation().getHome());
    ProcedureResult result;
    // Failures come back in the result, not as exceptions. The check below turns them into
    // ModelPublicationException.
    result = ps.execute(proc);
    if (result.hasFailed())
    {
      throw new ModelPublicationException("Error during the publication of model [" + aModel.getDataModelName() + "].", result.getException());
    }
    final GenerateXSDProcedureBean generateXSDProcedureBean = new GenerateXSDProcedureBean();
    // Only reached on success, so the bean always carries the location produced by the analyzer.
    generateXSDProcedureBean.setSchemaGenerationInformationBean(proc.schemaLocation);
    return generateXSDProcedureBean;
  }

  /**
   * @return location of generated schema
   */
  public SchemaGenerationInformationBean getSchemaLocation()
  {
    // Null before execution or after a failed one.
    return this.schemaLocation;
  }
}
