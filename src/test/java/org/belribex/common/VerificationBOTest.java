/*
 * Tests VerificationBO.checkUser against a reset database that holds two users and one permission
 * row for role r1 on menu m1. A user is logged in by storing SystemBO.login's result in the
 * session as common_user.
 */
package org.belribex.common;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;

import org.belribex.common.bo.SystemBO;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class VerificationBOTest {
	VerificationBO bo = new VerificationBO();
	MockHttpServletRequest request = new MockHttpServletRequest();

	@BeforeEach
	void setUp() throws Exception {
		TestDb.reset();
		TestDb.db.execLongBatch(new String[] {
				"insert into cf_user values (1,'ann','pw','r1','1')",
				"insert into cf_user values (2,'root','pw','r9','999')",
				"insert into common_permission values ('m1','r1','1','0','1','0','1','0','1','1','1')" });
	}

	void logIn(String name) throws Exception {
		// Passes the stored text pw unchanged, so the lookup matches the row exactly as inserted.
		request.getSession().setAttribute("common_user", new SystemBO().login(name, "pw"));
	}

	@Test
	void checkUserWithoutUserFails() throws Exception {
		// With no common_user in the session, the result code is 500.
		assertEquals("500", bo.checkUser(request, "m1"));
	}

	@Test
	void checkUserBuildsButtonsFromRoleFlags() throws Exception {
		logIn("ann");
		assertEquals("200", bo.checkUser(request, "m1"));
		// Expects two buttons, a six-entry toolbar with siminsert first and simdelete third, and
		// link flags taken as strings from the permission row.
		assertEquals(2, bo.getButmap().size());
		assertTrue(((String) bo.getButmap().get("simexport")).contains("exportinfor()"));
		assertEquals("siminsert", ((HashMap) bo.getToolbarlist().get(0)).get("click"));
		assertEquals("simdelete", ((HashMap) bo.getToolbarlist().get(2)).get("click"));
		assertEquals(6, bo.getToolbarlist().size());
		assertEquals("0", bo.getLinkmap().get("simupdate"));
		assertEquals("1", bo.getLinkmap().get("dataquery"));
	}

	@Test
	void checkUserWithoutPermissionPassesOnlyType999() throws Exception {
		logIn("ann");
		// Menu m2 has no permission row, so user type 1 gets 500 while type 999 still passes.
		assertEquals("500", bo.checkUser(request, "m2"));
		logIn("root");
		assertEquals("200", bo.checkUser(request, "m2"));
	}
}
