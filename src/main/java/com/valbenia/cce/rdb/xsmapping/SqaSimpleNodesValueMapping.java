/*
 * Keeps a lookup from each node's adaptation path to the value mapper fed for it, so a column path
 * can later be resolved to its mapper; feeding a path again replaces its earlier mapper.
 */
package com.valbenia.cce.rdb.xsmapping;

import com.daldador.base.schema.definition.TNode;
import com.valbenia.schema.Path;

import java.util.HashMap;
import java.util.Map;

/** This helper class maintains a mapping of terminal node paths to their value mappers. */

final class SqaSimpleNodesValueMapping {
  
  private final Map<Path, SqaValueMapper> valueMappersByPath = new HashMap<Path, SqaValueMapper>();
  
  protected SqaSimpleNodesValueMapping() {
  }
  
  protected void feedWithValueMapper(SqaValueMapper valueMapper, TNode aNode) {
    Path path = aNode.getPathInAdaptation();
    valueMappersByPath.put(path,  valueMapper);
  }

  /**
   * An unregistered path throws IllegalStateException whose message lists every registered path.
   */
  protected SqaValueMapper getValueMapperForPath(Path aColumnPath) {
    SqaValueMapper mapper = valueMappersByPath.get(aColumnPath);
    if (mapper == null) {
      throw new IllegalStateException("Unknown column path: "+aColumnPath+". Declared column paths are: "+ valueMappersByPath.keySet());
    }
    return mapper;
  }

}
