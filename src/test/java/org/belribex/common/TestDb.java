/*
 * Rebuilds the test database and reads single values: reset drops the public schema, then runs
 * each script file as one batch transaction.
 */
package org.belribex.common;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;

/**
 * sets up the embedded database anew: schema.sql, then the stub in stubs/
 */
public class TestDb {
	public static final DataBaseService db = new DataBaseService();

	public static void reset() throws Exception {
		db.execute("drop schema public cascade");
		String[] files = { "src/main/resources/schema.sql", "stubs/empty_blob.sql" };
		for (int i = 0; i < files.length; i++) {
			// Statements are split on semicolons, so a script can't hold a semicolon inside a
			// literal.
			db.execLongBatch(new String(Files.readAllBytes(Paths.get(files[i])), "UTF-8").trim().split(";"));
		}
	}

	public static String one(String sql) throws Exception {
		List list = db.executeQuery(sql);
		// Returns null when there are no rows.
		return list.isEmpty() ? null : (String) ((HashMap) list.get(0)).values().iterator().next();
	}
}
