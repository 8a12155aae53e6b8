/*
 * Limits a node's values to the items of a nomenclature-typed node found by a path, and reads that
 * nomenclature at validation time from the record being checked. Step B resolves the path (from
 * the linked field's target when the node is linked), keeps a path relative to the node, and runs
 * checks that stop at the first error. getNomenclature reads the nomenclature from the value
 * context, switching to the linked record when needed, and checkOccurrence tests each occurrence
 * against it. While the path is unresolved referredNode stays null and the facet acts as an empty
 * list.
 */
package com.valbenia.cce.validation.constraint;

import com.daldador.adaptation.ValueContextAbstract;
import com.daldador.base.misc.Digester;
import com.daldador.base.repository.PathUtils;
import com.daldador.base.schema.definition.FacetEnumOnNomenclaturePath;
import com.daldador.base.schema.definition.FacetEnumeration;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.SchemaNodeValueToDisplay;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.Nomenclature;
import com.daldador.base.text.NomenclatureItem;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessageRef;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.EbxMessages;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaNode;
import com.valbenia.schema.info.SchemaFacetDynamic;
import com.valbenia.schema.linkedField.LinkedFieldFKHelper;

/**
 * Facet enum on nomenclature path. This is a dynamic facet enum
 */
final class RtcFacetEnumOnNomenclaturePath extends RtcFacetEnumOnNomenclature implements SchemaFacetDynamic
{
  /**
   * Read once from the facet definition in the constructor; getPathToNomenclature reads the
   * definition again each time.
   */
  private final Path pathToNomenclature;  
  // caution: can be absolute or relative
  
  private TNode referredNode;  // null until resolved in setupLastFeatures_stepB
  
  /**
   * Set in step B; getNomenclature uses it when the referred node lies under a list.
   */
  private Path relativePathToValue=null;
  


  public RtcFacetEnumOnNomenclaturePath(FacetEnumOnNomenclaturePath facet, TNode tnode)
  {
    super(facet,tnode);
    this.pathToNomenclature = facet.getPathToNomenclature();
  }



