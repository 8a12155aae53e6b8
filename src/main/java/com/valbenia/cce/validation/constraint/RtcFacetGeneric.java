/*
 * Runtime form of a programmatic constraint facet, holding either a value-level Constraint or a
 * table-level ConstraintOnTable. Step B resolves the constraint: from a JavaBean specification
 * when one exists, by building the bean and casting it, otherwise from the facet definition. It
 * also checks that complex nodes are tables, which need a table constraint, while other nodes need
 * a value constraint. Unless skipped during migration, step J sets up each constraint's
 * dependencies through a constraint context, marks the default string primary-key constraint as
 * structural, and then runs setupValidation. Checks are delegated to the held constraint, while
 * display, layout, XML name and digest depend on its concrete class.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.adaptation.validation.VcvOnTableFacet;
import com.daldador.base.misc.Digester;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.JavaBeanSpecificationSerializer;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.schema.definition.DefaultConstraintForStringPrimaryKey;
import com.daldador.base.schema.definition.FacetBridge;
import com.daldador.base.schema.definition.FacetGeneric;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.scripting.ScriptConstraintGeneric;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.OLayout;
import com.daldador.base.text.Severity;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.instance.ValueContextForValidationOnRecord;
import com.valbenia.schema.Constraint;
import com.valbenia.schema.ConstraintOnNull;
import com.valbenia.schema.ConstraintOnTable;
import com.valbenia.schema.ConstraintOnTableWithRecordLevelCheck;
import com.valbenia.schema.types.dataset.DatasetSetConstraint;
import com.valbenia.schema.types.dataspace.DataspaceSetConstraint;

/**
 *
 * INTERNAL RUNTIME CLASS: could be removed without notice. DO NOT USE.
 *
 */
public final class RtcFacetGeneric extends RtcFacet implements RtcFacetOnTableContainer {

  /**
   * Value-level constraint set in step B. checkOccurrence delegates to it directly.
   */
  private Constraint constraint;
  /**
   * Table-level constraint used by checkTable and checkRecord, and preferred for display.
   */
  private ConstraintOnTable constraintOnTable;

  protected RtcFacetGeneric(FacetGeneric aFacet, TNode aTNode) {
    super(aFacet, aTNode);
  }

  @Override
  protected void setupLastFeatures_stepB(SchemaCompiler aCompiler) {
    super.setupLastFeatures_stepB(aCompiler);

    JavaBeanSpecification spec = getSpec();
    // A bean specification takes precedence; the definition's constraints are then not read at
    // all.
    if (spec != null) {
      setupJavaBeanSpec(spec, aCompiler);
      return;
    }

    //Constraint not from the facet spec: use the constraint given by the facet definition.
    //An exception is thrown if there is none:
    FacetGeneric facet = (FacetGeneric) getFacetDefinition();
    constraint = facet.getConstraintOrNull();
    constraintOnTable = facet.getConstraintOnTableOrNull();
    // Having neither constraint throws a PreconditionFailure instead of adding a compile message.
    if (constraint == null && constraintOnTable == null) {
      throw new PreconditionFailure("A constraint must be specified.");
    }

    TNode tnode = getTNode();
    boolean expectsConstraintOnTable = false;
    // A complex node that is not a table is reported and the method returns before any class
    // check. A complex table node then requires the table-level constraint.
    if (tnode.isComplex()) {
      if (!tnode.isTableNode()) {
        aCompiler.addMessage(tnode, this, CompilationMessages.get_FacetConstraint_NotTableNode(Severity.ERROR));
        return;
      }
      expectsConstraintOnTable = true;
    }

    // The definition may supply both constraints; only the one expected for this kind of node is
    // required.
    if (expectsConstraintOnTable) {
      if (constraintOnTable == null) {
        aCompiler.addMessage(this,
            CompilationMessages.get_FacetConstraint_InvalidClass(Severity.ERROR, ConstraintOnTable.class.getName()));
      }
    } else {
      if (constraint == null) {
        aCompiler.addMessage(this, CompilationMessages.get_FacetConstraint_InvalidClass(Severity.ERROR, Constraint.class.getName()));
      }
    }
  }

