package kd.tmc.fbp.formplugin;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicSimpleProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.form.FormShowParameter;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.list.ListShowParameter;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.mvc.form.FormView;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * Opens forms on the stand-in as the platform does, and registers and saves the entities they read.
 */
public class Forms {

    /**
     * A parent page's plugin: keeps the close callbacks of the forms it opened.
     */
    public static class Parent extends AbstractListPlugin {
        public final List<ClosedCallBackEvent> closed = new ArrayList<>();

        @Override
        public void closedCallBack(ClosedCallBackEvent event) {
            closed.add(event);
        }
    }

    public static FormView open(String formId, Class<?>... plugins) {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId(formId);
        for (Class<?> plugin : plugins) {
            parameter.addPlugin(plugin.getName());
        }
        return FormView.open(parameter);
    }

    public static ListShowParameter list(String billFormId, Class<?>... plugins) {
        ListShowParameter parameter = new ListShowParameter();
        parameter.setFormId("bos_list");
        parameter.setBillFormId(billFormId);
        for (Class<?> plugin : plugins) {
            parameter.addPlugin(plugin.getName());
        }
        return parameter;
    }

    public static MainEntityType register(String number, String... fields) {
        MainEntityType type = new MainEntityType(number, "t_" + number);
        for (String field : fields) {
            type.registerSimpleProperty(new DynamicSimpleProperty(field, Object.class, null));
        }
        EntityMetadataCache.register(type);
        return type;
    }

    /**
     * Saves one object of the type per row of values, given in the order of the type's properties.
     */
    public static void save(MainEntityType type, Object[]... rows) {
        for (Object[] values : rows) {
            DynamicObject object = new DynamicObject(type);
            for (int i = 0; i < values.length; i++) {
                object.set(type.getProperties().get(i).getName(), values[i]);
            }
            BusinessDataServiceHelper.save(object);
        }
    }
}
