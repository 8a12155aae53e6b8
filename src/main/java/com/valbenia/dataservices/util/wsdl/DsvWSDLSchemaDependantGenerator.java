/*
 * Base for WSDL generators bound to one dataset: the dataset fixed at construction is returned by
 * the final getDataset. Subclasses supply node filtering and table type naming. Generation is
 * reported as depending on deployment.
 */
package com.valbenia.dataservices.util.wsdl;

import com.daldador.adaptation.Adaptation;
import com.daldador.base.schema.definition.TNode;

import java.io.OutputStream;

/**
 * Base Class for WSDL with dependencies on the data model.
 */
public abstract class DsvWSDLSchemaDependantGenerator extends DsvWSDLBuiltInGenerator
{
  private final Adaptation dataset;

  public DsvWSDLSchemaDependantGenerator(final Adaptation aDataset,final OutputStream anOutputStream)
  {
    super(anOutputStream);
    this.dataset = aDataset;
  }

  public abstract boolean isNodeAllowed(TNode aNode,Adaptation aDataset,int potentialAssociationLoop);

  @Override
  public final Adaptation getDataset()
  {
    return this.dataset;
  }

  public abstract String getTableTypeReference(String prefixOfRadix,TNode aTableNode,String aSuffix);

  public abstract String getTableAccessRightsTypeReference(String prefixOfRadix, String aSuffix);

  @Override
  protected boolean shallDependOnDeployment()
  {
    return true;
  }
}
