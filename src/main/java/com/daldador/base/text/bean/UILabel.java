/*
 * Editor that renders and reads back a multi-locale Label, one text field or display value per
 * locale. doResponse loops over the locales from getLocales, sorted for the current user, and
 * wraps each entry in a localised line only when there are several locales. Table modes show only
 * the preferred locale's label. validateInput rebuilds a fresh Label from one request parameter
 * per locale, named by getWebName, and sets it as the new value.
 */
package com.daldador.base.text.bean;

import com.daldador.base.misc.LocaleComparator;
import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@EBXReflection
public class UILabel extends UILocalizedBeanEditor {

  @Override
  public void addForDisplay(final UIResponseContext aResponse) {

    doResponse(aResponse);
  }

  @Override
  public final void addForDisplayInTable(final UIResponseContext aResponse) {

    // Table cells show a single label, the one for the preferred locale, and nothing at all when
    // the value or that label is null.
    final Label documentation = (Label) aResponse.getValue();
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

    // In a table the edit mode renders the same read-only label as the display mode.
    addForDisplayInTable(aResponse);
  }

  private void doResponse(final UIResponseContext aResponse) {

    Label documentation = (Label) aResponse.getValue();
    // A missing value becomes an empty Label so that edit mode still gets an input for every
    // locale.
    if (documentation == null) {
      documentation = new Label();
    }

    final List<Locale> locales = getLocales(aResponse, new LocaleComparator(aResponse.getLocale()));
    // Locale headers are only drawn when there is more than one locale.
    final boolean hasSeveralLocales = locales.size() > 1;

    for (final Iterator iterator = locales.iterator(); iterator.hasNext();) {
      final Locale currentLocale = (Locale) iterator.next();
      final LabelForLocale localizedDocumentation = documentation
          .getLocalizedDocumentation(currentLocale);

      // Edit mode renders every locale so each can be filled in; display mode skips locales whose
      // label is empty.
      if (aResponse.getRenderingMode().isEdit()
          || !StringUtils.isEmpty(localizedDocumentation.getLabel())) {
        if (hasSeveralLocales) {
          UILocalizedBeanEditorUtils.startLocalizedLine(localizedDocumentation.getLocale(),
              getPreferredLocale(aResponse), aResponse);
        }
        addDocumentationLabel(localizedDocumentation, aResponse);

        if (hasSeveralLocales) {
          UILocalizedBeanEditorUtils.endLocalizedLine(aResponse);
        }
      }
    }
  }

  @EBXInternalAPI
  protected void addDocumentationLabel(final LabelForLocale aLocalizedDocumentation,
      final UIResponseContext aResponse) {

    final String label = aLocalizedDocumentation.getLabel();

    // The label node sits under the localised documentations key, and it supplies the field name,
    // title and display formatting.
    final SchemaNode labelNode = aResponse.getNode(Path.SELF.add(
        LabelDescription._localizedDocumentationsKey).add(LabelForLocale._labelStep));

    if (aResponse.getRenderingMode().isEdit()) {
      // getWebName is also used by validateInput, so the input name and the request parameter read
      // back always match per locale.
      final String webName = getWebName(labelNode, aLocalizedDocumentation.getLocale(), aResponse);

      aResponse.add("<input"); //$NON-NLS-1$
      aResponse.add(" type=\"text\""); //$NON-NLS-1$
      aResponse.add(" name=\"").add(webName).add("\""); //$NON-NLS-1$ //$NON-NLS-2$
      aResponse.add(" id=\"").add(webName).add("\""); //$NON-NLS-1$ //$NON-NLS-2$
      aResponse.add(" class=\"").add("ebx_InputLabelLocalizedBlock")
      .add("\""); //$NON-NLS-1$
      aResponse.add(" ").addSafeAttribute("value", label); //$NON-NLS-1$ //$NON-NLS-2$
      aResponse.add(" title=\"").add(labelNode.getLabel(getPreferredLocale(aResponse)))
      .add("\""); //$NON-NLS-1$
      aResponse.add("/>"); //$NON-NLS-1$
    } else {
      // Display mode formats the label through the schema node's own displayOccurrence for the
      // current locale.
      aResponse.addSafeInnerHTML(labelNode.displayOccurrence(label, true,
          aResponse.getValueContext(), aResponse.getLocale()));
    }

  }

  @Override
  public void validateInput(final UIRequestContext aRequest) {

    // A fresh Label is built each time, so locales absent from getLocales are not carried over
    // from the old value.
    final Label documentation = new Label();

    final List<Locale> locales = getLocales(aRequest, null);

    final SchemaNode documentationNode = aRequest.getNode();

    final SchemaNode localizedDocumentationNode = documentationNode.getNode(Path.SELF.add(
        LabelDescription._localizedDocumentationsKey));

    final SchemaNode labelNode = localizedDocumentationNode.getNode(Path.SELF.add(
        LabelForLocale._labelStep));

    for (final Iterator iterator = locales.iterator(); iterator.hasNext();) {
      final Locale currentLocale = (Locale) iterator.next();

      final LabelForLocale repositoryLocalizedDocumentation = documentation
          .getLocalizedDocumentation(currentLocale);

      // LabelForLocale.setLabel stores a missing or blank parameter as null and trims other
      // values.
      repositoryLocalizedDocumentation.setLabel(aRequest.getOptionalRequestParameterValue(getWebName(
          labelNode, currentLocale, aRequest)));

    }
    aRequest.getValueContext().setNewValue(documentation);
  }
}
