/*
 * Builds the ajax popup for selecting datasets in a repository. displayWizard registers a single
 * wizard class and fills its parameter map with the builder, the repository of the current home
 * and the session's display policy. It then hands them to AjaxWizardHelper against the target
 * input id.
 */
package com.valbenia.dma.ui.wizard.ajax;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * Implementation of the ajax component to select datasets within a repository.<br/>
 *
 */
@EBXReflection
public final class AjaxWizard_DatasetsInRepository extends AjaxWizardAbstractComponent {

  /**
   * name of this ajax component
   */
  public final static String AjaxComponentName = "AjaxWizard_DatasetsInRepository";

  @Override
  protected void displayWizard(final UIAjaxContext aResponse, final UIBuilder _builder, String anInputTextId) {


    final List<String> classNames = new ArrayList<String>();
    final UIInputTextWizard.WizardParametersMap parameters = new UIInputTextWizard.WizardParametersMap();
    // No tree path helper spec is built here; this wizard receives the repository and display
    // policy set below instead of a record entity.
    classNames.add( UIInputTextWizard_datasetsInRepository.class.getName() );
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.BUILDER, _builder);
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.REPOSITORY, aResponse.getCurrentHome().getRepository());
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.DISPLAY_POLICY, _builder.getSession().getDisplayPolicy());

    AjaxWizardHelper.displayAjaxWizards(_builder, classNames, parameters, anInputTextId );
  }
}
