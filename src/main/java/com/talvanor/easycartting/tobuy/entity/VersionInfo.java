package com.talvanor.easycartting.tobuy.entity;

/**
 * An app version the server offers.
 */
public class VersionInfo {
}