  @Override
  protected void setupLastFeatures_stepB(SchemaCompiler aCompiler)
  {
    super.setupLastFeatures_stepB(aCompiler);
    TNode tnode=getTNode();
    
    
    if (this.pathToNomenclature==null)
    {
      aCompiler.addMessage(tnode,this,CompilationMessages.get_FacetEnum_NomenclaturePath_UndefinedPath(Severity.ERROR));
      return;
    }
    
    
    
    // For a linked node the path is resolved from the linked field's target, so it names a node in
    // the target record; with no target, referredNode and relativePathToValue stay null and
    // getNomenclature returns an empty nomenclature.
    if (tnode.isLinkedNode())
    {
      TNode targetNode=(TNode)tnode.getSchemaLinkedField().getLinkedField();
      if (targetNode==null)
      {
        return;
      }
      this.referredNode=targetNode.getTNode(this.pathToNomenclature);
    }
    else
    {
      this.referredNode=tnode.getTNode(this.pathToNomenclature);
    }
    
    // A relative path is kept as given; an absolute one is turned into the path from this node (or
    // its linked target) to the referred node, so it can be evaluated from one occurrence.
    if (this.pathToNomenclature.isRelative())
    {
      this.relativePathToValue=this.pathToNomenclature;
    }
    else
    {
      if (tnode.isLinkedNode())
      {
        this.relativePathToValue=PathUtils.getRelativePathBetweenNode((TNode)tnode.getSchemaLinkedField().getLinkedField(),this.referredNode);
      }
      else
      {
        this.relativePathToValue=PathUtils.getRelativePathBetweenNode(tnode,this.referredNode);
      }
    }



    // Runs after relativePathToValue is set, so a failing check below still leaves both fields
    // filled.
    if (tnode.equals(this.referredNode))
    {
      // the facet enum can't reference itself.
      aCompiler.addMessage(tnode,this,CompilationMessages.get_Facet_Dynamic_Path_Self(Severity.ERROR));
      return;
    }

    if ( ! this.referredNode.getType().isTypeNomenclature())
    {
      aCompiler.addMessage(tnode,this,CompilationMessages.get_FacetEnum_NomenclaturePath_NotNomenclatureType(Severity.ERROR,this.pathToNomenclature));
      return;
    }
    // Takes the type of an item value inside the referred nomenclature and checks that it fits
    // this node's type.
    TNode valueNode=this.referredNode.getTNodeOrNull(Nomenclature._items).getTNode(NomenclatureItem._value);
    if (!valueNode.getType().isCompatibleType(tnode.getType()))
    {
      aCompiler.addMessage(tnode,this,CompilationMessages.get_FacetEnum_NomenclaturePath_InvalidNomenclatureType(Severity.ERROR,this.pathToNomenclature,this.referredNode.getType().getBaseTypeName(),tnode.getType()));
      return;
    }
    // A repeated nomenclature node would give more than one list of values.
    if (this.referredNode.getMaxOccurs()>1)
    {
      aCompiler.addMessage(tnode,this,CompilationMessages.get_FacetEnum_NomenclaturePath_MaxOccurs(Severity.ERROR,this.pathToNomenclature));
      return;
    }
    
    // When both nodes are in table records they must be in the same table unless this node is
    // linked; a referred node in a table with this node outside one has no record to be read from.
    if (tnode.isTableOccurrenceNode() && this.referredNode.isTableOccurrenceNode())
    {
      if (!tnode.getTableNode().equals(this.referredNode.getTableNode()) && !tnode.isLinkedNode() )
      {
        aCompiler.addMessage(tnode,this,CompilationMessages.get_FacetEnum_ListPath_NotSameTable(Severity.ERROR,this.pathToNomenclature));
        return;
      }
    }
    else if (this.referredNode.isTableOccurrenceNode())
    {
      aCompiler.addMessage(tnode,this,CompilationMessages.get_FacetEnum_ListPath_NotInstanceNode(Severity.ERROR,this.pathToNomenclature));
      return;
    }
    
    
    
    if (referredNode.getType().isTypeNomenclature())
    {
      // ok.
    }
    else if (referredNode.isComplex())
    {
      aCompiler.addMessage(tnode,this,CompilationMessages.get_Facet_Dynamic_Path_Complex(Severity.ERROR,this.pathToNomenclature));
      return;
    }
    else if (referredNode.isUnderListInAdaptation() && !SchemaFacetDynamicCompilationHelper.isTargetNodeInSameOrParentOccurrence(tnode,referredNode))
    {
      aCompiler.addMessage(tnode,this,CompilationMessages.get_Facet_Dynamic_Path_AncestorList(Severity.ERROR,this.pathToNomenclature));
      return;
    }
  }


  
  @Override
  protected void setupDependencies_core(SchemaCompiler aCompiler)
  {
    // Nothing to depend on until step B has resolved the path.
    if (referredNode==null)
    {
      return;
    }
    if (referredNode.getType().isTypeNomenclature())
    {
      return;
    }
    addDependencyToLocalModify(this.getTNode(),referredNode);
  }
  

  
  @Override
  public void checkOccurrence(Object anOccurrence, ValueContextForValidation aContext) throws InvalidSchemaException
  {
    // The nomenclature is read again for each context, so two records can accept different values.
    Nomenclature<?> nomenc=getNomenclature(aContext);
    if (isOccurrenceInNomenclature(anOccurrence,nomenc,aContext))
    {
      return;
    }
    UserMessageRef msg=CompilationMessages.get_FacetEnum_NomenclaturePath_OccurrenceNotDefined(Severity.ERROR,SchemaNodeValueToDisplay.forValueAndContext(anOccurrence,aContext));
    aContext.addMessage(msg);
  }
  
  
  @Override
  protected Object[] computeMessageParameters(Object newValue, ValueContextForValidation aContext)
  {
    return new Object[]{SchemaNodeValueToDisplay.forValueAndContext(newValue,aContext) };
  }
  
  

