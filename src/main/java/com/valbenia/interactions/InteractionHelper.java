/*
 * Holds named string parameters for an interaction and offers deprecated session-level shortcuts
 * to them. ParametersMap is the in-memory form, backed by a HashMap; ParameterValue is the
 * name/value bean form kept in the record's parameter lists, and asList and fromList convert
 * between the two. The static methods each look up the session's interaction with
 * getInteraction(false) and delegate to it, differing only in how they treat an absent
 * interaction.
 */
package com.valbenia.interactions;

import com.valbenia.build.EBXPublicAPI;
import com.valbenia.build.EBXReflection;
import com.valbenia.i18n.manager.RulesMessages;
import com.valbenia.service.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@EBXPublicAPI
public final class InteractionHelper
{
    @EBXPublicAPI
    public static final class ParametersMap
    {
      /**
       * One value per name; a later put under the same name replaces the earlier value.
       */
      private final Map<String, String> map = new HashMap<String, String>();

      public String
      getVariableString(
        String aVariableName)
      {
        return this.map.get(aVariableName);
      }

      public Iterator<String> getVariableNames()
      {
        return this.map.keySet().iterator();
      }

      protected boolean containsVariableName(String name)
      {
        return this.map.keySet().contains(name);
      }

      /**
       * Returns the value previously stored under that name, or null if there was none.
       */
      public Object
      setVariableString(
        String aVariableName,
        String aValue)
      {
        return this.map.put(aVariableName, aValue);
      }

      /**
       * Builds a fresh list with one bean per name, ordered by HashMap iteration, which is
       * unspecified.
       */
      protected List<ParameterValue>
      asList()
      {
        List<ParameterValue> parameters = new ArrayList<ParameterValue>();
        for (String name : this.map.keySet())
        {
          ParameterValue value = new ParameterValue();
          value.setName(name);
          value.setValue(getVariableString(name));
          parameters.add(value);
        }
        return parameters;
      }

      /**
       * A null or empty list yields null rather than an empty map, so callers of the Interaction
       * getters must handle null. When the list repeats a name, the last entry wins.
       */
      protected static ParametersMap
      fromList(
        List<ParameterValue> parameters)
      {
        if((parameters == null)  ||  (parameters.size() == 0))
        {
          return null;
        }
        ParametersMap map = new ParametersMap();
        for (ParameterValue value : parameters)
        {
          map.setVariableString(value.getName(), value.getValue());
        }
        return map;
      }

      /**
       * Merges older values without overwriting: names already present keep their value. Example:
       * {a=1} aggregated with {a=2, b=3} becomes {a=1, b=3}. A null oldMap leaves the map
       * unchanged.
       */
      protected void aggregateParametersMap(ParametersMap oldMap)
      {
        if(oldMap==null)
        {
          return;
        }
        for(Iterator<String> it=oldMap.getVariableNames();it.hasNext();)
        {
          String name = it.next();
          if(!containsVariableName(name))
          {
            // add if not present
            setVariableString(name, oldMap.getVariableString(name));
          }
        }
      }
    }

    /**
     * Plain bean with a no-argument constructor and accessors; it is the element type of the lists
     * read through mdpAdapter().getList for the parameter paths.
     */
    @EBXReflection
    protected static final class ParameterValue
    {
      @SuppressWarnings("unused")
      private String name;
      @SuppressWarnings("unused")
      private String value;

      @SuppressWarnings("unused")
      public ParameterValue() {
        // do nothing
      }

        @SuppressWarnings("unused")
        public ParameterValue(String name, String value) {
          this.name = name;
          this.value = value;
        }

      @SuppressWarnings("unused")
      public String getName()
      {
        return this.name;
      }

      @SuppressWarnings("unused")
      public void setName(String name)
      {
        this.name = name;
      }

      @SuppressWarnings("unused")
      public String getValue()
      {
        return this.value;
      }

      @SuppressWarnings("unused")
      public void setValue(String value)
      {
        this.value = value;
      }
    }

    /**
     * Returns null both when the session has no interaction and when the interaction has no input
     * parameters.
     */
    @Deprecated
    public static ParametersMap
    getInputParameters(
      Session aSession)
      throws InteractionException
    {
      SessionInteraction interaction = aSession.getInteraction(false);
      if (interaction == null)
      {
        return null;
      }
      return interaction.getInputParameters();
    }

    @Deprecated
    public static ParametersMap
    getInternalParameters(
      Session aSession)
      throws InteractionException
    {
      SessionInteraction interaction = aSession.getInteraction(false);
      if (interaction == null)
      {
        return null;
      }
      return interaction.getInternalParameters();
    }

    /**
     * Silently does nothing when the session has no interaction.
     */
    @Deprecated
    public static void
    setInternalParameters(
      ParametersMap internalParameters,
      Session aSession)
      throws InteractionException
    {
      SessionInteraction interaction = aSession.getInteraction(false);
      if (interaction == null)
      {
        return;
      }
      interaction.setInternalParameters(internalParameters);
    }

    /**
     * Unlike the other shortcuts, an absent interaction is an error here and raises
     * InteractionException.
     */
    @Deprecated
    public static void
    complete(
      ParametersMap outputParameters,
      Session aSession)
      throws InteractionException
    {
      SessionInteraction interaction = aSession.getInteraction(false);
      if (interaction == null)
      {
        throw new InteractionException(RulesMessages.get__mdmComponent_Interaction_NotFound());
      }
      interaction.complete(outputParameters);
    }

    /**
     * Answers false when there is no interaction, the same as for an incomplete one.
     */
    @Deprecated
    public static boolean
    isComplete(
      Session aSession)
      throws InteractionException
    {
      SessionInteraction interaction = aSession.getInteraction(false);
      if (interaction == null)
      {
        return false;
      }
      return interaction.isComplete();
    }
}
