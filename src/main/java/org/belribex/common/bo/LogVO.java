/*
 * Plain holder for the values of one operation or login log entry, passed to DoLog, which reads it
 * only through the getters.
 */
package org.belribex.common.bo;

public class LogVO {
	String user_seq;
	String do_log_ip;
	/**
	 * DoLog stamps its own time on each row, so a value set here does not reach the database
	 * through DoLog.
	 */
	String do_datetime;
	String do_log_type;
	String  do_log_infor;
	String do_content;
	
	public String getUser_seq() {
		return user_seq;
	}
	public void setUser_seq(String user_seq) {
		this.user_seq = user_seq;
	}
	public String getDo_log_ip() {
		return do_log_ip;
	}
	public void setDo_log_ip(String do_log_ip) {
		this.do_log_ip = do_log_ip;
	}
	public String getDo_datetime() {
		return do_datetime;
	}
	public void setDo_datetime(String do_datetime) {
		this.do_datetime = do_datetime;
	}
	public String getDo_log_type() {
		return do_log_type;
	}
	public void setDo_log_type(String do_log_type) {
		this.do_log_type = do_log_type;
	}
	public String getDo_log_infor() {
		return do_log_infor;
	}
	public void setDo_log_infor(String do_log_infor) {
		this.do_log_infor = do_log_infor;
	}
	public String getDo_content() {
		return do_content;
	}
	public void setDo_content(String do_content) {
		this.do_content = do_content;
	}
}
