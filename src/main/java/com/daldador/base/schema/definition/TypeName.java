package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaClassUtils;
import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXPublicAddition;
import com.valbenia.i18n.CoreSchemasMessages;
import com.valbenia.schema.SchemaTypeName;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Cette classe represente le nom des types definis ou references dans les schemas.
 * 
 */
@EBXPublicAddition
public final class TypeName implements SchemaTypeName
{
  // ----------------------------------------- ATTRIBUTS --------------------------------------

  private final String name;

  /**
   * Not final: it is set after the instance is already shared through INSTANCES, so every holder
   * of this name sees the last type assigned.
   */
  private Type associatedType;

  // ----------------------------------------- VARIABLES --------------------------------------

  /**
   * Map qui sert a stocker les instances de TypeName deja definies. Les cles sont les noms
   * complets des types.
   */
  protected final static ConcurrentMap<String, TypeName> INSTANCES = new ConcurrentHashMap<String, TypeName>();

  // ----------------------------------- TypeName -> Types ------------------------------------

  /**
   * Prefixe ajoute au nom d'un enumeration pour reserver son nom au type nomenclature et eviter les collisions entre
   * toutes les nomenclatures et les autres types definis par l'utilisateur. D'ou l'obligation de reserver cet espace de
   * noms.
   */
  public static final String NomenclatureTypePrefix = "Nomenclature_";

  /**
   * Prefixe ajoute au nom d'une classe de nomenclature pour reserver son nom au type entity et eviter les collisions
   * entre toutes les nomenclatures et les autres types definis par l'utilisateur. D'ou l'obligation de reserver cet
   * espace de noms.
   */
  public static final String NomenclatureItemTypePrefix = "NomenclatureItem_";

  // ------------------------------------ CONSTRUCTEURS ---------------------------------------

  /**
   * Constructeur prive (construction uniquement par la classe).
   */
  private TypeName(String name)
  {
    this.name = name;
  }

  // --------------------------------- METHODES DE CLASSE -------------------------------------

  // ---------------------- MANIPULATION DES TypeName d'un nom de type ------------------------

  /**
   * Recherche et fournit l'instance du TypeName associe correspondant applique a la classe
   * specifiee en paramètre.
   */
  public static TypeName forClass(Class<?> aClass)
  {
    // The name is the class short name plus "Type", with no prefix. A class Foo gives "FooType",
    // which counts as a no-namespace name.
    return forName(JavaClassUtils.getShortName(aClass) + "Type");
  }

  /**
   * Recherche et fournit l'instance du TypeName associe correspondant au couple
   * (namespace, localName) specifie.
   */
  public static TypeName forNamespaceAndLocalName(String aNamespace, String aName)
  {
    // Only the OSD and XSD namespaces map to a prefix ("osd:", "xs:"). Any other namespace,
    // including null, throws.
    if (SchemaConstants.OSD_NAMESPACE.getURI().equals(aNamespace))
      return forName("osd:" + aName);
    else if (SchemaConstants.XSD_NAMESPACE.getURI().equals(aNamespace))
      return forName("xs:" + aName);
    else
      throw new IllegalStateException("The type name is not yet supported.");
  }

  /**
   * Recherche et fournit l'instance du TypeName associe correspondant au couple (namespacePrefix, aName) specifie.
   */
  public static TypeName forNamespacePrefixAndLocalName(String namespacePrefix, String name)
  {
    // Plain concatenation, so the caller supplies the colon. For example "xs:" and "string" give
    // "xs:string". Without the colon a different, unprefixed name is interned.
    return forName(namespacePrefix + name);
  }

  /**
   * Recherche et fournit l'instance du TypeName associe correspondant a la paire de valeurs (namespacePrefix, aName)
   * specifiees, et lui associe le type specifie.
   */
  public static TypeName forNamespacePrefixAndLocalName(String namespacePrefix, String name, Type associatedType)
  {
    TypeName typeName = forNamespacePrefixAndLocalName(namespacePrefix, name);
    // Replaces any type already associated with the shared instance for this name.
    typeName.setAssociatedType(associatedType);
    return typeName;
  }

  /**
   * Recherche et fournit l'instance du TypeName associe correspondant au nom complet specifie. Cree le type de nom s'il
   * n'existe pas déjà.
   */
  public static TypeName forName(String name)
  {
    // 1) verification que le nom n'existe pas deja
    final TypeName typeNameInMap = INSTANCES.get(name);
    // Fast path: an existing name returns its instance without allocating.
    if (null != typeNameInMap)
      return typeNameInMap;
    // 2) sinon, creation et ajout dans la map
    final TypeName typeName = new TypeName(name);
    // TypeName does not override equals, so equality is identity and needs one instance per name.
    // If another thread inserted first, its instance wins and the one built here is dropped.
    final TypeName newTypeNameInMap = INSTANCES.putIfAbsent(name, typeName);
    if (null != newTypeNameInMap)
      return newTypeNameInMap;
    return typeName;
  }

  /**
   * Recherche l'instance du TypeName associe correspondant au nom complet specifie.
   * Renvoie <code>null</code> si le type n'existe pas, cela signifie qu'actuellement il n'a pas encore ete defini
   * dans la map des TypeName.
   */
  public static TypeName getTypeName(String name)
  {
    // Never creates an instance. A name not yet passed to forName gives null.
    return INSTANCES.get(name);
  }

