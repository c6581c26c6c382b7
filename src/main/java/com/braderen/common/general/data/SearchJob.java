package com.braderen.common.general.data;

/**
 * State of one oligo search shared by the search thread and its progress dialog: a weighted
 * progress value, counts of finished and failed sequences, the stage (0 search, 1 multiplexing),
 * and the running/done flags. The dialog cancels by cancel(); the search checks isRunning().
 */
public class SearchJob {

	private String itsName;
	private volatile boolean itsRunning = true;
	private volatile boolean itsDone = false;
	private int itsMaxValue = 0;
	private int itsCurrentValue = 0;
	private int itsFinished = 0;
	private int itsFailed = 0;
	private int itsStage = 0;
	private String[] itsSequenceNames = new String[0];

	public SearchJob(String aName) {
		itsName = aName;
	}

	public String getName() {
		return itsName;
	}

	public boolean isRunning() {
		return itsRunning && !itsDone;
	}

	public void cancel() {
		itsRunning = false;
	}

	public boolean isCanceled() {
		return !itsRunning;
	}

	public void setDone() {
		itsDone = true;
	}

	public boolean isDone() {
		return itsDone;
	}

	public synchronized void setMaxValue(int aMax) {
		itsMaxValue = aMax;
	}

	public synchronized int getMaxValue() {
		return itsMaxValue;
	}

	/** Adds a step (a share of a sequence's weight) to the progress value. */
	public synchronized void updateCurrentValue(int aStep) {
		itsCurrentValue = Math.min(itsMaxValue, itsCurrentValue + aStep);
	}

	public synchronized int getCurrentValue() {
		return itsCurrentValue;
	}

	public synchronized void addFinished(int aCount) {
		itsFinished += aCount;
	}

	/** A sequence is finished; aSequenceId names it for the log. */
	public synchronized void addFinishedSequence(int aCount, int aSequenceId) {
		itsFinished += aCount;
	}

	public synchronized int getFinished() {
		return itsFinished;
	}

	public synchronized void addFailed(int aCount) {
		itsFailed += aCount;
	}

	public synchronized void setFailedCount(int aCount) {
		itsFailed = aCount;
	}

	public synchronized int getFailed() {
		return itsFailed;
	}

	public synchronized void setStage(int aStage) {
		itsStage = aStage;
	}

	public synchronized int getStage() {
		return itsStage;
	}

	public synchronized void setSequenceNames(String[] aNames) {
		itsSequenceNames = aNames;
	}
}
