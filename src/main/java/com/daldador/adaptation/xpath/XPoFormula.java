package com.daldador.adaptation.xpath;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.xpath.filters.FilterException;
import com.daldador.adaptation.xpath.jaxen.exceptions.XPathAccessException;
import com.daldador.adaptation.xpath.jaxen.navigators.XPathNavigatorForFormulaCheckAtSchemaCompilation;
import com.daldador.adaptation.xpath.jaxen.navigators.XPathNavigatorForFormulaOnValueContext;
import com.daldador.base.misc.EbxRuntimeException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.text.ConversionException;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.daldador.org.jaxen.BaseXPath;
import com.daldador.org.jaxen.XPath;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.view.xpath.MalformedXPathPredicateException;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.xpath.XPathException;

/**
 * A formula expression evaluated against a table node.
 *
 * <p>See below for an example based on a formula expression contained in the variable <i>ruleFormula</i>:</p> 
 * 
 * <pre>
 * XPoFormula formula= XPoFormula.buildPredicate( ruleFormula, table);
 * 
 * formula.setup( table);
 * 
 * Object result= formula.resolve( vc);
 * </pre>
 */
public final class XPoFormula
{
  private final String rawFormula;
  private final TNode  contextNode;
  private final boolean checkTypeCompatibility;
  
  /**
   * Holds the value context that resolve installs for the length of one evaluation.
   */
  private final XPathNavigatorForFormulaOnValueContext  navigator= new XPathNavigatorForFormulaOnValueContext();
  /**
   * Parsed once in the constructor and reused by every resolve call.
   */
  private final XPath  xpath;

  protected XPoFormula( String expression, TNode node, boolean checkTypeCompatibility)
  {
    this.rawFormula= expression;
    this.contextNode= node;
    this.checkTypeCompatibility= checkTypeCompatibility;
    
    // Any parse failure is wrapped in EbxRuntimeException, so buildPredicate fails at once on a
    // malformed formula, before setup runs.
    try
    {
      this.xpath= navigator.parseXPath( this.rawFormula);
    }
    catch (Exception e)
    {
      throw new EbxRuntimeException( e);
    }
  }
  
  /** Build a formula on the field denoted by <code>aNode</code> using the formula 
    * denoted by <code>aFormula</code> 
    * and type compatibility flag <code>checkTypeCompatibility</code>
    * 
    * @param aFormula the formula expression
    * @param aNode node to retrieve the field in the table which the rows and fields will be compared to
    * @param checkTypeCompatibility a flag indicating whether the type compatibility will be used when evaluating this formula predicate 
    */
  public static XPoFormula buildPredicate( String aFormula, TNode aNode, boolean checkTypeCompatibility)
  {
    return new XPoFormula( aFormula, aNode, checkTypeCompatibility);
  }
  
  /** Build a formula on the field denoted by <code>aNode</code> using the formula 
    * denoted by <code>aFormula</code> 
    * and the type compatibility activated by default 
    * 
    * @param aFormula the formula expression
    * @param aNode node to retrieve the field in the table which the rows and fields will be compared to
    */
  public static XPoFormula buildPredicate( String aFormula, TNode aNode)
  {
    // Type compatibility checking is on for this overload.
    return new XPoFormula( aFormula, aNode, true);    
  }
  
  /** Returns the formula expression as toXPathExpression()
    * @return the formula as text
    */
  public String getExpression()
  {
    return this.rawFormula;
  }

  /** Returns the formula expression as getExpression().
    * @return the formula as text
    */
  public String toXPathExpression()
  {
    return this.rawFormula;
  }
  
