package com.valbenia.ui;

import com.valbenia.build.EBXPublicAPI;

/**
 * Writes JavaScript code.
 */
@EBXPublicAPI
public interface UIJavaScriptWriter
{

  /**
   * Adds a simple line of JavaScript code.
   *
   * @param js
   *          the JavaScript code
   * @return this object, for method chaining.
   */
  public UIJavaScriptWriter addJS(String js);

  /**
   * Adds a simple line of JavaScript code and the special form " \n"
   *
   * @return this object, for method chaining.
   */
  public UIJavaScriptWriter addJS_cr();

  /**
   * Adds a simple line of JavaScript code and the special form " \n"
   *
   * @return this object, for method chaining.
   */
  public UIJavaScriptWriter addJS_cr(final String js);

  /**
   * Adds a JavaScript call opening a preview of an image.
   *
   * @param url
   *          the URL of the image to be opened
   *
   * @return this object, for method chaining.
   */
  public UIJavaScriptWriter addJS_openPreviewImage(final String url);

  /**
   * Adds a JavaScript call opening a preview of an image.
   *
   * @param url
   *          the JavaScript variable containing the URL of the image to be opened
   *
   * @return this object, for method chaining.
   */
  public UIJavaScriptWriter addJS_openPreviewImageFromVar(final String url);

  /**
   * Adds a simple line of JavaScript code to disable a button.
   *
   * @param id
   *          the button ID
   * @param disable
   *          true/false/javascript-test
   *
   * @return this object, for method chaining.
   */
  public UIJavaScriptWriter addJS_setButtonDisabled(
   final String id,
   final String disable);

  /**
   * Adds a small piece of javascript to the current HTML rendering, expanding or collapsing a block.
   *
   * @param id
   *          the block ID
   * @param expand
   *          true/false/javascript-test
   *
   * @return this object, for method chaining.
   */
  public UIJavaScriptWriter addJS_setExpandCollapseBlockExpanded(
   final String id,
   final String expand);

  /**
   * Adds a small piece of javascript to the current HTML rendering
   *
   * @param buttonId
   *          the button ID
   * @param state
   *          true/false/javascript-test
   *
   * @return this object, for method chaining.
   */
  public UIJavaScriptWriter addJS_setStateToToggleButton(
   final String buttonId,
   final String state);

  /**
   * Adds a small piece of javascript to the current HTML rendering
   *
   * @param js
   *          the javascript function name to call on resize event
   *
   * @return this object, for method chaining.
   */
  public UIJavaScriptWriter addJS_addResizeWorkspaceListener(final String js);

  /**
   * Adds a small piece of javascript to the current HTML rendering
   *
   * @param perspectiveName
   *          the perspective name
   *
   * @return this object, for method chaining.
   */
  public UIJavaScriptWriter addJS_switchToPerspective(final String perspectiveName);

  /**
   * Adds a small piece of javascript to the current HTML rendering
   *
   * @param perspectiveName
   *          the perspective name
   * @param linkKey
   *          the link key during the drill-down creation
   *
   * @return this object, for method chaining.
   */
  public UIJavaScriptWriter addJS_switchToPerspectiveAction(
   final String perspectiveName,
   final String linkKey);

}
