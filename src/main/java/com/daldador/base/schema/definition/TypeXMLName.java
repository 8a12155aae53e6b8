/*
 * Describes a string type limited to XML names. Each instance starts with a pattern facet taken
 * from a shared one, and the static check applies the same expression to a raw string.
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
 * Implementation of the XMLName type.
 */
@EBXInternalAPI
public final class TypeXMLName extends TypeString
  {
  public static final String XML_NAME_PATTERN = "[a-zA-Z_:][-a-zA-Z0-9:_.]*";

  private static final FacetPattern XML_NAME_FACET_PATTERN = FacetPattern.createFromStandardRegExp( XML_NAME_PATTERN , true );

  /** Checks is a string value match XML_NAME_PATTERN */
  public static boolean isValidXMLNameForString( String name )
    {
    if (name==null)
      {
      return true;
      }
    // The whole string must fit. "_a:b-1" passes, but "1ab" fails because the first character must
    // be a letter, underscore or colon; null is accepted above.
    return name.matches( XML_NAME_PATTERN );
    }

  public TypeXMLName()
    {
    addFacet( XML_NAME_FACET_PATTERN.cloneFacet() , null  );
    }

  public SchemaTypeName getXsTypeName()
    {
    return SchemaTypeName.XS_NAME;
    }

  @Override
  public OFormat getCoreFormatFromPolicy( FormattingPolicy formattingPolicy )
    {
    return formattingPolicy.getXmlNameFormat();
    }

  public boolean isXSDefined()
    {
    return true;
    }

  public boolean isXSRestriction()
    {
    // The constructor already adds one pattern facet, so only a facet added on top of it marks the
    // type as a restriction.
    if(getFacetsQuantity() > 1)
      {
      return true;
      }
     else
      {
      return false;
      }    
    }

  public UserMessage getUserLabel()
    {
    return CompilationMessages.get_Types_TypeXMLName( Severity.INFO );
    }

  public boolean isSimpleType_XMLName()
    {
    return true;
    }

  public void accept( SimpleTypeVisitor visitor )
    {
    visitor.visitTypeXMLName();
    }
  }
