package com.braderen.common.tempstruct.data;

/**
 * The structure of a search's template, handed to the primer searcher. Every caller builds it
 * empty: it holds no region the search must avoid.
 */
public class TemplateStruct {
}
