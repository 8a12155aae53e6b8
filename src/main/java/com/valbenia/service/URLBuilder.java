package com.valbenia.service;

import com.daldador.base.misc.URLUtils;
import com.daldador.base.schema.path.ParameterName;
import com.valbenia.build.EBXInternalAPI;

import java.util.List;
import java.util.Map;

/**
 * A tool for building an URL. Especially useful for appending a query.
 *
 * <p>
 * In the following example, we have a base URL : <tt>"http://www.google.fr/search"</tt> We will add
 * 2 parameters : <tt>"hello=world"</tt> and <tt>"lr=fr"</tt>
 *
 * <pre>
 * // Sample code 1
 *
 * URLBuilder urlBuilder = new URLBuilder("http://www.google.fr/search");
 *
 * urlBuilder.addQueryParameter("hello", "world");
 * urlBuilder.addQueryParameter("lr", "fr");
 * String url = urlBuilder.format(); // yields "http://www.google.fr/search?hello=world&lr=fr"
 *                                   // performs any needed URL encoding
 *
 * </pre>
 */
@EBXInternalAPI
public final class URLBuilder
{
  /**
   * Built in place: each add call appends directly, so parameters appear in the output in the
   * order the calls were made.
   */
  private final StringBuilder url = new StringBuilder();
  private boolean hasQuery;

  /**
   * @param aBaseURL
   *          the base URL onto which parameters will be added.
   *
   */
  public URLBuilder(String aBaseURL)
  {
    if (aBaseURL == null)
    {
      throw new IllegalArgumentException("The root path cannot be null");
    }
    this.url.append(aBaseURL);

    this.hasQuery = aBaseURL.indexOf('?') >= 0;
  }

  /**
   * Adds a query parameter. The parameter name and value are encoded.
   *
   * @param aName
   *          the parameter name.
   * @param aValue
   *          the parameter value.
   * @return this
   */
  public URLBuilder addQueryParameter(ParameterName aName, String aValue)
  {
    // aName must not be null, since getName() is called on it before any check.
    return this.addQueryParameter(aName.getName(), aValue);
  }

  /**
   * Adds a query parameter. The parameter name and value are encoded.
   *
   * @param aName
   *          the parameter name.
   * @param aValue
   *          the parameter value.
   * @return this
   */
  public URLBuilder addQueryParameter(String aName, String aValue)
  {
    if (aName == null)
    {
      throw new IllegalArgumentException("Parameter name cannot be null");
    }
    // Only the name is rejected when null. The value goes to the encoder as given, and a null
    // result is written as an empty value after '='.
    this.addQueryParameterInternalUnsafe(URLUtils.encodeQueryParam(aName), URLUtils.encodeQueryParam(aValue));
    return this;
  }

  /**
   * Adds a query parameter.
   *
   * <p>
   * Unlike {@link #addQueryParameter(ParameterName, String)}, the parameter name and value are <b>not encoded</b>,
   * they must then be encoded before calling this method.
   *
   * @param aName
   *          the parameter name.
   * @param aValue
   *          the parameter value.
   * @return this
   */
  public URLBuilder addQueryParameterUnsafe(ParameterName aName, String aValue)
  {
    return this.addQueryParameterUnsafe(aName.getName(), aValue);
  }

  /**
   * Adds a query parameter.
   *
   * <p>
   * Unlike {@link #addQueryParameter(String, String)}, the parameter name and value are <b>not encoded</b>, they
   * must then be encoded before calling this method.
   *
   * @param aName
   *          the parameter name.
   * @param aValue
   *          the parameter value.
   * @return this
   */
  public URLBuilder addQueryParameterUnsafe(String aName, String aValue)
  {
    if (aName == null)
    {
      throw new IllegalArgumentException("Parameter name cannot be null");
    }
    this.addQueryParameterInternalUnsafe(aName, aValue);
    return this;
  }

