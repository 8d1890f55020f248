/*
 * Decides whether the session user may open a menu and, if so, builds the page controls that user
 * is allowed. checkUser reads the user map from the session and asks SystemBO for the role's
 * rights on the menu. It turns the first rights row into HTML button snippets (butmap), toolbar
 * entry maps (toolbarlist) and raw flags (linkmap). Callers read these through the getters after a
 * "200" result; they are instance state, so they build up across calls on the same object.
 */
package org.belribex.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.belribex.common.bo.SystemBO;

public class VerificationBO extends BaseBO{
	private final Log log = LogFactory.getLog(getClass());
	String pageButton = "";

	/**
	 * Keyed by rights flag name; each value is a complete HTML button element followed by a
	 * non-breaking space, ready to be written into a page.
	 */
	protected HashMap butmap = new HashMap();
	protected HashMap linkmap = new HashMap();
	/**
	 * Ordered list of toolbar entry maps; each granted action adds its own map with text, click
	 * and icon, then a separator map holding only line=true.
	 */
	protected List toolbarlist = new ArrayList();

	@SuppressWarnings("unchecked")
	public String checkUser(HttpServletRequest request, String menu_number)
			throws Exception {
		// The session attribute common_user must hold a map with role_num and user_type; without
		// it the method returns "500" at once and leaves all three collections untouched.
		HashMap usermap = (HashMap) request.getSession().getAttribute(
				"common_user");
		SystemBO sysbo = new SystemBO();
		String pagebutton = "";
		if (usermap == null) {
			return "500";
		}

		// Only the first row returned is used, and each flag in it counts as granted only when it
		// equals the string "1", so null, "0" or any other value leaves that control out.
		List dorole = sysbo.getDoForRole((String) usermap.get("role_num"),
				menu_number);
		if (dorole != null && dorole.size() > 0) {
			HashMap premap = (HashMap) dorole.get(0);
			HashMap temphash =null;
			if (premap.get("simsearch") != null
					&& premap.get("simsearch").equals("1")) {
				pagebutton = "<BUTTON class=submit style='margin-left: 5px;'  "
						+ "name=querybutton type=button  onclick='loadListData();' value='true'>\u93cc\u30e8\ue1d7</BUTTON>&nbsp;";
				butmap.put("simsearch", pagebutton);
			}
			if (premap.get("simprint") != null
					&& premap.get("simprint").equals("1")) {
				pagebutton = "<BUTTON class=submit style='margin-left: 5px;'  "
						+ "name=printbutton type=button  onclick='printinfor();'" +
						" value='true'>\u93b5\u64b3\u5d43</BUTTON>&nbsp;";
				butmap.put("simprint", pagebutton);
			}
			if (premap.get("simexport") != null
					&& premap.get("simexport").equals("1")) {
				pagebutton = "<BUTTON class=submit style='margin-left: 5px;'  "
						+ "name=exportbutton type=button  onclick='exportinfor();'" +
								" value='true'>\u7035\u714e\u56ad</BUTTON>&nbsp;";
				butmap.put("simexport", pagebutton);
			}
			if (premap.get("simimport") != null
					&& premap.get("simimport").equals("1")) {
				pagebutton = "<BUTTON class=submit style='margin-left: 5px;'  "
						+ "name=exportbutton type=button  onclick='importinfor();'" +
								" value='true'>\u7035\u714e\u53c6</BUTTON>&nbsp;";
				butmap.put("simimport", pagebutton);
			}
			if (premap.get("simimport") != null
					&& premap.get("simimport").equals("1")) {
				pagebutton = "<BUTTON class=submit style='margin-left: 5px;'  "
						+ "name=exportbutton type=button  onclick='importinfor();'" +
								" value='true'>\u7035\u714e\u53c6</BUTTON>&nbsp;";
				butmap.put("simimport", pagebutton);
			}
			setButmap(butmap);
			// Toolbar order is fixed by the checks below: for example siminsert="1" and
			// simdelete="1" give four maps, insert, separator, delete, separator, no matter how
			// the flags appear in the row.
			if (premap.get("siminsert") != null
					&& premap.get("siminsert").equals("1")) {
				temphash = new HashMap();
				temphash.put("text", "\u5a23\u8bf2\u59de");
				temphash.put("click", "siminsert");
				temphash.put("icon", "add");
				toolbarlist.add(temphash);
				
                temphash = new HashMap();
                temphash.put("line", "true");
                toolbarlist.add(temphash);
			}
			if (premap.get("simupdate") != null
					&& premap.get("simupdate").equals("1")) {
				temphash = new HashMap();
				temphash.put("text", "\u6dc7\ue1bd\u657c");
				temphash.put("click", "simupdate");
				temphash.put("icon", "modify");
				toolbarlist.add(temphash);
				
                temphash = new HashMap();
                temphash.put("line", "true");
                toolbarlist.add(temphash);
			}
			if (premap.get("simdelete") != null
					&& premap.get("simdelete").equals("1")) {
				temphash = new HashMap();
				temphash.put("text", "\u9352\u72bb\u6ace");
				temphash.put("click", "simdelete");
				temphash.put("icon", "delete");
				toolbarlist.add(temphash);
				
                temphash = new HashMap();
                temphash.put("line", "true");
                toolbarlist.add(temphash);
			}
			if (premap.get("simquery") != null
					&& premap.get("simquery").equals("1")) {
				temphash = new HashMap();
				temphash.put("text", "\u93cc\u30e8\ue1d7");
				temphash.put("click", "simquery");
				temphash.put("icon", "search");
				toolbarlist.add(temphash);
				
                temphash = new HashMap();
                temphash.put("line", "true");
                toolbarlist.add(temphash);
			}
			setToolbarlist(toolbarlist);
			// The five link flags are copied as they are, including null, so a caller can test
			// them itself; dataquery only appears here and never adds a button or toolbar entry.
			linkmap.put("simquery", premap.get("simquery"));
			linkmap.put("simdelete", premap.get("simdelete"));
			linkmap.put("siminsert", premap.get("siminsert"));
			linkmap.put("simupdate", premap.get("simupdate"));
			linkmap.put("dataquery", premap.get("dataquery"));
			setLinkmap(linkmap);
			return "200";
		}
		// users of type 999 pass even without role permissions for the menu
		if(usermap.get("user_type").equals("999")){
			return "200";
		}
		return "500";
	}

	public HashMap getButmap() {
		return butmap;
	}

	public void setButmap(HashMap butmap) {
		this.butmap = butmap;
	}

	public HashMap getLinkmap() {
		return linkmap;
	}

	public void setLinkmap(HashMap linkmap) {
		this.linkmap = linkmap;
	}

	public List getToolbarlist() {
		return toolbarlist;
	}

	public void setToolbarlist(List toolbarlist) {
		this.toolbarlist = toolbarlist;
	}
	
	
}
