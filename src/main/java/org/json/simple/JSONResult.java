/*
 * Five static methods that take no arguments, share no state and need no call order, each building
 * and returning an empty string.
 */
package org.json.simple;

public class JSONResult {
	public static String GetGridJSON() {
		String jsonResult = "";
		return jsonResult;
	}

	public static String GetTreeJSON() {
		String jsonResult = "";
		return jsonResult;
	}

	public static String GetGridTreeJSON() {
		String jsonResult = "";
		return jsonResult;
	}

	public static String GetSelectJSON() {
		String jsonResult = "";
		return jsonResult;
	}

	/**
	 * Returns the same empty string as GetSelectJSON, with nothing to tell them apart.
	 */
	public static String GetSelectJSONAll() {
		String jsonResult = "";
		return jsonResult;
	}

}
