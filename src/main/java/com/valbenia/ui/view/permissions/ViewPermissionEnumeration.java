package com.valbenia.ui.view.permissions;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Enumeration listing values describing a view permission.
 * <p>
 * The list of authorized values can optionally be restricted by specifying them in a comma
 * separated string in the {@link #authorizedValues} property. For instance "{@code N,S}"
 * would only allow {@code None} and {@code Shared} values to appear in the list.
 */
@EBXReflection
public final class ViewPermissionEnumeration implements ConstraintEnumeration<String>
{

  /**
   * Comma-separated short codes such as "N,S". Null or empty allows all values.
   */
  private String authorizedValues;
  /**
   * Holds the result of setup. Until setup runs, getValues returns this empty list.
   */
  private List<String> values = new LinkedList<>();

  @Override
  public void checkOccurrence(final String aValue, final ValueContextForValidation aValidationContext) throws InvalidSchemaException
  {
  }

  @Override
  public void setup(final ConstraintContext aContext)
  {

    final Stream<ViewPermissionValue> authorizedValueBeans;
    if (StringUtils.isEmpty(authorizedValues))
    {
      authorizedValueBeans = Stream.of(ViewPermissionValue.values());
    }
    else
    {
      // The -1 limit keeps empty items, so "N," yields an empty code that parse rejects. Codes are
      // not trimmed, so "N, S" is rejected too.
      authorizedValueBeans = Stream.of(authorizedValues.split(",", -1)).map(ViewPermissionValue::parse);
    }

    // Codes keep the order given, so "S,N" lists S before N. Without a restriction the order is
    // declaration order: N, O, S, A.
    values = authorizedValueBeans.map(ViewPermissionValue::format).collect(Collectors.toList());

  }

  @Override
  public String toUserDocumentation(final Locale userLocale, final ValueContext aContext) throws InvalidSchemaException
  {
    return null;
  }

  @Override
  public List<String> getValues(final ValueContext aContext) throws InvalidSchemaException
  {
    return values;
  }

  @Override
  public String displayOccurrence(final String aValue, final ValueContext aContext, final Locale aLocale) throws InvalidSchemaException
  {
    // An unknown or null code throws IllegalArgumentException.
    return ViewPermissionValue.parse(aValue).getLabel(aLocale);
  }

  /**
   * Returns the list of authorized values as a comma-separated string or {@code null} if no
   * restriction is needed.
   * <p>
   * The short values are expected, like "{@code N}" for "{@code None}".
   * 
   * @return the comma-separated list of authorized values
   */
  public String getAuthorizedValues()
  {
    return authorizedValues;
  }

  /**
   * Changes the list of authorized values.
   * <p>
   * The short values are expected, like "{@code N}" for "{@code None}".
   * 
   * @param authorizedValues the comma-separated list of authorized values, or {@code null} to
   *          apply no restriction
   */
  @EBXInternalAPI
  public void setAuthorizedValues(final String authorizedValues)
  {
    this.authorizedValues = authorizedValues;
  }
}
