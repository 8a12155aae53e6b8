/*
 * Editor for a property whose value may come from a type. In edit mode, when the inherited type
 * defines the property, it renders a link to the defining type and the local editor in two divs,
 * with one visible at a time. A toggle button switches between them with JavaScript, and a hidden
 * field records which one is active. On submit, validateInput reads that flag: true clears the
 * value to null so the inherited value applies, otherwise normal validation runs. Subclasses
 * supply the read-only and editing renderings.
 */
package com.valbenia.dma.ui;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIButtonLayout;
import com.valbenia.ui.UIButtonRelief;
import com.valbenia.ui.UIButtonSpecJSActionSwitch;
import com.valbenia.ui.UIContext;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.UIInternalPopupFactory;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.focus.FunctionalCategory;

import java.util.List;

@EBXReflection
abstract class AbstractUIBeanHandlingInheritedValueOnNonNullableValue extends UIBeanEditor
	{

	/**
	 * These suffixes are appended to the node's web name or path, so the ids stay distinct for
	 * each field on a page.
	 */
	private final String	LINK_TO_INHERITED_VALUE_DIV		= "linkToInheritedValue_div";
	private final String	LINK_TO_OVERWRITTEN_VALUE_DIV	= "linkToOverwrittenValue_div";
	private final String	INHERITED_MODE_FLAG_HIDDEN		= "inheritedModeFlag_hidden";

	protected abstract void displayReadOnlyValue(final UIResponseContext aResponse);
	protected abstract void displayValueEditor(final UIResponseContext aResponse);

	@Override
	public final void addForDisplay(final UIResponseContext aResponse)
		{
		displayReadOnlyValue(aResponse);
		}

	@Override
	public void addForEdit(final UIResponseContext aResponse)
		{
		final DmpEntity entity = getCurrentEntity(aResponse);
		final DmpType internalType = getInheritedInternalType(entity);
		
		// When no inheritable value exists, only the plain editor is drawn, with no toggle and no
		// hidden flag.
		if(!isPropertyDefinedOnType(internalType, aResponse))
			{
			displayValueEditor(aResponse);
			return;
			}
		final Object value = aResponse.getValue();
		// A value counts as local when it is non-null, and a list only when it is non-empty. An
		// empty list therefore shows the inherited link and posts the flag "true".
		boolean valueLocallyDefined = (value != null);
		if(value instanceof List<?>)
			{
			valueLocallyDefined = !((List<?>) value).isEmpty();
			}
		// placeNullButtonOnTheLeft is final and returns true in this class, so the button is drawn
		// before the two divs.
		if(this.placeNullButtonOnTheLeft(aResponse))
			{
			displayInheritanceButton(aResponse, internalType, valueLocallyDefined);
			}
		
		String linkToInheritedValueDivStyle = "display:inline-block;";
		if(valueLocallyDefined)
			{
			// The appended "display: none;" comes after inline-block, so it wins and hides the
			// div.
			linkToInheritedValueDivStyle += "display: none;";
			}
		aResponse.add(
				"<div id=\"" + getInheritedValueDivId(aResponse) + "\" style=\"" + linkToInheritedValueDivStyle + "\" class=\"ebx_OverwrittenNull\">");
		addForNull(aResponse);
		aResponse.add("</div>");
		
		String valueDivStyle = "display:inline-block;";
		if(!valueLocallyDefined)
			{
			valueDivStyle += "display: none;";
			}
		aResponse.add(
				"<div id=\"" + getOverwrittenValueDivId(aResponse) + "\" style=\"" + valueDivStyle + "\" class=\"ebx_OverwrittenValue\">");
		displayValueEditor(aResponse);
		aResponse.add("</div>");
		
		if(!this.placeNullButtonOnTheLeft(aResponse))
			{
			aResponse.add("&nbsp;");aResponse.add("&nbsp;");
			displayInheritanceButton(aResponse, internalType, valueLocallyDefined);
			}
		// The flag holds the inverse of valueLocallyDefined, so "true" means inherit. Name and id
		// are equal so that validateInput finds the posted value under the same id.
		aResponse.add("<input type=\"hidden\" id=\"" + getInheritedModeFlagHiddenId(aResponse) + "\" name=\"" + getInheritedModeFlagHiddenId(aResponse)
				+ "\" value=\"" + !valueLocallyDefined + "\"/>");
		}

	private void displayInheritanceButton(final UIResponseContext aResponse, final DmpType internalType, final boolean valueLocallyDefined)
		{
		// The on command shows the editor, hides the link and sets the flag to false; the off
		// command does the opposite. All three ids must match the ones written in addForEdit.
		final String jsCmdOn = "document.getElementById('" + this.getOverwrittenValueDivId(aResponse) + "').style.display='inline-block'; document.getElementById('" + this
				.getInheritedValueDivId(aResponse) + "').style.display='none';\t"+"document.getElementById('"+getInheritedModeFlagHiddenId(aResponse)+"').value='false';";
		final String jsCmdOff = "document.getElementById('" + this.getInheritedValueDivId(aResponse) + "').style.display='inline-block';" + "document.getElementById('" + this
				.getOverwrittenValueDivId(aResponse) + "').style.display='none'; "+"document.getElementById('"+getInheritedModeFlagHiddenId(aResponse)+"').value='true';";

		aResponse.add("<div style=\"display: inline-block;\">");
		final UIBuilder builder = UIContextBridge.getBuilder(aResponse);

		// The first message labels the overwrite state and the second labels the inherit state.
		// The initial state equals valueLocallyDefined, so the button starts switched on when a
		// local value exists.
		final UIButtonSpecJSActionSwitch button = new UIButtonSpecJSActionSwitch(
				getMessageForValue(internalType, false, aResponse), getMessageForValue(internalType, true, aResponse),
				jsCmdOn, jsCmdOff);
		button.setButtonLayout(UIButtonLayout.ICON_ONLY);
		button.setButtonIcon(this.getIconForNullToggleButton(aResponse));
		button.setCssClass("ebx_ButtonPushed");
		button.setButtonIcon2(this.getIconForNullToggleButton(aResponse));
		button.setExcludedFromTabFocus(true);
		button.setInitialState(valueLocallyDefined);
		button.setRelief(UIButtonRelief.FLAT);
		builder.addButton(button);

		aResponse.add("</div>");
		}

	protected final String getInheritedValueDivId(final UIResponseContext aResponse)
		{
		return aResponse.getWebName() + "_" + this.LINK_TO_INHERITED_VALUE_DIV;
		}

	protected final String getOverwrittenValueDivId(final UIResponseContext aResponse)
		{
		return aResponse.getWebName() + "_" + this.LINK_TO_OVERWRITTEN_VALUE_DIV;
		}
	
	/**
	 * Built from the node path rather than the web name, and taking a UIContext, so the same id is
	 * computed at render time and from the request in validateInput.
	 */
	protected final String getInheritedModeFlagHiddenId(final UIContext aContext)
		{
		return aContext.getNode().getPathInAdaptation() + "_" + this.INHERITED_MODE_FLAG_HIDDEN;
		}

	@Override
	public final void addForNull(final UIResponseContext aResponse)
		{
		final DmpEntity entity = getCurrentEntity(aResponse);
		final DmpType internalType = getInheritedInternalType(entity);
		
		// With no internal type to inherit from, nothing is rendered.
		if(internalType == null)
			{
			return;
			}
		// In display mode, anonymous or built-in types use the default null rendering; in edit
		// mode the link is drawn for any internal type.
		if(aResponse.getRenderingMode().isDisplay() && (!internalType.isNamedType() || internalType.isBuiltInType()))
			{
			super.addForNull(aResponse);
			return;
			}
		
		final String typeLabelOrName = internalType.getLabelOrName(aResponse.getLocale());

		
		final UIBuilder builder = UIContextBridge.getBuilder(aResponse);
		final UIHttpManagerComponent component = UIHttpManagerComponentBridge.create((SessionImpl) aResponse.getSession(), builder);

		UIHttpManagerComponentBridge.setFunctionalCategory(FunctionalCategory.getModelingDMA(), component);
		
		// The popup opens on the type's record at the same property path that is used for the
		// inheritance lookup.
		component.selectNode(internalType.getRecord(), this.getPathToPropertyHandlingNull(aResponse));
		
		this.displayNullButton(aResponse, typeLabelOrName, component);
		}

	private void displayNullButton(final UIResponseContext aResponse, final String typeLabelOrName, final UIHttpManagerComponent component)
		{
		aResponse.add("<span class=\"").add("ebx_ValueND").add("\">");
	
		aResponse.add("<a href=\"#\" onclick=\"" + TextUtils.replaceDoubleQuoteByHtmlQuote(UIInternalPopupFactory
				.getLargeSize(component.getURIWithParameters())) + "\">");
		aResponse.add(DMAMessages.get_Dma_Property_DefinedOnType(ValueToHTMLEscaping.INNER_HTML.escape(typeLabelOrName)).formatMessage(aResponse
				.getLocale()));
		aResponse.add("</a>");
	
		aResponse.add("</span>");
		}

	/**
	 * Returns the base type for a type or the declared type for an element, and null when that
	 * type is missing or not internal.
	 */
	private DmpType getInheritedInternalType(final DmpEntity entity)
		{
		final DataModelType type;
		if(entity.isType())
			{
			final DataModelType baseType = entity.toType().getBaseType();
			if(baseType == null)
				{
				return null;
				}
			type = baseType;
			}
		else
			{
			type = entity.toElement().getType();
			}
		if((type == null) || !type.isInternal())
			{
			return null;
			}
		return (DmpType) type;
		}

	private boolean isPropertyDefinedOnType(final DmpType type, final UIResponseContext aResponse)
		{
		if(type == null)
			{
			return false;
			}
		if(!type.isInternal())
			{
			return false;
			}
		if(type.isAnonymousType())
			{
			return false;
			}
		if(type.isBuiltInType())
			{
			return false;
			}
		// The inherited property is looked up with the node's own path, the same path used to
		// select the popup node.
		final Object object = type.getInheritedProperty(getPathToPropertyHandlingNull(aResponse));
		if(object == null)
			{
			return false;
			}
		else if(object instanceof List<?>)
			{
			return !((List<?>) object).isEmpty();
			}
		return true;
		// List && isEmpty ==> false
		// List && !isEmpty ==> true
		// Path ==> true
		// String ==> true
		// Boolean ==> true
		// Anything else ==> true
		}

	private Path getPathToPropertyHandlingNull(final UIResponseContext aResponse)
		{
		return aResponse.getNode().getPathInAdaptation();
		}

	protected final DmpEntity getCurrentEntity(final UIResponseContext aResponse)
		{
		final ValueContextForValidation valueContext = aResponse.getValueContext();
		return DmpFactory.newEntityForRead(valueContext);
		}

	public final UIButtonIcon getIconForNullToggleButton(final UIResponseContext aResponse)
		{
		return UIButtonIcon.INHERITED_FIELD;
		}

	public final boolean placeNullButtonOnTheLeft(final UIResponseContext aResponse)
		{
		return true;
		}

	private UserMessage getMessageForValue(final DmpType aType, final boolean isForNull, final UIResponseContext aResponse)
		{
		final String typeLabelOrName = aType.getLabelOrName(aResponse.getLocale());

		if(isForNull)
			{
			return DMAMessages.get_Dma_Property_Inherit(typeLabelOrName);
			}
		else
			{
			return DMAMessages.get_Dma_Property_Overwrite();
			}
		}

	@Override
	public void validateInput(final UIRequestContext aRequest)
		{
		final String inheritedMode = aRequest.getOptionalRequestParameterValue(this.getInheritedModeFlagHiddenId(aRequest));
		// Boolean.valueOf returns false for a missing parameter (null), so a request without the
		// flag goes through normal validation. Only a case-insensitive "true" selects inheritance.
		final Boolean isInherited = Boolean.valueOf(inheritedMode);
		if(isInherited)
			{
			// Clearing the new value to null drops the local value so the inherited one applies.
			// The early return skips the parent's validation of the hidden editor's input.
			aRequest.getValueContext().setNewValue(null);
			return;
			}
		super.validateInput(aRequest);
		}

	}
