package com.daldador.base.misc;

import com.valbenia.build.EBXInternalAPI;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Gathers a couple of  convenience methods to generate random data.
 * 
 * Uses a {@link SecureRandom} seeded with a provided value instead of {@link Math#random()}.
 */
@EBXInternalAPI // not API: might change or go away.
public final class RandomGenerator
{
	private final SecureRandom generator;
    private final long seed;
	
    /**
     * Creates a new instance seeded with the given value, which is then available through {@link #getSeed()}.
     */
	public RandomGenerator(long seed)
	{
		this.seed = seed;
		// The seed is written as its 8 bytes, most significant first, which is ByteBuffer's
		// default order.
		ByteBuffer buffer = ByteBuffer.allocate(java.lang.Long.BYTES);
		buffer.putLong(seed);
		try
		{
			// SHA1PRNG seeded before its first use yields a sequence determined only by the seed.
			this.generator = SecureRandom.getInstance("SHA1PRNG");
		}
		catch (NoSuchAlgorithmException e)
		{
			throw new IllegalStateException(e);
		}
		this.generator.setSeed(buffer.array());
	}

	/**
	 * Returns a string made of a base36 encoding of random digits
	 * @param length number of base36 random digits to generate
	 * @return the number in base36 with a total of length digits.
	 */
	public String nextBase36String(int length)
	{
		// Each digit is 0 to 35 and renders as '0'-'9' or 'a'-'z' in lower case. A length of 0
		// gives "".
		StringBuilder sb = new StringBuilder(length);
		for(int i = 0; i < length; i++)
		{
			int n = (int)Math.floor(this.nextInt(36));
			sb.append(Integer.toString(n, 36));
		}
		return sb.toString();
	}

    /**
     * @see java.util.Random#nextInt()
     */
	public int nextInt()
	{
		return this.generator.nextInt();
	}

    /**
     * @see java.util.Random#nextInt(int)
     */

	public int nextInt(int maxExclusive) {
		return this.generator.nextInt(maxExclusive);
	}

    /**
     * @return a random integer between minInclusive and maxExclusive (i.e. the same as in nextInt(maxExclusive) but offset by minInclusive)
     */
	public int nextInt(int minInclusive, int maxExclusive) {
		return this.generator.nextInt(maxExclusive - minInclusive) + minInclusive;
	}

    /**
     * Uniform over 0 to 2^numBits - 1; for example 8 bits gives 0 to 255.
     */
    public BigInteger nextBigInteger(int numBits) {
        return new BigInteger(numBits, this.generator);
    }

    /**
     * @see java.util.Random#nextLong()
     */
	public long nextLong()
	{
		return this.generator.nextLong();
	}

	/**
	 * Returns a random char from a simple restricted range, example r = rand.nextChar('a','z'); for all a-z letters
	 * @param minIncluded min char
	 * @param maxIncluded max char
	 * @return a random char between minIncluded and maxIncluded
	 */
	public char nextChar(char minIncluded, char maxIncluded) {
		// Both ends are included; for example 'a' to 'z' gives a width of 26.
		int width = maxIncluded-minIncluded + 1;
		return (char) (this.nextInt(width) + minIncluded);
	}

    /**
     * @see java.util.Random#nextFloat()
     */
	public float nextFloat() {
		return this.generator.nextFloat();
	}

    /**
     * @see java.util.Random#nextBoolean()
     */
	public boolean nextBoolean() {
		return this.generator.nextBoolean();
	}
	
	/**
	 * The seed as a decimal string, so a run can be repeated with the same value.
	 */
	public String getSeed() {
		return java.lang.Long.toString(this.seed);
	}
}
