package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.BasicAccessException;
import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.SchemaTypeName;

import java.util.Set;

/**
 * TypeReference est un specialisation de Type ne possedant que le nom de son type reference. Lors de
 * l'assemblage du schema la classe utilise <code>createAssembledType()</code> pour resoudre sa reference
 * TypeName vers le 'vrai' Type, defini soit dans le schema, soit dans un schema importe.<br>
 * 
 * Un TypeReference existe uniquement a la construction du schema. Seul un type assemble peut etre
 * setup: un TypeReference ne doit jamais l'etre.
 *
 */
public final class TypeReference extends Type
{
  /**
   * Only the name is held. It is resolved to a real Type during assembly.
   */
  private final TypeName typeReference;

  /**
   * Le TypeName designe la reference. Il sera resolu par <code>createAssembledType()</code>
   */

  protected TypeReference(TypeName aTypeName)
  {
    typeReference = aTypeName;
  }

  @Override
  public void accept(SchemaVisitor visitor)
  {
    visitor.visitTypeReference(this);
  }

  /**
   * Value operations are only valid on assembled types. A reference reaching here was never
   * substituted.
   */
  public Object cloneRecursivelyObject(Object aValue)
  {
    throw new ShouldNotBeCalledException("");
  }

  /**
   * Resout ce type reference. Si le nom est prefixe, le type est recherche dans le schema importe
   * correspondant au prefixe, sinon dans le schema courant. Le type cible est ensuite assemble, recoit le
   * nom d'element de cette reference ainsi que ses proprietes, puis est retourne pour se substituer a
   * cette reference.<br/>
   * Retourne <code>null</code> (apres ajout d'un message d'erreur le cas echeant) si la resolution echoue.
   */
  @Override
  protected Type createAssembledType(Schema aSchema, SchemaCompiler aCompiler,
      Set<Type> visitedNamedTypes)
  {
    Schema lookupSchema;
    TypeName lookupName;

    // A prefixed name is looked up in the imported schema bound to that prefix.
    if (!typeReference.isNoNamespaceDatatype())
    {
      final String prefix = typeReference.getPrefix();
      lookupSchema = aSchema.findImportedSchemaWithPrefix(prefix);
      if (lookupSchema == null)
      {
        // An unbound prefix is reported as an error, and null signals the failed resolution.
        aCompiler.addMessage(
            CompilationMessages.get_Schema_NamespacePrefixNotLinked(Severity.ERROR, aSchema, prefix));
        return null;
      }
      // dans le schema importe, le type est recherche par son nom non prefixe
      lookupName =
          TypeName.forName(typeReference.getNameWithoutPrefix());
    }
    else
    {
      lookupSchema = aSchema;
      // An unprefixed name is looked up as written in the current schema.
      lookupName = typeReference;
    }

    final Type actualType = lookupSchema.getTypeOrNull(lookupName);
    if (actualType == null)
    {
      // The message shows the name as written in the referencing schema, while the lookup used the
      // unprefixed name.
      aCompiler.addMessage(CompilationMessages.get_Schema_TypeNotFound(Severity.ERROR, lookupSchema,
          aSchema.getTypeNameWithPrefix(typeReference)));
      return null;
    }

    // Assembled against lookupSchema, so prefixes inside the target resolve through that schema's
    // imports. The same visitedNamedTypes set is passed down.
    final Type actualTypeAssembled =
        actualType.createAssembledType(lookupSchema, aCompiler, visitedNamedTypes);
    // A failed nested assembly propagates as null with no further message here.
    if (actualTypeAssembled == null)
    {
      return null;
    }
    // The element name of the reference replaces the target's, before its properties are copied.
    actualTypeAssembled.elementName = this.elementName;

    copyPropertiesToType(actualTypeAssembled, aCompiler);

    return actualTypeAssembled;
  }

  public Object createNewOccurrence()
  {
    throw new ShouldNotBeCalledException("");
  }

  /**
   * Compare les deux objets via l'egalite de la superclasse puis le nom du type reference.
   */
  @Override
  public boolean equals(Object x)
  {
    if (x == this)
      return true;
    if (!super.equals(x))
      return false;
    final TypeReference other = (TypeReference) x;
    if (!typeReference.equals(other.typeReference))
      return false;
    return true;
  }

  @Override
  public int hashCode()
  {
    // Only the referenced name is hashed. Equal references share that name, so this stays
    // consistent with equals.
    final int prime = 31;
    int result = 1;
    result = prime * result + ((typeReference == null) ? 0 : typeReference.hashCode());
    return result;
  }

  @Override
  public OFormat getCoreFormatFromPolicy(FormattingPolicy formattingPolicy)
  {
    throw new ShouldNotBeCalledException("");
  }

  @Override
  public Type getSubType(AspectKey key) throws BasicAccessException
  {
    throw new ShouldNotBeCalledException("");
  }

  /**
   * Fournit le nom du type reference.
   */
  public TypeName getTypeReference()
  {
    return typeReference;
  }

  @Override
  protected Class<?> getOccurrencesJavaClass()
  {
    throw new ShouldNotBeCalledException("");
  }

  @Override
  public boolean isReference()
  {
    return true;
  }

  @Override
  protected boolean isToBeClonedForAssembling()
  {
    return true;
  }

  @Override
  protected boolean isValueEqual(Object aFirstValue, Object aSecondValue)
  {
    throw new UnsupportedOperationException("This node is not of a simple type.");
  }

  @Override
  public boolean isXSDefined()
  {
    return false;
  }

  protected void mergeOccurrenceToParent(Object instanceOfThis, Object parentNodeToMerge)
  {
    throw new ShouldNotBeCalledException("");
  }

  /**
   * Apres assembling, les TypeReference ont ete substitues par leur Type correspondant. De facto cette
   * methode ne devrait jamais etre appelee.
   */
  @Override
  protected void setupInternal(TypeCompiler aCompiler)
  {
    throw new ShouldNotBeCalledException(
        "Any type reference should have been resolved by createAssembledType()");
  }

  /**
   * Remplit <i>oto</i> avec le detail de la classe de ce type.
   */
  @Override
  public void toStringDetail(OToString oto)
  {
    super.toStringDetail(oto);
    oto.appendKeyValue("type", typeReference.getName());
  }

  @Override
  public SchemaTypeName getXsTypeName()
  {
    throw new ShouldNotBeCalledException("");
  }

  public UserMessage getUserLabel()
  {
    return UserMessage.createInfo(toDisplayString());
  }

  @Override
  public boolean isValueStrictlyLessThan(Object aFirstValue, Object aSecondValue)
  {
    if (aFirstValue == null && aSecondValue == null)
      return false;
    if (aFirstValue == null)
      return true;
    if (aSecondValue == null)
      return false;
    // References are ordered by their string form. Null sorts first.
    return ((TypeReference) aFirstValue).toString().compareTo(((TypeReference) aSecondValue).toString()) < 0;
  }

  @Override
  public void addFacet(Facet facet, SchemaCompiler aCompiler)
  {
    // The facet is kept without validation, and the compiler is not used. Sorting after every
    // insertion keeps the facets ordered.
    facets.add(facet);
    facets.sortFacets();
  }
}
