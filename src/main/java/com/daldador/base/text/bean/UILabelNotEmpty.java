/*
 * Edits a label that must be filled for at least one locale. On edit it renders as its parent does
 * and also adds validation message display for the node itself. On input it builds a fresh Label
 * from the request parameter of every locale, and only when at least one of them is non-empty does
 * it store that Label as the new value; otherwise it records an error and leaves the value
 * untouched.
 */
package com.daldador.base.text.bean;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIRequestContext;
import com.valbenia.ui.UIResponseContext;

import java.util.List;
import java.util.Locale;

/**
 * A labels manager forcing the presence of a label for at least one locale.
 */
@EBXReflection
public final class UILabelNotEmpty extends UILabel {

  @Override
  public void addForEdit(final UIResponseContext aResponse) {
    super.addForEdit(aResponse);
    // Path.SELF targets this node itself, which is where the mandatory-label error from
    // validateInput is recorded.
    aResponse.addUIValidationMessage(Path.SELF);
  }

  /**
   * @see com.daldador.base.text.bean.UILabel#validateInput(com.valbenia.ui.UIRequestContext)
   */
  @Override
  public void validateInput(final UIRequestContext aRequest) {

    final Label documentation = new Label();
    // The null comparator is passed straight to the locale lookup, so no ordering is requested
    // here.
    final List<Locale> locales = getLocales(aRequest, null);
    final SchemaNode documentationNode = aRequest.getNode();
    // Resolves the label field under the localized documentations; its path step and each locale
    // together form the request parameter name through getWebName.
    final SchemaNode localizedDocumentationNode = documentationNode.getNode(//
        Path.SELF.add(LabelDescription._localizedDocumentationsKey));
    final SchemaNode labelNode = localizedDocumentationNode.getNode(Path.SELF
        .add(LabelForLocale._labelStep));
    // Reads the submitted label of each locale and checks that at least one is filled
    boolean hasLocaleFilled = false;
    for (final Locale currentLocale : locales) {
      final LabelForLocale repositoryLocalizedDocumentation = documentation
          .getLocalizedDocumentation(currentLocale);
      // The label is set for every locale, even one with no submitted parameter, so the Label
      // holds one entry per locale listed.
      repositoryLocalizedDocumentation.setLabel(aRequest
          .getOptionalRequestParameterValue(getWebName(labelNode, currentLocale, aRequest)));
      if (!StringUtils.isEmpty(repositoryLocalizedDocumentation.getLabel())) {
        hasLocaleFilled = true;
      }
    }
    if (!hasLocaleFilled) {
      aRequest
          .getValueContext()
          .addError(
              UiMessages.get_AdvancedQuickSearch_SaveErrorMandatoryLabel().formatMessage(
                  aRequest.getLocale()));
      // Returning here keeps the previous value, because the new Label is stored only when some
      // locale has a label.
      return;
    }
    aRequest.getValueContext().setNewValue(documentation);
  }
}
