/*
 * Gives subclasses a shared database service and log value object, plus a helper that reads the
 * next value of a named sequence.
 */
package org.belribex.common;

import java.util.HashMap;
import java.util.List;

import org.belribex.common.bo.LogVO;

public class BaseBO {
	protected DataBaseService dataBaseService = new DataBaseService();
	LogVO vo = new LogVO();

	public LogVO getVo() {
		return vo;
	}

	// 取序列的下一个值
	public String getTableSeq(String seqName) throws Exception {
		List list = dataBaseService.executeQuery("select " + seqName + ".nextval from dual");
		HashMap map = (HashMap) list.get(0);
		// The query yields one row with one column, so the first map value is the sequence value.
		return (String) map.values().iterator().next();
	}
}