  private void setupJavaBeanSpec(JavaBeanSpecification aSpec, SchemaCompiler aCompiler) {
    TNode tnode = getTNode();
    boolean expectsConstraintOnTable = false;
    if (tnode.isComplex()) {
      if (!tnode.isTableNode()) {
        aCompiler.addMessage(tnode, this, CompilationMessages.get_FacetConstraint_NotTableNode(Severity.ERROR));
        return;
      }
      expectsConstraintOnTable = true;
    }

    Object bean = aSpec.createBeanAndInitializeIt(aCompiler);
    // With no bean, both fields stay null and nothing further is reported here.
    if (bean == null) {
      return;
    }

    if (expectsConstraintOnTable) {
      // A failed cast is caught and reported as a compile error, leaving the field null. For
      // example, a bean that is only a Constraint on a table node gets an error naming
      // ConstraintOnTable.
      try {
        constraintOnTable = (ConstraintOnTable) bean;
      } catch (ClassCastException anEx) {
        aCompiler.addMessage(this,
            CompilationMessages.get_FacetConstraint_InvalidClass(Severity.ERROR, ConstraintOnTable.class.getName()));
      }
    } else {
      try {
        constraint = (Constraint) bean;
      } catch (ClassCastException anEx) {
        aCompiler.addMessage(this, CompilationMessages.get_FacetConstraint_InvalidClass(Severity.ERROR, Constraint.class.getName()));
      }
    }
  }

  @Override
  protected void setupLastFeatures_stepJ_core(SchemaCompiler aCompiler) {
    if (aCompiler.skipSetupDuringMigrationV5ToV6()) {
      return;
    }

    // Both setups run when both fields are set, which can happen on the definition path; the table
    // constraint goes first.
    if (constraintOnTable != null) {
      setupConstraintOnTable(aCompiler);
    }
    if (constraint != null) {
      setupConstraint(aCompiler);
      // Only a DefaultConstraintForStringPrimaryKey on a primary-key node becomes structural.
      if (getTNode().isPrimaryKey() && isDefaultConstraintForStringPrimaryKey()) {
        this.setStructuralConstraint(aCompiler);
      }
    }

    // Runs whichever constraint, if any, was set up above.
    setupValidation(aCompiler);
  }

  private void setupConstraint(SchemaCompiler aCompiler) {
    // The context ties this facet and its node to the compiler so that the dependencies the
    // constraint declares are recorded and finalized.
    RtcConstraintContextImpl context = new RtcConstraintContextImpl(this, getTNode(), aCompiler);
    context.setupAndFinalizeDependencies(constraint);
  }

  private void setupConstraintOnTable(SchemaCompiler aCompiler) {
    RtcConstraintContextOnTableImpl contextOnTable = new RtcConstraintContextOnTableImpl(this, getTNode(), aCompiler);
    contextOnTable.setupAndFinalizeDependencies(constraintOnTable);
  }

  @Override
  protected void setupDependencies_core(SchemaCompiler aCompiler) {
  }

