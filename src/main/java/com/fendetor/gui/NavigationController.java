/*
 * Keeps a stack of ViewController objects whose content views are swapped inside one root
 * ViewGroup, with the last controller in the deque on screen. Pushing and popping add the incoming
 * content to the root and run the appear and disappear callbacks on both controllers. They then
 * remove the outgoing content, either at once or when its animation ends. setRootController
 * replaces the whole stack. The activity forwards stop and resume events to every controller and
 * back events to the top one.
 */
package com.fendetor.gui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.Deque;
import java.util.LinkedList;

public class NavigationController {

	private final Activity activity;
	private ViewGroup root;
	/**
	 * Ordered bottom to top: the first element is the root controller, and peekLast gives the one
	 * currently shown.
	 */
	private Deque<ViewController> controllers = new LinkedList<>();
	
	public NavigationController(Activity activity, int rootId) {
		this.activity = activity;
		// May be null if the id is not in the activity's layout. Push and setRootController then
		// do nothing beyond creating the controller.
		this.root = (ViewGroup)activity.findViewById(rootId);
	}
	
	public void pushController(final ViewController nextController, boolean animated) {
		final ViewController currentController = controllers.peekLast();
		
		if (currentController == null) {
			// The very first push has nothing to animate away from, so it always takes the
			// immediate path.
			animated = false;
		}		
		// create content view
		nextController.setNavigationController(this);
		nextController.onCreate();
	
		final ViewGroup content = nextController.getContent();
		// Returning here leaves the controller created but neither on the stack nor in the root.
		if (root == null || content == null) return;
		
		root.addView(content);
		controllers.addLast(nextController);
		
		// animate
		final ViewGroup currentContent = currentController != null ? currentController.getContent() : null;
		
		if (animated) {
			Animation popAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_pop);
			popAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation)
				{
					currentController.viewWillDisappear();
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) 
				{ }
				
				@Override
				public void onAnimationEnd(Animation animation) 
				{ 
					currentController.viewDidDisappear();
					// The outgoing content leaves the root only after it has slid out.
					// popController relies on this and may add it back.
					root.removeView(currentContent);					
				}
			});
			currentContent.startAnimation(popAnimation);
			
			Animation pushAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_push);
			pushAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation)
				{
					nextController.viewWillAppear();
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) 
				{ }
				
				@Override
				public void onAnimationEnd(Animation animation) 
				{
					nextController.viewDidAppear();
				}
			});
			content.startAnimation(pushAnimation);	
		} else {
			// Immediate order: both "will" callbacks, then both "did" callbacks, then the old
			// content is detached.
			if (currentController != null) currentController.viewWillDisappear();
			nextController.viewWillAppear();
			if (currentController != null) currentController.viewDidDisappear();
			nextController.viewDidAppear();
			
			if (currentContent != null) root.removeView(currentContent);
		}
	}
	
	public void removeController(ViewController controller) {
		// Only drops the controller from the stack; its content view is left in the root.
		this.controllers.remove(controller);
	}

	public void setRootController(final ViewController controller) {
		if (root == null || controllers == null || controller == null) return;
		
		final ViewController currentController = controllers.peekLast();
		if(currentController != null) {
			currentController.viewWillDisappear();
			currentController.viewDidDisappear();
		}
		root.removeAllViews();
		
		// The old stack is dropped after only its top controller got disappear callbacks, and the
		// new root gets no appear callbacks.
		controllers.clear();
		
		controller.setNavigationController(this);
		controller.onCreate();
		
		ViewGroup content = controller.getContent();
		if (content == null) return;
		
		root.addView(content);
		controllers.addLast(controller);
	}
	
	public void popController(boolean animated) {
		// The root controller is never popped, so at least one controller stays.
		if (controllers.size() <= 1) return;
		final ViewController currentController = controllers.peekLast();
		controllers.removeLast();
		
		final ViewController nextController = controllers.peekLast();
		
		ViewGroup content = nextController.getContent();	
		final ViewGroup currentContent = currentController.getContent();	
		
		// The previous controller's content is added back here, because pushing a controller
		// removed it from the root (or would have once its pop animation ended).
		Animation pending = content.getAnimation();
		if (pending != null) {
			// If the push animation is still running, its end listener would remove this content
			// right after it is added back. Clearing the listener first prevents that.
			pending.setAnimationListener(null);
			content.clearAnimation();
		}
		if (content.getParent() == null) root.addView(content);
		
		if (animated) {		
			Animation popAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_pop_right);
			popAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation)
				{
					currentController.viewWillDisappear();
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) 
				{ }
				
				@Override
				public void onAnimationEnd(Animation animation) 
				{ 								
					currentController.viewDidDisappear();				
					root.removeView(currentContent);
				}
			});
			currentContent.startAnimation(popAnimation);
					
			
			Animation pushAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_push_right);
			pushAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation)
				{
					nextController.viewWillAppear();
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) 
				{ }
				
				@Override
				public void onAnimationEnd(Animation animation) 
				{
					nextController.viewDidAppear();
				}
			});
			content.startAnimation(pushAnimation);
		} else {
			// Without animation, the revealed controller gets its appear callbacks before the
			// removed one gets its disappear callbacks.
			nextController.viewWillAppear();
			nextController.viewDidAppear();
			currentController.viewWillDisappear();
			root.removeView(currentContent);
			currentController.viewDidDisappear();
		}
	}

	public Activity getActivity() {
		return activity;
	}
	
	public View getRoot() {
		return root;
	}
	
	public boolean onBackPressed() {
		// Returns false when only the root, or nothing, is on the stack, so the activity can
		// handle back itself. Otherwise the top controller is told and then popped with animation.
		if (controllers.size() <= 1) return false;
		final ViewController controller = controllers.peekLast();
		if (controller != null) {
			controller.onBackPressed();
			popController(true);
		}
		return true;
	}
	
	public void onStop() {
		for (ViewController controller : this.controllers) {
			controller.onStop();
		}
	}
	
	public void onResume() {
		for (ViewController controller : this.controllers) {
			controller.onResume();
		}
	}

	public void popControllerToRoot() {
		if (controllers.size() <= 1) return;
		final ViewController rootController = controllers.getFirst();
		
		// Pops every controller above the root and detaches its content without calling any of
		// their appear or disappear callbacks.
		for (int i = controllers.size() - 1; i >= 1; i--) {
			final ViewController removedController = controllers.removeLast();
			root.removeView(removedController.getContent());
		}
		
		root.addView(rootController.getContent());
	}
	
	public ViewController getRootController() {
		// Deque.getFirst throws NoSuchElementException when the stack is empty.
		return controllers.getFirst();
	}
}
