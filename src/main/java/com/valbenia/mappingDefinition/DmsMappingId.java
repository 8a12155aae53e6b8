/*
 * Enumerates the seven mapping tables and maps each one to its database table name. The name is
 * not stored in the enum: each constant calls the matching full-prefix getter on the naming policy
 * it is given.
 */
package com.valbenia.mappingDefinition;

import com.valbenia.cce.rdb.DbmNamingPolicyV5;

public enum DmsMappingId
{
  XS_MAPPING {
    @Override
    public String getTableName(DbmNamingPolicyV5 np)
    {
      return np.getTableNameWithFullPrefix_XS();
    }
  },
  TXS_MAPPING {
    @Override
    public String getTableName(DbmNamingPolicyV5 np)
    {
      return np.getTableNameWithFullPrefix_TXS();
    }
  },
  CXS_MAPPING {
    @Override
    public String getTableName(DbmNamingPolicyV5 np)
    {
      return np.getTableNameWithFullPrefix_CXS();
    }

  },
  RPU_MAPPING {
    @Override
    public String getTableName(DbmNamingPolicyV5 np)
    {
      return np.getTableNameWithFullPrefix_RPU();
    }

  },
  LXS_MAPPING {
    @Override
    public String getTableName(DbmNamingPolicyV5 np)
    {
      return np.getTableNameWithFullPrefix_LXS();
    }
  },
  TXR_MAPPING {
    @Override
    public String getTableName(DbmNamingPolicyV5 np)
    {
      return np.getTableNameWithFullPrefix_TXR();
    }
  },
  CTP_MAPPING {
    @Override
    public String getTableName(DbmNamingPolicyV5 np)
    {
        return np.getTableNameWithFullPrefix_CTP();
    }
  };
  
  /**
   * Each constant overrides this, so a new constant must supply its own getter call; the same
   * constant can yield different names under different policies.
   */
  public abstract String getTableName(DbmNamingPolicyV5 aNamingPolicy);
}
