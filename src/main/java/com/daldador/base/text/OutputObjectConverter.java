package com.daldador.base.text;

import com.daldador.base.misc.ShouldNotBeThrownException;
import com.daldador.base.schema.path.OParameter;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.instance.ValueContext;

import java.util.List;

/**
 * Abstract converter : behaves like Object converter.
 */
public abstract class OutputObjectConverter
implements Cloneable
{

   /**
    * Head of a singly linked chain. Each converter hands its result to the next, and null marks
    * the end.
    */
   protected OutputObjectConverter converterAfter = null;
   protected static String Undefined = "Undefined";
   protected static String Default = "Default";


   /**
	 * Visitor for implementing FormatWriter "Visitor pattern".
	 */
	public abstract void accept(FormatWriter fw);

	/**
	 * Adds a trailer converter to this converter.
	 */
	public final void appendConverter(OutputObjectConverter newConverterAfter)
	{
		// Walks recursively to the tail, so the new converter always goes last, after any existing
		// chain.
		if (converterAfter == null)
		{
			converterAfter = newConverterAfter;
		}
		else
		{
			converterAfter.appendConverter(newConverterAfter);
		}
	}

	/**
	 * clones the converter.
	 */
	@Override
	public final Object clone()
	{
		OutputObjectConverter newTypeConverter = null;
		try
		{
			// super.clone copies fields shallowly, so converterAfter still points at the original
			// chain at this point.
			newTypeConverter = (OutputObjectConverter) super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			// This class implements Cloneable, so this exception cannot occur.
			throw new ShouldNotBeThrownException(ex);
		}
		if (converterAfter != null)
		{
			// Clones the whole tail. Without this, the clone and the original would share a chain,
			// and appendConverter on one would change both.
			newTypeConverter.converterAfter = (OutputObjectConverter) converterAfter.clone();
		}
		return newTypeConverter;
	}

	/**
	 * This is the work function of the converter. It converts the <I>value</I>
	 * and then calls the next converter with the converted <I>value</I>.
	 */
	public Object convert(ValueContext context, Object value)
	{
		// At the end of the chain the value is returned as received.
		if (converterAfter != null)
			return converterAfter.convert(context, value);
		return value;
	}

	/**
	 * tests the equality of two converters.
	 */
	@Override
	public boolean equals(Object x)
	{
		if (x == this)
			return true;

		if (!(x instanceof OutputObjectConverter))
			return false;
		OutputObjectConverter other = (OutputObjectConverter) x;

		// Exact class match: two converters of different classes are never equal, even with equal
		// chains.
		if (!getClass().equals(other.getClass()))
			return false;

		if (converterAfter == null ? other.converterAfter != null : !converterAfter.equals(other.converterAfter))
			return false;

		return true;
	}

	/**
	 * calculates a hashcode compatible with this.equals(x).
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((converterAfter == null) ? 0 : converterAfter.hashCode());
		return result;
	}

	/**
	 * returns the converter following this one.
	 */
	public final OutputObjectConverter getConverterAfter()
	{
		return converterAfter;
	}

	/**
	 * returns the name of the converter.
	 */
	public abstract String getConverterName();

	/**
	 * returns the latest converter after the chain of converters which begins at this converter.
	 */
	public final OutputObjectConverter getLastConverter()
	{
		if (converterAfter == null)
			return this;
		return converterAfter.getLastConverter();
	}

   protected abstract List<String> getParameterNamesList();

	/**
	 * sets the converter following this one, replacing any trailing chain of converters.
	 */
	public final void setConverterAfter(OutputObjectConverter newConverterAfter)
	{
		// Unlike appendConverter, this drops the current tail instead of appending after it.
		converterAfter = newConverterAfter;
	}

	/**
	 * setups this converter.
	 */
	public final void setup(FormatCompiler compiler)
	{
		// Order: node type check, then parameters, then the rest of the chain. Problems are
		// collected as messages on the compiler, not thrown.
		setupCheckNodeType(compiler);
		setupParameters(compiler);
		if (converterAfter != null)
			converterAfter.setup(compiler);
	}

	public abstract void setupCheckNodeType(FormatCompiler compiler);

	public final void setupParameter(FormatCompiler compiler, OParameter parameter)
	{
		try
		{
			compiler.setupExpression(parameter);
		}
		catch (Throwable t)
		{
			compiler.addMessage(CompilationMessages.get_Parameter_Failure(t, parameter));
		}
	}

	public abstract void setupParameters(FormatCompiler compiler);

}
