/*
 * Binds a composite input widget whose settings come from an InputWidgetConfig that nests one
 * annotation per child part. addAnnotations takes the nested annotation matching a child group's
 * name from each source config, then appends the group's own annotation. bind adds the widget
 * class's config to the context, applies the common properties and then hands over to
 * applyToChildren.
 */
package cn.uc.gamesdk.lib.uiconfig.widget;

import cn.uc.gamesdk.context.Preconditions;
import cn.uc.gamesdk.lib.uiconfig.AnnotationGroup;
import cn.uc.gamesdk.lib.uiconfig.annotations.InputWidgetConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig;
import cn.uc.gamesdk.lib.uiconfig.json.ApplyContext;
import cn.uc.gamesdk.lib.uiconfig.info.ViewConfigInfo;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.List;

public class InputWidgetBinder extends ViewApplier {

	private Annotation getAnnotationFor(Annotation a, String name) {
		Annotation result = null;

		// Names match case-insensitively, so "CheckBoxConfig" selects checkBoxConfig(). Any other
		// name fails the precondition.
		if (name.equalsIgnoreCase("labelTextViewConfig")) {
			result = ((InputWidgetConfig) a).labelTextViewConfig();
		} else if (name.equalsIgnoreCase("rightLabelTextViewConfig")) {
			result = ((InputWidgetConfig) a).rightLabelTextViewConfig();
		} else if (name.equalsIgnoreCase("inputEditTextConfig")) {
			result = ((InputWidgetConfig) a).inputEditTextConfig();
		}
		else if (name.equalsIgnoreCase("rightButtonConfig")) {
			result = ((InputWidgetConfig) a).rightButtonConfig();
		} else if (name.equalsIgnoreCase("checkBoxConfig")) {
			result = ((InputWidgetConfig) a).checkBoxConfig();
		} else {
			Preconditions.checkArgument(false);
		}

		return result;
	}

	public InputWidgetBinder(Field field, Annotation annotation) {
		super(field, annotation);
	}

	@Override
	public String getName() {
		InputWidgetConfig b = (InputWidgetConfig) this.annotation;
		return b.name();
	}

	@Override
	protected void addAnnotations(List<Annotation> result, List<Annotation> source,
			AnnotationGroup ag) {
		String name = ag.getName();

		for (Annotation config : source) {
			// ViewConfig entries are skipped, and every other source entry is cast to
			// InputWidgetConfig.
			if (config instanceof ViewConfig) {
				continue;
			}
			Annotation target = this.getAnnotationFor(config, name);

			result.add(target);
		}

		List<Annotation> own = ag.getAnnotations();

		// The group must carry exactly one annotation, which is added after the nested ones. Zero,
		// null or several annotations fail the precondition.
		if ((own != null) && (own.size() == 1)) {
			result.add(own.get(0));
		} else {
			Preconditions.checkArgument(false);
		}
	}

	@Override
	public void bind(ApplyContext ctx) {
		ViewConfigInfo info = ViewConfigInfo.forViewClass(ctx.view.getClass());
		if (info == null) {
			Preconditions.checkArgument(false);
			return;
		}

		// The class config is appended to ctx.annotations before the common properties and the
		// children are applied.
		ctx.annotations.add(info.getConfig());

		// common property
		this.applyCommonProperties(ctx);

		// apply details
		this.applyToChildren(info, ctx);
	}
}
