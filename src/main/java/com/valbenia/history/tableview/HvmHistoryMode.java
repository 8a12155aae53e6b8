package com.valbenia.history.tableview;

import com.daldador.adaptation.AdaptationFilter;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.OToString;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.manager.UiMessages;
import com.valbenia.schema.Path;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Defines the modes that can be used in order to access the history on a given dataspace.
 */
@EBXInternalAPI
@SuppressWarnings("deprecation")
public final class HvmHistoryMode
{
	// ********************************************************************************
	// ************************************************* STATIC : private constants
	// ********************************************************************************

	private static final String CURRENT_DATASPACE_AND_MERGED_CHILDREN_PARAM = "CurrentDataSpaceAndMergedChildren";
	private static final String ALL_DATASPACES_PARAM = "AllDataSpaces";
	private static final String CURRENT_DATASPACE_AND_ANCESTORS_PARAM = "CurrentDataSpaceAndAncestors";
	private static final String CURRENT_DATASPACE_ONLY_PARAM = "CurrentDataSpaceOnly";

	// ********************************************************************
	// ************************************************* STATIC : definition
	// ********************************************************************

	/** the set of available Modes for HVM Table views
	 *
	 */
	private static final Set<HvmHistoryMode> VALUES_FOR_TABLE_VIEWS = new HashSet<>();

	// ********************************************************************
	// ************************************************* the mode attributes
	// ********************************************************************

	private final String name;
	private final UserMessage label;
	
	/** only used if this instance has been created by {@link #forMergedChildren(int)}, <code>-1</code> otherwise */
	private final int txId;

	// *****************************************************************************
	// ************************************************* The Mode choices
	// *****************************************************************************

	/** The mode where only the current dataspace's history is taken into account */
	public static final HvmHistoryMode CURRENT_DATASPACE_ONLY = new HvmHistoryMode(CURRENT_DATASPACE_ONLY_PARAM, // name
		UiMessages.get_UIViews_Main_History_Mode_CurrentDataSpace() // label
	);

	/** The mode where the current dataspace's history and its ancestors' history are taken into account */
	public static final HvmHistoryMode CURRENT_DATASPACE_AND_ANCESTORS = new HvmHistoryMode(CURRENT_DATASPACE_AND_ANCESTORS_PARAM, // name
		UiMessages.get_UIViews_Main_History_Mode_CurrentDataSpaceAndAncestors()// label
	);
	
	/** The mode where the history of the current dataspace, plus the history of its merged children, is taken into account. */
	public static final HvmHistoryMode CURRENT_DATASPACE_AND_MERGED_CHILDREN = new HvmHistoryMode(CURRENT_DATASPACE_AND_MERGED_CHILDREN_PARAM, // name
		UiMessages.get_UIViews_Main_History_Mode_CurrentDataSpaceAndMergedChildren() // label
	);

	/** The mode where the history of all open, non-technical dataspaces is taken into account. */
	public static final HvmHistoryMode ALL_DATASPACES = new HvmHistoryMode(ALL_DATASPACES_PARAM, // name
		UiMessages.get_UIViews_Main_History_Mode_AllDataSpaces()  // label
	);

	/**
	 * returns a new Mode, for the history merged into the current dataspace through the passed transaction.
	 *
	 * @param aTxId the id of the merge transaction
	 */
	/* package */
	static HvmHistoryMode forMergedChildren(int aTxId)
	{
		// The name is the bare prefix, not prefix plus id, so isMergedChildren() can test it by
		// equality; format() appends the id.
		return new HvmHistoryMode(MERGED_CHILDREN_PREFIX, UiMessages.get_UIViews_Main_History_Mode_MergedChildren(), aTxId);
	}

	/**
	 * This is a compile-time constant, so it is inlined and can be used above, even in static
	 * initialisers, despite being declared here.
	 */
	private static final String MERGED_CHILDREN_PREFIX = "MergedChildren_";

	/**
	 * Parses the passed parameter name into one of the {@link HvmHistoryMode} :
	 * <ul>
	 * <li>CurrentDataSpaceOnly;
	 * <li>CurrentDataSpaceAndAncestors;
	 * <li>CurrentDataSpaceAndMergedChildren;
	 * <li>AllDataSpaces;
	 * <li>or MergedChildren_ followed by a transaction id, for instance MergedChildren_190254.
	 * </ul>
	 *
	 * @param aName
	 * @return the matching mode
	 * @throws IllegalArgumentException if the name is not recognized
	 */
	public static HvmHistoryMode parse(String aName)
	{
		// A null name throws NullPointerException. The exact names are matched case-sensitively
		// before the prefix test.
		if (aName.equals(CURRENT_DATASPACE_ONLY.getName()))
		{
			return CURRENT_DATASPACE_ONLY;
		}
		if (aName.equals(CURRENT_DATASPACE_AND_ANCESTORS.getName()))
		{
			return CURRENT_DATASPACE_AND_ANCESTORS;
		}
		if (aName.equals(CURRENT_DATASPACE_AND_MERGED_CHILDREN.getName()))
		{
			return CURRENT_DATASPACE_AND_MERGED_CHILDREN;
		}
		if (aName.equals(ALL_DATASPACES.getName()))
		{
			return ALL_DATASPACES;
		}
		// For example, "MergedChildren_190254" gives transaction id 190254. An empty or
		// non-numeric suffix makes parseInt throw NumberFormatException, which is an
		// IllegalArgumentException.
		if (aName.startsWith(MERGED_CHILDREN_PREFIX))
		{
			int txId = Integer.parseInt(aName.substring(MERGED_CHILDREN_PREFIX.length()));
			// Each call builds a new instance, and equals() is not overridden, so two parses of
			// the same name are not equal.
			return forMergedChildren(txId);
		}
		throw new IllegalArgumentException("Unknown history mode!");
	}

