package com.daldador.base.schema.definition;

import com.daldador.base.misc.OToString;
import com.daldador.core.ui.InvalidFacetException;
import com.valbenia.schema.Path;

/**
 * FacetDuration is the abstract common class for all duration facets (ages and delays, bounds and limits).
 */
public abstract class FacetDuration extends Facet {

	// Fields

	/**
	 * Year fictuous bound. The Zero here means that no YearBound has been specified.
	 */
	protected int yearBound = 0;

	/**
	 * Month fictuous bound. The Zero here means that no MonthBound has been specified.
	 */
	protected int monthBound = 0;

	/**
	 * Day fictuous bound. The Zero here means that no DayBound has been specified.
	 */
	protected int dayBound = 0;

	/**
	 * Hour fictuous bound. The Zero here means that no HourBound has been specified.
	 */
	protected int hourBound = 0;

	/**
	 * Minute fictuous bound. The Zero here means that no MinuteBound has been specified.
	 */
	protected int minuteBound = 0;

	/**
	 * Second fictuous bound. The Zero here means that no SecondBound has been specified.
	 */
	protected int secondBound = 0;
	
	/**
	 * Initialization constant for instanciating or checking properties For FacetAgeMin
	 */
	public static final byte FacetAgeMin = 12;

	/**
	 * Initialization constant for instanciating or checking properties For FacetAgeMax
	 */
	public static final byte FacetAgeMax = 13;
	
	/**
	 * Initialization constant for instanciating or checking properties For FacetDelayMin
	 */
	public static final byte FacetDelayMin = 14;

	/**
	 * Initialization constant for instanciating or checking properties For FacetDelayMax
	 */
	public static final byte FacetDelayMax = 15;

	/**
	 * Lengths are counted in seconds: a minute is 60, an hour 3600 and a day 86400.
	 */
	protected static final int SecondLen = 1;
	protected static final int MinuteLen = 60 * SecondLen;
	protected static final int HourLen = 60 * MinuteLen;
	protected static int DayLen = 24 * HourLen;
	

	/**
	 * Aspect path for the reference date of the bounds. The bounds are made later or before this reference date
	 */
	protected Path referenceDateAspectPath;


	// Factory methods

	/**
	 * Factory method for creating facets affected to a child (not an attribute)
	 * 
	 * @param facetName the facet identifier
	 * @param year the year
	 * @param month the month
	 * @param day the day
	 * @param hour the hour
	 * @param minute the minute
	 * @return the created instance
	 */
	public static FacetDuration create(byte facetName, int year, int month, int day, int hour, int minute) {
		// This overload has no seconds argument, so the second bound is always 0, meaning
		// unspecified.
		FacetDuration facet = createFacetFromName(facetName);
		facet.initDate(year, month, day);
		facet.initTime(hour, minute, 0);
		return facet;
	}

	/**
	 * Factory method for creating facets affected to a child (not an attribute)
	 * 
	 * @param facetName the facet identifier
	 * @param year the year
	 * @param month the month
	 * @param day the day
	 * @param hour the hour
	 * @param minute the minute
	 * @param second the second
	 * @return the created instance
	 */
	public static FacetDuration create(
		byte facetName,
		int year,
		int month,
		int day,
		int hour,
		int minute,
		int second) {
		FacetDuration facet = createFacetFromName(facetName);
		facet.initDate(year, month, day);
		facet.initTime(hour, minute, second);
		return facet;
	}

	/**
	 * Factory method for creating facets affected to an attribute
	 * 
	 * @param facetName the facet identifier
	 * @param referenceDateAspectPath the reference date
	 * @param year the year
	 * @param month the month
	 * @param day the day
	 * @param hour the hour
	 * @param minute the minute
	 * @return the created instance
	 */
	public static FacetDuration create(
		byte facetName,
		Path referenceDateAspectPath,
		int year,
		int month,
		int day,
		int hour,
		int minute) {
		// Attribute variant: the reference date path is stored with the bounds; the overloads
		// without it leave the path null.
		FacetDuration facet = createFacetFromName(facetName);
		facet.setReferenceDateAspectPath(referenceDateAspectPath);
		facet.initDate(year, month, day);
		facet.initTime(hour, minute, 0);
		return facet;
	}

	/**
	 * Factory method for creating facets affected to an attribute.
	 * 
	 * @param facetName the facet identifier
	 * @param referenceDateAspectPath the reference date
	 * @param year the year
	 * @param month the month
	 * @param day the day
	 * @param hour the hour
	 * @param minute the minute
	 * @param second the second
	 * @return the created instance
	 */
	public static FacetDuration create(
		byte facetName,
		Path referenceDateAspectPath,
		int year,
		int month,
		int day,
		int hour,
		int minute,
		int second) {

		FacetDuration facet = createFacetFromName(facetName);
		facet.setReferenceDateAspectPath(referenceDateAspectPath);
		facet.initDate(year, month, day);
		facet.initTime(hour, minute, second);
		return facet;
	}

	// Protected static methods

