/*
 * Runs speech recognition in a continuous loop. shibie builds a new SpeechRecognizer and starts
 * listening, and both onError and onResults call shibie again, so listening restarts after every
 * outcome until jieshu tears it down. Each result either unlocks, when the stored status is
 * "password", or is handed to Util.
 */
package com.obbevik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.widget.Toast;

import com.weltetor.loicelock.util.Util;

public class YuYin implements RecognitionListener  {
	SpeechRecognizer sr;
	Context context ;
	public YuYin(Context context){
		this.context =context;
	}
	public  void shibie(){
		
		try{
			// On the first call sr is still null, and the exception is swallowed. Later calls
			// release the previous recognizer before a new one is created.
			sr .destroy();
		}catch(Exception e){
			
		}
		 sr = SpeechRecognizer.createSpeechRecognizer(context);  
    	sr.setRecognitionListener(this);  
    	Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);  
    	intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);  
    	intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, "com.yourpackagename.YourActivityClassName");  
   
            sr.startListening(intent);  
		
	}
	/**
	 * Stops, cancels and destroys the current recognizer, ignoring any error, for example when
	 * shibie was never called.
	 */
	public void jieshu(){
		try{
	    	System.out.println("结束语音");
	    	sr.stopListening();
	    	sr.cancel();
	    	sr.destroy();
    	}catch(Exception e){
    		
    	}  
		
	}
	@Override  
	public void onBeginningOfSpeech() {  
		System.out.println("onBeginningOfSpeech");
	}  

	@Override  

	public void onBufferReceived(byte[] buffer) {  
		
	}  

	@Override  

	public void onEndOfSpeech() {  
		System.out.println("onEndOfSpeech");
	}  

	@Override  

	public void onError(int error) {  
		 System.out.println("error");
		 // 出错后重新开始识别
		 shibie();
	}  

	@Override  

	public void onEvent(int eventType, Bundle params) {  
		System.out.println("onEvent");
	}  

	@Override  

	public void onPartialResults(Bundle partialResults) {  
		System.out.println("onPartialResults");
	}  

	public void onReadyForSpeech(Bundle params) {  
		System.out.println("onReadyForSpeech");
	}  

	public void onResults(Bundle results) {  
		// Only the first, top-ranked candidate is used.
		String temp = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0);
		System.out.println("temp="+temp+"+++++++++");
		 String text = PinYin.getFullSpell(temp);
		 String tempstatus= context.getSharedPreferences("voicelock", Context.MODE_PRIVATE).getString("status", "nopassword");
		 if("password".equals(tempstatus)){
			String  temppassword = context.getSharedPreferences("voicelock", Context.MODE_PRIVATE).getString("passwordyy", "wu");
			String password = PinYin.getFullSpell(temppassword);
			 // Both the spoken text and the saved password pass through PinYin.getFullSpell before
			 // comparison. A match marks MyLockView finished, closes it and resets the status.
			 if(text.equals(password)){
			 		MyLockView.isfinish =true;
			 		MyLockView.context.finish();
			 		context.getSharedPreferences("voicelock", Context.MODE_PRIVATE).edit().putString("status", "nopassword").commit();
			 	}else{
			 		Toast.makeText(context, "对不起密码错误,请重新输入", 10).show();
			 	}
		 }else{
			 // Outside password mode, the text goes to Util.gongneng only when Util.other returns
			 // false.
			 boolean flag = Util.other(temp, context);
			 if(!flag){
				 Util.gongneng(temp,context);
			 }
		 }
		
		 // Restarts listening so the next utterance is captured.
		 shibie();
	}  

	@Override  

	public void onRmsChanged(float rmsdB) {  
	}  
	
}
