package com.daldador.base.misc;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class BigDecimalUtils {

  /**
   * This method removes non significant digits zero located after decimal separator.<br/>
   * Example : 3.1400 will be converted into 3.14
   * @param aBigDecimal
   * @return The new BigDecimal or null if aBigDecimal = null.
   */
  public static BigDecimal removeNonSignificantZeros(BigDecimal aBigDecimal) {

    if(aBigDecimal == null) {
      return null;
    }

    BigDecimal decimalObject = aBigDecimal;

    // Get scale of BigDecimal.
    int scale = decimalObject.scale();
    // A scale of 0 or less means there are no fraction digits to trim.
    if (scale < 1) {
      return decimalObject;
    }

    // Count the number of non significant zeros after decimal separator.
    int trimedScale = scale;
    char decimalSeparator = '.';
    // Example: 3.1400 has scale 4, and its two trailing zeros bring the scale down to 2. For 0.000
    // the walk stops at the dot with scale 0. setScale never needs rounding, because only zero
    // digits are dropped.
    char[] chars = decimalObject.abs().toPlainString().toCharArray();
    for (int i = chars.length - 1; i >= 0; i--) {
      char c = chars[i];
      if (c == decimalSeparator) {
        break;
      }
      if (c != '0') {
        break;
      }
      trimedScale--;
    }

    // Reset the new scale on the BigDecimal object to trim non significant zeros.
    return decimalObject.setScale(trimedScale);
  }

  public static String toStandardXMLSchemaString(BigDecimal aNumber) {
      final int s = aNumber.scale();
      if(s == 0) {
          // With scale 0 the unscaled value is the number itself, sign included.
          return aNumber.unscaledValue().toString();
      }
      if(s < 0) {
          // Scale is negative there is no fraction part.
          return aNumber.toBigInteger().toString();
      }
      // In the comments below we use the terms "point" or "dot"
      // for the "decimal separator".
      final String intString = aNumber.unscaledValue().abs().toString();
      final int signum = aNumber.signum();
      final int d = intString.length() - s;
      if(d == 0) {
          // The point is just before the first digit.
          if(signum < 0) {
              return "-0." + intString;
          } else {
              return "0." + intString;
          }
      }
      if(d > 0) {
          // The point is located inside the number.
          // Examples: 123.4567, 1.23456, etc...
          final StringBuilder sb;
          if(signum < 0) {
              sb = new StringBuilder("-");
              sb.append(intString);
              // The '-' shifts every position by one. Example: unscaled -12345 with scale 2 gives
              // d = 3 and the result -123.45.
              sb.insert(d+1, '.');
          } else {
              sb = new StringBuilder(intString);
              sb.insert(d, '.');
          }
          return sb.toString();
      }
      else {
          // The point is before of the first digit, we must
          // prepend zeroes to the string representation.
          // Examples: 0.0123456, 0.000012, etc...
          final StringBuilder sb = new StringBuilder(3 - d + intString.length());
          if(signum < 0) {
              sb.append("-");
          }
          sb.append("0.");
          for(int i=0 ; i<-d ; ++i) {
              sb.append('0');
          }
          sb.append(intString);
          return sb.toString();
      }
  }

}