  /** Evaluate the formula on a specific value context.
    * @param aContext  the value context to resolve the formula on
    * @return the formula result, or null when the result is empty, NaN or infinite.
    */
  public Object resolve( ValueContext aContext)
  {
    // Saved so the finally block can put it back, even when evaluation throws.
    final ValueContextAbstract previousContext= this.navigator.getCurrentContext();
    try
    {
      this.navigator.setCurrentContext( (ValueContextAbstract) aContext);
      
      // Evaluation starts at the root of the table occurrence holding contextNode, not at
      // contextNode itself.
      Object xpathResult= this.xpath.evaluate( this.contextNode.getTableNode().getTableOccurrenceRootNode());
      
      if( xpathResult == null)
      {
        return null;
      }
      // Double.equals compares bit patterns, so NaN equals NaN here, which == would not give.
      // Non-Double results never match.
      if( xpathResult.equals( new Double( Double.NaN)))
      {
        return null;
      }
      // doubles are rounded to 6 decimal digits
      if( xpathResult instanceof Double)
      {
        final double doubleValue = ( ( Double) xpathResult).doubleValue();
        // Infinite results, for example from division by zero, also give null.
        if (Double.isInfinite( doubleValue))
        {
          return null;
        }
        // English locale forces a '.' separator and grouping is off, so Double.valueOf can read
        // the text back. Example: 0.30000000000000004 formats as "0.3", and 1/3 as "0.333333".
        final NumberFormat f= NumberFormat.getInstance( Locale.ENGLISH);
        f.setGroupingUsed( false);
        f.setMaximumFractionDigits( 6);
        xpathResult= Double.valueOf( f.format( ( ( Double) xpathResult).doubleValue()));
      }
      if( xpathResult instanceof BigDecimal)
    	  {
    	    final BigDecimal bigDecimalValue = (BigDecimal)xpathResult;
    	    
    	    final NumberFormat f = NumberFormat.getInstance(Locale.ENGLISH);
    	    f.setGroupingUsed(false);
    	    // This round trip drops trailing zeros and any exponent. Example: 2.500 becomes 2.5,
    	    // and 1E+3 becomes 1000 with scale 0.
    	    f.setMaximumFractionDigits(340);
    	    
    	    xpathResult = new BigDecimal(f.format(bigDecimalValue));
    	  }

      final List<Object> result= parseXPathResult( xpathResult, aContext);
      
      if( result == null || result.isEmpty())
      {
        return null; 
      }
      // else result not empty : take first node anyway
      return result.get( 0); 
    }
    catch (Exception e)
    {
      // Every failure, including the type errors from parseXPathResult, is rethrown as
      // EbxRuntimeException.
      throw new EbxRuntimeException( e);
    }
    finally
    {
      this.navigator.setCurrentContext( previousContext);
    }
  }

  /**
   * Parse the results of the formula calculation (e.g. "{sum($path0,$path1)}")
   * The goal of this method is to check type compatibility and check for null values.
   *
   * @param xpathResult the result of the evaluation of an xpath expression (return Object, List of TNode or String)
   * @return the XPath result, checked
   * @throws XPathException when incompatible result
   */
  @SuppressWarnings("unchecked")
  private List<Object> parseXPathResult( Object xpathResult, ValueContext aContext) throws XPathException
  {
    // Empty and multi-node sets pass through unchanged. Only a single node is replaced by its
    // value in aContext.
    if( List.class.isInstance( xpathResult)) 
    {
      final List<TNode> nodeSet= (List<TNode>) xpathResult;
      if( nodeSet.isEmpty())
      {
        return (List<Object>) xpathResult;
      }
      // else

      if( nodeSet.size() > 1)
      {
        // formula node set with multiple values: returned as is
        return (List<Object>) xpathResult;
      }

      // else (one node)
      final TNode xpathNode= nodeSet.get( 0);

      if( xpathNode == null) 
      {  // example: no value given to operand
         //          --> myPath= null;  myPath2= 2; -->  sum(myPath, myPath2) = null
         return null;
      }

      // No copy is made; this is aContext itself, which must be a ValueContextAbstract.
      final ValueContextAbstract  clonedContext= (ValueContextAbstract) aContext;
      Object xpathNodeValue= clonedContext.getValueForNodeWithFullResolution( false, xpathNode);      
      if( xpathNodeValue == null)
      {
        // formula returns null value
        return null; 
      }

      // Numeric conversion runs before the check, so a Double result for an integer node is
      // already an Integer when checked.
      xpathNodeValue = handleSpecificCompatibilityBetweenTypes( xpathNodeValue);
                  
      if( checkTypeCompatibility)
      {
        // If the criterion node is a list and the result node is not, compatibility is judged on
        // types. Otherwise it is judged on the value.
        if( contextNode.isList() && !xpathNode.isList())
        {
          if( !isCompatibleTypeWithCurrentNode( xpathNode.getType()))
          {
            throw new XPathException( "Result from formula [" + this.rawFormula +
                                      "] is not compatible with criterion node [" +
                                      this.contextNode.getPathInSchema().format() + "].");  
          }
        }
        else
        {
          if( !( this.contextNode.getType().isCompatibleInstance( xpathNodeValue, true)))
          {
            throw new XPathException( "Result from formula [" + this.rawFormula +
                                      "] is not compatible with criterion node [" +
                                      this.contextNode.getPathInSchema().format() + "].");
          }
        }
      }

      final List<Object> values= new ArrayList<Object>();
      values.add( xpathNodeValue);
      return values;
    }

    // else
    try
    {
      // Non-node results, such as numbers, strings or booleans, get the numeric conversion first.
      xpathResult= handleSpecificCompatibilityBetweenTypes( xpathResult);

      final Object typedObject;
      if( checkTypeCompatibility)
      {
        // With checking on, the value is reparsed from its text as the node type. Text like "abc"
        // for an integer node raises the ConversionException caught below.
        typedObject= this.contextNode.parseXsString( String.valueOf(xpathResult));
      }
      else
      {
        // With checking off, only the numeric conversion above is applied.
        typedObject= xpathResult;
      }
      final List<Object> values= new ArrayList<Object>();
      values.add( typedObject);
      return values;
    }
    catch( ConversionException ex)
    {
      throw new XPathException( "Result from formula [" + this.rawFormula +
                                "] is not compatible with criterion node [" +
                                this.contextNode.getPathInSchema().format() + "].");
    }
  }

