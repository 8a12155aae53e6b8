/*
 * Node context handed to a dynamic documentation's setup; adds no methods.
 */
package com.valbenia.schema;

import com.valbenia.build.EBXPublicAPI;

@EBXPublicAPI
public interface SchemaDocumentationSetupContext extends SchemaNodeContext {

}
