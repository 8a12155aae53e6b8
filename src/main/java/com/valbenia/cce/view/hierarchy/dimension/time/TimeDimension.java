/*
 * Describes an ordered chain of time levels, such as year then quarter then month, that a
 * hierarchy uses to group members by date. The five levels are shared static instances. The
 * private constructor maps expression names onto them, and navigation compares by identity, so
 * every chain refers to the same objects that TimeEncoder returns. buildTimeDimension is the entry
 * point and returns null instead of throwing, and getNextLevelIfAny steps through the chain.
 */
package com.valbenia.cce.view.hierarchy.dimension.time;

import com.daldador.base.schema.definition.TNode;
import com.daldador.base.text.UserMessage;
import com.daldador.boot.VM;
import com.valbenia.hierarchy.DimensionLevel;
import com.valbenia.hierarchy.Hierarchy;
import com.valbenia.hierarchy.Member;
import com.valbenia.i18n.manager.UiMessages;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class TimeDimension {
  public static final TimeLevel centuryLevel = new TimeLevelCentury("century");
  public static final TimeLevel yearLevel = new TimeLevelYear("year");
  public static final TimeLevel quarterLevel = new TimeLevelQuarter("quarter");
  public static final TimeLevel monthLevel = new TimeLevelMonth("month");
  public static final TimeLevel dateLevel = new TimeLevelDate("date");

  private final TimeLevel[] timeLevels;
  private final int size;

  /**
   * These are the seven allowed chains. Their positions are read by index when localized labels
   * are attached, so reordering this array changes which label each one gets.
   */
  static String[] getAuthorizedTimeDimensionExpressions() {
    return new String[] {
        "century", "year", "year,quarter", "year,quarter,month", "year,quarter,month,date", "year,month", "year,month,date"
    };
  }

  public static HashMap<String, UserMessage> getLocalizedTimeDimensionExpressions() {
    String[] expressions = getAuthorizedTimeDimensionExpressions();
    HashMap<String, UserMessage> timeDimensions = new HashMap<>();
    timeDimensions.put(expressions[0], UiMessages.get_UIViewsConfiguration_TimeDimension_Century());
    timeDimensions.put(expressions[1], UiMessages.get_UIViewsConfiguration_TimeDimension_Year());
    timeDimensions.put(expressions[2], UiMessages.get_UIViewsConfiguration_TimeDimension_Year_Quarter());
    timeDimensions.put(expressions[3], UiMessages.get_UIViewsConfiguration_TimeDimension_Year_Quarter_Month());
    timeDimensions.put(expressions[4], UiMessages.get_UIViewsConfiguration_TimeDimension_Year_Quarter_Month_Date());
    timeDimensions.put(expressions[5], UiMessages.get_UIViewsConfiguration_TimeDimension_Year_Month());
    timeDimensions.put(expressions[6], UiMessages.get_UIViewsConfiguration_TimeDimension_Year_Month_Date());
    return timeDimensions;
  }

  public static TimeLevel getTimeLevelIfAny(
      Hierarchy hierarchy,
      Member parent,
      DimensionLevel targetLevel) {
    // Orphan groupings never get a time level below them.
    if (parent.isOrphansParent()) {
      return null;
    }

    return new TimeDimensionHelper(hierarchy, parent, targetLevel).getNextTimeLevel(parent);
  }

  /**
   * Returns null when the link field is not a generic date, when no expressions are given, or when
   * an expression names no known level; that last case is logged rather than propagated.
   */
  public static TimeDimension buildTimeDimension(TNode linkNode, String[] timeLevelExpressions) {
    if (!linkNode.getType().isSimpleType_GenericDate()) {
      return null;
    }

    if (timeLevelExpressions == null) {
      return null;
    }

    try {
      return new TimeDimension(timeLevelExpressions);
    } catch (IllegalArgumentException ex) {
      VM.log.kernelInfo(ex.getMessage());
    }

    return null;
  }

  private TimeDimension(String[] timeLevelExpressions) {
    Object[][] conversions = {
        { centuryLevel.getName(), centuryLevel },
        { yearLevel.getName(), yearLevel },
        { quarterLevel.getName(), quarterLevel },
        { monthLevel.getName(), monthLevel },
        { dateLevel.getName(), dateLevel },
    };

    // Keys are lower-cased here and each expression is lower-cased on lookup, so "Year" and "YEAR"
    // both resolve to the year level.
    Map<String, TimeLevel> map = Stream.of(conversions)
        .collect(Collectors.toMap(data -> ((String) data[0]).toLowerCase(), data -> (TimeLevel) data[1]));

    timeLevels = new TimeLevel[timeLevelExpressions.length];
    int i = 0;
    for (String levelExpression : timeLevelExpressions) {
      TimeLevel timeLevel = map.get(levelExpression.toLowerCase());
      if (timeLevel == null) {
        throw new IllegalArgumentException("Unrecognized time level expression: " + levelExpression);
      }
      timeLevels[i++] = timeLevel;
    }

    size = timeLevels.length;
  }

  public boolean hasNext(TimeLevel level) {
    return getNextLevelIfAny(level) != null;
  }

  /**
   * A null level means "before the first", so it returns the first level; the last level and any
   * level absent from this chain give null. For year then month: year gives month, month gives
   * null, and quarter gives null.
   */
  public TimeLevel getNextLevelIfAny(TimeLevel level) {
    if (level == null) {
      return getFirstLevel();
    }
    int i = 0;
    for(TimeLevel timeLevel : timeLevels) {
      if (timeLevel == level) {
        int nextIndex = i + 1;
        if (nextIndex >= size) {
          return null;
        }
        return timeLevels[nextIndex];
      } else {
        i++;
      }
    }

    return null;
  }

  /**
   * Assumes at least one level; an empty expression array makes this throw
   * ArrayIndexOutOfBoundsException.
   */
  public TimeLevel getFirstLevel() {
    return timeLevels[0];
  }
}
