/*
 * Holds a read-only view of one dataspace's row in the homes table. The constructor computes
 * owner, child sort policy and validation usage once. Merge policy, safe-merge branch, status,
 * creator and documentation are read from the row on each call. Labels are memoized per locale in
 * a synchronized map. Every accessor handles a null row, from the empty constructor or before the
 * row exists, by returning null or a default.
 */
package com.valbenia.cce.cache.dataspace;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationHome;
import com.daldador.adaptation.AdaptationValue;
import com.daldador.adaptation.validation.PvrRootHomeSpec;
import com.daldador.adaptation.validation.persistence.PvrAdministrationHomeSpec;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.bean.LabelDescription;
import com.daldador.base.text.bean.LabelDescriptionForLocale;
import com.valbenia.instance.BranchKey;
import com.valbenia.instance.HomeKey;
import com.valbenia.instance.HomeSpec;
import com.valbenia.instance.HomeSpecs;
import com.valbenia.service.Profile;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Copy of dataspace information for immutability and synchronization
 * reason.
 *
 */
final class DspInfoCache
{
	/**
	 * Stored in the label map for a documented home without a label. getLabel maps it back to null
	 * by identity, so only this constant instance becomes null.
	 */
	private static final String NULL_LABEL = "#NULL#";

	// immutable info.
	private final Adaptation homeOccurrence;
	private final boolean usedByValidation;
	private final Profile owner;
	private final DspSortPolicy childrenSortPolicy;
	private final Map<Locale, String> labelMap;

	/**
	 * The empty cache info.
	 */
	DspInfoCache()
	{
		// The empty info: no row, no owner, null sort policy and not used by validation.
		this.labelMap = new HashMap<Locale, String>();
		this.childrenSortPolicy = null;
		this.usedByValidation = false;
		this.owner = null;
		this.homeOccurrence = null;
	}

	DspInfoCache(DspDataspace aHome, Adaptation aHomeOccurrence, HomeSpec homeSpec)
	{
		this.labelMap = new HashMap<Locale, String>();

		this.homeOccurrence = aHomeOccurrence;

		// These run after homeOccurrence is assigned because each compute method reads it.
		this.childrenSortPolicy = computeBranchChildrenSortPolicy(aHome);
		this.usedByValidation = computeUsedByValidation(aHome, homeSpec);
		this.owner = computeHomeOwner();
	}

	/**
	 * Return the {@link Profile} of the owner of the home.
	 * 
	 * @return null if the owner is not set.
	 */
	private Profile computeHomeOwner()
	{
		if (homeOccurrence == null)
			return null;
		// The owner is stored as text and parsed into a Profile; a missing value means no owner.
		final String own = homeOccurrence.getString(RtaRepositoryAdaptationPaths._homes_ownerPath);
		if (own == null)
		{
			return null;
		}
		return Profile.parse(own);
	}

	/**
	 * Returns the child merge policy for this home.
	 * 
	 * @return The child merge policy
	 */
	RtaChildMergePolicy getChildMergePolicy()
	{
		if (homeOccurrence == null)
			return RtaChildMergePolicy.NONE;
		// A missing row or unset value both give NONE.
		final String flag =
			homeOccurrence.getString(RtaRepositoryAdaptationPaths._homes_childMergePolicyPath);
		if (flag == null)
			return RtaChildMergePolicy.NONE;
		return RtaChildMergePolicy.parse(flag);
	}

	/**
	 * Returns the branch that should be merged safely.
	 */
	BranchKey getBranchToBeMergedSafely()
	{
		if(homeOccurrence == null)
		{
			return null;
		}
		final String keyString = homeOccurrence.getString(RtaRepositoryAdaptationPaths._homes_forSafeMergePath);
		if (StringUtils.isEmpty(keyString))
		{
			// Not initialized yet or not set
			return null;
		}

		// The stored value's first character is dropped; a five-character value yields a
		// four-character branch name.
		String key = keyString.substring(1); // Skip the first character
		if (key == null)
		{
			return null;
		}
		return HomeKey.forBranchName(key);
	}

	RtaStatusBean getHomeStatus()
	{
		if(homeOccurrence == null)
		{
			return new RtaStatusBean();
		}
		final RtaStatusBean status =
			(RtaStatusBean) homeOccurrence.get(RtaRepositoryAdaptationPaths._homes_StatusPath);
		// Never returns null: a missing row or status gives a new empty bean.
		return status == null ? new RtaStatusBean() : status;
	}

