package com.valbenia.dsl.bc.runtime.unit;

import com.valbenia.build.EBXReflection;
import com.valbenia.dsl.bc.annotation.Unit;
import com.valbenia.dsl.bc.annotation.UnitMethod;
import com.valbenia.dsl.bc.runtime.ScriptRuntimeException;
import com.valbenia.i18n.dsl.EBXScriptErrorMessages;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Trigonometric functions, logarithmic and exponential functions and some other arithmetic functions.
 * <ul>
 * <li>Math.sqrt is equivalent to ** 0.5</li>
 * <li>Math.cbrt is equivalent to ** 1/3</li>
 * <li>Math.pow(x, y) is equivalent to x ** y</li>
 * </ul>
 */
@Unit("core.math")
@EBXReflection
public final class MathUnit
{
    /**
     * <p>
     * This function computes, at the given angle, the pure math function sinus.
     * </p>
     *
     * @param value the angle to compute, expressed in radians
     * @return the pure math function sinus of the given radian angle
     */
    @UnitMethod(isPure = true)
    public static BigDecimal sin(final BigDecimal value)
    {
        // Every double-based function here returns null for null input and then computes on a
        // double. Any precision in the BigDecimal argument beyond what a double holds is lost
        // before the computation.
        if (value == null) { return null; }
        // Results are not exact: sin of pi() gives about 1.2246467991473532E-16, not 0.
        return convertResult(Math.sin(value.doubleValue()));
    }

    /**
     * <p>
     * This function computes, at the given angle, the pure math function cosinus.
     * </p>
     *
     * @param value the angle to compute, expressed in radians
     * @return the pure math function cosinus of the given radian angle
     */
    @UnitMethod(isPure = true)
    public static BigDecimal cos(final BigDecimal value)
    {
        if (value == null) { return null; }
        return convertResult(Math.cos(value.doubleValue()));
    }

    /**
     * <p>
     * This function computes, at the given angle, the pure math function tangent.
     * </p>
     *
     * @param value the angle to compute, expressed in radians
     * @return the pure math function tangent of the given radian angle, null if value is null
     */
    @UnitMethod(isPure = true)
    public static BigDecimal tan(final BigDecimal value)
    {
        if (value == null) { return null; }
        // Near odd multiples of pi/2 the tangent is very large but finite, because the double
        // argument is never exactly pi/2.
        return convertResult(Math.tan(value.doubleValue()));
    }

    /**
     * <p>
     * This function returns the arc sine of a value; the returned angle is in the range -pi/2 through pi/2.
     * </p>
     *
     * @param value the value to process
     * @return the arc sine of the argument
     */
    @UnitMethod(isPure = true)
    public static BigDecimal asin(final BigDecimal value)
    {
        if (value == null) { return null; }
        // Arguments outside -1..1 make Math.asin return NaN, which convertResult turns into a
        // not-a-number error.
        return convertResult(Math.asin(value.doubleValue()));
    }

    /**
     * <p>
     * This function returns the arc cosine of a value; the returned angle is in the range 0.0 through pi
     * </p>
     *
     * @param value the value to process
     * @return the arc cosine of the argument
     */
    @UnitMethod(isPure = true)
    public static BigDecimal acos(final BigDecimal value)
    {
        if (value == null) { return null; }
        // Same domain as asin: acos(2) is NaN and raises an error rather than returning null.
        return convertResult(Math.acos(value.doubleValue()));
    }

    /**
     * <p>
     * This function returns the arc tangent of a value; the returned angle is in the range -pi/2 through pi/2
     * </p>
     *
     * @param value the value to process
     * @return the arc tangent of the argument
     */
    @UnitMethod(isPure = true)
    public static BigDecimal atan(final BigDecimal value)
    {
        if (value == null) { return null; }
        return convertResult(Math.atan(value.doubleValue()));
    }

    /**
     * <p>
     * This function converts an angle measured in radians to an approximately equivalent angle measured in degrees.
     * </p>
     *
     * @param value the value to process
     * @return the measurement of an angle in degrees
     */
    @UnitMethod(isPure = true)
    public static BigDecimal toDegrees(final BigDecimal value)
    {
        if (value == null) { return null; }
        return convertResult(Math.toDegrees(value.doubleValue()));
    }

