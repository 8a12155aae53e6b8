/*
 * Creates the dataset that holds an extension's configuration for a data model and gives it a copy
 * of the data model's access rights. createExtensionDataset switches the procedure context to all
 * privileges and builds a root dataset from the extension's schema. The dataset gets a name
 * derived from the data model and extension key, and the data model's owner. It then applies the
 * declared label, if any, and copies the access rights before putting back the caller's privilege
 * setting. The copy reads every rights record of the data model and writes a matching record into
 * the extension dataset's rights table.
 */
package com.valbenia.dma.datamodelextension;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.CfContent;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.Request;
import com.daldador.adaptation.RequestResult;
import com.daldador.base.schema.definition.AccessRightInstanceAction;
import com.daldador.base.schema.definition.AccessRightOnValue;
import com.daldador.base.schema.definition.AccessRightsSchemaDefinition;
import com.daldador.base.schema.extensions.DmeExtensionHelper;
import com.daldador.base.text.UserMessage;
import com.valbenia.dma.persistence.DmpModel;
import com.valbenia.modeling.extensions.DataModelExtensionDeclaration;
import com.valbenia.modeling.extensions.DataModelExtensionKey;
import com.valbenia.modeling.extensions.DataModelExtensionModelingSettings;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ValueContextForUpdate;

public final class DmeDMAExtensionHelper
{
  /**
   * Returns the newly created dataset. When the extension declares no data model it throws before
   * doCreateRoot, so nothing is created in that case.
   */
  public static Adaptation createExtensionDataset(DataModelExtensionDeclaration anExtension,
      DmpModel aModel,
      ProcedureContext aContext) throws OperationException
  {
    // The caller's flag is saved so the finally block can restore it whether creation succeeds or
    // throws.
    boolean allPrivileges = aContext.isAllPrivileges();
    try
    {
      aContext.setAllPrivileges(true);

      // create a dataset.
      DataModelExtensionKey extensionKey = anExtension.getExtensionKey();

      final SchemaLocation schema = anExtension.getDataModel();
      if (schema == null)
      {
        throw OperationException.createError("Cannot activate extension [" + extensionKey.format()
            + "] since it does not define a data model to create a configuration.");
      }

      // The new dataset takes the data model dataset's owner, so both datasets share one owner.
      final Adaptation extensionDataset = aContext.doCreateRoot(schema,
          DmeExtensionHelper.getExtensionDatasetName(aModel.getAdaptation(), extensionKey),
          aModel.getAdaptation().getOwner());

      // set the label of the dataset.
      final DataModelExtensionModelingSettings modelingSettings = anExtension.getModelingSettings();
      // The label is optional. With no modeling settings or no label in them, setInstanceLabel is
      // not called.
      if (modelingSettings != null)
      {
        final UserMessage extensionLabel = modelingSettings.getLabel();
        if (extensionLabel != null)
        {
          aContext.setInstanceLabel(extensionDataset, extensionLabel);
        }
      }

      // copy access rights from the data model dataset.
      copyAccessRigthsFromDataModel(aModel.getAdaptation(), extensionDataset, aContext);

      return extensionDataset;
    }
    finally
    {
      aContext.setAllPrivileges(allPrivileges);
    }
  }

  /**
   * Called only from createExtensionDataset, while all privileges are switched on there. Each
   * source record is written as its own new record in the extension dataset's rights table.
   */
  private static void copyAccessRigthsFromDataModel(Adaptation aDataModel,
      Adaptation anExtensionDataset,
      ProcedureContext aContext) throws OperationException
  {
    final CfContent dataModelAccessRights = AdaptationBridge.getDataset(aDataModel).getAdaptation(CfContentType.RIGHTS);
    final CfContent extensionAccessRights = AdaptationBridge.getDataset(anExtensionDataset).getAdaptation(CfContentType.RIGHTS);

    // all access rights are retrieved.
    AdaptationTable dataModelAccessRightsTable = dataModelAccessRights.getTable(AccessRightsSchemaDefinition._accessRightTablePath);
    // The request has no filter, so every access-rights record of the data model is returned.
    Request request = dataModelAccessRightsTable.createRequest();
    RequestResult result = request.execute();

    // write access rights for the extension
    AdaptationTable extensionAccessRightsTable = extensionAccessRights.getTable(AccessRightsSchemaDefinition._accessRightTablePath);
    try
    {
      Adaptation recordPermission = null;
      // Each source record yields exactly one new record. An empty source table writes nothing.
      while ((recordPermission = result.nextAdaptation()) != null)
      {
        ValueContextForUpdate extensionPermission = aContext.getContextForNewOccurrence(extensionAccessRightsTable);
        extensionPermission.setValue(recordPermission.get(AccessRightsSchemaDefinition._profilePath),
            AccessRightsSchemaDefinition._profilePath);
        extensionPermission.setValue(recordPermission.get(AccessRightsSchemaDefinition._isRestrictionPolicyPath),
            AccessRightsSchemaDefinition._isRestrictionPolicyPath);

        // set all actions to false, since we edit the values here.
        AccessRightInstanceAction accessRightInstanceAction = new AccessRightInstanceAction();
        // Instance actions are not copied from the source. Activate, create child, duplicate and
        // delete are set to false on every copied record.
        accessRightInstanceAction.setActivateInstance(false);
        accessRightInstanceAction.setCreateChild(false);
        accessRightInstanceAction.setCreateDuplicate(false);
        accessRightInstanceAction.setDeleteInstance(false);
        extensionPermission.setValue(accessRightInstanceAction,
            AccessRightsSchemaDefinition._instanceActionsPath);

        // Only the default value access is carried over, into a freshly built object. When the
        // source has no value-access setting, the field is left unset on the new record.
        AccessRightOnValue datamodelAccessPolicy = (AccessRightOnValue)recordPermission.get(AccessRightsSchemaDefinition._valuesAccessPath);
        if (datamodelAccessPolicy != null)
        {
          AccessRightOnValue accessRightOnValue = new AccessRightOnValue();
          accessRightOnValue.setValueAccessDefault(datamodelAccessPolicy.getValueAccessDefault());
          extensionPermission.setValue(accessRightOnValue,
              AccessRightsSchemaDefinition._valuesAccessPath);
        }

        aContext.doCreateOccurrence(extensionPermission, extensionAccessRightsTable);
      }
    }
    finally
    {
      // Closing in finally releases the request result even when creating one of the records
      // throws.
      result.close();
    }
  }
}
