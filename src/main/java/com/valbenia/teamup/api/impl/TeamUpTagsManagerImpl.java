/*
 * Manages the tags of one functional record within one tag catalog. It searches tag definitions,
 * lists the tags linked to the record, creates definitions and adds or removes links. Queries are
 * built on the tags table's dataset, with the administration dataset aliased as "adm", and a
 * placeholder token stands for the tags table name until resolveTableName swaps it in. Writes run
 * as procedures with all privileges. A new definition is created through a programmatic service on
 * the administration dataset, and the link row goes through the inherited execute. Creating a
 * public tag requires tag catalog admin rights, and a private tag owned by another user cannot be
 * removed.
 */
package com.valbenia.teamup.api.impl;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationBridge;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.PrimaryKey;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.misc.constant.TypeScriptConstant;
import com.valbenia.cce.cache.table.TblTable;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.i18n.teamup.TeamUpErrorMessages;
import com.valbenia.query.Query;
import com.valbenia.query.QueryBuilder;
import com.valbenia.query.QueryResult;
import com.valbenia.service.Procedure;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.Profile;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.teamup.api.TeamUpTag;
import com.valbenia.teamup.api.TeamUpTagsManager;
import com.valbenia.teamup.configuration.TeamUpAdministrationHomeSpec;
import com.valbenia.teamup.configuration.metadata.TeamUpMetadataPaths;
import com.valbenia.teamup.exception.EBXTeamUpPermissionException;
import com.valbenia.teamup.exception.EBXTeamUpTagFormatException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Implementation of {@link com.valbenia.teamup.api.TeamUpTagsManager}
 *
 */
public final class TeamUpTagsManagerImpl extends AbstractTeamUpFeatureManagerImpl implements TeamUpTagsManager
{
    /**
     * Literal token with no regex metacharacters, so pattern() returns the token itself; SQL
     * strings embed it and resolveTableName replaces it with the quoted tags table path.
     */
    private static final Pattern TAG_TABLE_SQL_NAME_PATTERN = Pattern.compile("@@TAG_TABLE_SQL_NAME@@");
    /**
     * Upper bound checked by validateTag; also exported to TypeScript under the given alias so
     * clients can apply the same limit.
     */
    @TypeScriptConstant(typeScriptAlias="TAGS_MAX_LABEL_LENGTH")
    public static final int MAX_LABEL_LENGTH = 80;
    /**
     * Scopes every definition query to this catalog and is stored as the catalog foreign key of
     * newly created definitions.
     */
    private final int catalogId;

    /**
     * Constructor.
     *
     * @param aRecord Target functional record.
     * @param aSession Current user session.
     * @param aCatalogId ID of the current catalog.
     */
    public TeamUpTagsManagerImpl(Adaptation aRecord, Session aSession, int aCatalogId)
    {
        // session, functionalRecordPk and teamUpDataset, used throughout, are not declared here
        // and come from the superclass.
        super(aRecord, aSession);
        this.catalogId = aCatalogId;
    }

