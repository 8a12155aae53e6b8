/*
 * Checks that the list the mapper creates collects the elements added by its loader, in the order
 * they were added.
 */
package com.daldador.base.schema.instance;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Loading of persisted lists: the mapper creates the list, then its loader adds each element.
 */
class zzMapper_ListObjectTest
{
  @SuppressWarnings("unchecked")
  @Test
  void theLoadedElementsAreAddedToTheCreatedList()
  {
    // create is given the List type and nulls for its other two arguments; the result is cast to a
    // mutable list of objects.
    final List<Object> list = (List<Object>) new zzMapper_ListObject().create(List.class, null, null);
    zzMapper_ListObject.ElementsLoader.addObject(list, "first");
    zzMapper_ListObject.ElementsLoader.addObject(list, "second");

    // The elements come back in the order they were added.
    assertEquals(Arrays.asList("first", "second"), list);
  }
}
