/*
 * Pairs an integer code with a raw Map of inputs for that job, such as paramUrl, NewsID, or
 * nowpage and pagesize; MainService.doTask uses the code to pick the job.
 */
package cn.org.ixravik.logic;

import java.util.Map;

/**
 * <b>功能：</b>用户异步访问封装类 <br>
 */
public class Task {

	/**
	 * Codes must stay distinct: doTask's switch would not compile with two equal case values, and
	 * each code is echoed as Message.what to the receiver.
	 */
	public static final int TASK_USER_LOGIN = 11;
	public static final int TASK_USER_REGISTER = 12;
	public static final int TASK_USER_GETCODE = 13;
	public static final int TASK_USER_SAVEUDID = 14;

	public static final int TASK_GET_NEWSINFO = 15;

	public static final int SEND_ZPJB = 16; // 发送招聘举报

	public static final int TASK_ZXWQ = 17; // 在线问桥

	public static final int TASK_VISITOR_LOGIN = 23; // 游客登录
	
	public static final int TASK_GET_NEWS = 0; // 获取新闻列表

	public static final int TASK_GET_RES = 1; // 获取资源列表
	public static final int TASK_GET_HOME_ALL = 2; // 获取首页显示的所有新闻、资源列表
	public static final int TASK_GET_QYXW_NEWS = 3; // 获取新的企业新闻
	public static final int TASK_GET_HYXW_NEWS = 4; // 获取新的行业新闻
	public static final int TASK_GET_TZGG_NEWS = 5; // 获取新的通知公告新闻

	public static final int TASK_GET_TPXW_NEWS = 6; // 获取新的图片新闻

	public static final int TASK_BAIKE = 18; // 百科新闻

	public static final int TASK_SHEXGZC = 19; // 政策中的社会——新闻

	public static final int TASK_SHIXGZC = 20; // 政策中的市级——新闻

	public static final int TASK_TGLSJL = 21; // 调查历史记录

	public static final int TASK_WQLSJL = 22; // 问桥历史纪录

	/**
	 * An untyped map; doTask casts its values, so each key's value must have the type the matching
	 * case expects.
	 */
	private Map taskParam;

	private int taskID;

	public Task(int _taskID, Map _taskParam) {

		taskID = _taskID;
		taskParam = _taskParam;

	}

	public int getTaskID() {
		return taskID;
	}

	public void setTaskID(int taskID) {
		this.taskID = taskID;
	}

	public Map getTaskParam() {
		return taskParam;
	}

	public void setTaskParam(Map taskParam) {
		this.taskParam = taskParam;
	}
}