    /**
     * A null or DEFAULT order gives a flat listing sorted by type then label; any other order
     * wraps an aggregating subquery joined back to the definitions. Parameters 0 to 3 mean the
     * same in both shapes; LAST_USED appends one more at index 4.
     */
    @Override
    public List<TeamUpTag> searchCatalogTags(String aSearchCriteriaOrNull, TeamUpTag.Type aTypeOrNull, Order anOrderOrNull, Integer aLimitOrNull)
    {
        List<TeamUpTag> res = new ArrayList<>();

        List<Object> additionalQueryParameters = new ArrayList<>();
        String sql;
        if (anOrderOrNull != null && !Order.DEFAULT.equals(anOrderOrNull))
        {
            sql = "SELECT m.\"$adaptation\" FROM adm.tags_definition m INNER JOIN (\n";
            // The LEFT JOIN to the tags table (placeholder name) collects the uses of each
            // definition, giving a use count and the latest creation time.
            sql += "SELECT d.id, COUNT(d.id) AS use_count, MAX(t.\"ebx-metadata\".\"system\".\"creation_time\") AS last_use FROM adm.tags_definition d LEFT JOIN "
                + TAG_TABLE_SQL_NAME_PATTERN.pattern() + " t ON t.tag_def_fk.id = d.id "
                + "WHERE d.catalog_fk.id = ? AND d.label LIKE ? AND d.type LIKE ? AND (d.owner IS NULL OR d.owner = ?)\n";

            String outerOrderBy = "";
            switch(anOrderOrNull)
            {
                case MOST_USED:
                    // The inner ORDER BY decides which definitions survive a LIMIT; the outer
                    // ORDER BY re-sorts after the join, whose row order is not otherwise fixed.
                    sql += "GROUP BY d.id ORDER BY COUNT(d.id) DESC ";
                    outerOrderBy = " ORDER BY s.use_count DESC";
                    break;
                case LAST_USED:
                    String userRef = session.getUserReference().format();
                    // Filtering on the creator in WHERE drops unmatched join rows, so under
                    // LAST_USED only definitions this user has applied at least once are returned.
                    sql += "AND t.\"ebx-metadata\".\"system\".\"creator\" LIKE ? ";
                    sql += "GROUP BY d.id ORDER BY MAX(t.\"ebx-metadata\".\"system\".\"creation_time\") DESC ";
                    // Bound later at index 4, after the four common parameters.
                    additionalQueryParameters.add(userRef);
                    outerOrderBy = " ORDER BY s.last_use DESC";
                    break;
                default:
                    break;
            }
            if (aLimitOrNull != null)
            {
                // The limit sits inside the subquery, so it caps the aggregated definitions before
                // they are joined back; it is concatenated because it is an Integer.
                sql += "LIMIT " + aLimitOrNull + " ";
            }
            sql += "    ) s ON m.id = s.id" + outerOrderBy;
        }
        else
        {
            sql = "SELECT d.\"$adaptation\" FROM  adm.tags_definition"
                + " d WHERE d.catalog_fk.id = ? AND d.label LIKE ? AND d.type LIKE ? AND (d.owner IS NULL OR d.owner = ?) ORDER BY d.type, d.label ";
        }
        // For the unordered query the placeholder is absent and the replacement changes nothing.
        Query<Adaptation> query = newQueryBuilder().build(resolveTableName(sql), Adaptation.class);

        query.setParameter(0, catalogId);
        // Prefix match: "pro" becomes "pro%"; null or empty criteria become "%", which matches
        // every label.
        query.setParameter(1, StringUtils.isEmpty(aSearchCriteriaOrNull) ? "%" : aSearchCriteriaOrNull +"%");
        // A null type also becomes "%", so both types are returned.
        query.setParameter(2, aTypeOrNull == null ? "%" : aTypeOrNull.name());
        // Visibility rule shared by all queries here: ownerless (public) definitions plus those
        // owned by the current user.
        query.setParameter(3, getUserId());
        for (int i = 0; i < additionalQueryParameters.size(); i++)
        {
            query.setParameter(4 + i, additionalQueryParameters.get(i));
        }

        // try-with-resources closes the result even if wrapping a row throws.
        try (QueryResult<Adaptation> result = query.getResult())
        {
            result.forEach(tagDef -> res.add(new TeamUpTagImpl(tagDef)));
        }
        return res;
    }

    /**
     * Returns the definitions linked to this record that the user may see, sorted by label.
     */
    @Override
    public List<TeamUpTag> getRecordTags()
    {
        List<TeamUpTag> res = new ArrayList<>();

        String sql = "SELECT d.\"$adaptation\" FROM @@TAG_TABLE_SQL_NAME@@ t INNER JOIN adm.tags_definition" +
            " d ON t.tag_def_fk.id = d.id WHERE FK_AS_STRING(?,t.record_fk) = ? AND (d.owner IS NULL OR d.owner = ?) ORDER BY d.label";
        Query<Adaptation> query = newQueryBuilder().build(resolveTableName(sql), Adaptation.class);
        // FK_AS_STRING receives the schema node of the record foreign key in the tags table, and
        // its string form is compared with the formatted record key bound at index 1.
        query.setParameter(0, getTagsTable().getTableNode().getNode(TeamUpMetadataPaths.TEAMUP_FK_TO_RECORD.toAbsolutePath()));
        query.setParameter(1, functionalRecordPk.format());
        query.setParameter(2, getUserId());

        try (QueryResult<Adaptation> result = query.getResult())
        {
            result.forEach(tagDef -> res.add(new TeamUpTagImpl(tagDef)));
        }
        return res;
    }

