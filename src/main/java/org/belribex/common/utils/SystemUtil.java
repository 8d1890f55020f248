/*
 * Formats the current time with a SimpleDateFormat pattern.
 */
package org.belribex.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemUtil {
	// 按格式取当前时间
	public static String getDate(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
