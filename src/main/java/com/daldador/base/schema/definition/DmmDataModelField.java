/*
 * Defines a leaf field of the data model, whose setters only record settings until the owning
 * group builds the schema. The group first calls createTypeFacade, which resolves the field's type
 * and registers it as a named subtype under the parent facade. It then calls the inherited build
 * with that facade, which applies the common settings and then this class's build_core. So
 * createTypeFacade must run before build, and build_core's occurrence settings override the
 * minOccurs that build sets just before it.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.schema.view.DefaultViewProperties;
import com.daldador.base.schema.view.HiddenInSearchPolicy;
import com.daldador.boot.For;
import com.daldador.boot._ProductInfo;
import com.valbenia.instance.BranchKey;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaJavaBeanSpecification;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.dynamic.BeanAssociation;
import com.valbenia.schema.dynamic.BeanFacetTableRef;
import com.valbenia.schema.dynamic.internal.BeanElementBridge;
import com.valbenia.schema.linkedField.LinkedFieldValueFunction;
import com.valbenia.schema.modifier.DataModelField;
import com.valbenia.schema.trigger.AutoIncrement;
import com.valbenia.ui.form.widget.UIWidget;

import java.util.HashSet;

/**
 * A {@link DataModelField} 
 */
public final class DmmDataModelField extends DmmDataModelElement implements DataModelField {

    // The path to the linked field
    private Path linkedFieldPath;

    // The bean association
    private DmmBeanAssociation association;

    // The default view
    private JavaBeanSpecification defaultViewSpec;

    // The autoincrement for the field
    private AutoIncrement autoIncr;

    // Check the null input on a field
    private boolean checkNullInput;

    // The related cell value labeling
    private JavaBeanSpecification valueLabeling;

    /**
     * Creates a field with the given name and type.
     */
    DmmDataModelField(Step aName, SchemaTypeName aTypeName, ModuleName aModuleName) {
        // The type name given here is kept in the bean element and read back by getTypeName.
        super(aName, aTypeName, aModuleName);
    }

    /**
     * @param aParent
     *            The type facade built during the dictionary. It will be used to create the XSD tree.
     */
    public TypeFacade createTypeFacade(TypeFacade aParent) {

        // Locate the schema
        Schema currentSchema = aParent.getSchema();

        // Create the type
        Type reference;
        // An unsupported type is reported as a compilation error on the schema compiler, and the
        // method returns null instead of throwing.
        try {
            reference = createType(getTypeName());
        } catch (UnsupportedTypeException e) {
            currentSchema.getSchemaCompiler().addSpecificCompilationError(
                    "Type '" + currentSchema.getTypeNameWithPrefix(e.getTypeName()) + "' is not supported by "
                            + _ProductInfo.getProductName(For.LOG) + ".");
            return null;
        }

        // Compiled the base type
        Type actualTypeAssembled = reference.createAssembledType(currentSchema, currentSchema.getSchemaCompiler(), new HashSet<>());
        if (actualTypeAssembled == null) {
            throw new InvalidSchemaException("Cannot add child '" + getName().format() + "' node since type '"
                    + getTypeName().getNameWithoutPrefix() + "' does not exist in data model.");
        }

        // Create the subtype
        try {
            // The subtype must exist before its facade can be looked up by the same name. A
            // duplicate child name raises SubTypeAlreadyExistsException, which is rethrown as an
            // IllegalStateException.
            aParent.createSubType(getName(), actualTypeAssembled);
            return aParent.createSubTypeFacade(getName());
        } catch (SubTypeAlreadyExistsException ex) {
            throw new IllegalStateException("A child node with name '" + getName().format() + "' already exists.",
                    ex);
        }
    }

    /**
     * Looks in the dictionary first and, when it returns null, falls back to a TypeReference by
     * name that createAssembledType resolves later. Both casts require the SchemaTypeName to be a
     * TypeName.
     */
    private Type createType(SchemaTypeName aTypeName) throws UnsupportedTypeException {
        Type reference = SchemaDictionnary.SINGLETON.createType((TypeName) aTypeName);
        if (reference != null) {
            return reference;
        }
        // Unknown in the dictionary: refer to the type by name
        return new TypeReference((TypeName) aTypeName);
    }

