package com.valbenia.notification;

import com.daldador.adaptation.Adaptation;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.UIResponseContext;

/**
 * This Bean editor is responsible for managing the UI of email notification mechanism. It provides a
 * simple Link to the mail configuration node of the workflow executions data-set.
 */
@EBXReflection
public final class UIMailConfigLink extends UIBeanEditor
{

  private String getUrl(UIResponseContext aResponse)
  {

    // Resolved from the repository of the home currently being displayed, so the link follows that
    // repository.
    Adaptation execDataset =
      MailConfigurationHelpers_ToBeRefactorized.getWfExecutionDataset(aResponse.getValueContext().getHome()
      .getRepository());

    final UIBuilder builder = UIContextBridge.getBuilder(aResponse);
    // Bound to the current session and builder, so the URL is built for this session.
    final UIHttpManagerComponent webComponent = UIHttpManagerComponentBridge.create(builder.getSession(), builder);

    // Select the mail configuration node of the dataset.
    webComponent.selectNode(execDataset, MailConfigurationHelpers_ToBeRefactorized.getPath());

    // Compute and return the URL.
    return webComponent.getURIWithParameters();
  }

  @Override
  public void addForDisplay(final UIResponseContext aResponse)
  {

    String targetUrl = getUrl(aResponse);

    // add the link with a fancy "open" icon
    final UIButtonSpecJSAction openMailConf = aResponse.buildButtonPreview(targetUrl);
    openMailConf.setButtonLayout(UIButtonLayout.ICON_ONLY);
    openMailConf.setCssClass("ebx_Open");
    // Keyboard tab navigation skips this icon-only link.
    openMailConf.setExcludedFromTabFocus(true);
    aResponse.addButtonJavaScript(openMailConf);

  }

  @Override
  public void addForEdit(final UIResponseContext aResponse)
  {
    // Edit mode shows the same link; the field has no editable input.
    addForDisplay(aResponse);
  }
}
