/*
 * Wraps a native-ad SDK as a full-screen interstitial. setup builds a handler that requests one ad
 * with one template and wires its load and tracking listeners. After load, a returned campaign's
 * image is fetched asynchronously and cached, and only then is readiness reported through the
 * callback. show builds a dialog from the cached image, icon and app name, and registers views for
 * click tracking. Showing clears both the cached image and isAdLoaded, so load must run again
 * before the next show.
 */
package org.cocos2dx.cpp.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.carlospinan.utils.UtilActivity;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mobvista.msdk.out.OnImageLoadListener;
import com.nordedex.rohitcricket.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.MyConstants;
import org.cocos2dx.cpp.mobvista_util.ImageLoadTask;

public class AdIntMobvista extends AdInterstitial {

	MvNativeHandler nativeHandle;
	private String location;
	private String unit_id;
	private Campaign campaign;
	private boolean isAdLoaded = false;//此参数用于标记广告是否加载完成
	/**
	 * Image of the current campaign: isReady requires it, and showInDialoguePopup clears it after
	 * copying it into the dialog.
	 */
	private Drawable cachedDrawable;

	public Drawable getCachedDrawable() {
		return cachedDrawable;
	}

	public void setCachedDrawable(Drawable cachedDrawable) {
		this.cachedDrawable = cachedDrawable;
	}

	public AdIntMobvista() {
		location = "unknown";
	}

	@Override
	void setup(Activity act, String _unit_id, AdIntCallback _listener, boolean isTestModeEnabled) {

		listener = _listener;
		setAd_info(new AdIntInfo("mobvista"));
		this.unit_id = _unit_id;
		// Starts from the SDK's default properties for this unit and limits each request to a
		// single ad.
		Map<String, Object> properties = MvNativeHandler.getNativeProperties(unit_id);
		properties.put("ad_num", 1);
		//第一步创建物料类对象
		this.nativeHandle = new MvNativeHandler(properties, act);
		List<MvNativeHandler.Template> list = new ArrayList<MvNativeHandler.Template>();//创建渲染模版的集合
		// Only this one template is registered; preloadNative builds an identical template so
		// preloaded ads match the requested ones.
		list.add(new MvNativeHandler.Template(2, 1));//渲染模版
		nativeHandle.addTemplate(list.get(0));//添加所有的渲染模版

		//设置用于获取物料广告成功或者失败的监听
		nativeHandle.setAdListener(new MvNativeHandler.NativeAdListener() {
			@Override
			public void onAdLoaded(List<Campaign> campaigns, int i) {
				// On a null or empty list no image load starts, so neither onAdLoaded nor onError
				// reaches the callback for this response, though the preload below still runs.
				if (campaigns != null && campaigns.size() > 0) {
					campaign = campaigns.get(0);
					//异步加载Campaign的图片素材的Block回调
					campaign.loadImageUrlAsyncWithBlock(new OnImageLoadListener() {
						@Override
						public void loadSuccess(Drawable drawable, int type) {
							// A null drawable leaves the state unchanged and sends no callback.
							if (drawable != null) {
								MYLOG("cache");
								setCachedDrawable(drawable);
								// Readiness is reported only once the image is cached, because the
								// dialog cannot be built without it.
								isAdLoaded = true;
								listener.onAdLoaded(AdIntMobvista.this);
							}
						}

						@Override
						public void loadError(String s) {
							isAdLoaded = false;
							listener.onError(AdIntMobvista.this, "load_fail_" + s);
						}
					});
				}
				// Runs after every load response, with or without a campaign, asking the SDK to
				// fetch the next ad ahead of time.
				preloadNative();
				MYLOG("onAdLoaded");
			}

			@Override
			public void onAdLoadError(String s) {
				MYLOG("onAdLoadError" + s);
				isAdLoaded = false;
				listener.onError(AdIntMobvista.this, "load_fail_" + s);
			}

			@Override//广告点击时的回调
			public void onAdClick(Campaign campaign) {
				MYLOG("onAdClick");
				listener.onAdClicked(AdIntMobvista.this);
			}

			@Override
			public void onAdFramesLoaded(List<Frame> list) {
				MYLOG("onAdFramesLoaded");
			}
		});


		//设置各个场景的监听
		nativeHandle.setTrackingListener(new MvNativeHandler.NativeTrackingListener() {
			@Override
			public void onStartRedirection(Campaign campaign, String s) {
				MYLOG("onStartRedirection");
			}

			@Override
			public void onRedirectionFailed(Campaign campaign, String s) {
				MYLOG("onRedirectionFailed");
			}

			@Override
			public void onFinishRedirection(Campaign campaign, String s) {
				MYLOG("onFinishRedirection");
			}

			@Override
			public void onDownloadStart(Campaign campaign) {
				MYLOG("onDownloadStart");
			}

			@Override
			public void onDownloadFinish(Campaign campaign) {
				MYLOG("onDownloadFinish");
			}

			@Override
			public void onDownloadProgress(int i) {
				MYLOG("onDownloadProgress progress" + i);
			}

			@Override
			public boolean onInterceptDefaultLoadingDialog() {
				MYLOG("onInterceptDefaultLoadingDialog");
				return false;
			}

			@Override
			public void onShowLoading(Campaign campaign) {
				MYLOG("onShowLoading");
			}

			@Override
			public void onDismissLoading(Campaign campaign) {
				MYLOG("onDismissLoading");
			}
		});
	}

