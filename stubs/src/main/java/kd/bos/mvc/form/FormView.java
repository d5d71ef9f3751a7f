/*
 * Stand-in of the platform's form view. Opening a form reads its layout (forms/<formId>.json on
 * the class path: plugins, header fields, entries with their fields, typed controls; a form with no
 * layout opens empty), creates its plugins and raises initialize, registerListener,
 * afterCreateNewData and afterBindData. The open pages are kept by page id until they close. The
 * user's actions come in through itemClick, postBack, invokeOperation and close here, and through
 * the controls. What the view is told to show is kept where a caller can read it.
 */
package kd.bos.mvc.form;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Scanner;
import java.util.UUID;
import java.util.stream.Stream;

import kd.bos.dataentity.metadata.dynamicobject.DynamicSimpleProperty;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.EntityType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.AbstractFormDataModel;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.property.EntryProp;
import kd.bos.filter.FilterContainer;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.IPageCache;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeClosedEvent;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.BeforeFieldPostBackEvent;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.form.plugin.IFormPlugin;
import kd.bos.list.ListShowParameter;
import kd.bos.mvc.list.ListView;

public class FormView implements IFormView {

    private static final Map<String, FormView> PAGES = new LinkedHashMap<>();

    private final String pageId = UUID.randomUUID().toString();
    private final FormShowParameter parameter;
    private final AbstractFormDataModel model;
    private final Map<String, String> cache = new HashMap<>();
    private final Map<String, Control> controls = new LinkedHashMap<>();
    protected final Map<String, String> controlTypes = new HashMap<>();
    private final List<IFormPlugin> plugins = new ArrayList<>();
    private final Map<String, Boolean> visible = new HashMap<>();
    private final List<String> tips = new ArrayList<>();
    private final List<String> updatedKeys = new ArrayList<>();
    private final List<IFormView> formActions = new ArrayList<>();
    private Object returnData;

    @SuppressWarnings("unchecked")
    protected FormView(FormShowParameter parameter) {
        this.parameter = parameter;
        parameter.setPageId(pageId);
        Map<String, Object> layout = readLayout(parameter.getFormId());
        MainEntityType type = new MainEntityType(parameter.getFormId(), null);
        ((List<String>) layout.getOrDefault("fields", Collections.emptyList()))
                .forEach(f -> type.registerSimpleProperty(new DynamicSimpleProperty(f, Object.class, null)));
        ((Map<String, List<String>>) layout.getOrDefault("entries", Collections.emptyMap())).forEach((entry, fields) -> {
            EntityType entryType = new EntityType(entry, null);
            Stream.concat(Stream.of("id", "seq"), fields.stream())
                    .forEach(f -> entryType.registerSimpleProperty(new DynamicSimpleProperty(f, Object.class, null)));
            type.registerSimpleProperty(new EntryProp(entry, entryType));
            controlTypes.put(entry, EntryGrid.class.getName());
        });
        controlTypes.putAll((Map<String, String>) layout.getOrDefault("controls", Collections.emptyMap()));
        model = new AbstractFormDataModel(type);
        Stream.concat(((List<String>) layout.getOrDefault("plugins", Collections.emptyList())).stream(),
                parameter.getPlugins().stream()).forEach(className -> plugins.add(newInstance(className)));
    }

    public static FormView open(FormShowParameter parameter) {
        FormView view = parameter instanceof ListShowParameter
                ? new ListView((ListShowParameter) parameter) : new FormView(parameter);
        PAGES.put(view.pageId, view);
        EventObject event = new EventObject(view);
        view.plugins.forEach(p -> p.setView(view));
        view.plugins.forEach(IFormPlugin::initialize);
        view.plugins.forEach(p -> p.registerListener(event));
        new ArrayList<>(view.controls.values()).stream().filter(FilterContainer.class::isInstance)
                .forEach(c -> ((FilterContainer) c).init());
        view.loadData();
        view.plugins.forEach(p -> p.afterCreateNewData(event));
        view.plugins.forEach(p -> p.afterBindData(event));
        return view;
    }

    /**
     * The newest open page of this form.
     */
    public static FormView find(String formId) {
        FormView found = null;
        for (FormView view : PAGES.values()) {
            if (Objects.equals(formId, view.parameter.getFormId())) {
                found = view;
            }
        }
        return found;
    }

    /**
     * Loads what the form shows before its plugins get afterCreateNewData; a form has nothing to load.
     */
    protected void loadData() {
    }

