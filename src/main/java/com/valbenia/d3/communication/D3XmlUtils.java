/*
 * Reads and writes the child elements of D3 XML messages through the W3C DOM. Writers create
 * elements with no namespace and one text child. Readers find direct children by local name, and
 * an isOptional flag decides whether a missing child gives null or an IllegalArgumentException.
 * The label/description helpers and the user-message helpers come in matching write/read pairs, so
 * what one writes the other can read back. getStandardException builds a complete error response
 * Document from a request's action name.
 */
package com.valbenia.d3.communication;

import com.daldador.base.misc.LocaleUtils;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.daldador.base.text.UserMessageString;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * Utilities to manage XML for D3 web services.
 * </p>
 */
public final class D3XmlUtils {

	
	 private D3XmlUtils() {
		// Prevent instantiation.
	}
	 
	 /**
		 * <p>
		 * Create an element containing a text node.
		 * </p>
		 * 
		 * @param aDocument
		 *            The Document.
		 * @param anElementName
		 *            The element name.
		 * @param aText
		 *            The text for this element.
		 * @return The created Element.
		 */
	  @EBXInternalAPI
		public static Element createElementWithText(final Document aDocument,
				final String anElementName, final String aText) {
			// A null namespace yields an element whose local name is anElementName, which is what
			// getElementsByName matches when the element is read back.
			final Element element = aDocument.createElementNS(null, anElementName);
			element.appendChild(aDocument.createTextNode(aText));
			return element;
		}
	  
	 /**
		 * <p>
		 * Extract from a Node created with {@link #createElementWithText(Document, String, String)} the
		 * text value which may contained.
		 * </p>
		 * 
		 * @param aTextNode
		 *            the Node.
		 * @return the text contained in this Node, or empty if it does not contain a text, or
		 *         <code>null</code> if this node does not exist.
		 */
	  public static String extractTextValue(final Node aTextNode) {
			if (aTextNode == null) {
				return null;
			}
			final NodeList allChildren = aTextNode.getChildNodes();
			// Only the first child's text is taken: for <a>x<!--c-->y</a> the result is "x". An
			// element with no children yields "" rather than null.
			return allChildren.getLength() == 0 ? "" : allChildren.item(0).getTextContent();
		}
	  
	  private static List<String> extractTextValues(final Collection<? extends Node> aTextNodes) {
			if (aTextNodes == null) {
				return null;
			}
			// Values rejected by StringUtils.isNotEmpty are filtered out, so the list can be
			// shorter than the collection of nodes.
			final List<String> values =
					aTextNodes.stream().map(currentNode -> extractTextValue(currentNode)).
					filter(StringUtils::isNotEmpty).
					collect(Collectors.toList());
				return values;
		}
		
		private static List<Node> getElements(final Element aParentElement,
				final String anElementName, final boolean isOptional) {
			final List<Node> children = getElementsByName(aParentElement, anElementName);
			if (children.isEmpty()) {
				// Here null means an optional child is absent, so callers test for null and never
				// get an empty list back.
				if (isOptional) {
					return null;
				} else {
					throw new IllegalArgumentException("Should have a child named: " + '"' +
							anElementName + '"' + '.');
				}
			}
			return children;
		}
		
		@EBXInternalAPI
		public static Element getElement(final Element aParentElement,
				final String anElementName, final boolean isOptional) {
			final List<Node> children = getElements(aParentElement, anElementName, isOptional);
			if (children == null) {
				return null;
			}
			final int size = children.size();
			// More than one match throws even when isOptional is true, because the flag covers
			// only the case of no match.
			if (size > 1) {
				throw new IllegalArgumentException("Should have only one child named: " + '"' +
						anElementName + '"');
			}
			return (Element) children.get(0);
		}
		