  /**
   * Recherche et fournit l'instance du TypeName associe correspondant au couple (chaine-prefixe, chaine-nom).
   * Renvoie <code>null</code> si le type n'existe pas, cela signifie qu'actuellement il n'a pas encore ete defini
   * dans la map des TypeName.
   */
  public static TypeName getTypeName(String namespacePrefix, String name)
  {
    return getTypeName(namespacePrefix + name);
  }

  /**
   * Fournit le TypeName relatif au nom du TypeEntity de nomenclature a partir du TypeName relatif au nom du TypeEnum de
   * nomenclature.
   */
  public static TypeName forNomenclature(SchemaTypeName aTypeName)
  {
    // The prefix is dropped before prefixing: "osd:Color" gives "Nomenclature_Color".
    return forName(TypeName.NomenclatureTypePrefix + aTypeName.getNameWithoutPrefix());
  }

  // ----------------------------------- GET & SET --------------------------------------

  /**
   * Fournit le nom de ce TypeName, prefixe inclus s'il y a lieu.
   */
  public String getName()
  {
    return name;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getNameWithoutPrefix()
  {
    String s = name;
    int columnIndex = s.indexOf(':');
    // Only a colon after the first character counts. "xs:string" gives "string", while ":x" is
    // kept whole.
    if (columnIndex > 0)
      s = s.substring(columnIndex + 1, s.length());
    return s;
  }

  /**
   * Fournit l'URI associe au namespace du type represente par ce TypeName, ou <code>null</code>
   * si le nom n'est pas qualifie.
   */
  public String getNamespaceString()
  {
    // Only the "osd:" and "xs:" prefixes have a URI. Unprefixed names and any other prefix both
    // give null.
    if (isOSDDatatype())
      return SchemaConstants.OSD_NAMESPACE.getURI();
    else if (isXSDBuiltInDatatype())
      return SchemaConstants.XSD_NAMESPACE.getURI();
    else if (isNoNamespaceDatatype())
      return null;
    else
      return null;
  }

  /**
   * Fournit le prefixe s'il y a lieu, ou <b>null</b> sinon.
   */
  public String getPrefix()
  {
    int columnIndex = name.indexOf(':');
    if (columnIndex < 0)
      return null;
    // "xs:string" gives "xs".
    return name.substring(0, columnIndex);
  }

  /**
   * Fournit la suffixe de ce type de nomenclature si celui-ci est bien prefixe par 'Nomenclature_'.
   */
  public String getNomenclatureTypeNameSuffix()
  {
    if (!isNomenclatureTypeName())
      return null;
    // "Nomenclature_Color" gives "Color".
    return name.substring(TypeName.NomenclatureTypePrefix.length());
  }

  /**
   * Determine si ce nom correspond a un nom non-prefixe.
   */
  @Override
  public boolean isNoNamespaceDatatype()
  {
    // A colon anywhere in the name makes it prefixed.
    return (name.indexOf(':') == -1);
  }

  /**
   * Determine si ce nom correspond a un type XS integre (a la norme XML Schema).
   */
  @Override
  public boolean isXSDBuiltInDatatype()
  {
    return (name.indexOf("xs:") == 0);
  }

  /**
   * Determine si ce nom correspond a un type EBX builtin defini par le produit.
   */
  @Override
  public boolean isOSDDatatype()
  {
    return (name.indexOf("osd:") == 0);
  }

  /**
   * Determine si ce nom fait reference a un type definit pour une nomenclature.
   *
   * @return <b>true</b> si ce nom fait explicitement reference a un type <b>TypeEnum</b> de nomenclature, <b>false</b> sinon.
   */
  public boolean isNomenclatureTypeName()
  {
    return (name.startsWith(TypeName.NomenclatureTypePrefix));
  }

  /**
   * Determine si le type pointe est obsolete.
   *
   * @return <b>true</b> si le type pointe est obsolete, <b>false</b> sinon.
   */
  public boolean isObsolete()
  {
    // Identity comparison, which relies on the constants being the interned instances.
    if (SchemaTypeName.XS_NMTOKEN.equals(this))
      return true; // TypeNmToken est obsolete
    if (SchemaTypeName.XS_NMTOKENS.equals(this))
      return true; // TypeNmTokens est obsolete

    return false;
  }

  protected Type getAssociatedType()
  {
    return associatedType;
  }

  private void setAssociatedType(Type associatedType)
  {
    this.associatedType = associatedType;
  }

  // ---------------------------------- AFFICHAGE ----------------------------------

  /**
   * {@inheritDoc}
   */
  @Override
  public String toString()
  {
    return new OToString(this).appendItem(name).finishWithHashCode();
  }

  @Override
  public UserMessage getBuiltInTypeLabel()
  {
    final Type associatedType = getAssociatedType();
    // A simple associated type supplies its own label first. The UDA names are checked only when
    // no simple type is associated; every other name gives null.
    if (associatedType != null && associatedType.isSimpleType())
      return ((SimpleType) associatedType).getUserLabel();

    if (equals(SchemaTypeName.OSD_UDA_CATALOG))
      return CoreSchemasMessages.get_UDACatalogDefinition_Label();
    if (equals(SchemaTypeName.OSD_UDA))
      return CoreSchemasMessages.get_UDAAttribute_Label();
    return null;
  }
}