	private boolean computeUsedByValidation(DspDataspace aHome, HomeSpec aHomeSpec)
	{
		// Branch references and virtual repositories are never used by validation. The two named
		// system branches always are. Other homes inherit true from the parent, else read the row
		// flag.
		if (aHome.isBranchReference() || aHome.getRepository().isVirtual())
		{
			return false;
		}
		final String name = aHome.getKey().getName();

		if (PvrRootHomeSpec.BRANCH.getName().equals(name)
			|| PvrAdministrationHomeSpec.BRANCH.getName().equals(name))
		{
			return true;
		}
		else
		{
			if (aHome.getParent().isUsedByValidation())
				return true;
			if (homeOccurrence != null)
			{
				return homeOccurrence
					.get_boolean(RtaRepositoryAdaptationPaths._homes_usedByValidationPath);
			}
			return false;
		}
	}

	final Profile getOwner()
	{
		return owner;
	}

	public DspSortPolicy getBranchChildrenSortPolicy()
	{
		return childrenSortPolicy;
	}

	@SuppressWarnings("boxing")
	private DspSortPolicy computeBranchChildrenSortPolicy(DspDataspace aDsp)
	{
		DspDataspace parent = aDsp.getParent();

		// Versions take the parent's policy before any row check, so a version without a row still
		// inherits.
		if (aDsp.isVersion())
		{
			return parent._getBranchChildrenSortPolicy();
		}

		// at the repository creation time
		if (homeOccurrence == null)
			return DspSortPolicy.getDefault();
		// Read without resolution so the inherit marker is seen as a value instead of being
		// resolved.
		final Object policyValue =
			homeOccurrence
				.getValueWithoutResolution(RtaRepositoryAdaptationPaths._homes_childSortPolicyPath);
		// A home without a parent gets the default policy even when its row holds inherit or is
		// empty.
		if (null == parent)
		{
			return DspSortPolicy.getDefault();
		}

		if (AdaptationValue.INHERIT_VALUE == policyValue)
		{
			return parent._getBranchChildrenSortPolicy();
		}

		// default case
		final String policy = (String) policyValue;
		if (StringUtils.isEmpty(policy))
		{
			return parent._getBranchChildrenSortPolicy();
		}
		// parse falls back to the default for an unknown text, so this never returns null.
		return DspSortPolicy.parse(policy);
	}

	boolean isUsedByValidation()
	{
		return this.usedByValidation;
	}

	private String computeLabel(final DspDataspace aHome, final Locale aLocale)
	{
		final LabelDescriptionForLocale repositoryLocalizedDocumentation =
			getHomePreferredDocumentation(
				aHome,
				aLocale);

		if (repositoryLocalizedDocumentation == null)
		{
			return null;
		}
		final String label = repositoryLocalizedDocumentation.getLabel();
		// the label map cannot hold null, so a marker stands for a missing label
		return (null == label) ? NULL_LABEL : label;
	}

	private LabelDescriptionForLocale getHomePreferredDocumentation(
		AdaptationHome aHome,
		Locale aLocale)
	{
		LabelDescription branchDocumentation = getHomeDocumentation(aHome);
		if (branchDocumentation == null)
		{
			return null;
		}
		return branchDocumentation.getPreferredLocalizedDocumentation(aLocale);
	}

	LabelDescription getHomeDocumentation(AdaptationHome aHome)
	{
		// Documentation from HomeSpecs takes priority over the row's documentation field.
		LabelDescription doc = HomeSpecs.SINGLETON.getHomeDocumentation(aHome.getKey());
		if (doc != null)
		{
			return doc;
		}

		// return null if homeOccurrence was not yet set
		if(homeOccurrence == null)
		{
			return null;
		}
		return (LabelDescription) homeOccurrence
			.get(RtaRepositoryAdaptationPaths._homes_documentationPath);
	}

	/**
	 * Returns the description for the specified language.
	 */
	String getHomeDescription(AdaptationHome aHome, Locale aLocale)
	{
		LabelDescriptionForLocale repositoryLocalizedDocumentation =
			getHomePreferredDocumentation(aHome, aLocale);
		if (repositoryLocalizedDocumentation == null)
		{
			return null;
		}
		return repositoryLocalizedDocumentation.getDescription();
	}

	String getLabel(final DspDataspace aDsp, final Locale aLocale)
	{
		final String label;
		synchronized (labelMap)
		{
			// computeIfAbsent does not store a null result, so a home with no documentation is
			// recomputed on each call. A missing label text is stored as NULL_LABEL and not
			// recomputed.
			label = labelMap.computeIfAbsent(aLocale, l -> computeLabel(aDsp, l));
		}
		return NULL_LABEL == label ? null : label;
	}

	@SuppressWarnings("static-method")
	Profile getHomeCreator()
	{
		// at the repository creation time
		if(homeOccurrence == null)
			return null;
		// The creator is parsed like the owner; an absent row or value gives null.
		String creatorString = homeOccurrence.getString(RtaRepositoryAdaptationPaths._homes_creatorPath);
		if(creatorString == null)
			return null;
		return Profile.parse(creatorString);
	}

	Adaptation getDataspaceRecord()
	{
		return this.homeOccurrence;
	}


}
