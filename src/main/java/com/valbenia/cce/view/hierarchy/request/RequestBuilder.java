/*
 * Base for builders that turn an HCRequestContext into Calcite CtePlan instances. The constructor
 * copies the context's linearised elements (link, context, source, target and the full list),
 * cycle detection with its root predicate, pruning and sort options, locale and CTE schema
 * supplier into fields for subclasses. Subclasses create sub plans through newPlan, which binds
 * each plan to that schema supplier. getMemberValues flattens a member's ancestry into top-down
 * member values.
 */
package com.valbenia.cce.view.hierarchy.request;

import com.daldador.adaptation.AdaptationTable;
import com.daldador.adaptation.RequestSortCriteria;
import com.daldador.boot.VM;
import com.valbenia.cce.calcite.CteDatasetSchema;
import com.valbenia.cce.calcite.CtePlan;
import com.valbenia.cce.calcite.CteRelBuilder;
import com.valbenia.cce.view.hierarchy.request.cycle.HCycleDetection;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Member;
import com.valbenia.hierarchy.MemberValue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * RequestBuilder is an abstraction for building a calcite plan:
 * <ul>
 *   <li> bands
 *   <li> members
 * </ul>
 *
 */
public abstract class RequestBuilder {

  public final LpElement link;
  public final LpElement context;
  public final LpElement source;
  public final LpElement target;
  public final List<LpElement> elements;
  public final String cycleRootPredicate;
  public final HCycleDetection cycleDetection;
  public final boolean skippingLevel;
  public final boolean allowIncompleteTernaryJointLink;
  public final RequestSortCriteria requestSortCriteria;
  public final CtePlan destinationPlan;
  /**
   * Each builder instance gets its own helper.
   */
  public final CalciteRequestHelper h = new CalciteRequestHelper();
  public final boolean pruned;
  public final boolean pruneRecursiveOrphanLeaves;
  protected final Locale locale;
  protected final Supplier<CteDatasetSchema> schema;

  public RequestBuilder(HCRequestContext rc) {
    locale=rc.getCalciteContext().getLocale();
    schema=rc.getCalciteContext().getCteSchema();
    link=rc.link;
    context=rc.context;
    source=rc.source;
    target=rc.target;
    elements=rc.elements;
    // The context's cycle detection must be present, since its root predicate is read here.
    cycleRootPredicate = rc.cycleDetection.getCycleRootPredicate();
    cycleDetection=rc.cycleDetection;
    skippingLevel=rc.skippingLevel;
    allowIncompleteTernaryJointLink=rc.allowIncompleteTernaryJointLink;
    pruned=rc.isPruned();
    pruneRecursiveOrphanLeaves=rc.pruneRecursiveOrphanLeaves;
    requestSortCriteria=rc.requestSortCriteria;
    destinationPlan = rc.destinationPlan;
  }

  public final AdaptationTable getRequestTable(LpElement originElement)
  {
    // An element without its own table, as LpElementBuilder produces when no level table is given,
    // is requested against the target's table.
    return originElement.table!=null?originElement.table:target.table;
  }

  /**
   * Creates a new Calcite sub plan linked to the {@link CteDatasetSchema} destination
   * @param builderAction defines the plan content
   * @return the new plan
   */
  protected final CtePlan newPlan(Consumer<CteRelBuilder> builderAction)
  {
    // The class name is recorded before the plan is constructed, so it is written even if plan
    // construction fails.
    logForSiliconeIfAsked();
    return new CtePlan(schema, builderAction);
  }

  /**
   * Logs current request class if the system property for silicone is set
   */
  private void logForSiliconeIfAsked()
  {
    // When this system property names a file, the concrete subclass's simple name is written
    // there, replacing the file's content.
    final String CLASS_FILE="SILICONE_CLASS_FILE";
    final String file=System.getProperty(CLASS_FILE);
    if (file!=null)
    {
      final String planClass=getClass().getSimpleName();
      try
      { Files.write(Paths.get(file), planClass.getBytes(VM.ENCODING_CHARSET)); }
      catch (final IOException ex)
      { ex.printStackTrace(); }
      // Clearing the property means only the first plan created after it is set is recorded, until
      // it is set again.
      System.clearProperty(CLASS_FILE);
    }
  }

  /** recursive but depth first to keep the order  */
  protected final List<MemberValue> getMemberValues(Member member) {
    final List<MemberValue> ret=new ArrayList<>();
    Member m=member;
    DimensionLevel l=member.getLevel();
    // Climbs level by level until the root level. Starting from member m at recursive level L,
    // with parents p1 and p2 also at L and p3 at the level above, the list collects m, p1, p2,
    // then p3.
    while(!l.isRoot()) {
      ret.add(m.getMemberValue());
      // On a recursive level, consecutive parents on the same level are all collected before
      // moving up. The loop stops at a root parent or at one on another level.
      for(;l.isRecursive()&&m.getParent()!=null&&!m.getParent().isRoot()&&m.getParent().getLevel().equals(l);m=m.getParent()) {
        ret.add(m.getParent().getMemberValue());
      }
      l=l.getParent();
      // m is then the last same-level ancestor, so its parent is the member on the new level l.
      m=m.getParent();
    }
    // Values were gathered bottom-up; reversing yields root-side first, for example p3, p2, p1, m.
    Collections.reverse(ret);
    return ret;
  }

}
