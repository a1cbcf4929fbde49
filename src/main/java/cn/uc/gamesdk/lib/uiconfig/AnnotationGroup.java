/*
 * Collects, under one field applier, the annotations gathered for that applier's name, keeping the
 * order in which they were added.
 */
package cn.uc.gamesdk.lib.uiconfig;

import cn.uc.gamesdk.lib.uiconfig.widget.FieldApplier;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

/**
 * 同名applier及其在继承链中的所有注解，按加入顺序保存
 */
public class AnnotationGroup {
	private final FieldApplier applier;
	/**
	 * Order is significant, because ApplyContext.getValue takes the first annotation that holds a
	 * non-default value.
	 */
	private final List<Annotation> annotations = new ArrayList<Annotation>();

	public AnnotationGroup(FieldApplier applier) {
		this.applier = applier;
	}

	public void add(Annotation annotation) {
		annotations.add(annotation);
	}

	public FieldApplier getApplier() {
		return applier;
	}

	public String getName() {
		return applier.getName();
	}

	public List<Annotation> getAnnotations() {
		// Returns the live list, so changes made by the caller affect this group.
		return annotations;
	}
}