  /**
   * Test if the type of current loop node is compatible with the type of aType parameter
   *
   * @param aType type of xpathNode
   * @return boolean of type compatibility
   */
  private boolean isCompatibleTypeWithCurrentNode(Type aType)
  {
    final Type currentType = this.contextNode.getType();
    
    // Integer and decimal criterion nodes accept integer or decimal result types in either
    // direction. Any other type is rejected here without calling isCompatibleType.
    if (currentType.isSimpleType_Integer() || currentType.isSimpleType_BigDecimal())
    {
      // numeric node: integer results are compatible
      if (aType.isSimpleType_Integer())
      {
        return true;
      }
      // numeric node: decimal results are compatible
      if (aType.isSimpleType_BigDecimal())
      {
        return true;
      }
      return false;
    }
    return currentType.isCompatibleType(aType);
  }
  
  /**
   * Specific compatibility between different numeric types
   * 
   * @param xpathResult the value to convert to the numeric type of the context node
   * @return the new xpathResult 
   */
  private Object handleSpecificCompatibilityBetweenTypes( Object xpathResult)
  {
    // Conversion depends on the context node's type, never on the result's. Non-numeric results
    // and other node types pass through unchanged.
    final Type contextNodeType = this.contextNode.getType();
    
    if( contextNodeType.isSimpleType_Integer())
    {
      if(xpathResult instanceof BigDecimal)
      {
        final BigDecimal decimalValue = (BigDecimal)xpathResult;
        // BigDecimal.intValue drops the fraction and keeps only the low 32 bits. Example: 2.9
        // gives 2, and 3000000000 gives -1294967296.
        xpathResult = decimalValue.intValue(); // BigDecimal --> Integer
      }
      else if(xpathResult instanceof Double)
      {
        final Double decimalValue = (Double)xpathResult;
        // Double.intValue truncates toward zero and saturates. Example: -2.9 gives -2, 3.0E9 gives
        // 2147483647, and NaN gives 0.
        xpathResult = decimalValue.intValue(); // Double --> Integer
      }
    }
    else if( contextNodeType.isSimpleType_BigDecimal())
    {
      if(xpathResult instanceof Double)
      {
        final Double decimalValue = (Double)xpathResult;
        // Going through String.valueOf keeps the shortest decimal text, so 0.1 becomes exactly 0.1
        // and not the binary expansion of the double.
        xpathResult = new BigDecimal(String.valueOf(decimalValue)); // Double --> BigDecimal
      }
      else if(xpathResult instanceof Integer)
      {
        final Integer integerValue = (Integer)xpathResult;
        xpathResult = new BigDecimal(String.valueOf(integerValue)); // Integer --> BigDecimal
      }
    }
    return xpathResult;
  }
  
