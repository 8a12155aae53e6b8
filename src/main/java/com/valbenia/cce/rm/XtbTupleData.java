/*
 * Holds one table row read from a JDBC ResultSet: its management data (creation date, creator,
 * time of last write, last user) and a raw value array copied from the columns that follow the
 * technical ones. The constructor reads the management columns only for ordinary tables; for
 * containers equal to HvmHomeSpec.INSTANCE or DmsHomeSpec.INSTANCE, and for tables Hvt_Bridge
 * reports as history views, it uses the current time and no users. Values are read and written in
 * rawValues through CfrContentHelper, and an aggregated list still marked UNSET is loaded on first
 * read through the table's database delegate and cached in place. One field serves as both the
 * time of last modification and the last transaction id, the edition state is always RELEASE, and
 * the image id is always -1.
 */
package com.valbenia.cce.rm;

import com.daldador.adaptation.AdaptationName;
import com.daldador.adaptation.CfContentType;
import com.daldador.adaptation.CfEditionState;
import com.daldador.base.misc.StaxSerializer;
import com.daldador.base.misc.UUID;
import com.daldador.base.persistence.RuntimeLoadException;
import com.daldador.base.schema.definition.TNode;
import com.daldador.base.schema.definition.TNodeRoot;
import com.daldador.base.validation.VlnValueState;
import com.valbenia.cce.cache.table.CfrContentHelper;
import com.valbenia.cce.cache.table.TblTableInTransaction;
import com.valbenia.cce.icc.IccTupleEntity;
import com.valbenia.history.repository.HvmHomeSpec;
import com.valbenia.history.tableview.Hvt_Bridge;
import com.valbenia.instance.Repository;
import com.valbenia.mappingDefinition.DmsHomeSpec;
import com.valbenia.service.UserReference;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public final class XtbTupleData extends IccTupleEntity {

    /**
     * Sentinel image id: getRevisionOrImageId returns it for any table, and through imageId it
     * makes toStringId return "image:-1".
     */
    private static final int DUMMY_IMG_ID = -1;

	/**
	 * The table to which this instance belongs.
	 */
	private final XtbTableImpl table;

	/**
	 * Final and fixed to DUMMY_IMG_ID, so toStringId always yields "image:-1".
	 */
	private final int imageId = DUMMY_IMG_ID;

	private UserReference creator;

	private UUID uuid;

	/**
	 * Never null once constructed: it is either the T_CREATION_DATE value or the current time.
	 */
	private final Date creationDate; // T_CREATION_DATE

	/**
	 * The -99 start value is overwritten by the constructor in both branches; this one field is
	 * also returned as the transaction id of the last modification.
	 */
	private long timeOfLastModification = -99;                                              // T_LAST_WRITE

	private UserReference lastUser;                                                         // T_LAST_USER_ID

	/**
	 * The raw values.
	 */
	private final Object[] rawValues;

	//============================================================================
	//   C O N S T R U C T O R
	//============================================================================

	protected XtbTupleData(
		final ResultSet aResultSet,
		final XtbTableImpl aTable,
		final int offSet) throws SQLException {
		super();

        table = aTable;

        final RmDatabaseTable databaseDelegate = aTable.getDatabaseDelegate();

        final AdaptationName adaptationName = aTable.getContainer().getReference();

        // These containers and history-view tables are read without the management columns, so the
        // date and users are synthesized instead of read from the ResultSet.
        if (HvmHomeSpec.INSTANCE.equals(adaptationName) //
            || Hvt_Bridge.isTableHistoryView(aTable.getRootTNode()) //
            || DmsHomeSpec.INSTANCE.equals(adaptationName)) {

            //This table cannot be a DMC as it is a technical table
            creationDate = new Date();

            // No last write time is known here, so -99 is stored with no last user, and creator
            // stays null.
            tx_setLastUpdateInfos(-99l, null);

        } else {
            Date d = aResultSet.getTimestamp("T_CREATION_DATE");
            // A null creation date falls back to now, which also feeds the UUID derived below.
            if (d == null) {
                d = new Date();
            }
            this.creationDate = d;

            final UserReference reqLastUser = this.getLastUserIdOrNull(aResultSet);
            // For an RP delegate T_LAST_WRITE holds a timestamp and is turned into epoch
            // milliseconds (null gives 0); otherwise the column is read directly as a long, where
            // SQL NULL reads as 0.
            if(databaseDelegate.isRP()) {
                final Timestamp timestamp = aResultSet.getTimestamp("T_LAST_WRITE");
                tx_setLastUpdateInfos(timestamp == null ? 0 : timestamp.getTime(), reqLastUser);
            } else {
                tx_setLastUpdateInfos(aResultSet.getLong("T_LAST_WRITE"), reqLastUser);
            }

            this.creator = this.getCreatorIdOrNull(aResultSet);
        }

        final Repository repo = aTable.getContainer().getDataspace().getRepository();
        // Must run after creationDate is set in either branch, because the UUID is derived from
        // that date together with the repository id.
        uuid = UUID.createFromDate(creationDate, repo.getDeclaration().getRepositoryId());

        // The first index passed skips the technical columns and the offset: with 4 technical
        // columns and offSet 0, copying starts at index 5.
        rawValues = databaseDelegate.getMapping().copyFullContentForCurrentRow(
            databaseDelegate.getNbTechnicalColumns() + offSet + 1,
            aResultSet);

    } // ()

	/**
	 * A NULL T_CREATOR_ID column yields null rather than a UserReference.
	 */
	private UserReference getCreatorIdOrNull(final ResultSet aResultSet) throws SQLException {
		final String creatorStr =  aResultSet.getString("T_CREATOR_ID");
		return creatorStr!=null? UserReference.forUser(creatorStr):null;
	} // getCreatorIdOrNull

	/**
	 * A NULL T_LAST_USER_ID column yields null, which is then stored as the last user.
	 */
	private UserReference getLastUserIdOrNull(final ResultSet aResultSet) throws SQLException {
		final String lastUserStr =  aResultSet.getString("T_LAST_USER_ID");
		return lastUserStr!=null? UserReference.forUser(lastUserStr):null;
	} // getLastUserIdOrNull

	/**
	 * This very special raw value does not include the technical fields, thus matching the content of Mapping.rawValues.
	 */
	@Override
	public Object getRawValue(final TNode aNode) {
	    // Passing false asks for the external value, so an aggregated list not yet loaded is
	    // fetched and converted here as well.
	    return getValueForTerminalNode(false, aNode);
	} // getRawValue

    protected XtbTableImpl getTable() {
        return this.table;
    } // getTable

    protected Object[] copyThisContentToRawValuesOfXtbTuple(
        final boolean performArchiveImport,
        final TNodeRoot targetTNode,
        final TNodeRoot thisTNode) {
        final boolean convertToXtbTuple = false;
        // Maps this row's raw values from the thisTNode layout to the targetTNode layout, with the
        // first flag fixed to false and the second to true.
        return CfrContentHelper.copyArrayToArray(
            convertToXtbTuple, true, thisTNode, targetTNode, this.rawValues);
    } // copyThisContentToRawValuesOfXtbTuple


    @Override
    protected void tx_setLastUpdateInfos(final long time, final UserReference lastUser) {

        // The time is passed both as the transaction id and as the time, so both getters later
        // return the same number.
        tx_setLastUpdateInfos(time, time, lastUser);

    } // tx_setLastUpdateInfos

    @Override
    protected void tx_setLastUpdateInfos(final long lastTransactionId, final long time, final UserReference lastUser) {

        // Only the time is kept: getTxOfLastModificationAsLong and getLastTransactionId both read
        // this field.
        timeOfLastModification = time;
        this.lastUser = lastUser;

    } // tx_setLastUpdateInfos

	@Override
    public void writeManagementAttributesForOccurrence(final StaxSerializer aSerializer, final boolean isArchiveExport) {

        // isArchiveExport is ignored: only the edition state is written
        final CfEditionState editionState = this.getEditionState();

        // Written as the parsable form of RELEASE, since getEditionState never returns anything
        // else.
        aSerializer.addAttribute("x:state", editionState.toParsableString());
    } // writeManagementAttributesForOccurrence

    @Override
    public final Object getValueForTerminalNode(
        final boolean isInternalIccValue,
        final TNode aNode) {

        // The helper returns the VlnValueState.UNSET marker when the node's slot holds an
        // aggregated list that has not been loaded.
        final Object val = CfrContentHelper.array_getValueOrNull_xtbTuple(isInternalIccValue, aNode, rawValues);

	    // An identity comparison against the marker; any other value, null included, is returned
	    // as it is.
	    if(VlnValueState.UNSET != val) {
	        return val;
	    }

        // Aggregated list not loaded yet: load it and keep it in the raw values
        final RmDatabaseTable databaseDelegate = table.getDatabaseDelegate();
        final List<Object> iccArray = databaseDelegate.loadAggregatedList(aNode, this);

	    // Caching the internal list in the node's slot means the next read finds a loaded value
	    // and skips the database.
	    rawValues[aNode.getIndexOfStoredTerminalValue()] = iccArray;

	    if (isInternalIccValue) {
            return iccArray;
        }

        // The cached list stays in internal form; only the returned value is converted by the
        // node's ICC adapter.
        return aNode.getIccAdapter().convertToExternalValue(iccArray);
	}

    @Override
	public final void setInternalIccValue(
        final Object internalIccValue,
        final TNode aNode) {
	    // Writes straight into rawValues, so the value is seen by the next getValueForTerminalNode
	    // call for that node.
	    CfrContentHelper.array_setValueOrNull_xtbTuple(internalIccValue, aNode, rawValues);
	}

    @Override
    public int getCardinalityOfContent(
        final CfContentType aContentType) throws RuntimeLoadException {
        // The content type is not consulted; the count comes only from the raw value array.
        return CfrContentHelper.array_getCardinality(rawValues);
    } // getCardinalityOfContent

    @Override
    public UserReference getLastUser() {
        return this.lastUser;
    } // getLastUser

    @Override
    public long getRevisionOrImageId(
        final TblTableInTransaction aTable) {
        // Same answer for every table: there is no real revision or image id for this row.
        return DUMMY_IMG_ID;
    }

    @Override
    public long getTimeOfLastModificationAsLong() {
        return timeOfLastModification;
    } // getTimeOfLastModificationAsLong

    @Override
    public UserReference getCreator() {
        return this.creator;
    } // getCreator

    @Override
    public void setCreator(final UserReference creator) {
        this.creator = creator;
    } // setCreator

    @Override
    public UUID getUUID() {
        return uuid;
    } // getUUID

    @Override
    public final void setUUID(final UUID uuid) {
        this.uuid = uuid;
    } // setUUID

    @Override
    public Date getTimeOfCreation() {
        return creationDate;
    } // getTimeOfCreation

	CfEditionState getEditionState() {
        // RELEASE is always returned, whatever the edition state
        return CfEditionState.RELEASE;
    }

    @Override
    public long getTxOfLastModificationAsLong() {
        return timeOfLastModification;
    }

    @Override
    public long getLastTransactionId() {
        // Same value as getTimeOfLastModificationAsLong, since both read timeOfLastModification.
        return getTxOfLastModificationAsLong();
    }

    @Override
    public boolean isOccurrence() {
        return true;
    }

    @Override
    public String toStringId() {
        // Always "image:-1", so this string does not tell two rows apart.
        return "image:" + this.imageId;
    }

}
