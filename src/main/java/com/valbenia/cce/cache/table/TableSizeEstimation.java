package com.valbenia.cce.cache.table;

import com.daldador.base.misc.OToString;
import com.valbenia.build.EBXInternalAPI;

/**
 * An estimation of the size of a table, together with the quality of this estimation.
 * <p>
 * The estimation is updated by size deltas when records are created or deleted.
 */
@EBXInternalAPI
public final class TableSizeEstimation
	implements
		Cloneable
{
	private final Quality quality;
	private final long creationTime;
	private final int computationCostInMs;
	private long estimation;

	public static TableSizeEstimation newAccurate(boolean synched, long timeBeforeSizeComputation, long aSize)
	{
		final Quality qual;
		if (synched)
		{
			qual= Quality.ACCURATE_SYNCHED;
		}
		else
		{
			qual= Quality.ACCURATE_UNSYNCHED;
		}
		return new TableSizeEstimation(timeBeforeSizeComputation,aSize,qual);
	}
	public static TableSizeEstimation newApproximate(long timeBeforeSizeComputation, long aSize)
	{
		return new TableSizeEstimation(timeBeforeSizeComputation,aSize,Quality.APPROXIMATE);
	}
	static TableSizeEstimation newSumOfSizesWithInheritance(long sumOfSizes)
	{
		return new TableSizeEstimation(0,sumOfSizes,Quality.SUM_OF_SIZES_WITH_INHERITANCE);
	}
	public static TableSizeEstimation newUnknown()
	{
		// -1 marks the absent size. Callers check isUnknown before reading it.
		return new TableSizeEstimation(0,-1,Quality.UNKNOWN);
	}
	public static TableSizeEstimation cloneEstimation(TableSizeEstimation aSrc)
	{
		if (aSrc!=null)
		{
			return aSrc.clone();
		}
		return null;
	}
	private TableSizeEstimation(long timeBeforeSizeComputation, long anEstimation, Quality aQuality)
	{
		this.quality=aQuality;
		this.estimation=anEstimation;
		this.creationTime= System.currentTimeMillis();
		if (timeBeforeSizeComputation==0)
		{
			this.computationCostInMs= 0;
		}
		else
		{
			// Cost is the time spent computing, e.g. started at 1000 ms and created at 1250 ms
			// gives 250 ms. A start time of 0 means no timing and gives a cost of 0.
			this.computationCostInMs= (int)(creationTime-timeBeforeSizeComputation);
		}
	}

	@Override
	protected TableSizeEstimation clone()
	{
		try
		{
			// A shallow copy is enough: every other field is final, and the mutable estimation is
			// a primitive that gets copied.
			return (TableSizeEstimation)super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			throw new UnsupportedOperationException("Should not happen! the whole hierarchy of this class implements Clonable",ex);
		}
	}

	/**
	 * The estimated size of the table, that is its number of records.
	 */
	public long getEstimation()
	{
		return estimation;
	}

	void applySizeDelta(long sizeDelta)
	{
		// An unknown estimation keeps its -1, and deltas are ignored.
		if (isUnknown())
		{
			return;
		}
		this.estimation+= sizeDelta;
	}

	/** when this method returns true, caller shall recompute an up-to-date size */
	protected boolean shallRecompute()
	{
		// An accurate and synched size is kept up to date by deltas and is never recomputed.
		if (isAccurateAndSynched())
		{
			return false;
		}

		final long now= System.currentTimeMillis();
		final long ageInMs= now- creationTime;
		if (isUnknown())
		{
			// An unknown size is retried once it is older than 20 seconds.
			return ageInMs>20000L;
		}

		// retry once the age exceeds 600 times the computation cost
		return ageInMs>600L*computationCostInMs;
	}

	public boolean isKnown()
	{
		return !isUnknown();
	}
	/** return true when the quality is {@link Quality#UNKNOWN}. */
	public boolean isUnknown()
	{
		return quality==Quality.UNKNOWN;
	}

	/**
	 * Return true if the estimation is definitely up-to-date, or if it was accurate when computed less than 30 seconds ago.
	 */
	public boolean isProbablyAccurate()
	{
		if(isAccurateAndSynched())
		{
			return true;
		}

		if (isAccurateButUnsynched())
		{
			final long age= System.currentTimeMillis()- creationTime;
			// considered accurate during the first 30 seconds
			return age<30000L;
		}

		return false;
	}
	/**
	 * Return <code>true</code> if the cache size returned by getEstimation() value is accurate and is guaranteed up-to-date.
	 */
	public boolean isAccurateAndSynched()
	{
		return quality==Quality.ACCURATE_SYNCHED;
	}
	/**
	 * Return true if the cache size returned by getEstimation() was accurate when computed but may be out of date.
	 */
	private boolean isAccurateButUnsynched()
	{
		return quality==Quality.ACCURATE_UNSYNCHED;
	}
	/** return true when the quality is {@link Quality#APPROXIMATE}: returned value is an approximation of result. */
	public boolean isApproximate()
	{
		return quality==Quality.APPROXIMATE;
	}
	/** return true when the quality is {@link Quality#SUM_OF_SIZES_WITH_INHERITANCE}: returned value an upper-boundary of the result. */
	public boolean isUpperBoundary()
	{
		return quality==Quality.SUM_OF_SIZES_WITH_INHERITANCE;
	}

	/**
	 * Return a string without white space, as an estimation of the size.
	 * <br><i>Exemple: "?" when unknown, "~12345" when approximate, ">12345" when upper boundary, "12345" when "exact".</i>
	 */
	public String toSizeDisplayString()
	{
		if (isUnknown())
		{
			return "?";
		}


		final String sizeString= String.valueOf(getEstimation());
		// An unsynched size younger than 30 seconds is shown without a prefix, like a synched one.
		if (isProbablyAccurate())
		{
			return sizeString;
		}

		if (isAccurateButUnsynched() || isApproximate())
		{
			return "~"+sizeString;
		}

		if (isUpperBoundary())
		{
			return ">"+sizeString;
		}

		// Every existing quality returns earlier. This is only reached by a quality not handled
		// above.
		return "error";
	}


	@Override
	public String toString()
	{
		return new OToString(this).appendItem(quality.label).appendItem(toSizeDisplayString()).finish();
	}


	/**
	 * Qualities are compared by identity. The private constructor limits them to the five
	 * constants below.
	 */
	static private final class Quality
	{
		/** The exact table size is known, with successfully commit of every updates */
		public static final Quality ACCURATE_SYNCHED= new Quality("accurate-synched");
		/** An exact table size was known, but updates may have occurred since. */
		public static final Quality ACCURATE_UNSYNCHED= new Quality("accurate-unsynched");
		public static final Quality APPROXIMATE= new Quality("approximate");
		/** Sum of cache sizes for each inherited datasets. */
		public static final Quality SUM_OF_SIZES_WITH_INHERITANCE= new Quality("sumOfSizesWithInheritance");
		/** nothing is known about the table size */
		public static final Quality UNKNOWN= new Quality("unknown");
		private final String label;

		private Quality(String aLabel)
		{
			this.label= aLabel;
		}
		@Override
		public String toString()
		{
			return new OToString(this).appendBasic(label).finish();
		}
	}


}
