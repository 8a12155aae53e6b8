package com.daldador.core.ui.component;

import com.daldador.base.schema.path.ParameterName;
import com.daldador.base.validation.OCompilationError;
import com.daldador.base.validation.ValidationContext;
import com.daldador.core.ui.ActiveComponentModel;
import com.daldador.core.ui.TagParser;
import com.daldador.core.ui.UIBuilder;
import com.daldador.core.ui.UIComponentCompiler;
import com.daldador.core.ui.UIConfigurator;
import com.valbenia.i18n.CompilationMessages;

/**
  Wrapper around a component whose class is named in the tag.
  The class is looked up at setup time and every call is delegated
  to the wrapped component.
 */

public final class UISpecificComponent extends UIComponent
  {
  /**
   * The class name is the first token after the tag name. It is resolved only during setup.
   */
  protected final String componentClassName;
  /**
   * Assigned only by setupInternal, and only when the class is found. Every delegating method
   * below needs it, so none of them may run before a successful setup.
   */
  protected UIComponent _component;
  /**
   Parser kept around for setup.
   */
  protected final TagParser parser;

  public UISpecificComponent(final TagParser parser)
    {
    super();
    // GET THE CLASS NAME
    componentClassName = parser.getNextToken();
    // The parser is kept because the wrapped component is created from it during setup, not here.
    this.parser = parser;
    }

  @Override
  public void doResponse(final UIBuilder           builder)
    {
    _component.doResponse(builder);
    }

  @Override
  public void doResponse(final UIBuilder           builder,
                         final ActiveComponentModel container)
    {
    _component.doResponse(builder, container);
    }

  @Override
  public void doResponse(final UIBuilder           builder,
                         final UIConfigurator uiConfigurator)
    {
    _component.doResponse(builder, uiConfigurator);
    }

  @Override
  public boolean isPrevalidating(final ParameterName pName)
    {
    return _component.isPrevalidating(pName);
    }

  @Override
  public void preValidate(final UIBuilder          builder,
                          final ValidationContext context)
    {
    _component.preValidate(builder, context);
    }

  @Override
  public void preValidate(final UIBuilder           builder,
                          final ValidationContext  context,
                          final UIConfigurator uiConfigurator)
    {
    _component.preValidate(builder, context, uiConfigurator);
    }

  @Override
  protected void setupInternal(final UIComponentCompiler compiler) throws OCompilationError
    {
    super.setupInternal(compiler);

    // FETCH THE CLASS; A MISSING CLASS IS REPORTED AS A COMPILATION MESSAGE
    Class<? extends UIComponent> theClass;
    try
      {
      // findClass gives an untyped class, so it is cast here. A class that is not a UIComponent
      // subtype is not rejected by this cast.
      @SuppressWarnings("unchecked")
      final Class<? extends UIComponent> tmp_theClass = (Class<? extends UIComponent>)compiler.findClass(componentClassName);
      theClass = tmp_theClass;
      }
    catch (final ClassNotFoundException e)
      {
      // A missing class becomes a compilation message rather than an error, and setup stops
      // without creating the wrapped component.
      compiler.addMessage(CompilationMessages.get_Instanciation_ClassNotFoundException(e, componentClassName));
      return;
      }

    // CREATE AND SET UP THE WRAPPED COMPONENT
    _component = parser.createUIComponent(theClass);
    // The wrapped component goes through its own setup, because the compiler calls setup only on
    // this wrapper.
    _component.setupComponent(compiler);
    }
  }
