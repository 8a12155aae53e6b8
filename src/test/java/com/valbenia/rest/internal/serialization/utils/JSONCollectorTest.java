/*
 * Checks that JSONCollector writes a JSON array of strings into a list field as one list value.
 * The process node of the workflow execution schema supplies the table, and a
 * ValueContextForUpdate proxy keeps the first argument of each setValue call.
 */
package com.valbenia.rest.internal.serialization.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.daldador.base.schema.definition.TNode;
import com.daldador.boot.TestRepository;
import com.valbenia.rest.internal.util.OperationScope;
import com.valbenia.schema.Path;
import com.valbenia.service.ValueContextForUpdate;
import com.valbenia.workflow.WorkflowExecutionsHomeSpec;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.json.Json;

import org.junit.jupiter.api.Test;

/**
 * Writing of REST request bodies into a record, on the built-in workflow execution model, whose
 * processes hold the string list branchesToCloseOnTermination.
 */
class JSONCollectorTest
{
  @Test
  void aCompactListOfPlainValuesIsWritten()
  {
    final TNode process = (TNode) WorkflowExecutionsHomeSpec.SCHEMA_NAME.lookupSchemaInRepository(TestRepository.get())
      .getRootNode().getNode(Path.parse("/root/execution/process"));

    final List<Object> written = new ArrayList<>();
    // Keeps the first argument of each setValue call; every other call returns null.
    final ValueContextForUpdate valueContext = (ValueContextForUpdate) Proxy.newProxyInstance(
      ValueContextForUpdate.class.getClassLoader(), new Class<?>[] { ValueContextForUpdate.class },
      (proxy, method, args) -> "setValue".equals(method.getName()) ? written.add(args[0]) : null);

    // The node context covers the table occurrence root with no content, at table scope; the body
    // holds the single field branchesToCloseOnTermination.
    JSONCollector.collectRecordRequest(true, valueContext,
      NodeContext.createNode_withoutContent((TNode) process.getTableOccurrenceRootNode(), null, null, OperationScope.TABLE),
      Json.createObjectBuilder().add("branchesToCloseOnTermination", Json.createArrayBuilder().add("B1").add("B2")).build());

    // Exactly one setValue call is expected, with the whole list [B1, B2] as its value, not one
    // call per item.
    assertEquals(Collections.singletonList(Arrays.asList("B1", "B2")), written);
  }
}
