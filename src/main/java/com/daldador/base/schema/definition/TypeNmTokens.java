package com.daldador.base.schema.definition;

import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;

/**
 * Cette classe represente le type de donnees xs:NMTOKENS de la norme XMLSchema. Dans EBX, ce type de donnees
 * est OBSOLETE. Les valeurs sont des chaines contraintes par un pattern (jetons separes par des espaces).
 */
@Deprecated
@EBXInternalAPI
public final class TypeNmTokens extends TypeString
{
  /**
   * Same characters as NmTokenPattern plus the space, which separates tokens. The empty string
   * also matches.
   */
  protected final static FacetPattern NmTokensPattern = FacetPattern.createFromStandardRegExp("[-a-zA-Z0-9:_. ]*", true);

  // ------------------------------------ CONSTRUCTEURS ---------------------------------------

  /**
   * Constructeur TypeNmTokens.
   */
  public TypeNmTokens()
  {
    // Ajout du pattern.
    addFacet(NmTokensPattern.cloneFacet(), null);
  }

  @Override
  public SchemaTypeName getXsTypeName()
  {
    // Reports xs:NMTOKENS, which TypeName.isObsolete flags as obsolete.
    return SchemaTypeName.XS_NMTOKENS;
  }

  @Override
  public OFormat getCoreFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    return formattingPolicy.getNmTokensFormat();
  }

  @Override
  public UserMessage getUserLabel()
  {
    return CompilationMessages.get_Types_TypeNmTokens(Severity.INFO);
  }

  /**
   * Its own visit method, so NMTOKENS is not handled as a plain xs:string.
   */
  @Override
  public void accept(SimpleTypeVisitor visitor)
  {
    visitor.visitTypeNmTokens();
  }
}
