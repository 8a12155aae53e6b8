package com.valbenia.ui;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationTable;
import com.valbenia.build.EBXPublicAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;

import javax.servlet.http.HttpServletRequest;

/**
 * The context of the HTTP response (context for view operations).
 */
@EBXPublicAPI
public interface UITableFilterResponseContext extends UITableFilterContext, UIComponentWriter
{

  /**
   * Get the HTTP request.
   */
  public HttpServletRequest getHttpRequest();

  /**
   * Get the current table.
   *
   * @return The table.
   */
  public AdaptationTable getTable();

  /**
   * Get the current table filter.
   *
   * @return The table filter.
   */
  public AdaptationFilter getTableFilter();

  /**
   * Get the render context.
   *
   * @return The rendering mode.
   *
   * @see UIRenderingMode
   */
  public UIRenderingMode getRenderingMode();

  /**
   * Get the value of the node corresponding to a path.
   *
   * @param aPath
   *          The path to the node.
   * @return The value.
   */
  public Object getValue(Path aPath);

  /**
   * Get the ValueContext object associated to this context.
   *
   * @return The ValueContext object.
   */
  public ValueContext getValueContext();


  /**
   * Get the ValueContext object associated to the node corresponding to a path.
   *
   * @param aPath
   *          The path to the node.
   * @return The ValueContext object.
   */
  public ValueContext getValueContext(Path aPath);

}
