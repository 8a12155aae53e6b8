/*
 * Exposes the protected factory of JsFunctionCall to callers holding a SchemaNode. The node is
 * cast to TNode, so a node of any other type throws ClassCastException.
 */
package com.valbenia.ui.base;

import com.daldador.base.misc.JavaBeanSpecification;
import com.daldador.base.schema.definition.SchemaCompiler;
import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.SchemaNode;

public final class JsFunctionCallBridge
{
  public static JsFunctionCall createFunctionFromJavaBeanSpec(JavaBeanSpecification aSpec, SchemaNode aNode, SchemaCompiler aCompiler){
    return JsFunctionCall.createBeanFromJavaBeanSpec(aSpec, (TNode)aNode, aCompiler);
  }
}
