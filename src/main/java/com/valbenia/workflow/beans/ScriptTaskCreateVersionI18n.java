/*
 * Creates a version under the branch named by initialBranch, reusing the base class checks and
 * locale handling. Unlike branch creation, the owner is the current session's user reference and
 * no permission source is set. The created version's name is written back into newHome.
 */
package com.valbenia.workflow.beans;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.XsFormats;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.ScriptTaskBeanContext;

import java.util.Date;

@SuppressWarnings({"synthetic-access", "nls"})
@EBXReflection
public class ScriptTaskCreateVersionI18n extends ScriptTaskCreateHome
{

  @Override
  protected void executeScriptBuiltIn(ScriptTaskBeanContext aContext) throws OperationException
  {
    final Repository repository = aContext.getRepository();
    final HomeCreationSpec spec = new HomeCreationSpec();
    spec.setParent(this.getHome(aContext));

    final String newHomeName = this.getNewHome();

    spec.setCopyParentValidationReports(this.isCopyValidationReportsFromParent());

    // A null or empty newHome falls back to the current date-time formatted by XsFormats; the key
    // is a version key, not a branch key.
    spec.setKey(HomeKey.forVersionName(StringUtils.isEmpty(newHomeName) ? XsFormats.SINGLETON
      .formatDateTime(new Date()) : newHomeName));

    spec.setOwner(aContext.getSession().getUserReference());

    this.setLocales(spec);

    final AdaptationHome newVersion = repository.createHome(spec, aContext.getSession());
    // Records the name actually assigned, so a generated date-time name becomes visible to later
    // steps.
    this.setNewHome(newVersion.getKey().getName());
  }

}
