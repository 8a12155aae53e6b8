/*
 * Models a schema type that has named children. Ordinary sub-types are kept in insertion order and
 * looked up by aspect key. Metadata sub-types are routed into a separate metadata node, created on
 * first use inside a holder subtree. During schema assembly, addElement collects children;
 * createAssembledType then rebuilds them into a fresh copy and detects loops through references to
 * named types. setupInternal loads the Java class used for instances and then sets up every child,
 * metadata included, so isDisplayableBean gives a meaningful answer only after setup. Complex
 * values have no format and no value equality, and those calls throw.
 */
package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.OToString;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.misc.TextUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.instance.GenericComplexObject;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.schema.path.AspectPath;
import com.daldador.base.schema.path.BasicAccessException;
import com.daldador.base.text.FormattingPolicy;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.Severity;
import com.daldador.base.text.bean.DisplayableBean;
import com.daldador.core.session.UserSession_entryConfiguration;
import com.daldador.core.session.UserSession_urlConfiguration;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.metadata.MtdConstants;
import com.valbenia.ui.ManagerHomeSpec;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * A type that can have children (<literal>isComplexType()</literal> returns true). <br/>
 * It has a list of sub-types, each with a specific aspect key {@link AspectKey},
 * and an optional subtree of metadata sub-types.
 */
