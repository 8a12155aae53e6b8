package com.daldador.boot;

import com.daldador.base.misc.StringUtils;
import com.valbenia.build.EBXInternalAPI;

import java.util.Comparator;
import java.util.regex.Pattern;

/**
 * Version is like 5.6.3-fixB
 * <p>
 * FULL_VERSION_COMPARATOR compares major, minor, minor increment and service pack.<br>
 * MAJOR_MINOR_COMPARATOR compares only major, minor and minor increment.
 */
@EBXInternalAPI
public final class _ProductVersion
{
  /**
   * Builder of {@link _ProductVersion}
   */
  @EBXInternalAPI
  public static final class Builder
  {
    private int major;
    private int minor;
    private int minorIncrement;
    private boolean fixPolicy;
    private int servicePack;
    private ReleaseState releaseState = ReleaseState.GA;

    private Builder()
    {
    }

    /**
     * @param aMajor The major number of the version
     */
    public Builder major(int aMajor)
    {
      this.major = aMajor;
      return this;
    }

    /**
     * @param aMajor The major number of the version as a String
     */
    public Builder major(String aMajor)
    {
      return major(Integer.parseInt(aMajor));
    }

    /**
     * @param aMinor The minor number of the version
     */
    public Builder minor(int aMinor)
    {
      this.minor = aMinor;
      return this;
    }

    /**
     * @param aMinor The minor number of the version as a String
     */
    public Builder minor(String aMinor)
    {
      return minor(Integer.parseInt(aMinor));
    }

    /**
     * @param aMinorIncr The minor increment number of the version
     */
    public Builder minorIncr(int aMinorIncr)
    {
      this.minorIncrement = aMinorIncr;
      return this;
    }

    /**
     * @param aMinorIncrement The minor increment number of the version as a String
     */
    public Builder minorIncr(String aMinorIncrement)
    {
      return minorIncr(Integer.parseInt(aMinorIncrement));
    }

    /**
     * Sets the fix number.<br>
     * <p>
     * One version has either a service pack (major.minor.servicePack) or a fix
     * (major.minor.minorIncr-fix).
     * <p>
     * The policy becomes FIX. The fix is given as letters; fixes A to Z are
     * converted in service packs 1 to 26.
     *
     * @param aFix The version fix as letters.
     */
    public Builder fix(String aFix)
    {
      this.fixPolicy = true;
      this.servicePack = convertLettersToServicePack(aFix);
      return this;
    }

    /**
     * Set the fix policy to the args aFix.<br>
     * true means that the version has fix, false a service pack.
     */
    Builder fixPolicy(boolean aFixPolicy)
    {
      this.fixPolicy = aFixPolicy;
      return this;
    }

    /**
     * Sets the service pack.<br>
     * <p>
     * One version has either a service pack (major.minor.servicePack) or a fix
     * (major.minor.minorIncr-fix). Consequently the fix policy is set to false.
     *
     * @param aServicePack The version service pack as an integer
     */
    public Builder servicePack(int aServicePack)
    {
      this.fixPolicy = false;
      this.servicePack = aServicePack;
      return this;
    }

    /**
     * @param aServicePack The version servicePack as a String
     */
    public Builder servicePack(String aServicePack)
    {
      return servicePack(Integer.parseInt(aServicePack));
    }

    /**
     * Sets the release state if args aReleaseState is not null.<br>
     * <p>
     * If it is null the old value is preserved.
     *
     * @param aReleaseState The version release state
     */
    public Builder releaseState(ReleaseState aReleaseState)
    {
      if(aReleaseState != null)
      {
        this.releaseState = aReleaseState;
      }
      return this;
    }

    /**
     * @return an instance of {@link _ProductVersion}
     */
    public _ProductVersion build()
    {
      return new _ProductVersion(
        this.major,
        this.minor,
        this.minorIncrement,
        this.fixPolicy,
        this.servicePack,
        this.releaseState
      );
    }

  }

  /**
   * @return an instance of {@link Builder}
   */
  public static Builder builder()
  {
    return new Builder();
  }

  private static final Pattern POINT = Pattern.compile("\\.");
  private static final Pattern SPACE_OR_MINUS = Pattern.compile("[ \\-]");

