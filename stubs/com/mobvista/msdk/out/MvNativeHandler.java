/*
 * Stand-in for Mobvista's MvNativeHandler: loads native campaigns for a unit and registers the
 * views that a tap on reports as a click. No campaign server here: a load fills while the device
 * has a network (see standin.AdNetwork) with "ad_num" campaigns (one by default). Nothing is
 * redirected or downloaded here, so the tracking listener hears nothing. Callbacks are posted on
 * the main looper.
 */
package com.mobvista.msdk.out;

import android.content.Context;
import android.view.View;

import standin.AdNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MvNativeHandler {

	public static class Template {
		final int id;
		final int adNum;

		public Template(int id, int adNum) {
			this.id = id;
			this.adNum = adNum;
		}
	}

	public interface NativeAdListener {
		void onAdLoaded(List<Campaign> campaigns, int template);

		void onAdLoadError(String message);

		void onAdClick(Campaign campaign);

		void onAdFramesLoaded(List<Frame> frames);
	}

	public interface NativeTrackingListener {
		void onStartRedirection(Campaign campaign, String url);

		void onRedirectionFailed(Campaign campaign, String url);

		void onFinishRedirection(Campaign campaign, String url);

		void onDownloadStart(Campaign campaign);

		void onDownloadFinish(Campaign campaign);

		void onDownloadProgress(int progress);

		boolean onInterceptDefaultLoadingDialog();

		void onShowLoading(Campaign campaign);

		void onDismissLoading(Campaign campaign);
	}

	private int campaignsMade = 0;

	private final Map<String, Object> properties;
	private final Context context;
	private final List<Template> templates = new ArrayList<Template>();
	private NativeAdListener adListener;

	public static Map<String, Object> getNativeProperties(String unitId) {
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("unit_id", unitId);
		return properties;
	}

	public static String getTemplateString(List<Template> templates) {
		StringBuilder s = new StringBuilder("[");
		for (Template t : templates)
			s.append(s.length() > 1 ? "," : "").append("{\"id\":").append(t.id).append(",\"ad_num\":").append(t.adNum).append("}");
		return s.append("]").toString();
	}

	public MvNativeHandler(Map<String, Object> properties, Context context) {
		this.properties = properties;
		this.context = context;
	}

	public void addTemplate(Template template) {
		templates.add(template);
	}

	public void setAdListener(NativeAdListener listener) {
		adListener = listener;
	}

	public void setTrackingListener(NativeTrackingListener listener) {
	}

	public void load() {
		final String noFill = AdNetwork.noFill(context, "mv");
		AdNetwork.answer(noFill, new Runnable() {
			public void run() {
				if (noFill != null) {
					adListener.onAdLoadError(noFill);
					return;
				}
				Object adNum = properties.get("ad_num");
				List<Campaign> campaigns = new ArrayList<Campaign>();
				for (int i = adNum instanceof Integer ? (Integer) adNum : 1; i > 0; i--)
					campaigns.add(new Campaign(++campaignsMade));
				adListener.onAdLoaded(campaigns, templates.isEmpty() ? 0 : templates.get(0).id);
			}
		});
	}

	public void registerView(View view, final Campaign campaign) {
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				adListener.onAdClick(campaign);
			}
		});
	}

	/** Nothing is held here to release. */
	public void release() {
	}
}
