/*
 * Records, per data set name, which aspects (values, rights, header) are excluded, and answers
 * queries on them. excludeDataSet wraps the flags in a DataSetExclusionSpec and appends it unless
 * one with the same name is already listed. The isExcluding methods find that spec through
 * getExclusionSpec and read one flag, returning false for a name never registered. Because specs
 * compare by name only, the first registration of a name fixes its flags.
 */
package com.daldador.adaptation;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// CHECKSTYLE:OFF

@EBXInternalAPI
public final class DcsScopeSpecForHome // CHECKSTYLE:ON
{
    /**
     * Specs in registration order, at most one per data set name, since every addition goes
     * through addDataSetExclusionSpec.
     */
    private final List<DataSetExclusionSpec> excludedDataSet = new ArrayList<>();

    @EBXInternalAPI
	private static final class DataSetExclusionSpec {
		private final AdaptationName dataSetName;
		private final boolean isExcludingHeader;
		private final boolean isExcludingRight;
		private final boolean isExcludingValue;

		private DataSetExclusionSpec(AdaptationName aDataSetName) {
			this(aDataSetName, true, true, true);
		}

		private DataSetExclusionSpec(AdaptationName aDataSetName, boolean isExcludingValue,
				boolean isExcludingRights, boolean isExcludingHeader) {
			dataSetName = aDataSetName;
			this.isExcludingHeader = isExcludingHeader;
			isExcludingRight = isExcludingRights;
			this.isExcludingValue = isExcludingValue;
		}

		/**
		 * Equality looks only at the data set name, so the flags never affect contains or
		 * duplicate detection; this lets a probe built with the one-argument constructor match a
		 * registered spec.
		 */
		@Override
		public boolean equals(Object obj) {
			if (!DataSetExclusionSpec.class.isInstance(obj)) {
				return false;
			}
			DataSetExclusionSpec aSpec = (DataSetExclusionSpec) obj;
			return dataSetName.equals(aSpec.dataSetName);
		}

		@Override
		public int hashCode() {
			return dataSetName.getStringName().hashCode();
		}

		@Override
		public String toString() {
			return new OToString(this).appendKeyValue("dataset", dataSetName.getStringName())
					.appendKeyValue("exclude values", isExcludingValue)
					.appendKeyValue("exclude rights", isExcludingRight)
					.appendKeyValue("exclude headers", isExcludingHeader)
					.finishWithHashCode();
		}
	}

    private final void addDataSetExclusionSpec(DataSetExclusionSpec aSpec)
    {
        // A later spec for an already registered name is dropped, not merged: excluding only
        // values and then only rights for the same data set leaves the rights flag false.
        if (excludedDataSet.contains(aSpec))
        {
            return;
        }
        excludedDataSet.add(aSpec);
    }

    public void excludeDataSet(AdaptationName aDataSetName, boolean isExcludingValue, boolean isExcludingRights, boolean isExcludingHeader)
    {
        addDataSetExclusionSpec(new DataSetExclusionSpec(aDataSetName,isExcludingValue,isExcludingRights,isExcludingHeader));
    }

    private DataSetExclusionSpec getExclusionSpec(AdaptationName aDataSetName)
    {
        // The probe carries all three flags as true, but only its name matters to contains; the
        // loop below then fetches the stored spec with its real flags.
        if (excludedDataSet.contains(new DataSetExclusionSpec(aDataSetName))==false)
        {
            return null;
        }
        Iterator<DataSetExclusionSpec> iterator=excludedDataSet.iterator();
        while(iterator.hasNext())
        {
            DataSetExclusionSpec aSpec=iterator.next();
            if (aSpec.dataSetName.equals(aDataSetName))
            {
                return aSpec;
            }
        }
        return null;
    }

    /**
     * True only if a spec exists and all three of its flags are set; each of the three calls looks
     * the spec up again.
     */
    boolean isExcludingDataSetCompletely(AdaptationName aDataSetName)
    {
        return isExcludingDataSetValues(aDataSetName) && isExcludingDataSetRights(aDataSetName) && isExcludingDataSetHeader(aDataSetName);
    }

    boolean isExcludingDataSetValues(AdaptationName aDataSetName)
    {
        DataSetExclusionSpec exclusionSpec=getExclusionSpec(aDataSetName);
        if (exclusionSpec==null)
        {
            return false;
        }
        return exclusionSpec.isExcludingValue;
    }

    boolean isExcludingDataSetRights(AdaptationName aDataSetName)
    {
        DataSetExclusionSpec exclusionSpec=getExclusionSpec(aDataSetName);
        if (exclusionSpec==null)
        {
            return false;
        }
        return exclusionSpec.isExcludingRight;
    }

    boolean isExcludingDataSetHeader(AdaptationName aDataSetName)
    {
        DataSetExclusionSpec exclusionSpec=getExclusionSpec(aDataSetName);
        if (exclusionSpec==null)
        {
            return false;
        }
        return exclusionSpec.isExcludingHeader;
    }
}