@EBXInternalAPI
public final class ComplexType
extends Type
{

  /**
   * The name of the default java class associated with this type.
   *
   */
  public static final String DEFAULT_CLASS_NAME = GenericComplexObject.class.getName();

  /**
   * Ordinary children in the order they were added; addElement_core keeps each aspect key to at
   * most one child.
   */
  protected List<Type> subTypes = new ArrayList<Type>();

  /**
   * Holder whose single child is the metadata node; stays null until a metadata sub-type is added.
   */
  private ComplexType metadataSubTree;

  /**
   * Node that receives the metadata sub-types, registered inside metadataSubTree under the
   * metadata key.
   */
  private ComplexType metadata;

  /**
   * Set only by setupInternal when the class loads; null before setup or when loading failed.
   */
  protected Class<?> _classToInstantiate;

  protected ComplexType()
  {
    super();
  }
  
  protected ComplexType(TypeName aTypeName)
  {
    super(aTypeName);
  }

  @Override
  public void accept(SchemaVisitor aVisitor)
  {
    aVisitor.visitComplexType(this);
  }

  // Schema assembly
  //

  @Override
  protected Type addElement(Type aNewSubType)
  {
    // Metadata sub-types never enter subTypes. They go to the metadata node, which is created the
    // first time one is needed.
    if(aNewSubType.isMetadataType())
    {
      if (this.metadata == null)
      {
        initMetadataType();
      }
      return this.metadata.addElement_core(aNewSubType);
    }
    return addElement_core(aNewSubType);
  }

  private void initMetadataType()
  {
    // Both the holder and the node are flagged as metadata. The node gets the metadata key so that
    // getSubType and the holder's own lookup can find it.
    this.metadataSubTree = new ComplexType();
    this.metadataSubTree.setTypeAsMetadata();
    this.metadata = new ComplexType();
    this.metadata.setTypeAsMetadata();
    this.metadata.setElementName(MtdConstants.METADATA_KEY);
    this.metadataSubTree.addElement_core(this.metadata);
  }

  private Type addElement_core(Type aNewSubType)
  {
    AspectKey key = aNewSubType.getElementName();
    // Duplicates are found by a linear scan, so adding n children costs O(n²) key comparisons. A
    // second child with the same key throws rather than replacing the first.
    if (containsSubType(key))
    {
      throw new SubTypeAlreadyExistsException(
        "Type ["
          + this
          + "] has already a subType defined at "
          + key);
    }

    aNewSubType.setElementName(key);
    subTypes.add(aNewSubType);
    return aNewSubType;
  }

  private boolean containsSubType(AspectKey aKey)
  {
    return getSubTypeOrNull(aKey) != null;
  }

  public Type getSubTypeOrNull(AspectKey aKey)
  throws BasicAccessException
  {
    // Linear search by key equality that returns the first match, or null when no child has the
    // key.
    List<Type> fastChildren = subTypes;
    for (
      Iterator<Type> ite = fastChildren.iterator();
      ite.hasNext();
      )
    {
      Type child = ite.next();

      if (aKey.equals(child.getElementName()))
      {
        return child;
      }
    }
    return null;
  }

  @Override
  public Type cloneTypeForHistoryView(SchemaCompiler aCompiler)
  {
    // The copy starts with no ordinary children. When metadata exists, the holder and the metadata
    // node are each cloned on their own.
    ComplexType copy = (ComplexType) super.cloneTypeForHistoryView(aCompiler);
    copy.subTypes = new ArrayList<Type>();

    if (metadataSubTree != null)
    {
      copy.metadataSubTree =
        (ComplexType)
          metadataSubTree.cloneTypeForHistoryView(aCompiler);

      copy.metadata =
        (ComplexType)
          metadata.cloneTypeForHistoryView(aCompiler);
    }
    return copy;
  }

  @Override
  protected Type createAssembledType(
    Schema aContextSchema,
    SchemaCompiler aCompiler,
    Set<Type> aVisitedNamedTypes)
  {
    // Create a new set of already visited types
    // so that aVisitedNamedTypes is checked only
    // against the children, not the siblings.
    Set<Type> visitedTypes = new HashSet<Type>();
    visitedTypes.addAll(aVisitedNamedTypes);
    int childrenSize = subTypes.size();
    List<Type> newSubTypesList = new ArrayList<Type>(childrenSize);
    for (int i = 0; i < childrenSize; i++)
    {
      Type child = subTypes.get(i);
      // Each child gets its own copy of the set, so siblings do not see each other's references.
      // For example, with children x and y both referencing B, x's set and y's set each gain B
      // separately, and no loop is reported.
      Set<Type> childVisitedTypes = new HashSet<Type>(visitedTypes);
      if (child.isReference())
      {
        // A reference child that is already on the path from the root closes a cycle, so an error
        // is recorded and the whole assembly returns null.
        if (aVisitedNamedTypes.contains(child))
        {
          aCompiler.addMessage(
            CompilationMessages.get_Schema_Type_Error_Loop(
              Severity.ERROR,
              toStringForLog(),
              child.toStringForLog()));
          return null;
        }
        childVisitedTypes.add(child);
      }
      Type newChild =
        child.createAssembledType(
          aContextSchema,
          aCompiler,
          childVisitedTypes);
      // A null from any child, such as a loop found deeper down, aborts this level as well, so the
      // failure propagates up to the root.
      if (newChild == null)
      {
        return null;
      }
      newSubTypesList.add(newChild);
    }
    // The result is a clone that carries the default value, with the newly assembled children in
    // place of the originals. The receiver's own children list is not modified here.
    ComplexType newType =
      (ComplexType) cloneTypeWithDefaultValue(aCompiler);
    newType.subTypes = newSubTypesList;
    return newType;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(Object x)
  {
    if (x == this)
    {
      return true;
    }
    // Equality and hashing add nothing beyond Type's own, so sub-types take no part in them.
    if (!super.equals(x))
    {
      return false;
    }
    return true;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int hashCode()
  {
    return super.hashCode();
  }

  @Override
  public OFormat getCoreFormatFromPolicy(FormattingPolicy aFormattingPolicy)
  {
    // A complex node has no single value to format, so asking for a format throws.
    throw new ShouldNotBeCalledException(
      "No format on complex type [" + this + "].");
  }

  public final boolean isDisplayableBean()
  {
    // Returns false before setup has loaded a class, or when loading failed.
    if (_classToInstantiate == null)
    {
      return false;
    }
    return DisplayableBean.class.isAssignableFrom(_classToInstantiate);
  }

  @Override
  public Type getSubType(AspectKey aKey)
  throws BasicAccessException
  {
    // The metadata key resolves directly to the metadata node when one exists; otherwise it is
    // looked up like any other key.
    if (MtdConstants.METADATA_KEY.equals(aKey) && metadata != null)
    {
      return metadata;
    }

    return getSubType(aKey, false);
  }

  protected Type getSubType(AspectKey aKey, boolean startsWithSlash)
  throws BasicAccessException
  {
    // Keys flagged as starting with a slash are resolved inside the metadata node, and they throw
    // when this type has no metadata.
    if (startsWithSlash)
    {
      if (metadata == null)
      {
        throw BasicAccessException.propertyNotDefinedOnType(aKey, this);
      }
      return metadata.getSubType(aKey);
    }

    Type child = getSubTypeOrNull(aKey);
    if (child == null)
    {
      // Unlike getSubTypeOrNull, a missing key throws here.
      throw BasicAccessException.propertyNotDefinedOnType(aKey, this);
    }
    return child;
  }

  public Type getSubTypeAtIndex(int aIndex)
  {
    // Indexes ordinary children only; an index out of range throws IndexOutOfBoundsException.
    return subTypes.get(aIndex);
  }

  @Override
  public List<Path> getSubTypePathList()
  {
    // The listing is depth-first. For a child a whose own list is [b], the result holds the path
    // for a and then a extended with b, before moving on to the next child.
    List<Path> result = new ArrayList<Path>();

    SubTypesIterator subTypesIte = getAspectsIterator();
    while (subTypesIte.hasNext())
    {
      subTypesIte.next();
      Type subType = subTypesIte.getCurrentSubType();
      List<Path> subTypePathList = subType.getSubTypePathList();

      result.add(AspectPath.forKey(subTypesIte.getCurrentAspectKey()));
      if (subTypePathList != null && subTypePathList.size() > 0)
      {
        Iterator<Path> iteSubPath = subTypePathList.iterator();
        while (iteSubPath.hasNext())
        {
          Path subPath = iteSubPath.next();
          result.add(AspectPath.forKey(subTypesIte.getCurrentAspectKey()).add(subPath));
        }
      }
    }

    return result;
  }

  @Override
  public int getSubTypesQuantity()
  {
    // Counts ordinary children only; metadata sub-types are not included.
    return subTypes.size();
  }

  @Override
  protected Class<?> getOccurrencesJavaClass()
  {
    return _classToInstantiate;
  }

  @Override
  public boolean isComplexType()
  {
    return true;
  }

  @Override
  protected boolean isValueEqual(Object aFirstValue, Object aSecondValue)
  {
    // Value comparison applies only to simple types.
    throw new UnsupportedOperationException("This node is not of a simple type.");
  }

  @Override
  protected boolean isToBeClonedForAssembling()
  {
    // Returns true as soon as any ordinary child needs cloning; a type with no children returns
    // false.
    Iterator<Type> ite = subTypes.iterator();
    while (ite.hasNext())
    {
      Type child = ite.next();
      if (child.isToBeClonedForAssembling())
      {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean isXSDefined()
  {
    return false;
  }

  public boolean isXSRestriction()
  {
    return true;
  }

  // Schema setup
  //

  @Override
  protected void setupInternal(TypeCompiler aCompiler)
  {
    super.setupInternal(aCompiler);

    // Without an explicit class, instances use the generic complex object class, resolved in the
    // compiling module.
    JavaBeanSpecification classToInstantiateSpec = getClassToInstantiate();
    if (classToInstantiateSpec == null)
      classToInstantiateSpec = new JavaBeanSpecification(DEFAULT_CLASS_NAME, aCompiler.getModule().getModuleName());

    Class<?> javaClass = classToInstantiateSpec.loadClass(aCompiler, null);
    // When the class cannot be loaded, setup stops here. The class stays null, and this call does
    // not set up the children.
    if (javaClass == null)
      return;

    this._classToInstantiate = javaClass;

    String className = classToInstantiateSpec.getBeanClassName();
    // Types backed by the two user session configuration classes register their compiled path on
    // the schema.
    if (UserSession_entryConfiguration.class.getName().equals(className))
    {
      getSchemaAsCompiled().setPathToUserSession_entryConfiguration(getCompiledTypePath());
    }

    if (UserSession_urlConfiguration.class.getName().equals(className))
    {
      getSchemaAsCompiled().setPathToUserSession_urlConfiguration(getCompiledTypePath());
    }
    // A default value on a complex type draws a warning, unless the schema is on the builder or
    // belongs to the manager home module or the portal module.
    if (defaultValue != null && !getSchemaAsCompiled().getSchemaName().isSchemaOnBuilder())
    {
      if (!ManagerHomeSpec.MODULE_NAME.equals(getSchemaAsCompiled().getModuleName())
              && !ModuleName.SDG_PORTAL_NAME.equals(getSchemaAsCompiled().getModuleName()))
      {
        aCompiler.addMessage(CompilationMessages.get_ComplexType_DefaultValue_NotSupported(Severity.WARNING, defaultValue));
      }
    }
    // Children are set up only after this type's class and registrations are in place.
    setupInternalChildren(aCompiler);
  }

  private void setupInternalChildren(TypeCompiler aCompiler)
  {
    SubTypesIterator iterator = getAspectsIterator();
    while (iterator.hasNext())
    {
      iterator.next();
      Type childType = iterator.getCurrentSubType();
      TypeCompiler childTypeCompiler = aCompiler.getChildCompiler(childType);
      childType.setupChild(this, childTypeCompiler);
    }
    
    // The holder's child, the metadata node, is set up with this type as its parent rather than
    // the holder.
    if(this.metadataSubTree != null)
    {
      SubTypesIterator iterator1 = this.metadataSubTree.getAspectsIterator();
      while (iterator1.hasNext())
      {
        iterator1.next();
        Type childType = iterator1.getCurrentSubType();
        TypeCompiler childTypeCompiler = aCompiler.getChildCompiler(childType);
        childType.setupChild(this, childTypeCompiler);
      }
    }
  }

  @Override
  public void toStringDetail(OToString aResult)
  {
    super.toStringDetail(aResult);
  }

  @Override
  public String toString()
  {
    // Example: a type with children x and y prints its base text, then a line with a tab and "0.
    // x", then a line with a tab and "1. y".
    StringBuilder sb = new StringBuilder(super.toString());
    int childIndex = 0;
    SubTypesIterator iterator = getAspectsIterator();
    while (iterator.hasNext())
    {
      iterator.next();
      Type childType = iterator.getCurrentSubType();
      sb.append(TextUtils.LINE_SEPARATOR);
      sb.append("\t");
      sb.append(childIndex++);
      sb.append(". ");
      sb.append(childType.getElementName().format());
    }
    return sb.toString();
  }

  @Override
  public SchemaTypeName getXsTypeName()
  {
    return getTypeName();
  }

  @Override
  public boolean isValueStrictlyLessThan(Object aFirstValue, Object aSecondValue)
  {
    // Nulls sort first: null is less than any non-null value, and two nulls are not strictly less.
    // Other values are ordered by comparing their toString texts, and each must be a ComplexType
    // or the cast fails.
    if (aFirstValue == null && aSecondValue == null)
    {
      return false;
    }
    if (aFirstValue == null)
    {
      return true;
    }
    if (aSecondValue == null)
    {
      return false;
    }
    int val =
      ((ComplexType) aFirstValue).toString().compareTo(
        (((ComplexType) aSecondValue).toString()));
    return val < 0;
  }

  /**
   * Returns the subtree containing the metadata
   * 
   * @return the tree of metadata
   */
  protected final ComplexType getMetadata()
  {
    // Returns the holder, not the metadata node itself; the result is null while no metadata
    // sub-type has been added.
    return this.metadataSubTree;
  }

}
