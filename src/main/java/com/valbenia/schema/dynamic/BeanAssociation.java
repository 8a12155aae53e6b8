package com.valbenia.schema.dynamic;

import com.daldador.adaptation.AdaptationReference;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.HomeKey;
import com.valbenia.userservice.schema.UserServiceAssociationRecordFormFactory;

/**
 * Defines an Association ({@link SchemaNode#ASSOCIATION SchemaNode.ASSOCIATION}) in a
 * {@link BeanTable}.
 *
 **/
@EBXAddonAPI
public interface BeanAssociation {

  /**
   * @param aFilterPredicate The XPath predicate used to filter this Association.
   */
  public void setFilterPredicate(String aFilterPredicate) ;

  /**
   * @param aRecordForm The {@link UserServiceAssociationRecordFormFactory} class used to customize
   *   this Association view.
   */
  public void setRecordForm(Class<? extends UserServiceAssociationRecordFormFactory> aRecordForm) ;

  /**
   * @param aContainerTable  The {@link AdaptationReference} of the dataset containing this
   * association.
   * @param aContainingNodePath  The {@link HomeKey} of the dataspace containing this association.
   */
  public void setContainer(
    AdaptationReference aContainerTable, HomeKey aContainingNodePath) ;

}