    public List<IFormPlugin> getPlugins() {
        return plugins;
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return parameter;
    }

    @Override
    public IDataModel getModel() {
        return model;
    }

    @Override
    public IPageCache getPageCache() {
        return new IPageCache() {
            @Override
            public String get(String key) {
                return cache.get(key);
            }

            @Override
            public void put(String key, String value) {
                cache.put(key, value);
            }

            @Override
            public void remove(String key) {
                cache.remove(key);
            }
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Control> T getControl(String key) {
        return (T) controls.computeIfAbsent(key, k -> {
            Control control = newInstance(controlTypes.getOrDefault(k, Control.class.getName()));
            control.setKey(k);
            control.setView(this);
            return control;
        });
    }

    @Override
    public void showForm(FormShowParameter parameter) {
        parameter.setParentPageId(pageId);
        open(parameter);
    }

    @Override
    public IFormView getView(String pageId) {
        return PAGES.get(pageId);
    }

    /**
     * This gives back the same page, plugins and all, so calls made through it still reach that
     * page's plugins; the platform's getViewNoPlugin gives a view that does not run them.
     */
    @Override
    public IFormView getViewNoPlugin(String pageId) {
        return PAGES.get(pageId);
    }

    @Override
    public void setVisible(Boolean visible, String... keys) {
        for (String key : keys) {
            this.visible.put(key, visible);
        }
    }

    /**
     * What setVisible last said of the control, null when it said nothing.
     */
    public Boolean isVisible(String key) {
        return visible.get(key);
    }

    @Override
    public void showTipNotification(String message) {
        tips.add(message);
    }

    public List<String> getTips() {
        return tips;
    }

    @Override
    public void updateView(String key) {
        updatedKeys.add(key);
    }

    public List<String> getUpdatedKeys() {
        return updatedKeys;
    }

    @Override
    public void sendFormAction(IFormView view) {
        formActions.add(view);
    }

    public List<IFormView> getFormActions() {
        return formActions;
    }

    @Override
    public void returnDataToParent(Object data) {
        returnData = data;
    }

    /**
     * The user's click on a toolbar item.
     */
    public void itemClick(String itemKey) {
        ItemClickEvent event = new ItemClickEvent(this, itemKey);
        plugins.forEach(p -> p.itemClick(event));
    }

    /**
     * The user's new value of a header field, posted back to the plugins before the model takes it.
     */
    public void postBack(String key, Object value) {
        BeforeFieldPostBackEvent event = new BeforeFieldPostBackEvent(getControl(key), value);
        plugins.forEach(p -> p.beforeFieldPostBack(event));
        model.setValue(key, value);
    }

    /**
     * Only the plugin events run here: no operation is carried out, and nothing set on the
     * before-event is read, so afterDoOperation always follows. On the platform, an operation a
     * plugin cancels in beforeDoOperation stops before it runs.
     */
    @Override
    public void invokeOperation(String operateKey) {
        AbstractOperate operate = new AbstractOperate(operateKey) {
        };
        BeforeDoOperationEventArgs before = new BeforeDoOperationEventArgs(operate);
        plugins.forEach(p -> p.beforeDoOperation(before));
        AfterDoOperationEventArgs after = new AfterDoOperationEventArgs(operate);
        plugins.forEach(p -> p.afterDoOperation(after));
    }

    /**
     * Closes the page; the opener's plugin named by the close callback then gets closedCallBack with
     * what returnDataToParent last received.
     */
    @Override
    public void close() {
        BeforeClosedEvent before = new BeforeClosedEvent(this);
        plugins.forEach(p -> p.beforeClosed(before));
        PAGES.remove(pageId);
        CloseCallBack callBack = parameter.getCloseCallBack();
        FormView parent = PAGES.get(parameter.getParentPageId());
        if (callBack != null && parent != null) {
            ClosedCallBackEvent event = new ClosedCallBackEvent(parent, callBack.getActionId(), returnData);
            parent.plugins.stream().filter(p -> p.getClass() == callBack.getPlugin().getClass())
                    .forEach(p -> p.closedCallBack(event));
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> readLayout(String formId) {
        InputStream in = FormView.class.getResourceAsStream("/forms/" + formId + ".json");
        if (in == null) {
            return Collections.emptyMap();
        }
        try (Scanner scanner = new Scanner(in, "UTF-8")) {
            return SerializationUtils.fromJsonString(scanner.useDelimiter("\\A").next(), Map.class);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T newInstance(String className) {
        try {
            return (T) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
