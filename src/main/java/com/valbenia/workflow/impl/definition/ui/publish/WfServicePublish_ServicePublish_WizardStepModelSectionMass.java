/*
 * Preselects, in a mass publication, only the visible models whose names appear in selectedModels.
 * Names in that list that match no visible model are ignored.
 */
package com.valbenia.workflow.impl.definition.ui.publish;

import com.daldador.adaptation.AdaptationName;

import java.util.List;

class WfServicePublish_ServicePublish_WizardStepModelSectionMass extends WfServicePublish_ServicePublish_WizardStepModelSection
{


  WfServicePublish_ServicePublish_WizardStepModelSectionMass(List<String> selectedModels)
  {    
    super(selectedModels);
  }


  @Override
  protected void selectModelIfPossible(List<String> collector, final AdaptationName wfName)
  {
    // Matching is on the string name, so the list must hold names as returned by getStringName.
    if(this.selectedModels.contains(wfName.getStringName()))
    {
      collector.add(wfName.getStringName());
    }    

  }




}
