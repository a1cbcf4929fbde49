/*
 * Builds and caches, for each View subclass that carries a class-level @ViewConfig, a record of
 * which of its fields carry widget config annotations and the binder created for each.
 * forViewClass is the entry point: under a lock on the shared static cache it calls create, which
 * first resolves the superclass's record (recursively, so records form a chain linked by parent)
 * and then scans the class's own non-static fields. Each field yields at most one FieldApplier,
 * indexed by name when it has one. A field typed as a CompositeView reuses the Field of the
 * same-named applier found up the chain. The query methods walk from this record up through its
 * parents, so entries of the subclass come before those of its ancestors.
 */
package cn.uc.gamesdk.lib.uiconfig.info;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.uc.gamesdk.context.Preconditions;
import cn.uc.gamesdk.common.text.StringUtil;
import cn.uc.gamesdk.lib.ui.widget.FormItemView;
import cn.uc.gamesdk.lib.uiconfig.AnnotationGroup;
import cn.uc.gamesdk.lib.uiconfig.CompositeView;
import cn.uc.gamesdk.lib.uiconfig.widget.ButtonBinder;
import cn.uc.gamesdk.lib.uiconfig.widget.CheckBoxBinder;
import cn.uc.gamesdk.lib.uiconfig.widget.EditTextBinder;
import cn.uc.gamesdk.lib.uiconfig.widget.FieldApplier;
import cn.uc.gamesdk.lib.uiconfig.widget.ImageViewBinder;
import cn.uc.gamesdk.lib.uiconfig.widget.InputWidgetBinder;
import cn.uc.gamesdk.lib.uiconfig.widget.TextBinder;
import cn.uc.gamesdk.lib.uiconfig.widget.ViewApplier;
import cn.uc.gamesdk.lib.uiconfig.annotations.ButtonConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.CheckBoxConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.EditTextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ImageViewConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.InputWidgetConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.TextConfig;
import cn.uc.gamesdk.lib.uiconfig.annotations.ViewConfig;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 保存在Map<Class<?>, ViewConfigInfo> infoCache保存View类和注解等信息的映射关系
 * 
 */
public class ViewConfigInfo {
	/**
	 * Class-level annotation of the view class; may be null when built directly through the
	 * constructor.
	 */
	private ViewConfig config;
	private String configName;
	/**
	 * Simple class name, set only once scanFields has run; used by toString.
	 */
	private String className;
	/**
	 * Appliers for fields declared on this class only; ancestors' appliers live in the parent
	 * records.
	 */
	private Set<FieldApplier> appliers = new HashSet<FieldApplier>();
	/**
	 * Index of the named appliers in this class, searched by findField in subclasses.
	 */
	private Map<String, FieldApplier> appliersByName = new HashMap<String, FieldApplier>();
	private ViewConfigInfo parent;
	private static Map<Class<?>, ViewConfigInfo> infoCache = new HashMap<Class<?>, ViewConfigInfo>();

	public ViewConfigInfo(ViewConfig config, ViewConfigInfo parent) {
		this.config = config;
		if (config != null)
			this.configName = config.name();
		this.parent = parent;
	}

	/**
	 * create can call back into this method for the superclass while the lock is held; Java
	 * monitors are reentrant, so the nested call does not block.
	 */
	public static ViewConfigInfo forViewClass(Class<? extends View> clz) {
		synchronized (infoCache) {
			ViewConfigInfo info = infoCache.get(clz);
			if (info == null) {
				info = create(clz);
				if (info != null) {
					infoCache.put(clz, info);
				}
			}

			return info;
		}
	}

