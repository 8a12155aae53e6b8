package com.valbenia.ui.dynamictyping;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.definition.ComplexType;
import com.daldador.base.schema.definition.Facet;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TypeFacade;
import com.daldador.base.schema.path.AspectKey;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.cce.validation.constraint.RtcFacetBridge;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.info.SchemaFacet;

/**
 * Helper class to build data model to a bean.
 * 
 * 
 * @see TypedObject#buildDataModel(DataModelBuilder)
 * 
 */
@EBXInternalAPI
public final class DataModelBuilder
{

  /**
   * The facade is the type being built. Parent is null only for a builder made with the public
   * constructor, and it is used to build the schema path.
   */
  private final TypeFacade          facade;
  private final SchemaCompiler      compiler;
  private final AspectKey           step;
  private final DataModelBuilder    parent;

  /**
   * Creates a new instance of DataModelBuilder
   * 
   * @param facade
   *          A TypeFacade object
   * @param compiler
   *          A SchemaCompiler object
   */
  public DataModelBuilder(TypeFacade facade, SchemaCompiler compiler)
  {
    // A root builder has no parent, so getPathInSchema starts from Path.ROOT.
    this(null, facade, compiler);
  }

  /**
   * Creates a new instance of DataModelBuilder
   * 
   * @param parent
   *          A DataModelBuilder object
   * @param facade
   *          A TypeFacade object
   * @param compiler
   *          A SchemaCompiler object
   */
  protected DataModelBuilder(
    DataModelBuilder parent,
    TypeFacade facade,
    SchemaCompiler compiler)
  {
    this.parent = parent;
    this.facade = facade;
    this.compiler = compiler;
    // The step is read from the facade once, here. Later changes to the facade's current step do
    // not change the path this builder reports.
    this.step = facade.getCurrentStep();
  }

  /**
   * Creates a child element of a complex data model
   * 
   * @param aStep
   *          , the name of the element
   * @param aTypeName
   *          , the name of the type
   * @param rootType
   *          , the root type (can be null)
   * @return a DataModelBuilder pointing to child element.
   */
  public DataModelBuilder createElement(
    Step aStep, SchemaTypeName aTypeName, ComplexType rootType)
  {
    // The subtype has to exist before its facade is requested on the next line.
    this.facade.createSubType(aStep, aTypeName);
    TypeFacade subTypeFacade = this.facade.createSubTypeFacade(aStep);

    // The root type goes on this builder's facade, not on the child's, and only after the child
    // exists. Per the parameter doc it may be null.
    this.facade.setRootTypeFromChild(rootType);
    return new DataModelBuilder(this, subTypeFacade, this.compiler);
  }

  /**
   * Creates a child element of a complex data model
   * 
   * @return a DataModelBuilder pointing to child element.
   */
  public DataModelBuilder createElement(Step aStep, SchemaTypeName aTypeName)
  {
    this.facade.createSubType(aStep, aTypeName);
    TypeFacade subTypeFacade = this.facade.createSubTypeFacade(aStep);
    return new DataModelBuilder(this, subTypeFacade, this.compiler);
  }

  /**
   * Creates a child element of a complex data model
   * 
   * @return a DataModelBuilder pointing to child element.
   */
  public DataModelBuilder createComplexElement(Step aStep)
  {
    // A complex element takes no type name and uses the complex subtype calls, so it cannot share
    // code with the overloads above.
    this.facade.createComplexSubType(aStep);
    TypeFacade subTypeFacade = this.facade.createComplexSubTypeFacade(aStep);
    return new DataModelBuilder(this, subTypeFacade, this.compiler);
  }

  /**
   * Sets a UI bean for the element or attribute
   * 
   * @param aUibean
   *          The UI bean for this element or attribute
   */
  public void setUIBean(JavaBeanSpecification aUibean)
  {
    this.facade.setUIBean(aUibean);
  }

