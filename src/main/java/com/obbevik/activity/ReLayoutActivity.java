/*
 * Shows a full-screen, untitled grid of every launcher activity on the device, four per row, where
 * tapping an icon starts that app. onCreate scales the icon size to the screen width, then starts
 * a background thread that only posts one empty message. The handler receives that message and, on
 * the thread that created it, queries the package manager, keeps the result in mApps and fills the
 * table. Each click listener keeps only a position, which it looks up in mApps later, so clicks
 * depend on the list stored by the handler.
 */
package com.obbevik.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

/* 
 * 启动应用界面 
 */  
public class ReLayoutActivity extends Activity{  
      /**
       * Icon and label size in pixels, tuned for a 480-pixel-wide screen and rescaled in onCreate.
       */
      int maxsize =120 ;
    /* 存放已安装的APP信息 */  
    private List<ResolveInfo> mApps; 
    private Handler myhedler;
    private TableLayout tl;
    

  @Override  
  protected void onCreate(Bundle savedInstanceState) {  
      super.onCreate(savedInstanceState);  
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
      //得到它的显示对象 
      DisplayMetrics dm = new DisplayMetrics(); 
      //然后得到屏幕分辨率 
      getWindowManager().getDefaultDisplay().getMetrics(dm); 
	 int wight= dm.widthPixels;
	 if(wight==480){
		 maxsize =120 ;
	 }else{
		 // Scales in proportion to the width, using 480.0 to avoid integer division: a 720-pixel
		 // screen gives 120*1.5 = 180, and a 320-pixel screen gives 80.
		 maxsize=(int) (maxsize*(wight/480.0)); 
	 }
      setContentView(R.layout.relativelayout);
      LinearLayout layout = findViewById(R.id.AdLinearLayout);
	// The handler is created in onCreate, so handleMessage runs on the UI thread, where views may
	// be added to the table.
	myhedler =new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			tl = findViewById(R.id.tableLayout1);
      Intent mainintent = new Intent(Intent.ACTION_MAIN, null);  
      mainintent.addCategory(Intent.CATEGORY_LAUNCHER);  
      mApps = getPackageManager().queryIntentActivities(mainintent, 0);  
      
      // This first row is never filled; index 0 always replaces it before any icon is added.
      TableRow tr =new TableRow(ReLayoutActivity.this);
      for(int i=0;i<mApps.size();i++){
    	  
    	  // 每行放四个应用
    	  if(i%4==0){
    		   tr = new TableRow(ReLayoutActivity.this);
    		   tl.addView(tr);
    	  }
    	ResolveInfo mApp = mApps.get(i);
          LinearLayout ll = new LinearLayout(ReLayoutActivity.this);
          ll.setOrientation(LinearLayout.VERTICAL);
          //实例化ImageView对象  
         
           ImageButton iv = new ImageButton(ReLayoutActivity.this);  
           iv.setMaxHeight(maxsize);
           iv.setMaxWidth(maxsize);
           iv.setAdjustViewBounds(true);
          iv.setBackgroundColor(Color.TRANSPARENT);
          final TextView tv =new TextView(ReLayoutActivity.this); 
          tv.setGravity(Gravity.CENTER_HORIZONTAL);
          // The listener stores only the index i and resolves it against mApps when clicked.
          iv.setOnClickListener(new ItemOnclick(i));  
          Drawable draw = mApp.activityInfo.loadIcon(getPackageManager());  
          final String text = mApp.activityInfo.loadLabel(getPackageManager()).toString(); 
          
          //为ImageView对象指定图片  
          iv.setImageDrawable(draw);
         final String  packagename =mApp.activityInfo.packageName;
      	iv.setOnLongClickListener(new MyOnLongClickListener(packagename));
          tv.setText(text);
          tv.setMaxWidth(maxsize);
          ll.addView(iv);
          ll.addView(tv);
          
          tr.addView(ll);
          ll.setGravity(Gravity.CENTER_HORIZONTAL);
         
          
      }
      tl.setGravity(Gravity.CENTER_HORIZONTAL);
		};
	};
	// The thread only sends one empty message, and building the grid happens in the handler above.
	Mythread mt =new Mythread();
	mt.start();
  }  
  
private class Mythread extends Thread{
		
		@Override
		public void run() {
			myhedler.sendMessage(new Message());
		}
		
	}

  @Override
  protected void onRestart() {
      super.onRestart();
  }

  @Override
  protected void onDestroy() {
      super.onDestroy();
  }  

  /* 
   * For the 启动应用列表 
   */  
  private class ItemOnclick implements View.OnClickListener {  
      //为自定义的点击事件提供int表示  
      private int postion;  
       
       //自定义的点击事件的构造函数  
      public ItemOnclick(int postion) {  

          this.postion = postion;  
      }
       
 //实现接口的方法，每一个函数是一个点击事件  
      public void onClick(View v) {  
          
          //两个参数分别在AndroidManifest的packageName和name中  
          try{
          // Builds an explicit intent from the package and activity name of the stored entry. Any
          // exception while launching is caught and shown as a toast.
          ResolveInfo resolveInfo= mApps.get(postion);
     	     
       	 Intent intent = new Intent();
        	 
       	 intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
       	 
       	 startActivity(intent);

          } catch(Exception e){
              System.out.println("程序不存在");
              Toast.makeText(ReLayoutActivity.this, "程序不存在", Toast.LENGTH_SHORT).show();
          }

      }  
  }
  private class MyOnLongClickListener implements View.OnLongClickListener{
		
		private String packagename ;

		public MyOnLongClickListener(String packagename){
			this.packagename =packagename ;
		}
		@Override
		public boolean onLongClick(View v) {
			// Returning false leaves the long press unconsumed, so the stored package name is
			// never used here.
			return false;
		}
		
	}
	public void getUpdatePoints(String appName, int pointTotal){
        
	}
	public void getUpdatePointsFailed(String error){
		
	}    
}
