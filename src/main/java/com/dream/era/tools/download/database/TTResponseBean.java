/*
 * Declares an empty public class with no fields or methods.
 */
package com.dream.era.tools.download.database;

public class TTResponseBean {
}