  /**
   * Fix policy and release state are ignored, so 5.6.2 and 5.6.2 dev compare equal.
   */
  public static final Comparator<_ProductVersion> FULL_VERSION_COMPARATOR = Comparator.comparingInt(_ProductVersion::getMajor)
    .thenComparingInt(_ProductVersion::getMinor)
    .thenComparingInt(_ProductVersion::getMinorIncrement)
    .thenComparingInt(_ProductVersion::getServicePack)
  ;
  /**
   * The service pack is ignored, so 5.6.1 and 5.6.4 compare equal.
   */
  public static final Comparator<_ProductVersion> MAJOR_MINOR_COMPARATOR = Comparator.comparingInt(_ProductVersion::getMajor)
    .thenComparingInt(_ProductVersion::getMinor)
    .thenComparingInt(_ProductVersion::getMinorIncrement)
  ;

  private final int major;

  private final int minor;

  private final int minorIncrement;

  private final boolean fixPolicy;

  private final int servicePack;

  private final ReleaseState releaseState;

  private static final String FIX = "fix";

  /**
   * No minor increment, and service pack policy.
   */
  _ProductVersion(int aMajor, int aMinor, int aServicePack, ReleaseState aReleaseState)
  {
    this(aMajor, aMinor, 0, false, aServicePack, aReleaseState);
  }

  private _ProductVersion(
    int aMajor,
    int aMinor,
    int aMinorIncrement,
    boolean aFixPolicy,
    int aServicePack,
    ReleaseState aReleaseState)
  {
    this.major = aMajor;
    this.minor = aMinor;
    this.minorIncrement = aMinorIncrement;
    this.fixPolicy = aFixPolicy;
    this.servicePack = aServicePack;
    this.releaseState = aReleaseState;
  }

  /**
   * Service pack 0 cannot go lower.
   */
  public boolean canDecrementSP()
  {
    return servicePack > 0;
  }

  public _ProductVersion decrementSP()
  {
    if (!canDecrementSP())
    {
      throw new IllegalArgumentException("The service pack number can not be decremented.");
    }
    // fixPolicy must be set after servicePack, because servicePack(int) resets it to false.
    return new Builder()
    .major(this.major)
    .minor(this.minor)
    .minorIncr(this.minorIncrement)
    .servicePack(this.servicePack - 1)
    .fixPolicy(this.fixPolicy)
    .releaseState(this.releaseState)
    .build();
  }

  public int getMajor()
  {
    return this.major;
  }

  public int getMinor()
  {
    return this.minor;
  }

  public int getMinorIncrement()
  {
    return this.minorIncrement;
  }

  public boolean isFixPolicy()
  {
    return this.fixPolicy;
  }


  public int getServicePack()
  {
    return this.servicePack;
  }


  public ReleaseState getReleaseState()
  {
    return releaseState;
  }

  @Override
  public String toString()
  {
    String complement = "";
    // GA versions print with no suffix.
    if(!releaseState.isGA())
    {
      complement = " " + releaseState;
    }

    if(this.fixPolicy)
    {
      // Major 5, minor 6, increment 3, service pack 2 gives "5.6.3-fixB".
      return this.getMajor() + "." + this.getMinor() + "." + this.getMinorIncrement()
        + "-" + FIX + convertServicePackToLetters(this.getServicePack()) + complement;
    }
    // The minor increment is not printed in this form.
    return this.getMajor() + "." + this.getMinor() + "." + this.getServicePack() + complement;
  }

  /**
   * Letters in bijective base 26, case-insensitive; other characters are skipped. "AB" and "ab"
   * give 1*26+2 = 28. A string with no letter throws.
   */
  static int convertLettersToServicePack(String aValue)
  {
    int number = 0;
    String value = aValue.trim();
    for(int i=0; i<value.length(); i++)
    {
      char c = value.charAt(i);
      if((c>=65)&&(c<=90)) // A, B, C ... Z
      {
        number = number * 26;
        int v  = c - 64;
        number += v;
      }
      else if((c>='a')&&(c<='z')) // a, b, c ... z
      {
        number = number * 26;
        int v  = c - ('a'-1);
        number += v;
      }
    }
    if(number==0)
    {
      throw new IllegalArgumentException("Syntax error: no letter found [" + aValue + "].");
    }
    
    return number;
  }

