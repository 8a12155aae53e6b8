/*
 * Defines the simple type for resource values, whose occurrences are OResource instances. Whether
 * the type is external is read from its resource facet, and a missing facet means not external.
 * Values are cloned by returning the same reference, ordered by their string forms, formatted
 * through the policy's resource format, and conversion errors use the tagged file conversion
 * message id.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.repository.OResource;
import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.MessageId;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.UserMessages;
import com.valbenia.schema.SchemaTypeName;

/**
 * @hidden
 * Cette classe represente le type de donnees osd:resource, builtin EBX. Ce type represente les donnees associees a une
 * ressource.
 */
@EBXInternalAPI
public final class TypeOResource extends SimpleType
{

  @Override
  public SchemaTypeName getXsTypeName()
  {
    return SchemaTypeName.OSD_RESOURCE;
  }

  @Override
  public boolean isSimpleType_ResourceExternal()
  {
    // Without a resource facet there is no resource type to inspect, so the method answers false
    // instead of failing.
    FacetOResource facetResource = getFacetOResource();
    if (facetResource == null)
      return false;
    // The type is external exactly when the facet's resource type reports itself as not internal.
    return !facetResource.getResourceType().isInternal();
  }

  @Override
  public Object cloneRecursivelyObject(Object aValue)
  {
    // This is not a deep clone: the instance of OResource is not cloned.
    return aValue;
  }

  @Override
  public boolean equals(Object x)
  {
    if (x == this)
      return true;
    // No field is added here, so equality is entirely the superclass equality.
    if (!super.equals(x))
      return false;
    return true;
  }

  @Override
  public OFormat getCoreFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    return formattingPolicy.getResourceFormat();
  }

  /**
   * Reference a une ressource.
   */
  @Override
  protected Class<OResource> getOccurrencesJavaClass()
  {
    return OResource.class;
  }

  @Override
  public boolean isXSDefined()
  {
    return false;
  }

  @Override
  public void accept(SimpleTypeVisitor visitor)
  {
    visitor.visitTypeOResource();
  }

  @Override
  public UserMessage getUserLabel()
  {
    return CompilationMessages.get_Types_TypeOResource(Severity.INFO);
  }

  @Override
  protected MessageId getConversionErrorMessageId()
  {
    return MessageId.forName(UserMessages.get_Type_TaggedFile_Conversion(null).getInternalId());
  }

  @Override
  public boolean isValueStrictlyLessThan(Object aFirstValue, Object aSecondValue)
  {
    // Nulls sort first: two nulls are not strictly ordered, a null first value is less, and a null
    // second value never is.
    if (aFirstValue == null && aSecondValue == null)
      return false;
    if (aFirstValue == null)
      return true;
    if (aSecondValue == null)
      return false;

    // Ordering is lexicographic on the toString forms, so it follows how OResource renders itself;
    // for example, a rendering of "a/x" is less than "b/y".
    final int val =
        ((OResource) aFirstValue).toString().compareTo(((OResource) aSecondValue).toString());

    return val < 0;
  }

}
