package com.braderen.common.oligo.data;

/**
 * The reaction conditions the oligo values are computed for: monovalent salt (Na+/K+), Mg2+ and
 * dNTP in mM, and the concentration of each oligo strand in nM.
 */
public class ReactionConditions {
	private float itsSaltConc = 50f;
	private float itsMgConc = 1.5f;
	private float itsDntpConc = 0.6f;
	private float itsOligoConc = 50f;

	public float getSaltConc() { return itsSaltConc; }
	public void setSaltConc(float aConc) { itsSaltConc = aConc; }
	public float getMgConc() { return itsMgConc; }
	public void setMgConc(float aConc) { itsMgConc = aConc; }
	public float getDntpConc() { return itsDntpConc; }
	public void setDntpConc(float aConc) { itsDntpConc = aConc; }
	public float getOligoConc() { return itsOligoConc; }
	public void setOligoConc(float aConc) { itsOligoConc = aConc; }

	/**
	 * Monovalent-equivalent salt in mol/l: Mg2+ not bound by dNTP counts as 120·√(Mg − dNTP) mM
	 * of Na+ (von Ahsen et al. 2001).
	 */
	public double getNaEquivalent() {
		double free = itsMgConc - itsDntpConc;
		return (itsSaltConc + (free > 0 ? 120 * Math.sqrt(free) : 0)) / 1000.0;
	}
}
