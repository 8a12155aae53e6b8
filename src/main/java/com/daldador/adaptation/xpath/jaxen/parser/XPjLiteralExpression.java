/*
 * Right part holding a constant or a variable. getRightExpression gives the bare value, and
 * toXPathExpression wraps only string literals in quotes through XPaExpressionHelper. Numbers are
 * written without exponent notation: BigDecimal through toPlainString and Double through an
 * English NumberFormat. The static helper convertBigDecimalToXPathString builds the same plain
 * form by hand from the scale and the unscaled digits.
 */
package com.daldador.adaptation.xpath.jaxen.parser;

import com.daldador.adaptation.xpath.XPaExpressionHelper;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.org.jaxen.expr.Expr;
import com.daldador.org.jaxen.expr.LiteralExpr;
import com.daldador.org.jaxen.expr.NumberExpr;
import com.daldador.org.jaxen.expr.UnaryExpr;
import com.daldador.org.jaxen.expr.VariableReferenceExpr;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.Locale;

final class XPjLiteralExpression extends XPjRightExpression
{
  
  protected XPjLiteralExpression(Expr jaxExpression)
  {
    super(jaxExpression);
  }
  
  @Override
  public boolean isLiteralExpression()
  {
    return true;
  }
  
  /**
   * Only string literals count here; variable references are neither strings nor numbers.
   */
  public boolean isString()
  {
    return this.jaxExpression instanceof LiteralExpr;
  }
  
  public boolean isNumber()
  {
    // Any UnaryExpr counts as a number. getRightExpression rebuilds a NumberExpr operand and
    // renders any other operand through its text.
    return this.jaxExpression instanceof NumberExpr || this.jaxExpression instanceof UnaryExpr;
  }
  
  @Override
  public String getRightExpression()
  {
    if (jaxExpression instanceof LiteralExpr)
    {
      return ((LiteralExpr) this.jaxExpression).getLiteral();
    }
    else if (jaxExpression instanceof NumberExpr)
    {
      return this.getNumberString((NumberExpr) jaxExpression);
    }
    else if (jaxExpression instanceof UnaryExpr)
    {
      // A NumberExpr operand is rendered as "-" plus its number string, so a minus around 2.5
      // becomes "-2.5"; any other operand keeps the expression's own text.
      Expr operand = ((UnaryExpr) jaxExpression).getExpr();
      if (!(operand instanceof NumberExpr))
        return jaxExpression.getText();
      return "-" + this.getNumberString((NumberExpr) operand);
    }
    else if (this.jaxExpression instanceof VariableReferenceExpr)
    {
      return ((VariableReferenceExpr) this.jaxExpression).getText();
    }
    else
      throw new ShouldNotBeCalledException("jaxExpression must be LiteralExpr, NumberExpr, VariableReferenceExpr or UnaryExpr");
  }
  
  @Override
  public String toXPathExpression()
  {
    if (this.jaxExpression instanceof LiteralExpr)
      return XPaExpressionHelper.quoteStringValue(this.getRightExpression());
    
    // else
    return this.getRightExpression();
  }
  
  /**
   * BigDecimal and Double values are formatted here; any other number type falls back to the text
   * of this literal's expression.
   */
  private String getNumberString(NumberExpr numberExpr)
  {
    Object value = numberExpr.getNumber();
    
    if (value instanceof BigDecimal)
    {
      BigDecimal d = (BigDecimal) value;      
      return d.toPlainString();
    }
    else if (value instanceof Double)
    {
      Double d = (Double) value;
      return this.convertDoubleToXPathString(d);
    }
    else
    {
      return ((NumberExpr) this.jaxExpression).getText();
    }
    
  }
  
  private String convertDoubleToXPathString(Double d){    
    // The English locale fixes "." as the decimal sign; with grouping off and up to 15 fraction
    // digits, 1234567.25 gives "1234567.25" rather than "1,234,567.25".
    NumberFormat f = NumberFormat.getInstance(Locale.ENGLISH);
    f.setMaximumFractionDigits(15);
    f.setGroupingUsed(false);
    return f.format(d.doubleValue());
  }
  
  /**
   * Returns the given number as a plain string, without scientific notation.
   */
  public static String convertBigDecimalToXPathString(BigDecimal aNumber)
  {
    // Scale 0 is the unscaled integer itself; a negative scale means trailing zeros, so 12 with
    // scale -2 gives "1200".
    int scale = aNumber.scale();
    BigInteger unscaledValue = aNumber.unscaledValue();
    
    if (scale == 0) return unscaledValue.toString();
    
    else if (scale < 0) return aNumber.toBigInteger().toString();
    
    String intString = unscaledValue.abs().toString();
    int signum = aNumber.signum();
    // dotPosition is where the decimal point falls among the digits: 12345 with scale 2 gives 3
    // and "123.45", while 123 with scale 3 gives 0 and "0.123".
    int dotPosition = intString.length() - scale;
    
    if (dotPosition == 0) // "0.xxx..."
    {
      if (signum < 0) return "-0." + intString;
      return "0." + intString;
    }
    else if (dotPosition > 0) // "xxxx.xx"
    {
      StringBuilder sb;
      if (signum < 0)
      {
        sb = new StringBuilder("-");
        sb.append(intString);
        // The sign character shifts every digit one place right, hence dotPosition + 1: -12345
        // with scale 2 becomes "-123.45".
        sb.insert(dotPosition + 1, '.');
      }
      else
      {
        sb = new StringBuilder(intString);
        sb.insert(dotPosition, '.');
      }
      return sb.toString();
  }

    // dotPosition < 0
    StringBuilder sb = new StringBuilder(3 - dotPosition + intString.length());
    
    if (signum < 0)
    {
      sb.append("-");
    }
    
    sb.append("0.");
    // A negative dotPosition needs that many zeros after "0.": 5 with scale 3 gives dotPosition -2
    // and "0.005".
    for (int i = 0; i < -dotPosition; i++)
    {
      sb.append('0');
    }
    sb.append(intString);
    return sb.toString();
  }
}
