/*
 * Keeps the pattern and separator strings of a decimal format together with a cached
 * DecimalFormat, and offers static helpers that check and normalize numeric text. cleanInputString
 * and cloneFormatContainer read the cached DecimalFormat, so setFormatCache must be called before
 * either. Equality and hashing use only the pattern and the two separator strings, never the
 * cache.
 */
package com.daldador.base.text;

import com.daldador.base.misc.ShouldNotBeCalledException;

import java.text.DecimalFormat;

final class ODecimalFormatContainer {

  /* NOT java.text.DecimalFormat.getMaximumFractionDigits constant */
  public static final int MaximumFractionDigits = 20;

  // fields
  private String patternToApply;
  private String decimalSeparator;
  private String groupingSeparator;

  /**
   * Source of the decimal and grouping symbols and the maximum fraction digits used by
   * cleanInputString.
   */
  private DecimalFormat formatCache;

  /**
   * Returns true at the first character that is not a digit, whitespace, a space character or one
   * of . , + -; "1 234,5" gives false, "1e5" gives true at 'e', and an empty string gives false.
   */
  public static boolean containsForbiddenCharacters( String aString ) {
    final int length = aString.length();
    for ( int i = 0; i < length; i++ ) {
      final char lclChar = aString.charAt( i );

      if ( Character.isDigit( lclChar ) ) {
        continue;
      } else if ( Character.isWhitespace( lclChar ) ) {
        continue;
      } else if ( Character.isSpaceChar( lclChar ) ) {
        // isSpaceChar also accepts the no-break space, which isWhitespace rejects.
        continue;
      } else {
        switch ( lclChar ) {
          case '.':
            continue;
          case ',':
            continue;
          case '+':
            continue;
          case '-':
            continue;
          default:
            return true;
        }
      }
    }

    return false;
  }

  /**
   * Prints the fractional part as a double and counts the characters after the dot: 1.25 leaves
   * 0.25, printed "0.25", so 2 digits. Text without a dot, such as "NaN", gives 0.
   */
  public static int getFractionDigitQuantity( Number notNullNumber ) {
    if ( notNullNumber == null ) {
      throw new ShouldNotBeCalledException( "number MUST not be null." );
    }

    double doubleValue = notNullNumber.doubleValue();
    long intPart = notNullNumber.longValue();

    double decPart = doubleValue - intPart;

    String text = String.valueOf( decPart );

    int dotIdx = text.indexOf( "." );

    if ( dotIdx < 0 ) {
      return 0;
    }

    return text.length() - dotIdx - 1;
  }

  /**
   * Only '.' marks the decimal part, whatever the locale; after it any digit 1 to 9 returns true
   * and other characters are ignored, so "12.050" is true while "12.000" and "12" are false.
   */
  public static boolean hasNonZeroDecimals( String aString ) {
    final char decimalSeparator = '.';
    char[] chars = aString.toCharArray();
    boolean afterDecimal = false;
    for ( int i = 0; i < chars.length; i++ ) {
      char c = chars[ i ];
      if ( c == decimalSeparator ) {
        afterDecimal = true;
      } else if ( afterDecimal ) {
        switch ( c ) {
          case '1':
            return true;
          case '2':
            return true;
          case '3':
            return true;
          case '4':
            return true;
          case '5':
            return true;
          case '6':
            return true;
          case '7':
            return true;
          case '8':
            return true;
          case '9':
            return true;
        }
      }
    }
    return false;
  }

  /**
   * Drops whitespace and space characters, including the no-break space: "1 234 567" becomes
   * "1234567".
   */
  public static String removeAllSpaces( String aString ) {
    StringBuilder result = new StringBuilder();
    char[] chars = aString.toCharArray();
    for ( int i = 0; i < chars.length; i++ ) {
      if ( !Character.isWhitespace( chars[ i ] ) && !Character.isSpaceChar( chars[ i ] ) ) {
        result.append( chars[ i ] );
      }
    }
    return result.toString();
  }

  public ODecimalFormatContainer() {
    // no op.
  }

