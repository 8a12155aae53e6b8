/*
 * Editor that renders and reads back a multi-locale LabelDescription, with a label input and a
 * description textarea per locale. doResponse loops over the locales sorted for the current user
 * and draws the label, then the description, inside a localised line when there are several
 * locales. validateInput reads both fields back per locale through getWebName. With
 * checkLabelMaxLength set, the schema's length facet limits the label input and adds a message on
 * validation.
 */
package com.daldador.base.text.bean;

import com.daldador.base.misc.LocaleComparator;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.misc.ValueToHTMLEscaping;
import com.daldador.base.text.DisplayPolicy;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.i18n.UserMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetOnLength;
import com.valbenia.ui.UIContextBridge;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@EBXReflection
public class UILabelDescription extends UILocalizedBeanEditor {

  /**
   * Off by default; when true the label input gets a maxlength attribute and validateInput reports
   * labels longer than the facet allows.
   */
  private boolean checkLabelMaxLength = false;

  public void setCheckLabelMaxLength(final boolean checkLabelMaxLength) {

    this.checkLabelMaxLength = checkLabelMaxLength;
  }

  private void addDocumentationDescription(
      final LabelDescriptionForLocale aLocalizedDocumentation, final UIResponseContext aResponse) {

    final String description = aLocalizedDocumentation.getDescription();

    final SchemaNode descriptionNode = aResponse.getNode(Path.SELF.add(
        LabelDescription._localizedDocumentationsKey).add(LabelDescriptionForLocale._descriptionKey));

    // Edit mode renders a 60 by 5 textarea named with getWebName, so validateInput finds the same
    // parameter.
    if (aResponse.getRenderingMode().isEdit()) {
      final String webName = getWebName(descriptionNode, aLocalizedDocumentation.getLocale(),
          aResponse);

      aResponse.add("<textarea"); //$NON-NLS-1$
      aResponse.add(" name=\"").add(webName).add("\""); //$NON-NLS-1$ //$NON-NLS-2$
      aResponse.add(" id=\"").add(webName).add("\""); //$NON-NLS-1$ //$NON-NLS-2$
      aResponse.add(" cols=\"").add("60").add("\""); //$NON-NLS-1$ //$NON-NLS-2$
      aResponse.add(" rows=\"").add("5").add("\""); //$NON-NLS-1$ //$NON-NLS-2$
      aResponse.add(" title=\"").add(EbxMessages.get__general_Description()).add("\""); //$NON-NLS-1$
      aResponse.add(">"); //$NON-NLS-1$
      aResponse.add_cr();
      // Control characters other than newline are removed before the text is put into the
      // textarea.
      aResponse.addSafeInnerHTML(description == null ? "" : cleanString(description)); //$NON-NLS-1$
      aResponse.add("</textarea>"); //$NON-NLS-1$
    } else {

      // In display mode an empty description writes nothing, not even the leading line break.
      if (StringUtils.isEmpty(description)) {
        return;
      }

      final DisplayPolicy displayPolicy = UIContextBridge.getDisplayPolicy(aResponse);

      // The formatted description is HTML-escaped first, then its line separators are turned into
      // HTML line breaks, so typed newlines show as breaks without letting markup through.
      aResponse.add("<br/>").add(TextUtils.formatWithHtmlLineSeparator(ValueToHTMLEscaping.INNER_HTML.escape(displayPolicy.displayOccurrence(
          descriptionNode, description, true, aResponse.getValueContext()))));

    }
  }

  private void addDocumentationLabel(final LabelDescriptionForLocale aLocalizedDocumentation,
      final UIResponseContext aResponse) {

    final String label = aLocalizedDocumentation.getLabel();

    final SchemaNode labelNode = aResponse.getNode(Path.SELF.add(
        LabelDescription._localizedDocumentationsKey).add(LabelDescriptionForLocale._labelKey));

    if (aResponse.getRenderingMode().isEdit()) {
      final String webName = getWebName(labelNode, aLocalizedDocumentation.getLocale(), aResponse);

      aResponse.add("<input"); //$NON-NLS-1$
      aResponse.add(" type=\"text\""); //$NON-NLS-1$
      aResponse.add(" name=\"").add(webName).add("\""); //$NON-NLS-1$ //$NON-NLS-2$
      aResponse.add(" id=\"").add(webName).add("\""); //$NON-NLS-1$ //$NON-NLS-2$
      aResponse.add(" class=\"").add("ebx_InputLabelLocalizedBlock")
      .add("\""); //$NON-NLS-1$
      aResponse.addSafeAttribute("value", label); //$NON-NLS-1$

      aResponse.add(" title=\"").add(EbxMessages.get__general_Label()).add("\""); //$NON-NLS-1$

      // When neither facet is defined, no maxlength attribute is written even with the check on.
      if (checkLabelMaxLength) {
        final Integer maxLength = getMaxLength(labelNode);
        if (maxLength != null) {
          aResponse.add(" maxlength=\""); //$NON-NLS-1$
          aResponse.add(maxLength.toString());
          aResponse.add("\""); //$NON-NLS-1$
        }
      }

      aResponse.add("/>"); //$NON-NLS-1$
    } else {

      // Display mode formats the label through the display policy for this node and value context.
      final DisplayPolicy displayPolicy = UIContextBridge.getDisplayPolicy(aResponse);
      aResponse.addSafeInnerHTML(displayPolicy.displayOccurrence(labelNode, label, true,
          aResponse.getValueContext()));

    }
  }

  @Override
  public void addForDisplay(final UIResponseContext aResponse) {

    doResponse(aResponse);
  }

