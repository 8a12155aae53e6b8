/*
 * Parses and builds the pipe-separated key strings that reference workflow history rows. A process
 * reference is homeKey|adaptationName|id, and a published process reference drops the id.
 * Instances are created only by get, which splits a reference back into its three parts. The
 * instance getters rebuild the reference strings from those parts through the static builders.
 */
package com.valbenia.workflow.impl.history;

import com.daldador.adaptation.PrimaryKeyUtils;
import com.valbenia.service.OperationException;

public final class WfiWorkflowDetails
{
   public String getHomeKey() {
      return homeKey;
   }

   public String getAdaptationName() {
      return adaptationName;
   }

   public int getId() {
      return id;
   }

   public String getProcessTableRefValue()
   {
      return getProcessTableRefValue(this.homeKey, this.adaptationName, this.id);
   }

   public String getProcessPublishedTableRefValue()
   {
      return getProcessPublishedTableRefValue(this.homeKey, this.adaptationName);
   }


   private final String homeKey;
   private final String adaptationName;
   private final int id;

   private WfiWorkflowDetails(String homeKey, String adaptationName, int id)
   {
      this.homeKey = homeKey;
      this.adaptationName = adaptationName;
      this.id = id;
   }

   public static WfiWorkflowDetails get(String aWorkflowTableRefValue) throws OperationException
   {
      String[] items = PrimaryKeyUtils.splitKey(aWorkflowTableRefValue);
      // Anything other than exactly three parts, or a third part that is not an integer, falls
      // through to the same error. For example, a two-part published reference is rejected here.
      if(items.length==3)
      {
         try
         {
            return new WfiWorkflowDetails(
               items[0],
               items[1],
               Integer.parseInt(items[2]));
         }
         catch(NumberFormatException e)
         {
         }
      }
      throw OperationException.createError("Value '"+aWorkflowTableRefValue+"' is not on valid workflow table reference");
   }

   public static String getProcessTableRefValue(String homeKey, String adaptationName, int id)
   {
      StringBuilder sb = new StringBuilder();
      // String parts are appended in the primary key internal representation and the id as plain
      // decimal digits, so an id of 42 ends the value with |42.
      PrimaryKeyUtils.appendStringToInternalPrimaryKeyRepresentation(homeKey, sb);
      sb.append('|');
      PrimaryKeyUtils.appendStringToInternalPrimaryKeyRepresentation(adaptationName, sb);
      sb.append('|');
      sb.append(Integer.toString(id));
      return sb.toString();
   }

   public static String getProcessPublishedTableRefValue(String homeKey, String adaptationName)
   {
      StringBuilder sb = new StringBuilder();
      PrimaryKeyUtils.appendStringToInternalPrimaryKeyRepresentation(homeKey, sb);
      sb.append('|');
      PrimaryKeyUtils.appendStringToInternalPrimaryKeyRepresentation(adaptationName, sb);
      return sb.toString();
   }
}
