/*
 * Typed bean view over an AbstractBeanAdaptationTable. Each query delegates to that table and maps
 * every returned record to a read-only bean through the subclass's bean factory. Subclasses supply
 * both the adaptation table and the factory.
 */
package com.valbenia.bean.table;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationFilter;
import com.valbenia.bean.Bean_R;
import com.valbenia.bean.Bean_RW;
import com.valbenia.bean.factory.AbstractBeanFactory;
import com.valbenia.build.EBXReflection;

import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Stream;

@EBXReflection
public abstract class AbstractBeanTable<R extends Bean_R, RW extends Bean_RW, T extends AbstractBeanAdaptationTable> {
	
	public abstract T getBeanAdaptationTable ();
	
	protected abstract AbstractBeanFactory<R, RW> getBeanFactory ();
	
	public final Stream<R> stream () {
		// The cast selects the RequestParameters overload, and null means no parameters are
		// applied.
		return stream ((RequestParameters) null);
	}
	
	public final Stream<R> stream (AdaptationFilter adaptationFilter) {
		return this.getBeanAdaptationTable ().stream (adaptationFilter).map (this.mapAdaptationToBean ());
	}
	
	public final Stream<R> stream (RequestParameters requestParameters) {
		return this.getBeanAdaptationTable ().stream (requestParameters).map (this.mapAdaptationToBean ());
	}
	
	/**
	 * Unlike the stream methods this one is not final, so subclasses may override single-record
	 * lookup.
	 */
	public Optional<R> get (RequestParameters requestParameters) {
		return this.getBeanAdaptationTable ().get (requestParameters).map (this.mapAdaptationToBean ());
	}
	
	/**
	 * The method reference binds to the newInstance(Adaptation) overload, which wraps each record
	 * in a read-only adaptation container. getBeanFactory is called again each time this method
	 * runs.
	 */
	protected final Function<Adaptation, R> mapAdaptationToBean () {
		return this.getBeanFactory ()::newInstance;
	}
	
}
