package com.braderen.common.sequence.data;

/** The coding-region value held in the sequence table's CDS column (stored as a Java object). */
public class CDSInfo implements java.io.Serializable {
}
