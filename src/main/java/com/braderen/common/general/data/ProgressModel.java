package com.braderen.common.general.data;

import javax.swing.DefaultBoundedRangeModel;

/**
 * Progress of a background job (export, loading): a bounded range a progress bar can show, a
 * message, and the flags the worker and the progress dialog share (interrupted by the user, done).
 */
public class ProgressModel extends DefaultBoundedRangeModel {

	private volatile boolean itsInterrupted = false;
	private volatile boolean itsDone = false;
	private String itsMessage = "";

	/** An open range: the dialog shows an indeterminate bar. */
	public ProgressModel() {
		this(0, 0);
	}

	public ProgressModel(int aMin, int aMax) {
		super(aMin, 0, aMin, Math.max(aMin, aMax));
	}

	public void updateCurrentValue(int aValue) {
		setValue(aValue);
	}

	public void increment() {
		setValue(getValue() + 1);
	}

	/** Asks the worker to stop; it checks isIntrupted() between steps. */
	public void interrupt() {
		itsInterrupted = true;
		fireStateChanged();
	}

	public boolean isIntrupted() {
		return itsInterrupted;
	}

	public void setDone() {
		itsDone = true;
		fireStateChanged();
	}

	public boolean isDone() {
		return itsDone;
	}

	public void setMessage(String aMessage) {
		itsMessage = aMessage;
		fireStateChanged();
	}

	public String getMessage() {
		return itsMessage;
	}
}
