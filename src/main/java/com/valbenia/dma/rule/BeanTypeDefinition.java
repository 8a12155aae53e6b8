/*
 * Registry of the bean types a data model can reference, each an API class paired with a user
 * label. Every public constant's constructor appends its class to ALL_CLASSES and stores itself in
 * DEFINITIONS under the fully qualified class name. The static block then copies those names into
 * ALL_NAMES. Because static initializers run in textual order, the two collections must stay above
 * the constants and ALL_NAMES below them. Callers look definitions up by class name, ask which
 * registered types a class is assignable to, and test a definition's identity through the is...
 * predicates.
 */
package com.valbenia.dma.rule;

import com.daldador.base.schema.instance.GenericComplexObject;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.DMAMessages;
import com.valbenia.schema.ComputationRuleWithDependencies;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.ConstraintNomenclature;
import com.valbenia.schema.ConstraintOnTable;
import com.valbenia.schema.SchemaDocumentation;
import com.valbenia.schema.SchemaExtensions;
import com.valbenia.schema.TableRefDisplay;
import com.valbenia.schema.TableRefFilter;
import com.valbenia.schema.ValueFunction;
import com.valbenia.schema.trigger.InstanceTrigger;
import com.valbenia.schema.trigger.TableTrigger;
import com.valbenia.schema.types.dataset.DatasetSetFilter;
import com.valbenia.schema.types.dataspace.DataspaceSetFilter;
import com.valbenia.service.NodeDataTransformer;
import com.valbenia.service.ServicePermission;
import com.valbenia.service.ServicePermissionForHierarchy;
import com.valbenia.ui.UIAjaxComponent;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.UILabelRenderer;
import com.valbenia.ui.UILabelRendererForHierarchy;
import com.valbenia.ui.UITableFilter;
import com.valbenia.ui.form.UIForm;
import com.valbenia.ui.form.widget.UIWidgetFactory;
import com.valbenia.userservice.schema.UserServiceAssociationRecordFormFactory;
import com.valbenia.userservice.schema.UserServiceRecordFormFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BeanTypeDefinition {

  /**
   * The API class or interface a bean of this type must extend or implement.
   */
  private final Class<?> clazz;
  private final UserMessage label;

  /**
   * Declared before the constants because their constructors write here; if it moved below them,
   * the first constructor would find it null. A second definition for the same class would replace
   * the first here, while ALL_CLASSES would list the class twice.
   */
  private static final Map<String, BeanTypeDefinition> DEFINITIONS = new HashMap<String, BeanTypeDefinition>();
  /**
   * Kept in declaration order, which is the order getBestMatchingTypes returns its matches in.
   */
  private static final List<Class<?>> ALL_CLASSES = new ArrayList<Class<?>>();

  /** the type for documentation facet*/
  final public static BeanTypeDefinition SchemaDocumentation_TYPE = new BeanTypeDefinition(
      SchemaDocumentation.class, DMAMessages.get_Dma_BeanType_SchemaDocumentation());

  /** the type for SchemaExtensions beans */
  final public static BeanTypeDefinition SchemaExtensions_TYPE = new BeanTypeDefinition(
      SchemaExtensions.class, DMAMessages.get_Dma_BeanType_SchemaExtensions());

  /** the type for all UI beans */
  final public static BeanTypeDefinition UIBeanEditor_TYPE = new BeanTypeDefinition(
      UIBeanEditor.class, DMAMessages.get_Dma_BeanType_UIBeanEditor());

  /** the type for all UI AJAX component */
  final public static BeanTypeDefinition UIAjaxComponent_TYPE = new BeanTypeDefinition(
      UIAjaxComponent.class, DMAMessages.get_Dma_BeanType_UIAjaxComponent());

  /** the type for ValueFunction beans */
  final public static BeanTypeDefinition ValueFunction_TYPE = new BeanTypeDefinition(
      ValueFunction.class, DMAMessages.get_Dma_BeanType_ValueFunction());

  /**
   * Registered like the others under the fully qualified name of ComputationRuleWithDependencies.
   */
  final public static BeanTypeDefinition ComputationRuleWithDependencies_TYPE = new BeanTypeDefinition(
      ComputationRuleWithDependencies.class,
      DMAMessages.get_Dma_BeanType_ComputationRuleWithDependencies());

  /** the type for TableTrigger beans */
  final public static BeanTypeDefinition TableTrigger_TYPE = new BeanTypeDefinition(
      TableTrigger.class, DMAMessages.get_Dma_BeanType_TableTrigger());

  /** the type for InstanceTrigger beans */
  final public static BeanTypeDefinition InstanceTrigger_TYPE = new BeanTypeDefinition(
      InstanceTrigger.class, DMAMessages.get_Dma_BeanType_InstanceTrigger());

  /** the type for UITableFilter beans */
  final public static BeanTypeDefinition UITableFilter_TYPE = new BeanTypeDefinition(
      UITableFilter.class, DMAMessages.get_Dma_BeanType_UITableFilter());

  /** the type for ConstraintEnumeration beans */
  final public static BeanTypeDefinition ConstraintEnumeration_TYPE = new BeanTypeDefinition(
      ConstraintEnumeration.class, DMAMessages.get_Dma_BeanType_ConstraintEnumeration());

  /** the type for ConstraintNomenclature beans */
  final public static BeanTypeDefinition ConstraintNomenclature_TYPE = new BeanTypeDefinition(
      ConstraintNomenclature.class, DMAMessages.get_Dma_BeanType_ConstraintNomenclature());

  /** the type for ConstraintOnTable beans */
  final public static BeanTypeDefinition ConstraintOnTable_TYPE = new BeanTypeDefinition(
      ConstraintOnTable.class, DMAMessages.get_Dma_BeanType_ConstraintOnTable());

  /** the type for Constraint beans */
  final public static BeanTypeDefinition Constraint_TYPE = new BeanTypeDefinition(
      Constraint.class, DMAMessages.get_Dma_BeanType_Constraint());

  /**
   * Keyed by DatasetSetFilter's class name, not the constant's name, so forClassName needs that
   * class name.
   */
  final public static BeanTypeDefinition DatasetFilter_TYPE = new BeanTypeDefinition(
      DatasetSetFilter.class, DMAMessages.get_Dma_BeanType_DatasetSetFilter());

  /**
   * Keyed by DataspaceSetFilter's class name, in the same way as the dataset filter above.
   */
  final public static BeanTypeDefinition DataspaceFilter_TYPE = new BeanTypeDefinition(
      DataspaceSetFilter.class, DMAMessages.get_Dma_BeanType_DataspaceSetFilter());

  /** the type for UILabelRendererForHierarchy beans */
  final public static BeanTypeDefinition UILabelRendererForHierarchy_TYPE = new BeanTypeDefinition(
      UILabelRendererForHierarchy.class, DMAMessages.get_Dma_BeanType_UILabelRendererForHierarchy());

  /** the type for UILabelRendererForTable beans */
  final public static BeanTypeDefinition UILabelRendererForTable_TYPE = new BeanTypeDefinition(
      UILabelRenderer.class, DMAMessages.get_Dma_BeanType_UILabelRenderer());

  /** the type for ServicePermissionForHierarchy beans */
  final public static BeanTypeDefinition ServicePermissionForHierarchy_TYPE = new BeanTypeDefinition(
      ServicePermissionForHierarchy.class, DMAMessages.get_Dma_BeanType_ServicePermissionForHierarchy());

  /** the type for ServicePermission beans */
  final public static BeanTypeDefinition ServicePermission_TYPE = new BeanTypeDefinition(
      ServicePermission.class, DMAMessages.get_Dma_BeanType_ServicePermission());

  /** the type for TableRefDisplay beans */
  final public static BeanTypeDefinition TableRefDisplay_TYPE = new BeanTypeDefinition(
      TableRefDisplay.class, DMAMessages.get_Dma_BeanType_TableRefDisplay());

  /** the type for escape hatch */
  final public static BeanTypeDefinition Bean_TYPE = new BeanTypeDefinition(
            GenericComplexObject.class, DMAMessages.get_Dma_BeanType_Bean());

  /** the type for TableRefFilter */
  final public static BeanTypeDefinition TableRefFilter_TYPE = new BeanTypeDefinition(
      TableRefFilter.class, DMAMessages.get_Dma_BeanType_TableRefFilter());

  /**
   * Registers NodeDataTransformer; isTransform_TYPE tests for this instance.
   */
  final public static BeanTypeDefinition Transform_TYPE = new BeanTypeDefinition(
      NodeDataTransformer.class, DMAMessages.get_Dma_BeanType_Transform());

  /** the type for UIForm for UILayout */
  final public static BeanTypeDefinition UIFormLayout_TYPE = new BeanTypeDefinition(
      UIForm.class, DMAMessages.get_Dma_BeanType_UIFormLayout());

  /** the type for UserServiceRecordFormFactory */
  final public static BeanTypeDefinition UserServiceRecordFormFactory_Type = new BeanTypeDefinition(
      UserServiceRecordFormFactory.class, DMAMessages.get_Dma_BeanType_UserServiceFactory());

  /** the type for UserServiceAssociationRecordFormFactory */
  final public static BeanTypeDefinition UserServiceAssociationRecordFormFactory_Type = new BeanTypeDefinition(
      UserServiceAssociationRecordFormFactory.class, DMAMessages.get_Dma_BeanType_UserServiceFactory());

  /**
   * Last constant before ALL_NAMES is built; a constant declared after the static block would be
   * in DEFINITIONS but missing from getAllNames.
   */
  final public static BeanTypeDefinition UIWIDGET_CUSTOM_TYPE = new BeanTypeDefinition(
      UIWidgetFactory.class, DMAMessages.get_Dma_BeanType_UIWidget());

  /**
   * DEFINITIONS.size() is final here because every constant above has already registered. The
   * names are added in HashMap iteration order, not declaration order.
   */
  private static final List<String> ALL_NAMES = new ArrayList<String>(DEFINITIONS.size());

  static {
    for (final BeanTypeDefinition def : DEFINITIONS.values()) {
      ALL_NAMES.add(def.getClassName());
    }
  }

  /**
   * Returns the shared static list itself, not a copy.
   */
  public static List<String> getAllNames() {
    return ALL_NAMES;
  }

  /**
   * Collects every registered class that aClass extends or implements. GenericComplexObject is
   * itself registered, so its subclasses match it directly. When nothing matches, the Bean_TYPE
   * name is returned, so the result always holds at least one name.
   */
  public static List<String> getBestMatchingTypes(final Class<?> aClass) {
    final List<String> types = new ArrayList<String>();
    for (final Class<?> supportedClass : ALL_CLASSES) {
      if (supportedClass.isAssignableFrom(aClass)) {
        types.add(supportedClass.getName());
      }
    }
    if (!types.isEmpty()) {
      return types;
    }

    types.add(Bean_TYPE.getClassName());
    return types;
  }

  /**
   * Runs the same assignability test as getBestMatchingTypes but stops at the first match, without
   * the Bean_TYPE fallback.
   */
  public static boolean isEBXAPI(final Class<?> aClass) {
    for (final Class<?> supportedClass : ALL_CLASSES) {
      if (supportedClass.isAssignableFrom(aClass)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Expects a fully qualified name such as getClassName returns, and gives null for an
   * unregistered name.
   */
  public static BeanTypeDefinition forClassName(final String aClassName) {
    return DEFINITIONS.get(aClassName);
  }

  /**
   * Private, so only the constants above register; registering from here ties each definition to
   * exactly one map entry.
   */
  private BeanTypeDefinition(final Class<?> aClass, final UserMessage label) {
    this.clazz = aClass;
    this.label = label;
    ALL_CLASSES.add(aClass);
    DEFINITIONS.put(getClassName(), this);
  }

  /**
   * The fully qualified class name, which is also this definition's key in DEFINITIONS.
   */
  public String getClassName() {
    return this.clazz.getName();
  }

  public Class<?> getClassType() {
    return this.clazz;
  }

  public UserMessage getLabel() {
    return this.label;
  }

  /**
   * The predicates compare identity. This works because instances exist only as the constants, and
   * forClassName hands back those same objects.
   */
  public boolean isBean_TYPE() {
    return this == Bean_TYPE;
  }

  public boolean isConstraint_TYPE() {
    return this == Constraint_TYPE;
  }

  public boolean isConstraintEnumeration_TYPE() {
    return this == ConstraintEnumeration_TYPE;
  }

  public boolean isConstraintNomenclature_TYPE() {
    return this == ConstraintNomenclature_TYPE;
  }

  public boolean isInstanceTrigger_TYPE() {
    return this == InstanceTrigger_TYPE;
  }

  public boolean isSchemaExtensions_TYPE() {
    return this == SchemaExtensions_TYPE;
  }

  public boolean isSchemaDocumentation_TYPE() {
    return this == SchemaDocumentation_TYPE;
  }

  public boolean isServicePermission_TYPE() {
    return this == ServicePermission_TYPE;
  }

  public boolean isPermissionForHierarchy_TYPE() {
    return this == ServicePermissionForHierarchy_TYPE;
  }

  public boolean isTableTrigger_TYPE() {
    return this == TableTrigger_TYPE;
  }

  public boolean isUIBeanEditor_TYPE() {
    return this == UIBeanEditor_TYPE;
  }

  public boolean isUIAJAXComponent_TYPE() {
    return this == UIAjaxComponent_TYPE;
  }

  public boolean isUILabelRendererForHierarchy_TYPE() {
    return this == UILabelRendererForHierarchy_TYPE;
  }

  /**
   * Tests the UILabelRendererForTable_TYPE constant, whose class is UILabelRenderer.
   */
  public boolean isUILabelRenderer_TYPE() {
    return this == UILabelRendererForTable_TYPE;
  }

  public boolean isUITableFilter_TYPE() {
    return this == UITableFilter_TYPE;
  }

  public boolean isValueFunction_TYPE() {
    return this == ValueFunction_TYPE;
  }

  public boolean isComputationRuleWithDependencies_TYPE() {
    return this == ComputationRuleWithDependencies_TYPE;
  }

  public boolean isTableRefFilter_TYPE() {
    return this == TableRefFilter_TYPE;
  }

  public boolean isTableRefDisplay_Type() {
    return this == TableRefDisplay_TYPE;
  }

  public boolean isTransform_TYPE() {
    return this == Transform_TYPE;
  }

  public boolean isUIFormLayout_TYPE() {
    return this == UIFormLayout_TYPE;
  }

  /**
   * Tests the UIWIDGET_CUSTOM_TYPE constant, whose class is UIWidgetFactory.
   */
  public boolean isUIWidgetCustom_TYPE() {
    return this == UIWIDGET_CUSTOM_TYPE;
  }
}
