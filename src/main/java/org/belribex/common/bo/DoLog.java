/*
 * Writes audit rows to the database: one login record per loginLog call, and one operation record
 * per call to a writeLog overload. Each method fills a SqlConfig with a table name, a key column
 * and the other column values, asks it for an INSERT statement and runs it through the inherited
 * dataBaseService. Failures are printed, logged and rethrown, so a caller that logs an action also
 * fails with it. The String[] overload differs: it fetches the key first and stores the content in
 * a blob column through three further statements.
 */
package org.belribex.common.bo;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.belribex.common.BaseBO;
import org.belribex.common.utils.SqlConfig;
import org.belribex.common.utils.SystemUtil;

public class DoLog extends BaseBO {
    private final Log log = LogFactory.getLog(getClass());
    
	@SuppressWarnings("unchecked")
    public void loginLog(LogVO vo) throws Exception {
		try {
		    String sql = "";
	        SqlConfig sqlconfig = new SqlConfig();
	        sqlconfig.setDataType(1);
	        sqlconfig.setTableName("common_loginLog");
	        HashMap keyFields = new HashMap();
	        // The key column is given the text of a sequence's nextval expression rather than a
	        // computed number, so this method never holds the new row's key.
	        keyFields.put("login_seq", "common_loginLog_SEQ.nextval");
	        sqlconfig.setKeyFields(keyFields);
	        
	        HashMap otherFields = new HashMap();
	        otherFields.put("user_seq", vo.getUser_seq());
	        otherFields.put("login_ip", vo.getDo_log_ip());
	        // The timestamp is taken here at write time as text in yyyy-MM-dd HH:mm:ss form; any
	        // do_datetime set on the LogVO is not read.
	        otherFields.put("login_datetime", SystemUtil.getDate("yyyy-MM-dd HH:mm:ss"));
	        otherFields.put("login_type", vo.getDo_log_type());
	        // Each row records a single login; login_count is always "1" from this method.
	        otherFields.put("login_count", "1");
	
	        sqlconfig.setOtherFields(otherFields);
	        
	        sql = sqlconfig.getInsertSQL();
	        
	        dataBaseService.execute(sql);
			log.info("\u9427\u5a5a\u6ab0\u93c3\u30e5\u7e54\u93bb\u6391\u53c6\u93c1\u7248\u5d41\u6434\u64b4\u579a\u9354\ufffd");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("\u9427\u5a5a\u6ab0\u93c3\u30e5\u7e54\u93bb\u6391\u53c6\u93c1\u7248\u5d41\u6434\u64b3\u3051\u7490\ufffd["+e+"]");
			throw e;
		}
    }

	/**
	 * Reads user_seq, do_log_ip, do_log_type, do_content and do_log_infor from the LogVO; the row
	 * it writes has the same columns as the String overload below.
	 */
	public void writeLog(LogVO vo) throws Exception {
		try {
		    String sql="";
			SqlConfig sqlconfig = new SqlConfig();

			sqlconfig.setDataType(1);

			sqlconfig.setTableName("common_DOLOG");

			 HashMap hash = new HashMap();
			 hash.put("do_log_seq", "common_DoLog_SEQ.nextval");
			 sqlconfig.setKeyFields(hash);

			 hash = new HashMap();
			 hash.put("user_seq",vo.getUser_seq());
			 hash.put("do_log_ip",vo.getDo_log_ip());
			 hash.put("do_datetime", SystemUtil.getDate("yyyy-MM-dd HH:mm:ss"));
			 hash.put("do_log_type",vo.getDo_log_type());
			 hash.put("do_content",vo.getDo_content());
			 hash.put("do_log_infor",vo.getDo_log_infor());

			 sqlconfig.setOtherFields(hash);

			 sql = sqlconfig.getInsertSQL();
			 dataBaseService.execute(sql);
			 log.info("\u93bf\u5d84\u7d94\u93c3\u30e5\u7e54\u93bb\u6391\u53c6\u93c1\u7248\u5d41\u6434\u64b4\u579a\u9354\ufffd");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("\u93bf\u5d84\u7d94\u93c3\u30e5\u7e54\u93bb\u6391\u53c6\u93c1\u7248\u5d41\u6434\u64b3\u3051\u7490\ufffd[" + e + "]");
			throw e;
		}

	}

