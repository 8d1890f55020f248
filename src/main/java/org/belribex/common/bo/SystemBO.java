/*
 * Builds and runs raw SQL strings through the inherited dataBaseService to read system settings,
 * check logins and list menus, and to rewrite role permissions. Every string value placed in the
 * SQL passes through escapeSql first. The read methods catch any exception, log it and return
 * null, or an empty string for getSysInfor. The write methods log and rethrow, and the permission
 * and menu-delete writes also record an operation log through DoLog using getVo(). getChildMenu
 * depends on setUser_type and setUser_role_num being called first, since it filters menus by those
 * fields.
 */
package org.belribex.common.bo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.belribex.common.BaseBO;
import org.belribex.common.utils.DESUtil;
import org.belribex.common.utils.SqlConfig;

/**
 * common system configuration
 * 
 */
public class SystemBO extends BaseBO {
	private final Log log = LogFactory.getLog(this.getClass());

	// 存放当前用户角色
	String user_role_num;
	/**
	 * Read by getChildMenu, where the value "9" selects the query that skips the permission join.
	 */
	String user_type;

	public String getUser_role_num() {
		return user_role_num;
	}

	public void setUser_role_num(String user_role_num) {
		this.user_role_num = user_role_num;
	}

	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	// 转义单引号，防止拼接SQL时被注入
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside the quoted SQL literal, e.g. it's
		// becomes it''s. A null input returns null, which string concatenation then inserts as the
		// text null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 获取系统配置信息
	 * 
	 * @param sysKey
	 * @return
	 */
	public String getSysInfor(String sysKey) {
		String sysvalue = "";
		List list;
		HashMap map;
		try {
			// Only the first returned row is read.
			list = dataBaseService.executeQuery("select  * from common_system where  sys_key='"
					+ escapeSql(sysKey) + "'  ");
			// If the key has no row, get(0) throws, the catch logs it, and the initial empty
			// string is returned. A row without a sys_value column yields null instead.
			map = (HashMap) list.get(0);
			sysvalue = (String) map.get("sys_value");
		} catch (Exception ex) {
			log.error( sysKey + "" + "[" + ex+ "]");

			ex.printStackTrace();
		}
		return sysvalue;
	}

	/**
	 * 查询角色可进行的操作
	 * 
	 * @param role_seq
	 * @param menu_seq
	 */
	public List getDoForRole(String role_seq, String menu_seq) {
		List list = null;
		try {
			// Returns the raw permission rows for one menu and one role, or null if the query
			// failed.
			list = dataBaseService
					.executeQuery("select  * from common_permission   where  menu_number='"
							+ escapeSql(menu_seq)
							+ "' "
							+ " and role_number='"
							+ escapeSql(role_seq)
							+ "' ");
		} catch (Exception ex) {
			log.error("" + ex + "]");

			ex.printStackTrace();
		}
		return list;
	}

	/**
	 * 查询所有菜单选项
	 * 
	 * @return
	 */
	public List queryMenu() {
		List list = null;
		try {
			// The constant columns give every menu the same shape as the rows from
			// queryMenuForRole, with role_number "-1" and the flags set to '1'.
			list = dataBaseService
					.executeQuery("select  a.menu_number,menu_name,'-1' as role_number,'1' as query, '1' as print, '1' as simexport    from common_menu a order by  menu_number, menu_order  ");
		} catch (Exception ex) {
			log.error("" + ex + "]");

			ex.printStackTrace();
		}
		return list;
	}

	/**
	 * 查询角色的菜单选项信息
	 * 
	 * @param role_seq
	 * @return
	 */
	public List queryMenuForRole(String role_seq) {
		List list = null;
		try {
			// The left join keeps every menu row. nvl fills a menu that has no permission row for
			// this role with default flags and role_number '-1', so callers can tell granted menus
			// from ungranted ones by that column.
			list = dataBaseService
					.executeQuery("select  c.menu_name,c.menu_number,nvl(d.simsearch,'1') as simquery,nvl(d.simprint,'0') as simprint ,    nvl(d.simexport,'1') as simexport,nvl(d.role_number,'-1') as role_number"
							+ " from common_menu c left  join   (select  * from   common_permission b  where  b.role_number='"
							+ escapeSql(role_seq)
							+ "') d"
							+ " on c.menu_number = d.menu_number       order by c.menu_number, c.menu_order      " );
		} catch (Exception ex) {
			log.error("" + ex + "]");

			ex.printStackTrace();
		}
		return list;
	}

