package com.valbenia.hierarchy;

import static com.daldador.test.module.DataFeatureData.D_DATASPACE;
import static com.daldador.test.module.DataFeatureData.D_HIERARCHY_VIEW;
import static com.daldador.test.module.DataFeatureData.D_LEFT_DATASET;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.daldador.adaptation.Adaptation;
import com.daldador.boot.TestRepository;
import com.valbenia.instance.Repository;
import com.valbenia.service.OperationException;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Hierarchies over the foreign key of the products to their categories, on the dataset
 * {@code D4200} of {@link TestRepository}, whose hierarchy view {@code D4300} is published at
 * start-up.
 */
class HierarchyTest
{
  private Session session;
  private Adaptation dataset;

  @BeforeEach
  void openSession()
  {
    final Repository repository = TestRepository.get();
    this.session = repository.createSessionFromLoginPassword("admin", "admin");
    this.dataset = repository.lookupHome(D_DATASPACE).findAdaptationOrNull(D_LEFT_DATASET);
  }

  /** The records under each member of the first level, as "category: product, product". */
  private static List<String> tree(Hierarchy aHierarchy)
  {
    final List<String> tree = new ArrayList<>();
    for (final Member category : aHierarchy.getChildren(aHierarchy.getRoot().getPath(), 0))
    {
      final StringBuilder line = new StringBuilder(category.getRecord().toXPathExpression()).append(':');
      for (final Member product : aHierarchy.getChildren(category.getPath(), 0))
      {
        line.append(' ').append(product.getRecord().toXPathExpression());
      }
      tree.add(line.toString());
    }
    return tree;
  }

  @Test
  void publishedHierarchyGroupsTheProductsByCategory() throws OperationException
  {
    final Hierarchy hierarchy = HierarchyFactory.fromPublishedHierarchy(D_HIERARCHY_VIEW, this.dataset, this.session);

    assertEquals(List.of(
      "/root/categories[./id='BOOK']: /root/products[./code=4204]",
      "/root/categories[./id='FOOD']: /root/products[./code=4203]",
      "/root/categories[./id='TOOL']: /root/products[./code=4201] /root/products[./code=4202]"), tree(hierarchy));
  }

  @Test
  void unknownPublicationIsRefused()
  {
    assertThrows(OperationException.class, () -> HierarchyFactory.fromPublishedHierarchy("D4399", this.dataset, this.session));
  }
}
