/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.talvanor.easycartting.tobuy.entity;

public class ToBuyData {
}
