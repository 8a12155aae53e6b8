/*
 * Renders data-model property fields whose value can be inherited from a type. For the current
 * entity, it resolves the type to inherit from: the base type of a type, or the declared type of
 * an element. If that type is internal, not anonymous, not built-in, and holds a non-empty value
 * for the property at the node's path, a null value becomes a link that opens the type's record in
 * a large popup. The same test drives the null-toggle icon, its left placement and the
 * inherit/overwrite messages. In tables the value is replaced by a "See details" marker, and empty
 * lists are rendered like null.
 */
package com.valbenia.dma.ui;

import com.daldador.adaptation.SessionImpl;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.core.ui.UIBuilder;
import com.valbenia.build.EBXReflection;
import com.valbenia.dma.paths.MetaModel_All;
import com.valbenia.dma.persistence.DataModelType;
import com.valbenia.dma.persistence.DmpEntity;
import com.valbenia.dma.persistence.DmpFactory;
import com.valbenia.dma.persistence.DmpType;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditorHandlingSpecificNullButton;
import com.valbenia.ui.UIButtonIcon;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIHttpManagerComponent;
import com.valbenia.ui.UIHttpManagerComponentBridge;
import com.valbenia.ui.UIInternalPopupFactory;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;
import com.valbenia.ui.focus.FunctionalCategory;
import com.valbenia.ui.form.UIFormRow;

import java.util.List;

