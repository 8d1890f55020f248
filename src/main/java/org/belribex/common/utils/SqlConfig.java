/*
 * Holds a table name and two column-to-value maps and renders them as SQL text: an insert over all
 * columns, or an update that sets the non-key columns and matches rows on the key columns. The
 * setters replace whole maps, so callers fill them before asking for SQL.
 */
package org.belribex.common.utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * builds insert and update statements from field maps
 */
public class SqlConfig {
	int dataType;
	String tableName;
	HashMap keyFields = new HashMap();
	HashMap otherFields = new HashMap();

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setKeyFields(HashMap keyFields) {
		this.keyFields = keyFields;
	}

	public void setOtherFields(HashMap otherFields) {
		this.otherFields = otherFields;
	}

	private static String literal(Object value) {
		// Writes a value as a SQL string literal with single quotes doubled, so it's becomes
		// 'it''s'; null becomes the bare keyword NULL.
		return value == null ? "NULL" : "'" + value.toString().replace("'", "''") + "'";
	}

	// 主键字段的值（如序列的nextval）原样写入，其他字段写成字面值
	public String getInsertSQL() {
		StringBuffer names = new StringBuffer();
		StringBuffer values = new StringBuffer();
		for (Iterator it = keyFields.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			names.append(",").append(e.getKey());
			values.append(",").append(e.getValue());
		}
		for (Iterator it = otherFields.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			names.append(",").append(e.getKey());
			values.append(",").append(literal(e.getValue()));
		}
		// For example, key {seq: s.nextval} and other {name: it's} give insert into t (seq,name)
		// values (s.nextval,'it''s'). substring(1) drops the leading comma, and if both maps are
		// empty it throws StringIndexOutOfBoundsException.
		return "insert into " + tableName + " (" + names.substring(1) + ") values ("
				+ values.substring(1) + ")";
	}

	// 其他字段写入SET，主键字段写入WHERE
	public String getUpdateSQL() {
		StringBuffer sets = new StringBuffer();
		for (Iterator it = otherFields.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			sets.append(",").append(e.getKey()).append("=").append(literal(e.getValue()));
		}
		StringBuffer where = new StringBuffer();
		for (Iterator it = keyFields.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			where.append(" and ").append(e.getKey()).append("=").append(literal(e.getValue()));
		}
		// substring(5) strips the leading " and ". Unlike in the insert, key values here are
		// quoted, and an empty map throws in the same way.
		return "update " + tableName + " set " + sets.substring(1) + " where " + where.substring(5);
	}
}
