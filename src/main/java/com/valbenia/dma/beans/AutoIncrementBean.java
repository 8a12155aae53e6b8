/*
 * Holds the start value, step and table-check flag of an auto-increment setting as a
 * reflection-accessible bean. It is built either through its setters or from an AutoIncrement via
 * forAutoIncrement, and its setters make sure start and step are never null.
 */
package com.valbenia.dma.beans;

import com.valbenia.build.EBXReflection;
import com.valbenia.schema.trigger.AutoIncrement;

@EBXReflection
public final class AutoIncrementBean
{
  /**
   * Start and step default to 1, and the setters reset them to 1 on null, so the getters never
   * return null.
   */
  private Integer start=1;
  private Integer step=1;
  private boolean disableAutoIncrementTableCheck=false;

  /**
   * Builds a bean from an AutoIncrement by copying its start and step and putting its
   * isDisableMaxTableCheck value into disableAutoIncrementTableCheck; because this goes through
   * the setters, a null start or step becomes 1.
   */
  public static AutoIncrementBean forAutoIncrement(AutoIncrement anAutoIncrement)
  {
    AutoIncrementBean bean = new AutoIncrementBean();
    bean.setStart(anAutoIncrement.getStart());
    bean.setStep(anAutoIncrement.getStep());
    bean.setDisableAutoIncrementTableCheck(anAutoIncrement.isDisableMaxTableCheck());
    return bean;
  }
  
  public Integer getStart() {
    return this.start;
  }
  
  public Integer getStep() {
    return this.step;
  }

  /**
   * For example, setStart(null) stores 1, while setStart(5) stores 5.
   */
  public void setStart(Integer start) {
  	if(start==null)
  		this.start=1; 
  	else 
  		this.start=start;
  }

  public void setStep(Integer step) {
  	if(step==null)
  		this.step=1; 
  	else 
  		this.step=step;
  }
  
  public boolean isDisableAutoIncrementTableCheck()
  {
    return disableAutoIncrementTableCheck;
  }

  public void setDisableAutoIncrementTableCheck(boolean disable)
  {
    this.disableAutoIncrementTableCheck = disable;
  }
}
