package com.valbenia.cce.rm.rp;

import com.daldador.adaptation.CfContentType;
import com.daldador.base.text.UserMessage;
import com.valbenia.i18n.CoreMessages;
import com.valbenia.service.extensions.RefreshPolicy;

/**
 * Replication refresh policy
 */
public enum RpRefreshPolicy implements RefreshPolicy
{
    /**
     * Automatic data refresh on commit a modification.
     */
    ON_COMMIT("onCommit", CoreMessages.get_Schema_Replication_Refresh_OnCommit_Label()) {
      @Override
      CfContentType		getContentType()					{ return CfContentType.REPLICATION_ONCOMMIT; }
    },

    /**
     * Data refresh on demand.
     */
    ON_DEMAND("onDemand", CoreMessages.get_Schema_Replication_Refresh_OnDemand_Label()) {
        @Override
        CfContentType		getContentType()					{ return CfContentType.REPLICATION_ONDEMAND; }
    },

    /**
     * Refresh on snapshot, only for D3. Has no content type.
     */
    ON_SNAPSHOT_ONLY_FOR_D3("onSnapshot", CoreMessages.get_Schema_Replication_Refresh_OnSnapshot_Label()) {
      // This policy has no content type, so callers of getContentType must handle null.
      @Override
      CfContentType		getContentType()					{ return null; }
    };
  
  
  
  /**
   * Returns the enumerated value for a given flag.
   * 
   * @param aPolicy    the flag
   * @return the enumerated value for this flag
   */
  public static RpRefreshPolicy	parse(String aPolicy)
  {
    // Only "onCommit" and "onDemand" are parsed. "onSnapshot", null and any other flag throw
    // IllegalArgumentException, so ON_SNAPSHOT_ONLY_FOR_D3 can never come out of parse.
    if (ON_COMMIT.flag.equals(aPolicy))							return ON_COMMIT;
    if (ON_DEMAND.flag.equals(aPolicy))	                return ON_DEMAND;

    throw new IllegalArgumentException("Refresh policy '" + aPolicy + "' is unknown.");
  }
  
  
  
  @Override
  public final boolean				isOnCommit()												{ return this == ON_COMMIT; }
  @Override
  public boolean							isOnDemand()										    { return this == ON_DEMAND; }
  @Override
  public final boolean				isOnSnapshot_OnlyForD3()						    { return this == ON_SNAPSHOT_ONLY_FOR_D3; }
  
  /**
   * Returns the string flag representing the current value.
   * 
   * @return the string flag
   */
  public final String					getFlag()												    { return flag; }
  /**
   * Returns the UI (internationalized) label.
   * 
   * @return the UI label
   */
  public final UserMessage		    getLabel()												{ return label; }
  
  /**
   * Returns <code>true</code> if this policy is equal to the specified policy.
   * 
   * @param other			the other policy
   * 
   * @return <code>true</code> if the two policies have the same flag
   */
  final boolean								equalsPolicy(RpRefreshPolicy other)			{ return flag.equals(other.flag); }
  
  
  
  abstract CfContentType				getContentType();
  
  /**
   * Returns the flag, so string concatenation prints "onCommit", not the constant name.
   */
  @Override
  public final String					toString()													{ return flag; }
  
  
  
  /**
   * The flag must be unique per constant, since parse and equalsPolicy compare by flag.
   */
  private RpRefreshPolicy(String aPolicy, UserMessage aLabel)
  {
    flag			= aPolicy;
    label			= aLabel;
  }

  
  
  private final String					        flag;
  private final UserMessage					label;
}
