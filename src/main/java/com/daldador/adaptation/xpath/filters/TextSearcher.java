/*
 * Matches field text against a search criterion that may hold one wildcard: '*' stands for any run
 * of characters, and '?' additionally forces the label to have the criterion's full length. The
 * constructor normalizes the criterion with TextSearchUtils.prepareCriterion and picks an action.
 * The action is a contains, starts-with or ends-with action, or a starts-with plus ends-with pair
 * when the wildcard sits in the middle. search runs the chosen actions against a label.
 * buildEquivalentPredicateOrNull turns the same choice into XPath string predicates where it can.
 */
package com.daldador.adaptation.xpath.filters;

import com.daldador.adaptation.xpath.XPathAtomicPredicate;
import com.daldador.adaptation.xpath.XPathPredicateFactory;
import com.daldador.adaptation.xpath.XPathPredicateFilter;
import com.daldador.base.schema.definition.TNode;

/**
 * Handle text searches within records
 * 
 */
public final class TextSearcher {
  private final SearchAction searchAction;
  private final SearchAction nextSearchActionIfNeeded;
  /**
   * Length of the normalized criterion before any wildcard or backslash is removed; for a '?'
   * search it is the exact length a label must have.
   */
  private final int criterionLength;

  /**
   * True when the handled wildcard is a question mark; the wildcard is dropped like a star, so the
   * length check in search is its only effect.
   */
  private final boolean isQuestionMark;
  private final boolean caseSensitive;

  public TextSearcher(String criterion, boolean caseSensitive) {
    this.caseSensitive = caseSensitive;
    criterion = TextSearchUtils.prepareCriterion(criterion, caseSensitive);
    this.criterionLength = criterion.length();
    int starIndex = criterion.indexOf('*');
    int questionMarkIndex = criterion.indexOf('?');
    boolean contains = false;
    boolean start = false;
    boolean end = false;
    String part1 = null;
    String part2 = null;
    if ((starIndex == -1) && (questionMarkIndex == -1)) {
      contains = true;
      this.isQuestionMark = false;
    } else {
      // Only the first wildcard is handled, a star taking precedence over a question mark
      int index = starIndex != -1 ? starIndex : questionMarkIndex;
      // A leading wildcard gives an ends-with search, so "*son" becomes ends-with "son".
      if (index == 0) {
        end = true;
        criterion = criterion.substring(1);
        this.isQuestionMark = starIndex == -1;
      } else {
        // A backslash before the first wildcard makes it literal and the search a plain contains
        // with the backslash removed: "a\*b" searches for "a*b", and later wildcards are not
        // examined.
        char escape = criterion.charAt(index - 1);
        if (escape == '\\') {
          contains = true;
          criterion = criterion.substring(0, index - 1) + criterion.substring(index);
          this.isQuestionMark = false;
        } else {
          this.isQuestionMark = starIndex == -1;
          // Comparing with the pre-strip length detects a trailing wildcard: "ab?" has length 3
          // and index 2, so it becomes starts-with "ab" and, through isQuestionMark, matches only
          // three-character labels such as "abc".
          if (index == this.criterionLength - 1) {
            start = true;
            criterion = criterion.substring(0, this.criterionLength - 1);
          } else {// Wildcard in the middle: starts with part1 and ends with part2
            // For "a*c", part1 is "a" and part2 is "c"; the wildcard character itself belongs to
            // neither part.
            part1 = criterion.substring(0, index);
            part2 = criterion.substring(index + 1);
          }
        }
      }
    }
    if (contains) {
      this.searchAction = new ContainsAction(criterion, caseSensitive);
      this.nextSearchActionIfNeeded = null;
    } else if (start) {
      this.searchAction = new StartsWithAction(criterion, caseSensitive);
      this.nextSearchActionIfNeeded = null;
    } else if (end) {
      this.searchAction = new EndsWithAction(criterion, caseSensitive);
      this.nextSearchActionIfNeeded = null;
    } else {
      this.searchAction = new StartsWithAction(part1, caseSensitive);
      this.nextSearchActionIfNeeded = new EndsWithAction(part2, caseSensitive);
    }
  }

  /**
   * @param fieldLabel
   * @return false if search pattern cannot be found, true if pattern match
   */
  public boolean search(String fieldLabel) {
    if (this.searchAction == null) {
      return false;
    }
    if (fieldLabel == null) {
      return false;
    }
    // compare also lowercases each label character after removing its accent, so this whole-label
    // lowercase is not the only normalization.
    if (!this.caseSensitive) {
      fieldLabel = fieldLabel.toLowerCase();
    }
    // Runs before the actions, so a '?' criterion rejects labels of any other length without
    // scanning them.
    if (this.isQuestionMark && (fieldLabel.length() != this.criterionLength)) {
      return false;
    }

    if (!this.searchAction.search(fieldLabel)) {
      return false;
    }

    // Only the middle-wildcard case sets a second action, and both actions must match the same
    // label.
    if (this.nextSearchActionIfNeeded != null) {
      if (!this.nextSearchActionIfNeeded.search(fieldLabel)) {
        return false;
      }
    }
    return true;

  }

