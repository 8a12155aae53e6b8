/*
 * Maps one record of the interactions table onto typed getters and setters that go through the
 * inherited mdpAdapter(), reading and writing each field by its relative path in
 * InteractionPaths._Interactions. Two nested constant classes, State and CommentStrategy, convert
 * between stored string codes and fixed shared instances: parse turns a code into an instance and
 * format turns it back. Parameter lists are stored as lists of InteractionHelper.ParameterValue
 * and converted to and from ParametersMap on each get and set. setState reads the stored state
 * before writing, so once a record reaches accepted or rejected every later setState call throws.
 */
package com.valbenia.interactions;

import com.daldador.base.misc.OToString;
import com.daldador.base.misc.StringUtils;
import com.daldador.base.text.Severity;
import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.CompilationMessages;
import com.valbenia.i18n.WorkflowMessages;
import com.valbenia.persistence.MdpEntityOnOccurrence;
import com.valbenia.schema.Path;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
  * This class reflects a record of the interactions table.
 * <br>
 *
  */
@EBXInternalAPI
@SuppressWarnings("deprecation")
public final class Interaction extends MdpEntityOnOccurrence
{

  /**
   * Closed set of lifecycle states; the private constructor means only the four constants exist,
   * so the is* tests and equals, which is not overridden, compare by identity.
   */
  @EBXInternalAPI
  public static final class State
  {
    private final String code;

    public static final Interaction.State STARTED          = new Interaction.State("started");

    public static final Interaction.State COMPLETE         = new Interaction.State("complete");

    public static final Interaction.State ACCEPTED         = new Interaction.State("accepted");

    public static final Interaction.State REJECTED         = new Interaction.State("rejected");

    private
    State(
      String code
      )
    {
      this.code = code;
    }

    public boolean
    isAccepted()
    {
      return this == ACCEPTED;
    }

    public boolean
    isRejected()
    {
      return this == REJECTED;
    }

    public boolean isStarted()
    {
      return this == STARTED;
    }

    public boolean isComplete()
    {
      return this == COMPLETE;
    }

    public final String
    format()
    {
      return this.code;
    }

    /**
     * Matches the exact, case-sensitive code; a null or unrecognised flag falls through every
     * branch and throws IllegalArgumentException. Both "complete" and "completed" yield COMPLETE,
     * so a value read as "completed" is written back as "complete" by format().
     */
    public static Interaction.State
    parse(
      String flag
      )
    {
      if (ACCEPTED.format().equals(flag))
      {
        return ACCEPTED;
      }
      else if (REJECTED.format().equals(flag))
      {
        return REJECTED;
      }
      else if (STARTED.format().equals(flag))
      {
        return STARTED;
      }
      else if (COMPLETE.format().equals(flag))
      {
        return COMPLETE;
      }
      else if ("completed".equals(flag)) // legacy spelling of the complete state
      {
        return COMPLETE;
      }
      else
      {
        throw new IllegalArgumentException("Unknown State [ " + flag + " ]");
      }
    }

    @Override
    public String toString()
    {
      return new OToString(this).appendItem(this.code).finish();
    }

  }

  /**
   * Says whether a decision needs a comment; each constant pairs a stored code with a localized
   * label returned by getLabel.
   */
  @EBXInternalAPI
  public static final class CommentStrategy
  {
    private final String code;
    private final UserMessage label;
    public static final Interaction.CommentStrategy OPTIONAL = new Interaction.CommentStrategy("optional", WorkflowMessages.get_Workflow_Comment_Strategy_Optional());
    public static final Interaction.CommentStrategy REQUIRED = new Interaction.CommentStrategy("required", WorkflowMessages.get_Workflow_Comment_Strategy_Required());
    public static final Interaction.CommentStrategy REQUIRED_IF_ACCEPTED = new Interaction.CommentStrategy("requiredIfAccepted", WorkflowMessages.get_Workflow_Comment_Strategy_RequiredIfAccepted());
    public static final Interaction.CommentStrategy REQUIRED_IF_REJECTED = new Interaction.CommentStrategy("requiredIfRejected", WorkflowMessages.get_Workflow_Comment_Strategy_RequiredIfRejected());

