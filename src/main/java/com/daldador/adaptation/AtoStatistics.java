/*
 * Holds four int counters, each starting at zero, of changes made by a tree optimization: values
 * set to inherit, records occulted, values refactored and records refactored. Optimizers raise
 * them one at a time or by an amount. addStatistics merges one instance into another, so totals
 * can be summed across several runs.
 */
package com.daldador.adaptation;

final class AtoStatistics
{
   private int numberOfValuesSetToInherit            = 0;
   private int numberOfRecordsOcculted               = 0;
   private int numberOfValuesRefactored              = 0;
   private int numberOfRecordsRefactored             = 0;

   public AtoStatistics()
   {
      super();
   }

   public int getNumberOfRecordsOcculted()
   {
      return this.numberOfRecordsOcculted;
   }

   public int getNumberOfValuesRefactored()
   {
      return this.numberOfValuesRefactored;
   }

   public int getNumberOfRecordsRefactored()
   {
      return this.numberOfRecordsRefactored;
   }

   public int getNumberOfValuesSetToInherit()
   {
      return this.numberOfValuesSetToInherit;
   }

   /**
    * Adds an arbitrary amount in one step. The amount is not checked, so a negative value lowers
    * the count.
    */
   public void incrementNumberOfRecordsOcculted(final int amount)
   {
      this.numberOfRecordsOcculted += amount;
   }

   public void incrementNumberOfRecordsOcculted()
   {
      ++this.numberOfRecordsOcculted;
   }

   public void incrementNumberOfValuesRefactored()
   {
      ++this.numberOfValuesRefactored;
   }

   public void incrementNumberOfRecordsRefactored()
   {
      ++this.numberOfRecordsRefactored;
   }

   public void incrementNumberOfValuesSetToInherit()
   {
      ++this.numberOfValuesSetToInherit;
   }

   /**
    * Adds each of the argument's four counters into this one; the argument itself is not modified.
    */
   public void addStatistics(final AtoStatistics statistics)
   {
      this.numberOfRecordsOcculted += statistics.numberOfRecordsOcculted;
      this.numberOfValuesRefactored += statistics.numberOfValuesRefactored;
      this.numberOfValuesSetToInherit += statistics.numberOfValuesSetToInherit;
      this.numberOfRecordsRefactored += statistics.numberOfRecordsRefactored;
   }

}
