/*
 * Immutable counts of creates, updates and deletes for one instance reference and table name.
 * equals and hashCode use all five fields and treat null names as ordinary values. compareTo
 * orders by instance reference and then by table name, ignoring the counts.
 */
package com.valbenia.cce.history;

public final class HvmTableStatisticsBean implements Comparable<HvmTableStatisticsBean>
{
 private final String instanceReference;
 private final String tableName;
 private final int nbCreates;
 private final int nbUpdates;
 private final int nbDeletes;
 
 HvmTableStatisticsBean(String aInstanceReference, String aTableName, int creates,
                       int updates, int deletes)
 {
  super();
  instanceReference = aInstanceReference;
  tableName = aTableName;
  nbCreates = creates;
  nbUpdates = updates;
  nbDeletes = deletes;
 }

 public final String getInstanceReference()
 {
  return instanceReference;
 }

 public final int getNbCreates()
 {
  return nbCreates;
 }

 public final int getNbUpdates()
 {
  return nbUpdates;
 }

 public final int getNbDeletes()
 {
  return nbDeletes;
 }

 public final String getTableName()
 {
  return tableName;
 }

 @Override
 public final int hashCode()
 {
     final int prime = 31;
     int result = 1;
     // Each null name contributes 0; for example, with both names null and all counts 0, the
     // result is 31 raised to the fifth power, which is 28629151.
     result = prime * result + ((instanceReference == null) ? 0 : instanceReference.hashCode());
     result = prime * result + nbCreates;
     result = prime * result + nbDeletes;
     result = prime * result + nbUpdates;
     result = prime * result + ((tableName == null) ? 0 : tableName.hashCode());
     return result;
 }

 @Override
 public final boolean equals(Object obj)
 {
     if (this == obj)
        return true;
     if (obj == null)
        return false;
     if (getClass() != obj.getClass())
        return false;
     final HvmTableStatisticsBean other = (HvmTableStatisticsBean)obj;
     if (instanceReference == null)
     {
        if (other.instanceReference != null)
            return false;
     }
     else if (!instanceReference.equals(other.instanceReference))
        return false;
     if (nbCreates != other.nbCreates)
        return false;
     if (nbDeletes != other.nbDeletes)
        return false;
     if (nbUpdates != other.nbUpdates)
        return false;
     if (tableName == null)
     {
        if (other.tableName != null)
            return false;
     }
     else if (!tableName.equals(other.tableName))
        return false;
     return true;
 }

 @Override
 public final int compareTo(HvmTableStatisticsBean o)
 {
  // Requires both names to be non-null on both beans, or String.compareTo throws. Two beans that
  // differ only in their counts compare as 0 even though equals returns false, so a sorted set
  // keeps just one of them.
  int comparedInstancesNames = instanceReference.compareTo(o.instanceReference);
  if (comparedInstancesNames != 0)
    return comparedInstancesNames;
  return tableName.compareTo(o.tableName);
 }


}