	@SuppressWarnings("unchecked")
	public void writeLog(String user_seq, String do_ip, String do_content,
			String do_log_type, String do_log_infor) throws Exception {
		try {
		    String sql="";
			SqlConfig sqlconfig = new SqlConfig();
			sqlconfig.setDataType(1);
			sqlconfig.setTableName("common_DoLog");
			 HashMap hash = new HashMap();
			 hash.put("do_log_seq", "common_DoLog_SEQ.nextval");
			 sqlconfig.setKeyFields(hash);
			 hash = new HashMap();
			 hash.put("user_seq", user_seq);
			 hash.put("do_log_ip", do_ip);
			 hash.put("do_datetime", SystemUtil.getDate("yyyy-MM-dd HH:mm:ss"));
			 hash.put("do_log_type", do_log_type);
			 hash.put("do_content", do_content);
			 hash.put("do_log_infor", do_log_infor);
			 sqlconfig.setOtherFields(hash);
			 sql = sqlconfig.getInsertSQL();
			 dataBaseService.execute(sql);
			 log.info("\u93bf\u5d84\u7d94\u93c3\u30e5\u7e54\u93bb\u6391\u53c6\u93c1\u7248\u5d41\u6434\u64b4\u579a\u9354\ufffd");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("\u93bf\u5d84\u7d94\u93c3\u30e5\u7e54\u93bb\u6391\u53c6\u93c1\u7248\u5d41\u6434\u64b3\u3051\u7490\ufffd[" + e + "]");
			throw e;
		}

	}

	@SuppressWarnings("unchecked")
	public void writeLog(String user_seq, String do_ip, String[] do_content,
			String do_log_type, String do_log_infor) throws Exception {
		String sql="";
		try {
		    SqlConfig sqlconfig = new SqlConfig();
		    sqlconfig.setDataType(1);
		    sqlconfig.setTableName("common_DoLog");
		    HashMap keyFields = new HashMap();
		    sqlconfig.setKeyFields(keyFields);
		    
		    // Unlike the other overloads, the key is fetched before the INSERT and stored as a
		    // plain column value with an empty key map, because the blob statements that follow
		    // must find the same row by this number.
		    String do_log_seq = this.getTableSeq("common_DoLog_SEQ");
		    
		    HashMap hash = new HashMap();
		    hash.put("do_log_seq",do_log_seq);
		    hash.put("user_seq", user_seq);
		    hash.put("do_log_ip", do_ip);
		    hash.put("do_datetime", SystemUtil.getDate("yyyy-MM-dd HH:mm:ss"));
		    hash.put("do_log_infor", do_log_infor);
		    hash.put("do_log_type", do_log_type);
		    String do_contents ="";
			// Each element is followed by a "|", so {"a","b"} becomes "a|b|"; a null or empty
			// array leaves the text empty. The result is not part of the INSERT column map.
			if(do_content!=null && do_content.length>0){
				for(int i=0;i<do_content.length;i++){	
	            	do_contents = do_contents + do_content[i] + "|";
	            }
			}
			sqlconfig.setOtherFields(hash);
			sql = sqlconfig.getInsertSQL();
			dataBaseService.execute(sql);
			// the joined content is written into the blob column of the new row
			dataBaseService.execute("update common_DoLog  " +
		    " set DO_LARGE_CONTENT= empty_blob()  where do_log_seq='"+do_log_seq+"'");
			String strblob = "Select DO_LARGE_CONTENT " +
		    " FROM common_DoLog " +
		    " Where do_log_seq='"+do_log_seq+"' FOR Update";
			dataBaseService.runBlob(strblob,do_contents,do_log_seq);
			 log.info("\u93bf\u5d84\u7d94\u93c3\u30e5\u7e54\u93bb\u6391\u53c6\u93c1\u7248\u5d41\u6434\u64b4\u579a\u9354\ufffd");
		} catch (Exception e) {
			e.printStackTrace();
			log.error("\u93bf\u5d84\u7d94\u93c3\u30e5\u7e54\u93bb\u6391\u53c6\u93c1\u7248\u5d41\u6434\u64b3\u3051\u7490\ufffd[" + e + "]");
			throw e;
		}
	}
}
