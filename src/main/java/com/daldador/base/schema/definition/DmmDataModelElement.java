package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.UserMessage;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaJavaBeanSpecification;
import com.valbenia.schema.SchemaTypeName;
import com.valbenia.schema.Step;
import com.valbenia.schema.dynamic.BeanElement;
import com.valbenia.schema.dynamic.BeanFacet;
import com.valbenia.schema.dynamic.BeanFacetDatasetSet;
import com.valbenia.schema.dynamic.BeanFacetDataspaceSet;
import com.valbenia.schema.dynamic.BeanFacetTableRef;
import com.valbenia.schema.dynamic.DefaultViewMode;
import com.valbenia.schema.dynamic.internal.BeanElementBridge;
import com.valbenia.schema.modifier.DataModelElement;
import com.valbenia.ui.UIBeanEditor;
import com.valbenia.ui.form.widget.UIWidgetFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A data model element.
 */
public abstract class DmmDataModelElement implements DataModelElement {

    // The XML element name
	private final Step name;

    // The bean element
	private final BeanElement element;

    // The module name
	private final ModuleName module;

	// The function of the element
	private JavaBeanSpecification valueFunctionSpec;

    // Triggers
    private List<SchemaJavaBeanSpecification> triggers;

    // Disable validation
    private Boolean disableValidation;
    
    /**
     * Written to the facade on every build, so an element never given setMinOccurs is built with
     * minOccurs 0. Subclasses may override it in build_core.
     */
    private int minOccurs = 0;

    /**
     * Sub-class constructor
     */
    DmmDataModelElement(Step aName, SchemaTypeName aTypeName, ModuleName aModuleName) {
        name = aName;
        // Groups pass a null type name here, because they are built as complex subtypes rather
        // than from a named type.
        element = BeanElementBridge.createElement(aTypeName);
        module = aModuleName;
    }

    /**
     * @param aFacade
     *            The type facade built during the dictionary. It will be used to create the XSD tree
     */
    public final void build(TypeFacade aFacade) {

        // bean element
        BeanElementBridge.buildElement(getBeanElement(), aFacade);

        // value function
        if (valueFunctionSpec != null) {
            // build_core runs after this, so a linked field's value function is set on the facade
            // after this one.
            aFacade.setValueFunction(valueFunctionSpec);
        }

        // Triggers
        if (triggers != null) {
            for (SchemaJavaBeanSpecification trigger : triggers) {
                // Every trigger must be a JavaBeanSpecification; any other implementation fails
                // here with a ClassCastException at build time, not when it is added.
                aFacade.addTrigger((JavaBeanSpecification) trigger);
            }
        }

        // Disable validation, only when explicitly set
        if (disableValidation != null) {
            // Null means never set, so the facade keeps its own default. An explicit false is
            // still written.
            aFacade.setDisableValidation(disableValidation);
        }

        // Set min occurence
        aFacade.setMinOccurs(minOccurs);
        // Runs last so that subclass settings win over the common ones above: tables force
        // minOccurs 0, and linked or associated fields force both occurrences to 0.
        build_core(aFacade);
    }

    /**
     * Builds the additional parameters, actually the children nodes
     */
    protected abstract void build_core(TypeFacade aFacade);

    /**
     * Return true if it is a group.
     */
    protected boolean isGroup() {
        return false;
    }

    /**
     * Add a normal trigger.
     */
    public void addTrigger(SchemaJavaBeanSpecification aTriggerSpecification) {
        // Rejected when added, so the build loop never meets a null trigger.
        if (aTriggerSpecification == null) {
            throw new IllegalArgumentException("A table trigger must be specified.");
        }
        // Created lazily; null means no triggers and build skips the loop. Order of addition is
        // kept and duplicates are not filtered.
        if (triggers == null) {
            triggers = new ArrayList<>();
        }
        triggers.add(aTriggerSpecification);
    }

    /**
     * Specifies the Java class used to compute the value of the element.
     */
    public final void setFunction(SchemaJavaBeanSpecification valueFunctionSpec) {
        // The cast fails at once for a non-JavaBeanSpecification. Null is accepted and leaves the
        // element without a value function.
        this.valueFunctionSpec = (JavaBeanSpecification) valueFunctionSpec;
    }

    /**
     * Disables the validation of the element.
     */
    public void disableValidation() {
        disableValidation = Boolean.TRUE;
    }

    /**
     * Sets whether the validation of the element is disabled.
     */
    public void setDisableValidation(boolean disableValidation) {
        // Any call, even with false, makes build pass the value to the facade.
        this.disableValidation = disableValidation;
    }

    /**
     * Sets the trim feature at user input.
     */
    public void setDisableTrimAtUserInput(boolean disableTrim) {
        element.setDisableTrimAtUserInput(disableTrim);
    }

    /**
     * Sets the default value of the node.
     */
    public final void setDefaultValue(Object aDefaultValue) {
        element.setDefaultValue(aDefaultValue);
    }

    /**
     * @see DataModelElement
     */
    public final void setLabel(String aLabel) {
        element.setLabel(aLabel);
    }

    /**
     * @see DataModelElement
     */
    public final void setLabel(UserMessage aLabel) {
        element.setLabel(aLabel);
    }

    /**
     * @see DataModelElement
     */
    public final void setDescription(String aDescription) {
        element.setDescription(aDescription);
    }

    /**
     * @see DataModelElement
     */
    public final void setDescription(UserMessage aDescription) {
        element.setDescription(aDescription);
    }

