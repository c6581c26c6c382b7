package com.braderen.common.oligo.data;

/**
 * What a secondary-structure view shows: a name for the target (sequence or feature), and one or
 * two oligos (the second may be blank), computed under the given reaction conditions.
 */
public class SecStructInput {
	private ReactionConditions itsConditions;
	private String itsName;
	private String itsFirstOligo;
	private String itsSecondOligo;

	public SecStructInput(ReactionConditions aConds, String aName, String aFirst, String aSecond) {
		itsConditions = aConds;
		itsName = aName;
		itsFirstOligo = aFirst;
		itsSecondOligo = aSecond;
	}

	public ReactionConditions getReactionConditions() { return itsConditions; }
	public String getName() { return itsName; }
	public String getFirstOligo() { return itsFirstOligo; }
	public String getSecondOligo() { return itsSecondOligo; }
}
