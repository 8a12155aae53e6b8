/*
 * Creates a root dataset from a generated schema location, inside a procedure run on a target
 * branch. The persistent name comes from the requested instance name or a time-based fallback, and
 * the schema location is built from module, path and file name. The label is set only when one is
 * given. launch resolves the branch from its key string, runs the procedure for the session and
 * returns a bean holding the procedure result and the created dataset. The dataset is read from
 * the procedure's field once execution returns.
 */
package com.valbenia.dma.procedure;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.SchemaNameBuilder;
import com.valbenia.dma.beans.GenerateAdaptationFromXSDProcedureBean;
import com.valbenia.dma.beans.SchemaGenerationInformationBean;
import com.valbenia.instance.HomeKey;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.ServiceContext;

public final class GenerateAdaptationFromXSDProcedure implements Procedure
{
  /**
   * Stays null until doCreateRoot returns, so if execution fails before then, launch puts null
   * into the bean.
   */
  private Adaptation resultAdaptation;
  private final SchemaGenerationInformationBean schemaGenerationInformation;

  public GenerateAdaptationFromXSDProcedure(final SchemaGenerationInformationBean schemaGenerationInformation)
  {
    this.schemaGenerationInformation = schemaGenerationInformation;
    this.resultAdaptation = null;
  }

  @Override
  public void execute(final ProcedureContext context)
      throws Exception
  {
    context.setAllPrivileges(true);
    context.setHistoryActivation(true);

    AdaptationReference reference = null;

    if (!StringUtils.isEmpty(this.schemaGenerationInformation.getInstanceName()))
    {
      reference = AdaptationReference.forPersistentName(this.schemaGenerationInformation.getInstanceName());
    }
    else
    {
      // Without an instance name, the name is "a" followed by the current time in milliseconds.
      reference = AdaptationReference.forPersistentName("a" + System.currentTimeMillis());
    }
    final String pathInModule = this.schemaGenerationInformation.getPathInModule();
    final String moduleName = this.schemaGenerationInformation.getModuleName();
    final String fileName = this.schemaGenerationInformation.getFileName();

    final SchemaNameBuilder builder = new SchemaNameBuilder();
    builder.setPathInModule(pathInModule);
    builder.setModule(moduleName);
    builder.setFileName(fileName);

    final SchemaLocation location = builder.build();

    // The new root is recorded as owned by the user of the executing session.
    this.resultAdaptation = context.doCreateRoot(location, reference, context.getSession().getUserReference());
    // An empty label is still applied; only null skips this step.
    if (this.schemaGenerationInformation.getInstanceLabel()!=null)
    {
      context.setInstanceLabel(this.resultAdaptation, this.schemaGenerationInformation.getInstanceLabel());
    }
  }

  public static GenerateAdaptationFromXSDProcedureBean launch(final ServiceContext context, final SchemaGenerationInformationBean schemaLocation)
  {
    final String homeKey = schemaLocation.getTargetBranch();
    // The target branch string is parsed into a home key and looked up in the current home's
    // repository, so the dataset is created there rather than in the caller's home.
    final HomeKey key = HomeKey.parse(homeKey);
    final AdaptationHome home = context.getCurrentHome().getRepository().lookupHome(key);

    final GenerateAdaptationFromXSDProcedure proc = new GenerateAdaptationFromXSDProcedure(schemaLocation);
    final ProgrammaticService service = ProgrammaticService.createForSession(context.getSession(), home);

    // A failure is not thrown here; it is carried in the result that is handed back in the bean.
    final ProcedureResult result = service.execute(proc);
    final GenerateAdaptationFromXSDProcedureBean generateAdaptationFromXSDProcedureBean = new GenerateAdaptationFromXSDProcedureBean();
    generateAdaptationFromXSDProcedureBean.setProcedureResult(result);
    generateAdaptationFromXSDProcedureBean.setAdaptationCreated(proc.resultAdaptation);
    return generateAdaptationFromXSDProcedureBean;
  }
}