  public XPathPredicateFilter buildEquivalentPredicateOrNull(TNode tNode) {
    if (this.searchAction == null) {
      return null;
    }
    // The predicates built below express only containment, prefix or suffix, not the fixed length
    // a '?' search requires.
    if (this.isQuestionMark) {
      return null;
    }
    XPathAtomicPredicate predicate = null;
    XPathAtomicPredicate nextPredicate = null;
    String criterion = this.searchAction.getCriterion();

    if (this.searchAction.isContains()) {
      if (this.searchAction.isCaseSensitive()) {
        predicate = XPathPredicateFactory.createStringContains(tNode, criterion);
      } else {
        predicate = XPathPredicateFactory.createStringContainsCaseInsensitive(tNode, criterion);
      }
    }
    if (this.searchAction.isStartsWith()) {
      if (this.searchAction.isCaseSensitive()) {
        predicate = XPathPredicateFactory.createStringStartsWith(tNode, criterion);
      } else {
        predicate = XPathPredicateFactory.createStringStartsWithCaseInsensitive(tNode, criterion);
      }
    }
    if (this.searchAction.isEndsWith()) {
      if (this.searchAction.isCaseSensitive()) {
        predicate = XPathPredicateFactory.createStringEndsWith(tNode, criterion);
      } else {
        predicate = XPathPredicateFactory.createStringEndsWithCaseInsensitive(tNode, criterion);
      }
    }
    if (this.nextSearchActionIfNeeded == null) {
      return predicate;
    } else {
      String nextCriterion = this.nextSearchActionIfNeeded.getCriterion();
      if (this.nextSearchActionIfNeeded.isCaseSensitive()) {
        nextPredicate = XPathPredicateFactory.createStringEndsWith(tNode, nextCriterion);
      } else {
        nextPredicate = XPathPredicateFactory.createStringEndsWithCaseInsensitive(tNode, nextCriterion);
      }
      // A middle wildcard becomes starts-with part1 AND ends-with part2.
      return XPathPredicateFactory.createAnd(predicate, nextPredicate);
    }
  }

  // Static inner classes
  static final class ContainsAction extends SearchAction {
    public ContainsAction(String criterion, boolean caseSensitive) {
      super(criterion, caseSensitive);
    }

    @Override
    public boolean isContains() {
      return true;
    }

    @Override
    public boolean search(String fieldLabel) {
      if (!this.check(fieldLabel)) {
        return false;
      }

      // An empty criterion never matches here, even though every label contains the empty string.
      if ((this.criterion == null) || (this.criterion.length() == 0)) {
        return false;
      }

      char c = this.criterion.charAt(0);
      // Finds each position whose character matches the criterion's first character, then tests
      // the full criterion there; "ana" in "banana" is first tried at index 1 and matches.
      for (int index = 0; true;) {
        index = this.indexOf(c, index, fieldLabel);
        if (index == -1) {
          return false;
        }
        if (this.matchAtIndex(index, fieldLabel)) {
          return true;
        }
        index++;
      }

    }
  }

  static final class StartsWithAction extends SearchAction {
    public StartsWithAction(String criterion, boolean caseSensitive) {
      super(criterion, caseSensitive);
    }

    @Override
    public boolean isStartsWith() {
      return true;
    }

    @Override
    public boolean search(String fieldLabel) {
      if (!this.check(fieldLabel)) {
        return false;
      }

      return this.matchAtIndex(0, fieldLabel);

    }
  }

  static final class EndsWithAction extends SearchAction {
    public EndsWithAction(String criterion, boolean caseSensitive) {
      super(criterion, caseSensitive);
    }

    @Override
    public boolean isEndsWith() {
      return true;
    }

    @Override
    public boolean search(String fieldLabel) {
      if (!this.check(fieldLabel)) {
        return false;
      }

      // check has already ensured the label is at least as long as the criterion, so this start
      // index is never negative.
      return this.matchAtIndex(fieldLabel.length() - this.criterionLength, fieldLabel);

    }
  }

  static abstract class SearchAction {
    protected final String criterion;
    protected final boolean caseSensitive;
    protected final int criterionLength;

    public SearchAction(String criterion, boolean caseSensitive) {
      this.criterion = criterion;
      this.caseSensitive = caseSensitive;
      this.criterionLength = criterion.length();
    }

    public boolean isContains() {
      return false;
    }

    public boolean isStartsWith() {
      return false;
    }

    public boolean isEndsWith() {
      return false;
    }

    protected final boolean check(String fieldLabel) {
      if ((fieldLabel == null) || (fieldLabel.length() < this.criterionLength)) {
        return false;
      }
      return true;
    }

    protected abstract boolean search(String fieldLabel);

    /**
     * Returns false when the criterion would run past the end of the label from index, so no
     * character is read out of bounds.
     */
    protected final boolean matchAtIndex(int index, String fieldLabel) {
      if (index + this.criterionLength > fieldLabel.length()) {
        return false;
      }
      for (int i = 0; i < this.criterionLength; i++) {
        char c = this.criterion.charAt(i);
        char d = fieldLabel.charAt(i + index);
        if (!this.compare(c, d)) {
          return false;
        }
      }
      return true;
    }

    protected final int indexOf(char key, int fieldIndex, String fieldLabel) {
      int length = fieldLabel.length();
      for (int i = fieldIndex; i < length; i++) {
        char c = fieldLabel.charAt(i);
        if (this.compare(key, c)) {
          return i;
        }
      }
      return -1;
    }

    /**
     * Only the label character is normalized here; key comes from the criterion, which
     * prepareCriterion already stripped of accents and lowercased when case-insensitive.
     */
    protected final boolean compare(char key, char c) {
      c = TextSearchUtils.removeAccent(c);
      if (!this.caseSensitive) {
        c = Character.toLowerCase(c);
      }
      if (c == key) {
        return true;
      } else {
        return false;
      }
    }

    public final String getCriterion() {
      return this.criterion;
    }

    public final boolean isCaseSensitive() {
      return this.caseSensitive;
    }

  }
}
