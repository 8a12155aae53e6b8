/*
 * Runs an ANTLR ATN over a token stream by hand to find what may come next at the end of the
 * input: token types, literal suggestions and "favorite" rules that are under way or may start.
 * processInput must run before any getter, as the result sets are built only there. Each State
 * links to its previous State, so the chain works as a call stack in which a rule call keeps the
 * ATN state to resume at when the rule stops. In favoriteRules, a present key marks a favorite
 * rule; a TRUE value also hides token suggestions inside that rule and any rule it calls.
 */
package com.valbenia.dsl.parser;

import com.daldador.org.antlr.v4.runtime.Token;
import com.daldador.org.antlr.v4.runtime.TokenSource;
import com.daldador.org.antlr.v4.runtime.Vocabulary;
import com.daldador.org.antlr.v4.runtime.atn.ATN;
import com.daldador.org.antlr.v4.runtime.atn.ATNState;
import com.daldador.org.antlr.v4.runtime.atn.RuleStartState;
import com.daldador.org.antlr.v4.runtime.atn.RuleStopState;
import com.daldador.org.antlr.v4.runtime.atn.RuleTransition;
import com.daldador.org.antlr.v4.runtime.atn.Transition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CodeCompletionEngine
{
  private final ATN atn;
  private final Vocabulary vocabulary;
  private final Map<Integer, Boolean> favoriteRules;
  /**
   * Only default-channel tokens, in order; the list becomes unmodifiable once processInput
   * finishes.
   */
  private List<Token> consumedTokens;
  private Set<State> currentStates;
  private Set<Integer> nextTokens;
  private Set<String> nextLiteralTokens;
  private Set<Rule> nextFavoriteRules;

  private static final class State
  {
    final State previous;
    final ATNState atnState;
    final ATNState atnFollowState;
    /**
     * Index in consumedTokens of the next token this state expects, which is where a rule started
     * at this state begins.
     */
    final int tokenIndex;
    /**
     * Inherited from the previous state, so once set inside a rule it stays set for every state
     * nested below it.
     */
    final boolean isTokenCompletionIgnored;

    State(State aPrevious, ATNState anAtnState, ATNState anAtnFollowState,
          int aTokenIndex, boolean aIsTokenCompletionIgnored)
    {
      previous = aPrevious;
      atnState = anAtnState;
      atnFollowState = anAtnFollowState;
      tokenIndex = aTokenIndex;
      isTokenCompletionIgnored = aIsTokenCompletionIgnored;
    }
  }

  public CodeCompletionEngine(ATN anAtn, Vocabulary aVocabulary,
                              Map<Integer, Boolean> aFavoriteRules)
  {
    atn = anAtn;
    vocabulary = aVocabulary;
    favoriteRules = aFavoriteRules;
  }

  public void processInput(TokenSource aTokenSource)
  {
    consumedTokens = new ArrayList<>();
    // Simulation starts at the start state of rule 0, with no previous state and no follow state;
    // a stop of that rule therefore ends the path.
    currentStates =
      Collections.singleton(makeState(null, atn.ruleToStartState[0], null, 0));
    Token token = aTokenSource.nextToken();
    while(token.getType() != Token.EOF)
    {
      if(token.getChannel() == Token.DEFAULT_CHANNEL)
      {
        // States are advanced before the token is added, so consumedTokens.size() is the index of
        // the token being matched.
        nextStates(token.getType());
        consumedTokens.add(token);
      }
      token = aTokenSource.nextToken();
    }
    consumedTokens = Collections.unmodifiableList(consumedTokens);
    nextTokensOrFavoriteRules();
  }

  public List<Token> getConsumedTokens()
  {
    return consumedTokens;
  }

  public Set<Integer> getNextTokens()
  {
    return nextTokens;
  }

  public Set<String> getNextLiteralTokens()
  {
    return nextLiteralTokens;
  }

  public static final class Rule
  {
    private final int ruleIndex;
    private final int startTokenIndex;

    public Rule(int aRuleIndex, int aStartTokenIndex)
    {
      ruleIndex = aRuleIndex;
      startTokenIndex = aStartTokenIndex;
    }

    /**
     * Favorite rules, their start token index, and whether token suggestions are hidden inside
     * them are all keyed by this index.
     */
    public int getRuleIndex()
    {
      return ruleIndex;
    }

    public int getStartTokenIndex()
    {
      return startTokenIndex;
    }

    @Override
    public boolean equals(Object anObject)
    {
      if(anObject instanceof Rule)
      {
        Rule rule = (Rule)anObject;
        // Equality uses both fields, so the same rule started at the same token is recorded once,
        // while a second start of that rule at another token is recorded separately.
        return (ruleIndex == rule.ruleIndex) &&
          (startTokenIndex == rule.startTokenIndex);
      }
      else
      {
        return false;
      }
    }

    @Override
    public int hashCode()
    {
      return 31 * ruleIndex + startTokenIndex;
    }
  }

  public Collection<Rule> getNextFavoriteRules()
  {
    return nextFavoriteRules;
  }

  private void nextStates(int aTokenType)
  {
    Set<State> previousStates = currentStates;
    // States that cannot match the token are dropped; if none match, every later token finds no
    // state and all result sets end up empty.
    currentStates = new HashSet<>();
    for(State previousState : previousStates)
    {
      nextStates(previousState, aTokenType);
    }
  }

  private void nextStates(State aState, int aTokenType)
  {
    if(aState.atnState.getStateType() == ATNState.RULE_STOP)
    {
      // At a rule's end the path returns to the caller's follow state and keeps looking for the
      // token there.
      State followState = getFollowStateOrNull(aState, consumedTokens.size());
      if(followState != null)
      {
        nextStates(followState, aTokenType);
      }
      return;
    }

    for(Transition transition : aState.atnState.getTransitions())
    {
      if(transition.isEpsilon())
      {
        // Epsilon moves use no input, so the search goes on from their target with the same token.
        nextStates(makeState(aState, transition, consumedTokens.size()),
                   aTokenType);
      }
      else if(transition.label().contains(aTokenType))
      {
        // The matched state expects the token after this one, for example index 1 after the first
        // token.
        currentStates.add(
          makeState(aState, transition, consumedTokens.size() + 1));
      }
    }
  }

  private void nextTokensOrFavoriteRules()
  {
    nextTokens = new HashSet<>();
    nextLiteralTokens = new HashSet<>();
    nextFavoriteRules = new HashSet<>();
    for(State currentState : currentStates)
    {
      // Favorite rules already under way are found by walking back from the state, and rules that
      // could start next are found by walking forward.
      findFavoriteStartedRules(currentState);
      nextTokensOrFavoriteRules(currentState);
    }
  }

  private void findFavoriteStartedRules(State aState)
  {
    // Every favorite rule whose start state lies on the chain is recorded with the token index it
    // started at, which also covers rules nested inside one another.
    do
    {
      if(aState.atnState.getStateType() == ATNState.RULE_START)
      {
        int ruleIndex = aState.atnState.ruleIndex;
        if(favoriteRules.containsKey(ruleIndex))
        {
          addNextFavoriteRule(ruleIndex, aState.tokenIndex);
        }
      }
      aState = aState.previous;
    } while(aState != null);

  }

  private void nextTokensOrFavoriteRules(State aState)
  {
    if(aState.atnState.getStateType() == ATNState.RULE_STOP)
    {
      State followState = getFollowStateOrNull(aState, consumedTokens.size());
      if(followState != null)
      {
        nextTokensOrFavoriteRules(followState);
      }
      return;
    }

    if(aState.atnState.getStateType() == ATNState.RULE_START)
    {
      int ruleIndex = aState.atnState.ruleIndex;
      if(favoriteRules.containsKey(ruleIndex))
      {
        addNextFavoriteRule(ruleIndex, aState.tokenIndex);
      }
    }
    for(Transition transition : aState.atnState.getTransitions())
    {
      if(transition.isEpsilon())
      {
        // Epsilon targets are explored until non-epsilon transitions are reached, since only those
        // name the tokens that can come next.
        nextTokensOrFavoriteRules(
          makeState(aState, transition, consumedTokens.size()));
      }
      else
      {
        if(transition.target.getStateType() == ATNState.RULE_START)
        {
          int ruleIndex = transition.target.ruleIndex;
          if(favoriteRules.containsKey(ruleIndex))
          {
            // A rule starting here would begin at the next token, whose index equals the number of
            // tokens consumed so far.
            addNextFavoriteRule(ruleIndex, consumedTokens.size());
          }
        }
        if(!aState.isTokenCompletionIgnored)
        {
          // Every token type of the label is offered, including those without literal text.
          List<Integer> tokens = transition.label().toList();
          nextTokens.addAll(tokens);
          String nextNextTokenTexts = null;
          for(Integer token : tokens)
          {
            // Literal names are quoted, as ANTLR vocabularies give them, so the substring below
            // removes the first and last character.
            String nextTokenText = vocabulary.getLiteralName(token);
            if(nextTokenText != null)
            {
              if(nextNextTokenTexts == null)
              {
                // Computed at most once per transition and shared by all literal tokens in its
                // label, since they all lead to the same target state.
                nextNextTokenTexts = nextLiteralTokenTexts(transition.target);
              }
              nextLiteralTokens.add(concatenateTokenTexts(
                nextTokenText.substring(1, nextTokenText.length() - 1),
                nextNextTokenTexts));
            }
          }
        }
      }
    }
  }

  private void addNextFavoriteRule(int aRuleIndex, int aStartTokenIndex)
  {
    nextFavoriteRules.add(new Rule(aRuleIndex, aStartTokenIndex));
  }

  private State getFollowStateOrNull(State aState, int aTokenIndex)
  {
    // The caller ensures the state is a rule stop state, so this cast holds.
    RuleStopState ruleStopState = (RuleStopState)aState.atnState;
    aState = aState.previous;
    while(aState != null)
    {
      if(aState.atnState.getStateType() == ATNState.RULE_START)
      {
        RuleStartState ruleStart = (RuleStartState)aState.atnState;
        // The first rule start found walking back must belong to the rule now ending; anything
        // else means the chain is corrupt.
        if(!ruleStart.stopState.equals(ruleStopState))
        {
          throw new ParserInternalException(
            "Found inconsistent start ATN state for current rule");
        }
        if(aState.atnFollowState == null)
        {
          // Only the entry state of rule 0 has no follow state, so a null result means the
          // top-level rule has ended and nothing can follow.
          return null;
        }
        // Using the start state's previous state as the parent pops the finished rule's frames off
        // the chain.
        return makeState(aState.previous, aState.atnFollowState, null,
                         aTokenIndex);
      }
      aState = aState.previous;
    }
    throw new ParserInternalException(
      "Cannot find start ATN state for current rule");
  }

  private State makeState(State aParentState, Transition aTransition,
                          int aTokenIndex)
  {
    if(aTransition.getSerializationType() == Transition.RULE)
    {
      RuleTransition ruleTransition = (RuleTransition)aTransition;
      // Keeping the follow state is what lets getFollowStateOrNull know where to resume once the
      // called rule stops.
      return makeState(aParentState, ruleTransition.target,
                       ruleTransition.followState, aTokenIndex);
    }
    else
    {
      return makeState(aParentState, aTransition.target, null, aTokenIndex);
    }
  }

  private State makeState(State aPreviousState, ATNState anAtnState,
                          ATNState anAtnFollowState, int aTokenIndex)
  {
    return new State(aPreviousState, anAtnState, anAtnFollowState, aTokenIndex,
                     isTokenCompletionIgnoreRule(anAtnState, aPreviousState));
  }

  private boolean isTokenCompletionIgnoreRule(ATNState anAtnState,
                                              State aPreviousState)
  {
    return (aPreviousState != null) && aPreviousState.isTokenCompletionIgnored ||
      isTokenCompletionIgnoreRule(Integer.valueOf(anAtnState.ruleIndex));
  }

  private boolean isTokenCompletionIgnoreRule(Integer aRuleIndex)
  {
    // Compares by identity with Boolean.TRUE; autoboxed true is that same instance, and a rule
    // missing from the map gives null and so false.
    return favoriteRules.get(aRuleIndex) == Boolean.TRUE;
  }

  private String nextLiteralTokenTexts(ATNState aNextAtnState)
  {
    // Text is added only while the grammar forces a single literal; after "order", if "by" is the
    // sole possible token, the suggestion becomes "order by".
    if(aNextAtnState.getNumberOfTransitions() == 1 &&
      !aNextAtnState.epsilonOnlyTransitions)
    {
      Transition transition = aNextAtnState.transition(0);
      List<Integer> nextTokens = transition.label().toList();
      if(nextTokens.size() == 1)
      {
        String nextTokenText = vocabulary.getLiteralName(nextTokens.get(0));
        if(nextTokenText != null)
        {
          return concatenateTokenTexts(
            nextTokenText.substring(1, nextTokenText.length() - 1),
            nextLiteralTokenTexts(transition.target));
        }
      }
    }
    // Stops the chain at a choice, an epsilon move, a non-literal token or a state without
    // transitions.
    return "";
  }

  private static String concatenateTokenTexts(String aLeft, String aRight)
  {
    if(aRight.isEmpty())
    {
      return aLeft;
    }
    // A space goes in only before a letter or digit, so "f" and "(" join as "f(" while "order" and
    // "by" join as "order by".
    if(Character.isLetterOrDigit(aRight.codePointAt(0)))
    {
      return aLeft + " " + aRight;
    }
    return aLeft + aRight;
  }
}
