package com.talvanor.easycartting.me.entity;

/**
 * The note name and avatar the employer keeps for the housekeeper.
 */
public class ChangeHousekeepNameInfo {
}
