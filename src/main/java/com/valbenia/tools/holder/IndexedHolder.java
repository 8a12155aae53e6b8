package com.valbenia.tools.holder;

import com.valbenia.build.EBXInternalAPI;

/**
 * Map-like storage with indexed access
 * <p>
 * The indexation of the elements is defined by the instantiator: it split {@link AbstractHolder}
 * into {@link MultiValuedIndexedHolder} or {@link SingleValuedIndexedHolder}
 * </p>
 * <p>
 * Collections are allowed in {@link IndexedHolder}, like:
 * <ul>
 * <li><b>single elements</b>:<br />
 * if the <code>keyExtractor</code> of the {@link IndexedHolder} maps a non-duplicated key, or</li>
 * <li><b>duplicates</b>:<br />
 * if the keys extracted by <code>keyExtractor</code> are redundant. In this case, some elements may
 * have the same keys</li>
 * </ul>
 * <p>
 * Users should be able to use the {@link IndexedHolder} when creating the {@link AbstractHolder}
 * and consequently, MUST NOT be able to directly instantiate a {@link IndexedHolder}
 * </p>
 *
 * @param <K> the type of the keys
 * @param <V> the type of the values
 */
@EBXInternalAPI
public interface IndexedHolder<K, V> {
  
}
