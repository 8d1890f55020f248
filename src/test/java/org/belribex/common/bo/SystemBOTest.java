/*
 * Tests SystemBO against a reset database seeded with one setting, two common menus under parent
 * p, a permission row for r1 on m1, one user with a DES-encrypted password, a sys_menu tree with
 * one hidden child, and one button. The column helper turns rows into one key's values, so whole
 * results can be compared in order.
 */
package org.belribex.common.bo;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.belribex.common.TestDb;
import org.belribex.common.utils.DESUtil;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SystemBOTest {
	SystemBO bo = new SystemBO();

	@BeforeEach
	void setUp() throws Exception {
		TestDb.reset();
		TestDb.db.execLongBatch(new String[] {
				"insert into common_system values ('title','Belribex')",
				"insert into common_menu values ('m1','Users',1,'user.do','p')",
				"insert into common_menu values ('m2','Roles',2,'role.do','p')",
				"insert into common_permission (menu_number,role_number,simsearch,simprint,simexport) values ('m1','r1','0','1','0')",
				"insert into cf_user values (1,'ann','" + DESUtil.encrypt("secret") + "','r1','1')",
				"insert into sys_menu values ('s1','System',null,1,1)",
				"insert into sys_menu values ('s2','Menus','s1',2,1)",
				"insert into sys_menu values ('s3','Hidden','s1',1,0)",
				"insert into sys_button values ('b1','Save','s2')" });
	}

	static List column(List rows, String key) {
		List values = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			values.add(((HashMap) rows.get(i)).get(key));
		}
		return values;
	}

	@Test
	void getSysInforReadsSettingOrEmpty() {
		assertEquals("Belribex", bo.getSysInfor("title"));
		// A missing setting gives an empty string, not null.
		assertEquals("", bo.getSysInfor("missing"));
	}

	@Test
	void getDoForRoleReadsPermissionRow() {
		List rows = bo.getDoForRole("r1", "m1");
		assertEquals("1", ((HashMap) rows.get(0)).get("simprint"));
	}

	@Test
	void queryMenuListsAllMenus() {
		assertEquals(Arrays.asList("m1", "m2"), column(bo.queryMenu(), "menu_number"));
	}

	@Test
	void queryMenuForRoleFillsDefaults() {
		List rows = bo.queryMenuForRole("r1");
		// m1 takes its values from its permission row, while m2 has none and gets filled defaults,
		// with role_number -1.
		assertEquals(Arrays.asList("0", "1"), column(rows, "simquery"));
		assertEquals(Arrays.asList("1", "0"), column(rows, "simprint"));
		assertEquals(Arrays.asList("r1", "-1"), column(rows, "role_number"));
	}

	@Test
	void doMenuForRoleReplacesMenusAndLogs() throws Exception {
		bo.getVo().setUser_seq("1");
		// The String array form replaces all of r1's menus with m2 and logs type 50 with the role
		// as info, under the user_seq set on the shared log object.
		bo.doMenuForRole("r1", new String[] { "m2" });
		assertEquals(Arrays.asList("m2"), column(TestDb.db.executeQuery("select menu_number from common_permission where role_number='r1'"), "menu_number"));
		assertEquals("r1", TestDb.one("select do_log_infor from common_DoLog where do_log_type='50' and user_seq=1"));
	}

	@Test
	void doMenuForRoleWritesFlagsAndLogs() throws Exception {
		PermissionVO vo = new PermissionVO();
		vo.setMenu_number("m2");
		vo.setSimserach("1");
		vo.setSimprint("0");
		vo.setSimexport("1");
		vo.setSiminsert("1");
		vo.setSimupdate("0");
		vo.setSimdelete("1");
		// The PermissionVO form also replaces r1's menus, so m1's row disappears, and writes each
		// flag into m2's row.
		bo.doMenuForRole("r1", new PermissionVO[] { vo });
		HashMap row = (HashMap) bo.getDoForRole("r1", "m2").get(0);
		assertEquals("1", row.get("simsearch"));
		assertEquals("0", row.get("simupdate"));
		assertEquals("1", row.get("simdelete"));
		assertTrue(bo.getDoForRole("r1", "m1").isEmpty());
		assertEquals("r1", TestDb.one("select do_log_infor from common_DoLog where do_log_type='50'"));
	}

	@Test
	void doMenuForRoleKeepsOldMenusWhenBatchFails() throws Exception {
		// The second menu number doesn't fit its column, so the call fails; the test expects the
		// old m1 row to remain and no log row to be written.
		assertThrows(Exception.class, () -> bo.doMenuForRole("r1", new String[] { "m2", "a-menu-number-too-long-for-its-column" }));
		assertEquals(Arrays.asList("m1"), column(TestDb.db.executeQuery("select menu_number from common_permission where role_number='r1'"), "menu_number"));
		assertNull(TestDb.one("select do_log_seq from common_DoLog"));
	}

	@Test
	void getRoleIsCheckMarksHeldMenus() {
		List rows = bo.getRoleIsCheck(bo.queryMenu(), bo.getDoForRole("r1", "m1"));
		// Menus found in the role's permission rows are marked 1 and the rest -1.
		assertEquals(Arrays.asList("1", "-1"), column(rows, "role_number"));
	}

	@Test
	void loginFindsUserOnlyWithRightPassword() throws Exception {
		// A match returns a map carrying role_num; a different encrypted password returns null.
		assertEquals("r1", bo.login("ann", DESUtil.encrypt("secret")).get("role_num"));
		assertNull(bo.login("ann", DESUtil.encrypt("wrong")));
	}

	@Test
	void menuTreeShowsVisibleMenus() throws Exception {
		assertEquals(Arrays.asList("s1"), column(bo.getParentMenu(), "menuid"));
		assertEquals(Arrays.asList("s2"), column(bo.getChildMenuByParentno("s1"), "menuid"));
		assertEquals(2, bo.getallMenu().size());
	}

	@Test
	void getChildMenuAllForAdminElseRoleMenus() throws Exception {
		bo.setUser_type("9");
		// User type 9 sees every menu under p; type 1 sees only the menus its role has permission
		// rows for, here m1.
		assertEquals(Arrays.asList("Users", "Roles"), column(bo.getChildMenu("p"), "text"));
		bo.setUser_type("1");
		bo.setUser_role_num("r1");
		assertEquals(Arrays.asList("user.do"), column(bo.getChildMenu("p"), "url"));
	}

	@Test
	void updatePasswordStoresEncryptedPassword() throws Exception {
		// Takes plain text and is expected to store it encrypted, so only the new encrypted value
		// logs in.
		bo.updatePassword("1", "new");
		assertNull(bo.login("ann", DESUtil.encrypt("secret")));
		assertNotNull(bo.login("ann", DESUtil.encrypt("new")));
	}

	@Test
	void getbtnsbymenunoListsButtons() {
		assertEquals(Arrays.asList("Save"), column(bo.getbtnsbymenuno("s2"), "btnname"));
	}

	@Test
	void delmenuDeletesAndLogs() throws Exception {
		bo.delmenu("s2");
		assertTrue(bo.getChildMenuByParentno("s1").isEmpty());
		assertEquals("s2", TestDb.one("select do_log_infor from common_DoLog where do_log_type='70'"));
	}
}
