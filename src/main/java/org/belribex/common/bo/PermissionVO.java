/*
 * Plain bean for one menu's permission settings under one role: the menu and role numbers, a role
 * permission value, the menu name, and one string per page action, with no logic beyond getters
 * and setters.
 */
package org.belribex.common.bo;

public class PermissionVO {
	
	String menu_number;
	String role_number;
	String role_perm;
	String menu_name;
	/**
	 * The field and its accessors are spelled simserach, so bean-style property lookup must use
	 * that exact name, not simsearch.
	 */
	String simserach;
	String simprint;
	String simexport;
	String siminsert;
	String simupdate;
	String simdelete;
	
	public String getMenu_number() {
		return menu_number;
	}
	public void setMenu_number(String menu_number) {
		this.menu_number = menu_number;
	}
	public String getRole_number() {
		return role_number;
	}
	public void setRole_number(String role_number) {
		this.role_number = role_number;
	}
	public String getRole_perm() {
		return role_perm;
	}
	public void setRole_perm(String role_perm) {
		this.role_perm = role_perm;
	}
	public String getMenu_name() {
		return menu_name;
	}
	public void setMenu_name(String menu_name) {
		this.menu_name = menu_name;
	}
	public String getSimserach() {
		return simserach;
	}
	public void setSimserach(String simserach) {
		this.simserach = simserach;
	}
	public String getSimprint() {
		return simprint;
	}
	public void setSimprint(String simprint) {
		this.simprint = simprint;
	}
	public String getSimexport() {
		return simexport;
	}
	public void setSimexport(String simexport) {
		this.simexport = simexport;
	}
	public String getSiminsert() {
		return siminsert;
	}
	public void setSiminsert(String siminsert) {
		this.siminsert = siminsert;
	}
	public String getSimupdate() {
		return simupdate;
	}
	public void setSimupdate(String simupdate) {
		this.simupdate = simupdate;
	}
	public String getSimdelete() {
		return simdelete;
	}
	public void setSimdelete(String simdelete) {
		this.simdelete = simdelete;
	}

}
