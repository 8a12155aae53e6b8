/*
 * Supplies the allowed values of a validation report's constraint column: the signatures of
 * constraints found in the schema of the dataset tied to the report's validation scope. getValues
 * asks getSchema for that schema. getSchema walks from the value context's home through the
 * repository, its dataspace and the validation repository manager to the scope and its dataset. An
 * empty list comes back when the scope or the dataset is missing. collectConstraints then walks
 * the schema tree recursively and appends each signature it finds.
 */
package com.daldador.adaptation.validation.persistence;

import com.valbenia.cce.cache.dataset.DstDataset;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.RepositoryBridge;
import com.daldador.adaptation.validation.ValidationHelper;
import com.daldador.adaptation.validation.ValidationScope;
import com.daldador.base.schema.definition.ConstraintKey;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeChild;
import com.valbenia.build.EBXReflection;
import com.valbenia.cce.association.SncCfLogicalLinkFunction;
import com.valbenia.cce.cache.dataspace.DspDataspace;
import com.valbenia.cce.validation.constraint.RtcFacet;
import com.valbenia.instance.Repository;
import com.valbenia.instance.ValueContext;
import com.valbenia.instance.ValueContextForValidation;
import com.valbenia.schema.ConstraintContext;
import com.valbenia.schema.ConstraintEnumeration;
import com.valbenia.schema.InvalidSchemaException;
import com.valbenia.schema.ValueFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@EBXReflection
public final class PvrSchemaConstraint_Constraint
  implements ConstraintEnumeration<String>
{
  public void checkOccurrence(String aValue, ValueContextForValidation aValidationContext)
    throws InvalidSchemaException
  {
  }

  public void setup(ConstraintContext aContext)
  {
    // Declares a dependency on the local node only.
    aContext.setDependencyToLocalNode();
  }

  public String toUserDocumentation(Locale userLocale, ValueContext aContext)
    throws InvalidSchemaException
  {
    return null;
  }

  public List<String> getValues(ValueContext aContext)
    throws InvalidSchemaException
  {
    Schema schema = getSchema(aContext);
    if (schema == null)
    {
      return Collections.emptyList();
    }
    // A fresh list per call, filled in traversal order; a signature found on several nodes appears
    // several times.
    List constraintSignatures = new ArrayList();
    collectConstraints(schema.getRootTNode(), constraintSignatures);
    return constraintSignatures;
  }

  public String displayOccurrence(String aValue, ValueContext aContext, Locale aLocale)
    throws InvalidSchemaException
  {
    // The value is shown unchanged behind a fixed prefix, so "x" displays as "Constraint: x" for
    // any locale.
    return "Constraint: " + aValue;
  }

  private Schema getSchema(ValueContext aContext)
  {
    AdaptationHome home = aContext.getAdaptationInstance().getHome();

    Repository repository = home.getRepository();
    DspDataspace dsp = RepositoryBridge.getCfHome(repository, home.getKey());
    PvrRepositoryManager pvrRepo = ValidationHelper.getRepositoryManager(dsp);
    ValidationScope ref = pvrRepo.getAssociatedValidationScope(home);
    if (ref == null) {
      return null;
    }

    DstDataset dataset = ref.getDatasetOrNull();
    if (dataset == null) {
      return null;
    }
    return dataset.getSchema();
  }

  /**
   * Walks depth first. For a table node the occurrence root's subtree comes first, then each
   * child's subtree, then the node's own RtcFacet signatures and finally a logical-link value
   * function, so descendants' signatures precede their ancestor's. Example: a table whose
   * occurrence root has facet signature s1 and which itself has s2 yields [s1, s2].
   */
  private void collectConstraints(TNode aNode, List<String> constraintSignatures)
  {
    if (aNode.isTableNode())
    {
      collectConstraints(aNode.getOccurrenceRootNode(), constraintSignatures);
    }

    for (TNodeChild child : aNode.getChildren())
    {
      collectConstraints(child, constraintSignatures);
    }

    Iterator rtcFacets = aNode.getRtcFacets();
    while (rtcFacets.hasNext())
    {
      RtcFacet rtcFacet = (RtcFacet)rtcFacets.next();
      ConstraintKey constraintKey = rtcFacet.getConstraintKey();
      String sig = constraintKey.getSignatureForConstraint();
      constraintSignatures.add(sig);
    }

    ValueFunction function = aNode.getValueFunction();
    // Only SncCfLogicalLinkFunction value functions contribute a signature; any other function, or
    // none, adds nothing.
    if (function instanceof SncCfLogicalLinkFunction)
    {
      SncCfLogicalLinkFunction linkFunction = (SncCfLogicalLinkFunction)function;
      String sig = linkFunction.getConstraintKey().getSignatureForConstraint();
      constraintSignatures.add(sig);
    }
  }
}
