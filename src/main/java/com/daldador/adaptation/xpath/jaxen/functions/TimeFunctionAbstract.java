package com.daldador.adaptation.xpath.jaxen.functions;

import com.daldador.base.schema.definition.XsFormats;
import com.daldador.org.jaxen.FunctionCallException;

import java.util.Date;

/**
 * An abstract class for functions using a Time argument.
 */
public abstract class TimeFunctionAbstract extends DateTimeFunctionAbstract
{

    /**
     * Reject value if is it not a "hh:mm:ss" format.
     */
    @Override
    final protected void checkParameterType(String aValue) throws FunctionCallException
    {
        try
        {
            XsFormats.SINGLETON.parseTime(aValue);
        }
        catch (Exception ex)
        {
            // Any parse failure, whatever its exception type, reaches the caller only as this
            // FunctionCallException.
            throw new FunctionCallException("Function\t'" + getFunctionName() + "()' requires a Date argument. Date format must be 'hh:mm:ss'."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected Object getReturnedValue(String parameter)
    {
        // Same parser as checkParameterType, so a value that passed that check parses the same way
        // here.
        Date datetime = XsFormats.SINGLETON.parseTime(parameter);
        // Integer.valueOf accepts leading zeros, so a formatted "07" becomes 7.
        synchronized (simpleDateformat)
        {
            return Integer.valueOf(simpleDateformat.format(datetime));
        }
    }
}
