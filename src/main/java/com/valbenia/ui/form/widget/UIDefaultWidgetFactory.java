package com.valbenia.ui.form.widget;

import com.daldador.base.misc.EbxRuntimeException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Convenient widget factory capable of instantiating a specific {@link UIWidget} implementation.
 * <p>
 * Example of use :
 *
 * <pre>
 * UIWidgetFactory factory = new UIDefaultWidgetFactory(UITextBox.class);
 * </pre>
 * </p>
 * 
 * @param <T> the concrete implementation of {@link UIWidget}
 */
public final class UIDefaultWidgetFactory<T extends UIWidget> implements UIWidgetFactory<T>
{
  /**
   * The constructor is looked up again by reflection on every newInstance call.
   */
  private final Class<T> widgetToInstanciate;

  /**
   * Builds a factory that is capable of instantiating a {@link UIWidget} of class {@code <T>}.
   * 
   * @param aWidgetToInstanciate a {@link UIWidget} implementation having a constructor taking a {@link WidgetFactoryContext}
   */
  public UIDefaultWidgetFactory(Class<T> aWidgetToInstanciate)
  {
    widgetToInstanciate = aWidgetToInstanciate;
  }

  @Override
  public T newInstance(WidgetFactoryContext aContext)
  {
    try
    {
      // getConstructor finds only public constructors. A class without a public constructor taking
      // exactly WidgetFactoryContext raises NoSuchMethodException.
      Constructor<T> constructor = widgetToInstanciate.getConstructor(WidgetFactoryContext.class);
      // An exception thrown by the widget constructor reaches the catch blocks wrapped in
      // InvocationTargetException.
      return constructor.newInstance(aContext);
    }
    catch (IllegalArgumentException ex)
    {
      // Every reflective failure is rethrown unchecked as an EbxRuntimeException that wraps the
      // cause.
      throw new EbxRuntimeException(ex);
    }
    catch (InstantiationException ex)
    {
      throw new EbxRuntimeException(ex);
    }
    catch (IllegalAccessException ex)
    {
      throw new EbxRuntimeException(ex);
    }
    catch (InvocationTargetException ex)
    {
      throw new EbxRuntimeException(ex);
    }
    catch (SecurityException ex)
    {
      throw new EbxRuntimeException(ex);
    }
    catch (NoSuchMethodException ex)
    {
      throw new EbxRuntimeException(ex);
    }
  }

  /**
   * The widget class alone decides what is built, so setup has no work to do.
   */
  @Override
  public void setup(WidgetFactorySetupContext aContext)
  {
    // Do nothing
  }
}
