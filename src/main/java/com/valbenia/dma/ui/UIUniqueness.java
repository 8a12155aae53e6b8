/*
 * Renders and validates a uniqueness constraint node. List items are delegated to a facet bean
 * that shows the field list with its validation messages. Other nodes get a localized help line
 * followed by the standard widget. Input validation rejects a constraint whose several fields
 * include one that resolves to a list element.
 */
package com.valbenia.dma.ui;

import com.valbenia.build.EBXReflection;
import com.valbenia.dma.beans.UniquenessBean;
import com.valbenia.dma.persistence.DataModelElement;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.i18n.DMAErrorMessages;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.ValueContextForInputValidation;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIContext;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.form.widget.UIWidget;

@EBXReflection
public final class UIUniqueness extends UIBeanEditor
{
	@Override
	public void addForDisplay(UIResponseContext aResponse)
	{
		if (isIndexed(aResponse))
{
			UIUniquenessWithValidationMessages uibean = new UIUniquenessWithValidationMessages();
			uibean.addForDisplay(aResponse);
			return;
		}
		aResponse.add(DMAMessages.get_Dma_Constraint_Unique_Help().formatMessage(aResponse
				.getLocale()));
		aResponse.add("<br/>");
		final UIWidget widget = aResponse.newBestMatching(Path.SELF);
		widget.setEditorDisabled(true);
		aResponse.addWidget(widget);
	}

	@Override
	public void addForEdit(UIResponseContext aResponse)
	{
		if (isIndexed(aResponse))
{
			UIUniquenessWithValidationMessages uibean = new UIUniquenessWithValidationMessages();
			uibean.addForEdit(aResponse);
			// The validation message is appended only when the node already has errors, separated
			// from the delegated editor by a line break.
			if (aResponse.getValueContext().hasErrorsOnNode())
{
				aResponse.add("<br/>");
				aResponse.addUIValidationMessage(Path.SELF);
			}
			return;
		}
		aResponse.add(DMAMessages.get_Dma_Constraint_Unique_Help().formatMessage(aResponse
				.getLocale()));
		aResponse.add("<br/>");
		aResponse.addWidget(Path.SELF);
	}

	private boolean isIndexed(UIContext aContext)
	{
		return aContext.getPathInAdaptation().getLastStep().isIndexed();
	}

	@Override
	public void validateInput(UIRequestContext aRequest)
	{
		ValueContextForInputValidation vc = aRequest.getValueContext();
		DmpEntity entity = DmpFactory.newElementForRead(vc);
		DmpModel model = entity.getDataModel();
		UniquenessBean bean = (UniquenessBean) vc.getValue();
		// A constraint with no field list, or with a single field, skips the check entirely.
		if (bean.getField() != null && bean.getField().size() > 1)
{
			for (String fieldPath : bean.getField())
{
				// Each field path is appended to the parsed selector path and resolved from the
				// entity's element in its data model.
				Path path = Path.SELF.add(Path.parse(bean.getSelector()).add(Path.parse(fieldPath)));
				DataModelElement el = model.lookupElementFromRelativePath(entity.toElement(), path);
				if (el.isList())
{
					// Only the first list element found is reported, because the method returns
					// right after adding the message.
					vc.addMessage(DMAErrorMessages.get_Dma_Element_XsUnique_List_Element(el.getName()));
					return;
				}
			}
		}
	}

	@Override
	public void validateInputList(UIRequestContext aRequest)
{
}
}
