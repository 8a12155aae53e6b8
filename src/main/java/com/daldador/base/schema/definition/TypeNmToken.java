package com.daldador.base.schema.definition;

import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;

/**
 * Cette classe represente le type de donnees xs:NMTOKEN de la norme XMLSchema. Dans EBX, ce type de donnees
 * est OBSOLETE. Les valeurs sont des chaines contraintes par un pattern.
 */
@Deprecated
@EBXInternalAPI
public final class TypeNmToken extends TypeString
{
  /**
   * Pattern statique partage entre les TypeNmToken, clone par chaque instance.
   */
  protected final static FacetPattern NmTokenPattern = FacetPattern.createFromStandardRegExp("[-a-zA-Z0-9:_.]*", true);

  // ------------------------------------ CONSTRUCTEURS ---------------------------------------

  /**
   * Constructeur TypeNmToken.
   */
  public TypeNmToken()
  {
    // Ajout du pattern.
    addFacet(NmTokenPattern.cloneFacet(), null);
  }

  // ----------------------------------- GET & SET --------------------------------------

  @Override
  public SchemaTypeName getXsTypeName()
  {
    // Reports xs:NMTOKEN, which TypeName.isObsolete flags as obsolete.
    return SchemaTypeName.XS_NMTOKEN;
  }

  /**
   * Uses the NMTOKEN format rather than the plain string format inherited from TypeString.
   */
  @Override
  public OFormat getCoreFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    return formattingPolicy.getNmTokenFormat();
  }

  // ----------------------------------- INTERROGATION --------------------------------------

  @Override
  public UserMessage getUserLabel()
  {
    return CompilationMessages.get_Types_TypeNmToken(Severity.INFO);
  }

  /**
   * Overrides the inherited visitTypeXsString so that visitors can tell NMTOKEN values apart from
   * plain strings.
   */
  @Override
  public void accept(SimpleTypeVisitor visitor)
  {
    visitor.visitTypeNmToken();
  }
}
