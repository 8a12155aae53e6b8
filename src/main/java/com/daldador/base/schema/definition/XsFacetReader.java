/*
 * Reads the facet and constraint elements of an XML schema type definition and attaches the
 * resulting Facet objects to the type being compiled. It gets that type, and the schema, from the
 * owning XsTypeReader. There are two dispatch entry points: readTypeDefinitionRestriction matches
 * restriction children by exact name, and readTypeDefinitionAppinfoOtherFacets matches appinfo
 * extensions ignoring case. Most facet readers build a Facet from attributes and hand it to
 * readEndFacet, which reads nested annotation, message and validation children before adding the
 * facet through addFacet. Enumeration items from several sibling elements build up in the shared
 * currentNomenclature until buildFacetEnumeration turns them into one facet and clears that state.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleAlias;
import com.daldador.base.repository.OResourceType;
import com.daldador.base.schema.scripting.ScriptConstraintGeneric;
import com.daldador.base.schema.scripting.ScriptConstraintGenericOnNull;
import com.daldador.base.schema.view.BreadcrumbProperties;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.NomenclatureBridge;
import com.daldador.base.text.NomenclatureItem;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageLocalized;
import com.daldador.base.text.UserMessageRefXML;
import com.daldador.base.text.UserMessageString;
import com.daldador.org.jdom2.Attribute;
import com.daldador.org.jdom2.DataConversionException;
import com.daldador.org.jdom2.Element;
import com.daldador.org.jdom2.Namespace;
import com.valbenia.cce.validation.constraint.RtcTableRefDisplayDefaultImpl;
import com.valbenia.cce.validation.constraint.RtcTableRefXPathFilter;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.types.dataset.DatasetSetConstraint;
import com.valbenia.schema.types.dataset.DatasetSetRestrictionImpl;
import com.valbenia.schema.types.dataspace.DataspaceSetConstraint;
import com.valbenia.schema.types.dataspace.DataspaceSetRestrictionImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

// SUPPRESS CHECKSTYLE ClassDataAbstractionCoupling|ClassFanOutComplexity
final class XsFacetReader extends XsAbstractReader {

	/**
	 * Supplies the current type and schema. Each facet is added to whatever type it reports at the
	 * moment of the call.
	 */
	private final XsTypeReader typeReader;

	/**
	 * When set, buildFacetEnumeration copies this message onto the enumeration facet it builds.
	 * Nothing in this class assigns it.
	 */
	protected UserMessageLocalized facetEnumerationMessage;

	/**
	 * Also applied by buildFacetEnumeration, and only when non-empty.
	 */
	protected String facetEnumerationBlocksCommit;

	/**
	 * Accumulates enumeration items. The first accepted item creates it, readFacetEnumerationItem
	 * adds to it across sibling elements, and buildFacetEnumeration detaches it and resets it to
	 * null.
	 */
	private Nomenclature<String> currentNomenclature;

	protected XsFacetReader(final XsTypeReader aXsSchemaReader) {
		this.typeReader = aXsSchemaReader;
	}

	/**
	 * Both overrides delegate to typeReader, so the type seen here follows the type reader as it
	 * moves from type to type.
	 */
	@Override
	protected Type getCurrentType() {
		return this.typeReader.getCurrentType();
	}

	@Override
	protected Schema getSchema() {
		return this.typeReader.getSchema();
	}

	protected void readAnnotation(final Element anElement,
			final Facet aFacet) {
		// Each annotation child is handled on its own. A child that only draws a message does not
		// stop the remaining children from being read.
		for (Iterator<Element> iter = anElement.getChildren().iterator(); iter.hasNext();) {
			final Element child = iter.next();
			readAnnotationChild(child, aFacet);
		}
	}

	private void readAnnotationChild(final Element anElement,
			final Facet aFacet) {
		// Only XSD and OSD namespace children get any handling. A child in any other namespace is
		// passed over without a message.
		final String elementName = anElement.getName();
		final Namespace namespace = anElement.getNamespace();
		if (namespace.equals(SchemaConstants.XSD_NAMESPACE)) {
			if (elementName.equals("documentation")) {
				// The locale of the documentation element is recorded first, so that
				// defaultErrorMessage children read without a bundle store their text under that
				// locale.
				this.updateCurrentLocale(anElement);
				for (Iterator<Element> iter = anElement.getChildren().iterator(); iter
						.hasNext();) {
					final Element child = iter.next();
					// Only OSD children are read. Any other child gets an INFO message and is
					// skipped.
					if (child.getNamespace().equals(OSD_NAMESPACE)) {
						readDocumentationChild(child, aFacet);
					} else {
						this.addMessage(CompilationMessages
								.get_Schema_FileLoading_Child_WrongNamespace(
										Severity.INFO,
										anElement,
										"documentation",
										child.getQualifiedName()));
					}
				}
				return;
			} else if (elementName.equals("appinfo")) {
				readAppInfo(anElement, aFacet);
				return;
			} else {
				// Any other XSD child of the annotation is dropped with an INFO message.
				this.addMessage(CompilationMessages
						.get_Schema_FileLoading_Child_Dropped(Severity.INFO,
								anElement, "annotation"));
			}
		}
		// An OSD element placed directly under the annotation, outside documentation and appinfo,
		// is dropped with a WARNING rather than INFO.
		if (namespace.equals(SchemaConstants.OSD_NAMESPACE)) {
			this.addMessage(CompilationMessages
					.get_Schema_FileLoading_Child_Dropped(Severity.WARNING,
							anElement, "annotation"));
		}
	}

	private void readAppInfo(final Element appInfo,
			final Facet aFacet) {
		// Child names are compared ignoring case, so osd:ValidationMessage and
		// osd:validationMessage are handled alike.
		for (Iterator<Element> iter = appInfo.getChildren().iterator(); iter
				.hasNext();) {
			final Element child = iter.next();
			if (child.getNamespace().equals(OSD_NAMESPACE)) {
				final String childName = child.getName();
				if (childName.equalsIgnoreCase("validationMessage")) {
					// osd:validationMessage and osd:validation cannot both appear in one appinfo.
					// The return abandons the remaining appinfo children. Children are processed
					// in document order, so if osd:validation comes first it has already been
					// applied by the time this error is raised.
					if (appInfo.getChild("validation", OSD_NAMESPACE) != null) {
						addErrorBecauseOfOsdValidationAndOsdValidationMessage(appInfo);
						return;
					}
					readValidationOnFacet(child, aFacet);
				} else if (childName.equalsIgnoreCase("validation")) {
					readValidationOnFacet(child, aFacet);
				} else {
					this.addMessage(CompilationMessages
							.get_Schema_FileLoading_Child_NotRecognized(
									Severity.WARNING, appInfo, "appinfo",
									child.getQualifiedName()));
				}
			} else {
				// Children outside the OSD namespace get only an INFO message.
				this.addMessage(CompilationMessages
						.get_Schema_FileLoading_Child_WrongNamespace(
								Severity.INFO, appInfo, "appinfo",
								child.getQualifiedName()));
			}
		}
	}

	protected void readDocumentationChild(final Element element,
			final Facet aFacet) {
		final String elementName = element.getName();
		final Namespace namespace = element.getNamespace();
		if (namespace.equals(SchemaConstants.OSD_NAMESPACE)) {
			if (elementName.equalsIgnoreCase("defaultErrorMessage")) {
				// With a resource bundle, the message is resolved through it, and a null result
				// leaves the facet's message unchanged. Without a bundle, the raw element text is
				// stored under the locale taken from this element.
				final boolean isResourceBundleDefined = getSchema().getResourceBundleHolder().isResourceBundleDefined();
				if (isResourceBundleDefined) {
					final UserMessage messageOnResourceBundle = readMessageOnResourceBundle(element);
					if (messageOnResourceBundle != null) {
						aFacet.setValidationMessage(messageOnResourceBundle);
					}
				} else {
					this.updateCurrentLocale(element);
					aFacet.setValidationMessage(
							getCurrentLocale(),
							element.getText());
				}
			} else {
				this.addMessage(CompilationMessages
						.get_Schema_FileLoading_Child_NotRecognized(
								Severity.WARNING, element, "documentation",
								elementName));
			}
		} else {
			// Non-OSD children get only an INFO message. When called from readAnnotationChild this
			// branch is not reached, because only OSD children are passed in.
			this.addMessage(CompilationMessages
					.get_Schema_FileLoading_Child_Dropped(Severity.INFO,
							element, "documentation"));
		}
	}

	// SUPPRESS CHECKSTYLE BooleanExpressionComplexity
	private void readValidationOnFacet(final Element validationElement,
			final Facet aFacet) {
		// Reads osd:validation or osd:validationMessage into aFacet. It rejects the element when a
		// default error message sits nearby, then applies the severity, then the message and, for
		// osd:validation only, blocksCommit.
		final String elementName = validationElement.getName();
		final boolean ignoreValidationProperties = elementName
				.equalsIgnoreCase("validationMessage"); // Special case : facet
														// validationMessage
														// only HAS a child
														// message
		// Check that the facet's message and the default error message
		// defined on the element are not both defined.
		boolean defaultErrorMessageDefined = false;
		// The default error message is looked for in two places: the xs:documentation child of the
		// validation element's grandparent, and an osd:defaultErrorMessage sibling. When called
		// from readAppInfo the grandparent is the xs:annotation, so
		// annotation/documentation/osd:defaultErrorMessage next to
		// annotation/appinfo/osd:validation counts as a conflict.
		final Element documentationElement = validationElement
				.getParentElement().getParentElement()
				.getChild("documentation", XSD_NAMESPACE);
		if (documentationElement != null) {
			if (documentationElement.getChild("defaultErrorMessage",
					OSD_NAMESPACE) != null) {
				defaultErrorMessageDefined = true;
			}
		}
		if (validationElement.getParentElement().getChild(
				"defaultErrorMessage", OSD_NAMESPACE) != null) {
			defaultErrorMessageDefined = true;
		}
		final Element severityElement = validationElement.getChild("severity");
		final Element messageElement = validationElement.getChild("message");
		// The conflict is only raised when the validation element carries its own severity or
		// message. A bare osd:validation holding only blocksCommit is accepted alongside a default
		// error message.
		if (defaultErrorMessageDefined
		        && (severityElement != null || messageElement != null)) {
			this.getSchemaCompiler().addSpecificCompilationError(
			        getContextualMessageWithElement(
			                validationElement,
			                "Elements 'osd:defaultErrorMessage' and 'osd:validationMessage'" +
			                "cannot be both defined. Only one of these elements can be defined."));
			return;
		}
		// ERROR is the fallback. It is written to the facet only when a severity child exists, but
		// resource-bundle messages below still receive it.
		Severity severity = Severity.ERROR;
		if (severityElement != null) {
			final String rawSeverity = severityElement.getTextTrim();
			// An unparseable label aborts the whole element, so neither message nor blocksCommit
			// is read. For example, a severity of 'fatal' reports the error and returns here.
			try {
				severity = Severity.parseLabel(rawSeverity);
			} catch (final IllegalArgumentException ex) {
				this.getSchemaCompiler().addSpecificCompilationError(
				        getContextualMessageWithElement(
				                validationElement,
				                "value '" + rawSeverity + "' for attribute 'severity' is not valid. The value must be either 'error', 'warning' or 'info'."));
				return;
			}
			aFacet.setSeverity(severity);
		}
		// Children are read in document order, and each message child is passed to the facet in
		// turn.
		for (Iterator<Element> iter = validationElement.getChildren()
				.iterator(); iter.hasNext();) {
			final Element child = iter.next();
			final String childName = child.getName();
			if (childName.equals("severity")) {
				// already done
			} else if (childName.equals("message")) {
				// The non-bundle branch uses getCurrentLocaleOrNull here, whereas
				// readDocumentationChild uses getCurrentLocale.
				final boolean isResourceBundleDefined = getSchema().getResourceBundleHolder().isResourceBundleDefined();
				if (isResourceBundleDefined) {
					final UserMessage messageOnResourceBundle = readMessageOnResourceBundle(child);
					if (messageOnResourceBundle != null) {
						messageOnResourceBundle.setSeverity(severity);
						aFacet.setValidationMessage(messageOnResourceBundle);
					}
				} else {
					this.updateCurrentLocale(child);
					aFacet.setValidationMessage(
							this.getCurrentLocaleOrNull(),
							child.getText());
				}
			} else if (childName.equals("blocksCommit") && !ignoreValidationProperties) {
				// blocksCommit is honoured only on osd:validation. Under osd:validationMessage it
				// falls through to the NotRecognized warning below.
				aFacet.getFacetValidation().setBlocksCommit(
						child.getTextTrim());
			} else {
				this.addMessage(CompilationMessages
						.get_Schema_FileLoading_Child_NotRecognized(
								Severity.WARNING, validationElement,
								elementName, childName));
			}
		}
	}

	// SUPPRESS CHECKSTYLE ReturnCount|OperatorWrap
	private void readEndFacet(final Facet aFacet,
			final Element anElement,
			final boolean isActivationOptional) {
		// Shared tail of most facet readers: optional index, then nested annotation and message
		// children, then addFacet. The index goes through Integer.parseInt, so a non-numeric value
		// throws NumberFormatException out of this reader.
		final Attribute indexAttribute = OSD_ATTR_FACET_INDEX.readAttribute(anElement);
		if (indexAttribute != null) {
			aFacet.setFacetIndex(Integer.parseInt(indexAttribute.getValue()));
		}

		for (Iterator<Element> iter = anElement.getChildren().iterator(); iter
				.hasNext();) {
			final Element child = iter.next();
			final String childName = child.getName();
			final Namespace childNamespace = child.getNamespace();
			if (XSD_NAMESPACE.equals(childNamespace)
					&& "annotation".equals(childName)) {
				readAnnotation(child, aFacet);
			} else if (OSD_NAMESPACE.equals(childNamespace)
					&& "defaultErrorMessage".equalsIgnoreCase(childName)) {
				// An osd:defaultErrorMessage placed directly under the facet takes its locale from
				// getLocaleOrDefaultForElement. Unlike the one under xs:documentation, it does not
				// update the reader's current locale.
				final boolean isResourceBundleDefined = getSchema().getResourceBundleHolder().isResourceBundleDefined();
				if (isResourceBundleDefined) {
					final UserMessage messageOnResourceBundle = readMessageOnResourceBundle(child);
					if (messageOnResourceBundle != null) {
						aFacet.setValidationMessage(messageOnResourceBundle);
					}
				} else {
					aFacet.setValidationMessage(
							getLocaleOrDefaultForElement(child),
							child.getText());
				}
			} else if (OSD_NAMESPACE.equals(childNamespace)
					&& childName.equalsIgnoreCase("validationMessage")) {
				// Same exclusivity rule as in readAppInfo, checked on the facet element. Returning
				// here also skips addFacet, so the facet is not added to the type.
				if (anElement.getChild("validation", OSD_NAMESPACE) != null) {
					addErrorBecauseOfOsdValidationAndOsdValidationMessage(anElement);
					return;
				}
				readValidationOnFacet(child, aFacet);
			} else if (OSD_NAMESPACE.equals(childNamespace)
					&& childName.equalsIgnoreCase("validation")) {
				readValidationOnFacet(child, aFacet);
			} else if (
				// SUPPRESS CHECKSTYLE OperatorWrap
				XSD_NAMESPACE.equals(childNamespace)
						&& "enumeration".equals(childName)
						&& "nomenclature".equals(anElement.getName())
						|| OSD_NAMESPACE.equals(childNamespace)
						&& "referenceDate".equals(childName)
						&& ("ageMax".equals(anElement.getName())
								|| "ageMin".equals(anElement.getName())
								|| "delayMax".equals(anElement.getName()) || "delayMaxDate".equals(anElement.getName())
								|| "delayMin".equals(anElement.getName()) || "delayMinDate".equals(anElement.getName()))) {
				// already read by the calling facet reader
			} else {
				// Because && binds tighter than ||, the skip test above covers exactly two cases:
				// xs:enumeration inside an element named nomenclature, and osd:referenceDate
				// inside one of the six age and delay elements. Every other unmatched child lands
				// here with an INFO message.
				this.addMessage(CompilationMessages
						.get_Schema_FileLoading_Child_NotRecognized(
								Severity.INFO, anElement, "documentation",
								child.getQualifiedName()));
			}
		}

		// Reached only when no early return happened above.
		this.addFacet(aFacet, anElement);

	}

	private void readFacetAgeMax(final Element anElement) {
		// Each age and delay reader passes its own fixed code to readFacetDuration, which forwards
		// it unchanged to FacetDuration.create.
		readFacetDuration(anElement, (byte) 13);
	}

	private void readFacetAgeMin(final Element anElement) {
		// Same pattern as readFacetAgeMax with a different code.
		readFacetDuration(anElement, (byte) 12);
	}

	private void readFacetBoundary(final FacetBoundary aFacet,
			final Element anElement,
			final String xmlName) {
		// An xs:value attribute takes precedence, and its raw string is stored unparsed. osd:path
		// is consulted only when value is absent. If neither is present, an error is reported and
		// nothing is added.
		final Attribute valueAttribute = XSD_ATTR_VALUE.readAttribute(anElement);
		if (valueAttribute != null) {
			final String valueString = valueAttribute.getValue();
			aFacet.setRawBoundaryValue(valueString);
		} else {
			final Attribute pathAttribute = OSD_ATTR_PATH.readAttribute(anElement);
			if (pathAttribute == null) {
				this.addMessage(CompilationMessages
						.get_Schema_FileLoading_Facet_AttributeMissing(
								Severity.ERROR, anElement, xmlName,
								XSD_ATTR_VALUE, OSD_ATTR_PATH));
				return;
			}
			final Path path = Path.parse(pathAttribute.getValue());
			aFacet.setBoundaryPath(path);
		}

		readEndFacet(aFacet, anElement, true); // Facet aFacet
	}

	/**
	 * The four boundary readers differ only in the facet class and in the element name used in the
	 * missing-attribute error.
	 */
	private void readFacetBoundaryMaxExclusive(final Element anElement) {
		readFacetBoundary(new FacetBoundaryMaxExclusive(), // Facet aFacet
				anElement,
				"maxExclusive");
	}

	private void readFacetBoundaryMaxInclusive(final Element anElement) {
		readFacetBoundary(new FacetBoundaryMaxInclusive(), // Facet aFacet
				anElement,
				"maxInclusive");
	}

	private void readFacetBoundaryMinExclusive(final Element anElement) {
		readFacetBoundary(new FacetBoundaryMinExclusive(), // Facet aFacet
				anElement,
				"minExclusive");
	}

	private void readFacetBoundaryMinInclusive(final Element anElement) {
		readFacetBoundary(new FacetBoundaryMinInclusive(), // Facet aFacet
				anElement,
				"minInclusive");
	}

	private void readFacetDelayMax(final Element anElement) {
		// The dispatcher also sends delayMaxDate here, so both element names produce the same
		// code.
		readFacetDuration(anElement, (byte) 15);
	}

	private void readFacetDelayMin(final Element anElement) {
		// The dispatcher also sends delayMinDate here.
		readFacetDuration(anElement, (byte) 14);
	}

	private void readFacetDuration(final Element anElement, final byte facetDuration) {
		// Every bound except seconds must be present and numeric, because each goes straight to
		// Integer.parseInt. Seconds alone defaults to 0. For example, year=1 month=6 day=0 hour=0
		// minute=0 with no second gives create(code, 1, 6, 0, 0, 0, 0).
		final String yearAttributeValue = SchemaConstants.OSD_ATTR_YEAR_BOUND
				.getAttributeValue(anElement);
		final String monthAttributeValue = SchemaConstants.OSD_ATTR_MONTH_BOUND
				.getAttributeValue(anElement);
		final String dayAttributeValue = SchemaConstants.OSD_ATTR_DAY_BOUND
				.getAttributeValue(anElement);
		final String hourAttributeValue = SchemaConstants.OSD_ATTR_HOUR_BOUND
				.getAttributeValue(anElement);
		final String minuteAttributeValue = SchemaConstants.OSD_ATTR_MINUTE_BOUND
				.getAttributeValue(anElement);
		String secondAttributeValue = SchemaConstants.OSD_ATTR_SECOND_BOUND
				.getAttributeValue(anElement);
		if (secondAttributeValue == null) {
			secondAttributeValue = "0";
		}

		FacetDuration duration;
		Path path = null;
		// Children are matched by local name only. If several referenceDate children occur, the
		// path of the last one is used.
		for (Iterator<Element> iter = anElement.getChildren().iterator(); iter.hasNext();) {
			final Element element = iter.next();
			final String elementName = element.getName();
			if (elementName.equals("referenceDate")) {
				path = Path
						.parse(SchemaConstants.XSD_ATTR_VALUE.getAttributeValue(element));
			}
		}
		// With a reference date the path-taking overload of create is used; otherwise the duration
		// is built without a path.
		if (path != null) {
			duration = FacetDuration.create(facetDuration,
					path,
					Integer.parseInt(yearAttributeValue),
					Integer.parseInt(monthAttributeValue),
					Integer.parseInt(dayAttributeValue),
					Integer.parseInt(hourAttributeValue),
					Integer.parseInt(minuteAttributeValue),
					Integer.parseInt(secondAttributeValue));
		} else {
			duration = FacetDuration.create(facetDuration,
					Integer.parseInt(yearAttributeValue),
					Integer.parseInt(monthAttributeValue),
					Integer.parseInt(dayAttributeValue),
					Integer.parseInt(hourAttributeValue),
					Integer.parseInt(minuteAttributeValue),
					Integer.parseInt(secondAttributeValue));
		}
		readEndFacet(duration, anElement, true); // Facet aFacet
	}

	private void readFacetEnumerationItem(final Element anElement) {

		// A missing value attribute produces a warning and drops the item. Otherwise the value is
		// trimmed, so ' A ' is stored as 'A'.
		final String rawAttributeValue = SchemaConstants.XSD_ATTR_VALUE
				.getAttributeValue(anElement);
		if (rawAttributeValue == null) {
			this.getSchemaCompiler()
					.addSpecificCompilationWarning(
							getContextualMessageWithElement(
									anElement,
									" attribute '" + XSD_ATTR_VALUE.getName()
											+ "' is missing for element '"
											+ anElement.getQualifiedName()
											+ "', this item has been ignored."));
			return;
		}
		final String valueString = rawAttributeValue.trim();

		// Created lazily, so a restriction with no accepted item leaves it null, and
		// readTypeDefinitionRestriction then builds no enumeration facet.
		if (currentNomenclature == null) {
			currentNomenclature = new Nomenclature<String>();
		}

		final String itemValue = valueString;
		// Plain label attribute, possibly null. It serves as a fallback label or as the default
		// string of a localized label.
		final String nonLocalizedLabel = OSD_ATTR_NOMENCLATURE_ITEM_LABEL.getAttributeValue(anElement);
		UserMessage userMessageItemLabel = null;

		// The label source depends on the schema. With a resource bundle it is a bundle reference
		// built from the documentation's osd:id; otherwise it is a map of per-locale documentation
		// texts. Both return null when nothing usable is found.
		final boolean isResourceBundleDefined = getSchema().getResourceBundleHolder().isResourceBundleDefined();
		if (isResourceBundleDefined) {
			userMessageItemLabel = readEnumerationItemLabelWithIdDefined(anElement);
		} else {
			userMessageItemLabel = readEnumerationItemLabelWithLocaleDefined(anElement, nonLocalizedLabel);
		}

		// SUPPRESS CHECKSTYLE NestedIfDepth
		boolean itemAdded = true;

		final Attribute typeAttribute = SchemaConstants.OSD_ATTR_NOMENCLATURE_ITEM_TYPE.readAttribute(anElement);
		// Without a type attribute, a found label message wins. Failing that, if a bundle exists
		// and the plain label is non-empty, the plain label becomes a localized message across the
		// module's locales. Otherwise the item is added with the plain label, which may be null.
		if (typeAttribute == null) {
			if (userMessageItemLabel == null) {
				if (isResourceBundleDefined && !StringUtils.isEmpty(nonLocalizedLabel)) {
					NomenclatureBridge.addItemWithMessage(
							currentNomenclature,
							itemValue,
							UserMessageBridge.createLocalizedMessageFormString(
							        nonLocalizedLabel,
							        this.typeReader.getSchema().getModule()
							                .getLocales()));
				} else {
					currentNomenclature.addItemValue(itemValue, nonLocalizedLabel);
				}
			} else {
				NomenclatureBridge.addItemWithMessage(currentNomenclature, itemValue, userMessageItemLabel);
			}
		} else {
			// The attribute type is present
			final String itemType = typeAttribute.getValue();
			// With a type attribute, only the value attribute's name is accepted. In that branch a
			// missing label message falls back to the plain label even when a bundle is defined.
			if (SchemaConstants.XSD_ATTR_VALUE.isThisAttribute(itemType)) {
				if (userMessageItemLabel == null) {
					currentNomenclature.addItemValue(itemValue, nonLocalizedLabel);
				} else {
					NomenclatureBridge.addItemWithMessage(currentNomenclature, itemValue, userMessageItemLabel);
				}
			} else {
				this.addMessage(CompilationMessages
						.get_Schema_FileLoading_Enumeration_ValueUnknown(
								Severity.WARNING, anElement,
								SchemaConstants.XSD_ATTR_TYPE,
								itemType));
				itemAdded = false;
			}
		}

		// setLastItemAsDefault runs after each added item and is skipped for a rejected one.
		if (itemAdded) {
			currentNomenclature.setLastItemAsDefault(true);
		}
	}

	/* Returns null if no UserMessageString can be returned because no documentation has been defined */
	private UserMessageString readEnumerationItemLabelWithLocaleDefined(final Element anEnumeration,
            final String nonLocalizedLabel) {

        // Every xs:annotation child contributes. Because the map keeps one entry per locale, a
        // locale that appears again in a later documentation replaces the earlier text.
        final Map<Locale, String> l10n = new HashMap<Locale, String>();
	    for (final Iterator<Element> children = anEnumeration.getChildren().iterator(); children.hasNext();) {
	        final Element child = children.next();
	        final String childName = child.getName();
	        final Namespace childNamespace = child.getNamespace();
	        if (XSD_NAMESPACE.equals(childNamespace) && ("annotation").equals(childName)) {
	            readEnumerationItemLabelWithLocaleDefined(children, child, l10n);
	        }
	    }
	    // A null return makes the caller fall back to the plain label attribute.
	    if (l10n.isEmpty()) {
	        // no label defined in annotation, return null
	        return null;
	    }

	    final UserMessageString userMessageString = UserMessageBridge.UserMessageString(l10n);
	    // The plain label, when non-empty, is set as the default string alongside the localized
	    // texts.
	    if (!StringUtils.isEmpty(nonLocalizedLabel)) {
	        userMessageString.setStringForDefault(nonLocalizedLabel);
	    }

	    return userMessageString;
	}

	private void readEnumerationItemLabelWithLocaleDefined(final Iterator<Element> iter, final Element anAnnotation,
            final Map<Locale, String> l10n) {
        Locale locale;

        // Documentation elements whose locale cannot be parsed, giving null, are skipped. The text
        // of the others is collapsed before it is stored.
        for (final Iterator<Element> children = anAnnotation.getChildren().iterator(); children.hasNext();) {
            final Element child = children.next();
            final String elementName = child.getName();
            final Namespace namespace = child.getNamespace();
            if (namespace.equals(SchemaConstants.XSD_NAMESPACE) && elementName.equals("documentation")) {
                locale = LocaleUtils.xsParseLocaleFromElement(child);
                final String value = StringUtils.collapse(child.getText());
                if (locale != null) {
                    l10n.put(locale, StringUtils.collapse(value));
                }
            }
        }
	}

	/* Returns null if no UserMessageRefXML can be returned because no documentation has been defined */
	private UserMessageRefXML readEnumerationItemLabelWithIdDefined(final Element anEnumeration) {

	    // Only the first xs:annotation child is examined. The loop returns its result even when
	    // that result is null, so a later annotation is never consulted.
	    for (final Iterator<Element> children = anEnumeration.getChildren().iterator(); children.hasNext();) {
	        final Element child = children.next();
	        final String childName = child.getName();
	        final Namespace childNamespace = child.getNamespace();
	        if (XSD_NAMESPACE.equals(childNamespace) && ("annotation").equals(childName)) {
	            return readEnumerationItemLabelWithIdDefined(children, child);
	        }
	    }
        return null;
	}

	private UserMessageRefXML readEnumerationItemLabelWithIdDefined(final Iterator<Element> iter, final Element anAnnotation) {

        // The first documentation that carries an osd:id determines the label. Documentation
        // without one is skipped.
        for (final Iterator<Element> children = anAnnotation.getChildren().iterator(); children.hasNext();) {
            final Element child = children.next();
            final String elementName = child.getName();
            final Namespace namespace = child.getNamespace();
            if (namespace.equals(SchemaConstants.XSD_NAMESPACE) && elementName.equals("documentation")) {
                final String osdID = child.getAttributeValue(SchemaConstants.XSD_ATTR_ID.getName(), SchemaConstants.OSD_NAMESPACE);
                if (osdID == null) {
                    // Enumeration's doc without osd:id defined, loop to next doc
                    continue;
                }

                final String bundleBaseName = getSchema().getResourceBundleHolder().getBundleBaseName();
                final ClassLoader moduleClassLoader = getSchema().getModule().getModuleClassLoader();
                // The bundle key is the id with '.label' appended: osd:id='status.open' gives
                // 'status.open.label'. It is looked up in the schema's bundle through the module's
                // class loader.
                return new UserMessageRefXML(Severity.INFO, osdID + ".label", bundleBaseName, null, moduleClassLoader);
            }
        }
        return null;
	}

	private void readFacetEnumOnListPath(final Element anElement) {
		// The facet is built from the osd:path attribute alone. Nested children are then read by
		// readEndFacet.
		final Path path = Path.parse(OSD_ATTR_PATH
				.getAttributeValue(anElement));
		final FacetEnumOnListPath enu = FacetEnumeration.createOnListPath(path);
		readEndFacet(enu, anElement, false); // Facet aFacet
	}

	private void readFacetEnumOnNomenclature(final Element anElement) {

		FacetEnumeration facet = null;

		// With osd:path the facet is path-based, and the warning names the dynamic form. Without
		// it, only the static-form warning is given, and the facet comes from the enumeration
		// children.
		final Attribute att = OSD_ATTR_PATH.readAttribute(anElement);
		if (att != null) {
			final Path path = Path.parse(att.getValue());
			facet = new FacetEnumOnNomenclaturePath(path);
			this.getSchemaCompiler()
					.addSpecificCompilationWarning(
							getContextualMessageWithElement(
									anElement,
									"'osd:nomenclature' dynamic facet is deprecated, dynamic facet 'osd:enumeration' should be used."));
		} else {
			this.getSchemaCompiler()
					.addSpecificCompilationWarning(
							getContextualMessageWithElement(
									anElement,
									"'osd:nomenclature' facet is deprecated, facet 'xs:enumeration' should be used with localized labels."));
		}

		boolean hasItems = false;
		// Children named enumeration, in any namespace, are fed one by one into the shared
		// currentNomenclature.
		for (final Iterator<Element> ite = anElement.getChildren()
				.iterator(); ite.hasNext();) {
			final Element child = ite.next();
			final String childName = child.getName();
			if (childName.equals("enumeration")) {
				hasItems = true;
				readFacetEnumerationItem(child);
			}
		}

		if (hasItems) {
			if (facet != null) {
				// Having both a path and inline items is an error, and the return means no facet
				// is added.
				this.getSchemaCompiler()
						.addSpecificCompilationError(
								getContextualMessageWithElement(
										anElement,
										"'osd:nomenclature' has its attribute "
												+ OSD_ATTR_PATH
												+ " defined and has 'xs:enumeration' children. These 2 features cannot be defined on the same element."));
				return;
			}
			// Every item was ignored, each with a warning, so there is nothing to build.
			if (currentNomenclature == null) {
				return;
			}
			// buildFacetEnumeration also clears currentNomenclature, so these items are not picked
			// up again by a later restriction.
			facet = buildFacetEnumeration();
		}
		readEndFacet(facet, anElement, true); // Facet aFacet
	}

	private void readFacetExcludeSegment(final Element anElement) {
		final String minValueString = OSD_ATTR_MIN_VALUE
				.getAttributeValue(anElement);
		final String maxValueString = OSD_ATTR_MAX_VALUE
				.getAttributeValue(anElement);
		// Both bounds are required and are kept as raw strings. If either is missing, a single
		// error naming both attributes is reported.
		if (minValueString != null && maxValueString != null) {
			final FacetExcludeSegment excludeSegment = new FacetExcludeSegment(
					minValueString, maxValueString);
			readEndFacet(excludeSegment, anElement, true); // Facet aFacet
		} else {
			this.addMessage(CompilationMessages
					.get_Schema_FileLoading_Facet_TwoAttributesMandatory(
							Severity.ERROR, anElement, "excludeSegment",
							OSD_ATTR_MIN_VALUE, OSD_ATTR_MAX_VALUE));
		}
	}

	private void readFacetExcludeValue(final Element anElement) {
		final String valueString = XSD_ATTR_VALUE.getAttributeValue(anElement);
		// The value is required and kept as given. Without it, an error is reported and no facet
		// is added.
		if (valueString != null) {
			final FacetExcludeValue excludeValue = new FacetExcludeValue(
					valueString);
			readEndFacet(excludeValue, anElement, true); // Facet aFacet
		} else {
			this.addMessage(CompilationMessages
					.get_Schema_FileLoading_Facet_AttributeMandatory(
							Severity.ERROR, anElement, "excludeValue",
							XSD_ATTR_VALUE));
		}
	}

	private void readFacetFractionDigits(final Element anElement) {
		final String valueString = XSD_ATTR_VALUE.getAttributeValue(anElement);
		// The value must be integer text, because it goes through Integer.parseInt.
		if (valueString != null) {
			final FacetFractionDigits fd = new FacetFractionDigits(
					Integer.parseInt(valueString));
			readEndFacet(fd, anElement, true); // Facet aFacet
		} else {
			this.addMessage(CompilationMessages
					.get_Schema_FileLoading_Facet_AttributeMandatory(
							Severity.ERROR, anElement, "fractionDigits",
							XSD_ATTR_VALUE));
		}
	}

	private void readFacetTotalDigits(final Element anElement) {
		final String valueString = XSD_ATTR_VALUE.getAttributeValue(anElement);
		// Same shape as readFacetFractionDigits.
		if (valueString != null) {
			final FacetTotalDigits fd = new FacetTotalDigits(
					Integer.parseInt(valueString));
			readEndFacet(fd, anElement, true); // Facet aFacet
		} else {
			this.addMessage(CompilationMessages
					.get_Schema_FileLoading_Facet_AttributeMandatory(
							Severity.ERROR, anElement, "totalDigits",
							XSD_ATTR_VALUE));
		}
	}

	private void readFacetLengthBound(final FacetLengthBound facet,
			final Element anElement, final String xmlName) {
		// A value attribute takes precedence over osd:path. Integer.valueOf needs integer text, so
		// '10' sets a bound of 10. If both attributes are missing, an error is reported and
		// nothing is added.
		final String value = XSD_ATTR_VALUE.getAttributeValue(anElement);
		if (value != null) {
			facet.setLengthBound(Integer.valueOf(value));
		} else {
			final Attribute pathAttribute = OSD_ATTR_PATH.readAttribute(anElement);
			if (pathAttribute == null) {
				this.addMessage(CompilationMessages
						.get_Schema_FileLoading_Facet_AttributeMissing(
								Severity.ERROR, anElement, xmlName,
								XSD_ATTR_VALUE, OSD_ATTR_PATH));
				return;
			}
			final Path path = Path.parse(pathAttribute.getValue());
			facet.setLengthBoundPath(path);
		}
		readEndFacet(facet, anElement, true); // Facet aFacet
	}

	private void readFacetLength(final Element anElement) {
		// The three length readers differ only in the facet class and in the name used in the
		// missing-attribute error.
		readFacetLengthBound(new FacetLength(), anElement, "length");
	}

	private void readFacetMaxLength(final Element anElement) {
		readFacetLengthBound(new FacetMaxLength(), anElement, "maxLength");
	}

	private void readFacetMinLength(final Element anElement) {
		readFacetLengthBound(new FacetMinLength(), anElement, "minLength");
	}

	private void readFacetOResource(final Element anElement) {
		final String moduleNameString = SchemaConstants.OSD_ATTR_MODULE_NAME
				.getAttributeValue(anElement);
		final String resourceTypeString = SchemaConstants.OSD_ATTR_RESOURCE_TYPE
				.getAttributeValue(anElement);
		// The containing module comes from the schema compiler, not from the element's attributes.
		final com.daldador.base.repository.Module moduleContainer = this.getSchemaCompiler().getModule();
		final Attribute relativePath = SchemaConstants.OSD_ATTR_RELATIVE_PATH
				.readAttribute(anElement);
		// The relative path is optional and stays null when the attribute is absent.
		String relativePathValue = null;
		if (relativePath != null) {
			relativePathValue = relativePath.getValue();
		}
		final FacetOResource f = new FacetOResource(
				ModuleAlias.parse(moduleNameString),
				moduleContainer,
				OResourceType.forType(resourceTypeString),
				relativePathValue);
		readEndFacet(f, anElement, false); // Facet aFacet
	}

	private void readFacetPattern(final Element anElement) {
		boolean display = false;
		final String value = XSD_ATTR_VALUE.getAttributeValue(anElement);
		final String patternValue = value;
		// Display is set by the mere presence of the attribute, whatever its value:
		// osd:display='false' still yields true.
		if (OSD_ATTR_DISPLAY.readAttribute(anElement) != null) {
			display = true;
		}
		final FacetPattern pattern = FacetPattern.createFromStandardRegExp(
				patternValue,
				display,
				false);
		readEndFacet(pattern, anElement, true); // Facet aFacet
	}

	private void readFacetPatternEmail(final Element anElement) {
		// Takes no attributes; only nested children are read, through readEndFacet.
		final FacetPatternEmail pattern = new FacetPatternEmail();
		readEndFacet(pattern, anElement, true); // Facet aFacet
	}

	protected void readTypeDefinitionAppinfoOtherFacets(final Element anElement) {
		// Each appinfo child is dispatched on its own, in document order.
		for (Iterator<Element> iter = anElement.getChildren().iterator(); iter.hasNext();) {
			final Element child = iter.next();
			readTypeDefinitionAppinfoOtherFacetsChild(child);
		}
	}

	// SUPPRESS CHECKSTYLE ReturnCount
	private void readTypeDefinitionAppinfoOtherFacetsChild(final Element anElement) {
		// Names are compared ignoring case and without checking the namespace, and the first
		// matching test wins. delayMinDate and delayMaxDate reuse the delayMin and delayMax
		// readers.
		final String elementName = anElement.getName();
		if (elementName.equalsIgnoreCase("minExclusive")) {
			readFacetBoundaryMinExclusive(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("minInclusive")) {
			readFacetBoundaryMinInclusive(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("maxExclusive")) {
			readFacetBoundaryMaxExclusive(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("maxInclusive")) {
			readFacetBoundaryMaxInclusive(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("length")) {
			readFacetLength(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("maxLength")) {
			readFacetMaxLength(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("minLength")) {
			readFacetMinLength(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("constraint")) {
			readFacetGeneric(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("validationRule")) {
			readValidationRule(anElement, false);
			return;
		}
		if (elementName.equalsIgnoreCase("validationRuleOnNull")) {
			readValidationRule(anElement, true);
			return;
		}
		if (elementName.equalsIgnoreCase("constraintEnumeration")) {
			readFacetEnumerationGeneric(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("constraintNomenclature")) {
			readFacetNomenclatureGeneric(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("tableRef")) {
			readFacetTableRef(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("enumeration")) {
			readFacetEnumOnListPath(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("nomenclature")) {
			readFacetEnumOnNomenclature(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("FacetOResource")) {
			readFacetOResource(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("excludeSegment")) {
			readFacetExcludeSegment(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("excludeValue")) {
			readFacetExcludeValue(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("ageMin")) {
			readFacetAgeMin(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("ageMax")) {
			this.readFacetAgeMax(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("delayMin")) {
			readFacetDelayMin(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("delayMax")) {
			readFacetDelayMax(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("delayMinDate")) {
			readFacetDelayMin(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("delayMaxDate")) {
			readFacetDelayMax(anElement);
			return;
		}
		if (elementName.equalsIgnoreCase("patternEmail")) {
			readFacetPatternEmail(anElement);
			return;
		}
		// Any name not listed above yields an unknown-facet warning and is skipped.
		this.addMessage(CompilationMessages
				.get_Schema_FileLoading_Facet_Unknown(Severity.WARNING,
						anElement, elementName));
	}

	private void readFacetGeneric(final Element anElement) {
		// The class attribute is mandatory. When it is missing, an error is reported and nothing
		// is added.
		final String className = OSD_ATTR_CLASS.getAttributeValue(anElement);
		if (className == null) {
			addMandatoryAttributeErrorMessage(anElement,
					SchemaConstants.OSD_ATTR_CLASS,
					false /* not module context */);
			return;
		}
		setConstraint(className, anElement);
	}

	private void readValidationRule(final Element anElement, final boolean isConstraintOnNull) {
		String className;
		// The constraint class is fixed by the element name, not read from an attribute.
		if (isConstraintOnNull) {
			className = ScriptConstraintGenericOnNull.class.getName();
		} else {
			className = ScriptConstraintGeneric.class.getName();
		}
		JavaBeanSpecification spec = new JavaBeanSpecification(className,
				this.getSchema().getModuleName());
		// Registered before readPropertiesFromXmlElement, so that reading the constraintMessage
		// property can use UserMessageLocalized as its default class.
		spec.registerDefaultClassForJavaBeanSpecificationProperty(
				"constraintMessage",
				UserMessageLocalized.class.getName());
		spec.readPropertiesFromXmlElement(anElement,
				this.getSchemaCompiler());

		final FacetGeneric facet = new FacetGeneric(spec);
		// The facet goes straight to addFacet, so readEndFacet's handling of index, annotation and
		// validation children does not apply here.
		addFacet(facet, anElement);
	}

	private void readFacetEnumerationGeneric(final Element anElement) {
		final String className = OSD_ATTR_CLASS.getAttributeValue(anElement);
		if (className == null) {
			addMandatoryAttributeErrorMessage(anElement,
					SchemaConstants.OSD_ATTR_CLASS,
					false /* not module context */);
			return;
		}
		setConstraintEnumeration(className, anElement);
	}

	private void readFacetNomenclatureGeneric(final Element anElement) {
		// The deprecation warning is emitted before the class check, so it appears even when the
		// class is missing.
		this.getSchemaCompiler()
				.addSpecificCompilationWarning(
						getContextualMessageWithElement(
								anElement,
								"'osd:constraintNomenclature' constraint is deprecated, constraint 'osd:constraintEnumeration' should be used with localized labels."));
		final String className = OSD_ATTR_CLASS.getAttributeValue(anElement);
		if (className == null) {
			addMandatoryAttributeErrorMessage(anElement,
					SchemaConstants.OSD_ATTR_CLASS,
					false /* not module context */);
			return;
		}
		setConstraintNomenclature(className, anElement);
	}

	private void setConstraint(final String className,
			final Element anElement) {
		// The three setConstraint variants build the same bean specification from the class name
		// and the element's properties. They differ only in the Facet subclass that wraps it.
		final JavaBeanSpecification spec = new JavaBeanSpecification(className,
				this.getSchema().getModuleName());
		spec.readPropertiesFromXmlElement(anElement, this.getSchemaCompiler());

		final FacetGeneric facet = new FacetGeneric(spec);
		addFacet(facet, anElement);
	}

	private void setConstraintEnumeration(final String className,
			final Element anElement) {
		final JavaBeanSpecification spec = new JavaBeanSpecification(className,
				this.getSchema().getModuleName());
		spec.readPropertiesFromXmlElement(anElement, this.getSchemaCompiler());

		final FacetGenericOnEnumeration facet = new FacetGenericOnEnumeration(
				spec);
		addFacet(facet, anElement);
	}

	private void setConstraintNomenclature(final String className,
			final Element anElement) {
		final JavaBeanSpecification spec = new JavaBeanSpecification(className,
				this.getSchema().getModuleName());
		spec.readPropertiesFromXmlElement(anElement, this.getSchemaCompiler());

		final FacetGenericOnNomenclature facet = new FacetGenericOnNomenclature(
				spec);
		addFacet(facet, anElement);
	}

	private void readFacetTableRef(final Element anElement) {

		final String className = OSD_ATTR_CLASS.getAttributeValue(anElement);
		// The class attribute is forbidden because the specification class is fixed to
		// TableRefSpec. Supplying one reports an error and adds nothing.
		if (className != null) {
			addForbiddenAttributeErrorMessage(anElement,
					OSD_ATTR_CLASS,
					false /* not module context */);
			return;
		}

		final JavaBeanSpecification tableRefSpec = new JavaBeanSpecification(
				TableRefSpec.class.getName(),
				this.getSchema().getModuleName()
				);

		// These defaults are registered before readPropertiesFromXmlElement, so that reading the
		// nested filter, validationMessage, validation, display and breadcrumb properties uses
		// them.
		tableRefSpec.registerDefaultClassForJavaBeanSpecificationProperty(
				OSD_ATTR_FILTER.getName(),
				RtcTableRefXPathFilter.class.getName()
				);
		tableRefSpec.registerDefaultClassForJavaBeanSpecificationProperty(
				"validationMessage",
				UserMessageLocalized.class.getName()
				);
		tableRefSpec.registerDefaultClassForJavaBeanSpecificationProperty(
				"validation",
				TableRefValidationSpec.class.getName()
		        );
		tableRefSpec.registerDefaultClassForJavaBeanSpecificationProperty(
				OSD_ATTR_DISPLAY.getName(),
				RtcTableRefDisplayDefaultImpl.class.getName()
		        );
		tableRefSpec.registerDefaultClassForJavaBeanSpecificationProperty(
				"breadcrumb",
				BreadcrumbProperties.class.getName()
		);

		tableRefSpec.readPropertiesFromXmlElement(anElement,
				this.getSchemaCompiler());

		final FacetOnTableReference facet = new FacetOnTableReference(tableRefSpec);
		addFacet(facet, anElement);
	}

	protected void readTypeDefinitionRestriction(final Element anElement) throws DataConversionException {
		// Restriction children are handled first. Enumeration items among them only accumulate,
		// and a single enumeration facet is built from all of them and added after the other
		// facets.
		for (Iterator<Element> iter = anElement.getChildren().iterator(); iter.hasNext();) {
			final Element element = iter.next();
			readTypeDefinitionRestrictionChild(element);
		}
		if (currentNomenclature != null) {
			final FacetEnumeration facetEnum = buildFacetEnumeration();
			this.addFacet(facetEnum, anElement);
		}
	}

	// SUPPRESS CHECKSTYLE ReturnCount
	private void readTypeDefinitionRestrictionChild(final Element anElement) throws DataConversionException {
		// Names must match exactly, including case, unlike the appinfo dispatcher. The namespace
		// is not checked.
		final String elementName = anElement.getName();
		if (elementName.equals("enumeration")) {
			readFacetEnumerationItem(anElement);
			return;
		}
		if (elementName.equals("maxLength")) {
			readFacetMaxLength(anElement);
			return;
		}
		if (elementName.equals("length")) {
			readFacetLength(anElement);
			return;
		}
		if (elementName.equals("minLength")) {
			readFacetMinLength(anElement);
			return;
		}
		if (elementName.equals("minInclusive")) {
			readFacetBoundaryMinInclusive(anElement);
			return;
		}
		if (elementName.equals("minExclusive")) {
			readFacetBoundaryMinExclusive(anElement);
			return;
		}
		if (elementName.equals("maxInclusive")) {
			readFacetBoundaryMaxInclusive(anElement);
			return;
		}
		if (elementName.equals("maxExclusive")) {
			readFacetBoundaryMaxExclusive(anElement);
			return;
		}
		if (elementName.equals("fractionDigits")) {
			readFacetFractionDigits(anElement);
			return;
		}
		if (elementName.equals("totalDigits")) {
			readFacetTotalDigits(anElement);
			return;
		}
		if (elementName.equals("pattern")) {
			readFacetPattern(anElement);
			return;
		}

		this.addMessage(CompilationMessages
				.get_Schema_FileLoading_Facet_Unknown(Severity.WARNING,
						anElement, elementName));

	}

	private FacetEnumeration buildFacetEnumeration() {

		boolean hasLabels = false;
		// The accumulator is detached and cleared first, so the next restriction starts empty
		// while this build keeps working on nomenc.
		final Nomenclature<String> nomenc = currentNomenclature;
		currentNomenclature = null;
		// One item that is localized or has a default label is enough to require the nomenclature
		// form.
		for (final Iterator<NomenclatureItem<String>> ite = nomenc.getItemsIterator(); ite.hasNext();) {
			final NomenclatureItem<String> item = ite.next();
			if (item.isLocalized() || item.getDefaultLabel() != null) {
				hasLabels = true;
				break;
			}
		}

		final FacetEnumeration facetEnum;
		// Example: items 'A' and 'B' with no labels, in a schema with no bundle, give a constant
		// list ['A','B'] in item order. Labelling 'A' as 'Alpha', or defining a bundle, selects
		// the nomenclature form instead.
		if (!hasLabels && !getSchema().getResourceBundleHolder().isResourceBundleDefined()) {
			final List<String> values = new ArrayList<String>(nomenc.getSize());
			for (final Iterator<NomenclatureItem<String>> ite = nomenc.getItemsIterator(); ite.hasNext();) {
				final NomenclatureItem<String> item = ite.next();
				values.add(item.getValue());
			}
			facetEnum = FacetEnumeration.createOnListConstant(values);
		} else {
			facetEnum = FacetEnumeration.createOnNomenclature(nomenc);
		}

		// The enumeration-wide message and blocksCommit are copied onto the facet only when the
		// fields are set.
		if (facetEnumerationMessage != null) {
			facetEnum.setValidationMessage(facetEnumerationMessage);
		}
		if (StringUtils.isNotEmpty(facetEnumerationBlocksCommit)) {
			facetEnum.getFacetValidation()
					.setBlocksCommit(facetEnumerationBlocksCommit);
		}
		return facetEnum;
	}

	private void addFacet(final Facet aFacet, final Element anElement) {
		// Complex types accept only FacetGeneric instances, such as those built by the constraint
		// and validationRule readers. Any other facet is reported as an error and not added.
		if (this.getCurrentType().isComplexType()) {
			if (!(aFacet instanceof FacetGeneric)) {
				this.getSchemaCompiler()
						.addSpecificCompilationError(
								getContextualMessageWithElement(
										anElement,
										"only constraints on table can be added to this element."));
				return;
			}
		}
		this.getCurrentType().addFacet(aFacet, this.getSchemaCompiler());
	}

	protected void readDataspaceSetFacet(final Element anElement) {
		final String className = DataspaceSetConstraint.class.getName();
		final JavaBeanSpecification spec = new JavaBeanSpecification(className,
				this.getSchema().getModuleName());
		spec.registerDefaultClassForJavaBeanSpecificationProperty("include",
				DataspaceSetRestrictionImpl.class.getName());
		spec.registerDefaultClassForJavaBeanSpecificationProperty("exclude",
				DataspaceSetRestrictionImpl.class.getName());
		// validation is excluded from bean reading and handled by readValidationOnFacet instead,
		// so its severity, message and blocksCommit apply to the facet.
		spec.registerSpecialElementToIgnore("validation");

		spec.readPropertiesFromXmlElement(anElement, this.getSchemaCompiler());
		final FacetGeneric facet = new FacetGeneric(spec);
		final Element validationElement = anElement.getChild("validation");
		if (validationElement != null) {
			this.readValidationOnFacet(validationElement, facet);
		}
		// Added directly to the current type, bypassing addFacet, so the complex-type check there
		// is not applied.
		this.getCurrentType().addFacet(facet, this.getSchemaCompiler());
	}

	protected void readDatasetSetFacet(final Element anElement) {
		// Mirrors readDataspaceSetFacet, using the dataset constraint and restriction classes.
		final String className = DatasetSetConstraint.class.getName();
		final JavaBeanSpecification spec = new JavaBeanSpecification(className,
				this.getSchema().getModuleName());
		spec.registerSpecialElementToIgnore("validation");
		spec.registerDefaultClassForJavaBeanSpecificationProperty("include",
				DatasetSetRestrictionImpl.class.getName());
		spec.registerDefaultClassForJavaBeanSpecificationProperty("exclude",
				DatasetSetRestrictionImpl.class.getName());

		spec.readPropertiesFromXmlElement(anElement, this.getSchemaCompiler());

		final FacetGeneric facet = new FacetGeneric(spec);
		final Element validationElement = anElement.getChild("validation");
		if (validationElement != null) {
			this.readValidationOnFacet(validationElement, facet);
		}

		// As in readDataspaceSetFacet, the facet is added directly rather than through addFacet.
		this.getCurrentType().addFacet(facet, this.getSchemaCompiler());
	}

}