  /**
   * Rewrites localized input as plain text with '.' as decimal point: grouping separators and
   * spaces are dropped, other characters are kept unchecked, and a second decimal separator throws
   * NumberFormatException. With ',' as decimal and '.' as grouping separator and at most 2
   * fraction digits, "1.234,5000" splits into "1234" and "5000", the fraction is cut to "50", and
   * the result is "1234.50".
   */
  public String cleanInputString( String aString ) {
    char decimalSeparator;
    char groupingSeparator;

    decimalSeparator = formatCache.getDecimalFormatSymbols().getDecimalSeparator();
    groupingSeparator = formatCache.getDecimalFormatSymbols().getGroupingSeparator();

    StringBuilder integerPart = new StringBuilder();
    StringBuilder fractionPart = new StringBuilder();

    boolean isFractionDigit = false;
    char[] chars = aString.toCharArray();
    for ( int i = 0; i < chars.length; i++ ) {
      char c = chars[ i ];

      // The grouping separator is tested first, so if both symbols were the same character it
      // would always be skipped.
      if ( c == groupingSeparator ) {
        // do nothing, skip the character.
      } else if ( Character.isWhitespace( c ) ) {
        // do nothing, skip the character.
      } else if ( Character.isSpaceChar( c ) ) {
        // do nothing, skip the character.
      } else if ( c == decimalSeparator ) {
        if ( isFractionDigit ) {
          throw new NumberFormatException();
        }
        isFractionDigit = true;
      } else {
        if ( isFractionDigit ) {
          fractionPart.append( c );
        } else {
          integerPart.append( c );
        }
      }
    }

    int maxFractionDigits = formatCache.getMaximumFractionDigits();
    // Only trailing zeros beyond the limit are removed; a non-zero last digit stops trimming, so
    // "5013" stays whole with a limit of 2.
    while ( fractionPart.toString().length() > maxFractionDigits ) {
      int i = fractionPart.toString().length() - 1;
      char c = fractionPart.charAt( i );

      if ( c != '0' ) {
        break;
      }
      fractionPart.deleteCharAt( i );
    }

    // Input ending in the separator, such as "12,", returns just "12".
    if ( fractionPart.toString().length() == 0 ) {
      return integerPart.toString();
    }

    return integerPart.toString() + '.' + fractionPart.toString();
  }

  public ODecimalFormatContainer cloneFormatContainer() {
    ODecimalFormatContainer clonedObject = new ODecimalFormatContainer();
    clonedObject.patternToApply = patternToApply;
    clonedObject.decimalSeparator = decimalSeparator;
    clonedObject.groupingSeparator = groupingSeparator;
    // The DecimalFormat is cloned so changing one container's cache settings does not affect the
    // other.
    clonedObject.formatCache = (DecimalFormat) formatCache.clone();

    return clonedObject;
  }

  @Override
  public boolean equals( Object o ) {
    if ( o == null ) {
      return false;
    }

    if ( !ODecimalFormatContainer.class.isInstance( o ) ) {
      return false;
    }
    ODecimalFormatContainer other = (ODecimalFormatContainer) o;

    if ( patternToApply == null ? other.patternToApply == null : patternToApply.equals( other.patternToApply ) ) {
      // patterns equals
    } else {
      return false;
    }

    if ( decimalSeparator == null ? other.decimalSeparator == null : decimalSeparator.equals( other.decimalSeparator ) ) {
      // decimal separator equals
    } else {
      return false;
    }

    if ( groupingSeparator == null ? other.groupingSeparator == null : groupingSeparator.equals( other.groupingSeparator ) ) {
      // grouping separator equals
    } else {
      return false;
    }

    return true;
  }

  public DecimalFormat getFormatCache() {
    return formatCache;
  }

  public String getPatternToApply() {
    return patternToApply;
  }

  public String getDecimalSeparator() {
    return decimalSeparator;
  }

  public String getGroupingSeparator() {
    return groupingSeparator;
  }

  @Override
  public int hashCode() {
    int hashCode = 0;

    // Equal containers share the same pattern, so they take the same branch and get the same hash;
    // the separators only count when the pattern is null.
    if ( patternToApply != null ) {
      hashCode += patternToApply.hashCode();
    } else {
      hashCode = ( decimalSeparator == null ? 0 : decimalSeparator.hashCode() ) * 31 + ( groupingSeparator == null ? 0 : groupingSeparator.hashCode() );
    }

    return hashCode;
  }

  public void setFormatCache( DecimalFormat formatCache ) {
    this.formatCache = formatCache;
  }

  public void setPatternToApply( String patternToApply ) {
    this.patternToApply = patternToApply;
  }

  public void setDecimalSeparator( String decimalSeparator ) {
    this.decimalSeparator = decimalSeparator;
  }

  public void setGroupingSeparator( String groupingSeparator ) {
    this.groupingSeparator = groupingSeparator;
  }
}