	// *****************************************************************************
	// ************************************************* Private constructor
	// *****************************************************************************

	private HvmHistoryMode(String aName, UserMessage aLabel)
	{
		this.name = aName;
		this.label = aLabel;
		// -1 marks the predefined modes, which have no merge transaction.
		this.txId = -1;
		// registers the predefined modes available for table views
		VALUES_FOR_TABLE_VIEWS.add(this);
	}
	
	/**
	 * Unlike the two-argument constructor, this one does not register the instance, so
	 * per-transaction modes never show up in valuesForTableViews().
	 */
	private HvmHistoryMode(String aName, UserMessage aLabel, int txId)
	{
		this.name = aName;
		this.label = aLabel;
		this.txId = txId;
	}

	// *****************************************************************************
	// ************************************************* API : Data
	// *****************************************************************************

	/** @return the technical name of this mode, for instance <code>CurrentDataSpaceOnly</code> */
	public String getName()
	{
		return this.name;
	}

	/**
	 * @return the user-readable label
	 */
	public UserMessage getLabel()
	{
		return this.label;
	}
	
	// the transaction id, for mode "MergedChildren_xxx"
	int getTxId()
	{
		return this.txId;
	}

	/**
	 * Formats this {@link HvmHistoryMode} into a string parameter.
	 *
	 * @return the value of {@link #getName()}, except for MergedChildren mode, where the transaction id is appended
	 */
	public String format()
	{
		// This round-trips with parse: forMergedChildren(190254).format() gives
		// "MergedChildren_190254".
		if (this.isMergedChildren())
		{
			return MERGED_CHILDREN_PREFIX + this.getTxId();
		}
		return this.getName();
	}

	/** @return <code>true</code> when only the current dataspace is taken into account for history display */
	public boolean isCurrentDataSpaceOnly()
	{
		// An identity check is enough because parse returns the shared constants for the
		// predefined names.
		return this == CURRENT_DATASPACE_ONLY;
	}

	/** @return <code>true</code> when the current dataspace and its ancestors are taken into account for history display */
	/* package */boolean isCurrentDataSpaceAndAncestors()
	{
		return this == CURRENT_DATASPACE_AND_ANCESTORS;
	}
	
	/** @return <code>true</code> when all merged children dataspaces' history is taken into account for history display */
	/* package */boolean isCurrentDataSpaceAndMergedChildren()
	{
		return this == CURRENT_DATASPACE_AND_MERGED_CHILDREN;
	}

	/** @return <code>true</code> when the history of all existing dataspaces is taken into account for history display */
	/* package */boolean isAllDataSpaces()
	{
		return this == ALL_DATASPACES;
	}
	
	/** @return <code>true</code> when this mode has been created by {@link #forMergedChildren(int)} */
	public boolean isMergedChildren()
	{
		// Checked by name rather than identity because every merged-children mode is a distinct
		// instance.
		return MERGED_CHILDREN_PREFIX.equals(this.getName());
	}

	/**
	 * @param aSelectedHome the Home on which any filter has to be applied
	 *
	 * @return an {@link AdaptationFilter} suitable for table views on the history transactions table, or <code>null</code> if no filter applies
	 */
	public AdaptationFilter getAdaptationFilter(AdaptationHome aSelectedHome)
	{
		// Null for per-transaction merged-children modes, and for all-dataspaces mode when no open
		// non-technical dataspace exists.
		return HvmHistoryMode_XPathHelper.getXPathPredicate(aSelectedHome, this);
	}

	/** @return the path to the history table to which the filter predicate of {@link #getAdaptationFilter(AdaptationHome)} applies */
	public final Path getPathToTransactionTable()
	{
		return HvmHistoryMode_XPathHelper.TRANSACTIONS_TABLE_PATH;
	}

	// *****************************************************************************
	// ************************************************* API : Display
	// *****************************************************************************

	/** @see Object#toString() */
	@Override
	public String toString()
	{
		return new OToString(this).appendBasic(this.name).finish();
	}

	// *****************************************************************************
	// ************************************************* API : For static definitions
	// *****************************************************************************

	/** @return all the possible values for this class, that are applicable to table views */
	public static Set<HvmHistoryMode> valuesForTableViews()
	{
		// A read-only view over the live set. HashSet gives no stable iteration order, so callers
		// needing display order must sort.
		return Collections.unmodifiableSet(VALUES_FOR_TABLE_VIEWS);
	}

}
