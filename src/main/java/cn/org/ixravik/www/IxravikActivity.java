/*
 * Runs a patent lookup screen. onCreate starts a background service by action name, sets the title
 * and a fixed HTML description, and lists the first 20 history rows through LsjlAdapter. The right
 * title button opens ZySearch for a result. When ZySearch returns, onActivityResult reloads the
 * list. If an "iponum" extra came back, it posts that number with the device's sign value to a
 * remote query, parses the JSON into Searchzl, and shows a ModifyAvatarDialog. The dialog text is
 * built from fields run through Base642Str.decode, or is a failure message.
 */
package cn.org.ixravik.www;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.org.ixravik.db.DbHelperEx;
import cn.org.ixravik.db.GetJson;
import cn.org.ixravik.db.LsjlAdapter;
import cn.org.ixravik.db.dbHelper;
import cn.org.ixravik.obj.MyDeviceInfo;
import cn.org.ixravik.obj.Searchzl;
import cn.org.ixravik.util.Base642Str;
import cn.org.ixravik.util.ModifyAvatarDialog;

import com.alibaba.fastjson.JSON;


public class IxravikActivity extends Activity {
    Button btsButton;
	public MyDeviceInfo myDeviceInfo;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Starts the service before any view is built; see init.
		init();
		TextView tv_title_textView=(TextView)findViewById(R.id.titleTextView);
		tv_title_textView.setText(R.string.main_zlcx);	
		
		btsButton = (Button) findViewById(R.id.title_bt_right);
		btsButton.setText("查询");
		btsButton.setVisibility(1);




		btsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent it = new Intent(IxravikActivity.this, ZySearch.class);
				// Request code 0 is the only one used, and onActivityResult never checks it, so
				// any returned result that carries extras triggers a lookup.
				startActivityForResult(it, 0);
			}
		});
		
		TextView ipojj=(TextView)findViewById(R.id.ipojj);
		ipojj.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;1986年为搞好示例市的专利管理工作，鼓励发明创造，促进经济发展，成立示例专利事务所。2月经研究决定将示例专利事务所与科委业务科分开，与市科技情报研究合署。2002年市机构编制委员会印发《关于成立市专利管理局的通知》。2003年1月科技局根据实际情况，研究制定《示例市专利管理局内设机构和人员配备实施方案》。4月份人员到位，工作开展。<br>主要工作职责：<br>1、贯彻执行国家专利及相关知识产权工作的方针、政策和法律、法规，研究拟定全市专利及相关知识产权工作政策和地方性规章草案并组织实施；<br>2、编制全市专利工作发展规划，研究制定全市专利与相关产业协调发展的战略和政策并组织实施；<br>3、负责组织全市专利和相关知识产权法律法规的宣传普及与培训工作；<br>4、负责全市专利工作，依法处理专利纠纷和查处假冒和冒充专利行为；<br>5、负责管理全市专利代理机构；<br>6、指导本市的专利信息利用和服务工作；<br>7、负责专利工作的对外联络与合作交流，统筹协调本市的涉外知识产权事宜；<br>8、承办省知识产权局、市政府和市科技局交办的其他工作。"));

		// The history table is read here only to print each zlno to standard output. The cursor
		// and helper are closed before the list below reads through its own DbHelperEx.
		dbHelper db=new dbHelper(this);
		 Cursor cursor=db.select("ixravik_history");
		   while(cursor.moveToNext())
		     System.out.println("ser==>"+cursor.getString(cursor.getColumnIndexOrThrow("zlno")));
		   cursor.close();
		   db.close();
		((ListView) findViewById(R.id.listView1)).setAdapter(new LsjlAdapter(this, new DbHelperEx(this).page(0, 20)));
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data); 
	        
	        System.out.println("resultCode"+resultCode+"requestCode"+requestCode);  
	        ((ListView) findViewById(R.id.listView1)).setAdapter(new LsjlAdapter(this, new DbHelperEx(this).page(0, 20)));
	        // The list was reloaded above on every return, with or without data. The remote lookup
	        // runs only when extras exist.
	        if(data!=null && data.getExtras()!=null){  
	        	 final Bundle bundle = data.getExtras();
	        	 System.out.println("resultCode"+resultCode);  
	        	 // iponum is null when the extras lack the key. It is URI-encoded before being
	        	 // appended as the Zlh parameter.
	        	 String iponum= bundle.getString("iponum");  
	        	 System.out.println("zysearch返回的数据"+iponum); 
	        	 
		          MyDeviceInfo mydo= new MyDeviceInfo(this);
					// The sign value is read on the UI thread and captured by the worker thread
					// below.
					String signcs=mydo.getSignCS();
					// 查询在后台线程进行，对话框回到界面线程显示
					final Handler ui = new Handler();
					new Thread() {
						@Override
						public void run() {
							GetJson getJson = new GetJson();
							String json = getJson
									.posturl("http://www.patent-office.example/appmobile/Default.aspx?action=ZhuanLiChaXun&SignCS="
											+ signcs + "&Zlh=" + Uri.encode(iponum));
					
						    System.out.println("==>" + json);
							// parseObject can return null, for example on empty text. An empty
							// Searchzl takes its place so getSuccess and getResult can be called
							// without a null check.
							Searchzl re = JSON.parseObject(json, Searchzl.class);
							if (re == null) {
								re = new Searchzl();
							}
							// The flag is turned into text so dosettext can compare it with "1".
							// Any other value, including "null" when the flag object is absent,
							// shows the failure text.
							final String istrue = String.valueOf(re.getSuccess());
							final Searchzl.Searesult detail=re.getResult();
							ui.post(new Runnable() {
								@Override
								public void run() {
									  // This anonymous subclass overrides doGoToImg to dismiss
									  // itself and dosettext to assign the inherited texta field.
									  // When each one runs is up to ModifyAvatarDialog.
									  final ModifyAvatarDialog modifyAvatarDialog =new ModifyAvatarDialog(IxravikActivity.this, R.style.myDialogTheme) {  
								 @Override  
								 public void doGoToImg() {
									  this.dismiss(); 
								 }
								 @Override  
								 public void dosettext() {
									 if(istrue.equals("1")){
									 if(detail!=null){
										 // Each field is decoded on its own and joined with line
										 // breaks. The label order sets the display order, not the
										 // MF number, so MF15 and MF16 come last.
										 texta= "【申请号】："+Base642Str.decode(detail.getMF02())
										  +"<br>【申请日】："+Base642Str.decode(detail.getMF03())
										  +"<BR>【公开/公告号】："+Base642Str.decode(detail.getMF04())
										  +"<BR>【申请/专利权人】："+Base642Str.decode(detail.getMF06())
										  +"<BR>【发明/设计人】："+Base642Str.decode(detail.getMF07())
										  +"<BR>【国际主分类号】："+Base642Str.decode(detail.getMF08())
										  +"<BR>【国际分类号】："+Base642Str.decode(detail.getMF10())
										  +"<BR>【地址】："+Base642Str.decode(detail.getMF11())
										  +"<BR>【专利代理机构】："+Base642Str.decode(detail.getMF18())
										  +"<BR>【代理人】："+Base642Str.decode(detail.getMF19())
										  +"<BR>【基本法律状态】："+Base642Str.decode(detail.getMF15())
										  +"<BR>【摘要】："+Base642Str.decode(detail.getMF16())
										  +"<BR>";
									 }else{
										 texta="对不起，查询失败";
									 }
									 }else{
										 texta="对不起，查询失败";
									 }
								 } 
							 };
							 // Called before show so the dialog window is created without a title
							 // bar.
							 modifyAvatarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							 modifyAvatarDialog.show();
								}
							});
						}
					}.start();
	        }  
	}
	/**
	 * Starts MainService through an implicit intent carrying this action string, so the target is
	 * resolved by action rather than by class.
	 */
	public void init() {
		Intent it = new Intent("cn.org.ixravik.logic.MainService");
		startService(it);
	}
}
