package com.drateno.gsdk.monetization;

/**
 * Monetization contract; no plugin here supports MONETIZATION.
 */
public abstract class YgMonetizationAdapterBase {
}
