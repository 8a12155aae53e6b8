package com.valbenia.service;

import com.daldador.base.misc.URLUtils;
import com.valbenia.build.EBXPublicAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class is used to build an object representing a query.<br/>
 * For example, for the URL: <tt>"http://www.google.fr/search?q=hello&amp;lr=fr"</tt>,
 * the query could be represented by the URLQuery object: <tt>"q=hello&amp;lr=fr"</tt>.
 * <br/>
 * The values are encoded when calling {@link URLBuilder#addQuery(URLQuery)} or {@link #format()}.
 *
 * <pre>
 * // Sample code 1
 *
 * URLQuery q = new URLQuery();
 * q.add("q", "world &copy;");
 * q.add("lr", "fr");
 *
 * URLBuilder urlBuilder = new URLBuilder("http://www.google.fr/search");
 *
 * urlBuilder.addQuery(q);
 *
 * String url = urlBuilder.format();
 * </pre>
 *
 */
@EBXPublicAPI
public final class URLQuery
{
  /**
   * One added parameter. The values array is cloned, so later changes to the caller's array do not
   * reach the query.
   */
  static final class Parameter
  {
    private final String name;
    private final String[] values;

    Parameter(String aName, String[] values)
    {
      this.name = aName;
      this.values = values.clone();
    }

    public String getName()
    {
      return this.name;
    }

    public String[] getValues()
    {
      // Returns the stored array itself, so writing into it changes what is formatted.
      return this.values;
    }
  }

  private final List<Parameter> parameters = new ArrayList<>();

  /**
   * Resets the query.
   */
  public void clear()
  {
    this.parameters.clear();
  }

  /**
   * Adds a query parameter. The parameter values are <b>not encoded</b> when added; they are encoded
   * when the query is formatted.
   *
   * @param aName
   *          the parameter name.
   * @param values
   *          the parameter values.
   */
  public void add(String aName, String... values)
  {
    if (aName == null)
    {
      throw new IllegalArgumentException("Parameter name cannot be null");
    }
    // At least one value is required and none may be null. Every added parameter therefore yields
    // at least one pair.
    if (values == null || values.length == 0)
    {
      throw new IllegalArgumentException("A value array cannot be null or empty");
    }
    for (String aValue : values)
    {
      if (aValue == null)
      {
        throw new IllegalArgumentException("Value cannot be null");
      }
    }

    this.parameters.add(new Parameter(aName, values));
  }

  List<Parameter> getParameters()
  {
    // Read-only view over the live list, so later add or clear calls are visible through it.
    return Collections.unmodifiableList(this.parameters);
  }

  /**
   * @return the formatted query defined so far.
   * @see #format(String)
   */
  public String format()
  {
    return this.format(null);
  }

  /**
   * Built a formatted URL query.
   *
   * <p>
   * This method creates a query like:
   * <tt>"name1=value&amp;name2=value"</tt>, with encoded names and values.
   *
   * @param aPrefixIfNotEmpty a prefix to add at the beginning of the query (ignored if no parameters.).
   *
   * @return the formatted query defined so far.
   */
  public String format(String aPrefixIfNotEmpty)
  {
    // The prefix is written only before the first pair. format("?") gives "?q=a" for a single q=a,
    // and "" for an empty query.
    StringBuilder sb = new StringBuilder();
    boolean isFirst = true;
    for (Parameter parameter : this.parameters)
    {
      // One pair per value, so a name with values x and y gives "n=x&n=y".
      for (String value : parameter.values)
      {
        if (isFirst)
        {
          if (aPrefixIfNotEmpty != null)
          {
            sb.append(aPrefixIfNotEmpty);
          }
        }
        else
        {
          sb.append("&");
        }
        sb.append(URLUtils.encodeQueryParam(parameter.getName()));
        sb.append("=");
        if (value != null)
        {
          sb.append(URLUtils.encodeQueryParam(value));
        }
        isFirst = false;
      }
    }
    return sb.toString();
  }
}