		private static List<Node> getElementsByName(final Element aParentElement,
				final String anElementName) {
			final List<Node> result = new ArrayList<>();
			// A null parent gives an empty list, so getElements then returns null or throws,
			// depending on isOptional.
			if (aParentElement == null) {
				return result;
			}
			final NodeList children = aParentElement.getChildNodes();
			final int size = children.getLength();
			for (int i = 0; i < size; i++) {
				final Node el = children.item(i);
				// Only direct children are scanned. Nodes with no local name, such as text nodes
				// or elements built with the non-namespace createElement, are skipped.
				if ((el.getLocalName() != null) && el.getLocalName().equals(anElementName)) {
					result.add(el);
				}
			}
			return result;
		}
		
		@EBXInternalAPI
		public static String getElementText(final Element aParentElement, final String anElementName,
				final boolean isOptional) {
			// Returns null when an optional child is absent, and "" when the child is present but
			// empty.
			return extractTextValue(getElement(aParentElement, anElementName, isOptional));
		}

		public static List<String> getElementsText(final Element aParentElement,
				final String anElementName, final boolean isOptional) {
			// Returns null when an optional child is absent; otherwise the non-empty texts, in
			// document order.
			return extractTextValues(getElements(aParentElement, anElementName, isOptional));
		}

		public static Document getStandardException(String anAction, Element aRootElement, Exception ex) throws ParserConfigurationException {
			// Example: "fullResync-request" has "request" at index 11, so newAction becomes
			// "fullResync-" + "response" = "fullResync-response". anAction must contain "request",
			// because otherwise indexOf returns -1 and subSequence(0, -1) throws.
			int pos = anAction.indexOf("request");
			final String newAction = anAction.subSequence(0, pos) + "response";

			RepoLog repo = RepoLogImpl.createFromElement(aRootElement, false);

			// The anonymous response carries status STATUS_EXCEPTION (99) with ex.toString() as
			// its message, takes newAction as its root name and adds no further elements.
			StandardResponse response = new StandardResponse(repo, D3Constants.STATUS_EXCEPTION,
					ex.toString(), ex) {

				@Override
				public String getRootElementName() {
					return newAction;
				}

				@Override
				protected void addOtherSpecificElements(Document aDocument, Element aRootElement) {
					// nothing
				}
			};
			return response.toDocument();
		}
		
		public static LabelDescription getLabelDescriptionOrNull(final Element aRootElement,
				final String anElementName, final boolean isOptional) {
			final Element docElement = getElement(aRootElement, anElementName, isOptional);
			if (docElement == null) {
				return null;
			}
			// Unlike getElementsByName, getElementsByTagName searches all descendants, not only
			// direct children.
			final NodeList localizedDocumentations =
					docElement.getElementsByTagName(LabelDescription._localizedDocumentationsKey.
							format());
			final int size = localizedDocumentations.getLength();
			// An element with no localized entries reads as null, the same as an absent element.
			if (size == 0) {
				return null;
			}
			final LabelDescription labelDescription = new LabelDescription();
			for (int i = 0; i < size; i++) {
				final Node localizedDocumentationNode = localizedDocumentations.item(i);
				if (localizedDocumentationNode instanceof Element) {
					final Element localizedDocumentationElement =
							(Element) localizedDocumentationNode;
					// Every entry must have a locale, and a missing one throws
					// IllegalArgumentException. Label and description may come back null.
					final Locale requiredLocale =
							LocaleUtils.parseLocale(getElementText(localizedDocumentationElement,
									D3Constants.LOCALE, false));
					final String optionalLabel =
							getElementText(localizedDocumentationElement, D3Constants.LABEL, true);
					final String optionalDescription =
							getElementText(localizedDocumentationElement, D3Constants.DESCRIPTION,
									true);
					labelDescription.setLocalizedDocumentations(requiredLocale, optionalLabel,
							optionalDescription);
				}
			}
			return labelDescription;
		}

