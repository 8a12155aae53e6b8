/*
 * Base class for formats that turn text into values with parse and values into text with format,
 * each able to run through a chain of custom converters. A format must be compiled by setupFormat
 * before parse or format, which otherwise throw PreconditionFailure; clones start uncompiled
 * again. Parsing collapses and trims the text, applies the subclass hook convertSpecific and the
 * string converters, then maps empty results to null or "" and hands the rest to
 * parseConvertedNotNull. Formatting runs the object converters, returns "" for a null result and
 * otherwise calls formatNotNull.
 */
package com.daldador.base.text;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.Type;
import com.daldador.base.schema.instance.RofContext;
import com.daldador.base.validation.CompilableObject;
import com.daldador.base.validation.ValidationContext;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContext;

import java.util.ArrayList;
import java.util.List;

@EBXInternalAPI
// Note: concrete sub classes of OFormat are visited through FormatWriter (Visitor pattern)
public abstract class OFormat implements Cloneable, CompilableObject {

  /**
   * Head of the output converter chain, or null when none has been added; later converters join
   * through the head's appendConverter.
   */
  protected OutputObjectConverter outputObjectConverter;
  private InputStringConverter inputStringConverter;
  /**
   * Gates format and parse and takes part in equals and hashCode, so a compiled format never
   * equals an otherwise identical uncompiled one.
   */
  private boolean setupDone = false;

  protected OFormat() {
  }

  public abstract void accept( FormatWriter aWriter );

  protected final void addObjectConverter( OutputObjectConverter newConverter ) {
    if ( outputObjectConverter == null ) {
      outputObjectConverter = newConverter;
    } else {
      outputObjectConverter.appendConverter( newConverter );
    }
  }

  public final void addStringConverter( InputStringConverter newConverter ) {
    if ( inputStringConverter == null ) {
      inputStringConverter = newConverter;
    } else {
      inputStringConverter.appendConverter( newConverter );
    }
  }

  // Return the same Object after performing a checkType on input
  public final Object checkType( Object inputObject, ValidationContext validationContext ) {
    // Null passes through; otherwise the object's class must equal the associated Java class
    // exactly, so a subclass instance is rejected. The error message names the associated type
    // class.
    if ( inputObject == null ) {
      return inputObject;
    }
    if ( inputObject.getClass().equals( getAssociatedJavaClass() ) ) {
      return inputObject;
    }
    throw new ConversionException( inputObject + " must be of type " + this.getAssociatedTypeClass() );
  }

  /**
   * Object.clone copies the fields, then each converter chain is cloned so the clone holds its own
   * converter objects.
   */
  public OFormat cloneFormat() {
    try {
      OFormat clonedObject = (OFormat) super.clone();
      if ( outputObjectConverter != null ) {
        clonedObject.outputObjectConverter = (OutputObjectConverter) outputObjectConverter.clone();
      }
      if ( inputStringConverter != null ) {
        clonedObject.inputStringConverter = (InputStringConverter) inputStringConverter.clone();
      }
      clonedObject.setupDone = false; // this clone will have to be recompiled
      return clonedObject;
    } catch ( CloneNotSupportedException ex ) {
      throw new ShouldNotBeThrownException( ex ); // we DO implement clone
    }
  }

  /**
   * aContext must not be null since it is asked about trimming. Order matters: convertSpecific
   * sees already collapsed and trimmed text, and custom converters see the output of
   * convertSpecific.
   */
  private final String convertString( TNode aNodeOrNull, RofContext aContext, String aString ) {
    // step 1. collapse (remove leading, trailing spaces; merge spaces)
    String current;
    if ( isCollapseBeforeParse() ) {
      current = StringUtils.collapse( aString );
    } else {
      current = aString;
    }

    // step 2. trim (only if in function of the context)
    if ( aContext.trimInputStringBeforeParse( aNodeOrNull ) ) {
      current = current.trim();
    }

    // step 3.specific converter
    current = convertSpecific( current );

    // step 4. custom configured converters
    if ( inputStringConverter != null ) {
      current = inputStringConverter.convertString( aContext, current );
    }
    return current;
  }

  /**
   * Hook for subclasses to rewrite input text before custom converters run; ODateTimeFormat uses
   * it.
   */
  protected String convertSpecific( String current ) {
    // Do nothing by default
    return current;
  }

