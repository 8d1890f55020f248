/*
 * Runs the library through one session on a reset database: it seeds a user and menus, logs in and
 * records the login, replaces the role's permissions with one PermissionVO for m1, and prints the
 * resulting menus and checkUser outcomes. The login result map supplies user_seq, role_num and
 * user_type to later calls and also becomes the session's common_user.
 */
package org.belribex.common.example;

import java.util.HashMap;
import java.util.List;

import org.belribex.common.TestDb;
import org.belribex.common.VerificationBO;
import org.belribex.common.bo.DoLog;
import org.belribex.common.bo.PermissionVO;
import org.belribex.common.bo.SystemBO;
import org.belribex.common.utils.DESUtil;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * the library used as a web application's action would use it
 */
public class Example {
	public static void main(String[] args) throws Exception {
		TestDb.reset();
		TestDb.db.execLongBatch(new String[] {
				"insert into cf_user values (1,'ann','" + DESUtil.encrypt("secret") + "','r1','1')",
				"insert into common_menu values ('m1','Users',1,'user.do','p')",
				"insert into common_menu values ('m2','Roles',2,'role.do','p')",
				"insert into common_menu values ('m3','Logs',3,'log.do','p')",
				"insert into sys_menu values ('s1','System',null,1,1)",
				"insert into sys_menu values ('s2','Menus','s1',1,1)" });

		SystemBO bo = new SystemBO();
		HashMap user = bo.login("ann", DESUtil.encrypt("secret"));
		// loginLog takes the user sequence and IP from this shared log object, so both are set
		// first.
		bo.getVo().setUser_seq((String) user.get("user_seq"));
		bo.getVo().setDo_log_ip("127.0.0.1");
		new DoLog().loginLog(bo.getVo());

		PermissionVO users = new PermissionVO();
		users.setMenu_number("m1");
		users.setSimserach("1");
		users.setSimprint("0");
		users.setSimexport("1");
		users.setSiminsert("1");
		users.setSimupdate("0");
		users.setSimdelete("1");
		String role = (String) user.get("role_num");
		// Leaves the role holding only m1 before any checks run.
		bo.doMenuForRole(role, new PermissionVO[] { users });

		System.out.println("menus for role " + role + ": " + bo.queryMenuForRole(role));
		bo.setUser_role_num(role);
		// getChildMenu filters on these two values, so they are set before it is called.
		bo.setUser_type((String) user.get("user_type"));
		System.out.println("child menus of p: " + bo.getChildMenu("p"));
		System.out.println("parent menus: " + bo.getParentMenu());

		MockHttpServletRequest request = new MockHttpServletRequest();
		request.getSession().setAttribute("common_user", user);
		VerificationBO page = new VerificationBO();
		System.out.println("checkUser m1: " + page.checkUser(request, "m1") + ", buttons "
				+ page.getButmap().keySet() + ", toolbar " + clicks(page.getToolbarlist()));
		System.out.println("checkUser m2: " + new VerificationBO().checkUser(request, "m2"));
		System.out.println("login log: " + TestDb.db.executeQuery("select login_seq, user_seq, login_ip from common_loginLog"));
	}

	/**
	 * Joins the click values of the toolbar entries with commas and skips entries that have none,
	 * so an empty toolbar gives [].
	 */
	static String clicks(List toolbar) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < toolbar.size(); i++) {
			Object click = ((HashMap) toolbar.get(i)).get("click");
			if (click != null) {
				s.append(s.length() == 0 ? "" : ",").append(click);
			}
		}
		return "[" + s + "]";
	}
}
