package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.AdaptationHome;
import com.daldador.base.misc.OToString;
import com.daldador.base.text.DisplayPolicy;
import com.daldador.base.text.DisplayPolicyImpl;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CoreSchemasMessages;

/**
 * Enumeration of the policies used to sort the children of a dataspace.
 *
 */
@EBXInternalAPI
public enum DspSortPolicy
{
	/**
	 * Label ascendant sort
	 */
	SORT_BY_LABEL_ASC("labelAsc",
		CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_ChildSortPolicy_LabelAsc_Label())
	{
		@Override
		public int compare(AdaptationHome home1, AdaptationHome home2, DisplayPolicy displayPolicy)
		{
			// The display policy must be a DisplayPolicyImpl, or the cast throws
			// ClassCastException. The labels it returns must be non-null.
			DisplayPolicyImpl displayPolicyImpl = (DisplayPolicyImpl) displayPolicy;
			String label1 = displayPolicyImpl.getAdaptationHomeLabelOrName(home1);
			String label2 = displayPolicyImpl.getAdaptationHomeLabelOrName(home2);
			return label1.compareToIgnoreCase(label2);
		}
	},

	/**
	 * Creation date ascendant sort
	 */
	SORT_BY_CREATION_ASC("creationAsc",
		CoreSchemasMessages.get_RtaSchemaDefinition_TableBranch_ChildSortPolicy_CreationDateAsc_Label())
	{
		@SuppressWarnings("unused") // display policy
		@Override
		public int compare(AdaptationHome home1, AdaptationHome home2, DisplayPolicy displayPolicy)
		{
			// The display policy is ignored; the order depends only on creation time.
			return compareByCreationDateAsc(home1, home2);
		}
	},

	/**
	 * Creation date descendant sort
	 */
	SORT_BY_CREATION_DESC("creationDesc",
		CoreSchemasMessages
			.get_RtaSchemaDefinition_TableBranch_ChildSortPolicy_CreationDateDesc_Label())
	{
		@SuppressWarnings("unused") // display policy
		@Override
		public int compare(AdaptationHome home1, AdaptationHome home2, DisplayPolicy displayPolicy)
		{
			// Swapping the arguments reverses the ascending order, giving newest first.
			return compareByCreationDateAsc(home2, home1);
		}
	},

	/**
	 * Not a real sort policy, just a convention to mark
	 * the inheritance of the sort policy.
	 */
	SORT_INHERIT(
		DspConstants.INHERIT,
		UserMessage.createInfo(DspConstants.INHERIT))
	{
		@Override
		public int compare(AdaptationHome home1, AdaptationHome home2, DisplayPolicy displayPolicy)
		{
			// SORT_INHERIT only marks inheritance and must be resolved to a real policy before any
			// sort, or every comparison throws.
			throw new IllegalArgumentException();
		}
	};

    private final String             policy;

    private final UserMessage        label;

    /**
     * Private constructor.
     * 
     * @param aPolicy
     *            the DB id of this policy
     * @param aLabel
     *            the label of this policy
     */
    private DspSortPolicy(final String aPolicy,
                          final UserMessage aLabel)
    {
        policy = aPolicy;
        label = aLabel;
    }

	/**
	 * Parse the passed String in order to return the associated {@link DspSortPolicy}.
	 * 
	 * @param aPolicy
	 *            Branch policy
	 * @return The associated local policy or default policy is not found
	 */
	static DspSortPolicy parse(final String aPolicy)
	{
		for (final DspSortPolicy pol : DspSortPolicy.values())
		{
			// A null or unknown string matches no policy and yields the default. Never returns
			// null.
			if (pol.policy.equals(aPolicy))
			{
				return pol;
			}
		}
		return getDefault();
    }

    /**
     * Getter for the label of this local policy.
     * 
     * @return the label of this local policy
     */
    public final UserMessage getLabel()
    {
        return label;
    }

	/**
	 * Returns the default policy.
	 * 
	 * @return The default policy
	 */
	@SuppressWarnings("javadoc")
	static DspSortPolicy getDefault()
	{
		return SORT_BY_LABEL_ASC;
	}
	
	/**
	 * Comparison method, using the passed display policy as a way to compare and sort properly.
	 * 
	 * @param home1
	 *            Branch
	 * @param home2
	 *            Branch to compare with
	 * @param displayPolicy
	 *            The display policy used to compute label or name
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public abstract int compare(final AdaptationHome home1, final AdaptationHome home2,
		final DisplayPolicy displayPolicy);

	private static int compareByCreationDateAsc(final AdaptationHome home1,
		final AdaptationHome home2)
	{
		// Both homes must be DspDataspace instances, or the cast throws ClassCastException.
		long creationDate1 = ((DspDataspace) home1).getCreationDateAsLong();
		long creationDate2 = ((DspDataspace) home2).getCreationDateAsLong();

		// Long.compare avoids the overflow that subtracting the two dates could cause.
		return Long.compare(creationDate1, creationDate2);
	}
	


    /**
     * Returns the string representation of this policy.
     */
    @SuppressWarnings("synthetic-access")
    @Override
    public final String toString()
    {
        return new OToString(this).appendBasic(this.policy).finish();
    }


}
