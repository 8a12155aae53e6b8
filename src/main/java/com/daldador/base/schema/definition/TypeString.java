package com.daldador.base.schema.definition;

import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;

/**
 * Cette classe represente le type de donnees xs:string de la norme XMLSchema.<br>
 * Les valeurs sont des instances de <code>String</code>.
 */
@EBXInternalAPI
public class TypeString extends SimpleType
{
  @Override
  public SchemaTypeName getXsTypeName()
  {
    return SchemaTypeName.XS_STRING;
  }

  /**
   * Final, so every string subtype shares values between the original and the clone.
   */
  @Override
  public final Object cloneRecursivelyObject(Object aValue)
  {
    // String is immutable, so the value itself is returned.
    return aValue;
  }

  @Override
  public OFormat getCoreFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    return formattingPolicy.getStringFormat();
  }

  @Override
  public final int getValueLength(Object aValue)
  {
    // The value must be a String: another class throws ClassCastException and null throws
    // NullPointerException. The length counts UTF-16 units.
    return ((String) aValue).length();
  }

  /**
   * Fournit la classe du type Ebx gere par ce type xs:string, c'est-a-dire la classe <code>String</code>.<br>
   */
  @Override
  protected final Class<String> getOccurrencesJavaClass()
  {
    return String.class;
  }

  /**
   * Final, so NMTOKEN, password and text types all report themselves as strings.
   */
  @Override
  public final boolean isSimpleType_String()
  {
    return true;
  }

  @Override
  public final boolean isValueStrictlyLessThan(Object aFirstValue, Object aSecondValue)
  {
    if (aFirstValue == null && aSecondValue == null)
      return false;
    if (aFirstValue == null)
      return true;
    if (aSecondValue == null)
      return false;
    // Case-sensitive UTF-16 order, so "B" sorts before "a". Null sorts first.
    return ((String) aFirstValue).compareTo((String) aSecondValue) < 0;
  }

  /**
   * Not final, so subtypes can route visitors to their own method.
   */
  @Override
  public void accept(SimpleTypeVisitor visitor)
  {
    visitor.visitTypeXsString();
  }

  @Override
  public UserMessage getUserLabel()
  {
    return CompilationMessages.get_Types_TypeString(Severity.INFO);
  }

}
