package com.valbenia.ui.action;

import com.valbenia.build.EBXPublicAPI;

/**
 * The action to evaluate a JavaScript expression on the current webpage.
 * 
 *
 */

@EBXPublicAPI
public final class JavaScriptAction implements Action
{
  private final String javaScriptExpression;
  
  /**
   * <b>Note</b> that commas (",") must be escaped 
   * (e.g. <code>&amp;#44;</code>)
   * @param aJavaScriptExpression The JavaScript expression to evaluate
   */
  public JavaScriptAction(final String aJavaScriptExpression)
  {
    // The expression is stored as given. Commas are neither escaped nor checked here, so the
    // caller must escape them first.
    this.javaScriptExpression = aJavaScriptExpression;
  }
  
  /**
   * Returns the JavaScript expression to evaluate.
   * @return the JavaScript expression to evaluate
   */
  public String getJavaScriptExpression()
  {
    return this.javaScriptExpression;
  }

}
