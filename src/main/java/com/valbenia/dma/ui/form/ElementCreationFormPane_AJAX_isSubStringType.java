/*
 * Answers an AJAX request with an XML document whose payload is "true" or "false". It reads a type
 * id and an internal/external flag from the request and resolves the type in the data model of the
 * current dataset. It then reports whether that type is a string or derived from string, excluding
 * the resource type. A missing parameter or an unresolved type answers "false" without a model
 * lookup or with a failed one.
 */
package com.valbenia.dma.ui.form;

import com.daldador.adaptation.Adaptation;
import com.daldador.core.session.AbstractManagerContext;
import com.daldador.core.ui.ContentTypeUtils;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.component.UIHttpResponse;
import com.daldador.core.ui.component.ajax.AjaxResponseDocumentBuilder;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dma.fsm.parameters.DMAParameterNames;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.schema.SchemaTypeName;

@EBXInternalAPI
public final class ElementCreationFormPane_AJAX_isSubStringType extends UIHttpResponse
{
  @Override
  public void doResponse(final UIBuilder aBuilder)
  {
    final AjaxResponseDocumentBuilder responseBuilder = new AjaxResponseDocumentBuilder();

    final String typeId = aBuilder.getOptionalRequestParameterValue(DMAParameterNames.DMA_TYPE_ID.getName());
    if (typeId == null)
    {
      responseBuilder.setStandardRequestResponseDocument(Boolean.toString(false));
      aBuilder.add(responseBuilder.getDocumentAsString());
      return;
    }

    final String isInternalType = aBuilder.getOptionalRequestParameterValue(DMAParameterNames.DMA_TYPE_IS_INTERNAL.getName());
    if (isInternalType == null)
    {
      responseBuilder.setStandardRequestResponseDocument(Boolean.toString(false));
      aBuilder.add(responseBuilder.getDocumentAsString());
      return;
    }

    // Boolean.valueOf gives true only for "true" in any letter case, so any other value, such as
    // "yes" or "1", selects the external-type lookup instead of the internal one.
    final boolean isUsingInternalType = Boolean.valueOf(isInternalType);

    final AbstractManagerContext managerContext = aBuilder.getManagerContext();
    final Adaptation currentAdaptation = managerContext.getCurrentInstance();
    final DmpModel model = DmpFactory.newModelForRead(currentAdaptation);

    final DataModelType type;
    if (isUsingInternalType)
    {
      type = model.lookupTypeFromId(typeId);
    }
    else
    {
      type = model.lookupExternalType(typeId);
    }

    if (type == null)
    {
      responseBuilder.setStandardRequestResponseDocument(Boolean.toString(false));
      aBuilder.add(responseBuilder.getDocumentAsString());
      return;
    }

    // A resource type is excluded even when it counts as a string subtype, so a resource type
    // answers "false" while a plain string type answers "true".
    final boolean isStringOrSubTypeString = (type.isStringOrSubTypeString() && !type.isOfType(SchemaTypeName.OSD_RESOURCE));
    responseBuilder.setStandardRequestResponseDocument(String.valueOf(isStringOrSubTypeString));
    aBuilder.add(responseBuilder.getDocumentAsString());
  }
  
  @Override
  public String getContentType(UIBuilder aBuilder)
  {
    return ContentTypeUtils.XML;
  }
}
