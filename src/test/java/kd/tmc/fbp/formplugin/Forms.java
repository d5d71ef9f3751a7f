package kd.tmc.fbp.formplugin;

import kd.bos.form.FormShowParameter;
import kd.bos.mvc.form.FormView;

/**
 * Opens forms on the stand-in as the platform does.
 */
public class Forms {

    public static FormView open(String formId, Class<?>... plugins) {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId(formId);
        for (Class<?> plugin : plugins) {
            parameter.addPlugin(plugin.getName());
        }
        return FormView.open(parameter);
    }
}
