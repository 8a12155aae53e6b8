package com.daldador.base.misc;

import com.valbenia.build.EBXAddonAPI;

/**
 * Useful methods for boolean management.
 */
@EBXAddonAPI
public class BooleanUtils {

  public static Boolean or(Boolean left, Boolean right) {
      // Unboxing a null argument throws NullPointerException. right is not read when left is true.
      boolean result = left || right;
      return result;
  }
  
  public static Boolean and(Boolean left, Boolean right) {
      // Unboxing a null argument throws NullPointerException. right is not read when left is
      // false.
      boolean result = left && right;
      return result;
  }
  
  public static Boolean not(Boolean aBoolean) {
      boolean result = !aBoolean;
      return result;
  }

  private BooleanUtils() {
  }

  /**
   * Converts a Boolean to a primitive boolean.
   * 
   * @param aBoolean
   *          is the Boolean to convert
   * @param valueIfNull
   *          is the value returned if aBoolean is null
   */
  public static boolean toPrimitive(Boolean aBoolean, boolean valueIfNull) {
    if (aBoolean == null) {
      return valueIfNull;
    }
    return aBoolean.booleanValue();
  }

  /**
   * Converts a Boolean to a primitive boolean, false if it is null.
   * 
   * @param aBoolean
   *          is the Boolean to convert
   */
  public static boolean toPrimitive(Boolean aBoolean) {
    return toPrimitive(aBoolean, false);
  }

  public static Boolean valueOf(String aString) {
    // Only 'true' in any letter case gives TRUE. Null and any other text give FALSE.
    return Boolean.valueOf(Boolean.parseBoolean(aString));
  }

}
