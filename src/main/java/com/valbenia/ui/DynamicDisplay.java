/*
 * Writes browser JavaScript that creates one ebx_DynamicDisplay object per widget name, registers
 * form properties with it, and attaches a predicate to each row id so that rows can be shown or
 * hidden from property values in the browser. The constructor writes the object declaration first,
 * and every later method only appends calls on that object through the same writer.
 */
package com.valbenia.ui;

import com.valbenia.schema.Path;
import com.valbenia.ui.base.JsFunctionCall;
import com.valbenia.ui.form.UIFormRow;
import com.valbenia.ui.form.UIFormWriter;
import com.valbenia.ui.form.internal.MdwBestMatchingWidget;
import com.valbenia.ui.form.widget.UIWidget;

import java.text.MessageFormat;

@SuppressWarnings("javadoc")
public final class DynamicDisplay
{

  private final UIFormWriter writer;
  private final String widgetName;
  private final String jsObjectName;


  public DynamicDisplay(UIFormWriter writer, String widgetName)
  {
    this.writer = writer;
    this.widgetName = widgetName;
    // For example, widget name "price" gives ebx_price_dynamicDisplay.
    this.jsObjectName = "ebx_" + widgetName + "_dynamicDisplay";
    writer.addJS(MessageFormat.format("var {0} = new ebx_DynamicDisplay();", jsObjectName));
  }

  
  public final void registerProperty(String name, Path prefixedPath)
  {
    // In MessageFormat, doubled single quotes give literal quotes, so the output looks like
    // ebx_x_dynamicDisplay.registerProperty('name', '/a/b');
    writer.addJS(MessageFormat.format("{0}.registerProperty(''{1}'', ''{2}'');", jsObjectName, name, prefixedPath.format()));
  }


  public final void registerListener(String elementId, String predicate)
  {
    // The quoted braces stay literal, so the predicate becomes the body of function(props) {
    // return <predicate>; }.
    String js = MessageFormat.format("{0}.registerListener(''{1}'', function(props) '{' return {2}; '}');", jsObjectName, elementId, predicate);
    writer.addJS(js);
  }


  public final void refresh()
  {
    writer.addJS(jsObjectName + ".refresh();");
  }


  public final JsFunctionCall getRefreshFunctionCall()
  {
    return JsFunctionCall.on(jsObjectName + ".refresh");
  }
  

  /**
   * Uses the deprecated best-matching widget for the writer's prefixed path, then delegates.
   */
  @SuppressWarnings("deprecation")
  public void addFormRow(Path path, String rowId, String displayPredicate, Object...predicateParameters)
  {
    addFormRow(MdwBestMatchingWidget.newInstance(writer.getPrefixedPath(path)), path, rowId, displayPredicate, predicateParameters);
  }
  

  public final void addFormRow(UIWidget widget, Path path, String rowId, String displayPredicate, Object...predicateParameters)
  {
    // The row id is prefixed with the widget name, so two dynamic displays can use the same short
    // row ids.
    rowId = widgetName + "_" + rowId;
    
    // Only formatted when parameters are given; otherwise MessageFormat never sees the predicate.
    // For example, "props.a == {0}" with 3 becomes "props.a == 3".
    if (predicateParameters != null && predicateParameters.length > 0)
    {
      displayPredicate = MessageFormat.format(displayPredicate, predicateParameters);
    }
    
    UIFormRow formRow = writer.newFormRow(path);
    formRow.setRowId(rowId);
    writer.addFormRow(formRow, widget);
        
    registerListener(rowId, displayPredicate);
  }


}