  /**
   * Schema-time check. A null result, or checking turned off, passes. For node sets, only the
   * first node's type is tested.
   */
  private void checkFormula( Object xpathResult) throws XPathException
  {
    if( xpathResult == null) 
    {
      return;
    }
    
    if( !this.checkTypeCompatibility)
    {
      return;
    }
    
    final TNode criterionNode = this.contextNode;
    
    if( List.class.isInstance( xpathResult)) 
    {
      @SuppressWarnings("unchecked")
      final List<TNode> nodeSet= (List<TNode>) xpathResult;
      if( nodeSet.isEmpty())
      {
        // An empty node set means the formula paths denote no node at all.
        throw new XPathException( "Node(s) from formula [" + this.rawFormula + "] do not exist.");
      }
      
      final TNode xpathNode= nodeSet.get( 0);
      
      if( checkTypeCompatibility && !criterionNode.getType().isCompatibleType( xpathNode.getType()))        
      {
        // an integer result is accepted for a decimal criterion node
        if( criterionNode.getType().isSimpleType_BigDecimal() && xpathNode.getType().isSimpleType_Integer()) 
        {
          return;
        }
        // a decimal result is accepted for an integer criterion node
        if( criterionNode.getType().isSimpleType_Integer() && xpathNode.getType().isSimpleType_BigDecimal()) 
        {
          return;
        }
        throw new XPathException( "Result of formula [" + this.rawFormula + "] is not compatible with the node [" + criterionNode.getPathInSchema().format() + "].");   
      }
      return; // type exists and is compatible
    }
    
    try
    {
      // A non-node result must parse as the node type. The parsed value is discarded.
      this.contextNode.parseXsString( String.valueOf(xpathResult));
    }
    catch( ConversionException ex)
    {
      throw new XPathException( "Result of formula '"
                                + this.rawFormula
                                + "' is not compatible with node '"
                                + criterionNode.getPathInSchema().format()
                                + "'.");
    }
  }

  /**
   * Uses a navigator separate from the one used by resolve. Every exception, including the
   * XPathException from the check, becomes MalformedXPathPredicateException carrying the original
   * message.
   */
  private void checkFormula()
  {
    final XPathNavigatorForFormulaCheckAtSchemaCompilation navigator2= new XPathNavigatorForFormulaCheckAtSchemaCompilation();
    try
    {
      final XPath xpath2= navigator2.parseXPath( this.rawFormula);
      final SchemaNode n= this.contextNode.getTableNode().getTableOccurrenceRootNode();
      final Object xpathResult= xpath2.evaluate( n);

      checkFormula( xpathResult);
    }
    catch( Exception ex)
    {
      throw new MalformedXPathPredicateException( UserMessage.createError( ex.getMessage()), ex);
    }
  }

  /** 
   * <p>Setup the formula in the context of a table node: this method
   * must be called before performing a first resolve(ValueContext).<br>
   * <br>If the formula cannot be parsed, refers to an invalid path, or its result is not compatible
   * with the criterion node, MalformedXPathPredicateException is thrown.</p>
   * 
   * @param tableNode the table node the formula paths are checked against
   * @throws MalformedXPathPredicateException if the formula is invalid or refers to invalid XPaths.
   */
   public void setup( TNode tableNode) throws FilterException
   {
     // Precondition. This IllegalArgumentException is thrown before the try, so it is never
     // wrapped.
     if( !tableNode.isTableNode())
     {
       throw new IllegalArgumentException( "Context node must be a table node. Current node is '"
              + tableNode.getPathInSchema().format()
              + "'");
     }
     try
     {
       final XPathNavigatorForFormulaCheckAtSchemaCompilation navigator2= new XPathNavigatorForFormulaCheckAtSchemaCompilation();
       final BaseXPath xpath2= (BaseXPath) navigator2.parseXPath( this.rawFormula);
       // Paths are checked against tableNode first, so an unknown path is reported as unrecognised
       // before any type check runs. checkFormula evaluates from the table of contextNode.
       xpath2.checkPaths( tableNode);

       checkFormula();
     }
     catch( MalformedXPathPredicateException ex)
     {
       throw ex;
     }
     catch( XPathAccessException ex)
     {
       // Unrecognized XPath formula
       throw new MalformedXPathPredicateException( CompilationMessages.get_MalformedXPathPredicate_UnrecognisedPath( Severity.ERROR
                                                                                                                   , this.rawFormula
                                                                                                                    )
                                                  , ex
                                                   );
     }
     catch( Exception ex)
     {
       // Invalid XPath expression
       throw new MalformedXPathPredicateException( CompilationMessages.get_MalformedXPathPredicate_UnrecognisedFormulaExpression( Severity.ERROR
                                                                                                                                , this.rawFormula
                                                                                                                                 )
                                                  , ex
                                                   );
     }
   }
   
  /** Build the string representation of this object
    * @return a string representation of this object, looking like toXPathExpression 
    */
  @Override
  public String toString()
  {
    return toXPathExpression();
  }
}
