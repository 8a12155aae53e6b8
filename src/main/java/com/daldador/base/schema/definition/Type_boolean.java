package com.daldador.base.schema.definition;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.text.DisplayCursor;
import com.daldador.base.text.DisplayCursorOnList_Boolean;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.MessageId;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.UserMessages;
import com.valbenia.schema.SchemaTypeName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *  Definition class for the XML "boolean" type
 */
@EBXInternalAPI
public final class Type_boolean extends SimpleType
  {
  /** Returns {@link SchemaTypeName#XS_BOOLEAN}. */
  @Override
  public SchemaTypeName getXsTypeName()
    {
    return SchemaTypeName.XS_BOOLEAN;
    }

  @Override
  public Object cloneRecursivelyObject( Object aValue )
    {
    return aValue; // boolean is immutable
    }

  @Override
  public OFormat getCoreFormatFromPolicy( FormattingPolicy formattingPolicy )
    {
    return formattingPolicy.getBooleanFormat();
    }

  @Override
  public Object getDefaultValueForPrimitiveSetter()
    {
    return Boolean.FALSE;
    }

  /**
   * TRUE is listed before FALSE, and the display cursor offers the values in this list order.
   */
  private final static List<Boolean> VALUES;
  static
    {
    List<Boolean> vals = new ArrayList<Boolean>();
    vals.add( Boolean.TRUE );
    vals.add( Boolean.FALSE );
    VALUES = Collections.unmodifiableList( vals );
    }

  @Override
  protected DisplayCursor<Boolean> getLayout_NewCursorDefault( OFormat aFormat , ValueContextAbstract aContext , DisplayPolicyImpl displayPolicy )
    {
    return new DisplayCursorOnList_Boolean( VALUES , aFormat , aContext , displayPolicy );
    }

  /**
   * This matches getDefaultValueForPrimitiveSetter, so a new value and a primitive default are
   * both false.
   */
  public Object getInitialValue()
    {
    return Boolean.valueOf( false );
    }

  @Override
  protected Class<Boolean> getOccurrencesJavaClass()
    {
    return Boolean.class;
    }

  @Override
  public boolean isSimpleType_Boolean()
    {
    return true;
    }
  
  @Override
  public void accept( SimpleTypeVisitor visitor )
    {
    visitor.visitTypeXsBoolean();
    }

  @Override
  public UserMessage getUserLabel()
    {
    return CompilationMessages.get_Types_Type_boolean( Severity.INFO );
    }

  @Override
  protected MessageId getConversionErrorMessageId()
    {
    return MessageId.forName( com.valbenia.i18n.UserMessages.get_Type_Boolean_Conversion(null).getInternalId() );
    }

  /**
  * If the value of the second parameter is true but the value of first is false or null, then: return true (because false&lt;true).
  * If the value of the first parameter is true but the value of second is false: with #isValueLessThan return false (because true>false),
  * with #isValueStrictlyLessThan return false.
  */
  @Override
  public boolean isValueStrictlyLessThan( Object aFirstValue , Object aSecondValue )
    {
    // Null sorts before any value, and two nulls are equal, so neither is strictly less.
    if (aFirstValue==null && aSecondValue==null) 
      { 
      return false; 
      }
    if (aFirstValue==null) 
      { 
      return true; 
      }
    if (aSecondValue==null) 
      { 
      return false; 
      }
    // The text forms are compared, and "false" sorts before "true", so false < true. Equal values
    // give 0 and so false.
    return ((Boolean)aFirstValue).toString().compareTo( ((Boolean)aSecondValue).toString() ) < 0;
    }

  }