	protected static FacetDuration createFacetFromName(byte facetName) {
		// Only the codes 12 to 15 above map to a facet; any other byte throws
		// InvalidFacetException rather than returning null.
		FacetDuration facet = null;
		switch (facetName) {
			case FacetDuration.FacetAgeMin :
				facet = new FacetAgeMin();
				break;
			case FacetDuration.FacetAgeMax :
				facet = new FacetAgeMax();
				break;
			case FacetDuration.FacetDelayMin :
				facet = new FacetDelayMin();
				break;
			case FacetDuration.FacetDelayMax :
				facet = new FacetDelayMax();
				break;
			default :
				throw new InvalidFacetException(facetName + " is not understood as any kind of FacetDuration");
		}
		return facet;
	}

	// Methods

	/**
	 * Compares this object with the specified object for equality.
	 * 
	 * @param x object to compare equality with
	 * @return true if specified object is a FacetDuration and all bound are the same
	 */
	@Override
	public final boolean equals(Object x) {
		if (x == this) {
			return true;
		}
		// Relies on super.equals rejecting objects of another class; otherwise the cast below
		// throws ClassCastException.
		if (!super.equals(x)) {
			return false;
		}

		FacetDuration other = (FacetDuration) x;
		if (this.dayBound != other.dayBound) {
			return false;
		}
		if (this.hourBound != other.hourBound) {
			return false;
		}
		if (this.minuteBound != other.minuteBound) {
			return false;
		}
		if (this.monthBound != other.monthBound) {
			return false;
		}
		if (this.secondBound != other.secondBound) {
			return false;
		}
		if (this.yearBound != other.yearBound) {
			return false;
		}
		// Two facets with a null reference path are equal, and a null path never equals a set one.
		if (this.referenceDateAspectPath == null
			? other.referenceDateAspectPath != null
			: !this.referenceDateAspectPath.equals(other.referenceDateAspectPath)) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the day bound.
	 * 
	 * @return the day bound
	 */
	public final int getDayBound() {
		return this.dayBound;
	}

	/**
	 * Returns the day bound, or zero when the type resets the day field.
	 */
	protected int getDayBound(TypeGenericDate type) {
	    // When the type resets the day field, a day bound of 0 is reported, the same as no day
	    // bound.
	    if(type.isDayFieldReset()) {
	        return 0;
	    } else {
	        return this.dayBound;
	    }
	}

	public Path getDisplayRefAspectPath() {
		return this.referenceDateAspectPath; 
	}

	/**
	 * Returns the hour bound.
	 * 
	 * @return the hour bound
	 */
	public final int getHourBound() {
		return this.hourBound;
	}

	/**
	 * Returns the minute bound.
	 * 
	 * @return the minute bound
	 */
	public final int getMinuteBound() {
		return this.minuteBound;
	}

	/**
	 * Returns the month bound.
	 * 
	 * @return the month bound
	 */
	public final int getMonthBound() {
		return this.monthBound;
	}

	/**
	 * Returns the path to the reference date aspect
	 * 
	 * @return the reference date aspect path
	 */
	public final Path getReferenceDateAspectPath() {
		return this.referenceDateAspectPath;
	}

	/**
	 * Returns the second bound.
	 * 
	 * @return the second bound
	 */
	public final int getSecondBound() {
		return this.secondBound;
	}

	/**
	 * Returns the year bound.
	 * 
	 * @return the year bound
	 */
	public final int getYearBound() {
		return this.yearBound;
	}

    /**
     * Overwrites all three date bounds together; pass 0 for any part that has no bound.
     */
    public final void initDate(int year, int month, int day) {
        this.yearBound = year;
        this.monthBound = month;
        this.dayBound = day;
    }

	/**
	 * Overwrites all three time bounds together; pass 0 for any part that has no bound.
	 */
	public final void initTime(int hour, int minute, int second) {
		this.hourBound = hour;
		this.minuteBound = minute;
		this.secondBound = second;
	}

	/**
	 * @return false if the bound is in the future or true if the bound is in the past.
	 */
	public abstract boolean isBoundInThePast();

	/**
	 * 
	 * @return true if it's a minimum bound or false if it's a maximum bound.
	 */
	public abstract boolean isMinimumBound();

	@Override
	public boolean isOSDExtension() {
		return true;
	}

	@Override
	public boolean isXMLSchemaCompatible() {
		return false;
	}

	/**
	 * Sets the path to the reference date aspect
	 * 
	 * @param newReferenceDateAspectPath the new reference date aspect
	 */
	public final void setReferenceDateAspectPath(Path newReferenceDateAspectPath) {
		this.referenceDateAspectPath = newReferenceDateAspectPath;
	}


	/**
	 * For internal use
	 * 
	 * @param anOToString -
	 */
	@Override
	protected void toStringDetail(OToString anOToString) {
	}

	// Override

	@Override
	protected String getDomName() {
		// None of the subclasses shown override this, so age and delay, minimum and maximum facets
		// all share this DOM name.
		return "delayMin";
	}

}
