/*
 * Configures a single radio-button widget for an enumerated node and builds a
 * UIRadioButton_Internal from it, passing itself to the component. It carries an id that stays
 * null until set and an ignoreFormCheck flag that starts as false; both are plain fields with no
 * checks and are read back exactly as stored.
 */
package com.valbenia.ui.form.internal;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.UIRadioButton_Internal;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.UIRadioButton;
import com.valbenia.ui.form.widget.UIWidgetFactory;

@EBXInternalAPI
public final class MdwRadioButton
    extends MdwAtomicWithEnumerationItem
    implements UIRadioButton
{
  /**
   * Null unless setId is called; setId accepts any string, including null or empty, without
   * checking.
   */
  private String id = null;
  /**
   * Starts false; setIgnoreFormCheck stores any value as given.
   */
  private boolean ignoreFormCheck = false;

  private MdwRadioButton(final Path aPrefixedNodePath)
  {
    super(aPrefixedNodePath);
  }

  /**
   * Returns a new instance of MdwRadioButton
   * @param aPrefixedNodePath Path to the {@link SchemaNode}
   */
  public static MdwRadioButton newInstance(final Path aPrefixedNodePath) {
    return new MdwRadioButton(aPrefixedNodePath);
  }

  public boolean isIgnoreFormCheck()
  {
    return this.ignoreFormCheck;
  }

  public void setIgnoreFormCheck(final boolean ignoreFormCheck)
  {
    this.ignoreFormCheck = ignoreFormCheck;
  }

  public String getId() {
    return id;
  }

  public void setId(final String id) {
    this.id = id;
  }

  @Override
  protected UIComponentChangingValue buildComponent(final ValidationContext validationContext)
  {
    return new UIRadioButton_Internal(validationContext, this);
  }

  @Override
  protected final UIWidgetFactory<MdwRadioButton> getFactory()
  {
    return new UIRadioButtonFactory();
  }
}
