package com.valbenia.userservice.schema;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.schema.SchemaNodeContext;

/**
 * Input context information when configuring or describing the node linked to a specific {@link UserServiceRecordFormFactory user service form factory}.
 *
 */
@EBXPublicAPI
public interface UserServiceRecordFormFactoryContext extends SchemaNodeContext {

}
