/*
 * Defines the text variant of the string type. It keeps string cloning, length and ordering from
 * TypeString but reports its own type name, text format, visitor case and label, and declares
 * itself not XS-defined.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;

/**
 * Cette classe represente le type de donnees osd:text, builtin de EBX.
 */
@EBXInternalAPI
public final class TypeText extends TypeString
{
  @Override
  public SchemaTypeName getXsTypeName()
  {
    return SchemaTypeName.OSD_TEXT;
  }

  @Override
  public OFormat getCoreFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    return formattingPolicy.getTextFormat();
  }

  @Override
  public final void accept(SimpleTypeVisitor visitor)
  {
    visitor.visitTypeXsText();
  }

  @Override
  public boolean isXSDefined()
  {
    return false;
  }

  /**
   * isSimpleType_String is still true through the final TypeString override, so this flag is what
   * separates text from plain strings.
   */
  @Override
  public boolean isSimpleType_Text()
  {
    return true;
  }

  @Override
  public UserMessage getUserLabel()
  {
    return CompilationMessages.get_Types_TypeText(Severity.INFO);
  }
}
