/*
 * Exposes the built-in devices as a constraint enumeration of device ids, so a field can only take
 * values from DeviceBuiltin. getValues returns the shared VALUES list, and displayOccurrence maps
 * a stored id back to its DeviceBuiltin and then to its localized label through DeviceHelper.
 */
package com.valbenia.device;

import com.valbenia.build.EBXReflection;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * The enumeration containing all built-in devices.
 * 
 * 
 */
@EBXReflection
public final class DeviceEnumeration implements ConstraintEnumeration<String>
{

  /**
   * Holds the device ids in enum declaration order ("desktop", then "go"), built once at class
   * load and wrapped so callers cannot change it.
   */
  public static final List<String> VALUES = Collections
      .unmodifiableList(Arrays.stream(DeviceBuiltin.values()).map(
          DeviceBuiltin::getId).collect(Collectors.toList()));

  @Override
  public void setup(ConstraintContext aContext)
  {
    // does nothing
  }

  @Override
  public void checkOccurrence(String aValue, ValueContextForValidation aContext)
      throws InvalidSchemaException
  {
    // does nothing
  }

  @Override
  public String toUserDocumentation(Locale userLocale, ValueContext accessor)
      throws InvalidSchemaException
  {
    return null;
  }

  @Override
  public List<String> getValues(ValueContext aContext) throws InvalidSchemaException
  {
    // Every call returns the same shared list, whatever the context.
    return VALUES;
  }

  @Override
  public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
      throws InvalidSchemaException
  {

    // A missing value has no label, so nothing is displayed.
    if (aValue == null)
    {
      return null;
    }

    // An id not among the built-in devices makes getValueFromId throw IllegalArgumentException,
    // which is not caught here.
    DeviceBuiltin device = DeviceBuiltin.getValueFromId(aValue);

    // The label depends on the device and the product name, and is rendered in the requested
    // locale.
    return DeviceHelper.getLabel(device).formatMessage(aLocale);
  }

}
