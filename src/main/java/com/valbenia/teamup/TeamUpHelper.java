package com.valbenia.teamup;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.SessionImpl;
import com.daldador.base.schema.definition.SchemaBuilder;
import com.daldador.base.schema.definition.SchemaOnBuilderName;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.extensions.DmeExtensionHelper;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.daldador.boot.VM;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.dataset.extensions.DexSchemaBuilder;
import com.valbenia.schema.SchemaLocation;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.teamup.configuration.TeamUpAdministrationHomeSpec;
import com.valbenia.teamup.configuration.metadata.TeamUpMetadataPaths;
import com.valbenia.teamup.configuration.model.TeamUpDataModelExtension;
import com.valbenia.teamup.configuration.model.TeamUpDataModelExtensionDeclaration;

import java.util.Locale;

/**
 * TeamUp helper methods.
 */
@EBXInternalAPI
public final class TeamUpHelper
{
  /**
   * Returns a reference to the extension dataset which contains TeamUp related data for
   * the given functional dataset.
   * <p>
   * Creates the extension dataset if it doesn't exist for the given dataset.
   *
   * @param aFunctionalDataset the functional dataset to consider
   * @return the TeamUp extension dataset (data model extension)
   */
  public static Adaptation getOrCreateTeamUpExtensionDataset(Adaptation aFunctionalDataset)
  {
    // Look for an existing extension dataset first, so it is reused and only created when absent.
    Adaptation extensionDataset = DmeExtensionHelper.getExtensionDataset(aFunctionalDataset, TeamUpDataModelExtensionDeclaration.SINGLETON.getExtensionKey());

    if (extensionDataset != null)
    {
      return extensionDataset;
    }

    // Create the TeamUp extension dataset.

    AdaptationHome functionalDatasetHome = aFunctionalDataset.getHome();
    // Creation runs in a system session on the functional dataset's home, not in the caller's
    // session.
    ProgrammaticService ps = ProgrammaticService.createForSession(
        SessionImpl.createSessionForSystem(functionalDatasetHome.getRepository()), functionalDatasetHome);
    ProcedureResult result = ps.execute(ctx -> DmeExtensionHelper.createExtensionDataset(aFunctionalDataset,
            TeamUpDataModelExtensionDeclaration.SINGLETON.getExtensionKey(), ctx));
    // A failed creation is rethrown unchecked, wrapping the procedure's exception.
    if (result.hasFailed())
    {
      throw new RuntimeException(result.getException());
    }

    // Read the extension dataset again after the procedure, using the same key as the first
    // lookup.
    return DmeExtensionHelper.getExtensionDataset(aFunctionalDataset, TeamUpDataModelExtensionDeclaration.SINGLETON.getExtensionKey());

  }

  /**
   * Computes documentation of the TeamUp extension dataset that relates to the given functional dataset.
   *
   * @param aFunctionalDataset A dataset of the concerned repository
   * @return A minimal set of localized documentations, describing the documentation that should be set when creating a TeamUp extension dataset based on a functional dataset
   */
  public static LabelDescription computeTeamUpDatasetExtensionDocumentation(Adaptation aFunctionalDataset)
  {
    LabelDescription res = new LabelDescription();

    // One entry is built for each locale the functional dataset documents. Each label is taken in
    // that same locale.
    LabelDescription functionalDatasetDocumentation = AdaptationBridge.getDataset(aFunctionalDataset).getDocumentation();
    if (functionalDatasetDocumentation != null)
    {
      for (LabelDescriptionForLocale docForLocale : functionalDatasetDocumentation.getLocalizedDocumentations())
      {
        setDocForLocale(res, aFunctionalDataset, docForLocale.getLocale());
      }
    }
    else
    {
      // by default, if the functional dataset has no documentation, force a
      // non empty documentation for the default locale
      setDocForLocale(res, aFunctionalDataset, VM.getLocalization().getDefaultLocale());
    }

    return res;
  }

  private static void setDocForLocale(LabelDescription aLabelDescription, Adaptation aFunctionalDataset, Locale aLocale)
  {
    // The label is the dataset's label or name in that locale followed by " - Team Up", for
    // example "Products - Team Up". The description is left null.
    aLabelDescription.setLocalizedDocumentations(aLocale, aFunctionalDataset.getLabelOrName(aLocale) +" - Team Up", null);
  }

  /**
   * @param aNode a node inside a dataset
   * @return true iff the given node is a tag label or belongs to the TeamUp extension dataset
   */
  public static boolean isTeamUpNodeRequiringSpecialAccess(SchemaNode aNode)
  {
    // Both checks are needed, because tag labels are in the administration schema rather than in
    // the extension dataset.
    return isTeamUpTagLabel(aNode) || isTeamUpExtensionDataset(aNode);
  }

  /**
   * @param aNode a node inside a dataset
   * @return true iff {@code aNode} is inside the extension dataset for TeamUp
   */
  private static boolean isTeamUpExtensionDataset(SchemaNode aNode)
  {
    SchemaLocation schemaLocation = aNode.getSchemaLocation();
    // Only schemas built by a DexSchemaBuilder can belong to an extension dataset. Any other node
    // returns false.
    if (schemaLocation instanceof SchemaOnBuilderName)
    {
      SchemaOnBuilderName schemaOnBuilderName = (SchemaOnBuilderName)schemaLocation;
      SchemaBuilder schemaBuilder = schemaOnBuilderName.getSchemaBuilder();
      if (schemaBuilder instanceof DexSchemaBuilder)
      {
        DexSchemaBuilder dexSchemaBuilder = (DexSchemaBuilder)schemaBuilder;
        // Membership is decided by the extension key alone.
        return TeamUpDataModelExtension.KEY.equals(dexSchemaBuilder.getExtensionKey());
      }
    }
    return false;
  }

  /**
   * @param aNode a node inside a dataset
   * @return true iff {@code aNode} is the label of a tag
   */
  private static boolean isTeamUpTagLabel(SchemaNode aNode)
  {
    // The schema name is checked first, so the path is only compared within the TeamUp
    // administration schema.
    boolean isInTeamUpAdministrationSchema = TeamUpAdministrationHomeSpec.SCHEMA_NAME.equals(((TNode) aNode)
        .getSchema().getSchemaName());
    if (isInTeamUpAdministrationSchema)
    {
      // Only the label field of the tag definition table matches, not the table itself or its
      // other fields.
      return aNode.getPathInSchema().equals(TeamUpMetadataPaths.TAG_DEF_TABLE_PATH.add(TeamUpMetadataPaths.TAG_DEF_TABLE_LABEL));
    }
    return false;
  }

}
