/*
 * Enumeration facet whose allowed values, checks and display come from a ConstraintEnumeration.
 * The constraint is either taken from the facet definition in the constructor or built from the
 * JavaBean specification in step B. Step G throws if it is still missing, then sets up its
 * dependencies in a constraint context built on the node or, for a linked node, on the linked
 * field. The class is its own OLayout, listing values through a display cursor over the
 * constraint's values. cloneForLinkedField_core rebuilds an equivalent facet on another node and
 * runs its basic setup and step B.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.Digester;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.JavaBeanSpecificationSerializer;
import com.daldador.base.misc.PreconditionFailure;
import com.daldador.base.schema.definition.FacetBridge;
import com.daldador.base.schema.definition.FacetGenericOnEnumeration;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaConstants;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayCursor;
import com.daldador.base.text.DisplayCursorOnList_ConstraintEnumeration;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.OFormat;
import com.daldador.base.text.OLayout;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.ConstraintEnumeration_NotHierarchyEnumerable;
import com.valbenia.schema.ConstraintOnNull;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.linkedField.LinkedFieldFKHelper;

import java.util.Collections;
import java.util.List;

final class RtcFacetGenericOnEnumeration extends RtcFacetEnumOnList implements OLayout {

  /**
   * Null until set by the constructor or by step B.
   */
  private ConstraintEnumeration<?> constraint;
  
  public RtcFacetGenericOnEnumeration(FacetGenericOnEnumeration aFacet, TNode aTNode) {
    super(aFacet, aTNode);
    // Taken only when the definition already carries a constraint; otherwise step B builds it from
    // the specification.
    if(((ConstraintEnumeration)aFacet.getConstraint())!=null) {
      constraint = (ConstraintEnumeration)aFacet.getConstraint();
    } 
  }
  
  @Override
  public boolean isConstraintEnumeration() {
    return constraint!=null;
  }
  
  @Override
  protected void setupLastFeatures_stepB(SchemaCompiler aCompiler) {
    super.setupLastFeatures_stepB(aCompiler);
    // Step B builds the bean only when the constructor found no constraint, and throws when there
    // is no specification either. A null bean leaves the field null, which makes step G throw
    // IllegalStateException.
    if (constraint == null) {
      JavaBeanSpecification spec = getSpec();
      if(spec==null) {
        throw new PreconditionFailure("");
      } else {
        constraint = (ConstraintEnumeration<?>) spec.createBeanAndInitializeIt(aCompiler);
      }
    }
  }
  
  @Override
  protected void setupLastFeatures_stepG_core(SchemaCompiler aCompiler) {
    if (constraint == null) {
      throw new IllegalStateException();
    }
    
    final RtcConstraintContextImpl context;
    // For a linked node, dependencies are resolved against the linked field's node instead of this
    // node.
    if(getTNode().isLinkedNode()) {
      context =new RtcConstraintContextImpl(this,(TNode)(getTNode().getSchemaLinkedField().getLinkedField()),aCompiler);
    } else {
      context =new RtcConstraintContextImpl(this,getTNode(), aCompiler);
    }
    context.setupAndFinalizeDependencies(constraint);
  }

  @Override
  public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext)
      throws InvalidSchemaException {
    getConstraintEnumeration().checkOccurrence(anOccurrence, aContext);
  }

  @Override
  protected List<?> getValues_core(boolean isInternalIccValues, ValueContext aContext) {
    // The constraint returns external values; they are converted only when internal values are
    // requested.
    List<?> externalValues = getConstraintEnumeration().getValues(aContext);
    if (isInternalIccValues) {
      return convertListOfExternalValuesToListOfIccInternalValues(externalValues);
    }
    return externalValues;
  }

  @Override
  public boolean isDisplayDependingOnCurrentNode() {
    // Always true, since the values come from the constraint evaluated in the current context.
    return true;
  }

  @Override
  public boolean isFacetEnumerationDependentOnOccurrenceContext() {
    return true;
  }

  @Override
  public OLayout getLayout() {
    return this;
  }

  /**
   * For a linked node, the occurrence is displayed in a value context built for the linked field.
   */
  @Override
  public String displayTypeOccurrence(Object anObject, OFormat aFormat, ValueContextAbstract aContext, DisplayPolicyImpl displayPolicy) {
    final ValueContextAbstract ctx;
    if(getTNode().isLinkedNode()) {
      ctx = (ValueContextAbstract) LinkedFieldFKHelper.createValueContextForLinkedField(getTNode(), aContext);
    } else {
      ctx = aContext;
    }
    // In a history table view, the value is formatted directly instead of going through the
    // constraint's display.
    if(this.isHistoryTableView()) {
      return aFormat.format(anObject, ctx);
    }
    return displayPolicy.displayOccurrence(getConstraintEnumeration(), ctx, anObject);
  }
  
  @Override
  public <T> DisplayCursor<T> getLayout_NewCursor_core(OFormat aFormat, ValueContextAbstract aContext,
      DisplayPolicyImpl aDisplayPolicy) {
    List<T> values = (List<T>)getValues_core(false, aContext);
    // A null value list is replaced with an empty one, so the cursor always gets a list.
    if(values==null) {
      values = Collections.emptyList();
    }
    return new DisplayCursorOnList_ConstraintEnumeration<T>(values, getConstraintEnumeration(), aFormat, aContext, aDisplayPolicy);
  }

  @SuppressWarnings("unchecked")
  <T> ConstraintEnumeration<T> getConstraintEnumeration() {
    return (ConstraintEnumeration<T>) constraint;
  }

  @Override
  public String toDisplayString_core(DisplayPolicyImpl aDisplayPolicy, ValueContextAbstract aContext) {
    return aDisplayPolicy.getFacetConstraintDisplayString(getFacetDefinition(), getConstraintEnumeration(), aContext);
  }

  @Override
  public ConstraintOnNull getConstraintOnNull() {
    if (constraint instanceof ConstraintOnNull) {
      return (ConstraintOnNull) constraint;
    }
    return null;
  }

  @Override
  public boolean isHierarchyEnumerable() {
    // No constraint means not hierarchy-enumerable; otherwise it is enumerable unless its class is
    // marked ConstraintEnumeration_NotHierarchyEnumerable.
    if (constraint == null) {
      return false;
    }
    return !ConstraintEnumeration_NotHierarchyEnumerable.class.isAssignableFrom(constraint.getClass());
  }

  @Override
  protected void setupDependencies_core(SchemaCompiler aCompiler) {
  }

  @Override
  public void digestFacet(Digester aDigester) {
    // Without a specification nothing is digested, even when the definition supplied the
    // constraint.
    if (getSpec() == null) {
      return;
    }
    aDigester.digest(JavaBeanSpecificationSerializer.createXMLStringFromJavaBeanSpecification(getSpec(), null, null, FacetBridge
        .getDomName(getFacetEnumeration()),
        SchemaConstants.OSD_NAMESPACE));
    if (constraint != null) {
      aDigester.digest(constraint.getBeanVersion());
    }
  }
  
  @Override
  public RtcFacetEnumeration cloneForLinkedField_core(TNode aNode, SchemaCompiler aCompiler) {
    final FacetGenericOnEnumeration clonedFacet;
    // The cloned definition gets this facet's constraint when one exists, otherwise its
    // specification.
    if(constraint!=null) {
      clonedFacet = new FacetGenericOnEnumeration(this.getConstraintEnumeration());
    } else {
      clonedFacet = new FacetGenericOnEnumeration(this.getSpec());
    }
    // The definition's basic setup, the runtime basic setup and step B run in this order; step B
    // builds the constraint from the specification when the clone has none. Later steps are not
    // run here.
    clonedFacet.setup_basic(aNode, aCompiler);
    RtcFacetGenericOnEnumeration rtcFacet = new RtcFacetGenericOnEnumeration(clonedFacet, aNode);
    rtcFacet.setup_basic_core(aNode, aCompiler);
    rtcFacet.setupLastFeatures_stepB(aCompiler);
    return rtcFacet;
  }
}