    /**
     * <p>
     * This function converts an angle measured in degrees to an approximately equivalent angle measured in radians.
     * </p>
     *
     * @param value the value to process
     * @return the measurement of an angle in radians
     */
    @UnitMethod(isPure = true)
    public static BigDecimal toRadians(final BigDecimal value)
    {
        if (value == null) { return null; }
        return convertResult(Math.toRadians(value.doubleValue()));
    }

    /**
     * <p>
     * This function returns Euler's number e raised to the power of a value.
     * </p>
     *
     * @param value the value to process
     * @return the value e^a, where e is the base of the natural logarithms.
     */
    @UnitMethod(isPure = true)
    public static BigDecimal exp(final BigDecimal value)
    {
        if (value == null) { return null; }
        // Large arguments overflow the double: exp(710) is infinite and raises the infinity error.
        return convertResult(Math.exp(value.doubleValue()));
    }

    /**
     * <p>
     * This function returns the natural logarithm (base e) of a value.
     * </p>
     *
     * @param value the value to process
     * @return the value ln a, the natural logarithm of a
     */
    @UnitMethod(isPure = true)
    public static BigDecimal log(final BigDecimal value)
    {
        if (value == null) { return null; }
        // log(0) is negative infinity and the log of a negative value is NaN. Both end in a
        // ScriptRuntimeException.
        return convertResult(Math.log(value.doubleValue()));
    }

    /**
     * <p>
     * This function multiplies a number by ten raised to the given power
     * </p>
     *
     * @param value the number to process
     * @param power the power of ten to apply to the given number
     * @return the requested computed value
     */
    @UnitMethod(isPure = true)
    public static BigDecimal scaleByPowerOfTen(final BigDecimal value, final Integer power)
    {
        if (value == null) { return null; }
        if (power == null) { return null; }
        // Exact BigDecimal arithmetic with no double step. 1.5 with power 2 gives 1.5E+2,
        // numerically 150. A negative power divides, so 150 with power -2 gives 1.50.
        return value.scaleByPowerOfTen(power);
    }

    /**
     * <p>
     * This function returns the correctly rounded positive square root of a value.
     * </p>
     *
     * @param value the value to process, must be positive or zero
     * @return the square root of the value. An error is thrown if value is negative.
     */
    @UnitMethod(isPure = true)
    public static BigDecimal sqrt(final BigDecimal value)
    {
        if (value == null) { return null; }
        // A negative value gives NaN from Math.sqrt, which convertResult reports as an error,
        // matching the documented contract. sqrt(4) returns 2.0 with scale 1.
        return convertResult(Math.sqrt(value.doubleValue()));
    }

    /**
     * <p>
     * This function returns the cube root of a value.
     * </p>
     *
     * @param value the value to process
     * @return the cube root of the value
     */
    @UnitMethod(isPure = true)
    public static BigDecimal cbrt(final BigDecimal value)
    {
        if (value == null) { return null; }
        // Unlike sqrt, negative input is accepted: cbrt(-8) gives -2.0.
        return convertResult(Math.cbrt(value.doubleValue()));
    }

    /**
     * <p>
     * This function computes the absolute value of a value.
     * </p>
     *
     * @param value the value to process
     * @return the absolute value of a, i.e. -a if a is negative and a otherwise.
     */
    @UnitMethod(isPure = true)
    public static BigDecimal abs(final BigDecimal value)
    {
        if (value == null) { return null; }
        // Exact and keeps the scale: -1.50 gives 1.50.
        return value.abs();
    }

    /**
     * <p>
     * This function rounds a value to the nearest integer, ties away from zero
     * </p>
     *
     * @param value the quotient to be rounded
     * @return a BigDecimal instance
     */
    @UnitMethod(isPure = true)
    public static BigDecimal round(final BigDecimal value)
    {
        if (value == null) { return null; }
        // All the rounding functions stay exact and return scale 0. HALF_UP: 2.5 gives 3, -2.5
        // gives -3, 2.4 gives 2.
        return value.setScale(0, RoundingMode.HALF_UP);
    }

    /**
     * <p>
     * This function rounds a value to the nearest integer, with ties rounded toward the nearest even integer
     * </p>
     *
     * @param value the quotient to be rounded
     * @return a BigDecimal instance
     */
    @UnitMethod(isPure = true)
    public static BigDecimal roundHalfEven(final BigDecimal value)
    {
        if (value == null) { return null; }
        // HALF_EVEN: 2.5 gives 2, 3.5 gives 4, 2.6 gives 3.
        return value.setScale(0, RoundingMode.HALF_EVEN);
    }

