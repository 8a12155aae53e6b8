package com.valbenia.teamup.configuration.metadata;

import com.valbenia.schema.Path;
import com.valbenia.schema.SchemaExtensions;
import com.valbenia.schema.SchemaExtensionsContext;
import com.valbenia.schema.SchemaNode;
import com.valbenia.service.AccessPermission;
import com.valbenia.service.AccessRule;
import com.valbenia.service.Profile;

public class TeamUpDatasetExtensionSchemaExtensions implements SchemaExtensions {

  @Override
  public void defineExtensions(SchemaExtensionsContext aContext) {
    SchemaNode teamupGroup =
        aContext
            .getSchemaNode()
            .getNode(Path.ROOT.add(TeamUpMetadataPaths.TEAMUP_STEP));
    // Every child of the teamUp group is handled as a step group whose children are tables.
    for (SchemaNode eachStepGroup : teamupGroup.getNodeChildren()) {
      // setting all tables in meta data (including sub tables) to Read-write for administrator (as
      // opposed to view dataset annotations):
      for (SchemaNode eachTable : eachStepGroup.getNodeChildren()) {
        aContext.setAccessRuleOnNodeAndAllDescendants(
            eachTable.getPathInSchema(),
            true,
            (adaptation, session, node) -> {
              // Administrator can read / write these values. Other roles read-only.
              if (session.isUserInRole(Profile.ADMINISTRATOR)) {
                return AccessPermission.getReadWrite();
              }
              return AccessPermission.getReadOnly();
            });
      }
      // In every group except the configuration one, the rating count and average columns are
      // computed automatically. Those columns are read-only.
      if (!eachStepGroup
          .getPathInSchema()
          .equals(
              Path.ROOT
                  .add(TeamUpMetadataPaths.TEAMUP_STEP)
                  .add(TeamUpMetadataPaths.CONFIG_GROUP))) {
        // Assumes each non-configuration step group holds a record_rating table with nb_ratings
        // and average_rating columns.
        final Path ratingTable =
            eachStepGroup.getPathInSchema().add(TeamUpMetadataPaths.RECORD_RATING_TABLE);
        final Path averageRating = ratingTable.add(TeamUpMetadataPaths.RECORD_RATING_TABLE_AVERAGE);
        final Path nbRating = ratingTable.add(TeamUpMetadataPaths.RECORD_RATING_TABLE_NB);
        // TeamUpRatingsTableTrigger maintains these two values, so they stay read-only even for
        // administrators, who get read-write on the rest of the table above.
        aContext.setAccessRuleOnNode(averageRating, AccessRule.ALWAYS_READ_ONLY);
        aContext.setAccessRuleOnNode(nbRating, AccessRule.ALWAYS_READ_ONLY);
      }
    }
  }
}
