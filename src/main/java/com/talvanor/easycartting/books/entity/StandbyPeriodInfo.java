package com.talvanor.easycartting.books.entity;

/**
 * A standby period.
 */
public class StandbyPeriodInfo {
}
