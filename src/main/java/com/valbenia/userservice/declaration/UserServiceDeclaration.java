package com.valbenia.userservice.declaration;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.service.ServiceKey;
import com.valbenia.ui.selection.AssociationEntitySelection;
import com.valbenia.ui.selection.AssociationRecordEntitySelection;
import com.valbenia.ui.selection.DatasetEntitySelection;
import com.valbenia.ui.selection.DataspaceEntitySelection;
import com.valbenia.ui.selection.EntitySelection;
import com.valbenia.ui.selection.HierarchyEntitySelection;
import com.valbenia.ui.selection.HierarchyNodeEntitySelection;
import com.valbenia.ui.selection.RecordEntitySelection;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserService;

/**
 * Super interface for any UI service declaration.
 *
 * @param <S> The type of entity selection this user service can work on.
 * @param <U> The activation context.
 */
@EBXPublicAPI
public interface UserServiceDeclaration<S extends EntitySelection, U extends ActivationContext<S>>
{
  /**
   * Returns the key of the service that declaration implements.
   *
   * @return The service key.
   */
  public ServiceKey getServiceKey();

  /**
   * Creates a new user service corresponding to this declaration.
   *
   * @return A user service callback implementing the service; <code>null</code> by default.
   *
   */
  default public UserService<S> createUserService()
  { return null; }

  /**
   * Declares the context of activation of the user service.
   *
   * @param aContext the object to be configured for activating the user service.
   *
   */
  public void defineActivation(U aContext);

  /**
   * Declares the user service properties like its label and description.
   *
   * @param aContext the object to be configured for specifying the properties of the service.
   *
   */
  public void defineProperties(UserServicePropertiesDefinitionContext aContext);

  /**
   * Declares the web component of the user service.
   *
   * @param aContext the object to be configured in order to define the web component of the service.
   *
   */
  public void declareWebComponent(WebComponentDeclarationContext aContext);

  /**
   * A UI service applicable from the dataspace screen.
   */
  @EBXPublicAPI
  public interface OnDataspace extends UserServiceDeclaration<DataspaceEntitySelection, ActivationContextOnDataspace>
  {
  }

  /**
   * A UI service applicable from the dataset screen.
   */
  @EBXPublicAPI
  public interface OnDataset extends UserServiceDeclaration<DatasetEntitySelection, ActivationContextOnDataset>
  {
  }

  /**
   * A UI service applicable to a selection of data within a table view.
   */
  @EBXPublicAPI
  public interface OnTableView extends UserServiceDeclaration<TableViewEntitySelection, ActivationContextOnTableView>
  {
  }

  /**
   * A UI service applicable to a record.
   */
  @EBXPublicAPI
  public interface OnRecord extends UserServiceDeclaration<RecordEntitySelection, ActivationContextOnRecord>
  {
  }

  /**
   * A UI service applicable to an association.
   */
  @EBXPublicAPI
  public interface OnAssociation extends UserServiceDeclaration<AssociationEntitySelection, ActivationContextOnAssociation>
  {
  }

  /**
   * A UI service applicable to an association record.
   */
  @EBXPublicAPI
  public interface OnAssociationRecord extends UserServiceDeclaration<AssociationRecordEntitySelection, ActivationContextOnAssociationRecord>
  {
  }

  /**
   * A UI service applicable to a hierarchy view.
   */
  @EBXPublicAPI
  public interface OnHierarchy extends UserServiceDeclaration<HierarchyEntitySelection, ActivationContextOnHierarchy>
  {
  }

  /**
   * A UI service applicable to a node of a hierarchy view.
   */
  @EBXPublicAPI
  public interface OnHierarchyNode extends UserServiceDeclaration<HierarchyNodeEntitySelection, ActivationContextOnHierarchyNode>
  {
  }
}
