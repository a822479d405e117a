package com.drateno.gsdk.basic;

import com.drateno.gsdk.YgActivityLifeCycle;

/**
 * Basic contract; a basic adapter follows the activity lifecycle.
 */
public abstract class YgBasicAdapterBase implements YgActivityLifeCycle {
}
