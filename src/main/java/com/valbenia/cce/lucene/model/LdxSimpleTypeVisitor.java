/*
 * Base for the simple-type visitors that share one index descriptor builder, which subclasses
 * reach through getBuilder to register fields.
 */
package com.valbenia.cce.lucene.model;

import com.daldador.base.schema.definition.SimpleTypeVisitorForStrategies;
import com.valbenia.cce.lucene.descriptors.LxdIndexDescriptorBuilder;

abstract class LdxSimpleTypeVisitor extends SimpleTypeVisitorForStrategies
{
  private final LxdIndexDescriptorBuilder builder;

  LdxSimpleTypeVisitor(LxdIndexDescriptorBuilder aBuilder)
  {
    builder = aBuilder;
  }

  final LxdIndexDescriptorBuilder getBuilder()
  {
    return builder;
  }

}