@EBXReflection
public abstract class AbstractUIBeanHandlingInheritance extends UIBeanEditorHandlingSpecificNullButton
	{

	@Override
	public final void addForDisplayInTable(final UIResponseContext aResponse)
		{
		/*
		 * In view mode, display [See details] instead of the value.
		 */
		aResponse.add("[<i>").add(EbxMessages.get__general_SeeDetails()).add("</i>]");

		}

	/**
	 * Reusing the display output means table cells in edit mode show the same marker and never an
	 * inline editor.
	 */
	@Override
	public final void addForEditInTable(final UIResponseContext aResponse)
		{
		/*
		 * In edit mode, display [See details] instead of the value.
		 */
		addForDisplayInTable(aResponse);
		}

	@Override
	public final void addForNull(final UIResponseContext aResponse)
		{
		// The node's path is made relative to SELF so it can be compared with the meta-model
		// constant; the minOccurs property and anything below it get a fixed "not defined" label
		// instead of the inheritance link.
		final Path currentPath = Path.SELF.add(aResponse.getPathInAdaptation());
		if(currentPath.startsWith(MetaModel_All._Root_NodeRef._MinOccurs))
			{
			aResponse.add("<span class=\"").add("ebx_ValueND").add("\">");
			aResponse.add(DMAMessages.get_Dma_Property_MinOccurs_NotDefined());
			aResponse.add("</span>");
			return;
			}
		// Only table occurrence nodes get the inheritance link; other nodes keep the default null
		// rendering.
		if(!aResponse.getNode().isTableOccurrenceNode())
			{
			super.addForNull(aResponse);
			return;
			}
		final DmpEntity entity = getCurrentEntity(aResponse);
		final DataModelType type;
		// A type inherits from its base type and an element from its declared type; a type without
		// a base type has nothing to inherit, so the default rendering is used.
		if(entity.isType())
			{
			final DataModelType baseType = entity.toType().getBaseType();
			if(baseType == null)
				{
				super.addForNull(aResponse);
				return;
				}
			type = baseType;
			}
		else
			{
			type = entity.toElement().getType();
			}
		final DmpType internalType;
		// Only internal types can be treated as DmpType; a null or external type falls back to the
		// default rendering.
		if((type == null) || !type.isInternal())
			{
			super.addForNull(aResponse);
			return;
			}
		internalType = (DmpType) type;
		// When the type holds no value for this property, or only an empty list, nothing is
		// inherited and the plain null rendering applies.
		if(!isPropertyDefinedOnType(internalType, aResponse))
			{
			super.addForNull(aResponse);
			return;
			}
		final String typeLabelOrName = internalType.getLabelOrName(aResponse.getLocale());

		final UIBuilder builder = UIContextBridge.getBuilder(aResponse);
		final UIHttpManagerComponent component = UIHttpManagerComponentBridge.create((SessionImpl) aResponse.getSession(), builder);

		UIHttpManagerComponentBridge.setFunctionalCategory(FunctionalCategory.getModelingDMA(), component);
		// The component is pointed at the type's record and at the same property path, so the
		// popup opens on the type's definition of this property.
		component.selectNode(internalType.getRecord(), getPathToPropertyHandlingNull(aResponse));

		// A fresh id per link keeps the span ids distinct when several null values are rendered on
		// one page.
		final String linkId = builder.getNewUniqueId();
		aResponse.add("<span id=\"" + linkId + "\" class=\"").add("ebx_ValueND").add("\">");

		// Double quotes in the popup script are turned into HTML quotes so they do not end the
		// onclick attribute early.
		aResponse.add("<a href=\"#\" onclick=\"" + TextUtils.replaceDoubleQuoteByHtmlQuote(UIInternalPopupFactory
				.getLargeSize(component.getURIWithParameters())) + "\">");
		// The type label is escaped as inner HTML before it is inserted into the message text.
		aResponse.add(DMAMessages.get_Dma_Property_DefinedOnType(ValueToHTMLEscaping.INNER_HTML.escape(typeLabelOrName)).formatMessage(aResponse
				.getLocale()));
		aResponse.add("</a>");
		aResponse.add("</span>");
		aResponse.add("&nbsp;");
		}

	/**
	 * True if <code>type</code> is a named, non built-in internal type on which the property at the current node path is defined.
	 * 
	 * @param type
	 *            a data model type
	 * @param aResponse
	 *            the ui response context
	 * @return false if <code>type</code> is an anonymous, or a built-in type. 
	 */
	private final boolean isPropertyDefinedOnType(final DmpType type, final UIResponseContext aResponse)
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
		// The lookup uses the node's own path, the same path that addForNull passes to the popup,
		// so both address the same property on the type.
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

	/**
	 * Shared by the property lookup and the popup selection so that both always use the same path.
	 */
	private final Path getPathToPropertyHandlingNull(final UIResponseContext aResponse)
		{
		return aResponse.getNode().getPathInAdaptation();
		}

	@Override
	public final UserMessage getMessageForSettingNull(final UIResponseContext aResponse)
		{
		return getMessageForValue(aResponse, true);
		}

	@Override
	public final UserMessage getMessageForSettingValue(final UIResponseContext aResponse)
		{
		return getMessageForValue(aResponse, false);
		}

	/**
	 * Resolves the inherited type with the same rules as addForNull, but without the minOccurs and
	 * table-occurrence checks, and returns null when nothing is inheritable. Otherwise isForNull
	 * true gives the inherit message naming the type, and false gives the overwrite message.
	 */
	private UserMessage getMessageForValue(final UIResponseContext aResponse, final boolean isForNull)
		{
		final DmpEntity entity = getCurrentEntity(aResponse);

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
		if(type == null)
			{
			return null;
			}
		if(!type.isInternal())
			{
			return null;
			}
		final DmpType internalType = (DmpType) type;
		if(!isPropertyDefinedOnType(internalType, aResponse))
			{
			return null;
			}
		final String typeLabelOrName = internalType.getLabelOrName(aResponse.getLocale());

		if(isForNull)
			{
			return DMAMessages.get_Dma_Property_Inherit(typeLabelOrName);
			}
		else
			{
			return DMAMessages.get_Dma_Property_Overwrite();
			}
		}

	/**
	 * Delegates to {@link UIBeanEditorHandlingSpecificNullButton#addList(UIResponseContext)} when the list is not empty,
	 * otherwise displays it through {@link #addForNull(UIResponseContext)}.
	 * @param aResponse
	 *           the ui response context.
	 */
	@Override
	public final void addList(final UIResponseContext aResponse)
		{
		final Object value = aResponse.getValue();
		// A non-null value must be a List, or the cast throws ClassCastException; an empty list is
		// shown through addForNull so the inherited link still appears.
		if((value == null) || ((List<?>) value).isEmpty())
			{
			addForNull(aResponse);
			}
		else
			{
			super.addList(aResponse);
			}
		}

	@Override
	public final UIButtonIcon getIconForNullToggleButton(final UIResponseContext aResponse)
		{
		// The toggle gets an icon only when the property is inherited; otherwise null is returned.
		if(!isPropertyInherited(aResponse))
			{
			return null;
			}
		return UIButtonIcon.INHERITED_FIELD;
		}

	@Override
	public final boolean placeNullButtonOnTheLeft(final UIResponseContext aResponse)
		{
		if(!isPropertyInherited(aResponse))
			{
			return false;
			}
		return true;
		}

	/**
	 * Returns true exactly when the resolved internal type passes isPropertyDefinedOnType, and
	 * false when the base type or declared type is missing or not internal.
	 */
	public final boolean isPropertyInherited(final UIResponseContext aResponse)
		{
		final DmpEntity entity = getCurrentEntity(aResponse);

		final DataModelType type;
		if(entity.isType())
			{
			final DataModelType baseType = entity.toType().getBaseType();
			if(baseType == null)
				{
				return false;
				}
			type = baseType;
			}
		else
			{
			type = entity.toElement().getType();
			}
		if(type == null)
			{
			return false;
			}
		if(!type.isInternal())
			{
			return false;
			}
		final DmpType internalType = (DmpType) type;
		return isPropertyDefinedOnType(internalType, aResponse);
		}

	protected final String getCSSClass(final Severity severity)
		{
		String cssClass;
		// Error is tested before warning, so a severity that is both gets the error class; any
		// other severity gets the info class.
		if(severity.isError())
			{
			cssClass = "ebx_Error ebx_IconError";
			}
		else if(severity.isWarning())
			{
			cssClass = "ebx_Warning ebx_IconWarning";
			}
		else
			{
			cssClass = "ebx_Info ebx_IconInfo";
			}
		return cssClass;
		}

	protected final DmpEntity getCurrentEntity(final UIResponseContext aResponse)
		{
		// Nothing is cached: each call asks the factory for an entity built from the current value
		// context.
		final ValueContextForValidation valueContext = aResponse.getValueContext();
		return DmpFactory.newEntityForRead(valueContext);
		}

	/**
	 * Request-side overload with the same behaviour, for code that runs during input handling
	 * rather than rendering.
	 */
	protected final DmpEntity getCurrentEntity(final UIRequestContext aResponse)
		{
		final ValueContextForValidation valueContext = aResponse.getValueContext();
		return DmpFactory.newEntityForRead(valueContext);
		}

	protected final void displayInformationMessage(final UserMessage aMessage, final UIResponseContext aResponse)
		{
		// The message sits in its own label-less form row inside a table form row; the start and
		// end calls must stay paired in this nesting order.
		aResponse.startTableFormRow();
		final UIFormRow informationFormRow = aResponse.newFormRow();
		informationFormRow.setLabelDisplayed(false);
		aResponse.startFormRow(informationFormRow);

		aResponse.add("<i>");
		aResponse.add(aMessage.formatMessage(aResponse.getLocale()));
		aResponse.add("</i>");
		aResponse.endFormRow();
		aResponse.endTableFormRow();
		}

	}