  @Override
  public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext) {
    constraint.checkOccurrence(anOccurrence, aContext);
  }

  @Override
  public void checkTable(VcvOnTableFacet aContext) {
    // Table checks need this facet to be a table constraint; any other state throws.
    if (isFacetConstraintOnTable() == false) {
      throw new PreconditionFailure("");
    }
    constraintOnTable.checkTable(aContext);
  }

  public void checkRecord(ValueContextForValidationOnRecord aContext) {
    if (isFacetConstraintOnTable() == false) {
      throw new PreconditionFailure("");
    }
    ConstraintOnTable cTable = constraintOnTable;
    // Record-level checks also need the table constraint to implement
    // ConstraintOnTableWithRecordLevelCheck.
    if (!(cTable instanceof ConstraintOnTableWithRecordLevelCheck)) {
      throw new PreconditionFailure("");
    }
    ((ConstraintOnTableWithRecordLevelCheck) cTable).checkRecord(aContext);
  }

  @Override
  public String toDisplayString_core(DisplayPolicyImpl aDisplayPolicy, ValueContextAbstract aContext) {
    // A table constraint takes precedence; otherwise the value constraint is displayed.
    ConstraintOnTable ctt = getConstraintOnTable();
    if (ctt != null) {
      return aDisplayPolicy.getFacetConstraintDisplayString(getFacetDefinition(), ctt, aContext);
    }
    return aDisplayPolicy.getFacetConstraintDisplayString(getFacetDefinition(), getConstraint(), aContext);
  }

  @SuppressWarnings("unchecked")
  @Override
  public <T> Constraint<T> getConstraint() {
    return constraint;
  }

  @Override
  public ConstraintOnTable getConstraintOnTable() {
    return constraintOnTable;
  }

  @Override
  public ConstraintOnNull getConstraintOnNull() {
    // Returned only when the value constraint also implements ConstraintOnNull; otherwise null.
    if (constraint instanceof ConstraintOnNull) {
      return (ConstraintOnNull) constraint;
    }
    return null;
  }

  @Override
  public RtcFacet getRtcFacet() {
    return this;
  }

  protected boolean isDefaultConstraintForStringPrimaryKey() {
    return constraint != null && constraint instanceof DefaultConstraintForStringPrimaryKey;
  }

  @Override
  public OLayout getLayout() {
    // Dataspace-set and dataset-set constraints act as their own layout; any other constraint, or
    // none, gives null.
    if (constraint != null) {
      if (constraint instanceof DataspaceSetConstraint) {
        return (DataspaceSetConstraint) constraint;
      }
      if (constraint instanceof DatasetSetConstraint) {
        return (DatasetSetConstraint) constraint;
      }
    }
    return null;
  }

  public RtcFacetUniqueOnTable getUniquenessConstraint() {
    // isInstance is false for a null field, so this returns null when no table constraint is held.
    if (RtcFacetUniqueOnTable.class.isInstance(constraintOnTable)) {
      return (RtcFacetUniqueOnTable) constraintOnTable;
    }
    return null;
  }

  @Override
  public boolean isFacetConstraintScript() {
    return constraint instanceof ScriptConstraintGeneric;
  }

  @Override
  public String getXMLSchemaName() {
    if (constraint != null) {
      // For example, a DatasetSetConstraint subclass yields "osd:datasetSet"; other constraints
      // fall back to "osd:" plus the definition's DOM name.
      if (DataspaceSetConstraint.class.isAssignableFrom(constraint.getClass())) {
        return "osd:dataspaceSet";
      }
      if (DatasetSetConstraint.class.isAssignableFrom(constraint.getClass())) {
        return "osd:datasetSet";
      }
    }
    return "osd:" + FacetBridge.getDomName(getFacetDefinition());
  }

  @Override
  protected boolean hasDynamicValidationMessage() {
    return true;
  }

  @Override
  public void digestFacet(Digester aDigester) {
    // When a specification exists, its XML serialization identifies the bean, so the class name is
    // digested only without one. The bean version of the held constraint is always digested, with
    // the value constraint taking precedence over the table one.
    if (getSpec() != null) {
      aDigester.digest(JavaBeanSpecificationSerializer.createXMLStringFromJavaBeanSpecification(getSpec(), null, null, FacetBridge
          .getDomName(getFacetDefinition()), SchemaConstants.OSD_NAMESPACE));
    }
    if (constraint != null) {
      if (getSpec() == null) {
        aDigester.digest(constraint.getClass().getName());
      }
      aDigester.digest(constraint.getBeanVersion());
    } else {
      if (constraintOnTable != null) {
        if (getSpec() == null) {
          aDigester.digest(constraintOnTable.getClass().getName());
        }
        aDigester.digest(constraintOnTable.getBeanVersion());
      }
    }
  }
}
