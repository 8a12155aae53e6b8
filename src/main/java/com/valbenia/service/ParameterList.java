package com.valbenia.service;

import com.daldador.base.misc.URLUtils;
import com.daldador.base.schema.path.ParameterName;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of named parameters whose values are URL-encoded.
 */
@EBXInternalAPI
public final class ParameterList
{
  /**
   * Keeps insertion order. Repeated names are allowed, because each add appends a new entry.
   */
  private final List<EncodedParameter> parameters;

  @EBXInternalAPI
  static final class EncodedParameter
  {
    private final ParameterName name;
    private final String[] values;

    EncodedParameter(ParameterName aName, String[] values)
    {
      name = aName;
      // The array is cloned so later changes to the caller's array do not reach the stored values.
      this.values = values.clone();
    }

    public final ParameterName getName()
    {
      return name;
    }

    public final String[] getValues()
    {
      return values;
    }
  }

  /**
   * Create a new empty list of parameters
   */
  public static ParameterList create()
  {
    return new ParameterList();
  }

  /**
   * Create a new list of parameters
   * 
   * @param aParameterList parameters list used to initialize the new one, {@code null} will make an
   * empty list
   */
  public static ParameterList create(ParameterList aParameterList)
  {
    return new ParameterList(aParameterList);
  }

  /**
   * Create a new list of parameters with a first element
   */
  @EBXInternalAPI
  public static ParameterList create(ParameterName aName, String... values)
  {
    ParameterList result = new ParameterList();
    result.add(aName, values);
    return result;
  }

  /**
   * Create a new list of parameters with a first element
   * 
   * <p>
   * The element values must be already encoded
   */
  public static ParameterList createUnsafe(ParameterName aName, String... values)
  {
    ParameterList result = new ParameterList();
    result.addUnsafe(aName, values);
    return result;
  }

  private ParameterList()
  {
    this.parameters = new ArrayList<>();
  }

  private ParameterList(ParameterList initialParameterList)
  {
    if (initialParameterList != null)
    {
      // Copies the list but not its entries, so both lists share the same EncodedParameter
      // objects. A null source gives an empty list.
      this.parameters = new ArrayList<>(initialParameterList.parameters);
    }
    else
    {
      this.parameters = new ArrayList<>();
    }
  }

  /**
   * Reset the content of {@code this} list
   */
  public void clear()
  {
    this.parameters.clear();
  }

  /**
   * Add a parameter to {@code this} list, encoding its values
   */
  public final void add(ParameterName aName, String... values)
  {
    // Check the array
    if (values == null || values.length == 0)
    {
      // All checks run before anything is appended, so a rejected call leaves the list unchanged.
      throw new IllegalArgumentException("A value array cannot be null or empty");
    }

    // Create new array with encoded values
    String[] encodedValue = new String[values.length];
    for (int i = 0; i < encodedValue.length; i++)
    {
      String value = values[i];
      if (value == null)
      {
        throw new IllegalArgumentException("A value cannot be null");
      }
      else
      {
        // Each value is encoded separately with URLUtils.encodeQueryParam.
        encodedValue[i] = URLUtils.encodeQueryParam(value);
      }
    }
    addInternal(aName, encodedValue);
  }

  /**
   * Add a parameter to {@code this} list without encoding its values
   * 
   * <p>
   * The element values must be already encoded
   */
  public final void addUnsafe(ParameterName aName, String... values)
  {
    // Check the array
    if (values == null || values.length == 0)
    {
      // Same checks as add. Values must already be encoded and are stored unchanged.
      throw new IllegalArgumentException("A value array cannot be null or empty");
    }

    // Check the values
    for (String value : values)
    {
      if (value == null)
      {
        throw new IllegalArgumentException("A value cannot be null");
      }
    }
    addInternal(aName, values);
  }

  final List<EncodedParameter> getParameters()
  {
    // Read-only view that reflects later add and clear calls.
    return Collections.unmodifiableList(parameters);
  }

  /**
   * Add a parameter without encoding its values
   * 
   * <p>
   * The element values must be already encoded
   */
  public final void addInternal(ParameterName aName, String... values)
  {
    // Only the name is checked here. A null values array fails with NullPointerException in the
    // EncodedParameter clone.
    if (aName == null)
    {
      throw new IllegalArgumentException("Parameter name cannot be null");
    }
    this.parameters.add(new EncodedParameter(aName, values));
  }
}
