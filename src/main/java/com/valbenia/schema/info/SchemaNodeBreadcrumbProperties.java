package com.valbenia.schema.info;

import com.valbenia.build.EBXPublicAPI;

/**
 * Access the definition of the "Breadcrumb" schema node xs:appinfo definition.
 * <br>
 * This interface cannot be implemented by client code.
 * <br>
 * A "breadcrumb" can be associated directly with a node, even if it is not displayed in the UI.
 * This label is used when the breadcrumb mechanism needs a "default" label, but also in the validation messages, which may involve hidden fields.
 */
@EBXPublicAPI
public interface SchemaNodeBreadcrumbProperties
{

  /**
   * Returns the breadcrumb label
   * @return the breadcrumb label
   */
  public String getDisplayLabel();
}
