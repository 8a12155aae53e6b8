package com.valbenia.ui.form.internal;

import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.component.UIComponentChangingValue;
import com.daldador.core.ui.component.UIPasswordInputField;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.form.widget.UIPassword;
import com.valbenia.ui.form.widget.UIWidgetFactory;

/**
 * Holds no state of its own; the password input component and its factory carry the behaviour.
 */
@EBXInternalAPI
public final class MdwPassword extends MdwAtomicWidget implements UIPassword
{
  /**
   * Creates a new instance of MdwPassword.
   *
   * @param aPrefixedNodePath
   *          The path of the node that this widget was associated with.
   */
  private MdwPassword(final Path aPrefixedNodePath)
  {
    super(aPrefixedNodePath);
  }

  /**
   * Returns a new instance of MdwPassword
   * @param aPrefixedNodePath Path to the {@link SchemaNode}
   */
  public static MdwPassword newInstance(final Path aPrefixedNodePath)
  {
    return new MdwPassword(aPrefixedNodePath);
  }

  @Override
  protected UIComponentChangingValue buildComponent(final ValidationContext validationContext)
  {
    // A new password input field is created on each call and given this widget.
    return new UIPasswordInputField(validationContext, this);
  }

  @Override
  protected final UIWidgetFactory<MdwPassword> getFactory()
  {
    // A new factory is returned on every call.
    return new UIPasswordFactory();
  }

}
