/*
 * Lists the reactions a user can put on a comment. Each reaction pairs a one-character flag with a
 * label and an icon file name. forFlag turns a flag string back into its reaction, getFlag gives
 * the string form, and getEmoticon builds the icon path.
 */
package com.valbenia.teamup.api;

import com.daldador.base.text.UserMessage;
import com.valbenia.build.EBXInternalAPI;
import com.valbenia.i18n.teamup.TeamUpMessages;

import java.util.Objects;

/**
 * A representation of a possible TeamUp reaction for a comment.
 */
@EBXInternalAPI
public enum TeamUpReaction
{
  /** TeamUp agree reaction */
  AGREE('A',TeamUpMessages.get_Teamup_Sidebar_Reaction_Agree(),"agree.svg"),
  /** TeamUp congrats reaction */
  CONGRATS('C',TeamUpMessages.get_Teamup_Sidebar_Reaction_Congrats(),"congrats.svg"),
  /** TeamUp interesting reaction */
  INTERESTING('I',TeamUpMessages.get_Teamup_Sidebar_Reaction_Interesting(),"interesting.svg");

  public static final String TEAMUP_REACTION_EMOTICON_ABS_PATH = "/images/teamup/reactions/";

  private final char flag;
  private final UserMessage label;
  private final String emoticon;

  TeamUpReaction(char aFlag, UserMessage label, String emoticon)
  {
    this.flag = aFlag;
    this.label = label;
    this.emoticon = emoticon;
  }

  /**
   * Example: "C" gives CONGRATS. An empty string, a string longer than one character such as "AG",
   * or an unknown letter such as "X" throws IllegalArgumentException. A null argument throws
   * NullPointerException.
   */
  public static TeamUpReaction forFlag(String aFlag)
  {
    Objects.requireNonNull(aFlag);

    if (aFlag.length() == 1)
    {
      char flagChar = aFlag.charAt(0);
      for (TeamUpReaction reaction : values())
      {
        if (reaction.flag == flagChar)
        {
          return reaction;
        }
      }
    }

    throw new IllegalArgumentException(String.format("\"%s\" cannot be parsed as a TeamUp comment reaction.", aFlag));
  }


  public String getFlag()
  {
    return String.valueOf(this.flag);
  }

  public UserMessage getLabel()
  {
    return label;
  }

  /**
   * Example: AGREE gives "/images/teamup/reactions/agree.svg".
   */
  public String getEmoticon()
  {
    return TEAMUP_REACTION_EMOTICON_ABS_PATH + emoticon;
  }
}