  /**
   * Meaningful only for 1 to 26: 1 gives 'A' and 26 gives 'Z'.
   */
  static char getLetter(int pos) {
    char c = 'A';
    c += pos -1;
    return c;
  }

  /**
   * 28 gives "A" for (27/26) = 1, then 27%26+1 = 2, so "AB". 52 gives "AZ".
   */
  private static void convertServicePackToLetters(StringBuilder sb, int aNumber) {
    if(aNumber <= 26)
    {
      sb.append(getLetter(aNumber));
    }
    else
    {
      // Bijective base 26: letters A to Z stand for 1 to 26.
      convertServicePackToLetters(sb, ((aNumber - 1) / 26));
      sb.append(getLetter((aNumber - 1) % 26 + 1));
    }
    
  }
  /**
   * Inverse of convertLettersToServicePack for values of 1 or more.
   */
  public static String convertServicePackToLetters(int aNumber) {
    StringBuilder sb = new StringBuilder();
    convertServicePackToLetters(sb, aNumber);
    return sb.toString();
  }

  /**
   * The first dot fragment must hold an integer, or parseInt throws. A missing minor or third
   * fragment becomes "0".
   */
  public static _ProductVersion parse(String aProductVersion)
  {
    final _ProductVersion.Builder aBuilder = new _ProductVersion.Builder();

    // Splitting '5.6.3-fixB dev 246'
    String[] fragments = POINT.split(aProductVersion);

    // [5][6][3-fixB dev 246]

    // Major
    aBuilder.major(fragments[0]);

    // Minor
    String fragment1 = (fragments.length > (1)) ? fragments[1] : "0";
    aBuilder.minor(fragment1);

    // Fix policy computed from '3-fixB-246'
    String fragment2 = (fragments.length > (2)) ? fragments[2] : "0";

    // Position of "fix" in the third fragment, -1 if there is none
    final int fixPos = (StringUtils.isNotEmpty(fragment2) && fragment2.toLowerCase().contains(FIX)) ? fragment2.toLowerCase().indexOf("fix") : - 1;

    // minor.minorIncrement
    if (fixPos != -1)
    {
      // EBX 5.6.3-fixB.
      final char c = fragment2.charAt(fixPos - 1);
      // A digit just before "fix" means there is no separator to drop.
      if (c >= '0' && c <= '9')
      {
        // 5.7.2fix5
        aBuilder.minorIncr(fragment2.substring(0, fixPos));
      }
      else
      {
        // 5.7.2-fix5
        aBuilder.minorIncr(fragment2.substring(0, fixPos - 1));
      }
      // What follows "fix" up to the first space goes to the letter conversion, which sets the fix
      // policy.
      final String afterFix = fragment2.substring(fixPos + FIX.length());
      final String[] fixAndState = afterFix.split(" ");
      aBuilder.fix(fixAndState[0]);

      // Service pack
      fragment2 = (fixAndState.length > 1) ? afterFix : (fragments.length > 3) ? fragments[3] : "";
    }

    // [3][dev][246]
    final String[] spOrFix = SPACE_OR_MINUS.split(fragment2);

    // [3]
    final String spOrFixFragment0 = (spOrFix.length>0) ? spOrFix[0] : "0";

    // Set a service pack only if it is not a fix version.
    if(fixPos == -1)
    {
      aBuilder.servicePack(StringUtils.isNotEmpty(spOrFixFragment0) ? spOrFixFragment0 : "0");
    }

    // Release state, e.g. 'dev-246'
    if(spOrFix.length > 1)
    {
      // A missing build number becomes "0", so "3 dev" gives "dev-0". If parsing returns null, the
      // builder keeps GA.
      final String raw = spOrFix[1] + "-" + ((spOrFix.length>2) ? spOrFix[2] : "0");
      aBuilder.releaseState(ReleaseState.parse(raw));
    }

    return aBuilder.build();
  }
}
