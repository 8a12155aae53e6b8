/*
 * Answers the wizard toggle request for a data context input by rendering the Ajax wizard list
 * through AjaxWizardHelper. The list holds only DataContextTypesWizard, which receives the request
 * locale as its LOCALE parameter. The target input comes from the ajaxWizardParamTargetInputText
 * request parameter.
 */
package com.valbenia.workflowLauncher.definition.dataContext.widget;

import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.AjaxWizardHelper;
import com.valbenia.ui.UIAjaxBridge;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIAjaxContext;
import com.valbenia.ui.UIInputTextWizard;

import java.util.ArrayList;
import java.util.List;

/** The Ajax implementation used to manage the wizard */
@EBXReflection
public final class DataContextTypesAjax extends UIAjaxComponent {

  @Override
  public void doAjaxResponse(final UIAjaxContext aResponse) {
    final UIBuilder aBuilder = UIAjaxBridge.getBuilder(aResponse);

    final List<String> wizardsClassNames = new ArrayList<>();
    wizardsClassNames.add(DataContextTypesWizard.class.getName());

    final UIInputTextWizard.WizardParametersMap parameters =
        new UIInputTextWizard.WizardParametersMap();
    // The wizard reads this locale in its init method to localize its item labels, so it must be
    // set before the wizards are displayed.
    parameters.setParameterValue(UIInputTextWizard.WizardParameterName.LOCALE, aResponse.getLocale());

    final String inputIdentifier = aResponse.getOptionalRequestParameterValue("ajaxWizardParamTargetInputText");
    AjaxWizardHelper.displayAjaxWizards(aBuilder, wizardsClassNames, parameters, inputIdentifier);
  }
}
