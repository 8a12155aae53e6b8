/*
 * Static helpers that write JavaScript snippets through a writer for form pages. Three of them
 * emit calls to the ebx_form_* browser functions, with the formatted node path placed between
 * double quotes. The other two build a request link that selects a perspective, optionally with an
 * action, and emit a call that launches it in the top frame. No state is kept between calls.
 */
package com.valbenia.ui;

import com.daldador.base.misc.StringUtils;
import com.daldador.core.ui.UIBuilderBridge;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.schema.Path;
import com.valbenia.ui.perspective.internal.PpvPerspective;
import com.valbenia.ui.perspective.internal.PpvSpecs;

@EBXInternalAPI
public final class UIJavaScriptWriterHelper
{
  /**
   * Emits a bare expression with no line break and no semicolon, so the caller can embed it inside
   * a larger JavaScript expression or statement.
   */
  public static final void addJS_getNodeValueInternal(
    Path aPrefixedPath,
    UIJavaScriptWriter aJavaScriptWriter)
  {
    aJavaScriptWriter
      .addJS("ebx_form_getNodeValue(\"")
      .addJS(aPrefixedPath.format())
      .addJS("\")");
  }

  /**
   * aVarName is written as is, so it must name a JavaScript variable or be an expression that is
   * valid at that point in the script.
   */
  public static final void addJS_setNodeValueInternal(
    Path aPrefixedPath,
    String aVarName,
    UIJavaScriptWriter aJavaScriptWriter)
  {
    // Starts a new line so the full statement, ending in a semicolon, does not run on from
    // whatever was written before.
    aJavaScriptWriter.addJS_cr();
    aJavaScriptWriter
      .addJS("ebx_form_setNodeValue(\"")
      .addJS(aPrefixedPath.format())
      .addJS("\", ")
      .addJS(aVarName)
      .addJS(");");
  }

  public static final void addJS_setNodeMandatoryIndicatorInternal(
    Path aPrefixedPath,
    boolean isDisplayed,
    UIJavaScriptWriter aJavaScriptWriter)
  {
    aJavaScriptWriter.addJS_cr();
    aJavaScriptWriter
      .addJS("ebx_form_setNodeMandatoryIndicator(\"")
      .addJS(aPrefixedPath.format())
      .addJS("\", ")
      .addJS(
        Boolean.toString(isDisplayed))
      .addJS(
        ");");
  }

  /**
   * Same as the action variant with a null action name.
   */
  public static UIJavaScriptWriter addJS_switchToPerspective(
    String aPerspectiveName,
    UIComponentWriter aComponentWriter)
  {
    return addJS_switchToPerspectiveAction(aPerspectiveName, null, aComponentWriter);
  }

  public static UIJavaScriptWriter addJS_switchToPerspectiveAction(
    String aPerspectiveName,
    String aPerspectiveActionName,
    UIComponentWriter aComponentWriter)
  {
    String ppvName;
    // A null or empty name falls back to the advanced perspective, so some perspective is always
    // selected.
    if(StringUtils.isEmpty(aPerspectiveName))
    {
      ppvName = PpvSpecs.getAdvancedPerspectiveName().getStringName();
    }
    else
    {
      ppvName = aPerspectiveName;
    }

    // The link is built with the builder of the root session, not the current component's builder,
    // and then formatted as a string.
    String url = PpvPerspective.getRequestLinkToSelectPerspectiveAction
        (aPerspectiveActionName,
         ppvName,
         UIBuilderBridge.getUIBuilderForRootSession(UIComponentWriterBridge.getBuilder(aComponentWriter)))
        .format();
    aComponentWriter.addJS("EBX_Utils.launchRequestInTopFrame(\"")
      .addJS(url)
      .addJS_cr("\");");

    // Returns the component writer itself, so the caller can keep chaining JavaScript onto it.
    return aComponentWriter;
  }
}
