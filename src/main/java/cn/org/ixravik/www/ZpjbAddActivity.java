/*
 * Builds a Zpjb report from typed text plus one photo, uploads both in a multipart POST and stores
 * them in a local table. btGallery opens a chooser: the camera writes a full image to PHOTO_DIR
 * under FileName, or the gallery returns a content URI. onActivityResult then sets uploadFile, to
 * the gallery path directly or to a downscaled copy made by right() and saveMyBitmap. The send
 * button checks that the text and uploadFile are both non-empty, then init starts a background
 * thread that runs uploadFile(), parses the reply with Json2ListAdapter and posts a ResultZpjb
 * back to a UI-thread Handler for the result toast. FileName and uploadFile are the state carried
 * between these steps.
 */
package cn.org.ixravik.www;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.org.ixravik.dao.ResultZpjb;
import cn.org.ixravik.dao.StaticLogin;
import cn.org.ixravik.db.Json2ListAdapter;
import cn.org.ixravik.db.dbHelper;
import cn.org.ixravik.logic.MainService;
import cn.org.ixravik.obj.MyDeviceInfo;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ZpjbAddActivity extends Activity {
	
	private final static String TAG = "ZpjbAddActivity";
	
	Button btsButton;
	
	Button sendButton;
	ImageView ivCameraPic;
	EditText etBlog;
	public MyDeviceInfo myDeviceInfo;
	private TextView toptit;
	private Bitmap bm;
	public View process;
	String FileName; 
	/**
	 * Folder for both the camera's full-size file and its downscaled copy; right() builds the
	 * copy's path again from the same pieces.
	 */
	private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory()+"/reportapp/CameraCache");
	/**
	 * The two request codes let onActivityResult tell a camera return from a gallery return.
	 */
	private static final int CAMERA_WITH_DATA = 3023;
	private static final int PHOTO_PICKED_WITH_DATA = 3021;
	/**
	 * Used only in right(), which sets both to 0.5 before scaling the preview.
	 */
	private float scaleW=1.0f, scaleH=1.0f; 
	private String actionUrl= "http://www.reportsite.example/appmobile/Default.aspx?action=ZhaoPianJuBao"; 
	/**
	 * Turns only the on-screen preview; the uploaded file is not rotated.
	 */
	private float curDegrees = 90.0f;
	private boolean isFirstTime = false;
	/**
	 * Absolute path of the photo to send; the empty string means no photo yet, which the send
	 * button refuses.
	 */
	private String uploadFile = "";

	Button btGallery;
	
	/**
	 * Filename sent in the multipart header whatever the real file is called.
	 */
	private String newName = "image.jpg"; 
	private LayoutInflater  inflater;
	private View layout;
	private PopupWindow popupWindow;
	private File mCurrentPhotoFile;
	
	public static final int 		SEND_ZPJB = 1;
	public static  Handler 			handler;
	private ResultZpjb 				resultZpjb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newblog);
		
		toptit = (TextView)findViewById(R.id.titleTextView);
		toptit.setText(R.string.main_zpjb);
		MainService.allActivity.add(this); 	
		
		btsButton= (Button) findViewById(R.id.title_bt_right);
		btsButton.setBackgroundResource(R.drawable.list);
		btsButton.setText("记录");
		btsButton.setVisibility(View.VISIBLE);

		process = findViewById(R.id.progress);
		// The progress view stays hidden until a send passes both checks.
		process.setVisibility(View.GONE);
		
		sendButton = (Button)findViewById(R.id.title_bt_right22);
		btGallery = (Button)findViewById(R.id.btGallery);
		ivCameraPic = (ImageView)findViewById(R.id.ivCameraPic);
		etBlog = (EditText)findViewById(R.id.etBlog);

		myDeviceInfo = new MyDeviceInfo(this);
		
		btsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG,"点击事件");
				Intent it = new Intent(ZpjbAddActivity.this,ZpjbActivity.class);
				startActivity(it);
				}
			});
		
		sendButton.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Log.d(TAG,"点击事件");
				// Progress is shown at once and hidden again on each failed check; when init()
				// runs, its Handler hides it after the reply.
				process.setVisibility(View.VISIBLE);
				if(etBlog.getText().toString().length() == 0){
					Toast.makeText(ZpjbAddActivity.this, "举报内容不能为空", 1000).show();
					process.setVisibility(View.GONE);
				}else{
					Log.d(TAG, uploadFile);
                    if(uploadFile.equals("")){
                    	Toast.makeText(ZpjbAddActivity.this, "举报照片不能为空", 1000).show();
    					process.setVisibility(View.GONE);
					}else{
						init();
					}

				}
					
			}
		});
		btGallery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Log.d(TAG,"btGallery点击事件");
				doPickPhotoAction();
			}
		});
	}
	
	
	private void doPickPhotoAction2() {
		inflater = LayoutInflater.from(this);
		layout =  inflater.inflate(R.layout.main_menu, null);
		popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.showAtLocation(layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);  
	}
	
	private void doPickPhotoAction() {
		// Wrapping the activity in a light theme styles the chooser dialog and its list rows.
		final Context context = new ContextThemeWrapper(this, android.R.style.Theme_Light);
		final CharSequence[] items = {getString(R.string.take_photo), getString(R.string.pick_photo)};
		
		String cancel = "返回";
		ListAdapter adapter = new ArrayAdapter<CharSequence>(context, android.R.layout.simple_list_item_1, items);
		
		new AlertDialog.Builder(context)
	    .setTitle(R.string.attachToContact)
	    .setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	            dialog.dismiss();
	            
	            // which follows the order of items: 0 is the camera option, 1 the gallery option.
	            switch (which) {
	                case 0: {
	                	// The camera is started only with mounted external storage, because its
	                	// output file lives in PHOTO_DIR.
	                	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
	                		doTakePhoto();
	                	}
	                	else{                 
        			        Toast.makeText(ZpjbAddActivity.this, "没有SD卡", Toast.LENGTH_LONG).show();
                        }
	                    break;
	                }
	                case 1: {
	                	doPickPhotoFromGallery();
	                    break;
	                }
	            }
	        }
	    }).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	            dialog.dismiss();
	        }
	    }).create().show();
	}
	
	//拍照获取图片
    protected void doTakePhoto() {  
    	Log.d(TAG,"PHOTO_DIR"+PHOTO_DIR);

		try {
			if(!PHOTO_DIR.exists())//创建图片存储路径
			{
				boolean iscreat = PHOTO_DIR.mkdirs();
				Log.e(TAG, iscreat+"");
			}
		 	// Kept in a field because the camera answers later in onActivityResult, and right()
		 	// and saveMyBitmap need the same name; a clock value of 1234567890123 gives
		 	// 1234567890123.jpg.
		 	FileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(PHOTO_DIR, FileName); 
			
			Intent intent = getTakePickIntent(mCurrentPhotoFile);

			startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(ZpjbAddActivity.this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
		}
    } 
    
    public static Intent getTakePickIntent(File f) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);  
        // With EXTRA_OUTPUT the camera writes the image to the file, which is why the camera
        // branch of onActivityResult never reads its Intent.
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        return intent;
    }
    
	protected void doPickPhotoFromGallery() {
		try {
			// Launch picker to choose photo for selected contact
			final Intent intent = getPhotoPickIntent();
			startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(ZpjbAddActivity.this, R.string.photoPickerNotFoundText, Toast.LENGTH_LONG).show();
		}
	}
	
	public static Intent getPhotoPickIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		return intent;
	}
	
	public String getPath(Uri uri){
		String[] projection = { MediaStore.Images.Media.DATA };
		// Reads the media store DATA column for the picked URI; with no cursor, a file: URI yields
		// its own path and any other scheme yields null.
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor == null) {
			return "file".equals(uri.getScheme()) ? uri.getPath() : null;
		}
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);		
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled capture or pick keeps the previous uploadFile and preview.
		if (resultCode != RESULT_OK) {
			return;
		}
		
		Log.d(TAG,"resultCode"+resultCode);
		switch (requestCode) {
		case PHOTO_PICKED_WITH_DATA: {
            Uri uri = data.getData();
            String selectedImagePath = getPath(uri);
            // A URI with no resolvable path keeps the previous uploadFile and only shows a toast.
            if (selectedImagePath == null) {
            	Toast.makeText(this,"文件不存在！",Toast.LENGTH_SHORT).show();
            	break;
            }
            Log.e(TAG, "1111111111" + selectedImagePath);
            
            uploadFile = selectedImagePath;
            
            // A gallery image is previewed from its URI and uploaded as it is, with no
            // downscaling.
            ivCameraPic.setImageURI(uri);
            
            ivCameraPic.setVisibility(View.VISIBLE);
            break;
		}
		
		case CAMERA_WITH_DATA:{

			// Needs FileName from doTakePhoto; the camera branch ignores data and works from the
			// file on disk.
			right();
			break;
		}

		}
	}

	private void right(){
		File f =null;
		try {
			// Writes the zpjbxlt_ copy; f stays null if the image cannot be decoded or written,
			// which leads to the toast below.
			f = saveMyBitmap(FileName);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(f != null && f.exists()){
			bm= BitmapFactory.decodeFile(f.getAbsolutePath());
			int bmpW=bm.getWidth();  
	        int bmpH=bm.getHeight();  
	        // The preview is halved and turned 90 degrees: a 960x1280 decoded image becomes a
	        // 640x480 bitmap.
	        scaleW=0.5f;
	        scaleH=0.5f;
			Matrix mt = new Matrix(); 
			mt.postScale(scaleW, scaleH);  
			mt.postRotate(curDegrees);
			Bitmap resizeBmp= Bitmap.createBitmap(bm, 0, 0, bmpW, bmpH, mt,true);  
			Log.d(TAG,FileName);
			// Points at the JPEG saveMyBitmap just wrote in PHOTO_DIR, not at the rotated preview
			// bitmap.
			uploadFile = Environment.getExternalStorageDirectory()+"/reportapp/CameraCache/zpjbxlt_"+FileName;

			ivCameraPic.setImageBitmap(resizeBmp);

			ivCameraPic.setVisibility(View.VISIBLE);
		}else{
			Toast.makeText(this,"文件不存在！",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs on the initArrays worker thread because it does blocking network I/O. The form fields
	 * travel in the query string, and the body is one multipart part holding the file bytes; it
	 * returns the trimmed reply body, or "" if any step throws.
	 */
	private String uploadFile() {
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "*****";

		String uploadFilesRt = "";
		try {
			// Only the report text goes through URLEncoder; the device values and the login GUID
			// are appended as they are returned.
			String paramUrl = "&JuBaoZLh=&JuBaoNr="+ URLEncoder.encode(etBlog.getText().toString()) +
					"&MobileNumber=" + "&SignCS=" + myDeviceInfo.getSignCS() + "&SystemType=" + myDeviceInfo.getSystemType() +
					"&SystemTypeString="+myDeviceInfo.getSystemTypeString() +"&SystemVersion=" + myDeviceInfo.getSystemVersion() + "&GUID="+ StaticLogin.getLogin().getGUID();
			URL url = new URL(actionUrl + paramUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			/* 允许Input、Output，不使用Cache */
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			/* 设置传送的method=POST */
			con.setRequestMethod("POST");
			/* setRequestProperty */
			con.setRequestProperty("Connection", "Keep-Alive");
			con.setRequestProperty("Charset", "UTF-8");
			// This boundary must match the markers written below: each part opens with "--*****"
			// and the body ends with "--*****--".
			con.setRequestProperty("Content-Type", "multipart/form-data;"
					+ "boundary=" + boundary);
			/* 设置DataOutputStream */
			DataOutputStream ds = new DataOutputStream(con.getOutputStream()); 
			ds.writeBytes(twoHyphens + boundary + end);					
					
			ds.writeBytes("Content-Disposition: form-data; name=\"JuBaoZp\";filename=\""
					+ newName + "\"" + end);
			ds.writeBytes(end);	
			/* 取得文件的FileInputStream */
			FileInputStream fStream = new FileInputStream(uploadFile);
			/* 设置每次写入1024bytes */
			int bufferSize = 1024;
			// Copies the file in 1024-byte chunks; a 2500-byte file is written as 1024, 1024 and
			// 452 bytes.
			byte[] buffer = new byte[bufferSize];
			int length = -1;
			/* 从文件读取资料到缓冲区 */
			while ((length = fStream.read(buffer)) != -1) {
			/* 将资料写入DataOutputStream中 */
			ds.write(buffer, 0, length);
			}
									
			ds.writeBytes(end);
			ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
			
			Log.d(TAG, actionUrl);
			fStream.close();
			ds.flush();
			/* 取得Response内容 */
			InputStream is = con.getInputStream();
			int ch;
			StringBuffer b = new StringBuffer();
			while ((ch = is.read()) != -1) {
				b.append((char) ch);
			}
			ds.close();
			is.close();
			con.disconnect();
			uploadFilesRt = b.toString().trim();
		} catch (Exception e) {
			// Any failure, from a bad file path to a network error, leaves uploadFilesRt as "".
			Log.e(TAG, "upload failed", e);
		}finally{
			// 无论上传是否成功，都保存到本地数据库
			dbHelper db = new dbHelper(ZpjbAddActivity.this); 
			try{
				
				db.insertZpjb("ixravik_zpjb",uploadFile,etBlog.getText().toString());
			}catch(Exception ex){
				Log.e(TAG, "local save failed", ex);
			}
				finally{
					db.close();
			}
		}
		
		return uploadFilesRt;
	}
	
	private void showDialog(String mess) {
		new AlertDialog.Builder(this)
				.setTitle("Message")
				.setMessage(mess)
				.setNegativeButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).show();
	}
	
	/**
	 * Must be called on the UI thread, since the Handler below is bound to the thread that creates
	 * it.
	 */
	public void init(){
		initArrays(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				resultZpjb = (ResultZpjb) msg.obj;
				process.setVisibility(View.GONE);				
				try{
					// Only a success value of "1" counts; a null result or a null success field
					// throws and falls to the generic failure toast.
					if(resultZpjb.getSuccess().equals("1"))
					{
						Toast.makeText(ZpjbAddActivity.this, R.string.uploadfilesuc, 1000).show();
					}else
						Toast.makeText(ZpjbAddActivity.this, R.string.uploadfilefil, 1000).show();
				}catch(Exception ex){
					Toast.makeText(ZpjbAddActivity.this, "提交失败", 1000).show();
				}
			}
		});
	}

		private void initArrays(final Handler handler) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// The progress view stays visible through this 3-second pause and the
						// upload that follows.
						Thread.sleep(3000);
					} catch (Exception e) {
						Thread.interrupted();
						e.printStackTrace();
					}
					String jsonData = uploadFile();

					Json2ListAdapter json2listadapter = new Json2ListAdapter();
					// Gets "" from uploadFile() whenever the upload failed, and its result is
					// posted unchanged.
					ResultZpjb resultzpjb = json2listadapter.GetResultZpjb(jsonData);

					handler.obtainMessage(0, resultzpjb).sendToTarget();
				}
			}).start();
		}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent evt) {
		// Back is consumed here and handed to MainService.promptExit instead of closing only this
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 退出
			MainService.promptExit(this);
			return true;
		}
		return super.onKeyDown(keyCode, evt);
	}

	
	    /**
	     * Reads the original named by the FileName field, decodes it reduced, and writes it with a
	     * zpjbxlt_ prefix; returns null when decoding yields nothing or the output cannot be
	     * opened.
	     */
	    public File saveMyBitmap(String bitName) throws IOException{  
	        File originalFile = new File(PHOTO_DIR, FileName);
			Bitmap bmp = decodeFile(originalFile);
			if (bmp == null) {
				return null;
			}
		    File f = new File(PHOTO_DIR, "zpjbxlt_"+FileName);
			f.createNewFile();  
	        FileOutputStream fOut = null;  
	        try {  
	            fOut = new FileOutputStream(f);  
	        } catch (FileNotFoundException e) {   
	            e.printStackTrace();  
	            return null;
	        }  
			// JPEG quality 30 on the 0–100 scale.
			bmp.compress(Bitmap.CompressFormat.JPEG, 30, fOut);
	        try {  
	            fOut.flush();  
	        } catch (IOException e) {  
	            e.printStackTrace();  
	        }  
	        
	        try {  
	            fOut.close();  
	        } catch (IOException e) {  
	            e.printStackTrace();  
	        }  
	        
	        return f;
	    }  
	   
	   /**
	    * Decodes in two passes: the first reads only the dimensions, the second decodes at a
	    * power-of-two reduction picked from them.
	    */
	   private Bitmap decodeFile(File f){
		       Bitmap b = null;
		              try {
		                     //Decode image size
		                     BitmapFactory.Options o = new BitmapFactory.Options();
		                     o.inJustDecodeBounds = true;
		
		                     FileInputStream in = new FileInputStream(f);
		                     BitmapFactory.decodeStream(in, null, o);
		                     in.close();
		
		                     int scale = 1;
		                     int width_tmp = o.outWidth;
		                     int height_tmp = o.outHeight;
		                     System.out.println(width_tmp+"  "+height_tmp);
		                     Log.w("===", width_tmp+"  "+height_tmp);
		                     while (true) {
		                            // Halves until one more halving would bring both sides under
		                            // 480x800: a 3264x2448 image stops at 816x612 with scale 4.
		                            if (width_tmp / 2 < 480 && height_tmp / 2 < 800)
		                                   break;
		                            width_tmp /= 2;
		                            height_tmp /= 2;
		                            scale*=2;
		                            Log.w("===", scale+"\'\'"+width_tmp+"  "+height_tmp);
		                     }
		
		                     //Decode with inSampleSize
		                     BitmapFactory.Options o2 = new BitmapFactory.Options();
		                     // inSampleSize 4 decodes about one sixteenth of the pixels.
		                     o2.inSampleSize = scale;
		                     in = new FileInputStream(f);
		                     b = BitmapFactory.decodeStream(in, null, o2);
		                     in.close();
		
		              } catch (IOException e) {
		
		              }
		              // Null when either read throws an IOException or the second decode yields no
		              // bitmap.
		              return b;
		       }
}
