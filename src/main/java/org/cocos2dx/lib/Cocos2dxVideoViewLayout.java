/*
 * Wraps a Cocos2dxVideoView in a frame layout and can lay a skip button over its top-right corner.
 * The constructor builds the video view and hands it this layout. enbaleButton creates the button
 * on its first call and only reshows it afterwards, while disableButton hides it. Clicking the
 * button calls skipVideo, and completion listeners pass straight to the video view.
 */
package org.cocos2dx.lib;

import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.u8.cocos2dx.R;

public class Cocos2dxVideoViewLayout extends FrameLayout {
    private String TAG = "Cocos2dxVideoView";

    private Handler mHandler = new Handler();

    protected Cocos2dxActivity           mCocos2dxActivity = null;
	public  Button      mConfirm		  = null;
	public  Cocos2dxVideoView mVideoView = null;
	private int mViewTag = 0;
	/**
	 * Starts true, is cleared when the button is hidden and set again when it is reshown.
	 */
	private boolean _isEnableButton = true;

	public Cocos2dxVideoViewLayout(Cocos2dxActivity context, int viewTag) {
		super(context);    	
		mViewTag = viewTag;
        mCocos2dxActivity = context;

		// Added as the first child, so the video sits beneath any button added later.
		mVideoView = new Cocos2dxVideoView(context, viewTag, this);
		FrameLayout.LayoutParams Params = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		this.addView(mVideoView, Params);

	}
	
    public void enbaleButton() {
        Log.d(TAG, "enbaleButton");
    	if(mConfirm == null)
    	{
    		mConfirm = new Button(getContext());
    		mConfirm.setText(getContext().getString(R.string.cocosvideoview_skip_label));
    		mConfirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
             	   mVideoView.skipVideo();
                }
            });
    		// Alpha 150 of 255 leaves the button background partly see-through over the video.
    		mConfirm.getBackground().setAlpha(150);
    		FrameLayout.LayoutParams Params = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
    				ViewGroup.LayoutParams.WRAP_CONTENT);  
    		Params.gravity = Gravity.RIGHT | Gravity.TOP;
    		// Margins are in pixels, not dp.
    		Params.rightMargin = 20;
    		Params.topMargin   = 40;

    		addView(mConfirm, Params);  
    	}
    	else
    	{
			_isEnableButton = true;
			mConfirm.setVisibility(View.VISIBLE);
    	}
    }

    public void disableButton() {
        Log.d(TAG, "disableButton");
        // Does nothing until enbaleButton has run, since the button is only created there.
        if (mConfirm != null) {
    		Log.d(TAG, "disableButton111");
            mConfirm.setVisibility(View.INVISIBLE);
			_isEnableButton = false;
		}
    }

    public void setOnCompletionListener(Cocos2dxVideoView.OnVideoEventListener listener) {
    	mVideoView.setOnCompletionListener(listener);
    }

}
