package com.valbenia.schema;

import com.valbenia.build.EBXPublicAPI;

/**
* Context of the setup of a ValueFunction.
*/
@EBXPublicAPI
public interface ValueFunctionContext extends SchemaNodeContext
{
}