    /**
     * <p>
     * This function rounds a value to the nearest integer, with ties rounded toward zero
     * </p>
     *
     * @param value the quotient to be rounded
     * @return a BigDecimal instance
     */
    @UnitMethod(isPure = true)
    public static BigDecimal roundHalfDown(final BigDecimal value)
    {
        if (value == null) { return null; }
        // HALF_DOWN: 2.5 gives 2, -2.5 gives -2, 2.51 gives 3.
        return value.setScale(0, RoundingMode.HALF_DOWN);
    }

    /**
     * <p>
     * This function rounds a value to the nearest integer, in the direction away from zero
     * </p>
     *
     * @param value the quotient to be rounded
     * @return a BigDecimal instance
     */
    @UnitMethod(isPure = true)
    public static BigDecimal roundUp(final BigDecimal value)
    {
        if (value == null) { return null; }
        // UP ignores the size of the fraction: 2.1 gives 3 and -2.1 gives -3.
        return value.setScale(0, RoundingMode.UP);
    }

    /**
     * <p>
     * This function rounds a value to the nearest integer, in the direction towards zero.
     * </p>
     *
     * @param value the quotient to be rounded
     * @return a BigDecimal instance
     */
    @UnitMethod(isPure = true)
    public static BigDecimal roundDown(final BigDecimal value)
    {
        if (value == null) { return null; }
        // DOWN truncates: 2.9 gives 2 and -2.9 gives -2.
        return value.setScale(0, RoundingMode.DOWN);
    }

    /**
     * <p>
     * This function rounds a value to the nearest integer, in the direction of negative infinity
     * </p>
     *
     * @param value the quotient to be rounded
     * @return a BigDecimal instance
     */
    @UnitMethod(isPure = true)
    public static BigDecimal floor(final BigDecimal value)
    {
        if (value == null) { return null; }
        // FLOOR differs from DOWN on negatives: -2.1 gives -3.
        return value.setScale(0, RoundingMode.FLOOR);
    }

    /**
     * <p>
     * This function rounds a value to the nearest integer, in the direction of positive infinity
     * </p>
     *
     * @param value the quotient to be rounded
     * @return a BigDecimal instance
     */
    @UnitMethod(isPure = true)
    public static BigDecimal ceil(final BigDecimal value)
    {
        if (value == null) { return null; }
        // CEILING differs from UP on negatives: -2.9 gives -2.
        return value.setScale(0, RoundingMode.CEILING);
    }

    /**
     * @return the BigDecimal value that is closer than any other to pi
     */
    @UnitMethod(isPure = true)
    public static BigDecimal pi()
    {
        // Returns the shared constant. BigDecimal is immutable, so callers cannot alter it.
        return PI;
    }

    /**
     * @return the BigDecimal value that is closer than any other to e, the base of the natural logarithms
     */
    @UnitMethod(isPure = true)
    public static BigDecimal e()
    {
        return E;
    }

    /**
     * These constants have 34 significant digits, far beyond a double. pi() and e() therefore keep
     * precision that the double-based functions above lose.
     */
    private static final BigDecimal PI = new BigDecimal("3.141592653589793238462643383279503");

    private static final BigDecimal E = new BigDecimal("2.718281828459045235360287471352662");

    private static BigDecimal convertResult(final double doubleValue)
    {
        try
        {
            // valueOf goes through Double.toString, so whole results keep one decimal place (2.0
            // rather than 2), and tiny values use exponent form.
            return BigDecimal.valueOf(doubleValue);
        }
        catch (final NumberFormatException e)
        {
            // BigDecimal.valueOf rejects only NaN and infinities, so the first two checks pick the
            // message. The last throw is a fallback that keeps the cause.
            if (Double.isNaN(doubleValue)) { throw new ScriptRuntimeException(EBXScriptErrorMessages.get_Runtime_ResultValueNotANumber()); }
            if (Double.isInfinite(doubleValue)) { throw new ScriptRuntimeException(EBXScriptErrorMessages.get_Runtime_ResultValueInfinity()); }
            throw new ScriptRuntimeException(EBXScriptErrorMessages.get_Runtime_ResultValueDecimalConversionError(), e);
        }
    }
}