	/**
	 * 更新角色选取的菜单项
	 * 
	 * @param role_seq
	 *            String
	 * @param menu_seq
	 *            String[]
	 */
	public void doMenuForRole(String role_seq, String[] menu_seq) throws Exception {
		try {
			String[] sqls = null;

			// A null or empty array runs nothing, so the role's existing permissions are left
			// untouched rather than cleared.
			if (menu_seq != null && menu_seq.length > 0) {
				// One slot for the delete plus one insert per menu. For example, three menus give
				// a four-statement batch.
				sqls = new String[menu_seq.length + 1];
				// The delete must come first in the batch so the inserts replace the role's whole
				// permission set instead of adding to it.
				sqls[0] = "delete  from common_permission where role_number='" + escapeSql(role_seq) + "' ";
				for (int i = 0; i < menu_seq.length; i++) {
					sqls[i + 1] = "insert into common_permission (menu_number,role_number)  values('"
							+ escapeSql(menu_seq[i]) + "','" + escapeSql(role_seq) + "')";
				}
				dataBaseService.execLongBatch(sqls);
				log.info("");
				// The log is written only after the batch returns without throwing.
				getVo().setDo_log_type("50");
				getVo().setDo_log_infor("" + role_seq);
				DoLog dolog=new DoLog();
				dolog.writeLog(getVo());
			}
		} catch (Exception ex) {
			log.error("" + ex + "]");

			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * 更新角色权限信息
	 * 
	 * @param role_seq
	 * @param permissionVO
	 */
	public void doMenuForRole(String role_seq, PermissionVO[] permissionVO)
			throws Exception {
		try {
			String[] sqls = null;

			// Same replace-all pattern as the String[] overload, but each insert also stores that
			// menu's per-action flags.
			if (permissionVO != null && permissionVO.length > 0) {
				sqls = new String[permissionVO.length + 1];
				sqls[0] = "delete  from common_permission where role_number='" + escapeSql(role_seq) + "' ";

				for (int i = 0; i < permissionVO.length; i++) {
					sqls[i + 1] = "insert into common_permission (menu_number,role_number,simsearch,simprint,simexport,siminsert,simupdate,simdelete)  values('"
							+ escapeSql(permissionVO[i].getMenu_number()) + "','" + escapeSql(role_seq) + "',"
							+ " '" + escapeSql(permissionVO[i].getSimserach())
							+ "'," + "'" + escapeSql(permissionVO[i].getSimprint()) + "',"
							+ "'" + escapeSql(permissionVO[i].getSimexport()) + "',"
							+ "'" + escapeSql(permissionVO[i].getSiminsert()) + "',"
							+ "'" + escapeSql(permissionVO[i].getSimupdate()) + "',"
							+ "'" + escapeSql(permissionVO[i].getSimdelete()) + "')";
				}
				dataBaseService.execLongBatch(sqls);

				// 日志操作
				getVo().setDo_log_type("50");
				getVo().setDo_log_infor("" + role_seq);
				DoLog dolog=new DoLog();
				dolog.writeLog(getVo());
				log.info("");
			}
		} catch (Exception ex) {
			log.error("" + ex + "]");

			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * 获取菜单选中信息
	 * 
	 * @param alllist
	 * @param checklist
	 */

	public List getRoleIsCheck(List alllist, List checklist) {
			// Marks each row of alllist, changing the maps in place, and returns them in the same
			// order.
			List finallist = new ArrayList();
			HashSet set = new HashSet();
			// Collects the menu numbers found in checklist. Both lists must be non-null and hold
			// HashMap rows.
			for(int i=0;i<checklist.size();i++){
				HashMap map = (HashMap) checklist.get(i);
				set.add(map.get("menu_number"));
			}
			for(int i=0;i<alllist.size();i++){
				HashMap map = (HashMap) alllist.get(i);
				
				// add returns true only when the number was not yet in the set, meaning the menu
				// was not in checklist, which gives "-1". Because add also inserts it, a second
				// row in alllist with that same number gets "1".
				if(set.add(map.get("menu_number"))){
					map.put("role_number", "-1");
				}else{
					map.put("role_number", "1");
				}
				finallist.add(map);
			}
			
		return finallist;

	}
	/**
	 * Prints true and then false, showing that HashSet.add reports whether the element was new,
	 * which getRoleIsCheck relies on.
	 */
	public static void main(String[] args) {
		HashSet set = new HashSet();
		System.out.println(set.add(1));
		System.out.println(set.add(1));
	}

	// 用户登录验证
	public HashMap login(String user_name, String password) throws Exception {
		List list = null;
		HashMap map = null;
		try {
			// Matches the name and password as given against loginname and loginpassword.
			list = dataBaseService.executeQuery("select * from  cf_user  where loginname='"
					+ escapeSql(user_name) + "'  and loginpassword='" + escapeSql(password) + "'  ");
			// Returns the first matching row as a column map, or null when no row matches or the
			// query throws.
			if (list != null && list.size() > 0) {
				map = (HashMap) list.get(0);
			} else {
				map = null;
				log.error("");
			}
		} catch (Exception ex) {
			log.error("" + ex + "]");

			ex.printStackTrace();
		}
		return map;
	}

	// 根据父菜单编号查询子菜单
	public List getChildMenuByParentno(String par_number) throws Exception {
		List list = null;
		try {
			// Only visible menus are returned, ordered by menuorder.
			list = dataBaseService
					.executeQuery("select * from sys_menu  where isvisible=1   and menuparentno ='"
							+ escapeSql(par_number) + "'  order by menuorder ");
		} catch (Exception ex) {
			log.error("" + ex + "]");

			ex.printStackTrace();
		}
		return list;
	}

	// 查询所有可见菜单
	public List getallMenu() throws Exception {
		List list = null;
		try {
			list = dataBaseService
					.executeQuery("select * from sys_menu where isvisible=1 ");
		} catch (Exception ex) {
			log.error("" + ex + "]");

			ex.printStackTrace();
		}
		return list;
	}

	// 查询出所有父菜单
	public List getParentMenu() throws Exception {
		List list = null;
		try {
			// Top-level menus are those whose parent number is null.
			list = dataBaseService
					.executeQuery("select * from sys_menu where isvisible=1 and  menuParentno is null order by menuorder ");
		} catch (Exception ex) {
			log.error("" + ex + "]");

			ex.printStackTrace();
		}
		return list;
	}

	// 查询出相应的子菜单
	public List getChildMenu(String pare_seq) throws Exception {
		List list = null;
		try {
			// The "9" branch returns every child of the parent. Any other type, including null,
			// joins common_permission so that only menus granted to user_role_num are returned.
			if (this.getUser_type() != null && this.getUser_type().equals("9")) // 系统管理员
			{
				list = dataBaseService
						.executeQuery("select a.menu_url  as url,a.menu_name  as text   from  common_menu a  where      a.menu_pre_number='"
								+ escapeSql(pare_seq) + "'  order by menu_order ");

			} else {
				
				list = dataBaseService
						.executeQuery("select a.menu_url  as url,a.menu_name  as text   from  common_menu a,common_permission  b  where a.menu_number = b.menu_number  "
								+ " and   b.role_number =" + "'"
								+ escapeSql(this.getUser_role_num()) + "'  "
								+ " and   a.menu_pre_number='" + escapeSql(pare_seq)
								+ "'  order by menu_order ");
			}
		} catch (Exception ex) {
			log.error("" + ex + "]");

			ex.printStackTrace();
		}
		return list;
	}

	// 修改密码
	public void updatePassword(String user_seq, String password) throws Exception {
		try {
			String sql = "";
			// SqlConfig builds the UPDATE for cf_user, with user_seq in the key fields and the
			// encrypted password in the other fields. The resulting statement runs as a
			// one-element batch.
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("cf_user");
			HashMap keyFields = new HashMap();
			keyFields.put("user_seq", user_seq);
			sqlconfig.setKeyFields(keyFields);
			HashMap otherFields = new HashMap();
			// The password is stored in the form that DESUtil.encrypt produces.
			otherFields.put("loginpassword",DESUtil.encrypt(password) );
			sqlconfig.setOtherFields(otherFields);
			sql = sqlconfig.getUpdateSQL();
			String[] sqls = new String[1];
			sqls[0] = sql;
			dataBaseService.execLongBatch(sqls);
			log.error("");
			
		} catch (Exception ex) {
			log.error("" + ex + "]");

			ex.printStackTrace();
			throw ex;
		}
	}
	//根据菜单ID查询菜单所有按钮
	public List getbtnsbymenuno(String menuno) {
		List list = null;
		try {
			// Returns every button row whose menuno matches, or null on failure.
			list = dataBaseService
					.executeQuery("select * from sys_button  where menuno='"
							+ escapeSql(menuno) + "' ");
		} catch (Exception ex) {
			log.error("" + ex + "]");

			ex.printStackTrace();
		}
		return list;
	}
	//根据菜单ID删除菜单
	public List delmenu(String menuid) throws Exception {
		List list = null;
		try {
			// Runs as a single execute rather than a batch, and the operation log is written only
			// after it succeeds.
			String sqlstr=" delete  from  sys_menu   where menuid='"+escapeSql(menuid)+"'";
			dataBaseService.execute(sqlstr);
			log.error("");
			getVo().setDo_log_type("70");
			getVo().setDo_log_infor("" + menuid);
			DoLog dolog=new DoLog();
			dolog.writeLog(getVo());
		} catch (Exception ex) {
			log.error("" + ex + "]");
			ex.printStackTrace();
			throw ex;
		}
		return list;
	}
}
