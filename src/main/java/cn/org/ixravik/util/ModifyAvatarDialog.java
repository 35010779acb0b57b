package cn.org.ixravik.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.org.ixravik.www.R;

/**
 * 显示查询结果的对话框：子类在dosettext()里给texta赋值（HTML），关闭按钮、返回键都调用doGoToImg()
 */
public abstract class ModifyAvatarDialog extends Dialog {

	protected String texta;

	public ModifyAvatarDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gl_modify_avatar_choose_dialog);
		dosettext();
		((TextView) findViewById(R.id.txtResult)).setText(Html.fromHtml(texta));
		((Button) findViewById(R.id.bt_close)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doGoToImg();
			}
		});
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				doGoToImg();
			}
		});
	}

	/** 设置要显示的内容texta */
	public abstract void dosettext();

	/** 关闭对话框 */
	public abstract void doGoToImg();
}
