/*
 * Applies @ViewConfig settings to a view and then to each configured child view. applyToChildren
 * merges the appliers from the whole record chain and, for each child found, swaps the child's
 * view, annotations and JSON configs into the shared context. It then hides the child or binds it
 * and runs the handler callbacks, and finally restores the context. bind on a child whose own
 * class has a record re-enters applyToChildren, so configuration descends through nested annotated
 * views.
 */
package cn.uc.gamesdk.lib.uiconfig.widget;

import android.view.View;

import cn.uc.gamesdk.context.Preconditions;
import cn.uc.gamesdk.lib.uiconfig.AnnotationGroup;
import cn.uc.gamesdk.lib.uiconfig.ViewConfigHandler;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig;
import cn.uc.gamesdk.lib.uiconfig.info.ViewConfigInfo;
import cn.uc.gamesdk.lib.uiconfig.json.ApplyContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ViewApplier extends ViewBinder {
	public ViewApplier(Field field, Annotation annotation) {
		super(field, annotation);
	}
	
	/**
	 * An empty name makes collectAppliers key this entry by its field name.
	 */
	@Override
	public String getName() {
		return ((ViewConfig)annotation).name();
	}
	
	/**
	 * The view's own @ViewConfig and its ancestors' are added to the context first. Common
	 * properties go on the current view next. Only then are the children configured.
	 */
	public void apply(ViewConfigInfo info, ApplyContext context) {
		info.collectAnnotations(context.annotations);
		applyCommonProperties(context);
		applyToChildren(info, context);
	}

	/**
	 * Only the group's annotations are copied; the source list is not read here.
	 */
	protected void addAnnotations(List<Annotation> dest, List<Annotation> source, AnnotationGroup group) {
		dest.addAll(group.getAnnotations());
	}
	
	/**检查visible属性
	 * @param context
	 * @return true:visiblity为false，false:visibility为true
	 */
	protected boolean applyVisibility(ApplyContext context) {
        int visibility = View.VISIBLE;
        Boolean visible = ApplyContext.getBoolean("visible", context, null);
        // Only an explicit false hides the view; a missing value or true leaves its current
        // visibility untouched, and VISIBLE is never set.
        if (visible != null && !visible) {
            visibility = View.GONE;
        }
        if (visibility == View.GONE) {
        	context.view.setVisibility(visibility);
        }
        return (visibility != View.VISIBLE);
	}

	protected void applyToChildren(ViewConfigInfo info, ApplyContext context) {
		//遍历ViewConfigInfo,整理所有的Annotation
        Map<String, AnnotationGroup> appliers = new HashMap<String, AnnotationGroup>();
        // Subclass entries are merged before ancestor entries with the same key.
        info.collectAppliers(appliers);
        List<JSONObject> configs = context.configs;
        View view = context.view;
        // Taken before context.view is replaced for each child.
        boolean viewIsHandler = (view instanceof ViewConfigHandler);
        // These lists are reused across iterations and cleared after each child.
        List<JSONObject> currentConfigs = new ArrayList<JSONObject>();
        List<Annotation> currentAnnotations = new ArrayList<Annotation>();
        List<Annotation> previousAnnotations = context.annotations;
        String currentName;

        // The map is a HashMap, so the order in which children are configured is not defined.
        for (Map.Entry<String, AnnotationGroup> e : appliers.entrySet()) {
        	AnnotationGroup ag = e.getValue();
            FieldBinder applier = (FieldBinder) ag.getApplier();
            View controlledView = applier.findView(view);
            // A child view that cannot be found is skipped before the context is changed.
            if (controlledView == null) continue;
            
            currentAnnotations.clear();
            addAnnotations(currentAnnotations, previousAnnotations, ag);

            // The context now describes the child until it is restored at the end of the
            // iteration.
            context.annotations = currentAnnotations;
            currentName = e.getKey();
            context.collectConfigs(currentName, currentConfigs);
            context.configs = currentConfigs;

            context.view = controlledView;
            
            //控制View的初始visibility
            //visibility设置为gone的时候不调用相关的回调
            if (!applyVisibility(context)) {
            	//绑定找到的View
            	applier.bind(context);
            	
            	// A failure in a callback is reported and does not stop the remaining children.
            	try {
            		if (controlledView instanceof ViewConfigHandler) {
            			((ViewConfigHandler)controlledView).onApplied(context);
            		}

            		if (viewIsHandler) {
            			((ViewConfigHandler)view).onViewApplied(controlledView, context);
            		}
            	} catch (Throwable t) {
            		Preconditions.report(t);
            	}
            }

            context.configs = configs;
            currentConfigs.clear();
            currentAnnotations.clear();
        }

        // Restores the caller's context after the loop, so the caller sees the same view,
        // annotations and configs it passed in.
        context.view = view;
        context.annotations = previousAnnotations;
        context.configs = configs;
	}

	/**
	 * Unlike apply, it adds no class-level annotations; the context already holds the group's
	 * annotations set by applyToChildren.
	 */
	@Override
	public void bind(ApplyContext ctx) {
		applyCommonProperties(ctx);
		ViewConfigInfo viewClzInfo = ViewConfigInfo.forViewClass(ctx.view.getClass());
	    if (viewClzInfo != null) {
	        applyToChildren(viewClzInfo, ctx);
	    }
	}

}
