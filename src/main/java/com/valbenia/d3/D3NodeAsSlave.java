package com.valbenia.d3;

import com.valbenia.build.EBXPublicAPI;

/**
 * This interface provides the API that can be used in the context of a D3 Slave node.
 * 
 *
 */
@EBXPublicAPI
public interface D3NodeAsSlave extends D3Node {
}
