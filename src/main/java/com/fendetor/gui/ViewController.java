/*
 * Base screen unit for NavigationController: it holds an activity, a layout resource, the view
 * inflated from that layout, and a title. The empty lifecycle hooks are called by the navigation
 * controller and can be overridden by subclasses.
 */
package com.fendetor.gui;

import android.app.Activity;
import android.view.ViewGroup;

public class ViewController {
	private ViewGroup content;
	private NavigationController navigationController;
	private final Activity activity;
	private final int layout;
	private String title;
	
	public ViewController(Activity activity, int layout) {
		this.activity = activity;
		this.layout = layout;
	}
	
	public Activity getActivity() {
		return this.activity;
	}
	
	public ViewGroup getContent() {
		return content;
	}
	
	public void setContent(ViewGroup content) {
		this.content = content;
	}
	
	public NavigationController getNavigationController() {
		return navigationController;
	}

	public void setNavigationController(NavigationController navigationController) {
		this.navigationController = navigationController;
	}

	public void onCreate() {
		// Inflates with a null parent so the navigation controller can attach the view to its
		// root. Until this runs, getContent returns null.
		setContent((ViewGroup) getActivity().getLayoutInflater().inflate(layout, null));
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setTitle(int titleResId) {
		// Looks up the resource id through the activity's resources and stores the resulting
		// string.
		setTitle(getActivity().getResources().getString(titleResId));
	}

	public void viewWillAppear() {
		
	}
	
	public void viewDidAppear() {
		
	}
	
	public void viewWillDisappear() {
		
	}
	
	public void viewDidDisappear() {
		
	}
	
	public void onStop() {
		
	}
	
	public void onResume() {
		
	}
	
	public void onBackPressed() {
		
	}
}