    @Override
    public TeamUpTag getTagByLabelAndType(String aLabel, TeamUpTag.Type aType)
    {
        Objects.requireNonNull(aLabel);
        Objects.requireNonNull(aType);

        TeamUpTag res = null;
        String sql = "SELECT d.\"$adaptation\" FROM  adm.tags_definition"
                + " d WHERE d.catalog_fk.id = ? AND d.label = ? AND d.type = ? AND (d.owner IS NULL OR d.owner = ?)";

        // No placeholder in this SQL, so it is built without resolveTableName.
        Query<Adaptation> query = newQueryBuilder().build(sql, Adaptation.class);

        query.setParameter(0, catalogId);
        query.setParameter(1, aLabel);
        query.setParameter(2, aType.name());
        query.setParameter(3, getUserId());
        // Only the first row is used; null is returned when nothing matches.
        QueryResult<Adaptation> result = query.getResult();
        Iterator<Adaptation> iterator = result.iterator();
        if (iterator.hasNext())
        {
            res = new TeamUpTagImpl(iterator.next());
        }
        result.close();
        return res;
    }

    /**
     * Looks up a definition by primary key, parsing the id's string form, and returns null when no
     * such row exists.
     */
    private TeamUpTag getTagById(Integer aTagId)
    {
        Objects.requireNonNull(aTagId);

        TblTableInTransaction tagsDefinitionTbl = getTagsDefinitionTable();
        AdaptationTable tagsDefinitionAdaptationTable = tagsDefinitionTbl.getAdaptationTable();
        Adaptation tagDefinitionRecord = tagsDefinitionAdaptationTable
            .lookupAdaptationByPrimaryKey(PrimaryKey.parseString(aTagId.toString()));
        if (tagDefinitionRecord == null)
        {
            return null;
        }

        return new TeamUpTagImpl(tagDefinitionRecord);
    }

    /**
     * Resolves or creates the definition, then links it to the record unless it is already linked,
     * and returns the definition either way.
     */
    @Override
    public TeamUpTag assignTag(final String aLabel, TeamUpTag.Type aType) throws EBXTeamUpTagFormatException, EBXTeamUpPermissionException
    {
        Objects.requireNonNull(aType);
        // Runs before the lookup, so a null label raises the format exception rather than a
        // NullPointerException from getTagByLabelAndType.
        validateTag(aLabel);
        TeamUpTag tag = getTagByLabelAndType(aLabel, aType);

        if (tag == null)
        {
            // The admin check applies only when creating a definition; an existing public tag can
            // be assigned by anyone who can see it.
            if (TeamUpTag.Type.PUBLIC.equals(aType) && !isUserTagCatalogAdmin())
            {
                throw new EBXTeamUpPermissionException(TeamUpErrorMessages.get_Teamup_Not_Authorized_To_Create_Public_Tag());
            }
            CreateTagProcedure createTagProcedure = new CreateTagProcedure(aLabel, aType);
            // The procedure runs in the session's name on the administration dataset that holds
            // the definitions.
            ProgrammaticService ps = ProgrammaticService.createForSession(session, getTagsDefinitionTable().getVirtualRootRecord().getHome());

            ps.execute(createTagProcedure);
            // Filled in by CreateTagProcedure.execute during the call above.
            tag = createTagProcedure.getResult();
        }

        final TeamUpTag finalTag = tag;
        // Skips creating a second link row when the record already carries this tag, as judged by
        // TeamUpTag equality.
        if (getRecordTags().stream().noneMatch(aTag -> aTag.equals(finalTag)))
        {
            execute((ProcedureContext ctx) ->
            {
                ctx.setAllPrivileges(true);
                TblTableInTransaction tagsTbl = getTagsTable();
                AdaptationTable tagsAdaptationTable = tagsTbl.getAdaptationTable();
                ValueContextForUpdate vc = ctx.getContextForNewOccurrence(tagsAdaptationTable);
                // A link row holds the formatted record key and the definition id as a string.
                vc.setValue(functionalRecordPk.format(), TeamUpMetadataPaths.TAGS_TABLE_RECORD_FK.toSelfPath());
                vc.setValue(String.valueOf(finalTag.getTagId()), TeamUpMetadataPaths.TAGS_TABLE_TAG_DEF_FK.toSelfPath());
                ctx.doCreateOccurrence(vc, tagsAdaptationTable);
            });
        }

        return tag;
    }

