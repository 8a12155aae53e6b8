package com.valbenia.dsl.bc.types;

import com.daldador.org.objectweb.asm.Type;

import java.util.List;
import java.util.Objects;

/**
 * Every list shares the List class and its ASM type. Lists differ only by the unmodifiable flag
 * and the component type.
 */
public final class ListDataType extends CollectionDataType
{
	
	private final static Class<?> CLASS = List.class;
	private final static Type TYPE = Type.getType(CLASS);

	public ListDataType(boolean isUnmodifiable, DataType componentDataType)
	{
		super(isUnmodifiable, componentDataType);
	}

	@Override
	public Type getType()
	{
		return TYPE;
	}
	
	@Override
	public Class<?> getJavaClass()
	{
		return CLASS;
	}
	
	@Override
	public boolean isImmutable()
	{
		// An unmodifiable list of mutable components is still not immutable; both conditions must
		// hold.
		return isUnmodifiable() && getComponentDataType().isImmutable();
	}
	
	@Override
	public DataType getMutable()
	{
		// Converts the component too, so nested lists change at every level.
		return new ListDataType(false, getComponentDataType().getMutable());
	}
	
	@Override
	public DataType getImmutable()
	{
		return new ListDataType(true, getComponentDataType().getImmutable());
	}
	
	@Override
	public boolean isListType()
	{
		return true;
	}
	
	@Override
	public boolean equals(Object otherType_)
	{
		if (this == otherType_)
			return true;
		
		if (otherType_ instanceof ListDataType)
		{
			final ListDataType otherList = (ListDataType) otherType_;

			// Compares the same two values that hashCode uses; keep the two methods in step.
			return (this.isUnmodifiable() == otherList.isUnmodifiable()) &&
					(this.getComponentDataType().equals(otherList.getComponentDataType()));
		}//List
		
		return false;
	}//equals
	
	@Override
	public int hashCode()
	{
		return Objects.hash(this.isUnmodifiable(), this.getComponentDataType());
	}//hashCode
	
	@Override
	public boolean isAssignableFrom(DataType otherType_)
	{
		if (this == otherType_)
			return true;

		if (otherType_ instanceof ListDataType)
		{
			final ListDataType otherList = (ListDataType) otherType_;

			// An immutable target accepts any list whose components match ignoring immutability.
			// Otherwise the component types must be equal, and a modifiable target does not accept
			// an unmodifiable list.
			if (this.isImmutable())//if we are immutable, then allow other immutable or mutable type to be assigned
				return this.equalsIgnoreImmutable(otherType_);
			
			return (this.isUnmodifiable() || !otherList.isUnmodifiable()) &&
					this.getComponentDataType().equals(otherList.getComponentDataType());
		}
		
		return false;
	}//isAssignableFrom

	@Override
	public boolean equalsIgnoreImmutable(DataType otherType_)
	{
		if (this == otherType_)
			return true;

		if (otherType_ instanceof ListDataType)
		{
			final ListDataType otherList = (ListDataType) otherType_;
			return this.getComponentDataType().equalsIgnoreImmutable(otherList.getComponentDataType());
		}

		return false;
	}//equalsIgnoreImmutable
	
}//ListDataType