	/**
	 * Uses only the first recognized annotation on the field, because every recognized branch ends
	 * in break; other annotations are skipped by continue. In the first five branches a type
	 * mismatch fails the check and creates no applier.
	 */
	private void registerField(Field f, Annotation[] annotations) {
		Class type = f.getType();
		boolean isComposite = CompositeView.class.isAssignableFrom(type);
		FieldApplier applier;

		for (Annotation ann : annotations) {
			// 如果该域是CompositeView的子类，使用继承链中同名applier对应的Field
			if (ann instanceof ButtonConfig) {
				if (!Button.class.isAssignableFrom(type) && !isComposite) {
					Preconditions.checkWithMessage(false, "只有Button或它的子类才能使用ButtonConfig注解");
					break;
				}

				String name = ((ButtonConfig) ann).name();
				applier = new ButtonBinder(isComposite ? findField(name) : f,
						ann);
			} else if (ann instanceof TextConfig) {
				if (!TextView.class.isAssignableFrom(type) && !isComposite) {
					Preconditions.checkWithMessage(false, "只有TextView或它的子类才能使用TextConfig注解");
					break;
				}

				String name = ((TextConfig) ann).name();
				applier = new TextBinder(isComposite ? findField(name) : f, ann);
			} else if (ann instanceof CheckBoxConfig) {
				if (!CheckBox.class.isAssignableFrom(type) && !isComposite) {
					Preconditions.checkWithMessage(false,
							"只有CheckBox,CheckBoxWidget或它的子类才能使用CheckboxConfig注解");
					break;
				}

				String name = ((CheckBoxConfig) ann).name();
				applier = new CheckBoxBinder(isComposite ? findField(name) : f,
						ann);
			} else if (ann instanceof EditTextConfig) {
				if (!EditText.class.isAssignableFrom(type) && !isComposite) {
					Preconditions.checkWithMessage(false, "只有EditText或它的子类才能使用EditTextConfig注解");
					break;
				}

				String name = ((EditTextConfig) ann).name();
				applier = new EditTextBinder(isComposite ? findField(name) : f,
						ann);
			} else if (ann instanceof ImageViewConfig) {
				if (!ImageView.class.isAssignableFrom(type) && !isComposite) {
					Preconditions.checkWithMessage(false,
							"只有ImageView或它的子类才能使用ImageViewConfig注解");
					break;
				}

				String name = ((ImageViewConfig) ann).name();
				applier = new ImageViewBinder(isComposite ? findField(name) : f,
						ann);
			} else if (ann instanceof InputWidgetConfig) {
				if (!FormItemView.class.isAssignableFrom(type) && !isComposite) {
					Preconditions.checkWithMessage(false,
							"只有InputWdiget或它的子类才能使用InputWdigetConfig注解");
				}

				String name = ((InputWidgetConfig) ann).name();
				applier = new InputWidgetBinder(isComposite ? findField(name)
						: f, ann);
			} else if (ann instanceof ViewConfig) {
				if (!View.class.isAssignableFrom(type) && !isComposite) {
					Preconditions.checkWithMessage(false, "只有View或它的子类才能使用ViewConfig注解");
				}

				String name = ((ViewConfig) ann).name();
				applier = new ViewApplier(isComposite ? findField(name) : f,
						ann);
			} else {
				continue;
			}

			String name = applier.getName();

			// 有一个基类，就表示正在处理子类
			if (this.parent != null) {
				Preconditions.checkWithMessage(!StringUtil.isEmpty(name),
						"继承自JsonConfig注解的类,需要子类覆盖父类的默认配置值,必须指定目标Field的name属性");
			}

			appliers.add(applier);

			// 有名字的applier才按名字索引
			if (!StringUtil.isEmpty(name)) {
				// A later field with an existing name replaces the earlier one in this index, but
				// both stay in appliers.
				appliersByName.put(name, applier);
			}

			break;
		}
	}

	public static ViewConfigInfo create(Class<?> clz) {
		if (!View.class.isAssignableFrom(clz)) {
			Preconditions.checkWithMessage(false, "只有View的子类才能使用UI自动配置注解");
			return null;
		}

		ViewConfig cfgAnnotation = clz.getAnnotation(ViewConfig.class);
		if (cfgAnnotation == null) {
			return null;
		}

		ViewConfigInfo parent = null;
		Class<?> parentViewClass = clz.getSuperclass();

		if (parentViewClass != null && parentViewClass != View.class) {
			parent = forViewClass((Class<? extends View>) parentViewClass);
		}

		ViewConfigInfo viewInfo = new ViewConfigInfo(cfgAnnotation, parent);
		// Must follow setting parent, since findField reads the parent chain while fields are
		// registered.
		viewInfo.scanFields(clz);
		return viewInfo;
	}