    /**
     * Does nothing when no visible definition has this label and type.
     */
    @Override
    public void removeTag(String aLabel, TeamUpTag.Type aType) throws EBXTeamUpPermissionException
    {
        TeamUpTag tagToDelete = getTagByLabelAndType(aLabel, aType);
        if (tagToDelete != null)
        {
            removeTag(tagToDelete.getTagId());
        }
    }

    @Override
    public void removeTag(final Integer aTagId) throws EBXTeamUpPermissionException
    {
        TeamUpTag tag = getTagById(aTagId);
        String userId = session.getUserReference().getUserId();
        // Ownerless (public) tags can be unlinked by any user; a private one only by the user
        // whose id equals its owner.
        if (tag.getOwner() != null && !userId.equals(tag.getOwner()))
        {
            throw new EBXTeamUpPermissionException(TeamUpErrorMessages.get_Teamup_Not_Authorized_To_Remove_Tag_Owned_By_Other_User());
        }

        execute((ProcedureContext ctx)->
        {
            ctx.setAllPrivileges(true);
            TblTableInTransaction tagsTbl = getTagsTable();
            AdaptationTable tagsAdaptationTable = tagsTbl.getAdaptationTable();
            // Key values are given in the order of the link table's key fields: record key, then
            // tag id.
            Object[] pkValues = { functionalRecordPk.format(), aTagId };
            PrimaryKey pk = tagsAdaptationTable.computePrimaryKey(pkValues);
            Adaptation assignedTagRecord = tagsAdaptationTable.lookupAdaptationByPrimaryKey(pk);
            ctx.doDelete(assignedTagRecord.getAdaptationName(), true);
        });
    }