  /**
   * Adds query parameters.
   *
   * <p>
   * The parameter values are encoded. Thus, if a parameter value was already encoded, please
   * refer to the method {@link #addQueryParametersUnsafe(Map)} instead.
   *
   * @param someParameters
   *          parameters map.
   * @return this
   */
  public URLBuilder addQueryParameters(Map<ParameterName, String> someParameters)
  {
    // A null map adds nothing. Entries are appended in the map's iteration order, and each one is
    // encoded.
    if (someParameters == null)
    {
      return this;
    }

    for (Map.Entry<ParameterName, String> entry : someParameters.entrySet())
    {
      this.addQueryParameter(entry.getKey(), entry.getValue());
    }
    return this;
  }

  /**
   * Adds query parameters.
   *
   * <p>Unlike {@link #addQueryParameters(Map)}, parameters values are <b>not encoded</b>, thus they must be encoded before calling this method.
   *
   * @param someParameters
   *          map of parameters.
   * @return this
   */
  public URLBuilder addQueryParametersUnsafe(Map<ParameterName, String> someParameters)
  {
    if (someParameters == null)
    {
      return this;
    }

    for (Map.Entry<ParameterName, String> entry : someParameters.entrySet())
    {
      this.addQueryParameterUnsafe(entry.getKey(), entry.getValue());
    }

    return this;
  }

  /**
   *
   * @param parameters
   *          list of parameters.
   * @return this
   */
  public URLBuilder addQueryParameters(ParameterList parameters)
  {
    if (parameters == null)
    {
      return this;
    }

    // Names and values from a ParameterList are appended without further encoding. Each value
    // gives its own "name=value" pair, so a parameter with two values repeats its name.
    for (ParameterList.EncodedParameter parameter : parameters.getParameters())
    {
      for (String value : parameter.getValues())
      {
        this.addQueryParameterInternalUnsafe(parameter.getName().getName(), value);
      }
    }

    return this;
  }

  /**
   * Adds query parameters.
   *
   * @param aQuery
   *          set of query parameters (name &amp; value).
   * @return this
   */
  public URLBuilder addQuery(URLQuery aQuery)
  {
    if (aQuery == null)
    {
      return this;
    }

    List<URLQuery.Parameter> parameters = aQuery.getParameters();
    for (URLQuery.Parameter parameter : parameters)
    {
      for (String value : parameter.getValues())
      {
        // Same separator rule as the other add methods, but written inline. Here the name and each
        // value are encoded.
        this.addQueryParameterSeparator();
        this.url.append(URLUtils.encodeQueryParam(parameter.getName()));
        this.url.append('=');
        if (value != null)
        {
          this.url.append(URLUtils.encodeQueryParam(value));
        }
      }
    }

    return this;
  }

  /**
   *
   * @param urlBuilder
   *          an URL builder.
   *
   * @return the URL built with the given builder.
   *
   * @see #format()
   */
  public static String format(URLBuilder urlBuilder)
  {
    // Accepts a null builder and returns null for it.
    return urlBuilder == null ? null : urlBuilder.format();
  }

  /**
   * The built URL up to now.
   *
   * @return the formatted URL, with the query if any.
   */
  public String format()
  {
    return this.url.toString();
  }

  /**
   * This returns {@link #format()} and then allows to call for instance : <tt>log(this + "bla")</tt>.
   *
   * @return the formatted URL, with the query if any.
   * @see #format()
   */
  @Override
  public String toString()
  {
    return this.format();
  }

  /**
   * Writes "name=value" after the right separator. Nothing is encoded here, so callers must pass
   * already encoded text. A null value writes "name=" with nothing after it.
   */
  private void addQueryParameterInternalUnsafe(String anEncodedName, String anEncodedValue)
  {
    this.addQueryParameterSeparator();

    this.url.append(anEncodedName);

    this.url.append('=');
    if (anEncodedValue != null)
    {
      this.url.append(anEncodedValue);
    }
  }

  /**
   * The first separator is '?' and every later one is '&'. hasQuery only ever changes from false
   * to true.
   */
  private void addQueryParameterSeparator()
  {
    if (this.hasQuery == false)
    {
      this.hasQuery = true;
      this.url.append('?');
    }
    else
    {
      this.url.append('&');
    }
  }

  /**
   * The copy finds the '?' again in the built text, so a copy that already has parameters
   * continues with '&'.
   */
  public URLBuilder copy()
  {
    return new URLBuilder(this.format());
  }
}