	/**
	 * Returns null when nothing has loaded; otherwise it returns the campaign and also clears
	 * isAdLoaded, while the campaign field itself stays set.
	 */
	public Campaign getCampaign() {
		Campaign res = null;
		if (campaign != null) {
			isAdLoaded = false;
			res = campaign;
		}
		return res;
	}

	/**
	 * Uses the SDK singleton rather than nativeHandle, so the unit id, ad count and template
	 * string must be repeated here.
	 */
	private void preloadNative() {
		MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
		Map<String, Object> properties = new HashMap<>();
		properties.put("layout_type", 0);
		//设置broadCast ID
		properties.put("unit_id", unit_id);
		//设置预加载图片
		properties.put("isPreloadImg", true);
		//设置预加载广告数量
		properties.put("ad_num", 1);
		//同请求广告传入的参数一样
		List<MvNativeHandler.Template> list2 = new ArrayList<MvNativeHandler.Template>();
		list2.add(new MvNativeHandler.Template(2, 1));
		properties.put("native_info", MvNativeHandler.getTemplateString(list2));
		sdk.preload(properties);
	}

	void onPause(Activity act) {

	}

	void onResume(Activity act) {

	}

	void onDestroy() {
		if (nativeHandle != null) nativeHandle.release();
	}

	void load() {
		// Readiness is reset before requesting; if setup has not run, the handler is null and
		// neither a request nor a callback happens.
		isAdLoaded = false;
		if (nativeHandle != null) {
			listener.onAdRequested(this);
			nativeHandle.load();
		}
	}

	void show() {
		showInDialoguePopup("");
	}

	//显示弹窗
	public void showInDialoguePopup(String camp_pos) {
		UtilActivity.getInstance().onPause();

		final Dialog MyDialog = new Dialog(AppActivity.getInstance());
		MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MyDialog.setContentView(R.layout.mobvista_mul_template_ad_content2);
		MyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Takes 90% of each screen dimension, truncated by the int cast: a 1080x1920 display gives
		// a 972x1728 dialog.
		final int cFullFillWidth = (int) (AppActivity.getInstance().getResources().getDisplayMetrics().widthPixels * 0.9);
		final int cFullFillHeight = (int) (AppActivity.getInstance().getResources().getDisplayMetrics().heightPixels * 0.9);
		MyDialog.getWindow().setLayout(cFullFillWidth, cFullFillHeight);
		ImageView iv = (ImageView) MyDialog.findViewById(R.id.imageView_campaign);
		Drawable drawable = getCachedDrawable();
		// The dialog gets its own drawable instance built from the cached one's constant state,
		// and the cache is then cleared, so isReady returns false from here on.
		Drawable newDrawable = drawable.getConstantState().newDrawable();
		iv.setImageDrawable(newDrawable);
		setCachedDrawable(null);

		ImageView button_close = (ImageView) MyDialog.findViewById(R.id.button_close);
		button_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyDialog.cancel();
			}
		});

		// Outside taps cannot close the dialog; the close button's cancel, like any other cancel,
		// ends in dismiss and so in onAdClosed.
		MyDialog.setCanceledOnTouchOutside(false);
		MyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				isAdLoaded = false;// 设置广告已经显示过
				listener.onAdClosed(AdIntMobvista.this);
			}
		});


		// Registering both the image and the install button lets the SDK handle their clicks,
		// which arrive in onAdClick and are forwarded as onAdClicked; these getCampaign calls also
		// clear isAdLoaded.
		nativeHandle.registerView(iv, getCampaign());
		Button button_install = (Button) MyDialog.findViewById(R.id.button_install);
		nativeHandle.registerView(button_install, getCampaign());

		ImageView iv_icon = (ImageView) MyDialog.findViewById(R.id.iv_icon);
		// The icon stays hidden unless the asynchronous load returns a non-null drawable.
		iv_icon.setVisibility(View.GONE);
		new ImageLoadTask(campaign.getIconUrl()) {
			@Override
			public void onRecived(Drawable result) {

				if (result != null) {
					((ImageView) MyDialog.findViewById(R.id.iv_icon)).setVisibility(View.VISIBLE);
					((ImageView) MyDialog.findViewById(R.id.iv_icon)).setImageDrawable(result);
				}
			}
		}.execute();

		TextView tv_cname = (TextView) MyDialog.findViewById(R.id.tv_cname);
		tv_cname.setText(getCampaign().getAppName().toString());

		MyDialog.show();
	}

	@Override
	boolean isReady() {
		// Both conditions are needed: the flag is set in loadSuccess, and the image survives only
		// until the next show.
		return isAdLoaded && getCachedDrawable() != null;
	}

	/**
	 * Logs only on debug devices, at error level, tagged with the class name.
	 */
	private void MYLOG(String a) {
		if (MyConstants.bDebugDevice)
			Log.e(this.getClass().getCanonicalName(), a);
	}

}
