/*
 * A VideoView where natural completion and skipping share one end path: the layout's skip button
 * is disabled first, then the listener, if set, gets the view tag so it can tell which video
 * ended.
 */
package org.cocos2dx.lib;

import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * The video of a Cocos2dxVideoViewLayout. When it ends, played through or skipped, the layout's
 * skip button is hidden and the listener hears the view tag.
 */
public class Cocos2dxVideoView extends VideoView {

	public interface OnVideoEventListener {
		void onVideoCompleted(int viewTag);
	}

	private int mViewTag;
	private Cocos2dxVideoViewLayout mLayout;
	private OnVideoEventListener mListener = null;

	public Cocos2dxVideoView(Cocos2dxActivity activity, int viewTag, Cocos2dxVideoViewLayout layout) {
		super(activity);
		mViewTag = viewTag;
		mLayout = layout;
		// Installed once here; the OnVideoEventListener overload below only stores the game's
		// listener. Calling VideoView's own MediaPlayer setter would replace this listener, and
		// the end path would then never run.
		setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				onVideoEnded();
			}
		});
	}

	public void setOnCompletionListener(OnVideoEventListener listener) {
		mListener = listener;
	}

	/**
	 * Stops playback and ends the video as if it had played through.
	 */
	public void skipVideo() {
		stopPlayback();
		// Ends directly rather than waiting for a player completion event.
		onVideoEnded();
	}

	private void onVideoEnded() {
		mLayout.disableButton();
		if (mListener != null) {
			mListener.onVideoCompleted(mViewTag);
		}
	}
}
