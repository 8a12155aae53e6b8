package com.daldador.base.schema.definition;

import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;

/**
 * Cette classe represente le type de donnees osd:password, builtin EBX.
 * <br>
 * Le type osd:password est un TypeString dont la valeur est chiffree.
 */
@EBXInternalAPI
public final class TypePassword extends TypeString
{
  @Override
  public SchemaTypeName getXsTypeName()
  {
    return SchemaTypeName.OSD_PASSWORD;
  }

  @Override
  public OFormat getCoreFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    return formattingPolicy.getPasswordFormat();
  }

  /**
   * osd:password is an EBX builtin, not an XML Schema type.
   */
  @Override
  public boolean isXSDefined()
  {
    return false;
  }

  /**
   * Marks osd:password values as encrypted, while all string behaviour comes from TypeString.
   */
  @Override
  public boolean isEncrypted()
  {
    return true;
  }

  @Override
  public UserMessage getUserLabel()
  {
    return CompilationMessages.get_Types_TypePassword(Severity.INFO);
  }
}
