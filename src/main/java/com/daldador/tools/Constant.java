/*
 * Holds a named value and renders it as literal text, quoting strings with JSON escaping.
 * formatValue dispatches on the value's runtime type. It recurses into object arrays and into the
 * result of a no-argument format() method found by reflection. An enum class becomes a list of
 * name = "text" pairs, built with reflection on each constant.
 */
package com.daldador.tools;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.path.ParameterName;
import com.daldador.org.apache.commons.text.StringEscapeUtils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.stream.Collectors;

public final class Constant {
  private final String name;
  private final Object value;

  public Constant(final String aConstantName, final Object aValue) {
    this.name = aConstantName;
    this.value = aValue;
  }

  public String getName() {
    return this.name;
  }

  public Object getValue() {
    return this.value;
  }

  /**
   * True only when the value is a Class object for an enum type; an enum constant itself gives
   * false.
   */
  public boolean isEnum() {
    if (this.value instanceof Class) {
      return ((Class) this.value).isEnum();
    }
    return false;
  }

  public String formatValue() {
    return formatValue(this.value);
  }

  private static String formatValue(final Object value) {
    System.out.println("formatValue" + value);
    // Null has no literal form here and is rejected with EbxRuntimeException.
    if (value == null) {
      throw new EbxRuntimeException("value must not be null.");
    } else if (value instanceof String) {
      return toJsonString((String) value);
    } else if (value instanceof AdaptationReference) {
      return toJsonString(((AdaptationReference) value).getStringName());
    } else if (value instanceof ParameterName) {
      return toJsonString(((ParameterName) value).getName());
    } else if (value instanceof Integer || value instanceof Boolean) {
      return value.toString();
    } else if ((value instanceof Class && ((Class) value).isEnum())) {
      // Each constant becomes its name() result, then " = ", then its toString() quoted. If name()
      // cannot be invoked, the failure is logged and the text begins with null.
      return Arrays.stream(((Class) value).getEnumConstants())
              .map(enumItem -> {
                final String name = invokeMethod("name", enumItem);

                if (name == null) {
                  log("Failed to compute enum item name", new EbxRuntimeException("Failed to compute enum item name"));
                }
                return name + " = " + toJsonString(enumItem.toString());
              })
              // name = "value",
              .collect(Collectors.joining(",\n\t\t"));
    } else if (value.getClass().isArray()) {
      final String concatenatedValue = Arrays.stream((Object[]) value)
              .map(Constant::formatValue)
              // "value1","value2",...
              .collect(Collectors.joining(","));
      return "[" + concatenatedValue + "]";

    } else {
      // The result is assigned to a String, so a format() that returns another type fails with
      // ClassCastException. A missing method, a thrown exception or a null return all give the
      // literal null.
      final String formattedValue = invokeMethod("format", value);

      if (formattedValue == null) {
        return "null";
      }
      // Recursing on the returned String ends in the String branch, so the formatted text comes
      // back quoted.
      return formatValue(formattedValue);
    }
  }

  private static String toJsonString(String value) {
    return "\"" + StringEscapeUtils.escapeJson(value) + "\"";
  }

  /**
   * Looks up a public no-argument method with that name and swallows any invocation exception,
   * returning null instead.
   */
  private static <T> T invokeMethod(String methodName, Object anObject) {
    Method methodFormat = findMethod(methodName, anObject.getClass());
    if (methodFormat != null) {
      try {
        T value = (T) methodFormat.invoke(anObject);
        System.out.println("invokeMethod invoke value" + value);

        return value;
      } catch (Exception ignored) {
      }
    }
    return null;
  }

  private static Method findMethod(String methodName, Class<?> objectClass) {
    try {
      return objectClass.getMethod(methodName);
    } catch (NoSuchMethodException ignored) {
      return null;
    }
  }

  private static void log(String msg, Throwable exOrNull) {
    System.out.println(msg);
    System.err.println(exOrNull.getMessage());
  }

}
