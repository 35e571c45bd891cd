/*
 * Runtime parameters kept in a plain string-keyed map, whose values may themselves be maps.
 */
package edu.garvenex.dpcs.lsim.utils;

import java.util.HashMap;

public class LSimParameters extends HashMap<String, Object> implements LSimParametersInternalInterface {

	private static final long serialVersionUID = 1L;

}