		public static Element createElementWithLabelDescriptionOrNull(final Document aDocument,
				final String anElementName,
				final LabelDescription aLabelDescription) {
			if ((aDocument == null) || (anElementName == null) || (aLabelDescription == null)) {
				return null;
			}

			final Element documentationElement = aDocument.createElementNS(null, anElementName);
			final List<LabelDescriptionForLocale> list =
					aLabelDescription.getLocalizedDocumentations();
			// An empty list returns null, so an empty LabelDescription is written as no element at
			// all; the element created above is then never attached.
			if (list.isEmpty()) {
				return null;
			}
			for (final LabelDescriptionForLocale labelDescriptionForLocale : list) {
				final Element localizedDocumentationElement =
						aDocument.createElementNS(null,
								LabelDescription._localizedDocumentationsKey.format());
				documentationElement.appendChild(localizedDocumentationElement);
				localizedDocumentationElement.appendChild(createElementWithText(aDocument,
						D3Constants.LOCALE, LocaleUtils.xsFormat(labelDescriptionForLocale.
								getLocale())));
				final String optionalLabel = labelDescriptionForLocale.getLabel();
				// A null label or description is left out rather than written as empty text, and
				// the optional lookups in getLabelDescriptionOrNull read it back as null.
				if (optionalLabel != null) {
					localizedDocumentationElement.appendChild(createElementWithText(aDocument,
							D3Constants.LABEL, optionalLabel));
				}
				final String optionalDescription = labelDescriptionForLocale.getDescription();
				if (optionalDescription != null) {
					localizedDocumentationElement.appendChild(createElementWithText(aDocument,
							D3Constants.DESCRIPTION, optionalDescription));
				}
			}
			return documentationElement;
		}

		public static UserMessage getUserMessage(final Element aRootElement,
				final String anElementName, final boolean isOptional) {
			final Element userMessageElt = getElement(aRootElement, anElementName, isOptional);
			if (userMessageElt == null) {
				return null;
			}
			// Searches descendants in the same way. Each label element must hold a LOCALE child,
			// while MESSAGE is optional and may read as null.
			final NodeList labelElts = userMessageElt.getElementsByTagName(D3Constants.LABEL);
			final int size = labelElts.getLength();
			if (size == 0) {
				return null;
			}
			final UserMessageString userMessage = new UserMessageString();
			for (int i = 0; i < size; i++) {
				final Node labelNode = labelElts.item(i);
				if (labelNode instanceof Element) {
					final Element labelElt = (Element) labelNode;
					final Locale locale =
							LocaleUtils.parseLocale(getElementText(labelElt, D3Constants.LOCALE,
									false));
					final String message =
							getElementText(labelElt, D3Constants.MESSAGE, true);
					userMessage.setString(locale, message);
				}
			}
			return userMessage;
		}

		public static Element createElementWithUserMessage(final Document aDocument,
				final String anElementName, final UserMessage anUserMessage) {
			if ((aDocument == null) || (anElementName == null) || (anUserMessage == null)) {
				return null;
			}
			// The message is first converted to per-locale strings. One label element is then
			// written for each locale that UserMessageBridge.getLocales returns, holding LOCALE
			// and the text formatted for that locale.
			final UserMessageString userMessageString =
					UserMessageBridge.convertToUserMessageStringForEBXLocales(anUserMessage);
			final Element userMessageElt = aDocument.createElementNS(null, anElementName);
			for (final Locale locale : UserMessageBridge.getLocales(userMessageString)) {
				final Element labelElt = aDocument.createElementNS(null, D3Constants.LABEL);
				userMessageElt.appendChild(labelElt);
				labelElt.appendChild(createElementWithText(aDocument, D3Constants.LOCALE,
						LocaleUtils.xsFormat(locale)));
				labelElt.appendChild(createElementWithText(aDocument, D3Constants.MESSAGE,
						userMessageString.formatMessage(locale)));
			}
			return userMessageElt;
		}
}
