/*
 * Renders a functional-category permission bean as its single allowed flag, in a bordered form row
 * for display or edit and as a bare value in table cells. Subclasses reuse the protected paths and
 * getIsAllowedNode, as the workflow-category editor does with isAllowedPath.
 */
package com.valbenia.permissions;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

/**
 * UI bean editor for the category class {@link SPRGlobalPermissionsForFunctionalCategory}.
 */
@EBXReflection
public class SPRGlobalPermissionsForFunctionalCategoryUI extends UIBeanEditor {

  /**
   * Resolved from the parent node, unlike isAllowedPath, which is resolved from the bean itself.
   */
  protected static final Path profilePath = Path.PARENT.add(SPRGlobalPermissionsInstancePaths._profilePath);
  protected static final Path isAllowedPath = Path.SELF.add(SPRGlobalPermissionsInstancePaths._isAllowedKey);

  @Override
  public void addForDisplay(UIResponseContext aResponse) {
    aResponse.startBorder(true);
    aResponse.startFormRow(isAllowedPath);
    aResponse.addUIBestMatchingDisplay(isAllowedPath, null);
    aResponse.endFormRow();
    aResponse.endBorder();
  }

  @Override
  public void addForEdit(UIResponseContext aResponse) {
    aResponse.startBorder(true);
    aResponse.startFormRow(isAllowedPath);
    aResponse.addUIBestMatchingEditor(isAllowedPath, null);
    aResponse.endFormRow();
    aResponse.endBorder();
  }

  @Override
  public void addForDisplayInTable(UIResponseContext aResponse) {
    aResponse.addUIDisplayValue(isAllowedPath);
  }

  /**
   * Looks up the schema node of the allowed flag through the response context.
   */
  protected final SchemaNode getIsAllowedNode(UIResponseContext aResponse) {
    return aResponse.getNode(isAllowedPath);
  }
}