  @Override
  public <T> Nomenclature<T> getNomenclature(ValueContext aContext)
  {
    if (this.referredNode==null)
    {
      return Nomenclature.empty();
    }
    
    // Linked nodes read from the target record's context, matching how step B resolved the path.
    ValueContext context=(getTNode().isLinkedNode() ? LinkedFieldFKHelper.createValueContextForLinkedField(getTNode(),aContext)
                                                         : aContext);
    
    Nomenclature<T> nomenc;
    // Under a list, the relative path from the current context reaches the nomenclature of this
    // occurrence; otherwise the value is read by node.
    if (this.referredNode.isUnderListInAdaptation())
    {
      nomenc=(Nomenclature<T>)context.getValue(this.relativePathToValue);
    }
    else
    {
      nomenc=(Nomenclature<T>)context.getValue(this.referredNode);
    }
    // A missing value counts as an empty nomenclature, so every occurrence then fails
    // checkOccurrence.
    if (nomenc==null)
    {
      return Nomenclature.empty();
    }
    return nomenc;
  }

  
  


  @Override
  protected final RcsFacet convertToFacetOnSet(SchemaCompiler aCompiler)
  {
    // A virtual compilation produces no facet on set.
    if (aCompiler.isVirtualCompilation())
    {
      return null;
    }
    return RcsFacet.buildRcsFacetForEnumerationDynamic(this,getTNode(),this.referredNode);
  }



  @Override
  public String toDisplayString_core(DisplayPolicyImpl displayPolicy, ValueContextAbstract aTypeContext)
  {
    if (this.referredNode==null)
    {
      // Unresolved: shows the path text as written.
      return this.pathToNomenclature.format();
    }
    if (this.referredNode.isAdaptationRead())
    {
      // Shows the referred node's label only when isAdaptationRead() holds, otherwise a void
      // message.
      return displayPolicy.formatUserMessage(EbxMessages.get_Facet_Nomenclature_Path(displayPolicy.getSchemaNodeLabelOrName(this.referredNode)));
    }
    return displayPolicy.formatUserMessage(EbxMessages.get_Facet_Nomenclature_Void());
  }
  
  
  @Override
  public boolean isDisplayDependingOnCurrentNode()
  {
    // A relative path names a different node for each node it is read from, so the display depends
    // on the current node.
    return getPathToNomenclature().isRelative();
  }
  
  
  
  @Override
  public boolean isFacetEnumerationDependentOnOccurrenceContext()
  {
    return true;
  }



  @Override
  public SchemaNode getEnumerationNode()
  {
    return this.referredNode;
  }



  @Override
  public Path getPathToNomenclature()
  {
    return getFacetEnumOnNomenclaturePath().getPathToNomenclature();
    // it can be absolute or relative
  }

  
  
  public FacetEnumOnNomenclaturePath getFacetEnumOnNomenclaturePath()
  {
    return (FacetEnumOnNomenclaturePath)this.getFacetDefinition();
  }
  
  

  @Override
  public Path getRelativePathToValue()
  {
    return this.relativePathToValue;
  }



  @Override
  public final void digestFacet(Digester aDigester)
  {
    // No path gives no digest input; otherwise the formatted path is the only thing digested.
    if (this.pathToNomenclature==null)
    {
      return;
    }
    aDigester.digest(this.pathToNomenclature.format());
  }


  @Override
  public RtcFacetEnumeration cloneForLinkedField_core(TNode aNode, SchemaCompiler aCompiler)
  {
    // Builds a new facet with the same path on aNode and runs it through step B, so the path
    // resolves from aNode's own linked target.
    FacetEnumOnNomenclaturePath facetCloned=FacetEnumeration.createOnNomenclaturePath(getPathToNomenclature());
    facetCloned.setup_basic(aNode, aCompiler);
    RtcFacetEnumOnNomenclaturePath rtcFacet=new RtcFacetEnumOnNomenclaturePath(facetCloned, aNode);
    rtcFacet.setup_basic_core(aNode,aCompiler);
    rtcFacet.setupLastFeatures_stepB(aCompiler);
    return rtcFacet;
  }

}
