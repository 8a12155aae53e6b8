package com.valbenia.ui.form.widget;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.Path;

/**
 * <p>
 * A simple custom widget which provides a custom template.
 * </p>
 */
@EBXPublicAPI
public abstract class UISimpleCustomWidget extends UICustomWidget
{
  /**
   * The constructors are public, so classes outside this package can subclass through
   * UISimpleCustomWidget. By default, validation reports nothing.
   */
  public UISimpleCustomWidget(WidgetFactoryContext aContext)
  {
    super(aContext);
  }

  /**
   * The given path must not be null. UICustomWidget rejects it and normalizes it through the
   * context.
   */
  public UISimpleCustomWidget(Path aNodePath, WidgetFactoryContext aContext)
  {
    super(aNodePath, aContext);
  }

  /**
   * <p>
   * Write the template containing a custom HTML/XHTML/JAVASCRIPT/JQUERY etc.
   * </p>
   *
   * <pre>
   * <CODE>
   * public void write(WidgetWriter out, WidgetDisplayContext aWriteContext)
   *   {
   *       Div div = out.createDiv();
   *       div.setContent(&quot; Input: &quot; + out.getTrimmedInput());
   *       out.add(div);
   *       WidgetInput wi = out.getInputWidget(&quot;wid&quot;);
   *       out.addWidget(wi);
   *   }
   * </CODE>
   * </pre>
   */
  public abstract void write(WidgetWriter out, WidgetDisplayContext aWriteContext);

  /**
   * <p>
   * Validate the template containing a custom HTML/XHTML/JAVASCRIPT/JQUERY etc.
   * </p>
   *
   * <pre>
   * <CODE>
   *  public void validate(WidgetValidationContext aValidationContext)
   *   {
   *       WidgetInput wi = aValidationContext.getInputWidget(&quot;wid&quot;);
   *       if (wi.getInput().toString().length() &lt; 5)
   *       {
   *         wi.addMessageError(&quot;Input is required.&quot;);
   *       }
   *   }
   * </CODE>
   * </pre>
   */
  public void validate(WidgetValidationContext aValidationContext)
  {
    // do nothing
  }
}
