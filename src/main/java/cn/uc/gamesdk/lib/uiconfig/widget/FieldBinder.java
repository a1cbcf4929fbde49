/*
 * Base of the binders: holds the reflected field and its config annotation, and reads the bound
 * view out of a parent object by reflection.
 */
package cn.uc.gamesdk.lib.uiconfig.widget;

import android.view.View;

import cn.uc.gamesdk.context.Preconditions;
import cn.uc.gamesdk.common.reflect.ReflectUtil;
import cn.uc.gamesdk.lib.uiconfig.CompositeView;
import cn.uc.gamesdk.lib.uiconfig.json.ApplyContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public abstract class FieldBinder implements FieldApplier {
	protected Annotation annotation;
	protected Field field;

	public FieldBinder(Field field, Annotation a) {
		this.field = field;
		// A null field is accepted here, but findView and toString need one. A non-null field is
		// made accessible and must not be of a CompositeView type.
		if (this.field != null) {
			this.field.setAccessible(true);
			Preconditions
					.checkArgument(!CompositeView.class.isAssignableFrom(field
							.getType()));
		}
		this.annotation = a;
	}

	public View findView(View parent) {
		Preconditions.checkArgument(this.field != null);

		return (View) ReflectUtil.getFieldValue(parent, this.field);
	}

	@Override
	public Annotation getAnnotation() {
		return this.annotation;
	}

	@Override
	public Field getField() {
		return this.field;
	}

	abstract protected void bind(ApplyContext ctx);

	@Override
	public String toString() {
		// Commas are replaced so that each annotation member prints on its own line.
		String a = this.annotation.toString().replace(",", ",\n");
		return "[" + this.field.getName() + "],[" + a + "]";
	}
}