    /**
     * @param aFacade
     *            The type facade built during the dictionary. It will be used to create the XSD tree
     */
    protected void build_core(TypeFacade aFacade) {

        // linked field
        if (linkedFieldPath != null) {
            // A linked field gets its value from LinkedFieldValueFunction, with the formatted path
            // passed as a property. Min and max occurs are set to 0, which overrides the minOccurs
            // that build applied before calling this method.
            JavaBeanSpecification spec = aFacade.setValueFunction(LinkedFieldValueFunction.class.getName());
            spec.addProperty(SchemaConstants.OSD_ATTR_LINKEDFIELD.getName(), linkedFieldPath.format());
            aFacade.setMinOccurs(0);
            aFacade.setMaxOccurs(0);
        }

        // Creates the association
        if (association != null) {
            // An association also sets both occurrence counts to 0 once the association has been
            // built.
            association.build(aFacade);
            aFacade.setMinOccurs(0);
            aFacade.setMaxOccurs(0);
        }

        // The default view
        if (defaultViewSpec != null) {
            // This spec collects every property added by setWidgetFactory and the setHidden
            // setters.
            aFacade.setDefaultView(defaultViewSpec);
        }

        // Autoincrement
        if (autoIncr != null) {
            // setAsAutoIncrement leaves a fresh AutoIncrement's start and step as they are, while
            // setAsAutoincrement sets both first.
            aFacade.setTypeAsAutoIncrement(autoIncr.getStart(), autoIncr.getStep());
        }

        // Cell value labeling
        if (valueLabeling != null) {
            aFacade.setValueLabeling(valueLabeling);
        }

        // Applied on every build; it is false unless setCheckNullInput was called.
        aFacade.setCheckNullInput(checkNullInput);
    }

    ////////////////////////////////////////////////////////////////////////////
    // Tooling methods
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Add a referential integrity constraint to a record table.
     * 
     * @param aTablePath
     *            The table to reference<br/>
     * @param aDatasetOrNull
     *            The dataset to apply the reference (can be null)<br>
     * @param aDataspaceOrNull
     *            The dataspace to apply the reference (can be null)<br>
     */
    public BeanFacetTableRef addFacetTableRef(Path aTablePath, AdaptationReference aDatasetOrNull,
            BranchKey aDataspaceOrNull) {
        // Unlike the inherited overload that takes an AdaptationTable, this one takes a table path
        // and an optional dataset and dataspace, and passes them to the bridge with this field's
        // bean element.
        return BeanElementBridge.addFacetTableRef(getBeanElement(), aTablePath, aDatasetOrNull,
                aDataspaceOrNull);
    }

    ////////////////////////////////////////////////////////////////////////////
    // Inspector methods
    ////////////////////////////////////////////////////////////////////////////

    /**
     * Return the type name associated with the field.
     */
    public SchemaTypeName getTypeName() {
        // Reads back the type name stored in the bean element by the constructor.
        return BeanElementBridge.getTypeName(getBeanElement());
    }

    ////////////////////////////////////////////////////////////////////////////
    // DataModelField implementation
    ////////////////////////////////////////////////////////////////////////////

    /**
     * @see DataModelField
     */
    public void addLinkedField(Path aLinkedFieldPath) {
        // A second call replaces the earlier path, since only one linked field is kept.
        if (aLinkedFieldPath == null) {
            throw new IllegalArgumentException("A path must be specified.");
        }
        this.linkedFieldPath = aLinkedFieldPath;
    }

    /**
     * @see DataModelField
     */
    public BeanAssociation addAssociationByForeignKey(Path fieldToSourcePath) {
        // Each addAssociation method replaces any earlier association, so only the last one is
        // built.
        association = new DmmBeanAssociation(fieldToSourcePath);
        return association;
    }

    /**
     * @see DataModelField
     */
    public BeanAssociation addAssociationByLinkTable(Path linkTablePath, Path fieldToSource, Path fieldToTarget) {
        association = new DmmBeanAssociation(linkTablePath, fieldToSource, fieldToTarget);
        return association;
    }

