package com.braderen.common.oligo.strategy;

import com.braderen.common.oligo.data.OligoInfo;

import java.util.List;

/** How oligo candidates are screened and ranked. */
public interface OligoStrategy {

	/** Sets the active expressions (sequence patterns a candidate must not hold), per kind. */
	void setExpressions(int aKind, List anExpressions);

	/** Rating 0-100 (higher is better) from the oligo's composition and structures. */
	float rate(OligoInfo anInfo);

	/** As rate(OligoInfo), also scoring the distance of the Tm from the optimal Tm. */
	float rate(OligoInfo anInfo, float anOptTm);

	/** Rating 0-100 of a primer pair from its two primers and their cross-dimer ΔG. */
	float ratePair(OligoInfo aSense, OligoInfo anAntisense, float aCrossDimerDg);
}
