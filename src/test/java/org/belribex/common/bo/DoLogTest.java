/*
 * Tests DoLog on a freshly reset database: login logging, plain and BLOB operation logging, and
 * passing failures up to the caller.
 */
package org.belribex.common.bo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;

import org.belribex.common.TestDb;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DoLogTest {
	DoLog dolog = new DoLog();

	@BeforeEach
	void setUp() throws Exception {
		TestDb.reset();
	}

	@Test
	void loginLogInsertsRowWithNextSequence() throws Exception {
		LogVO vo = new LogVO();
		vo.setUser_seq("7");
		vo.setDo_log_ip("10.0.0.1");
		vo.setDo_log_type("1");
		dolog.loginLog(vo);
		dolog.loginLog(vo);
		HashMap row = (HashMap) TestDb.db.executeQuery("select * from common_loginLog order by login_seq desc").get(0);
		// Two inserts into a fresh schema are expected to take sequence values 1 and 2, so the
		// newest row, first in descending order, has login_seq 2.
		assertEquals("2", row.get("login_seq"));
		assertEquals("10.0.0.1", row.get("login_ip"));
		assertEquals("1", row.get("login_count"));
	}

	@Test
	void writeLogInsertsRowsWithQuotedValues() throws Exception {
		LogVO vo = new LogVO();
		vo.setUser_seq("7");
		vo.setDo_log_type("30");
		vo.setDo_content("it's");
		dolog.writeLog(vo);
		dolog.writeLog("8", "ip", "saved", "40", "info");
		// The quote in it's must survive the insert, and an IP that was never set is stored as
		// null.
		assertEquals("it's", TestDb.one("select do_content from common_DoLog where user_seq=7 and do_log_ip is null"));
		assertEquals("info", TestDb.one("select do_log_infor from common_DoLog where user_seq=8 and do_log_type='40'"));
	}

	@Test
	void writeLogStoresJoinedContentInBlob() throws Exception {
		dolog.writeLog("7", "ip", new String[] { "a", "b" }, "60", "info");
		// The two-element array is stored joined in the BLOB column; rawtohex turns the stored
		// bytes into the string compared here.
		assertEquals("617c627c", TestDb.one("select rawtohex(do_large_content) from common_DoLog where do_log_type='60'"));
	}

	@Test
	void writeLogThrowsWhenInsertFails() {
		// A non-numeric user_seq makes the insert fail, and the exception is expected to reach the
		// caller.
		assertThrows(Exception.class, () -> dolog.writeLog("not a number", "ip", "c", "40", "info"));
	}
}