  /**
   * Sets a UI bean for the element or attribute
   * 
   * @param aUIBeanClassName
   *          The UIBean class name
   */
  public void setUIBean(String aUIBeanClassName)
  {
    this.facade.setUIBean(aUIBeanClassName);
  }

  /**
   * Sets a class to instantiate for the element or attribute
   * 
   * @param aClass
   *          The Bean class
   */
  public void setClassToInstantiate(Class<?> aClass)
  {
    this.facade.setClassToInstantiate(aClass);
  }

  /**
   * Sets the class to instantiate for the element or attribute
   * 
   * @param aClassName
   *          The class name
   */
  public void setClassToInstantiate(String aClassName)
  {
    this.facade.setClassToInstantiate(aClassName);
  }

  /**
   * Sets the label of the element or attribute
   * 
   * @param aMessage
   *          The label
   */
  public void setLabel(UserMessage aMessage)
  {
    this.facade.setLabel(aMessage);
  }

  /**
   * Sets the description of the datamodel
   * 
   * @param aMessage
   *          The description
   */
  public void setDescription(UserMessage aMessage)
  {
    this.facade.setDescription(aMessage);
  }

  /**
   * Sets the min occurences
   * 
   * @param minOccurs
   *          The min occurences
   */
  public void setMinOccurs(int minOccurs)
  {
    this.facade.setMinOccurs(minOccurs);
  }

  /**
   * Sets the max occurences
   * 
   * @param maxOccurs
   *          The max occurences
   */
  public void setMaxOccurs(int maxOccurs)
  {
    this.facade.setMaxOccurs(maxOccurs);
  }

  /**
   * Sets the max occurences to unbounded
   */
  public final void setMaxOccursAsUnbounded()
  {
    this.facade.setMaxOccursAsUnbounded();
  }

  /**
   * Adds a constraint of type enumeration to the specified value and label list.
   * 
   * @param values
   *          The values
   * @param labels
   *          The labels
   */
  public void addFacetEnumerationWithLabels(Object[] values, UserMessage[] labels)
  {
    this.facade.addFacetOnNomenclature(values, labels);
  }

  /**
   * Adds the specified {@link SchemaFacet Facet}.
   * 
   * @param aFacet
   *          The facet to add
   */
  public void addFacet(SchemaFacet aFacet)
  {
    // A public SchemaFacet goes through RtcFacetBridge into a facet definition before it is added.
    // Internal facets use the overload below.
    this.facade.addFacet(RtcFacetBridge.getFacetDefinition(aFacet));
  }

  /**
   * Adds the specified {@link Facet Facet}. Meant to be used by UI package to handle internal
   * constraints for custom UI beans.
   * 
   * @param aFacet
   *          The facet to add
   */
  public void addFacet(Facet aFacet)
  {
    this.facade.addFacet(aFacet);
  }

  /**
   * Set the check null input property.
   */
  public void setCheckNullInput()
  {
    // This only ever sets the flag to true. The builder offers no way to clear it.
    this.facade.setCheckNullInput(true);
  }

  /**
   * Returns the Java builder compiler
   * 
   * @return the Java bean compiler.
   */
  public SchemaCompiler getCompiler()
  {
    return this.compiler;
  }

  /**
   * Returns the module name managed by this builder
   * 
   * @return the Module name.
   */
  public ModuleName getModuleName()
  {
    return this.facade.getSchema().getModuleName();
  }

  /**
   * Returns the root type
   * 
   * @return the root type.
   */
  public ComplexType getRootType()
  {
    return this.facade.getRootType();
  }

  /**
   * Gets the TypeFacade.
   * 
   * @return a TypeFacade object
   */
  public TypeFacade getFacade()
  {
    return this.facade;
  }

  /**
   * Gets the path in schema of this builder.
   */
  public Path getPathInSchema()
  {
    // The path is built by walking up the parents, so the recursion is as deep as the nesting. For
    // example, a root builder with step a and a child with step b give /a/b.
    Path parentPath = this.parent == null ? Path.ROOT : this.parent.getPathInSchema();
    return parentPath.add(this.step);
  }

}
