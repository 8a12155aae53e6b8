/*
 * Abstract base for script tasks that create a branch or a version under an existing branch. It
 * holds the inputs the subclasses share: the initial branch name, the desired new name, a label, a
 * description and the flag for copying validation reports. It checks that the initial branch
 * exists. Subclasses get the parent from getHome, fill their spec with setLocales, and write the
 * created name back through setNewHome. newHome therefore serves as both the requested name and
 * the result of the task.
 */
package com.valbenia.workflow.beans;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.LocalizedText;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageLocalizedText;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.WorkflowErrorMessages;
import com.valbenia.i18n.module.BuiltInMessages;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.OperationException;
import com.valbenia.workflow.ScriptTaskBeanContext;

import java.util.Iterator;
import java.util.Locale;

@EBXInternalAPI
public abstract class ScriptTaskCreateHome extends ScriptTaskBuiltIn
{

  // Le nom de la branche d'origine (ou de la version d'origine).
  private String initialBranch;
  // Le nom de la branche nouvellement crée (ou de la version nouvellement crée).
  private String newHome;
  // Description (un exemplaire par langue) de la branche nouvellement crée (ou de la version
  // nouvellement crée).
  private String description;
  // Label (un exemplaire par langue) de la branche nouvellement crée (ou de la version nouvellement
  // crée).
  private String label;

  /**
   * Defaults to true; the subclasses pass it to HomeCreationSpec.setCopyParentValidationReports.
   */
  private boolean copyValidationReportsFromParent = true;

  public final String getInitialBranch()
  {
    return this.initialBranch;
  }

  public final void setInitialBranch(String aInitialBranch)
  {
    this.initialBranch = aInitialBranch;
  }

  public final String getNewHome()
  {
    return this.newHome;
  }

  public final void setNewHome(String aNewHome)
  {
    this.newHome = aNewHome;
  }

  public final boolean isCopyValidationReportsFromParent()
  {
    return copyValidationReportsFromParent;
  }

  public void setCopyValidationReportsFromParent(boolean aCopyValidationReportsFromParent)
  {
    this.copyValidationReportsFromParent = aCopyValidationReportsFromParent;
  }

  ////////////////////////////////////////////////////////////////////////
  //
  // Protected Overrides methods
  //
  ///////////////////////////////////////////////////////////////////////

  @Override
  protected void checkInputParameters(ScriptTaskBeanContext aContext) throws OperationException
  {
    // Le nom de la branche d'origine est obligatoire:
    if (StringUtils.isEmpty(this.initialBranch))
      throw OperationException
        .createError(WorkflowErrorMessages
          .get_Workflow_ScriptTask_Param_Required(BuiltInMessages
            .get_Library_Script_CreateBranch_Properties_Branch_Label()));

    // lookupHome gives null when no branch has this name, and that is reported as a not-found
    // error naming initialBranch.
    final AdaptationHome home = this.getHome(aContext);
    if (home == null)
      throw OperationException.createError(WorkflowErrorMessages
        .get_Workflow_ScriptTask_Branch_NotFound(this.initialBranch));
  }

  ////////////////////////////////////////////////////////////////////////
  //
  // Other methods
  //
  ///////////////////////////////////////////////////////////////////////

  public final String getDescription()
  {
    return this.description;
  }

  public final void setDescription(String aDescription)
  {
    this.description = aDescription;
  }

  public final String getLabel()
  {
    return this.label;
  }

  public final void setLabel(String aLabel)
  {
    this.label = aLabel;
  }

  /**
   * Puts the same label text and the same description text under every locale the VM localization
   * reports; when both are null or empty, the spec is left untouched.
   */
  @SuppressWarnings("unchecked")
  protected void setLocales(HomeCreationSpec spec)
  {

    final boolean isLabelDefined = !StringUtils.isEmpty(this.label);
    final boolean isDescriptionDefined = !StringUtils.isEmpty(this.description);

    // Example: with label "Q3 review", no description and two configured locales, both locales get
    // "Q3 review" and only spec.setLabel is called.
    if ((isLabelDefined) || (isDescriptionDefined))
    {
      final LocalizedText locTxtLabel = new LocalizedText();
      final LocalizedText locTxtDescription = new LocalizedText();

      final Iterator<Locale> it = VM.getLocalization().getLocalesIterator();
      Locale currentLocale;
      while (it.hasNext())
      {
        currentLocale = it.next();

        // Each text is added only when it is defined, so an empty description leaves
        // locTxtDescription empty, and it is then never set on the spec.
        if (isLabelDefined)
          locTxtLabel.addLocaleText(currentLocale, this.label);
        if (isDescriptionDefined)
          locTxtDescription.addLocaleText(currentLocale, this.description);
      }

      if (isLabelDefined)
        spec.setLabel(new UserMessageLocalizedText(Severity.INFO, locTxtLabel, null));
      if (isDescriptionDefined)
        spec.setDescription(new UserMessageLocalizedText(Severity.INFO, locTxtDescription, null));

    }
  }

  /**
   * Maintenu pour compatibilité : renseigne le label et la description en anglais et en français.
   *
   */
  @Deprecated
  protected static void setOldLocalesFrEnForBackwardCompatibility(HomeCreationSpec spec,
    String englishLabel, String frenchLabel, String englishDescription, String frenchDescription)
  {

    // Description and label are handled independently: each is set only when at least one of its
    // English (Locale.US) or French (Locale.FRANCE) texts is non-empty, and only the non-empty
    // languages are added.
    if ((!StringUtils.isEmpty(englishDescription)) || (!StringUtils.isEmpty(frenchDescription)))
    {
      final LocalizedText locTxt = new LocalizedText();

      if (!StringUtils.isEmpty(englishDescription))
      {
        locTxt.addLocaleText(Locale.US, englishDescription);
      }

      if (!StringUtils.isEmpty(frenchDescription))
      {
        locTxt.addLocaleText(Locale.FRANCE, frenchDescription);
      }

      spec.setDescription(new UserMessageLocalizedText(Severity.INFO, locTxt, null));
    }

    if ((!StringUtils.isEmpty(englishLabel)) || (!StringUtils.isEmpty(frenchLabel)))
    {
      final LocalizedText locTxt = new LocalizedText();

      if (!StringUtils.isEmpty(englishLabel))
      {
        locTxt.addLocaleText(Locale.US, englishLabel);
      }

      if (!StringUtils.isEmpty(frenchLabel))
      {
        locTxt.addLocaleText(Locale.FRANCE, frenchLabel);
      }

      spec.setLabel(new UserMessageLocalizedText(Severity.INFO, locTxt, null));
    }

  }

  /**
   * <i>(internal)</i> Returns the branch/version according to the specified name of the initial
   * branch/version : {@link #initialBranch}.
   *
   */
  @SuppressWarnings("deprecation")
  protected final AdaptationHome getHome(ScriptTaskBeanContext aContext)
  {
    // Always resolves initialBranch as a branch key, even in the subclass that creates a version,
    // and returns null when no branch has that name.
    return aContext.getRepository().lookupHome(HomeKey.forBranchName(this.initialBranch));
  }

}
