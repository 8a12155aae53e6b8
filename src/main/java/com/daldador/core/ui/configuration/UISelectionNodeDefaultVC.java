/*
 * Adds a preview button for the record that a selection node currently points to. getSubSessionURL
 * builds a manager component that selects the record's table, container and resolved XPath.
 * getPreviewButton wraps that component's URI in a large hosted popup action labelled with the
 * node's label, and doResponse adds the button. A null at either step means nothing is written.
 */
package com.daldador.core.ui.configuration;

import com.daldador.adaptation.AdaptationName;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIComponentOnOneAspect;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.association.SncCfSelectFunction;
import com.valbenia.cce.cache.table.CfOccurrence;
import com.valbenia.i18n.manager.CommonMessages;
import com.valbenia.ui.UIButtonSpecJSAction;
import com.valbenia.ui.UICSSCatalog;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.UIInternalPopupFactory;

/** Default implementation of {@link UISelectionNodeAbstractVC} */
@EBXInternalAPI
public class UISelectionNodeDefaultVC extends UISelectionNodeAbstractVC
{

//PROTECTED

protected void doResponse(UIComponentOnOneAspect component, UIBuilder builder)
{
UIButtonSpecJSAction button = getPreviewButton(component, builder); 
// With no current record there is no button, and nothing is added, not even an empty control.
if (button == null)
 {
  return;
 }
builder.addButton(button);
}

protected final UIButtonSpecJSAction getPreviewButton(UIComponentOnOneAspect component, UIBuilder builder)
{
UIHttpManagerComponent selectSession = getSubSessionURL(component, builder);
if (selectSession==null)
 {
  return null;
 }
// The caption is built from the associated node's label in the builder's locale, and the action
// opens the sub-session URI with its parameters.
UIButtonSpecJSAction open = new UIButtonSpecJSAction(CommonMessages.get__general_PreviewOf(component.getAssociatedTNode().getLabel(builder.getLocale())),
	UIInternalPopupFactory.getLargeSizeHostedClose(selectSession.getURIWithParameters()));
return open;
}

protected final UIHttpManagerComponent getSubSessionURL(UIComponentOnOneAspect component, UIBuilder builder)
{
CfOccurrence currentRecord = component.getCurrentRecord(builder);
if (currentRecord==null)
 {
  return null;
 }
SncCfSelectFunction selector = component.getAssociatedTNode().getSelector();
String xpath = selector.getResolvedXPathExpression(currentRecord);
// The selector's container reference wins when it is set; otherwise the adaptation of the dataset
// holding the current record is used.
AdaptationName reference = selector.getContainerReference()==null?currentRecord.getDataset().getAdaptation().getAdaptationName():selector.getContainerReference();
UIHttpManagerComponent managerComponent = UIHttpManagerComponentBridge.create(builder.getSession(), builder);
// Selects using the record's home key, the chosen container and the XPath resolved against the
// current record.
managerComponent.select(currentRecord.getHome().getKey(), reference, xpath);
managerComponent.setCloseButtonSpec(UIHttpManagerComponent.CloseButtonSpec.CROSS);
// The sub-session shows a cross close button and redirects to the URI returned by
// getUniqueModalClose.
managerComponent.setRedirectionURI(UICSSCatalog.getUniqueModalClose(builder));
return managerComponent;
}

}
