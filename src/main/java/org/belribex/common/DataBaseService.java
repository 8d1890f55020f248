/*
 * Runs SQL over plain JDBC, opening a new connection on each call from settings loaded once from
 * db.properties on the classpath. Queries return rows as maps from lower-cased column label to
 * string. Statement batches run as one transaction that is rolled back on failure, and a BLOB
 * column can be written through an updatable result set. Every method closes its connection before
 * it returns or throws.
 */
package org.belribex.common;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

/**
 * plain JDBC access, the connection settings read from db.properties
 */
public class DataBaseService {
	private static Properties config;

	/**
	 * Synchronized, so the properties are loaded at most once and connections are opened one at a
	 * time.
	 */
	private static synchronized Connection getConnection() throws Exception {
		if (config == null) {
			Properties p = new Properties();
			InputStream in = DataBaseService.class.getResourceAsStream("/db.properties");
			try {
				p.load(in);
			} finally {
				in.close();
			}
			config = p;
		}
		return DriverManager.getConnection(config.getProperty("url"),
				config.getProperty("user"), config.getProperty("password"));
	}

	// 查询，每行一个HashMap，键为小写列名，值为字符串
	public List executeQuery(String sql) throws Exception {
		List list = new ArrayList();
		Connection con = getConnection();
		try {
			ResultSet rs = con.createStatement().executeQuery(sql);
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				HashMap map = new HashMap();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					// Keys become lower case, so LOGIN_SEQ is read back as login_seq, and columns
					// with the same label overwrite each other.
					map.put(md.getColumnLabel(i).toLowerCase(), rs.getString(i));
				}
				list.add(map);
			}
		} finally {
			con.close();
		}
		return list;
	}

	public void execute(String sql) throws Exception {
		execLongBatch(new String[] { sql });
	}

	// 所有语句在一个事务中执行
	public void execLongBatch(String[] sqls) throws Exception {
		Connection con = getConnection();
		try {
			con.setAutoCommit(false);
			Statement stmt = con.createStatement();
			for (int i = 0; i < sqls.length; i++) {
				stmt.execute(sqls[i]);
			}
			con.commit();
		} catch (Exception e) {
			// Undoes the statements already run, so a failing batch leaves no partial change, and
			// then rethrows the original exception.
			con.rollback();
			throw e;
		} finally {
			con.close();
		}
	}

	// 将content写入select ... for update所选的BLOB列
	public void runBlob(String sql, String content, String seq) throws Exception {
		Connection con = getConnection();
		try {
			con.setAutoCommit(false);
			ResultSet rs = con.createStatement(ResultSet.TYPE_FORWARD_ONLY,
					ResultSet.CONCUR_UPDATABLE).executeQuery(sql);
			if (!rs.next()) {
				throw new SQLException("no row for blob " + seq);
			}
			// Column 1 of the selected row gets the UTF-8 bytes of content; seq appears only in
			// the error message.
			rs.updateBytes(1, content.getBytes("UTF-8"));
			rs.updateRow();
			con.commit();
		} catch (Exception e) {
			con.rollback();
			throw e;
		} finally {
			con.close();
		}
	}
}