    private CommentStrategy(String code, UserMessage i18nCode)
    {
      this.code = code;
      this.label=i18nCode;
    }
    
    public UserMessage getLabel()
    {
      return this.label;
    }

    public static Interaction.CommentStrategy parse(String flag)
    {
      if (OPTIONAL.format().equals(flag))
      {
        return OPTIONAL;
      }
      if (REQUIRED.format().equals(flag))
      {
        return REQUIRED;
      }
      if (REQUIRED_IF_ACCEPTED.format().equals(flag))
      {
        return REQUIRED_IF_ACCEPTED;
      }
      if (REQUIRED_IF_REJECTED.format().equals(flag))
      {
        return REQUIRED_IF_REJECTED;
      }
      throw new IllegalArgumentException("Unknown Strategy [ " + flag + " ]");
    }

    public static Interaction.CommentStrategy getDefaultStrategy()
    {
      return OPTIONAL;
    }

    public final String format()
    {
      return this.code;
    }

    @Override
    public String toString()
    {
      return new OToString(this).appendItem(this.code).finish();
    }

    /**
     * Compares codes rather than identities. REQUIRED answers true either way,
     * REQUIRED_IF_ACCEPTED only for true, REQUIRED_IF_REJECTED only for false, and OPTIONAL never;
     * for example REQUIRED_IF_REJECTED.isRequired(true) returns false.
     */
    public boolean isRequired(boolean isAccepted)
    {
      if (isAccepted)
      {
        return (format().equals(REQUIRED.format()) || format().equals(REQUIRED_IF_ACCEPTED.format()));
      }
      return (format().equals(REQUIRED.format()) || format().equals(REQUIRED_IF_REJECTED.format()));
    }
    
    /**
     * Builds a new list each call in the fixed order OPTIONAL, REQUIRED, REQUIRED_IF_ACCEPTED,
     * appending REQUIRED_IF_REJECTED as a fourth entry only when rejectEnabled is true.
     */
    public static List<CommentStrategy> getAllCommentStrategy(boolean rejectEnabled)
    {
      List<CommentStrategy> result = new ArrayList<CommentStrategy>();
      result.add(OPTIONAL);
      result.add(REQUIRED);
      result.add(REQUIRED_IF_ACCEPTED);
      if(rejectEnabled) result.add(REQUIRED_IF_REJECTED);
      return result;
    }
  }

  /**
   * Passes the table path /root/interactions to the superclass; the relative field paths used by
   * the accessors below are expressed against records of this table.
   */
  protected
  Interaction() {
    super(InteractionPaths._Interactions.getPathInSchema());
  }

  /**
   * Splits a stored table reference at its first '|' into domain and idInDomain, the reverse of
   * InteractionKey.primaryKeyFormat; "wf|abc" gives domain "wf" and id "abc". Null or empty input
   * yields null, a missing '|' throws IllegalArgumentException, and both parts are then validated
   * by forDomainAndId.
   */
  public static InteractionKey convertForeignKeyToInteractionKey(String aTableRef)
  {
    if (StringUtils.isEmpty(aTableRef))
    {
      return null;
    }
    int pos = aTableRef.indexOf("|");
    if (pos < 0) throw new IllegalArgumentException();
    return InteractionKey.forDomainAndId(aTableRef.substring(0,pos),aTableRef.substring(pos+1));
  }

  /**
   * Rebuilds the key from the two stored columns; forDomainAndId throws if either is null or
   * empty, so a record without a key fails here instead of returning null.
   */
  public InteractionKey
  getInteractionKey()
  {
    String idInDomain = mdpAdapter().getString(InteractionPaths._Interactions._IdInDomain);
    String domain = mdpAdapter().getString(InteractionPaths._Interactions._Domain);

    return InteractionKey.forDomainAndId(domain, idInDomain);
  }

