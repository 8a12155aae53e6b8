package com.daldador.base.schema.extensions;

import com.daldador.base.text.UserMessage;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionModelingSettings;
import com.valbenia.service.ValidationReportItemSubject;

/**
 * Subject of validation reports whose scope is related to a specific data model extension.
 */
public final class DmeReportItemSubject implements ValidationReportItemSubject {

  private final DataModelExtensionKey extensionKey;

  /**
   * Null whenever the extension declares no modeling settings.
   */
  private final UserMessage extensionLabel;

  /** @return the key of the extension to which the validation report item is applicable */
  public final DataModelExtensionKey getExtensionKey() {
    return this.extensionKey;
  }

  /** @return the extension label */
  public final UserMessage getExtensionLabel() {
    return this.extensionLabel;
  }

  /** Constructor. */
  public DmeReportItemSubject(DataModelExtensionDeclaration anExtension) {
    this.extensionKey = anExtension.getExtensionKey();
    DataModelExtensionModelingSettings modelingSettings = anExtension.getModelingSettings();
    // Without modeling settings there is no label, so getExtensionLabel returns null and callers
    // must handle that.
    if (modelingSettings != null) {
      this.extensionLabel = modelingSettings.getLabel();
    } else {
      this.extensionLabel = null;
    }
  }
}
