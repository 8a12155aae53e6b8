/*
 * Builds the checkbox widget shared by the validation steps, one checkbox per workflow model. Each
 * model value gets a UI specificity matching its group: valid models get the CSS class that
 * subclass styles target, and invalid models get an error specificity from the helper. Callers
 * pass the object key and path of a bean they have already registered, so the group binds to that
 * bean's values.
 */
package com.valbenia.workflow.impl.definition.ui.publish;

import com.daldador.base.text.NomenclatureItemValue;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.internal.MdwAtomicWithEnumerationWithSpecificities;
import com.valbenia.ui.form.internal.MdwCheckBoxGroup;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserServicePaneContext;
import com.valbenia.userservice.UserServicePaneWriter;
import com.valbenia.workflow.impl.WorkflowRepository;

abstract class WfServicePublish_StepValidation
    implements WfServicePublish_WizardStep
{

  /**
   * Marker class placed on valid model rows; subclasses write the CSS that hides their checkbox
   * and collapses those rows.
   */
  protected static final String EBX_VALID_WORKFLOW_MODEL_CSS_CLASS = "ebx_ValidWorkflowModel";

  protected void createCheckBoxForAllModels(
      ObjectKey currentObjectKey,
      Path currentObjectPath,
      WfServicePublishUtils.SortedModels models,
      UserServicePaneContext aContext,
      UserServicePaneWriter aWriter)
  {
    // Setting the current object first makes newCheckBoxGroup resolve the path inside the caller's
    // bean.
    aWriter.setCurrentObject(currentObjectKey);

    WorkflowRepository repository =
        WorkflowRepository.getRepository(aContext.getRepository());

    MdwCheckBoxGroup checkBoxGroup =
        (MdwCheckBoxGroup) aWriter.newCheckBoxGroup(currentObjectPath);

    // Valid models
    for(NomenclatureItemValue<String> modelNameNomenclatureItem : models.getValidModels())
    {
      checkBoxGroup.defineUISpec(modelNameNomenclatureItem.getValue(),
          this.createSpecificityForValidWf());
    }

    // Invalid models with reports
    for(NomenclatureItemValue<String> modelNameNomenclatureItem : models
        .getInvalidModelsWithReports())
    {
      // The final flag is true for models that have validation reports and false for those
      // without, so the helper can render each kind differently.
      checkBoxGroup.defineUISpec(modelNameNomenclatureItem.getValue(),
          WFServiceUIPublishUtils.createSpecificityForWfInError(aWriter,
              modelNameNomenclatureItem.getValue(), repository, true));
    }

    // Invalid models without reports
    for(NomenclatureItemValue<String> modelNameNomenclatureItem : models
        .getInvalidModels())
    {
      checkBoxGroup.defineUISpec(modelNameNomenclatureItem.getValue(),
          WFServiceUIPublishUtils.createSpecificityForWfInError(aWriter,
              modelNameNomenclatureItem.getValue(), repository, false));
    }

    // Select-all is disabled so that invalid models cannot all be ticked at once.
    checkBoxGroup.setSelectAllDisabled(true);
    aWriter.addWidget(checkBoxGroup);
  }

  private MdwAtomicWithEnumerationWithSpecificities.UISpecificity createSpecificityForValidWf()
  {
    MdwAtomicWithEnumerationWithSpecificities.UISpecificity specificity =
        new MdwAtomicWithEnumerationWithSpecificities.UISpecificity();
    String cssClass = WfServicePublish_StepValidation.EBX_VALID_WORKFLOW_MODEL_CSS_CLASS;
    specificity.setCssClass(cssClass);
    return specificity;
  }

}
