package com.daldador.adaptation;

import com.daldador.org.jaxen.SimpleVariableContext;

/**
 * Interface that signals that this AdaptationFilter can be cached.
 * If you implement this interface, make sure that the cache key you provide is globally unique (provided it is not null) and can *ALWAYS* be used in any Session, Procedure or transaction to identify the results set returned by the filter! 
 *
 */
public interface PotentiallyCacheableAdaptationFilter extends AdaptationFilter {
	/**
	 * If the result of evaluation of the filter depends only on the data and the filter parameters,
	 * then a unique Object should be returned by this method.
	 * This object should **at least** provide a working equals() and hashCode() implementation.
	 * If the filter does not behave purely (such as returns a pseudo-random sequence, or connects an external service), then null MUST be returned.
	 * @return a Cache key for the filter, which *MUST* uniquely identify the filter instance, or null.
	 */
	public Object getCacheKey();
	
	/**
	 * An implementation MUST ALWAYS make sure that the filter will behave correctly if parameters are overridden.
	 * WARNING : this method may be called in the context of a CONCURRENT client thread.
	 * @param aContext null or the parameters.
	 */
	public void updateParameters(SimpleVariableContext aContext);
}
