/*
 * Holds one data context variable of a workflow launcher as four nullable fields: its name, the
 * value set in the launcher, the default value and the flag for using the default. Records are
 * bound through the empty constructor and the setters, or filled at once by the four-argument
 * constructor. Instances sort by name, while equality and hashing use all four fields.
 */
package com.valbenia.workflowLauncher.common.beans;

import com.valbenia.build.EBXInternalAPI;

import java.util.Objects;

/**
 * A data context variable of a workflow launcher: its name, the value set in the launcher, the
 * default value declared by the workflow publication, and whether the default value is used. This
 * class is bound to the data context parameters of the launcher records.
 */
@EBXInternalAPI
public final class ValueDefaultBean implements Comparable<ValueDefaultBean>
{
	/**
	 * The name of the variable.
	 */
	private String name;

	/**
	 * The value set in the launcher.
	 */
	private String value;

	/**
	 * The default value of the variable in the workflow publication.
	 */
	private String defaultValue;

	/**
	 * Whether the default value is used instead of the value.
	 */
	private Boolean isDefault;

	/**
	 * Empty constructor, used by the binding of the records.
	 */
	public ValueDefaultBean()
	{
	}

	/**
	 * Constructor of the object.
	 * 
	 * @param aName
	 *            the name of the variable.
	 * @param aValue
	 *            the value set in the launcher.
	 * @param aDefaultValue
	 *            the default value of the variable.
	 * @param anIsDefault
	 *            whether the default value is used.
	 */
	public ValueDefaultBean(String aName, String aValue, String aDefaultValue, Boolean anIsDefault)
	{
		// The fields are stored as given, with no null check or copy, so any of them may stay
		// null.
		this.name = aName;
		this.value = aValue;
		this.defaultValue = aDefaultValue;
		this.isDefault = anIsDefault;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String aName)
	{
		this.name = aName;
	}

	public String getValue()
	{
		return this.value;
	}

	public void setValue(String aValue)
	{
		this.value = aValue;
	}

	public String getDefaultValue()
	{
		return this.defaultValue;
	}

	public void setDefaultValue(String aDefaultValue)
	{
		this.defaultValue = aDefaultValue;
	}

	public Boolean getIsDefault()
	{
		return this.isDefault;
	}

	public void setIsDefault(Boolean anIsDefault)
	{
		this.isDefault = anIsDefault;
	}

	/**
	 * Variables are ordered by name, a null name first.
	 */
	@Override
	public int compareTo(ValueDefaultBean anOther)
	{
		// A null name sorts before every non-null name, and two null names compare as equal.
		if (this.name == null)
		{
			return anOther.name == null ? 0 : -1;
		}
		if (anOther.name == null)
		{
			return 1;
		}
		// Non-null names use the natural String order, which is case-sensitive: "Zone" sorts
		// before "area".
		return this.name.compareTo(anOther.name);
	}

	/**
	 * Two variables are equal when their four fields are equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null || this.getClass() != obj.getClass())
		{
			return false;
		}
		ValueDefaultBean other = (ValueDefaultBean) obj;
		// Objects.equals treats two nulls as equal, so beans whose four fields are all null are
		// equal. Unlike compareTo, which returns 0 for equal names alone, this needs all four
		// fields to match.
		return Objects.equals(this.name, other.name) && Objects.equals(this.value, other.value)
			&& Objects.equals(this.defaultValue, other.defaultValue) && Objects.equals(this.isDefault, other.isDefault);
	}

	@Override
	public int hashCode()
	{
		// The hash uses the same four fields as equals, so equal beans always get equal hashes.
		return Objects.hash(this.name, this.value, this.defaultValue, this.isDefault);
	}
}
