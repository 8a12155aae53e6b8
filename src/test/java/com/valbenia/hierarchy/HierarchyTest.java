/*
 * Builds hierarchies from published views over test datasets and checks their members, their
 * paging and counts, and the actions that move, detach and attach records. Each test starts with a
 * new admin session. view opens a view again through the internal factory, and change runs one
 * action of that view's ActionManager inside a programmatic service on the dataset's home. tree
 * and page turn a hierarchy into strings for comparison. Since the ordered test changes data, it
 * reopens the view after each change, and its two pairs of moves each return the order to where it
 * began.
 */
package com.valbenia.hierarchy;

import static com.daldador.test.module.DataFeatureData.D_DATASPACE;
import static com.daldador.test.module.DataFeatureData.D_HIERARCHY_VIEW;
import static com.daldador.test.module.DataFeatureData.D_LEFT_DATASET;
import static com.daldador.test.module.DataFeatureData.D_RANKED_DATASET;
import static com.daldador.test.module.DataFeatureData.D_RANKED_DATASPACE;
import static com.daldador.test.module.DataFeatureData.D_RANKED_VIEW;
import static com.daldador.test.module.RegisterServlet.PRODUCTS;
import static com.daldador.test.module.RegisterServlet.PRODUCT_CATEGORY;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.daldador.adaptation.Adaptation;
import com.daldador.adaptation.AdaptationTable;
import com.daldador.boot.TestRepository;
import com.valbenia.cce.cache.dataset.DstDatasetWithContentType;
import com.valbenia.dataservices.rest.hierarchy.v1.DrhHelper;
import com.valbenia.instance.Repository;
import com.valbenia.rest.inject.SessionContext;
import com.valbenia.service.OperationException;
import com.valbenia.service.ProcedureContext;
import com.valbenia.service.ProcedureResult;
import com.valbenia.service.ProgrammaticService;
import com.valbenia.service.Session;
import com.valbenia.view.hierarchy.HierarchyFacade;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.BadRequestException;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Hierarchies over the foreign key of the products to their categories, on the dataset
 * {@code D4200} of {@link TestRepository}, whose hierarchy view {@code D4300} is published at
 * start-up, and over the foreign key of the products of {@code D4310} to their categories, ordered by
 * their rank, in the view {@code D4320}.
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
    // The default dataset is D_LEFT_DATASET in D_DATASPACE. The ordered test uses its own dataset.
    this.dataset = repository.lookupHome(D_DATASPACE).findAdaptationOrNull(D_LEFT_DATASET);
  }

  /** The records under each member of the first level, as "category: product, product". */
  private static List<String> tree(Hierarchy aHierarchy)
  {
    final List<String> tree = new ArrayList<>();
    // getChildren is called on the root to list the categories and again on each category to list
    // its products, always with 0 as its second argument.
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

    // Categories come in the order BOOK, FOOD, TOOL, and TOOL holds two products, 4201 then 4202.
    assertEquals(List.of(
      "/root/categories[./id='BOOK']: /root/products[./code=4204]",
      "/root/categories[./id='FOOD']: /root/products[./code=4203]",
      "/root/categories[./id='TOOL']: /root/products[./code=4201] /root/products[./code=4202]"), tree(hierarchy));
  }

  /** A change made by the actions of a view, in a procedure, as the REST hierarchy service makes it. */
  private interface Change
  {
    /**
     * apply may throw. The service then reports the failure in its ProcedureResult, as
     * moveInAViewWithNoOrderingIsABadRequest relies on.
     */
    void apply(ActionManager aManager, ProcedureContext aContext) throws Exception;
  }

  private HierarchyFacade view(Adaptation aDataset, String aView) throws OperationException
  {
    // A new facade is built on every call, so the tests call view again after a change instead of
    // reusing an older facade.
    return HierarchyFactory_Internal.fromPublishedHierarchy(aView, DstDatasetWithContentType.forAdaptation(aDataset), this.session);
  }

  private ProcedureResult change(Adaptation aDataset, String aView, Change aChange)
  {
    // The view is opened inside the procedure, and its action manager gets the procedure context,
    // so the action runs as part of that procedure.
    return ProgrammaticService.createForSession(this.session, aDataset.getHome())
      .execute(aContext -> aChange.apply(view(aDataset, aView).getActionManager(), aContext));
  }

  /** The paths of the members of the first page under the member. */
  private static List<String> page(Hierarchy aHierarchy, MemberPath aParent)
  {
    final List<String> paths = new ArrayList<>();
    // Only the first page under the parent is read. Each path is formatted like :TOOL:4313.
    for (final Member member : aHierarchy.getFirstPage(aParent).getMembers())
    {
      paths.add(member.getPath().format());
    }
    return paths;
  }

  private static Object category(Adaptation aDataset, int aProduct)
  {
    final AdaptationTable products = aDataset.getTable(PRODUCTS);
    // Finds the product through its one-column primary key and returns its category field, which
    // is null after a detach.
    return products.lookupAdaptationByPrimaryKey(products.computePrimaryKey(new Object[] { aProduct })).get(PRODUCT_CATEGORY);
  }

  @Test
  void orderedViewPagesCountsAndChanges() throws Exception
  {
    final Adaptation ranked = TestRepository.get().lookupHome(D_RANKED_DATASPACE).findAdaptationOrNull(D_RANKED_DATASET);
    final MemberPath tool = MemberPath.getRoot().add("TOOL");
    final HierarchyFacade view = view(ranked, D_RANKED_VIEW);
    // The ranked order under TOOL is 4313, 4311, 4312, not key order. 4315 appears under the first
    // orphans member, o[0].
    assertEquals(List.of(":TOOL:4313", ":TOOL:4311", ":TOOL:4312"), page(view, tool));
    assertEquals(List.of(":o[0]:4315"), page(view, view.getOrphansParentMember(0).getPath()));
    // The count of three for TOOL matches the three members of its page, and TOOL is not a leaf.
    assertEquals(3, view.getCount(tool, 1, true));
    assertFalse(view.isLeaf(tool));

    // Moving 4312 before 4313 gives 4312, 4313, 4311. Moving it after 4311 then gives back 4313,
    // 4311, 4312.
    change(ranked, D_RANKED_VIEW, (m, c) -> m.moveBefore(tool.add("4312"), tool.add("4313"), c));
    assertEquals(List.of(":TOOL:4312", ":TOOL:4313", ":TOOL:4311"), page(view(ranked, D_RANKED_VIEW), tool));
    change(ranked, D_RANKED_VIEW, (m, c) -> m.moveAfter(tool.add("4312"), tool.add("4311"), c));
    assertEquals(List.of(":TOOL:4313", ":TOOL:4311", ":TOOL:4312"), page(view(ranked, D_RANKED_VIEW), tool));
    // without a procedure context, the action runs in its own unit of work
    view(ranked, D_RANKED_VIEW).getActionManager().moveBefore(tool.add("4312"), tool.add("4313"), null);
    // The move without a context gives the same order as the one run in a procedure, and the next
    // move again restores the starting order.
    assertEquals(List.of(":TOOL:4312", ":TOOL:4313", ":TOOL:4311"), page(view(ranked, D_RANKED_VIEW), tool));
    view(ranked, D_RANKED_VIEW).getActionManager().moveAfter(tool.add("4312"), tool.add("4311"), null);
    assertEquals(List.of(":TOOL:4313", ":TOOL:4311", ":TOOL:4312"), page(view(ranked, D_RANKED_VIEW), tool));

    // Detaching 4311 clears its category, so the product becomes an orphan. Attaching it from
    // :o[0]:4311 to BOOK sets its category to BOOK.
    change(ranked, D_RANKED_VIEW, (m, c) -> m.detach(tool.add("4311"), c));
    assertEquals(null, category(ranked, 4311));
    change(ranked, D_RANKED_VIEW, (m, c) -> m.attach(MemberPath.parse(":o[0]:4311"), MemberPath.getRoot().add("BOOK"), c));
    assertEquals("BOOK", category(ranked, 4311));
  }

  @Test
  void moveInAViewWithNoOrderingIsABadRequest()
  {
    final MemberPath tool = MemberPath.getRoot().add("TOOL");
    // The view D_HIERARCHY_VIEW defines no ordering, so the move fails, and that failure is kept
    // in the result rather than thrown.
    final ProcedureResult result = change(this.dataset, D_HIERARCHY_VIEW, (m, c) -> m.moveBefore(tool.add("4202"), tool.add("4201"), c));
    final SessionContext context = (SessionContext) Proxy.newProxyInstance(
      getClass().getClassLoader(), new Class<?>[] { SessionContext.class }, (aProxy, aMethod, anArguments) -> null);
    // The REST helper maps the failed move to a bad request.
    assertInstanceOf(BadRequestException.class, DrhHelper.buildExceptionFrom(result.getException(), context));
  }

  @Test
  void positioningWithoutSearchResultReturns() throws Exception
  {
    final HierarchyFacade view = view(this.dataset, D_HIERARCHY_VIEW);

    // positionHierarchyOnFindMember is called with no search made. The preemptive 30-second limit
    // fails the test instead of hanging if the call does not return.
    assertTimeoutPreemptively(Duration.ofSeconds(30), view::positionHierarchyOnFindMember);
  }

  @Test
  void unknownPublicationIsRefused()
  {
    // D4399 is not a published view, so the factory throws OperationException.
    assertThrows(OperationException.class, () -> HierarchyFactory.fromPublishedHierarchy("D4399", this.dataset, this.session));
  }
}
