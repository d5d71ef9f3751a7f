/*
 * The module's start, playing the platform's part on the stand-in: opens one of this module's
 * forms, optionally selects rows of its entry grid and runs an operation, then prints the entry
 * rows. Arguments: [formId (default tmc_dataupdate) [rows, as 0,1 [operation]]].
 */
package kd.tmc.fbp.example;

import java.util.Arrays;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.property.EntryProp;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.EntryGrid;
import kd.bos.mvc.form.FormView;

public class OpenForm {

    public static void main(String[] args) {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId(args.length > 0 ? args[0] : "tmc_dataupdate");
        FormView view = FormView.open(parameter);
        DynamicObject form = view.getModel().getDataEntity();
        String[] entries = form.getDynamicObjectType().getProperties().stream()
                .filter(EntryProp.class::isInstance).map(p -> p.getName()).toArray(String[]::new);
        if (args.length > 1 && entries.length > 0 && !args[1].isEmpty()) {
            EntryGrid grid = view.getControl(entries[0]);
            grid.selectRows(Arrays.stream(args[1].split(",")).mapToInt(Integer::parseInt).toArray());
        }
        if (args.length > 2) {
            view.invokeOperation(args[2]);
        }
        for (String entry : entries) {
            DynamicObjectCollection rows = (DynamicObjectCollection) form.get(entry);
            for (int i = 0; i < rows.size(); i++) {
                DynamicObject row = rows.get(i);
                System.out.println(entry + "[" + i + "] " + row.getDynamicObjectType().getProperties().stream()
                        .map(p -> p.getName() + "=" + row.get(p.getName())).collect(Collectors.joining(", ")));
            }
        }
    }
}