    /**
     * Checks three profiles in turn and stops at the first hit: everyone, the user's own profile,
     * and the built-in administrator profile (only for sessions whose user is an administrator).
     */
    @Override
    public boolean isUserTagCatalogAdmin()
    {
        final int catalogId = this.catalogId;
        boolean isEveryoneTagCatalogAdmin = isProfileTagCatalogAdmin(catalogId, Profile.EVERYONE.format());
        if (isEveryoneTagCatalogAdmin)
        {
            return true;
        }

        String userId = session.getUserReference().getUserId();
        boolean isUserTagCatalogAdmin = isProfileTagCatalogAdmin(catalogId, Profile.forUser(userId).format());
        if (isUserTagCatalogAdmin)
        {
            return true;
        }

        if (session.isUserAdministrator())
        {
            boolean isBuiltInAdministratorTagCatalogAdmin = isProfileTagCatalogAdmin(catalogId, Profile.ADMINISTRATOR.format());
            if (isBuiltInAdministratorTagCatalogAdmin)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Despite the parameter name, it receives a formatted profile; the profile counts as admin
     * exactly when a row keyed by (catalog id, profile) exists in the catalog admins table.
     */
    private boolean isProfileTagCatalogAdmin(int catalogId, String userId)
    {
        TblTableInTransaction tagCatalogAdminsTbl = getTagCatalogAdminsTable();
        TblTable tagCatalogAdminsAdaptationTable = tagCatalogAdminsTbl.getAdaptationTable();
        Object[] pkValues =
        {
            catalogId, userId
        };
        PrimaryKey pk = tagCatalogAdminsAdaptationTable.computePrimaryKey(pkValues);
        Adaptation adaptation = tagCatalogAdminsAdaptationTable.lookupAdaptationByPrimaryKey(pk);
        return adaptation != null;
    }

    /**
     * Only null and length are checked: an empty label passes, 80 characters pass and 81 are
     * rejected.
     */
    private void validateTag(String aLabel) throws EBXTeamUpTagFormatException
    {
        if (aLabel == null)
        {
            throw new EBXTeamUpTagFormatException(TeamUpErrorMessages.get_Teamup_Tag_Null());
        }
        if (aLabel.length() > MAX_LABEL_LENGTH)
        {
            throw new EBXTeamUpTagFormatException(TeamUpErrorMessages.get_Teamup_Tag_Too_Long());
        }
    }

    private String resolveTableName(String sql)
    {
        // Double quotes make the table path a quoted identifier, since path syntax is not a plain
        // SQL name.
        return TAG_TABLE_SQL_NAME_PATTERN.matcher(sql)
            .replaceAll(String.format("\"%s\"", getTagsTable().getTablePath().format()));
    }

    private TblTableInTransaction getTagsTable()
    {
        // The tags table sits in the record's own dataset, under the path returned by
        // getRootNodePathForTable.
        return teamUpDataset.getTable(getRootNodePathForTable().add(TeamUpMetadataPaths.TAGS_TABLE));
    }

    private TblTableInTransaction getTagsDefinitionTable()
    {
        // Definitions live in the shared administration dataset rather than per record, so every
        // record of the catalog sees the same definitions.
        Adaptation teamUpAdminDst = TeamUpAdministrationHomeSpec.getInstance(session.getRepository());
        return AdaptationBridge.getDataset(teamUpAdminDst).getTable(TeamUpMetadataPaths.TAG_DEF_TABLE_PATH);
    }

    private TblTableInTransaction getTagCatalogAdminsTable()
    {
        Adaptation teamUpTagCatalogAdminsDst = TeamUpAdministrationHomeSpec.getInstance(session.getRepository());
        return AdaptationBridge.getDataset(teamUpTagCatalogAdminsDst).getTable(TeamUpMetadataPaths.TAG_CATALOG_ADMINS_ADMIN_TABLE_PATH);
    }

    private QueryBuilder newQueryBuilder()
    {
        // The "adm" alias must match the "adm." prefix used in every SQL string in this class.
        QueryBuilder qb = getTagsTable().getAdaptationTable().getContainerAdaptation().createQueryBuilder();
        qb.addDataset("adm", getTagsDefinitionTable().getAdaptationTable().getContainerAdaptation());
        return qb;
    }

    /**
     * Creates one definition inside a procedure; the label and type are fixed at construction, and
     * result is readable through getResult only after the service has run execute.
     */
    private class CreateTagProcedure implements Procedure
    {
        private final String label;
        private final TeamUpTag.Type type;
        private TeamUpTag result;

        CreateTagProcedure(String aLabel, TeamUpTag.Type aType)
        {
            label = aLabel;
            type = aType;
        }

        @Override
        public void execute(ProcedureContext aContext) throws Exception
        {
            aContext.setAllPrivileges(true);
            TblTableInTransaction tagsDefTbl = getTagsDefinitionTable();
            AdaptationTable tagsDefAdaptationTable = tagsDefTbl.getAdaptationTable();
            ValueContextForUpdate vc = aContext.getContextForNewOccurrence(tagsDefAdaptationTable);
            vc.setValue(String.valueOf(catalogId), TeamUpMetadataPaths.TAG_DEF_TABLE_CATALOG_FK.toSelfPath());
            vc.setValue(label, TeamUpMetadataPaths.TAG_DEF_TABLE_LABEL.toSelfPath());
            // Only PRIVATE tags get an owner; a definition without one passes every query's owner
            // filter for all users.
            if (type == TeamUpTag.Type.PRIVATE)
            {
                vc.setValue(getUserId(), TeamUpMetadataPaths.TAG_DEF_TABLE_OWNER.toSelfPath());
            }
            Adaptation createdOccurrence = aContext.doCreateOccurrence(vc, tagsDefAdaptationTable);
            result = new TeamUpTagImpl(createdOccurrence);
        }

        public TeamUpTag getResult()
        {
            return result;
        }
    }
}
