package com.valbenia.ui.form.internal;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.SchemaNodeContextAbstract;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.base.JsFunctionCallBridge;
import com.valbenia.ui.form.widget.WidgetFactorySetupContext;

/**
 * Base implementation of {@link com.valbenia.ui.form.widget.UIWidgetFactory} for atomic widgets.
 *
 * <br><br>
 */
@EBXInternalAPI
public abstract class UIAtomicWidgetFactory<T extends MdwAtomicWidget> extends UIBuiltinWidgetFactory<T>
  {
  private JsFunctionCall afterValueChanged;
  private boolean isAjaxPrevalidationEnabled;

  private JavaBeanSpecification afterValueChangedSpec;


  //
  // Interface 'UIBuiltinWidgetFactory'
  //
  /** {@inheritDoc}
   */
  @Override
  public final void setup(WidgetFactorySetupContext aContext)
    {
    // The setup context must be a SchemaNodeContextAbstract and its node a TNode; otherwise the
    // casts throw ClassCastException.
    SchemaNodeContextAbstract context = (SchemaNodeContextAbstract) aContext;
    SchemaCompiler compiler = context.getCompiler();
    setupWidget((TNode) aContext.getSchemaNode(), compiler);
    // If compilation has errors, whether from setupWidget or earlier, the JS action is not
    // compiled, and afterValueChanged keeps its previous value.
    if (compiler.hasErrors())
      {
      return;
      }
    // Compiles
    if (afterValueChangedSpec != null)
      {
      // A compiled spec overwrites any action set directly through
      // setActionOnAfterValueChanged(JsFunctionCall).
      afterValueChanged = JsFunctionCallBridge.createFunctionFromJavaBeanSpec(afterValueChangedSpec, aContext.getSchemaNode(), compiler);
      }
    }

  protected abstract void setupWidget(TNode aNode,  SchemaCompiler aCompiler);

  /**
   * @param aWidget  Behavioral properties are applied on the widget.
   */
  @Override
  protected final void initialize_core(T aWidget)
    {
    // Factory properties are applied before the subclass hook, so initialize_atomicWidget can
    // still override them.
    aWidget.setActionOnAfterValueChanged(getActionOnAfterValueChanged());
    // An explicit mode is always set. With the factory default of false, the widget gets NONE,
    // which replaces its null default under which prevalidation reports enabled.
    aWidget.setAjaxPrevalidationEnabled(isAjaxPrevalidationEnabled());
    initialize_atomicWidget(aWidget);
    }

  protected abstract void initialize_atomicWidget(T aWidget);


  /**
   * Returns the JS action triggered just after the widget value has been set/updated.
   */
  public final JsFunctionCall getActionOnAfterValueChanged()
    {
    return afterValueChanged;
    }

  /**
   * Sets the JS action triggered right after the changing of widget value.
   *
   * @param aFunctionToBeCalled  Definition of JS action to be triggered just after the value change.
   */
  public final void setActionOnAfterValueChanged(JsFunctionCall aFunctionToBeCalled)
    {
    this.afterValueChanged = aFunctionToBeCalled;
    }

  /**
   * @return Returns <code>true</code> if well specified/set, other if it is not (default value).
   * @see #setAjaxPrevalidationEnabled(boolean)
   */
  public final boolean isAjaxPrevalidationEnabled()
    {
    return isAjaxPrevalidationEnabled;
    }

  /**
   * Sets the 'AjaxPrevalidation' property.
   * <br>By default this property is false.
   *
   * @param aBoolean The desired state.
   */
  public final void setAjaxPrevalidationEnabled(final boolean aBoolean)
    {
    this.isAjaxPrevalidationEnabled = aBoolean;
    }

  /**
   * The spec is only stored here; it is compiled into a function call during setup.
   */
  public final void setActionOnAfterValueChanged(JavaBeanSpecification aSpec)
    {
    afterValueChangedSpec = aSpec;
    }
  }