  @Override
  public void addForDisplayInTable(final UIResponseContext aResponse) {

    // Table cells show only the preferred locale's label, and nothing when the value or that label
    // is null.
    final LabelDescription documentation = (LabelDescription) aResponse.getValue();
    if (documentation == null) {
      return;
    }
    final String label = documentation.getPreferredLocalizedDocumentation(
        getPreferredLocale(aResponse)).getLabel();
    if (label == null) {
      return;
    }

    aResponse.addSafeInnerHTML(label);

  }

  @Override
  public void addForEdit(final UIResponseContext aResponse) {

    doResponse(aResponse);
  }

  @Override
  public void addForEditInTable(final UIResponseContext aResponse) {

    // Edit mode in a table falls back to the read-only label.
    addForDisplayInTable(aResponse);
  }

  /**
   * Keeps '\n' and every char at or above a space, dropping the other control chars: "a\tb\r\nc"
   * becomes "ab\nc", since tab (9) and carriage return (13) fall below 32.
   */
  private String cleanString(final String aString) {

    if (aString == null) {
      return null;
    }

    final int length = aString.length();

    if (length == 0) {
      return aString;
    }

    final StringBuilder stringClean = new StringBuilder(length);

    char c;
    for (int i = 0; i < length; i++) {
      c = aString.charAt(i);

      if (c == '\n' || c >= ' ') {
        stringClean.append(c);
      }
    }

    return stringClean.toString();
  }

  private void doResponse(final UIResponseContext aResponse) {

    LabelDescription documentation = (LabelDescription) aResponse.getValue();
    // A missing value becomes an empty LabelDescription so edit mode still draws inputs for every
    // locale.
    if (documentation == null) {
      documentation = new LabelDescription();
    }

    final List<Locale> locales = getLocales(aResponse, new LocaleComparator(aResponse.getLocale()));
    final boolean hasSeveralLocales = locales.size() > 1;

    for (final Iterator iterator = locales.iterator(); iterator.hasNext();) {
      final Locale currentLocale = (Locale) iterator.next();
      final LabelDescriptionForLocale localizedDocumentation = documentation
          .getLocalizedDocumentation(currentLocale);

      // Display mode skips a locale only when both its label and its description are empty; edit
      // mode never skips one.
      if (!aResponse.getRenderingMode().isEdit()
          && StringUtils.isEmpty(localizedDocumentation.getLabel())
          && StringUtils.isEmpty(localizedDocumentation.getDescription())) {
        continue;
      }

      if (hasSeveralLocales) {
        UILocalizedBeanEditorUtils.startLocalizedLine(localizedDocumentation.getLocale(),
            getPreferredLocale(aResponse), aResponse);
      }
      addDocumentationLabel(localizedDocumentation, aResponse);
      // With a single locale there is no localised line, so a line break separates the label from
      // the description.
      if (!hasSeveralLocales) {
        aResponse.add("<br />"); //$NON-NLS-1$
      }
      addDocumentationDescription(localizedDocumentation, aResponse);
      if (hasSeveralLocales) {
        UILocalizedBeanEditorUtils.endLocalizedLine(aResponse);
      }
    }
  }

  @Override
  public void validateInput(final UIRequestContext aRequest) {

    // The value is rebuilt from scratch from the request, one entry per locale from getLocales.
    final LabelDescription documentation = new LabelDescription();

    final List<Locale> locales = getLocales(aRequest, null);

    final SchemaNode documentationNode = aRequest.getNode();

    final SchemaNode localizedDocumentationNode = documentationNode.getNode(Path.SELF.add(
        LabelDescription._localizedDocumentationsKey));

    final SchemaNode labelNode = localizedDocumentationNode.getNode(Path.SELF.add(
        LabelDescriptionForLocale._labelKey));
    final SchemaNode descriptionNode = localizedDocumentationNode.getNode(Path.SELF.add(
        LabelDescriptionForLocale._descriptionKey));

    for (final Iterator iterator = locales.iterator(); iterator.hasNext();) {
      final Locale currentLocale = (Locale) iterator.next();

      final LabelDescriptionForLocale repositoryLocalizedDocumentation = documentation
          .getLocalizedDocumentation(currentLocale);

      final String newLabel = aRequest.getOptionalRequestParameterValue(getWebName(labelNode,
          currentLocale, aRequest));
      repositoryLocalizedDocumentation.setLabel(newLabel);

      repositoryLocalizedDocumentation.setDescription(aRequest.getOptionalRequestParameterValue(getWebName(
          descriptionNode, currentLocale, aRequest)));

      // The length check uses the raw request value; for example, with a facet of 10 a 12-char
      // label adds a message, but the value is still set below.
      if (checkLabelMaxLength && StringUtils.isNotEmpty(newLabel)) {
        final Integer maxLength = getMaxLength(labelNode);
        if (maxLength != null && maxLength.intValue() < newLabel.length()) {
          aRequest.getValueContext().addMessage(UserMessages.get_Type_Label_MaxLength(maxLength.toString()));
        }
      }
    }
    aRequest.getValueContext().setNewValue(documentation);
  }

  /**
   * Prefers the max-length facet and falls back to the fixed-length facet; null when neither
   * exists.
   */
  private static Integer getMaxLength(final SchemaNode aNode) {

    SchemaFacetOnLength facet = aNode.getFacetMaxLength();
    if (facet == null) {
      facet = aNode.getFacetLength();
    }
    if (facet == null) {
      return null;
    }
    return facet.getValue();
  }
}
