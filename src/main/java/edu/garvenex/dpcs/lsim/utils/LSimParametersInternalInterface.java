package edu.garvenex.dpcs.lsim.utils;

/**
 * Runtime parameters read by key. A value may itself be a nested set of parameters, as
 * "DatabaseParams" is.
 */
public interface LSimParametersInternalInterface {

	/**
	 * Same signatures as Map, so a HashMap subclass implements these without extra code.
	 */
	Object get(Object key);
	boolean containsKey(Object key);

}
