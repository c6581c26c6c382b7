package com.braderen.common.oligo.constraint;

import java.util.List;

/** Conditions a designed oligo must meet besides its computed values. */
public interface OligoConstraints {

	/** Sets the sequences (e.g. cross-homologous regions) oligos must keep out of, per kind. */
	void setAvoidSequences(int aKind, List aSequences);

	/** True when the oligo may be used. */
	boolean isAllowed(String anOligo);
}
