package com.valbenia.bean.factory;

import com.daldador.adaptation.Adaptation;
import com.valbenia.bean.Bean_R;
import com.valbenia.bean.Bean_RW;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.instance.ValueContext;
import com.valbenia.schema.Path;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.userservice.ObjectKey;
import com.valbenia.userservice.UserServiceObjectContext;
import com.valbenia.userservice.UserServiceObjectContextForInputValidation;

import java.util.Map;

/**
 * Creates beans backed by the various data sources
 * (maps, adaptations, value contexts and user service object contexts).
 *
 * @param <R> Type for retrieving data.
 * @param <W> Type for performing updates (create/modify/delete).
 *
 **/
@EBXInternalAPI
public abstract class AbstractBeanFactory<R extends Bean_R, W extends Bean_RW> {
	protected abstract R newInstance (DataContainer_R aDataContainer);
	/**
	 * The overload is chosen by the container's static type, so each public method's container
	 * decides between a read or a writable bean.
	 */
	protected abstract W newInstance (DataContainer_RW aDataContainer);

	/** Mock any object. */
	final public W newInstance () {
		// Backed by a new empty HashMap, so every get returns null until set.
		return this.newInstance (new MapContainer ());
	}

	/** Mock any object (Stub). */
	final public W newInstance (Map<Path, Object> aMap) {
		// The map is used as given, not copied: bean writes land in it, and later caller changes
		// show through.
		return this.newInstance (new MapContainer (aMap));
	}

	/** View any adaptation flat object. */
	final public R newInstance (Adaptation anAdaptation) {
		// Adaptation views only read; no writable bean is offered for them.
		return this.newInstance (new AdaptationContainer (anAdaptation));
	}

	/** View any valueContext object. */
	final public R newInstance (ValueContext aValueContext) {
		return this.newInstance (new ValueContextContainer (aValueContext));
	}
	
	/** Update any valueContext object. */
	final public W newInstance (ValueContextForUpdate aValueContext) {
		return this.newInstance (new ValueContextForUpdateContainer (aValueContext));
	}
	
	/** Update any object as input value. */
	final public W newInstance (UserServiceObjectContextForInputValidation objectContext, ObjectKey objectKey) {
		return this.newInstance (new UserServiceObjectContextForInputValidationContainer (objectContext, objectKey));
	}
	
	/** View any object (Service). */
	final public R newInstance (UserServiceObjectContext objectContext, ObjectKey objectKey) {
		return this.newInstance (new UserServiceObjectContextContainer (objectContext, objectKey));
	}
	
}