    /**
     * @see DataModelElement
     */
    public final void setMinOccurs(int minOccurs) {
    	// Kept locally and applied in build, unlike maxOccurs, which goes straight to the bean
    	// element.
    	this.minOccurs = minOccurs;
    }

    /**
     * @see DataModelElement
     */
    public final void setMinOccursErrorMessage(String anErrorMessage) {
        element.setMinOccursErrorMessage(anErrorMessage);
    }

    /**
     * @see DataModelElement
     */
    public final void setMinOccursErrorMessage(UserMessage anErrorMessage) {
        element.setMinOccursErrorMessage(anErrorMessage);
    }

    /**
     * @see DataModelElement
     */
    public final void setMaxOccurs(int maxOccurs) {
        element.setMaxOccurs(maxOccurs);
    }

    /**
     * @see DataModelElement
     */
    public final void setMaxOccursAsUnbounded() {
        element.setMaxOccursAsUnbounded();
    }

    /**
     * @see BeanElement
     */
    public final BeanFacet addFacetLength(int aValue) {
        return element.addFacetLength(aValue);
    }

    /**
     * @see BeanElement
     */
    public final BeanFacet addFacetMinLength(int aValue) {
        return element.addFacetMinLength(aValue);
    }

    /**
     * @see BeanElement
     */
    public final BeanFacet addFacetMaxLength(int aValue) {
        return element.addFacetMaxLength(aValue);
    }

    /**
     * @see BeanElement
     */
    public final BeanFacet addFacetMin(Object aBoundaryValue, boolean isBoundaryExcluded) {
        return element.addFacetMin(aBoundaryValue, isBoundaryExcluded);
    }

    /**
     * @see BeanElement
     */
    public final BeanFacet addFacetMax(Object aBoundaryValue, boolean isBoundaryExcluded) {
        return element.addFacetMax(aBoundaryValue, isBoundaryExcluded);
    }

    /**
     * @see BeanElement
     */
    public final BeanFacet addFacetTotalDigits(int aValue) {
        return element.addFacetTotalDigits(aValue);
    }

    /**
     * @see BeanElement
     */
    public final BeanFacet addFacetFractionDigits(int aValue) {
        return element.addFacetFractionDigits(aValue);
    }

    /**
     * @see BeanElement
     */
    public final BeanFacet addFacetPattern(String aPattern) {
        return element.addFacetPattern(aPattern);
    }

    /**
     * @see BeanElement
     */
    public final BeanFacet addFacetConstraint(Class<? extends Constraint<?>> aConstraintClass) {
        return element.addFacetConstraint(aConstraintClass);
    }

    /**
     * @see BeanElement
     */
    public final BeanFacetTableRef addFacetTableRef(AdaptationTable aTable) {
        return element.addFacetTableRef(aTable);
    }

    /**
     * @see BeanElement
     */
    public final BeanFacet addFacetEnumeration(Nomenclature<?> aNomenclature) {
        return element.addFacetEnumeration(aNomenclature);
    }

    /**
     * @see BeanElement
     */
    public final BeanFacet addFacetEnumeration(List<?> anEnumeration) {
        return element.addFacetEnumeration(anEnumeration);
    }

    /**
     * @see BeanElement
     */
    public final BeanFacetDataspaceSet addFacetDataspaceSet() {
        return element.addFacetDataspaceSet();
    }

    /**
     * @see BeanElement
     */
    public final BeanFacetDatasetSet addFacetDatasetSet(AdaptationHome aDataspace) {
        return element.addFacetDatasetSet(aDataspace);
    }

    /**
     * @see BeanElement
     */
    public final BeanFacetDatasetSet addFacetDatasetSet(Path aPath) {
        return element.addFacetDatasetSet(aPath);
    }

    /**
     * @see DataModelElement
     */
    public final void setDefaultCollapseMode(boolean isCollapsed) {
        element.setDefaultCollapseMode(isCollapsed);
    }

    /**
     * @see DataModelElement
     */
    public void setDefaultViewMode(DefaultViewMode aDefaultViewMode) {
        element.setDefaultViewMode(aDefaultViewMode);
    }

    /**
     * @see DataModelElement
     */
    public final void setUIBean(Class<? extends UIBeanEditor> aUIBeanClass) {
        element.setUIBean(aUIBeanClass);
    }

    /**
     * @see DataModelElement
     */
    public final void setWidget(Class<? extends UIWidgetFactory<?>> aWidgetFactoryClass) {
        element.setWidget(aWidgetFactoryClass);
    }

    // 
    // Inspection methods
    //

    /**
     * @return The bean element
     */
    protected final BeanElement getBeanElement() {
        // Returns the live element, so changes through it are what build later passes to the
        // facade.
        return element;
    }

    /**
     * @see DataModelElement
     */
    public final Step getName() {
        return name;
    }

    /**
     * @return the module name to use for the JavaBean specifications
     */
    protected final ModuleName getModuleName() {
        return module;
    }

    /**
     * @return a type building facade for the node
     * @param aParent
     *            the corresponding parent building facade
     */
    public abstract TypeFacade createTypeFacade(TypeFacade aParent);

    /**
     * Uses this element's module name; see the field's overload for an explicit module.
     */
    public SchemaJavaBeanSpecification createJavaBeanSpecification(Class<?> aClass) {
        if (aClass == null) {
            throw new IllegalArgumentException("A class must be specified");
        }
        return new JavaBeanSpecification(aClass.getName(), getModuleName());
    }
}
