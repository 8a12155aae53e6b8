/*
 * Dataset-level permissions grid service shown on a table view. On the first display it captures
 * the selected table and its dataset's schema; on every setup it refreshes the owner label and
 * locale. These values feed AbstractPermissionsGridService through the overridden hooks. Persisted
 * rules are streamed from the selected table, the built-in owner's profile label is enriched with
 * the dataset owner's display name, and the schema provides the target data model and its
 * extensions.
 */
package com.valbenia.permissions;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.Request;
import com.daldador.base.schema.definition.Schema;
import com.daldador.base.schema.definition.SchemaExtensionsHolder;
import com.valbenia.cce.cache.table.CfOccurrenceDefinedLocally;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.DataModel;
import com.valbenia.service.Profile;
import com.valbenia.service.ServiceKey;
import com.valbenia.service.ServiceKeyInternal;
import com.valbenia.service.directory.DirectoryHandler;
import com.valbenia.tools.StreamUtils;
import com.valbenia.ui.selection.TableViewEntitySelection;
import com.valbenia.userservice.UserServiceObjectContextBuilder;
import com.valbenia.userservice.UserServiceSetupObjectContext;

import java.util.Locale;
import java.util.stream.Stream;

public  class PermissionsGridGridServiceForDataset extends AbstractPermissionsGridService
{
  public static final ServiceKey SERVICE_KEY = ServiceKeyInternal.PERMISSIONS_GRID_SERVICE;

  private AdaptationTable table;
  private Schema schema;
  private String ownerLabel;
  private Locale locale;

  @Override
  public void setupObjectContext(UserServiceSetupObjectContext<TableViewEntitySelection> aContext,
                                 UserServiceObjectContextBuilder aBuilder)
  {
    // table and schema are set only here, so the hooks require an initial display to have happened
    // on this instance.
    if(aContext.isInitialDisplay())
    {
      // The selection's dataset must be a CfOccurrenceDefinedLocally for this cast.
      CfOccurrenceDefinedLocally dataset = (CfOccurrenceDefinedLocally) aContext.getEntitySelection().getDataset();
      this.table = aContext.getEntitySelection().getTable();
      this.schema = dataset.getDataset().getSchema();
    }
    DirectoryHandler directoryHandler = DirectoryHandler.getInstance(aContext.getRepository());
    this.locale = aContext.getSession().getLocale();
    this.ownerLabel = directoryHandler.displayProfile(aContext.getEntitySelection().getDataset().getOwner(), locale);
    super.setupObjectContext(aContext, aBuilder);
  }

  @Override
  protected String getProfileLabel(Profile profile)
  {
    String label = super.getProfileLabel(profile);
    if(!profile.isBuiltInOwner())
    {
      return label;
    }
    // Only the built-in owner profile gets the dataset owner's display label, formatted in the
    // session locale.
    return UiMessages.get_Permission_Grid_View_Profile_Owner(label, this.ownerLabel).formatMessage(this.locale);
  }

  @Override
  protected DataModel getTargetDataModel()
  {
    return this.schema;
  }


  @Override
  protected Stream<Adaptation> streamPersistedRules()
  {
    Request request = this.table.createRequest();
    // Occulted records are included, so rules hidden in this dataset still reach the grid.
    request.setIncludeOcculting(true);
    return StreamUtils.of(request.execute());
  }

  @Override
  protected SchemaExtensionsHolder getExtensions()
  {
    return this.schema.getExtensions();
  }
}
