package com.valbenia.eventbroker;

import com.daldador.base.text.UserMessage;
import com.daldador.base.text.UserMessageBridge;
import com.valbenia.build.EBXAddonAPI;
import com.valbenia.eventbroker.registry.EventUtils;
import com.valbenia.instance.HomeCreationSpec;
import com.valbenia.instance.HomeKey;
import com.valbenia.service.Profile;

/**
 * Event forwarded when an <i>Home</i> creation occurred.
 * 
 */
@EBXAddonAPI
public interface TopicForHomeCreate extends TopicForHome
{

  /**
   * Invoked when an <i>Home</i> creation occurred.
   * 
   * @param anEvent
   *          the event describing the change.
   */
  public void onCreate(HomeCreateEvent anEvent);

  /**
   * Event sent after a <i>Home</i> has been created.
   * <p>
   * This interface allows being aware of a <i>Home</i> creation operation. It inherits from <code>Event</code>.
   * </p>
   * 
   */
  @EBXAddonAPI
  public final static class HomeCreateEvent extends Event
  {

    /**
     * Returns a description for the <i>Home</i>.
     * 
     * @return a description for the <i>Home</i>.
     */
    public UserMessage getDescription()
    {
      // Returns a copy so that callers cannot alter the stored description.
      return UserMessageBridge.copyMessages(this.description);
    }

    /**
     * Gets the <i>home key</i> of the <i>Home</i> from which we copy the permissions.
     * 
     * @return <i>home key</i> of the <i>Home</i> from which we copy the permissions.
     */
    public HomeKey getKeyToCopyPermissionsFrom()
    {
      return this.keyToCopyPermissionsFrom;
    }

    /**
     * Returns the label of the <i>Home</i>.
     * 
     * @return the label of the <i>Home</i>.
     */
    public UserMessage getLabel()
    {
      // Returns a copy so that callers cannot alter the stored label.
      return UserMessageBridge.copyMessages(this.label);
    }

    /**
     * Returns the <i>owner</i> of the <i>Home</i>.
     * 
     * @return the <i>owner</i> of the <i>Home</i>.
     */
    public Profile getOwner()
    {
      return this.owner;
    }

    /**
     * Gets the parent <i>Home</i> key of the new <i>Home</i>.
     * 
     * @return the parent <i>Home</i> key of the new <i>Home</i>.
     */
    public HomeKey getParent()
    {
      return this.parent;
    }

    /**
     * Deprecated and kept only for compatibility; it always returns false.
     */
    @Deprecated
    public boolean isRelationalModeDataSpace()
    {
      return false;
    }

    private final UserMessage description;
    private final HomeKey keyToCopyPermissionsFrom;
    private final UserMessage label;
    private final Profile owner;
    private final HomeKey parent;

    /**
     * The homes from the creation spec are turned into keys, so the event holds keys and not the
     * homes themselves.
     */
    HomeCreateEvent(final HomeCreationSpec aHomeCreationSpec, final CommonInformation aCommonContext,
        final ProcedureInformation aProcedureContext, final SessionInformation aSessionContext)
    {
      super(aCommonContext, aProcedureContext, aSessionContext);
      this.description = aHomeCreationSpec.getDescription();
      this.keyToCopyPermissionsFrom = EventUtils.getHomeKey(aHomeCreationSpec.getHomeToCopyPermissionsFrom());
      this.label = aHomeCreationSpec.getLabel();
      this.owner = aHomeCreationSpec.getOwner();
      this.parent = EventUtils.getHomeKey(aHomeCreationSpec.getParent());
    }
  }
}
