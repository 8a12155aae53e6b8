/*
 * Configures a group of radio buttons for an enumerated node and builds a
 * UIRadioButtonGroup_Internal from it. Its one own setting, the number of columns, is either null
 * for unset or a positive integer. Both setter overloads funnel into the Integer version, which
 * enforces that rule before storing.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.UIRadioButtonGroup_Internal;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.UIRadioButtonGroup;
import com.valbenia.ui.form.widget.UIWidgetFactory;

@EBXInternalAPI
public final class MdwRadioButtonGroup extends MdwAtomicWithEnumerationWithSpecificities
                                       implements UIRadioButtonGroup
{
  /**
   * Holds null or a value of at least 1, since only the checked Integer setter writes it.
   */
  private Integer columnsNumber = null;

  private MdwRadioButtonGroup(final Path aPrefixedNodePath)
  {
    super(aPrefixedNodePath);
  }

  /**
   * Returns a new instance of MdwRadioButtonGroup
   * @param aPrefixedNodePath Path to the {@link SchemaNode}
   */
  public static MdwRadioButtonGroup newInstance(final Path aPrefixedNodePath)
  {
    return new MdwRadioButtonGroup(aPrefixedNodePath);
  }

  @Override
  protected UIComponentChangingValue buildComponent(final ValidationContext validationContext)
  {
    return new UIRadioButtonGroup_Internal(validationContext, this);
  }

  @Override
  public final Integer getColumnsNumber()
  {
    return this.columnsNumber;
  }

  @Override
  public final void setColumnsNumber(final int numberOfColumns)
  {
    // Boxes and delegates so the range check also covers int callers: 0 or -2 throws
    // IllegalArgumentException, 3 stores Integer 3.
    this.setColumnsNumber(Integer.valueOf(numberOfColumns));
  }

  @Override
  public final void setColumnsNumber(final Integer numberOfColumns)
  {
    // Argument check
    if (numberOfColumns != null && numberOfColumns.intValue() < 1)
    {
      // Thrown for any non-null value below 1; the field keeps its previous value because the
      // assignment is never reached.
      throw new IllegalArgumentException("The columnsNumber must be null or greater than 0.");
    }

    this.columnsNumber = numberOfColumns;
  }

  @Override
  protected final UIWidgetFactory<MdwRadioButtonGroup> getFactory()
  {
    return new UIRadioButtonGroupFactory();
  }
}
