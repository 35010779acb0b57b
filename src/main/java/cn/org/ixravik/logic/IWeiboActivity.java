/*
 * Methods a screen implements to set up its views, initialize, and refresh its UI.
 */
package cn.org.ixravik.logic;

/**
 * <b>功能：</b>微博类型的 activity 必须实现该接口<br>
 */
public interface IWeiboActivity {

	public void initViews();

	public void init();

	public void refreshUI();
	
	public void refresh(Object... param);	

}
