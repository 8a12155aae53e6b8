package com.valbenia.schema.modifier;

import com.valbenia.build.EBXAddonAPI;
import com.valbenia.instance.HomeKey;

/**
 * A <code>DataModelModifier</code> is responsible of creating and/or modifying a data model as a
 * whole. In particular, {@link DataModelModifier}s allow to create dynamically non-embedded data
 * models, with records, using Java code only.
 * <p>
 * {@link DataModelModifier}s can also add extra nodes to an existing data model, or configure nodes
 * from an existing data model definition (while embedded data models can do the same, these extra
 * definitions do not need to reside into their data model definition).
 * </p>
 */
@EBXAddonAPI
public interface DataModelModifier {
  /**
   * Called once before any call to all other modifier's methods.
   * 
   * <p>
   * This method asks the modifier to register the predefined keys associated to the dataspaces
   * involved by the modified data model. This allows cross-dataspaces processing, based on a
   * predefined instance resolver.
   * 
   * @param setupContext the {@link SetupContext} object.
   */
  void setUp(SetupContext setupContext);



  /**
   * This method will be called once on any DataModelModifier.
   * 
   * @param modificationContext the {@link ModificationContextOnGlobalDataModel} context
   */
  public void modifyDataModel(ModificationContextOnGlobalDataModel modificationContext);

  /**
   * This method will be called on all nodes of all data models. This method may be called before or
   * simultaneously to the calls to {@link #modifyDataModel(ModificationContextOnGlobalDataModel)}
   * on various data models
   * 
   * @param modificationContext the {@link ModificationContextOnDataModelNode} context
   */
  public void modifyNode(ModificationContextOnDataModelNode modificationContext);



  /**
   * An object that is passed to {@link DataModelModifier#setUp(SetupContext)}. It allows the
   * modifier to register the dataspaces it deals with, so that these dataspaces can be replicated.
   */
  @EBXAddonAPI
  static interface SetupContext {

    /**
     * Declares the dataspace the modifier deals with.
     * <p>
     * This opens the way to dataspace replication.
     * </p>
     * <p>
     * This method may be called several times with different arguments to declare the different
     * dataspaces the modifier deals with.
     * </p>
     * 
     * @param key The {@link HomeKey key} of the dataspace the modifier deals with.
     */
    public void registerDataspaceKey(HomeKey key);

  }

}
