package com.braderen.oligoproject.general.task;

import com.braderen.ad.result.ADResultGenerator;
import com.braderen.common.blast.data.BlastParameter;

import java.util.List;

/** How a BLAST run goes: its settings, the queries and which of the sequences it searches. */
public class InSilicoManagerMode {

	private final BlastParameter itsParameter;

	private final ADResultGenerator itsGenerator;

	private final List<Integer> itsIndexes;

	public InSilicoManagerMode(BlastParameter aParam, ADResultGenerator aGenerator,
			List<Integer> aIndexes) {
		itsParameter = aParam;
		itsGenerator = aGenerator;
		itsIndexes = aIndexes;
	}

	public BlastParameter getParameter() {
		return itsParameter;
	}

	public ADResultGenerator getGenerator() {
		return itsGenerator;
	}

	/** The positions, in the selected sequences, of the sequences searched. */
	public List<Integer> getIndexes() {
		return itsIndexes;
	}
}
