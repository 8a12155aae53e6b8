package com.daldador.base.schema.definition;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.ShouldNotBeCalledException;
import com.daldador.base.repository.ModuleName;
import com.daldador.base.text.UserMessage;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaJavaBeanSpecification;
import com.valbenia.schema.Step;
import com.valbenia.schema.modifier.DataModelTable;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link DataModelTable}.
 */
public final class DmmDataModelTable extends DmmDataModelGroup implements DataModelTable {

    // The primary keys
    private List<Path> pkPaths;

    // The table constraints
    private List<SchemaJavaBeanSpecification> constraints;

    // The identities constraints (uniquenesses)
    private List<IdentityConstraintDefinition> identityDefs;

    // Specifies the record edition form
    private SchemaJavaBeanSpecification recordForm; // NOSONAR

    // The default label of the table records
    private UserMessage defaultLabel; // NOSONAR

    /**
     * minOccurs 0 and unbounded maxOccurs are forced in build_core, whatever was set on the
     * element.
     */
    public DmmDataModelTable(Step aName, ModuleName aModuleName) {
        super(aName, aModuleName);
    }

    /**
     * @param aFacade
     *            The type facade built during the dictionary. It will be used to create the XSD tree.
     */
    protected void build_core(TypeFacade aFacade) {

        // Set PK
        JavaBeanSpecification tableSpec = aFacade.setTypeAsTable(pkPaths);

        // Set default min occurence
        aFacade.setMinOccurs(0);

        // Set default max occurence
        aFacade.setMaxOccursAsUnbounded();

        // Specific constraint
        if (constraints != null) {
            // Each constraint must be a JavaBeanSpecification or the cast fails.
            for (SchemaJavaBeanSpecification constraint : constraints) {
                aFacade.addConstraintOnTable((JavaBeanSpecification) constraint);
            }
        }

        // Record form
        if (recordForm != null) {
            // Stored on the table specification returned by setTypeAsTable.
            tableSpec.addProperty("recordForm", (JavaBeanSpecification) recordForm);
        }

        // Then create additional identity constraints
        if (identityDefs != null) {
            for (IdentityConstraintDefinition def : identityDefs) {
                aFacade.currentType.addIdentityConstraint(def);
            }
        }

        // Stored as a localizable property, so every locale of the message is kept.
        if (defaultLabel != null) {
            tableSpec.addLocalizableProperty("defaultLabel", defaultLabel);
        }

        // Table fields are built last, through the group logic, under the table's facade.
        super.build_core(aFacade);
    }

    /**
     * @see DataModelTable
     */
    public void addUniquenessConstraint(Path... paths) {
        // An empty array is accepted and yields a constraint with no fields; a null element fails
        // when formatted.
        if (paths == null) {
            throw new IllegalArgumentException("A list of paths must be specified.");
        }
        if (identityDefs == null) {
            identityDefs = new ArrayList<>();
        }
        IdentityConstraintDefinition def = new IdentityConstraintDefinition();
        // The selector is the record itself, so field paths are relative to each record.
        def.setSelector(Path.SELF.format());
        for (Path path : paths) {
            def.addField(path.format());
        }
        // Generated constraint name
        def.setName("Uniqueness_constraint" + System.currentTimeMillis() + "_" + identityDefs.size());
        identityDefs.add(def);
    }

    /**
     * @see DataModelTable
     */
    public void setPrimaryKeyFields(List<Path> paths) {
        // Null or empty lists are rejected. The list is kept by reference, not copied.
        if (paths == null || paths.isEmpty()) {
            throw new IllegalArgumentException();
        }
        this.pkPaths = paths;
    }

    public final DataModelTable createTable(Step aName) {
        // Tables cannot be nested, so this overrides the group's createTable.
        throw new ShouldNotBeCalledException("Cannot create a table under another one.");
    }

    /**
     * @see DataModelTable
     */
    public void setRecordForm(SchemaJavaBeanSpecification aRecordFormSpecification) {
        if (aRecordFormSpecification == null) {
            throw new IllegalArgumentException("A record form must be specified.");
        }
        this.recordForm = aRecordFormSpecification;
    }

    /**
     * Sets the default label of the table records.
     */
    public void setDefaultLabel(UserMessage defaultLabel) {
        // Null is accepted and leaves the table without a default label.
        this.defaultLabel = defaultLabel;
    }
}
