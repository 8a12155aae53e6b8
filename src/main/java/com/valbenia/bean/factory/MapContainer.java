/*
 * In-memory data container backed by a map keyed by path, used for stub or mock beans.
 */
package com.valbenia.bean.factory;

import com.valbenia.schema.Path;

import java.util.HashMap;
import java.util.Map;

// Design WARNING:
//		+ DOES hold stubbed data.

final class MapContainer implements DataContainer_RW {
	
	private final Map<Path, Object> map;
	
	/**
	 * Starts from an empty HashMap, so writes work at once.
	 */
	public MapContainer() {
		this( new HashMap<Path, Object>() );
	}
	
	/**
	 * Keeps the given map itself, so bean writes show up in the caller's map.
	 */
	public MapContainer( Map<Path, Object> aMap ) {
		this.map = aMap;
	}

	public Object get( Path aPath ) {
		return this.map.get( aPath );
	}

	public void set( Path aPath, Object aValue ) {
		this.map.put( aPath, aValue );
	}

}
