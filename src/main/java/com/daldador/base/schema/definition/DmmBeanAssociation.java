/*
 * Collects the settings of one association and writes them as JavaBean specifications onto a
 * TypeFacade. Each constructor chooses one link kind and fills exactly one of three specs: inverse
 * foreign key, link table, or XPath predicate. The setters store an optional filter predicate, a
 * record form factory class, a container dataset with an optional dataspace, and a container
 * extension. build reads these fields when it is called, so the setters must run before build for
 * their values to be written.
 */
package com.daldador.base.schema.definition;

import com.daldador.adaptation.AdaptationReference;
import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.repository.ModuleName;
import com.valbenia.cce.association.SncAssociationFilter;
import com.valbenia.cce.association.SncAssociationLinkTable;
import com.valbenia.cce.association.SncAssociationTableRefInverse;
import com.valbenia.cce.association.SncAssociationXPathLink;
import com.valbenia.cce.association.SncCfAssociationFunction;
import com.valbenia.instance.HomeKey;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.schema.Path;
import com.valbenia.schema.dynamic.BeanAssociation;
import com.valbenia.userservice.schema.UserServiceAssociationRecordFormFactory;

public final class DmmBeanAssociation implements BeanAssociation
{

  /**
   * After construction exactly one of these three specs is non-null, and build writes only that
   * one.
   */
  private final JavaBeanSpecification fkSpec;
  private final JavaBeanSpecification linkTableSpec;
  private final JavaBeanSpecification xpathSpec;
  private String filterPredicate;
  private AdaptationReference container;
  private HomeKey dataspace;
  private Class<?> recordForm;
  private DataModelExtensionKey containerExtension;

  /**
   * Inverse foreign key link: the path names the field in the source table that points back to the
   * current record.
   */
  DmmBeanAssociation(Path aFieldToSourcePath)
  {
    if (aFieldToSourcePath == null)
    {
      throw new IllegalArgumentException("A path must be specified.");
    }
    // The link spec class is resolved from the root module, whereas build resolves the filter and
    // record form specs from the facade's module.
    fkSpec = new JavaBeanSpecification(SncAssociationTableRefInverse.class.getName(),
        ModuleName.ROOT_NAME);
    fkSpec.addProperty("fieldToSource", aFieldToSourcePath.format());
    linkTableSpec = null;
    xpathSpec = null;
  }

  /**
   * Link table association; all three paths are required and are formatted as strings at
   * construction.
   */
  DmmBeanAssociation(Path linkTablePath, Path fieldToSource, Path fieldToTarget)
  {
    if (linkTablePath == null)
    {
      throw new IllegalArgumentException("A link table must be specified.");
    }
    if (fieldToSource == null)
    {
      throw new IllegalArgumentException("A source field must be specified.");
    }
    if (fieldToTarget == null)
    {
      throw new IllegalArgumentException("A table field must be specified.");
    }
    linkTableSpec = new JavaBeanSpecification(SncAssociationLinkTable.class.getName(), ModuleName.ROOT_NAME);
    linkTableSpec.addProperty("table", linkTablePath.format());
    linkTableSpec.addProperty("fieldToSource", fieldToSource.format());
    linkTableSpec.addProperty("fieldToTarget", fieldToTarget.format());
    fkSpec = null;
    xpathSpec = null;
  }

  /**
   * XPath association; the predicate string is stored as given, with no parsing at this point.
   */
  DmmBeanAssociation(String aPredicate)
  {
    if (aPredicate == null)
    {
      throw new IllegalArgumentException("An XPath predicate must be specified.");
    }
    xpathSpec = new JavaBeanSpecification(SncAssociationXPathLink.class.getName(), ModuleName.ROOT_NAME);
    xpathSpec.addProperty("predicate", aPredicate);
    linkTableSpec = null;
    fkSpec = null;
  }

  void build(TypeFacade aFacade)
  {
    // Registers the association function as the field's value function and gets back its spec, and
    // the link spec is nested inside it.
    JavaBeanSpecification spec = aFacade.setValueFunction(SncCfAssociationFunction.class.getName());
    if (fkSpec != null)
    {
      spec.addProperty("tableRefInverse", fkSpec);
      buildContainerProperties(fkSpec);
    }
    if (linkTableSpec != null)
    {
      spec.addProperty("linkTable", linkTableSpec);
      buildContainerProperties(linkTableSpec);
    }
    if (xpathSpec != null)
    {
      spec.addProperty("xpathLink", xpathSpec);
      buildContainerProperties(xpathSpec);
    }
    // A null or empty predicate adds no filter.
    if (StringUtils.isNotEmpty(filterPredicate)) {
      JavaBeanSpecification filterSpec = new JavaBeanSpecification(SncAssociationFilter.class.getName(), 
        aFacade.getModule().getModuleName());
      filterSpec.addProperty("predicate", filterPredicate);
      spec.addProperty("filter", filterSpec);
    }
    if (recordForm != null)
    {
      // Only the class name is written; the factory class is instantiated later through the module
      // named here.
      JavaBeanSpecification recordFormSpec = new JavaBeanSpecification(recordForm.getName(),
          aFacade.getModule().getModuleName());
      spec.addProperty("recordForm", recordFormSpec);
    }
  }

  /**
   * Container settings go on the link spec, not on the association function spec, and only the
   * ones that were set are added.
   */
  private void buildContainerProperties(JavaBeanSpecification spec) {
    if (container != null) {
      spec.addProperty("dataSet", container.getStringName());
    }
    if (dataspace != null) {
      spec.addProperty("dataSpace", dataspace.getName());
    }
    if (containerExtension != null) {
      spec.addProperty("datasetExtension", containerExtension.format());
    }
  }

  @Override
  public void setFilterPredicate(String aPredicate)
  {
    filterPredicate = aPredicate;
  }

  @Override
  public void setRecordForm(Class<? extends UserServiceAssociationRecordFormFactory> aRecordFormFactoryClass)
  {
    recordForm = aRecordFormFactoryClass;
  }

  @Override
  public void setContainer(AdaptationReference aDataset, HomeKey aDataspaceOrNull)
  {
    // The dataset is required, while a null dataspace is accepted and simply leaves the dataSpace
    // property out of the spec.
    if (aDataset == null)
    {
      throw new IllegalArgumentException("A container dataset must be specified.");
    }
    container = aDataset;
    dataspace = aDataspaceOrNull;
  }

  public void setContainerExtension(DataModelExtensionKey anExtensionKey)
  {
    if (anExtensionKey == null)
    {
      throw new IllegalArgumentException("An extension must be specified.");
    }
    containerExtension = anExtensionKey;
  }

}