  /**
   * The key is stored as two separate columns, not in its joined text form.
   */
  public void
  setInteractionKey(
    InteractionKey interactionKey
    )
  {
    this.mdpAdapter().setValue(interactionKey.getDomain(),InteractionPaths._Interactions._Domain);
    this.mdpAdapter().setValue(interactionKey.getIdInDomain(), InteractionPaths._Interactions._IdInDomain);
  }

  /**
   * Returns null, not an empty map, when the stored list is absent or empty, because fromList does
   * so; the internal and output getters behave the same way.
   */
  public InteractionHelper.ParametersMap
  getInputParameters()
  {
    return getParametersMap(InteractionPaths._Interactions._InputParameters);
  }

  /**
   * Replaces the whole stored list with the map's entries, in the unspecified iteration order of
   * its HashMap.
   */
  public void
  setInputParameters(
    InteractionHelper.ParametersMap map
    )
  {
    mdpAdapter().setValue(map.asList(), InteractionPaths._Interactions._InputParameters);
  }

  public InteractionHelper.ParametersMap
  getInternalParameters()
  {
    return getParametersMap(InteractionPaths._Interactions._InternalParameters);
  }

  public void
  setInternalParameters(
    InteractionHelper.ParametersMap map
    )
  {
    mdpAdapter().setValue(map.asList(), InteractionPaths._Interactions._InternalParameters);
  }

  public InteractionHelper.ParametersMap
  getOutputParameters()
  {
    return getParametersMap(InteractionPaths._Interactions._OutputParameters);
  }

  public void
  setOutputParameters(
    InteractionHelper.ParametersMap map
    )
  {
    mdpAdapter().setValue(map.asList(), InteractionPaths._Interactions._OutputParameters);
  }

  /**
   * An absent state gives null; any stored text goes through State.parse, so an unknown code
   * raises IllegalArgumentException here.
   */
  public Interaction.State
  getState()
  {
    String state = mdpAdapter().getString(InteractionPaths._Interactions._State);
    if(state==null)
      return null;
    return Interaction.State.parse(state);
  }

  private InteractionHelper.ParametersMap
  getParametersMap(
    Path inputParameters)
  {
    List<InteractionHelper.ParameterValue> parameters = mdpAdapter().getList(inputParameters);
    return InteractionHelper.ParametersMap.fromList(parameters);
  }

  public void
  setUser(
    String user)
  {
    mdpAdapter().setValue(user, InteractionPaths._Interactions._User);
  }

  public String
  getUser()
  {
    return mdpAdapter().getString(InteractionPaths._Interactions._User);
  }

  public void
  setLastUpdate(
    Date aDate)
  {
    mdpAdapter().setValue(aDate, InteractionPaths._Interactions._LastUpdate);
  }

  public Date
  getLastUpdate()
  {
    return mdpAdapter().getDate(InteractionPaths._Interactions._LastUpdate);
  }

  /**
   * A null or empty stored code means no state yet and the write proceeds. From accepted or
   * rejected the write is refused with an exception naming the key, the current code and the
   * requested code; from started or complete any state may be written, including started again.
   */
  public void
  setState(
    Interaction.State state)
    throws IllegalInteractionStateException
  {
    String currentStateStr = (String)mdpAdapter().get(InteractionPaths._Interactions._State);
    if (!StringUtils.isEmpty(currentStateStr))
    {
      Interaction.State currentState = Interaction.State.parse(currentStateStr);
      if (Interaction.State.ACCEPTED.equals(currentState) || Interaction.State.REJECTED.equals(currentState))
      {
        InteractionKey interactionKey = getInteractionKey();
        throw new IllegalInteractionStateException(
          CompilationMessages.get_Interaction_Error_State_Update_Illegal(
            Severity.ERROR,
            interactionKey==null ? "null" : interactionKey.format(),
            currentStateStr,
            state == null ? "null" : state.format()));
      }
    }
    // Stores the code string rather than the object, which is what getState parses back.
    mdpAdapter().setValue(state.format(),InteractionPaths._Interactions._State);
  }
}