	private Field findField(String name) {
		// 在父类的继承链中按名字查找applier，所以parent应该不能为null
		Preconditions.check(!(StringUtil.isEmpty(name) || parent == null));
		FieldApplier applier = null;
		// Searches the nearest ancestor first, so a name in a closer class shadows the same name
		// further up.
		ViewConfigInfo p = parent;

		do {
			applier = p.appliersByName.get(name);

			if (applier != null) {
				break;
			} else {
				p = p.parent;
			}
		} while (p != null);

		Field field = null;

		if (applier == null) {
			Preconditions.checkWithMessage(false, "整个继承链中不可能出现Field没有对应的applier");
		} else {
			field = applier.getField();
		}

		return field;
	}

	private void scanFields(Class<?> clz) {
		// Only this class's own fields are scanned; inherited fields are covered by the parent
		// records.
		Field[] fields = clz.getDeclaredFields();
		Annotation[] annotations;
		boolean keep = true;

		for (Field f : fields) {
			keep = ((f.getModifiers() & Modifier.STATIC) != Modifier.STATIC);

			if (!keep) {
				continue;
			}

			annotations = f.getAnnotations();

			if (annotations != null) {
				registerField(f, annotations);
			}
		}

		this.className = clz.getSimpleName();
	}

	public ViewConfig getConfig() {
		return this.config;
	}

	/**
	 * Appends this class's annotation and then each ancestor's, nearest first.
	 */
	public void collectAnnotations(List<Annotation> annotations) {
		if (this.config != null) {
			annotations.add(this.config);
		}

		if (this.parent != null) {
			parent.collectAnnotations(annotations);
		}
	}

	/**
	 * Groups appliers by name, falling back to the field name. The subclass is processed before
	 * its parent, so each group's representative applier is the subclass's. Example: child and
	 * parent both have "title", so the group holds the child applier with annotations [child,
	 * parent].
	 */
	public void collectAppliers(Map<String, AnnotationGroup> collector) {
		Preconditions.check(collector != null);

		String key;
		AnnotationGroup group;

		for (FieldApplier applier : appliers) {
			key = applier.getName();

			if (StringUtil.isEmpty(key)) {
				key = applier.getField().getName();
			}

			group = collector.get(key);

			if (group == null) {
				group = new AnnotationGroup(applier);
				collector.put(key, group);
			}

			group.add(applier.getAnnotation());
		}

		if (parent != null) {
			parent.collectAppliers(collector);
		}
	}

	public boolean matchesSource(String source) {
		Preconditions.check(source != null && source.endsWith(".json"));

		String conf = this.configName;

		// Adds the suffix so that a config named "login" matches the source "login.json".
		if (conf != null && !conf.endsWith(".json")) {
			conf = conf + ".json";
		}

		if (StringUtil.isEqual(source, conf)) {
			return true;
		}

		if (this.parent != null) {
			return this.parent.matchesSource(source);
		}

		return false;
	}

	public Collection<FieldApplier> getAppliers() {
		return this.appliers;
	}

	public String getConfigName() {
		return configName;
	}

	/**
	 * Gives the first non-empty config name found going up the chain, or null if none has one.
	 */
	public String getEffectiveName() {
		String ret = getConfigName();

		if (StringUtil.isEmpty(ret)) {
			if (this.parent != null) {
				ret = this.parent.getEffectiveName();
			} else {
				ret = null;
			}
		}

		return ret;
	}

	public ViewConfigInfo getParent() {
		return this.parent;
	}

	/**
	 * 无名节点在路径中记为{None}
	 */
	@Override
	public String toString() {
		String relation = "";

		// Builds the path from this record to the root. Example: "login" whose parent has no name
		// gives "/login/{None}" before normalizing.
		for (ViewConfigInfo info = this; info != null;) {
			relation = relation + "/";

			if (!StringUtil.isEmpty(info.getConfigName())) {
				relation = relation + info.getConfigName();
			} else {
				relation = relation + "{None}";
			}

			info = info.getParent();
		}

		relation = StringUtil.normalize(relation);
		return "[" + this.className + ", " + relation + "]";
	}
}
