package com.daldador.base.validation;

/**
 * This class provides the result of the validation process on a data tree.
 */
public final class ValidationResultForSevereErrors extends ValidationResultImpl
{

}
