package com.braderen.common.primer.data;

/**
 * Parameters of the evaluate-and-multiplex dialog: the user's primer pairs are checked against
 * these limits, and failed sequences are designed with them when asked.
 */
public class EvalPrimerParameters extends PrimerParameters {

	private static final long serialVersionUID = 1L;
}
