/*
 * Connects a Unity activity to the BrideTraAdSDK ad SDK for banner, block and video ads, and
 * reports each ad event both through an optional listener and through one shared state code.
 * Construction stores the activity, configures the SDK singleton and posts the creation of two
 * banner containers, top and bottom, onto the content view; SDK init happens separately through
 * InitSdk or CheckPermission. Ad callbacks overwrite m_iCurrentState, and banner and block
 * failures also overwrite m_iErrorCode, so GetStatus and GetErrorCode report only the latest event
 * across all ad kinds. Video ads follow a cache-then-show cycle driven by isVideoReady and the
 * saved mViewEntity.
 */
package com.baidu.duokuadbridge;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bridetra.alone.ssp.BrideTraAdSDK;
import com.bridetra.alone.ssp.entity.ViewEntity;
import com.bridetra.alone.ssp.listener.CallBackListener;
import com.bridetra.alone.ssp.listener.InitListener;
import com.bridetra.alone.ssp.listener.TimeOutListener;
import com.bridetra.alone.ssp.util.ToastUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class BrideTraADBridge
{
	/**
	 * Codes reported by GetStatus: banner events use 1 to 5, block events 11 to 15, video events
	 * 21 to 24, with SDK_INIT_SUCESS at 25 and ERROR at 100.
	 */
	public enum ADPLAY_STATE
	{
		NOT_READY(-1),
		INIT_SUCCESS(0),

		BANNER_SUCESS(1),
		BANNER_FAILED(2),
		BANNER_CLICK1(3),
		BANNER_CLICK2(4),
		BANNER_HIDE(5),

		BLOCK_SUCESS(11),
		BLOCK_FAILED(12),
		BLOCK_CLICK1(13),
		BLOCK_CLICK2(14),
		BLOCK_HIDE(15),

		VIDEO_READY(21),
		VIDEO_COMPLETE(22),
		VIDEO_CLICK1(23),
		VIDEO_CLICK2(24),
		SDK_INIT_SUCESS(25),

		ERROR(100);

		private ADPLAY_STATE(int iValue)
		{
			this.iValue = iValue;
		}

		public int GetValue()
		{
			return this.iValue;
		}

		private int iValue = 0;

	}

	/**
	 * Optional event receivers; every callback checks for null, so an unset listener only silences
	 * notifications while state codes are still updated.
	 */
	private BannerListener mBannerListener;
	private BlockListener mBlockListener;
	private VideoListener mVideoListener;

	/**
	 * Error code from the most recent banner or block failure; successes do not reset it and video
	 * failures do not set it.
	 */
	private int m_iErrorCode;

	private Activity mUnityActivity = null;
	/**
	 * Created by the runnable that InitBannerFrameLayout posts to the UI thread; they stay null
	 * until it runs, which is why the sizing methods check for null.
	 */
	private FrameLayout adBannerTop = null;
	private FrameLayout adBannerBottom = null;

	/**
	 * Container chosen by the latest showBannerView call and later handed to the SDK by
	 * hideBanner; null before any banner is shown.
	 */
	private FrameLayout currentBanner;

	/**
	 * Set true by onReady and false by onFailMsg or when showVideoView plays the video. showVideoView
	 * reads it to choose between playing and caching.
	 */
	private boolean isVideoReady = false;

	/**
	 * Latest event, shared by banner, block, video and the SDK init callback; starts as NOT_READY.
	 */
	private ADPLAY_STATE m_iCurrentState = ADPLAY_STATE.NOT_READY;

	private boolean isDebug = false;

	private ViewEntity mViewEntity;

	/**
	 * SetUnityActivity runs OnCreate at once, so the SDK singleton is configured before the
	 * constructor returns.
	 */
	public BrideTraADBridge(Activity activity, boolean isDebug) {
		this.isDebug = isDebug;
		SetUnityActivity(activity);
	}

	public void setBannerListener(BannerListener listener) {
		this.mBannerListener = listener;
	}

	public void setBlockListener(BlockListener listener) {
		this.mBlockListener = listener;
	}

	public void setVideoListener(VideoListener listener) {
		this.mVideoListener = listener;
	}

	/**
	 * Returns the numeric code of the latest event, for example 12 after a block ad failure.
	 */
	public int GetStatus()
	{
		return this.m_iCurrentState.GetValue();
	}

	public int GetErrorCode()
	{
		return this.m_iErrorCode;
	}

	/**
	 * Setting a new activity re-runs OnCreate, which reconfigures the SDK and adds another pair of
	 * banner containers to that activity's content view.
	 */
	public void SetUnityActivity(Activity unityActivity)
    {
        Log.d("Unity", "SetUnityActivity");
        this.mUnityActivity = unityActivity;
        OnCreate();
    }

	/**
	 * Sends a message to a Unity GameObject through UnityPlayer.UnitySendMessage looked up by
	 * reflection, so this class compiles without the Unity library; returns false when the class
	 * or method is absent or the call throws one of the four caught reflection exceptions, while
	 * unchecked exceptions still propagate.
	 */
	boolean callUnity(String gameObject, String funcName, String parameter)
	{
		try
		{
			Class<?> unityPlayerClass = Class.forName("com.unity3d.player.UnityPlayer");
			Class<?> paramTypes[] = {String.class, String.class, String.class};
			Method callUnitySendMessage = unityPlayerClass.getMethod("UnitySendMessage", paramTypes);
			Object[] params = {gameObject, funcName, parameter};
			// UnitySendMessage is static, so Method.invoke ignores the receiver argument passed
			// here.
			callUnitySendMessage.invoke(unityPlayerClass.getClass(), params);
			return true;
		}
		catch(ClassNotFoundException e)
		{
			return false;
		}
		catch(java.lang.NoSuchMethodException e)
		{
			return false;
		}
		catch(java.lang.IllegalAccessException e)
		{
			return false;
		}
		catch(java.lang.reflect.InvocationTargetException e)
		{
			return false;
		}
	}

	/**
	 * The cast requires the view with id android.R.id.content to be a FrameLayout.
	 */
	private FrameLayout getUnityView() {
		ViewGroup decorView = (ViewGroup) mUnityActivity.getWindow().getDecorView();
		return (FrameLayout) decorView.findViewById(android.R.id.content);
	}

	/**
	 * Configures the SDK singleton with the application, online mode, the debug flag and a fixed
	 * channel, then runs the reflection step and posts banner container creation; it does not call
	 * init, which InitSdk or CheckPermission must do.
	 */
	public void OnCreate() {
        BrideTraAdSDK.getInstance().initApplication(mUnityActivity.getApplication());
        BrideTraAdSDK.getInstance().setOnline(true, mUnityActivity.getApplication());
        BrideTraAdSDK.getInstance().setDebug(isDebug);
        BrideTraAdSDK.getInstance().setChannel("DK");

        closeAndroidPDialog();

		InitBannerFrameLayout();
	}

	/**
	 * Uses reflection on framework internals: it first makes a PackageParser$Package constructor
	 * accessible, then sets ActivityThread.mHiddenApiWarningShown to true on the current activity
	 * thread. Each step has its own catch, so if the first fails, for example because the class is
	 * absent on a given Android release, the second still runs, and every failure is only printed.
	 */
	private void closeAndroidPDialog(){
		try {
			Class packageClass = Class.forName("android.content.pm.PackageParser$Package");
			Constructor declaredConstructor = packageClass.getDeclaredConstructor(String.class);
			declaredConstructor.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			Class activityThreadClass = Class.forName("android.app.ActivityThread");
			Method declaredMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
			declaredMethod.setAccessible(true);
			Object activityThread = declaredMethod.invoke(null);
			Field hiddenApiWarningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
			hiddenApiWarningShown.setAccessible(true);
			hiddenApiWarningShown.setBoolean(activityThread, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts SDK init directly, without any permission check.
	 */
	public void InitSdk(){
		InitBrideTraAdSDK();
	}

	/**
	 * On API 23 and above runtime permissions are checked first; below 23 permissions are granted
	 * at install, so init runs straight away.
	 */
	public void CheckPermission(){
		if (android.os.Build.VERSION.SDK_INT >= 23) {
			checkAndRequestPermission();
		}else {
			InitBrideTraAdSDK();
		}
	}

	/**
	 * Status 0 means success and moves the state to SDK_INIT_SUCESS; any other status leaves the
	 * state unchanged and, in debug mode, shows the status and description in a toast.
	 */
	private void InitBrideTraAdSDK(){
		BrideTraAdSDK.getInstance().init(mUnityActivity, new InitListener() {
			@Override
			public void onBack(int status, String result) {
				if (status == 0) {
					m_iCurrentState = ADPLAY_STATE.SDK_INIT_SUCESS;
					if (isDebug) {
						ToastUtil.showToast(mUnityActivity, "广告初始化成功");
					}
				}else {
					if (isDebug) {
						ToastUtil.showToast(mUnityActivity, "初始化失败" + status + " desc:" + result);
					}
				}
			}
		});
	}

	@TargetApi(23)
	private void checkAndRequestPermission() {
		List<String> lackedPermission = new ArrayList<String>();
		if (!(mUnityActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
		}

		if (!(mUnityActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		}

		if (!(mUnityActivity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
		}

		if (!(mUnityActivity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
			lackedPermission.add(Manifest.permission.ACCESS_COARSE_LOCATION);
		}

		// 权限都已经有了，那么直接调用SDK
		if (lackedPermission.size() == 0) {
			InitBrideTraAdSDK();
		} else {
			// 请求所缺少的权限
			String[] requestPermissions = new String[lackedPermission.size()];
			lackedPermission.toArray(requestPermissions);
			mUnityActivity.requestPermissions(requestPermissions, 1024);
		}
	}

	/**
	 * Both containers get the same height, one aligned to the bottom and one to the top of the
	 * content view; the work is posted to the UI thread because views may only be added there.
	 */
	private void InitBannerFrameLayout() {
		mUnityActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// 50 dp in pixels; at density 2.75 this is 138 px, as traced in dip2px.
				int height = dip2px(50);
				adBannerBottom = new FrameLayout(mUnityActivity);
				FrameLayout.LayoutParams layoutParamsBottom = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, height);
				layoutParamsBottom.gravity = Gravity.BOTTOM;
				adBannerBottom.setLayoutParams(layoutParamsBottom);
				getUnityView().addView(adBannerBottom);

				adBannerTop = new FrameLayout(mUnityActivity);
				FrameLayout.LayoutParams layoutParamsTop = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, height);
				layoutParamsTop.gravity = Gravity.TOP;
				adBannerTop.setLayoutParams(layoutParamsTop);
				getUnityView().addView(adBannerTop);
			}
    	});
	}

	/**
	 * Height is in pixels and is written into the existing LayoutParams of both containers at
	 * once; the change shows when the views next lay out.
	 */
	public void SetBannerViewHeight(int height) {
		if (null != adBannerBottom) {
			adBannerBottom.getLayoutParams().height = height;
		}
		if (null != adBannerTop) {
			adBannerTop.getLayoutParams().height = height;
		}
	}

	/**
	 * Margins in pixels are applied identically to both containers, so the top and bottom banners
	 * cannot be offset separately.
	 */
	public void SetBannerPosition(int left, int top, int right, int bottom) {
		if (null != adBannerBottom) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adBannerBottom.getLayoutParams();
			layoutParams.setMargins(left, top, right, bottom);
		}
		if (null != adBannerTop) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adBannerTop.getLayoutParams();
			layoutParams.setMargins(left, top, right, bottom);
		}
	}

	/**
	 * direction picks the container, 2 meaning the top one and any other value the bottom one, and
	 * the same value goes to the SDK as the position. Callbacks set the BANNER_ codes and notify
	 * mBannerListener; click area 1 maps to onClickClose, area 2 to onClickOpen, and any other
	 * area is ignored.
	 */
	public void showBannerView(int direction, int seatId) {
		ViewEntity viewEntity = new ViewEntity();
		viewEntity.setType(0);
		viewEntity.setPostion(direction);
		viewEntity.setDirection(2);
		viewEntity.setSeatId(seatId);
		currentBanner = direction == 2 ? adBannerTop : adBannerBottom;
		BrideTraAdSDK.getInstance().showBannerView(mUnityActivity, viewEntity, currentBanner,  new TimeOutListener() {
			@Override
			public void onSuccess(String id) {
				m_iCurrentState = ADPLAY_STATE.BANNER_SUCESS;
				if (mBannerListener != null) mBannerListener.onSuccess();
				if (isDebug) {
					ToastUtil.showToast(mUnityActivity, id + "广告位展示id");
				}
			}

			@Override
			public void onFailed(int errorcode) {
				m_iCurrentState = ADPLAY_STATE.BANNER_FAILED;
				m_iErrorCode = errorcode;
				if (mBannerListener != null) mBannerListener.onFailed();
				if (isDebug) {
					ToastUtil.showToast(mUnityActivity, "广告位展示失败");
				}
			}

			@Override
			public void onClick(int clickArea) {
				if (clickArea == 1) {
					m_iCurrentState = ADPLAY_STATE.BANNER_CLICK1;
					if (mBannerListener != null) mBannerListener.onClickClose();
					if (isDebug) {
						ToastUtil.showToast(mUnityActivity, "关闭");
					}
				} else if (clickArea == 2) {
					m_iCurrentState = ADPLAY_STATE.BANNER_CLICK2;
					if (mBannerListener != null) mBannerListener.onClickOpen();
					if (isDebug) {
						ToastUtil.showToast(mUnityActivity, "点击广告");
					}
				}
			}
		});
	}

	/**
	 * Posts hideBanner to the UI thread, so the removal and the OnHide notification happen after
	 * this method returns.
	 */
	public void hideBannerView() {
		mUnityActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideBanner();
			}
		});
	}

	/**
	 * OnHide is sent whether or not the SDK reports a banner to clear; only a true result moves
	 * the state to BANNER_HIDE.
	 */
	private void hideBanner()
	{
		boolean clear = BrideTraAdSDK.getInstance().hideBannerView(mUnityActivity, currentBanner);
		if (mBannerListener != null) mBannerListener.OnHide();
		if (clear) {
			m_iCurrentState = ADPLAY_STATE.BANNER_HIDE;
			if (isDebug) {
				ToastUtil.showToast(mUnityActivity, "横幅关闭成功");
			}
		}else {
			if (isDebug) {
				ToastUtil.showToast(mUnityActivity, "没有横幅");
			}
		}
	}

	/**
	 * No container is passed here, unlike for banners; the callbacks follow the banner pattern
	 * with the BLOCK_ codes and mBlockListener.
	 */
	public void showBlockView(int seatId) {
		ViewEntity viewEntity = new ViewEntity();
		viewEntity.setType(1);
		viewEntity.setDirection(1);
		viewEntity.setSeatId(seatId);
		BrideTraAdSDK.getInstance().showBlockView(mUnityActivity, viewEntity,  new TimeOutListener() {
			@Override
			public void onSuccess(String id) {
				m_iCurrentState = ADPLAY_STATE.BLOCK_SUCESS;
				if (isDebug) {
					ToastUtil.showToast(mUnityActivity, id + "广告位展示id");
				}
				if (mBlockListener != null) {
					mBlockListener.onSuccess();
				}
			}

			@Override
			public void onFailed(int errorcode) {
				m_iCurrentState = ADPLAY_STATE.BLOCK_FAILED;
				m_iErrorCode = errorcode;
				if (mBlockListener != null) {
					mBlockListener.onFailed();
				}
				if (isDebug) {
					ToastUtil.showToast(mUnityActivity, "广告位展示失败" + errorcode);
				}
			}

			@Override
			public void onClick(int clickArea) {
				if (clickArea == 1) {
					m_iCurrentState = ADPLAY_STATE.BLOCK_CLICK1;
					if (isDebug) {
						ToastUtil.showToast(mUnityActivity, "关闭");
					}
					if (mBlockListener != null) {
						mBlockListener.onClickClose();
					}
				} else if (clickArea == 2) {
					m_iCurrentState = ADPLAY_STATE.BLOCK_CLICK2;
					if (mBlockListener != null) {
						mBlockListener.onClickOpen();
					}
					if (isDebug) {
						ToastUtil.showToast(mUnityActivity, "点击广告");
					}
				}
			}
		});
	}

	/**
	 * Builds the video request and posts the SDK cache call to the UI thread. onReady marks the
	 * video ready and sets VIDEO_READY, onComplete sets VIDEO_COMPLETE, and onFailMsg clears
	 * readiness without changing the state code.
	 */
	public void CacheVideo(int seatId) {
		final ViewEntity viewEntity = new ViewEntity();
		// Stored before the cache call is posted, so mViewEntity always refers to the most recent
		// CacheVideo request, which showVideoView later plays.
		mViewEntity = viewEntity;
		viewEntity.setType(4);
		viewEntity.setDirection(1);
		viewEntity.setSeatId(seatId);
		mUnityActivity.runOnUiThread(new Runnable () {
			@Override
			public void run() {
				BrideTraAdSDK.getInstance().cacheVideo(mUnityActivity, viewEntity, new CallBackListener() {
					@Override
					public void onReady() {
						Log.i("AD", "缓存成功");
						isVideoReady = true;
						m_iCurrentState = ADPLAY_STATE.VIDEO_READY;
						if (mVideoListener != null) {
							mVideoListener.OnReady();
						}
					}
					@Override
					public void onComplete() {
						m_iCurrentState = ADPLAY_STATE.VIDEO_COMPLETE;
						if (mVideoListener != null) {
							mVideoListener.onComplete();
						}
						Log.i("AD", "视频播放完成,可以获取奖励");
					}
					@Override
					public void onClick(int clickArea) {
						// The label is logged for any click area, but only areas 1 and 2 change
						// the state and notify the listener; area 3, for example, just logs the
						// open label.
						String clickLabel = clickArea == 1 ? "关闭" : "点击广告";
						Log.i("AD", clickLabel);
						if (clickArea == 1) {
							m_iCurrentState = ADPLAY_STATE.VIDEO_CLICK1;
							if (mVideoListener != null) {
								mVideoListener.onClickClose();
							}
							if (isDebug) {
								ToastUtil.showToast(mUnityActivity, "关闭");
							}
						} else if (clickArea == 2) {
							m_iCurrentState = ADPLAY_STATE.VIDEO_CLICK2;
							if (mVideoListener != null) {
								mVideoListener.onClickOpen();
							}
							if (isDebug) {
								ToastUtil.showToast(mUnityActivity, "点击广告");
							}
						}
					}
					@Override
					public void onFailMsg(String msg) {
						isVideoReady = false;
						if (mVideoListener != null) {
							mVideoListener.OnReadyFail();
						}
						if (isDebug) {
							ToastUtil.showToast(mUnityActivity, "Error:" + msg);
						}
                    }
				});
			}
		});
	}

	/**
	 * With a cached video ready it plays the entity from the last CacheVideo and ignores seatId;
	 * otherwise it starts caching with seatId and plays nothing, so the caller has to call again
	 * after OnReady.
	 */
	public void showVideoView(int seatId) {
		if (isVideoReady) {
			// A played video is spent; the next call caches a new one.
			isVideoReady = false;
			mUnityActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Log.d("Unity", "showVideoView");
					BrideTraAdSDK.getInstance().showVideoImmediate(mUnityActivity, mViewEntity);
				}
			});
		}else {
			CacheVideo(seatId);
		}
	}

	/**
	 * Passes the activity's resume to the SDK; it and onPause run only when the host calls them.
	 */
	public void onResume() {
		BrideTraAdSDK.getInstance().onResume(mUnityActivity);
	}

	public void onPause() {
		BrideTraAdSDK.getInstance().onPause(mUnityActivity);
	}

	/**
	 * Posted to the UI thread because a Toast has to be created on a thread with a looper.
	 */
	public void ShowToast(final String message)
	{
		Log.d("Unity", "ShowToast");
		mUnityActivity.runOnUiThread(new Runnable()
		{
			public void run()
			{
				Toast toast = Toast.makeText(mUnityActivity.getApplicationContext(), message, Toast.LENGTH_LONG);
				toast.show();
			}
		});
	}

	/**
	 * Converts dp to pixels, rounding half up: 50 dp at density 2.75 gives 137.5 + 0.5 = 138. For
	 * negative input the cast truncates toward zero, so -1 dp at density 2 gives -1.5, which
	 * becomes -1.
	 */
	public int dip2px(float dpValue) {
		final float scale = mUnityActivity.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Reverse of dip2px with the same rounding: 138 px at density 2.75 gives 50.18 + 0.5,
	 * truncated to 50.
	 */
	public int px2dip(float pxValue) {
		final float scale = mUnityActivity.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

    protected void onDestroy() {
	}
}
