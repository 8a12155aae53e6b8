/*
 * Preselects, for a single-model publication, the current model together with any visible model
 * named in selectedModels. The current model is checked whether or not selectedModels mentions it.
 */
package com.valbenia.workflow.impl.definition.ui.publish;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationName;

import java.util.List;

class WfServicePublish_ServicePublish_WizardStepModelSectionMono extends WfServicePublish_ServicePublish_WizardStepModelSection
{

  final private Adaptation currentModel;

  WfServicePublish_ServicePublish_WizardStepModelSectionMono(List<String> selectedModels, final Adaptation currentModelParam)
  {
    super(selectedModels);
    this.currentModel = currentModelParam;
  }


  @Override
  protected void selectModelIfPossible(List<String> collector, final AdaptationName wfName)
  {
    // The else-if adds a name at most once per call. When the current model is also listed in
    // selectedModels, the default value still holds it only once.
    if (this.currentModel.getAdaptationName().equals(wfName))
    {
      collector.add(wfName.getStringName());

    } else if(this.selectedModels.contains(wfName.getStringName()))
    {
      collector.add(wfName.getStringName());
    }    

  }
 
  
}