    /**
     * @see DataModelField
     */
    public BeanAssociation addAssociationOverXPath(String aPredicate) {
        association = new DmmBeanAssociation(aPredicate);
        return association;
    }

    /**
     * @see DataModelField
     */
    public <T extends UIWidget> void setWidgetFactory(SchemaJavaBeanSpecification aWidgetFactorySpec) {
        // The widget factory spec is cast to JavaBeanSpecification and stored under the "widget"
        // property of the shared default-view spec.
        if (aWidgetFactorySpec == null) {
            throw new IllegalArgumentException("A JavaBean specification must be specified");
        }
        JavaBeanSpecification spec = getOrCreateDefaultViewPropertiesSpec();
        spec.addProperty("widget", ((JavaBeanSpecification) aWidgetFactorySpec).cloneJavaBeanSpecification());
    }

    /**
     * Created lazily with this element's module. Every view setter adds to this one spec, so calls
     * such as setHidden(true) and setHiddenInViews(false) accumulate into a single default view.
     */
    private JavaBeanSpecification getOrCreateDefaultViewPropertiesSpec() {
        if (defaultViewSpec == null) {
            defaultViewSpec = new JavaBeanSpecification(DefaultViewProperties.class.getName(), getModuleName());
        }
        return defaultViewSpec;
    }

    /**
     * There is no null check, and a null spec means build_core sets no value labeling.
     */
    public void setValueLabeling(JavaBeanSpecification aSpec) {
        this.valueLabeling = aSpec;
    }

    /**
     * @see DataModelField
     */
    public void setHiddenInSearch(HiddenInSearchPolicy aPolicy) {
        // The policy is stored as its flag string under "hiddenInSearch".
        if (aPolicy == null) {
            throw new IllegalArgumentException("A policy must be specified");
        }
        JavaBeanSpecification spec = getOrCreateDefaultViewPropertiesSpec();
        spec.addProperty("hiddenInSearch", aPolicy.getFlagString());
    }

    /**
     * @see DataModelField
     */
    public void setHidden(boolean isHidden) {
        // The boolean is stored as the string "true" or "false".
        JavaBeanSpecification spec = getOrCreateDefaultViewPropertiesSpec();
        spec.addProperty("hidden", String.valueOf(isHidden));
    }

    /**
     * @see DataModelField
     */
    public void setHiddenInViews(boolean isHidden) {
        JavaBeanSpecification spec = getOrCreateDefaultViewPropertiesSpec();
        spec.addProperty("hiddenInViews", String.valueOf(isHidden));
    }

    /**
     * @see DataModelField
     */
    public void setHiddenInDataServices(boolean setHiddenInDataservices) {
        JavaBeanSpecification spec = getOrCreateDefaultViewPropertiesSpec();
        spec.addProperty("hiddenInDataServices", String.valueOf(setHiddenInDataservices));
    }

    /**
     * @see DataModelField
     */
    public void setAsAutoIncrement() {
        autoIncr = new AutoIncrement();
    }

    /**
     * For example, start 100 and step 10 reach setTypeAsAutoIncrement(100, 10) at build time.
     */
    public void setAsAutoincrement(int start, int step) {
        autoIncr = new AutoIncrement();
        autoIncr.setStart(start);
        autoIncr.setStep(step);
    }

    /**
     * Final, and read only by build_core.
     */
    public final void setCheckNullInput(boolean checkNullInput) {
        this.checkNullInput = checkNullInput;
    }

    /**
     * @see DataModelField
     */
    public SchemaJavaBeanSpecification createJavaBeanSpecification(String aClassName, ModuleName aModuleName) {
        // Unlike the inherited variant, which derives the class name from a Class and uses the
        // element's own module, this variant takes both explicitly and rejects an empty class name
        // or a null module.
        if (StringUtils.isEmpty(aClassName)) {
            throw new IllegalArgumentException("A class name must be specified");
        }
        if (aModuleName == null) {
            throw new IllegalArgumentException("A module name must be specified");
        }
        return new JavaBeanSpecification(aClassName, aModuleName);
    }
}