  @Override
  public boolean equals( Object x ) {
    // Uses instanceof rather than exact class, so at this level formats of different subclasses
    // with equal converter chains and setup state compare equal; ODateFormat adds an exact class
    // check.
    if ( x == this ) {
      return true;
    } else if ( ! ( x instanceof OFormat ) ) {
      return false;
    } else {
      OFormat other = (OFormat) x;
      if ( ! (
          ( inputStringConverter == null ? other.inputStringConverter == null : inputStringConverter.equals( other.inputStringConverter ) ) &&
              ( outputObjectConverter == null ? other.outputObjectConverter == null : outputObjectConverter.equals( other.outputObjectConverter ) ) &&
              ( setupDone == other.setupDone ) ) ) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ( inputStringConverter == null ? 0 : inputStringConverter.hashCode() );
    result = prime * result + ( outputObjectConverter == null ? 0 : outputObjectConverter.hashCode() );
    result = prime * result + ( setupDone ? 0 : 1 );
    return result;
  }

  /**
   * A ClassCastException from formatting is rethrown naming the expected Java class and the
   * object's actual class; for a null object the original exception is rethrown, as there is no
   * class to report.
   */
  public final String format( Object anObject, ValueContextAbstract aContext ) {
    if ( !setupDone ) {
      throw new PreconditionFailure( "setup not done" );
    }

    try {
      return format_core( anObject, aContext );
    } catch ( ClassCastException ex ) {
      if ( anObject == null ) {
        throw ex;
      }
      throw new ClassCastException(
          "The object to format is apparently not of the expected Java type: " +
              this.getAssociatedJavaClass().getName() +
              ". The object is indeed of type " +
              anObject.getClass().getName() + "." );
    }
  }

  private String format_core( Object anObject, ValueContextAbstract aContext ) {
    // step 1. custom configured converters
    Object convertedObject = this.getConvertedObject( aContext, anObject );

    // step 2. apply intrinsic conversion
    if ( convertedObject == null ) {
      // A null value, before or after conversion, formats as an empty string without calling
      // formatNotNull.
      return "";
    }
    return this.formatNotNull( convertedObject, aContext );
  }

  protected abstract String formatNotNull( Object convertedObject, ValueContextAbstract aContext );

  // Type which can be stored for the format
  public abstract Class < ? > getAssociatedTypeClass();

  // Java class used to convert format value
  public abstract Class < ? > getAssociatedJavaClass();

  private Object getConvertedObject( ValueContext aContext, Object anObject ) {
    if ( outputObjectConverter == null ) {
      return anObject;
    } else {
      return outputObjectConverter.convert( aContext, anObject );
    }
  }

  public abstract OFormat getFormatFromPolicy( FormattingPolicy aPolicy );

  public final InputStringConverter getInputStringConverter() {
    return inputStringConverter;
  }

  protected final OutputObjectConverter getObjectConverter() {
    return outputObjectConverter;
  }

  public boolean isBigDecimalFormat() {
    return false;
  }

  /**
   * True when the type's class is the associated type class or a subclass of it, e.g. a TypeDate
   * for ODateFormat.
   */
  public final boolean isCompatibleWithType( Type aType ) {
    return getAssociatedTypeClass().isAssignableFrom( aType.getClass() );
  }

  public boolean isGenericDateFormat() {
    return false;
  }

  public boolean isStringFormat() {
    return false;
  }

  public boolean isCollapseBeforeParse() {
    return true;
  }

  /**
   * Passing no node means only an exact OStringFormat maps empty input to "".
   */
  public final Object parse( String aString, RofContext aContext ) {
    return parse( aString, null, aContext );
  }

  public final Object parse( String aString, TNode aNodeOrNull, RofContext aContext ) {
    if ( !setupDone ) {
      throw new PreconditionFailure( "setup not done" );
    }

    String newString = null;
    if ( aString != null ) {
      newString = convertString( aNodeOrNull, aContext, aString );
    }

    // Null input and text that conversion reduces to empty both return "" or null here, never
    // reaching parseConvertedNotNull.
    if ( newString == null || newString.length() == 0 ) {
      if ( isVoidInputStringParsedToEmptyString( aNodeOrNull ) ) {
        return "";
      }
      return null;

    } else {
      return this.parseConvertedNotNull( aContext, newString );
    }
  }

  /**
   * Without a node, only the exact class OStringFormat, not a subclass, keeps empty input as "";
   * with a node, the node's distinguishNullFromEmptyString decides.
   */
  private final boolean isVoidInputStringParsedToEmptyString( TNode aNode ) {
    if ( aNode == null ) {
      return OStringFormat.class == this.getClass();
    }
    return aNode.distinguishNullFromEmptyString();
  }

  /**
   * A null array gives null; otherwise the list keeps one parsed entry per element in the same
   * order, and any failing element aborts the whole call.
   */
  public final List < Object > parseArray( String[] aStringArray, TNode aNodeOrNull, RofContext aContext ) throws ConversionException {
    if ( aStringArray == null ) {
      return null;
    }
    List < Object > result = new ArrayList < Object >( aStringArray.length );
    for ( int i = 0; i < aStringArray.length; i++ ) {
      result.add( this.parse( aStringArray[ i ], aNodeOrNull, aContext ) );
    }
    return result;
  }

  protected abstract Object parseConvertedNotNull( RofContext aContext, String aString );

  // This setup method *must* be re-entrant
  protected void setupBody( FormatCompiler aCompiler ) {
    // do nothing.
  }

  public final void setupFormat( FormatCompiler aCompiler ) {
    if ( setupDone ) {
      return;
    }
    // The flag is set before setupBody runs, so a re-entrant call returns at once; if setupBody or
    // a converter setup throws, the format still counts as compiled.
    setupDone = true;
    this.setupBody( aCompiler );
    if ( outputObjectConverter != null ) {
      outputObjectConverter.setup( aCompiler );
    }
    if ( inputStringConverter != null ) {
      inputStringConverter.setup( aCompiler );
    }
  }

  public String toDisplayString() {
    return "";
  }

  @Override
  public final String toStringForLog() {
    return toString();
  }

  /**
   * Lists both converter chains; toStringForLog returns the same text.
   */
  @Override
  public final String toString() {
    return new OToString( this )
        .appendKeyValue( "objectConverters", outputObjectConverter )
        .appendKeyValue( "stringConverters", inputStringConverter )
        .finish();
  }

  public final boolean isSetupDone() {
    return setupDone;
  }
}
