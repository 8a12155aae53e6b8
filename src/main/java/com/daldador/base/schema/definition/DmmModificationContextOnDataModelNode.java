/*
 * Applies a data model modifier's changes to one node of a schema being compiled, routing
 * constraints, triggers, table filters, uniqueness rules, facet table references and new children
 * to the TypeFacade held for that node. A child field is added in two steps. createField records
 * only a name and a type. addChild then checks that the node can hold children, resolves and
 * assembles the type against the current schema, and creates the sub-type before the field builds
 * itself on the returned facade. Groups follow the same pattern through createGroup and addChild.
 * When logging is enabled for the module, each addition is reported as an info message on the
 * node's compiled path.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.Severity;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.cce.cache.table.CfTableFunction;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.BranchKey;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintOnTable;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.dynamic.BeanFacetTableRef;
import com.valbenia.schema.dynamic.internal.BeanElementBridge;
import com.valbenia.schema.extensions.UDACatalogDefinition;
import com.valbenia.schema.modifier.DataModelField;
import com.valbenia.schema.modifier.DataModelGroup;
import com.valbenia.schema.modifier.ModificationContextOnDataModelNode;
import com.valbenia.schema.trigger.InstanceTrigger;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.ui.UITableFilter;

import java.util.HashSet;

public final class DmmModificationContextOnDataModelNode extends DmmModificationContext_abstract implements ModificationContextOnDataModelNode {
  /**
   * Facade over the node being modified; each addition is delegated to it, and getNodePath reads
   * the node's compiled path from its current type.
   */
  private final TypeFacade currentTypeFacade;

  DmmModificationContextOnDataModelNode(TypeFacade aType, ModuleName aModuleName,
      SchemaCompiler aCompiler) {
    super(aModuleName, aCompiler);
    this.currentTypeFacade = aType;
  }

  /**
   * Each add method below delegates to the facade before checking the log flag, so the change is
   * recorded even with logging off; the message names the added object's class and the
   * contributing module.
   */
  public void addConstraint(Constraint<?> aConstraint) {
    this.currentTypeFacade.addConstraint(aConstraint);
    if (this.isLogEnabled()) {
      this.addMessageForNode(this.getNodePath(),
          CompilationMessages.get_Schema_Addon_Add_Constraint(Severity.INFO,
              aConstraint.getClass().getName(), this.getModuleName()));
    }
  }

  public void addConstraintOnTable(ConstraintOnTable aConstraintOnTable) {
    this.currentTypeFacade.addConstraintOnTable(aConstraintOnTable);
    if (this.isLogEnabled()) {
      this.addMessageForNode(this.getNodePath(),
          CompilationMessages.get_Schema_Addon_Add_ConstraintOnTable(Severity.INFO,
              aConstraintOnTable.getClass().getName(), this.getModuleName()));
    }
  }

  public void addTableTrigger(TableTrigger aTrigger) {
    this.currentTypeFacade.addTableTrigger(aTrigger);
    if (this.isLogEnabled()) {
      this.addMessageForNode(this.getNodePath(),
          CompilationMessages.get_Schema_Addon_Add_TableTrigger(Severity.INFO,
              aTrigger.getClass().getName(), this.getModuleName()));
    }
  }

  public void addInstanceTrigger(InstanceTrigger aTrigger) {
    this.currentTypeFacade.addInstanceTrigger(aTrigger);
    if (this.isLogEnabled()) {
      this.addMessageForNode(this.getNodePath(),
          CompilationMessages.get_Schema_Addon_Add_InstanceTrigger(Severity.INFO,
              aTrigger.getClass().getName(), this.getModuleName()));
    }
  }

  public void addUITableFilter(UITableFilter aTableFilter) {
    this.currentTypeFacade.addUITableFilter(aTableFilter);
    if (this.isLogEnabled()) {
      this.addMessageForNode(this.getNodePath(),
          CompilationMessages.get_Schema_Addon_Add_UiTableFilter(Severity.INFO,
              aTableFilter.getClass().getName(), this.getModuleName()));
    }
  }

  /**
   * Mandatory maps to minOccurs 1 and optional to 0; isList sets maxOccurs to unbounded, otherwise
   * maxOccurs is left as created. Example: isMandatory=false and isList=true give a field with 0
   * to unbounded occurrences.
   */
  public void addChild(Step aChildStep, SchemaTypeName aTypeName, boolean isMandatory,
      boolean isList) {
    DataModelField newElement = this.createField(aChildStep, aTypeName);
    if (isMandatory) {
      newElement.setMinOccurs(1);
    } else {
      newElement.setMinOccurs(0);
    }

    if (isList) {
      newElement.setMaxOccursAsUnbounded();
    }

    this.addChild(newElement);
    // This message is logged whether or not the delegated call created the field;
    // addChild(DataModelField) also logs the node itself when it succeeds.
    if (this.isLogEnabled()) {
      this.addMessageForNode(this.getNodePath(), CompilationMessages.get_Schema_Addon_Add_Node(
          Severity.INFO, aChildStep.format(), this.getModuleName()));
    }

  }

  /**
   * Creates the child sub-type under this node. It returns null after recording a compilation
   * error when the type is unsupported. It throws for a missing name or type, a node using a
   * reusable type, a non-complex node, a named type absent from the data model, or a duplicate
   * child name.
   */
  private TypeFacade createChildField(Step aChildStep, SchemaTypeName aTypeName) {
    if (aChildStep == null) {
      throw new IllegalArgumentException("Child name must be specified.");
    } else if (aTypeName == null) {
      throw new IllegalArgumentException("A type name must be specified.");
    } else {
      Type currentType = this.currentTypeFacade.currentType;
      // A node typed by a reusable type cannot take children, and neither can a simple field; both
      // checks run before any type is resolved.
      if (currentType.isReference()) {
        throw new IllegalStateException(
            "Cannot add a child node on node '" + currentType.getCompiledTypePath().format()
                + "' since it uses a reusable type.");
      } else if (!currentType.isComplexType()) {
        throw new IllegalStateException("Cannot add a child node on node '"
            + currentType.getCompiledTypePath().format() + "' since it is a field.");
      } else {
        Schema currentSchema = this.currentTypeFacade.getSchema();
        ComplexType currentComplexType = (ComplexType) currentType;

        Type reference;
        try {
          reference = this.createType(aTypeName);
        } catch (UnsupportedTypeException e) {
          currentSchema.getSchemaCompiler()
              .addSpecificCompilationError("Type '"
                  + currentSchema.getTypeNameWithPrefix(e.getTypeName())
                  + "' is not supported by "
                  + _ProductInfo.getProductName(For.LOG) + ".");
          return null;
        }

        Type actualTypeAssembled = reference.createAssembledType(currentSchema,
            currentSchema.getSchemaCompiler(), new HashSet<>());
        // A null assembled type means the named type is not defined in the data model being
        // compiled.
        if (actualTypeAssembled == null) {
          throw new InvalidSchemaException(
              "Cannot add child '" + currentType.getCompiledTypePath().add(aChildStep).format()
                  + "' node since type '" + aTypeName.getNameWithoutPrefix()
                  + "' does not exist in data model.");
        } else {
          // A new facade on the same schema and node is used instead of currentTypeFacade, and
          // setRootTypeFromChild is applied to it before the sub-type is created.
          TypeFacade facade = new TypeFacade(this.currentTypeFacade.getSchema(),
              this.currentTypeFacade.currentType);
          facade.setRootTypeFromChild(currentComplexType);
          try {
            // The assembled type is flagged as added by a modifier before it is attached as the
            // child.
            actualTypeAssembled.setTypeAsAddedByDataModelModifier();
            facade.createSubType(aChildStep, actualTypeAssembled);
            return facade;
          } catch (SubTypeAlreadyExistsException ex) {
            throw new IllegalStateException("A child node with name '" + aChildStep.format() + "' already exists.",
                ex);
          }
        }
      }
    }
  }

  // Built-in types come from the dictionary; any other name becomes a reference to a named type.
  private Type createType(SchemaTypeName aTypeName) throws UnsupportedTypeException {
    Type reference = SchemaDictionnary.SINGLETON.createType((TypeName) aTypeName);
    return reference != null ? reference : new TypeReference((TypeName) aTypeName);
  }

  public Path getNodePath() {
    return this.currentTypeFacade.currentType.getCompiledTypePath();
  }

  /**
   * A virtual schema name is swapped for its persistent name, so callers get the location of the
   * stored data model.
   */
  public SchemaLocation getDataModel() {
    SchemaName schemaName = this.currentTypeFacade.getSchema().getSchemaName();
    if (schemaName.isVirtual()) {
      return schemaName.getPersistentSchemaNameInCaseOfVirtualName();
    }
    return schemaName;
  }

  /**
   * Only the name is checked here; a null type name is accepted and is rejected later by
   * createChildField when the field is added.
   */
  public DataModelField createField(Step aName, SchemaTypeName aTypeName) {
    if (aName == null) {
      throw new IllegalArgumentException("A name must be specified.");
    } else {
      return new DmmDataModelField(aName, aTypeName, this.getModuleName());
    }
  }

  public DataModelGroup createGroup(Step aName) {
    if (aName == null) {
      throw new IllegalArgumentException("A name must be specified.");
    } else {
      return new DmmDataModelGroup(aName, this.getModuleName());
    }
  }

  /**
   * The group must be a DmmDataModelGroup, as the casts below require; another DataModelGroup
   * implementation causes a ClassCastException.
   */
  public void addChild(DataModelGroup aChildGroup, boolean isMetadataGroup) {
    if (aChildGroup == null) {
      throw new IllegalArgumentException("An group must be specified");
    }
    Step childName = ((DmmDataModelGroup) aChildGroup).getName();
    if (childName == null) {
      throw new IllegalArgumentException("Child name must be specified.");
    }

    Type currentType = this.currentTypeFacade.currentType;

    if (!currentType.isComplexType()) {
      throw new IllegalStateException("Cannot add a child node on node '"
          + currentType.getCompiledTypePath().format() + "' since it is a field.");
    }

    ComplexType currentComplexType = (ComplexType) currentType;

    TypeFacade facade = new TypeFacade(this.currentTypeFacade.getSchema(),
        this.currentTypeFacade.currentType);
    facade.setRootTypeFromChild(currentComplexType);
    // childFacade is assigned only inside the try, so the group builds its own children on it only
    // after the complex sub-type exists; a name already in use stops both steps with
    // IllegalStateException.
    TypeFacade childFacade;
    try {
      facade.createComplexSubType(childName, isMetadataGroup);
      childFacade = facade.createComplexSubTypeFacade(childName, isMetadataGroup);
    } catch (SubTypeAlreadyExistsException ex) {
      throw new IllegalStateException("A child node with name '" + childName.format() + "' already exists.",
          ex);
    }

    ((DmmDataModelGroup) aChildGroup).build(childFacade);
  }

  /**
   * Groups added through this overload are always regular groups, never metadata groups.
   */
  public void addChild(DataModelGroup aChildGroup) {
    this.addChild(aChildGroup, false);
  }

  /**
   * The element must be a DmmDataModelField, normally one obtained from createField.
   */
  public void addChild(DataModelField aChildElement) {
    if (aChildElement == null) {
      throw new IllegalArgumentException("An element must be specified");
    } else {
      SchemaTypeName typeName = ((DmmDataModelField) aChildElement).getTypeName();
      Step childName = ((DmmDataModelField) aChildElement).getName();
      TypeFacade child = this.createChildField(childName, typeName);
      // Null means an unsupported type was already reported as a compilation error, so the field
      // is skipped and nothing is logged.
      if (child == null) {
        return;
      }
      ((DmmDataModelField) aChildElement).build(child);
      if (this.isLogEnabled()) {
        this.addMessageForNode(this.getNodePath(), CompilationMessages
            .get_Schema_Addon_Add_Node(Severity.INFO, childName.format(), this.getModuleName()));
      }

    }
  }

  /**
   * Only a null array is rejected; the individual paths go to the facade unchecked, and unlike the
   * other add methods nothing is logged.
   */
  public void addUniquenessConstraint(Path... uniqueFields) {
    if (uniqueFields == null) {
      throw new IllegalArgumentException("Some paths must be specified");
    } else {
      this.currentTypeFacade.setNodesAsUnique(uniqueFields);
    }
  }

  /**
   * Both creating and attaching facet table references are delegated to BeanElementBridge;
   * addFacetTableRef attaches the reference to this node's facade.
   */
  public BeanFacetTableRef createFacetTableRef(Path aTablePath,
      AdaptationReference aDatasetOrNull, BranchKey aDataspaceOrNull) {
    return BeanElementBridge.createFacetTableRef(aTablePath, aDatasetOrNull, aDataspaceOrNull);
  }

  @Override
  public void addFacetTableRef(BeanFacetTableRef aTableRef) {
    if (aTableRef == null) {
      throw new IllegalArgumentException("A table reference must be specified.");
    }
    BeanElementBridge.addFacetTableRef(this.currentTypeFacade, aTableRef);
  }

  public final Type getCurrentType() {
    return this.currentTypeFacade.currentType;
  }

  /**
   * A node counts as a table only when its value function is CfTableFunction. A node whose
   * instantiated class is UDACatalogDefinition is excluded first, and a node with no value
   * function spec is never a table.
   */
  public boolean isTableNode() {
    Type type = getCurrentType();
    JavaBeanSpecification bean = type.getClassToInstantiate();
    if ((bean != null) && (UDACatalogDefinition.class.getName().equals(bean.getBeanClassName())))
      return false;
    JavaBeanSpecification valueFunctionSpec = type.getValueFunctionSpec();
    if (valueFunctionSpec == null) {
      return false;
    }
    return CfTableFunction.class.getName().equals(valueFunctionSpec.getBeanClassName());
  }
}
