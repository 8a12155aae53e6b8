package com.daldador.adaptation.validation;

import com.daldador.boot.VM;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Functions used for computing stats concerning a PVR. For now only totalDigits and fractionDigits are supported.
 *
 */
public final class PvrComputationFunctions
{
  /**
   * Removes the integer digits and the dot. For example, "12.340" becomes "340", and after
   * trailing zeros are stripped it counts 2.
   */
  private static final Pattern removeIntegerPart = Pattern.compile( "^[0-9]+" + Pattern.quote( "." ) + "?" );
  private static final Pattern removeLeadingZeros = Pattern.compile( "^0+" );
  private static final Pattern removeTrailingZeros = Pattern.compile( "0+$" );

  /**
   * Get the total number of digits of the given number. The number must be a valid number. 
   * Fraction Digits and integer part are counted as well.
   * <ul>
   * <li> Some examples
   * 0.00 --- 0 digits
   * 100.00 --- 3 digits
   * 0.01 --- 2 digits
   * </li>
   * @param aValue Number as an Object, should be a big decimal
   * @return int representing total digits
   */
  public static int getTotalDigits( final Object aValue )
  {
    // Any other type is counted from its toString(); a null value throws NullPointerException.
    if( !( aValue instanceof BigDecimal ) )
    {
      return getTotalDigitsOfPlainString( aValue.toString() );
    }

    final BigDecimal val = (BigDecimal)aValue;
    final int totalDigits = getTotalDigitsOfBigDecimal( val );
    // Both methods are computed and compared; a mismatch is logged and asserted, and the
    // BigDecimal result is returned.
    final int stringTotalDigits = getTotalDigitsOfPlainString( val.toPlainString() );
    final boolean same = ( stringTotalDigits == totalDigits );
    if( !same )
      {
      VM.log.validationError( "Wrong number of total digits in " + val.toPlainString() );
      VM.log.validationError( "Big decimal version: " + totalDigits + ", string version: " + stringTotalDigits );
      }
    assert same;

    return totalDigits;
  }

  /**
   * Expects a properly formed number in string format. No checks are done.
   * -12.0000 --- 2 digits
   * 0.00 --- 0 digits
   * 100.00 --- 3 digits
   * @param aStr A properly formated Number as a String
   * @return int representing total digits
   */
  private static int getTotalDigitsOfPlainString( String aStr )
  {
    // The sign is not a digit.
    if( aStr.startsWith( "-" ) )
    {
      // Should we decrement total digits if there are trailing zeros as well?
      aStr = aStr.substring( 1 );

    }
    // removing leading zeros
    aStr = PvrComputationFunctions.removeLeadingZeros.matcher( aStr ).replaceFirst( "" );
    // Trailing zeros are stripped only after a dot, so the integer "100" keeps 3 digits while
    // "100.00" becomes "100." and also gives 3.
    final boolean hasFraction = aStr.contains( "." );
    if( hasFraction )
      {
      aStr = PvrComputationFunctions.removeTrailingZeros.matcher( aStr ).replaceFirst( "" );
      }
    int result = aStr.length() - ( hasFraction ? 1 : 0 );
    // remove the dot from the count
    return result;
    }

  private static int getTotalDigitsOfBigDecimal( BigDecimal val )
    {
      // BigDecimal.equals is scale-sensitive, so zero is checked after stripping, which turns any
      // zero into a plain 0.
      val = val.abs().stripTrailingZeros();
      if( BigDecimal.ZERO.equals( val ) )
        {
          return 0;
        }

      int rightDigits = 0;
      int leftDigits = 0;
      if( val.scale() >= 0 )
        {
          rightDigits = val.scale();
          // For example, 0.01 has precision 1 and scale 2, which gives 0 left digits + 2 right
          // digits.
          leftDigits = Math.max( 0, val.precision() - rightDigits );
        }
      else
        // Negative scale: the stripped trailing zeros belong to the integer part
        if( val.scale() <= 0 )
          {
            rightDigits = 0;
            // For example, 100.00 strips to 1E+2 with precision 1 and scale -2, which gives 1 + 2
            // = 3.
            leftDigits = val.precision() - val.scale();
          }
      return leftDigits + rightDigits;
    }

  // number of significant fraction digits, trailing zeros excluded
  public static int getFractionDigits( final Object aValue )
  {
    if( !( aValue instanceof BigDecimal ) )
    {
      return getFractionDigitsOfPlainString( aValue.toString() );
    }

    final BigDecimal val = (BigDecimal)aValue;
    final int totalDigits = getFractionDigitsOfBigDecimal( val );
    assert getFractionDigitsOfPlainString( val.toPlainString() ) == totalDigits;

    return totalDigits;
  }

  private static int getFractionDigitsOfPlainString( String aStr )
  {
    if( aStr.startsWith( "-" ) )
    {
      // Should we decrement total digits if there are trailing zeros as well?
      aStr = aStr.substring( 1 );
    }

    final boolean hasFraction = aStr.contains( "." );

    // Without a dot there are no fraction digits, whatever the trailing zeros.
    if( !hasFraction )
      {
      return 0;
      }

    aStr = PvrComputationFunctions.removeIntegerPart.matcher( aStr ).replaceFirst( "" );
    aStr = PvrComputationFunctions.removeTrailingZeros.matcher( aStr ).replaceFirst( "" );
    return aStr.length();

  }

  private static int getFractionDigitsOfBigDecimal( BigDecimal val )
  {
      if( BigDecimal.ZERO.equals( val ) )
      {
        return 0;
      }

      val = val.abs().stripTrailingZeros();

      // A negative scale after stripping, as in 1E+2, means no fraction digits, so it is clamped
      // to 0.
      return Math.max( 0, val.scale() );
  }
}
