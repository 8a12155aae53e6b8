/*
 * Renders a UDA catalog type value read-only as its localized label through one shared
 * enumeration, and hands editing to the best-matching editor of the node itself.
 */
package com.valbenia.schema.extensions;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.Path;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UIResponseContext;

/**
 * Editor of the type of a UDA catalog entry. The type is displayed with its user label, as
 * {@link UDATypesConstraintEnumeration} gives it, or with its name when it has none; it is edited
 * with the editor of the enumeration.
 */
@EBXReflection
public final class UDACatalogTypeBeanEditor extends UIBeanEditor
{
  /**
   * One instance, shared by every editor and every request.
   */
  private static final UDATypesConstraintEnumeration TYPES = new UDATypesConstraintEnumeration();

  @Override
  public void addForDisplay(UIResponseContext aContext)
  {
    String typeName = (String) aContext.getValue();
    if (typeName == null)
    {
      // A null value adds nothing to the response.
      return;
    }
    String label = TYPES.displayOccurrence(typeName, aContext.getValueContext(), aContext.getLocale());
    aContext.addSafeInnerHTML(label == null ? typeName : label);
  }

  @Override
  public void addForEdit(UIResponseContext aContext)
  {
    // Path.SELF targets the node being edited.
    aContext.addUIBestMatchingEditor(Path.SELF, "");
  }
}
