package com.valbenia.ui;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.ui.base.Size;
import com.valbenia.ui.base.SizeBridge;

/**
 * Public utility methods for building CSS values.
 *
 */
@EBXPublicAPI
public final class UICSSUtils
{

  /**
   * This holds only static helpers and is never instantiated.
   */
  private UICSSUtils()
  {
  }

  /**
   * Returns a CSS rule that sets the width of the markup containing the field (input field, text area, select box) to the argument <code>oldSizeValue</code>,
   * without padding and border.
   *
   * <code>oldSizeValue</code> is used to set the number of characters. The <code>size</code> attribute of &lt;input&gt; tags in the terminal value area
   * is not enforced anymore, so a custom width has to be defined.
   *
   * <p>
   * Reminder: a W3C CSS property {@link Size.LengthSyntax#length} can be composed by either:
   * </p>
   *
   * <ul>
   * <li>a number in defined unit {@link Size.Unit},</li>
   * <li>one of the keywords {@link Size#PREDEFINED}.</li>
   * </ul>
   *
   * @param oldSizeValue
   *          a value defined in character number that is computed depending on whether it is an {@link com.valbenia.schema.SchemaNodeSimple#isInlineOccurrenceEditorDisplayed() inline}
   *          occurrence editor
   */
  public static String getFieldWidth(int oldSizeValue)
  {
    // For a raw value R and unit symbol U the result is "width: RU; box-sizing: content-box;
    // -moz-box-sizing: content-box;". Content-box keeps padding and border out of the width. The
    // -moz- form covers Firefox versions that only know the prefixed property.
    return "width: "+UICSSCatalog.computeFieldWidthRawValue(oldSizeValue)+SizeBridge.getUnitSymbol(Size.Unit.CHARACTER)+"; box-sizing: content-box; -moz-box-sizing: content-box;"; //$NON-NLS-1$ //$NON-NLS-2$
  }
}
